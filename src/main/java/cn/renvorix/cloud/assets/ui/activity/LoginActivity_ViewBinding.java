/*
 * Connects a LoginActivity to the views under a given root. Each required view is looked up by id,
 * cast to its field type and stored in the activity, and eight of them also get a click listener
 * that calls an activity method. Those eight clicked views are also kept in this object's fields,
 * because unbind needs them to detach the listeners after the activity's fields are cleared. The
 * constructor runs once per binding on the UI thread, and unbind may be called only once after it.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private LoginActivity target;

  /**
   * Each of these View fields holds one clicked view so unbind can remove its listener; they are
   * set only in the constructor.
   */
  private View viewLoginIcon;

  private View viewPicCode;

  private View viewForgetPwd;

  private View viewLoginButton;

  private View viewRegister;

  private View viewAgreement;

  private View viewNextStep;

  private View viewDingLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // only feeds that error message, naming the field and handler that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_activity_login_icon, "field 'ivActivityLoginIcon' and method 'toTest'");
    // castView checks the found view against ImageView and throws on a mismatch, so changing the
    // layout to another widget type fails here at bind time rather than later.
    target.ivActivityLoginIcon = Utils.castView(view, R.id.iv_activity_login_icon, "field 'ivActivityLoginIcon'", ImageView.class);
    viewLoginIcon = view;
    // DebouncingOnClickListener drops clicks that arrive before a re-enable step posted after the
    // previous click has run, so a quick double tap calls the handler once; the listener captures
    // target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTest();
      }
    });
    // Views with no handler are found and cast in one call; these lines do not depend on each
    // other.
    target.etActivityLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_activity_login_username, "field 'etActivityLoginUsername'", EditText.class);
    target.etActivityLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_login_password, "field 'etActivityLoginPassword'", EditText.class);
    target.tvActivityLoginErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_errorMsg, "field 'tvActivityLoginErrorMsg'", TextView.class);
    target.llActivityLoginPicCodeGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_login_picCodeGroup, "field 'llActivityLoginPicCodeGroup'", LinearLayout.class);
    target.etActivityLoginPicCode = Utils.findRequiredViewAsType(source, R.id.et_activity_login_picCode, "field 'etActivityLoginPicCode'", EditText.class);
    // The picCode image is both a field and a click target, so it takes the same two-step path as
    // the icon above.
    view = Utils.findRequiredView(source, R.id.iv_activity_login_picCode, "field 'ivActivityLoginPicCode' and method 'refreshPicCode'");
    target.ivActivityLoginPicCode = Utils.castView(view, R.id.iv_activity_login_picCode, "field 'ivActivityLoginPicCode'", ImageView.class);
    viewPicCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshPicCode();
      }
    });
    target.etActivityLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_login_phone, "field 'etActivityLoginPhone'", EditText.class);
    target.etActivityLoginSmsCode = Utils.findRequiredViewAsType(source, R.id.et_activity_login_smsCode, "field 'etActivityLoginSmsCode'", EditText.class);
    target.tvbActivityLoginSmsSend = Utils.findRequiredViewAsType(source, R.id.tvb_activity_login_smsSend, "field 'tvbActivityLoginSmsSend'", TextView.class);
    target.llActivityLoginSmsCodeGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_login_smsCodeGroup, "field 'llActivityLoginSmsCodeGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvb_activity_login_forgetPwd, "field 'tvbActivityLoginForgetPwd' and method 'forgetPwd'");
    target.tvbActivityLoginForgetPwd = Utils.castView(view, R.id.tvb_activity_login_forgetPwd, "field 'tvbActivityLoginForgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvHeadMsg = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_headMsg, "field 'tvHeadMsg'", TextView.class);
    target.llLoginPage = Utils.findRequiredViewAsType(source, R.id.ll_activity_login_loginPage, "field 'llLoginPage'", LinearLayout.class);
    target.llUpdatePage = Utils.findRequiredViewAsType(source, R.id.ll_activity_login_updatePage, "field 'llUpdatePage'", LinearLayout.class);
    // CommonItemLayout is an app view type; the cast accepts that class or any subclass for each
    // of these four ids.
    target.cilActivityRegisterPassword = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_password, "field 'cilActivityRegisterPassword'", CommonItemLayout.class);
    target.cilActivityRegisterPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_passwordConfirm, "field 'cilActivityRegisterPasswordConfirm'", CommonItemLayout.class);
    target.cilActivityRegisterCompanyName = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_companyName, "field 'cilActivityRegisterCompanyName'", CommonItemLayout.class);
    target.cilActivityRegisterContactName = Utils.findRequiredViewAsType(source, R.id.cil_activity_register_contactName, "field 'cilActivityRegisterContactName'", CommonItemLayout.class);
    // This button is needed only for its click, so there is no activity field and no cast; the
    // saved view reference is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.bt_activity_login_button, "method 'login'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_activity_login_register, "method 'toRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_activity_register_agreement, "method 'openRegisterAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRegisterAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_activity_register_nextStep, "method 'nextStep'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_dingLogin, "method 'dingLogin'");
    viewDingLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before any clearing makes a second unbind
    // call fail at the null check.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the old view tree, so activity code that
    // reads these fields after unbind gets null.
    target.ivActivityLoginIcon = null;
    target.etActivityLoginUsername = null;
    target.etActivityLoginPassword = null;
    target.tvActivityLoginErrorMsg = null;
    target.llActivityLoginPicCodeGroup = null;
    target.etActivityLoginPicCode = null;
    target.ivActivityLoginPicCode = null;
    target.etActivityLoginPhone = null;
    target.etActivityLoginSmsCode = null;
    target.tvbActivityLoginSmsSend = null;
    target.llActivityLoginSmsCodeGroup = null;
    target.tvbActivityLoginForgetPwd = null;
    target.tabLayout = null;
    target.tvHeadMsg = null;
    target.llLoginPage = null;
    target.llUpdatePage = null;
    target.cilActivityRegisterPassword = null;
    target.cilActivityRegisterPasswordConfirm = null;
    target.cilActivityRegisterCompanyName = null;
    target.cilActivityRegisterContactName = null;

    // These eight views are non-null here because the constructor sets all of them before it
    // returns; removing each listener breaks the link from the view to the activity that the
    // anonymous listeners hold.
    viewLoginIcon.setOnClickListener(null);
    viewLoginIcon = null;
    viewPicCode.setOnClickListener(null);
    viewPicCode = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewDingLogin.setOnClickListener(null);
    viewDingLogin = null;
  }
}
