/*
 * Connects a MainMyFragment to the views under a given root and later undoes that link. The
 * constructor looks up each view by id, casts it to the declared widget type and stores it in the
 * fragment's field. Clickable views also get a DebouncingOnClickListener that forwards to a
 * fragment method, and this object keeps them in its own fields. unbind clears the fragment's
 * fields, detaches those listeners and drops the fragment reference, so it may run only once per
 * binding. Both the constructor and unbind are meant for the UI thread.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;

public class MainMyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MainMyFragment target;

  /**
   * Each of these View fields keeps a clickable view so unbind can remove its listener, including
   * views that have no field on the fragment.
   */
  private View viewChangeCompany;

  private View viewChangePassword;

  private View viewTestMode;

  private View viewBindPhone;

  private View viewDemoAccount;

  private View viewAbout;

  private View viewCheckUpdate;

  private View viewNotify;

  private View viewCopyUrl;

  private View viewCall;

  private View viewLogout;

  private View viewTitle;

  @UiThread
  public MainMyFragment_ViewBinding(final MainMyFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_changeCompany, "field 'tvFragmentMyChangeCompany' and method 'toChangeCompany'");
    target.tvFragmentMyChangeCompany = Utils.castView(view, R.id.tv_fragment_my_changeCompany, "field 'tvFragmentMyChangeCompany'", TextView.class);
    viewChangeCompany = view;
    // The debouncing base class drops further clicks, on this or any other such listener, until
    // the main thread's next loop pass re-enables them, so a fast double tap reaches the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeCompany();
      }
    });
    // Several views from here on share target.onClick(v), so the fragment must tell them apart by
    // the passed view, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_changePassword, "field 'tvChangePassword' and method 'onClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tv_fragment_my_changePassword, "field 'tvChangePassword'", TextView.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_testMode, "field 'llFragmentMyTestMode' and method 'onClick'");
    target.llFragmentMyTestMode = Utils.castView(view, R.id.ll_fragment_my_testMode, "field 'llFragmentMyTestMode'", LinearLayout.class);
    viewTestMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields need no listener, so findRequiredViewAsType does the lookup and
    // cast in one step and nothing is kept here for unbind.
    target.sivFragmentMyTestMode = Utils.findRequiredViewAsType(source, R.id.siv_fragment_my_testMode, "field 'sivFragmentMyTestMode'", SwitchImageView.class);
    target.etFragmentMyTestModeServerAddress = Utils.findRequiredViewAsType(source, R.id.et_fragment_my_testModeServerAddress, "field 'etFragmentMyTestModeServerAddress'", EditText.class);
    target.tvFragmentMyUpdateinfo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_updateinfo, "field 'tvFragmentMyUpdateinfo'", TextView.class);
    target.ivSettingUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_userAvatar, "field 'ivSettingUserAvatar'", ImageView.class);
    target.tvSettingUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_setting_userAccount, "field 'tvSettingUserAccount'", TextView.class);
    target.tvSettingUserName = Utils.findRequiredViewAsType(source, R.id.tv_setting_userName, "field 'tvSettingUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_bindPhone, "field 'llFragmentMyBindPhone' and method 'bindPhone'");
    target.llFragmentMyBindPhone = Utils.castView(view, R.id.ll_fragment_my_bindPhone, "field 'llFragmentMyBindPhone'", LinearLayout.class);
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindPhone();
      }
    });
    target.tvFragmentMyBindPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_bindPhoneDesc, "field 'tvFragmentMyBindPhoneDesc'", TextView.class);
    target.tvFragmentMyBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_bindPhoneInfo, "field 'tvFragmentMyBindPhone'", TextView.class);
    target.tvFragmentMyPc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_pc, "field 'tvFragmentMyPc'", TextView.class);
    target.tvFragmentMyContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_contact_phone, "field 'tvFragmentMyContactPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_demo_account, "field 'llDemoAccount' and method 'onClick'");
    target.llDemoAccount = Utils.castView(view, R.id.ll_demo_account, "field 'llDemoAccount'", LinearLayout.class);
    viewDemoAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDemoAccount = Utils.findRequiredViewAsType(source, R.id.tv_demo_account, "field 'tvDemoAccount'", TextView.class);
    target.sivFragmentMyDemoAccount = Utils.findRequiredViewAsType(source, R.id.siv_fragment_my_demo_account, "field 'sivFragmentMyDemoAccount'", SwitchImageView.class);
    // From here the views are bound only for clicks. The fragment gets no field for them, so the
    // reference in this object is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_check_update, "method 'onClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_notify, "method 'onClick'");
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_copy_url, "method 'onClick'");
    viewCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_call, "method 'onClick'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_logout, "method 'toLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogout();
      }
    });
    // tv_title is looked up in the same source root, so the fragment's layout must contain a view
    // with this id.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'toTest'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMyFragment target = this.target;
    // A second unbind finds target already null and throws rather than touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object itself stays alive.
    target.tvFragmentMyChangeCompany = null;
    target.tvChangePassword = null;
    target.llFragmentMyTestMode = null;
    target.sivFragmentMyTestMode = null;
    target.etFragmentMyTestModeServerAddress = null;
    target.tvFragmentMyUpdateinfo = null;
    target.ivSettingUserAvatar = null;
    target.tvSettingUserAccount = null;
    target.tvSettingUserName = null;
    target.llFragmentMyBindPhone = null;
    target.tvFragmentMyBindPhoneDesc = null;
    target.tvFragmentMyBindPhone = null;
    target.tvFragmentMyPc = null;
    target.tvFragmentMyContactPhone = null;
    target.llDemoAccount = null;
    target.tvDemoAccount = null;
    target.sivFragmentMyDemoAccount = null;

    // Each listener captures target, so removing it cuts the reference from the view back to the
    // fragment; the view is then dropped from this object too.
    viewChangeCompany.setOnClickListener(null);
    viewChangeCompany = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewTestMode.setOnClickListener(null);
    viewTestMode = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewDemoAccount.setOnClickListener(null);
    viewDemoAccount = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
    viewCopyUrl.setOnClickListener(null);
    viewCopyUrl = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
