/*
 * Binds the picker's confirm view and header text from the given view. Clicks on the confirm and
 * close views go to toMoreOperator and close through debouncing listeners. unbind clears both
 * fields and both listeners, and may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeStoragePickActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
	private ConsumeStoragePickActivity target;

	/**
	 * Both clickable views are kept so unbind can detach their listeners.
	 */
	private View viewMoreOperator;
	private View viewSelectClose;

	@UiThread
	public ConsumeStoragePickActivity_ViewBinding(final ConsumeStoragePickActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
		// The cast fails if iv_more_operator in this layout is not a TextView.
		target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", TextView.class);
		viewMoreOperator = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toMoreOperator();
			}
		});
		target.tvActivitySelectHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_select_head_info, "field 'tvActivitySelectHeadInfo'", TextView.class);
		// The close view is needed only for its click handler, so no activity field receives it.
		view = Utils.findRequiredView(source, R.id.iv_dialog_select_close, "method 'close'");
		viewSelectClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.close();
			}
		});
	}

	@Override
	public void unbind() {
		ConsumeStoragePickActivity target = this.target;
		// A repeated unbind throws because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivMoreOperator = null;
		target.tvActivitySelectHeadInfo = null;

		viewMoreOperator.setOnClickListener(null);
		viewMoreOperator = null;
		viewSelectClose.setOnClickListener(null);
		viewSelectClose = null;

		// The base class bindings are released only after this class's own fields and listeners.
		super.unbind();
	}
}
