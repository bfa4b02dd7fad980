/*
 * Connects SelectInventoryRemarkTagActivity's submit view and search bar to its fields, routes
 * submit clicks to toSubmit, and clears them again on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;

public class SelectInventoryRemarkTagActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SelectInventoryRemarkTagActivity target;

  private View viewSubmit;

  @UiThread
  public SelectInventoryRemarkTagActivity_ViewBinding(final SelectInventoryRemarkTagActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with a message naming the field and method if the layout has no tvb_submit.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener guards toSubmit against rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
  }

  @Override
  public void unbind() {
    SelectInventoryRemarkTagActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.editSearchBarView = null;

    // Removing the listener drops the view's reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
