/*
 * Connects InventoryOrderDetailActivity's fields and click handlers to its layout on top of the
 * base list bindings. A view that is both a field and a click target is looked up once, cast into
 * the activity field and also kept privately so unbind can remove its listener. The search and
 * filter buttons are kept only for their listeners. Each click goes through a debouncing listener
 * to the matching activity method. unbind may run once; it nulls the fields and listeners and then
 * calls the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.AssetInventoryListFilterView;

/**
 * 盘点单详情
 */
public class InventoryOrderDetailActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding
{
	private InventoryOrderDetailActivity target;

	/**
	 * These views carry click listeners and are the only ones detached in unbind; tabLayout,
	 * tvFilterSize and filterView are plain fields.
	 */
	private View headInfoView;
	private View scanView;
	private View moreOperatorView;
	private View uploadErrorInfoView;
	private View searchView;
	private View openFilterView;

	@UiThread
	public InventoryOrderDetailActivity_ViewBinding( final InventoryOrderDetailActivity target, View source )
	{
		super( target, source );
		this.target = target;


        // The description names both the field and the method, so a missing view reports what
        // needed it.
        View view = Utils.findRequiredView( source, R.id.tv_headInfo, "field 'tvHeadInfo' and method 'showAuditRejectAsset'" );
        target.tvHeadInfo = Utils.castView( view, R.id.tv_headInfo, "field 'tvHeadInfo'", TextView.class );
        headInfoView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.showAuditRejectAsset();
			}
		} );

        View scan = Utils.findRequiredView( source, R.id.ivb_activity_inventory_order_detail_scan, "field 'ivbActivityInventoryOrderDetailScan' and method 'toScanActivity'" );
        target.ivbActivityInventoryOrderDetailScan = Utils.castView( scan, R.id.ivb_activity_inventory_order_detail_scan, "field 'ivbActivityInventoryOrderDetailScan'", ImageView.class );
        scanView = scan;
        scan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toScanActivity();
            }
        });

		// tabLayout is bound only as a field; the activity attaches its own selection listener in
		// switchInventoryStatus.
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);

		View moreOperator = Utils.findRequiredView( source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'" );
		target.ivMoreOperator = Utils.castView( moreOperator, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class );
		moreOperatorView = moreOperator;
		moreOperator.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.toMoreOperator();
			}
		} );
        target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);

        target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", AssetInventoryListFilterView.class);

		View uploadErrorInfo = Utils.findRequiredView( source, R.id.tv_upload_error_info, "field 'tvUploadErrorInfo' and method 'showUploadErrorInfo'" );
		target.tvUploadErrorInfo = Utils.castView( uploadErrorInfo, R.id.tv_upload_error_info, "field 'tvUploadErrorInfo'", TextView.class );
		uploadErrorInfoView = uploadErrorInfo;
		uploadErrorInfo.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.showUploadErrorInfo();
			}
		} );

		View search = Utils.findRequiredView(source, R.id.ivb_activity_inventory_order_detail_search, "method 'toSearchActivity'");
        searchView = search;
        search.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.toSearchActivity();
			}
		} );

        View openFilter = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'unfoldFilterTab'");
        openFilterView = openFilter;
        openFilter.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View v )
			{
				target.unfoldFilterTab();
			}
		} );
	}


	@Override
	public void unbind()
	{
		InventoryOrderDetailActivity target = this.target;
		// A second call throws, because the first call already nulled target.
		if( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		target.tvHeadInfo = null;
        target.ivbActivityInventoryOrderDetailScan = null;
        target.tabLayout = null;
		target.ivMoreOperator = null;
		target.tvFilterSize = null;

		target.filterView = null;
		target.tvUploadErrorInfo = null;

		headInfoView.setOnClickListener( null );
		headInfoView = null;
        scanView.setOnClickListener(null);
        scanView = null;
		moreOperatorView.setOnClickListener( null );
		moreOperatorView = null;
		uploadErrorInfoView.setOnClickListener( null );
		uploadErrorInfoView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        openFilterView.setOnClickListener(null);
        openFilterView = null;

		// The base bindings are released last, after this class's own references.
		super.unbind();
	}
}
