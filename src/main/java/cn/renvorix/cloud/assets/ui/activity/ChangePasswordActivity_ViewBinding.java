/*
 * Connects ChangePasswordActivity's three password fields and its submit button to the layout. The
 * constructor finds each view by id and fails if one is missing. Clicks on the submit button are
 * debounced and routed to toSubmit. unbind clears the fields and removes that listener.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the submit button's click listener.
   */
  private View submitView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.cilChangePasswordOldPwd = Utils.findRequiredViewAsType(source, R.id.cil_change_password_oldPwd, "field 'cilChangePasswordOldPwd'", CommonItemLayout.class);
    target.cilChangePasswordNewPwd = Utils.findRequiredViewAsType(source, R.id.cil_change_password_newPwd, "field 'cilChangePasswordNewPwd'", CommonItemLayout.class);
    target.cilChangePasswordConfirmPwd = Utils.findRequiredViewAsType(source, R.id.cil_change_password_confirmPwd, "field 'cilChangePasswordConfirmPwd'", CommonItemLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_change_password_submit, "method 'toSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilChangePasswordOldPwd = null;
    target.cilChangePasswordNewPwd = null;
    target.cilChangePasswordConfirmPwd = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
