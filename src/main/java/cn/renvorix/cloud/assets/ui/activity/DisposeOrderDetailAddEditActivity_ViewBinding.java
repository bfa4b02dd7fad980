/*
 * Wires the activity's submit button and bottom menu from the content view, on top of what the
 * base list binding sets up, and undoes it on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class DisposeOrderDetailAddEditActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private DisposeOrderDetailAddEditActivity activity;

  private View submitView;

  @UiThread
  public DisposeOrderDetailAddEditActivity_ViewBinding(DisposeOrderDetailAddEditActivity activity,
                                                       View view) {
    super(activity, view);
    this.activity = activity;

    View submit;
    submit = Utils.findRequiredView(view, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    activity.tvbSubmit = Utils.castView(submit, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    this.submitView = submit;
    // The debouncing listener guards against rapid repeat taps, so a quick double tap does not
    // start two submissions.
    submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.toSubmit();
      }
    });
    activity.bottomMenuView = Utils.findRequiredViewAsType(view, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
  }

  @Override
  public void unbind() {
    DisposeOrderDetailAddEditActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tvbSubmit = null;
    activity.bottomMenuView = null;

    // The click listener is removed before the parent unbind runs, so a late tap cannot reach
    // toSubmit on an activity whose fields are already nulled.
    this.submitView.setOnClickListener(null);
    this.submitView = null;

    super.unbind();
  }
}
