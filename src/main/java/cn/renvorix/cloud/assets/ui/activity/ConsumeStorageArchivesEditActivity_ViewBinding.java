/*
 * Binds the storage archive edit screen's title, submit button and three item layouts to the
 * activity's fields, and routes submit clicks to toSubmit. It has no base binding and implements
 * Unbinder directly, so unbind clears every field itself and detaches the submit listener. unbind
 * throws if the bindings were already cleared.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeStorageArchivesEditActivity_ViewBinding implements Unbinder {
  private ConsumeStorageArchivesEditActivity target;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View submitView;

  @UiThread
  public ConsumeStorageArchivesEditActivity_ViewBinding(ConsumeStorageArchivesEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the click method, since one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    // Each lookup fails if the layout lacks the id or the view there is not a CommonItemLayout.
    target.cilConsumeStorageCode = Utils.findRequiredViewAsType(source, R.id.cil_consume_storage_code, "field 'cilConsumeStorageCode'", CommonItemLayout.class);
    target.cilConsumeStorageName = Utils.findRequiredViewAsType(source, R.id.cil_consume_storage_name, "field 'cilConsumeStorageName'", CommonItemLayout.class);
    target.cilConsumeStorageRemark = Utils.findRequiredViewAsType(source, R.id.cil_consume_storage_remark, "field 'cilConsumeStorageRemark'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeStorageArchivesEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.tvbSubmit = null;
    target.cilConsumeStorageCode = null;
    target.cilConsumeStorageName = null;
    target.cilConsumeStorageRemark = null;

    // Detaching the listener stops the submit view from calling back into a finished activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
