/*
 * Binds InventoryAssetSelectActivity to its layout on top of the base list bindings. The
 * constructor looks up the header text view and two clickable icons from the source view.
 * Debounced clicks on the icons go to the activity's toOperatorPage and toClose methods. unbind
 * clears these references and listeners, then calls the base unbind; it may run only once per
 * binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

/**
 * 盘点单资产选择页面
 */
public class InventoryAssetSelectActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding
{
	private InventoryAssetSelectActivity target;

	/**
	 * Kept only so unbind can detach the operator icon's listener, because the activity has no
	 * field for this view.
	 */
	private View moreOperatorView;
	private View closeView;

	@UiThread
	public InventoryAssetSelectActivity_ViewBinding( final InventoryAssetSelectActivity target, View source )
	{
		super( target, source );
		this.target = target;


        target.tvHeadInfo = Utils.findRequiredViewAsType( source, R.id.tv_activity_asset_select_head_info, "field 'tvHeadInfo'", TextView.class );

		View moreOperator = Utils.findRequiredView( source, R.id.iv_activity_asset_select_more_operator, "method 'toOperatorPage'" );
		moreOperatorView = moreOperator;
		moreOperator.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.toOperatorPage();
			}
		} );

		View close = Utils.findRequiredView( source, R.id.iv_dialog_asset_select_close, "method 'toClose'" );
		closeView = close;
		close.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.toClose();
			}
		} );
	}


	@Override
	public void unbind()
	{
		InventoryAssetSelectActivity target = this.target;
		// A second unbind finds target already null and throws instead of clearing the views
		// again.
		if( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		target.tvHeadInfo = null;

		moreOperatorView.setOnClickListener( null );
		moreOperatorView = null;
		closeView.setOnClickListener( null );
		closeView = null;

		super.unbind();
	}
}
