/*
 * Connects MallRegisterActivity's annotated fields and click methods to its inflated views. The
 * constructor looks up each required view by id, casts it, and stores it in the activity's fields.
 * Three clickable views get debouncing listeners that forward to nextStep, openRegisterAgreement
 * and toLogin. Those views are kept so unbind can detach their listeners and clear every field.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class MallRegisterActivity_ViewBinding implements Unbinder {
  private MallRegisterActivity target;

  private View viewNextStep;

  private View viewRegisterAgreement;

  private View viewToLogin;

  /**
   * Each lookup fails with the quoted field or method name if the id is missing or has the wrong
   * type. The next-step button is both a field and a click target, so it is found once and then
   * cast.
   */
  @UiThread
  public MallRegisterActivity_ViewBinding(final MallRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.cilActivityRegisterMallAccount = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_mallAccount, "field 'cilActivityRegisterMallAccount'", CommonItemLayout.class);
    target.cilActivityRegisterAccount = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_account, "field 'cilActivityRegisterAccount'", CommonItemLayout.class);
    target.cilActivityRegisterMallPassword = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_mallPassword, "field 'cilActivityRegisterMallPassword'", CommonItemLayout.class);
    target.cilActivityRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_phone, "field 'cilActivityRegisterPhone'", CommonItemLayout.class);
    target.llActivityRegisterAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_register_accountInfo, "field 'llActivityRegisterAccountInfo'", LinearLayout.class);
    target.cilActivityRegisterCompanyName = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_companyName, "field 'cilActivityRegisterCompanyName'", CommonItemLayout.class);
    target.llActivityRegisterCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_register_companyInfo, "field 'llActivityRegisterCompanyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_activity_register_nextStep, "field 'btActivityRegisterNextStep' and method 'nextStep'");
    target.btActivityRegisterNextStep = Utils.castView(view, R.id.bt_activity_register_nextStep, "field 'btActivityRegisterNextStep'", Button.class);
    viewNextStep = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another
    // one, so a quick double tap cannot start two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_activity_register_agreement, "method 'openRegisterAgreement'");
    viewRegisterAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegisterAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_activity_register_toLogin, "method 'toLogin'");
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallRegisterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityRegisterMallAccount = null;
    target.cilActivityRegisterAccount = null;
    target.cilActivityRegisterMallPassword = null;
    target.cilActivityRegisterPhone = null;
    target.llActivityRegisterAccountInfo = null;
    target.cilActivityRegisterCompanyName = null;
    target.llActivityRegisterCompanyInfo = null;
    target.btActivityRegisterNextStep = null;

    // Listeners are removed before the saved views are dropped, so the views no longer hold the
    // anonymous listeners.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewRegisterAgreement.setOnClickListener(null);
    viewRegisterAgreement = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
  }
}
