/*
 * Binds the out-storage sheet pick screen's views to its activity. The constructor first lets the
 * base list binding attach its own views. It then looks up the more-operator and close views by
 * id, stores them in the target's fields and routes their clicks to toMoreOperator and close.
 * unbind clears those fields and listeners before handing off to the base binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeOutStorageSheetPickActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  /**
   * Held only until unbind. Null afterwards marks the binding as cleared.
   */
  private ConsumeOutStorageSheetPickActivity target;

  private View ivMoreOperatorView;

  private View closeView;

  @UiThread
  public ConsumeOutStorageSheetPickActivity_ViewBinding(ConsumeOutStorageSheetPickActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id, so the layout must contain it. The
    // description string names the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", TextView.class);
    ivMoreOperatorView = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOperator();
      }
    });
    target.tvActivitySelectHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_select_head_info, "field 'tvActivitySelectHeadInfo'", TextView.class);
    // This view is kept only for its click handler, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_dialog_select_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeOutStorageSheetPickActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoreOperator = null;
    target.tvActivitySelectHeadInfo = null;

    // Detaching the listener stops the view from holding a reference back to the activity.
    ivMoreOperatorView.setOnClickListener(null);
    ivMoreOperatorView = null;

    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
