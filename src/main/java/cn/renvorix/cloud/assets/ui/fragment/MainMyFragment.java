/*
 * Account settings screen. It shows the cached profile, bound phone, contact phone, update status
 * and demo-account switch, and routes taps to other screens, update checks, logout and a test-mode
 * server override. createView binds the views, chooses the layout variant for the login type and
 * runs initTestMode, which also loads the contact phone and shows cached user info. Each time the
 * fragment becomes visible it reloads user info from the server into PrefsCache, and showUserInfo
 * then reads those values back, so PrefsCache is the state shared between network callbacks and
 * views. Test mode and the demo account keep their state in PrefsCache and change AppConfig's
 * server address or the stored token.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.BaseApplication;
import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.AnalyticsHelper;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.enums.EnvironmentType;
import cn.renvorix.cloud.assets.entity.Response.CompanyContactResponse;
import cn.renvorix.cloud.assets.entity.Response.UserInfoResponse;
import cn.renvorix.cloud.assets.entity.company.ContactPhoneInfo;
import cn.renvorix.cloud.assets.entity.resource.CheckUpdate;
import cn.renvorix.cloud.assets.entity.user.BooleanResponse;
import cn.renvorix.cloud.assets.entity.user.SwitchDemoAccountResponse;
import cn.renvorix.cloud.assets.entity.user.UserBase;
import cn.renvorix.cloud.assets.ui.activity.AboutActivity;
import cn.renvorix.cloud.assets.ui.activity.BaseActivity;
import cn.renvorix.cloud.assets.ui.activity.BindPhoneActivity;
import cn.renvorix.cloud.assets.ui.activity.ChangePasswordActivity;
import cn.renvorix.cloud.assets.ui.activity.SettingNotifyActivity;
import cn.renvorix.cloud.assets.ui.activity.SwitchAdminCompanyActivity;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.cloud.assets.util.AppUpdater;
import cn.renvorix.cloud.assets.util.ClipboardUtils;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.IntentBuilder;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.ToastUtils;

public class MainMyFragment extends BaseFragment {

    @BindView(R.id.iv_setting_userAvatar)
    ImageView ivSettingUserAvatar;
    @BindView(R.id.tv_setting_userName)
    TextView tvSettingUserName;
    @BindView(R.id.tv_setting_userAccount)
    TextView tvSettingUserAccount;
    @BindView(R.id.tv_fragment_my_bindPhoneInfo)
    TextView tvFragmentMyBindPhone;
    @BindView(R.id.tv_fragment_my_bindPhoneDesc)
    TextView tvFragmentMyBindPhoneDesc;
    @BindView(R.id.tv_fragment_my_pc)
    TextView tvFragmentMyPc;
    @BindView(R.id.tv_fragment_my_updateinfo)
    TextView tvFragmentMyUpdateinfo;
    @BindView(R.id.siv_fragment_my_testMode)
    SwitchImageView sivFragmentMyTestMode;
    @BindView(R.id.ll_fragment_my_testMode)
    LinearLayout llFragmentMyTestMode;
    @BindView(R.id.et_fragment_my_testModeServerAddress)
    EditText etFragmentMyTestModeServerAddress;
    @BindView(R.id.tv_fragment_my_contact_phone)
    TextView tvFragmentMyContactPhone;
    @BindView(R.id.tv_fragment_my_changeCompany)
    TextView tvFragmentMyChangeCompany;
    @BindView(R.id.ll_fragment_my_bindPhone)
    LinearLayout llFragmentMyBindPhone;
    @BindView(R.id.tv_fragment_my_changePassword)
    TextView tvChangePassword;
    @BindView(R.id.siv_fragment_my_demo_account)
    SwitchImageView sivFragmentMyDemoAccount;
    @BindView(R.id.tv_demo_account)
    TextView tvDemoAccount;
    @BindView(R.id.ll_demo_account)
    LinearLayout llDemoAccount;

    /**
     * Number of quick consecutive taps on the title, counted by toTest. lastClickTime holds the
     * previous tap's time in milliseconds.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;
    /**
     * Appended to the pc label and copied to the clipboard by the copy-url item.
     */
    private String serverUrl = "www.asset-portal.example";
    /**
     * Stays null until loadContactPhone gets a getSaleBefore entry. While it is empty, the call
     * item does nothing.
     */
    private String contactPhone;

    @Override
    protected View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_main_my, null);
        ButterKnife.bind(this, rootView);
        // Under the DING_SERVER login type the company switcher is shown and password change and
        // phone binding are hidden. Any other login type shows the reverse.
        if (AppConfig.LoginType.DING_SERVER.equals(AppConfig.getLoginType(activity))) {
            tvFragmentMyChangeCompany.setVisibility(View.VISIBLE);
            tvChangePassword.setVisibility(View.GONE);
            llFragmentMyBindPhone.setVisibility(View.GONE);
        } else {
            tvFragmentMyChangeCompany.setVisibility(View.GONE);
            tvChangePassword.setVisibility(View.VISIBLE);
            llFragmentMyBindPhone.setVisibility(View.VISIBLE);
        }
        // initTestMode must run after ButterKnife.bind because it reads and writes the bound
        // views.
        initTestMode();
        return rootView;
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // The refresh is skipped while rootView is still null, which happens if the fragment
        // becomes visible before its view exists.
        if (rootView != null) {
            // Scales the avatar about its centre from 1.0 to 1.05. A 500 ms duration with repeat
            // count 2 in REVERSE mode gives grow, shrink, grow, about 1500 ms in total. fillAfter
            // keeps the final 1.05 scale.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatCount(2);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setFillAfter(true);
            ivSettingUserAvatar.startAnimation(scaleAnimation);
            loadUserInfo();
            refreshDemoAccountVisibility();
            // Silent check on each visit: only the update label changes, with no dialog or toast.
            checkUpdate(false);
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate(final boolean isToast) {
        // isToast is true only from the check-update item. In that case a result also opens the
        // update dialog or shows a toast. When false, only the label is updated.
        final AppUpdater appUpdater = AppUpdater.getInstance(activity.getApplicationContext());
        // The listener is set on the shared updater before checkUpdate so the result reaches this
        // fragment. Each handled code removes it again, and onDestroy removes it if no result
        // arrived.
        appUpdater.setListener(new AppUpdater.UpdateListener() {
            @Override
            public void onUpdateResult(int code, CheckUpdate.UpdateResponse updateResult) {
                switch (code) {
                    // Code 1 carries the new version's name, which is shown in the label.
                    case 1:
                        tvFragmentMyUpdateinfo.setText("新版本" + updateResult.versionName);
                        if (isToast) {
                            appUpdater.showUpdateDialog(updateResult);
                        }
                        appUpdater.setListener(null);
                        break;
                    case 0:
                        tvFragmentMyUpdateinfo.setText("已是最新版!");
                        if (isToast) LogUtils.toastFromApp("已是最新版！");
                        appUpdater.setListener(null);
                        break;
                    // Code 999 is treated as a failed check. Any code other than 1, 0 or 999
                    // changes nothing and leaves the listener attached.
                    case 999:
                        tvFragmentMyUpdateinfo.setText("检查更新出错,请重试!");
                        if (isToast) LogUtils.toastFromApp("检查更新出错,请重试!");
                        appUpdater.setListener(null);
                        break;
                }
            }
        });
        appUpdater.checkUpdate();
    }

    @Override
    public void onDestroy() {
        // Removing the listener here means a result arriving later no longer reaches this
        // fragment's views.
        AppUpdater.getInstance(activity.getApplicationContext()).setListener(null);
        super.onDestroy();
    }

    private void initTestMode() {
        String testServerAddress = PrefsCache.getString(activity, "test_mode_server_address");
        boolean flag = PrefsCache.getBoolean(activity, "test_mode")
                && PrefsCache.getStringOrDefault(AppContext.getContext(), "test_mode_server_address", "").matches("(http|ftp|https)://.*");
        sivFragmentMyTestMode.setSwitchStatus(flag);
        if (flag) {
            llFragmentMyTestMode.setVisibility(View.VISIBLE);
            etFragmentMyTestModeServerAddress.setVisibility(View.VISIBLE);
        } else {
            llFragmentMyTestMode.setVisibility(View.GONE);
            etFragmentMyTestModeServerAddress.setVisibility(View.GONE);
        }

        // The field is prefilled even while test mode is off, because turning test mode on in
        // onClick takes the server address from this field.
        etFragmentMyTestModeServerAddress.setText(testServerAddress);
        // The watcher is added after setText, so the prefill itself does not trigger a save.
        etFragmentMyTestModeServerAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PrefsCache.getBoolean(activity, "test_mode")) {
                    String trim = etFragmentMyTestModeServerAddress.getText().toString().trim();
                    if (trim.matches("(http|https)://.*")) {
                        PrefsCache.putString(activity, "test_mode_server_address", trim);
                        AppConfig.setServerAddress(trim);
                    }
                }
            }
        });
        // initTestMode runs once per createView, so the label gets a colon and serverUrl appended
        // to its layout text once.
        tvFragmentMyPc.append("：" + serverUrl);
        // These start the contact-phone load, show the cached user info and check the demo-account
        // flag when the view is created. onFragmentVisible repeats the demo check and refreshes
        // the user info.
        loadContactPhone();
        showUserInfo();
        refreshDemoAccountVisibility();
    }

    private void refreshDemoAccountVisibility() {
        // The demo row is shown only when the server answers true. A null or false answer hides
        // it, and an error leaves the row as it was.
        NetApi.checkDemoAccount(new Callback<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse response) {
                if (response.data != null && response.data) {
                    llDemoAccount.setVisibility(View.VISIBLE);
                    updateDemoAccountSwitch();
                } else {
                    llDemoAccount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorDesc, Integer errorType, BooleanResponse response) {

            }
        });
    }

    private void updateDemoAccountSwitch() {
        // Reads the stored environment code, defaulting to RELEASE's code when none is stored. If
        // fromCode returns null for an unknown code, the switch and label are left untouched.
        EnvironmentType currentType = EnvironmentType.fromCode(PrefsCache.getIntOrDefault(activity, "demo_account_status", EnvironmentType.RELEASE.getCode()));
        if (null == currentType) return;
        switch (currentType) {
            case DEMO:
                sivFragmentMyDemoAccount.setSwitchStatus(true);
                tvDemoAccount.setText("切换账号（当前为演示账号）");
                break;
            case RELEASE:
                sivFragmentMyDemoAccount.setSwitchStatus(false);
                tvDemoAccount.setText("切换到演示账号（有数据）");
                break;
        }
    }

    private void switchDemoAccount() {
        // The requested environment is the opposite of the switch. Switch on (shown as DEMO)
        // requests RELEASE, and switch off requests DEMO.
        final int status = sivFragmentMyDemoAccount.getSwitchStatus() ? EnvironmentType.RELEASE.getCode() : EnvironmentType.DEMO.getCode();
        NetApi.switchDemoAccount(status, new Callback<SwitchDemoAccountResponse>() {
            @Override
            public void onSuccess(SwitchDemoAccountResponse response) {
                // The new token and environment code are stored before the activity is finished
                // and restarted with its own intent, so the restart happens with the new values
                // already in PrefsCache. Null data changes nothing.
                if (null != response.data) {
                    PrefsCache.putString(activity, "token", response.data.getToken());
                    PrefsCache.putInt(activity, "demo_account_status", status);
                    updateDemoAccountSwitch();
                    activity.finish();
                    startActivity(activity.getIntent());
                }
            }

            @Override
            public void onError(String errorDesc, Integer errorType, SwitchDemoAccountResponse response) {
                showToast(errorDesc);
            }
        });
    }

    private void loadContactPhone() {
        NetApi.getCompanyContactPhone(new Callback<CompanyContactResponse>() {
            @Override
            public void onSuccess(CompanyContactResponse response) {
                // A null response or null data goes through onError, so it is logged like a failed
                // request.
                if (response == null || response.data == null) {
                    onError("获取数据为空!", null, null);
                    return;
                }
                // Only the getSaleBefore entry is used. Without it, contactPhone keeps its
                // previous value.
                ContactPhoneInfo.PhoneInfo saleBefore = response.data.getSaleBefore();
                if (null != saleBefore) {
                    contactPhone = saleBefore.getPhone();
                    tvFragmentMyContactPhone.setText(contactPhone);
                }
            }

            @Override
            public void onError(String errorDesc, Integer errorType, CompanyContactResponse response) {
                LogUtils.error("加载我的信息失败!" + errorDesc);
            }
        });
    }

    /**
     * Copies the server's user record into PrefsCache, then calls showUserInfo to read it back. On
     * failure the views keep the previously cached values. Note that "userName" holds the account
     * and "user_name" holds the display name, and the analytics calls and logout depend on that
     * split.
     */
    private void loadUserInfo() {
        NetApi.getCurrentUserInfo(new Callback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                if (response == null || response.data == null) {
                    onError("获取数据为空!", null, null);
                    return;
                }
                UserBase userInfo = response.data;
                PrefsCache.putLong(activity, "user_id", userInfo.id);
                PrefsCache.putString(activity, "userName", userInfo.account);
                PrefsCache.putString(activity, "user_name", userInfo.name);
                PrefsCache.putString(activity, "user_phone", userInfo.phone);
                PrefsCache.putString(activity, "user_email", userInfo.email);
                PrefsCache.putInt(activity, "user_isAdmin", userInfo.isAdmin);
                showUserInfo();
            }

            @Override
            public void onError(String errorDesc, Integer errorType, UserInfoResponse response) {
                LogUtils.error("加载我的信息失败!" + errorDesc);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a screen that changed the cached user info (e.g. binding a phone): show it again.
        if (rootView != null) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        tvSettingUserAccount.setText(String.format("%s", PrefsCache.getString(activity, "userName")));
        tvSettingUserName.setText(String.format("%s", PrefsCache.getString(activity, "user_name")));
        String phone = PrefsCache.getString(activity, "user_phone");
        // A missing or empty phone shows a blue 12sp prompt to bind. Otherwise the number is shown
        // in the deep colour at 14sp, with a change-binding label.
        if (TextUtils.isEmpty(phone)) {
            tvFragmentMyBindPhone.setTextColor(getResources().getColor(R.color.text_blue));
            tvFragmentMyBindPhone.setTextSize(12);
            tvFragmentMyBindPhone.setText("您还未绑定手机号，请尽快绑定");
            tvFragmentMyBindPhoneDesc.setText("绑定手机号");
        } else {
            tvFragmentMyBindPhone.setTextColor(getResources().getColor(R.color.text_deep));
            tvFragmentMyBindPhone.setTextSize(14);
            tvFragmentMyBindPhone.setText(phone);
            tvFragmentMyBindPhoneDesc.setText("修改绑定手机号");
        }
    }

    @OnClick({R.id.tv_fragment_my_about, R.id.ll_fragment_my_testMode, R.id.ll_fragment_my_call, R.id.ll_fragment_my_check_update, R.id.tv_fragment_my_copy_url,
            R.id.tv_fragment_my_notify, R.id.tv_fragment_my_changePassword, R.id.ll_demo_account})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fragment_my_about://关于
                ActivityStack.launch(activity, AboutActivity.class);
                break;
            case R.id.ll_fragment_my_testMode://测试模式
                // Turning test mode off needs no dialog. It clears the flag, hides the address
                // field, resets the server address to empty and reinitialises channel and SDKs.
                if (sivFragmentMyTestMode.getSwitchStatus()) {
                    sivFragmentMyTestMode.setSwitchStatus(false);
                    PrefsCache.putBoolean(activity, "test_mode", false);
                    etFragmentMyTestModeServerAddress.setVisibility(View.GONE);
                    AppConfig.setServerAddress("");
                    BaseApplication.initChannelAndSdks(activity);
                } else {
                    // Turning test mode on goes through a dialog. Only the exact expected text,
                    // ignoring surrounding spaces, sets the flag, shows the field and applies its
                    // current address. Any other entry or CANCEL leaves test mode off.
                    final EditText input = new EditText(activity);
                    new AlertDialog.Builder(activity)
                            .setTitle("请输入管理密码")
                            .setView(input)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if ("TEST_MODE_PASSWORD".equals(input.getText().toString().trim())) {
                                        sivFragmentMyTestMode.setSwitchStatus(true);
                                        PrefsCache.putBoolean(activity, "test_mode", true);
                                        etFragmentMyTestModeServerAddress.setVisibility(View.VISIBLE);
                                        AppConfig.setServerAddress(etFragmentMyTestModeServerAddress.getText().toString().trim());
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", null)
                            .show();
                }
                break;
            case R.id.ll_fragment_my_call://客服电话
                // Before a contact phone has loaded the tap is ignored. Otherwise it records the
                // call and opens a tel: URI with ACTION_VIEW.
                if (!TextUtils.isEmpty(contactPhone)) {
                    AnalyticsHelper.callSaler(PrefsCache.getString(activity, "user_name"));
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:" + contactPhone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_fragment_my_notify://新消息通知
                ActivityStack.launch(activity, SettingNotifyActivity.class);
                break;
            case R.id.ll_fragment_my_check_update: //检查更新
                checkUpdate(true);
                break;
            case R.id.tv_fragment_my_changePassword: //修改密码
                ActivityStack.launch(activity, ChangePasswordActivity.class);
                break;
            case R.id.tv_fragment_my_copy_url: //复制网址
                // Copies serverUrl, the same value appended to the pc label.
                ClipboardUtils.copyToClipboard(activity, serverUrl);
                ToastUtils.showToast("复制成功");
                AnalyticsHelper.copyUrl(PrefsCache.getString(activity, "user_name"));
                break;
            case R.id.ll_demo_account: //演示账号切换
                // Asks the server for the opposite environment. On success the activity restarts.
                switchDemoAccount();
                break;
        }
    }

    @OnClick(R.id.tv_fragment_my_changeCompany)
    public void toChangeCompany() {
        // Reachable only under the DING_SERVER login type, because createView hides this item
        // otherwise.
        new IntentBuilder(activity, SwitchAdminCompanyActivity.class).start();
    }

    @OnClick(R.id.tv_fragment_my_logout)
    public void toLogout() {
        // After confirmation, it tracks the logout and fires the logout request with no callback.
        // It then calls bindAccount with false on the application using the cached account, and
        // finally calls the host activity's logout(true). The casts require the application to be
        // BaseApplication and the host to be BaseActivity.
        new AlertDialog.Builder(activity)
                .setMessage("确定注销!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.info("注销登录！");
                        AnalyticsHelper.trackLogout(PrefsCache.getString(activity, "userName"));
                        NetApi.logout(null);
                        ((BaseApplication) activity.getApplicationContext()).bindAccount(PrefsCache.getString(activity, "userName"), false);
                        ((BaseActivity) activity).logout(true);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.tv_title)
    public void toTest() {
        // The first tap only counts to 1. Each later tap within 300 ms of the previous one adds 1,
        // and a slower tap resets the count to 0. For example, 21 taps each under 300 ms apart
        // reach 21 > 20 and reveal the test-mode row.
        if (clickCount == 0) {
            clickCount++;
        } else if (System.currentTimeMillis() - lastClickTime < 300) {
            clickCount++;
            if (clickCount > 20) {
                llFragmentMyTestMode.setVisibility(View.VISIBLE);
            }
        } else {
            clickCount = 0;
        }

        // Updated on every tap, including resets, so each gap is measured from the immediately
        // preceding tap.
        lastClickTime = System.currentTimeMillis();
    }

    @OnClick(R.id.ll_fragment_my_bindPhone)
    public void bindPhone() {
        // isUpdate is true when a phone is cached and false when it is empty or missing.
        // BindPhoneActivity receives it as an extra.
        boolean isUpdate = !TextUtils.isEmpty(PrefsCache.getString(activity, "user_phone"));
        Bundle extras = new Bundle();
        extras.putBoolean("isUpdate", isUpdate);
        new IntentBuilder(activity, BindPhoneActivity.class).withExtras(extras).start();
    }
}
