/*
 * Wires RegisterActivity to its inflated layout. The constructor finds each required view by id,
 * casts it, and stores it in the activity's fields. It also attaches debounced click listeners
 * that call the activity's toLogin, refreshPicCode, openRegisterAgreement, nextStep and
 * toMallRegister. Those five clickable views are kept here so that unbind can detach their
 * listeners after clearing every activity field. unbind works only once, because it drops the
 * activity reference first and throws if called again.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind and used there to detect a second call.
   */
  private RegisterActivity activity;

  /**
   * The five views that get click listeners are held separately, so unbind can remove those
   * listeners even after the activity fields are cleared.
   */
  private View submitView;

  private View picCodeView;

  private View agreementView;

  private View nextStepView;

  private View mallRegisterView;

  /**
   * Must run after the layout is set on the activity. findRequiredView throws if an id is missing
   * from source, and the description string names the field and method in that error.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity activity, View source) {
    this.activity = activity;


    submitView = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toLogin'");
    // castView checks that the found view is a TextView before it is assigned to the field.
    activity.tvbSubmit = Utils.castView(submitView, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    // Debouncing drops a rapid second click until the first is handled, so one tap triggers one
    // call.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.toLogin();
      }
    });
    activity.cilActivityRegisterAccount = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_account, "field 'cilActivityRegisterAccount'", CommonItemLayout.class);
    activity.cilActivityRegisterPassword = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_password, "field 'cilActivityRegisterPassword'", CommonItemLayout.class);
    activity.cilActivityRegisterPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_passwordConfirm, "field 'cilActivityRegisterPasswordConfirm'", CommonItemLayout.class);
    activity.cilActivityRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_phone, "field 'cilActivityRegisterPhone'", CommonItemLayout.class);
    activity.cilActivityRegisterPicCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_picCode, "field 'cilActivityRegisterPicCode'", CommonItemLayout.class);

    picCodeView = Utils.findRequiredView(source, R.id.iv_activity_register_picCode, "field 'ivActivityRegisterPicCode' and method 'refreshPicCode'");
    activity.ivActivityRegisterPicCode = Utils.castView(picCodeView, R.id.iv_activity_register_picCode, "field 'ivActivityRegisterPicCode'", ImageView.class);
    // Tapping the captcha image loads a new picture code.
    picCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.refreshPicCode();
      }
    });
    activity.cilActivityRegisterSmsCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_smsCode, "field 'cilActivityRegisterSmsCode'", CommonItemLayout.class);
    // The SMS send label gets no listener here, because RegisterActivity sets and clears its
    // listener at runtime during the countdown.
    activity.tvbActivityRegisterSmsSend = Utils.findRequiredViewAsType(source, R.id.tvb_activity_register_smsSend, "field 'tvbActivityRegisterSmsSend'", TextView.class);
    activity.llActivityRegisterAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_register_accountInfo, "field 'llActivityRegisterAccountInfo'", LinearLayout.class);
    activity.cilActivityRegisterCompanyName = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_companyName, "field 'cilActivityRegisterCompanyName'", CommonItemLayout.class);
    activity.cilActivityRegisterCompanySize = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_companySize, "field 'cilActivityRegisterCompanySize'", CommonItemLayout.class);
    activity.cilActivityRegisterContactName = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_contactName, "field 'cilActivityRegisterContactName'", CommonItemLayout.class);
    activity.cilActivityRegisterContactPosition = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_contactPosition, "field 'cilActivityRegisterContactPosition'", CommonItemLayout.class);
    activity.cilActivityRegisterContactEmail = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_contactEmail, "field 'cilActivityRegisterContactEmail'", CommonItemLayout.class);
    activity.llActivityRegisterCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_register_companyInfo, "field 'llActivityRegisterCompanyInfo'", LinearLayout.class);

    agreementView = Utils.findRequiredView(source, R.id.tvb_activity_register_agreement, "field 'tvbActivityRegisterAgreement' and method 'openRegisterAgreement'");
    activity.tvbActivityRegisterAgreement = Utils.castView(agreementView, R.id.tvb_activity_register_agreement, "field 'tvbActivityRegisterAgreement'", TextView.class);
    agreementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.openRegisterAgreement();
      }
    });

    nextStepView = Utils.findRequiredView(source, R.id.bt_activity_register_nextStep, "field 'btActivityRegisterNextStep' and method 'nextStep'");
    activity.btActivityRegisterNextStep = Utils.castView(nextStepView, R.id.bt_activity_register_nextStep, "field 'btActivityRegisterNextStep'", Button.class);
    // One debounced tap runs one nextStep call, so a double tap does not send the registration
    // request twice.
    nextStepView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.nextStep();
      }
    });

    mallRegisterView = Utils.findRequiredView(source, R.id.tvb_activity_register_mallRegister, "field 'tvbActivityRegisterMallRegister' and method 'toMallRegister'");
    activity.tvbActivityRegisterMallRegister = Utils.castView(mallRegisterView, R.id.tvb_activity_register_mallRegister, "field 'tvbActivityRegisterMallRegister'", TextView.class);
    mallRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.toMallRegister();
      }
    });
    activity.ivActivityRegisterTab1 = Utils.findRequiredViewAsType(source, R.id.iv_activity_register_tab1, "field 'ivActivityRegisterTab1'", ImageView.class);
    activity.ivActivityRegisterTab2 = Utils.findRequiredViewAsType(source, R.id.iv_activity_register_tab2, "field 'ivActivityRegisterTab2'", ImageView.class);
    activity.ivActivityRegisterTab3 = Utils.findRequiredViewAsType(source, R.id.iv_activity_register_tab3, "field 'ivActivityRegisterTab3'", ImageView.class);
  }

  /**
   * Releases the bindings. The activity reference is cleared before anything else, so a repeated
   * call fails fast instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity activity = this.activity;
    // A second unbind finds null and throws IllegalStateException.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulls every bound field so the activity no longer refers to views from the old layout.
    activity.tvbSubmit = null;
    activity.cilActivityRegisterAccount = null;
    activity.cilActivityRegisterPassword = null;
    activity.cilActivityRegisterPasswordConfirm = null;
    activity.cilActivityRegisterPhone = null;
    activity.cilActivityRegisterPicCode = null;
    activity.ivActivityRegisterPicCode = null;
    activity.cilActivityRegisterSmsCode = null;
    activity.tvbActivityRegisterSmsSend = null;
    activity.llActivityRegisterAccountInfo = null;
    activity.cilActivityRegisterCompanyName = null;
    activity.cilActivityRegisterCompanySize = null;
    activity.cilActivityRegisterContactName = null;
    activity.cilActivityRegisterContactPosition = null;
    activity.cilActivityRegisterContactEmail = null;
    activity.llActivityRegisterCompanyInfo = null;
    activity.tvbActivityRegisterAgreement = null;
    activity.btActivityRegisterNextStep = null;
    activity.tvbActivityRegisterMallRegister = null;
    activity.ivActivityRegisterTab1 = null;
    activity.ivActivityRegisterTab2 = null;
    activity.ivActivityRegisterTab3 = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    picCodeView.setOnClickListener(null);
    picCodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    mallRegisterView.setOnClickListener(null);
    mallRegisterView = null;
  }
}
