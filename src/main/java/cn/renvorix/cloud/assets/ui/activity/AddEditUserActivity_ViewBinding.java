/*
 * Connects AddEditUserActivity to its layout. The constructor assigns the title, the
 * pull-to-refresh frame and every form row to the activity's fields by id. It routes the submit
 * button's clicks to toSubmit through a debounced listener. unbind clears the same fields and the
 * listener, and may run only once.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AddEditUserActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private AddEditUserActivity target;

  /**
   * Kept so unbind can remove the submit button's listener.
   */
  private View view2131297199;

  @UiThread
  public AddEditUserActivity_ViewBinding(final AddEditUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type, so every assigned field is non-null once this constructor
    // returns.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cilActivityAddUserUserName = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_userName, "field 'cilActivityAddUserUserName'", CommonItemLayout.class);
    target.cilActivityAddUserUserCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_userCode, "field 'cilActivityAddUserUserCode'", CommonItemLayout.class);
    target.cilActivityAddUserUserEmail = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_userEmail, "field 'cilActivityAddUserUserEmail'", CommonItemLayout.class);
    target.cilActivityAddUserUserCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_userCompany, "field 'cilActivityAddUserUserCompany'", CommonItemLayout.class);
    target.cilActivityAddUserDepartment = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_department, "field 'cilActivityAddUserDepartment'", CommonItemLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.cilActivityAddUserPhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_phone, "field 'cilActivityAddUserPhone'", CommonItemLayout.class);
    target.cilActivityAddUserPersonalNo = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_personalNo, "field 'cilActivityAddUserPersonalNo'", CommonItemLayout.class);
    target.cilActivityAddUserOutUserId = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_outUserId, "field 'cilActivityAddUserOutUserId'", CommonItemLayout.class);
    target.cilActivityAddUserRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_add_user_remark, "field 'cilActivityAddUserRemark'", CommonItemLayout.class);
    view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toSubmit'");
    view2131297199 = view;
    // Debouncing ignores repeat taps that arrive in quick succession, so a double tap does not
    // start two save or update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditUserActivity target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null; the delayed task in refreshData
    // checks ptrFrameLayout for that case.
    target.tvTitle = null;
    target.cilActivityAddUserUserName = null;
    target.cilActivityAddUserUserCode = null;
    target.cilActivityAddUserUserEmail = null;
    target.cilActivityAddUserUserCompany = null;
    target.cilActivityAddUserDepartment = null;
    target.ptrFrameLayout = null;
    target.cilActivityAddUserPhone = null;
    target.cilActivityAddUserPersonalNo = null;
    target.cilActivityAddUserOutUserId = null;
    target.cilActivityAddUserRemark = null;

    // Removing the listener drops the button's reference back to this activity.
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
