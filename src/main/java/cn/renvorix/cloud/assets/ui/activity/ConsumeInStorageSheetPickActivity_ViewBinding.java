/*
 * Attaches the picker's header text and operations button to its fields, and wires taps on the
 * operations button and the close button to toMoreOperator and close, after the base binding has
 * run. unbind reverses this: it clears the fields and the listeners, then releases the base
 * bindings, and it throws if called a second time.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeInStorageSheetPickActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeInStorageSheetPickActivity target;

  private View moreOperatorView;

  private View closeView;

  @UiThread
  public ConsumeInStorageSheetPickActivity_ViewBinding(final ConsumeInStorageSheetPickActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the
    // layout must contain both iv_more_operator and iv_dialog_select_close.
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", TextView.class);
    moreOperatorView = view;
    // The debouncing listener ignores a tap that arrives before the previous tap has been handled,
    // so a rapid double tap runs toMoreOperator once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMoreOperator();
      }
    });
    target.tvActivitySelectHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_select_head_info, "field 'tvActivitySelectHeadInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_select_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeInStorageSheetPickActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoreOperator = null;
    target.tvActivitySelectHeadInfo = null;

    moreOperatorView.setOnClickListener(null);
    moreOperatorView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
