/*
 * Binds the search activity's result banner and more-operator icon from the given view. Clicks on
 * the icon go to toMoreOperator through a debouncing listener, and unbind undoes the fields and
 * the listener.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeStorageArchivesSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
	private ConsumeStorageArchivesSearchActivity target;

	/**
	 * The icon view is kept so unbind can detach its click listener.
	 */
	private View viewMoreOperator;

	@UiThread
	public ConsumeStorageArchivesSearchActivity_ViewBinding(final ConsumeStorageArchivesSearchActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredViewAsType throws if the layout lacks this ID or it is not a TextView.
		target.tvActivitySearchResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_search_result_info, "field 'tvActivitySearchResultInfo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
		target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
		viewMoreOperator = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toMoreOperator();
			}
		});
	}

	@Override
	public void unbind() {
		ConsumeStorageArchivesSearchActivity target = this.target;
		// A second unbind call fails here because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvActivitySearchResultInfo = null;
		target.ivMoreOperator = null;

		viewMoreOperator.setOnClickListener(null);
		viewMoreOperator = null;

		// The base class bindings are released last, after this class's own fields.
		super.unbind();
	}
}
