/*
 * Drives the settings screen. On setup it binds the views, starts a silent update check, restores
 * the test-mode switch and server address from PrefsCache, and fills the account rows from cached
 * values. On every resume it fetches the current user from the server, writes the fields into
 * PrefsCache under the keys that refreshUserInfoView reads, and redraws. Clicks go through onClick
 * to the logout confirmation, the sub-screens, a manual update check or the test-mode toggle; test
 * mode's state lives in the "test_mode" preference and in AppConfig's server address. Rapid taps
 * on the title, counted in clickCount and lastClickTime, reveal the hidden test-mode row.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import cn.renvorix.cloud.assets.entity.Response.UserInfoResponse;
import cn.renvorix.cloud.assets.entity.resource.CheckUpdate;
import cn.renvorix.cloud.assets.entity.user.UserBase;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.cloud.assets.util.AppUpdater;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hidden unless test mode is on at setup or the title is tapped fast enough; once shown, it is
     * the tap target that toggles test mode through onClick.
     */
    @BindView(R.id.ll_setting_activity_testMode)
    LinearLayout llSettingActivityTestMode;
    /**
     * onClick reads this switch's status to choose between the enable path, which asks for a
     * password, and the disable path.
     */
    @BindView(R.id.siv_setting_activity_testMode)
    SwitchImageView sivSettingActivityTestMode;
    @BindView(R.id.et_setting_activity_testModeServerAddress)
    EditText etSettingActivityTestModeServerAddress;
    @BindView(R.id.tv_setting_activity_updateinfo)
    TextView tvSettingActivityUpdateinfo;


    @BindView(R.id.iv_setting_userAvatar)
    ImageView ivSettingUserAvatar;
    @BindView(R.id.tv_setting_userAccount)
    TextView tvSettingUserAccount;

    @BindView(R.id.tv_setting_userName)
    TextView tvSettingUserName;

    @BindView(R.id.ll_setting_activity_bindPhone)
    LinearLayout llSettingActivityBindPhone;
    @BindView(R.id.tv_setting_activity_bindPhoneDesc)
    TextView tvSettingActivityBindPhoneDesc;
    /**
     * Shows either the cached phone number or a prompt to bind one; it is bound from the
     * bindPhoneInfo id.
     */
    @BindView(R.id.tv_setting_activity_bindPhoneInfo)
    TextView tvSettingActivityBindPhone;
    //标记点击次数
    private int clickCount = 0;
    //标记前一次时间
    private long lastClickTime = 0;


    /**
     * 检查更新
     *
     * @param needCallback 是否提示用户检查结果
     */

    private void checkUpdate(final boolean needCallback) {
        // The listener is set on the instance from getInstance before checkUpdate runs, so the
        // result is delivered to this screen.
        final AppUpdater appUpdater = AppUpdater.getInstance(getApplicationContext());
        // The listener clears itself after handling status 1, 0 or 999; any other status leaves it
        // set until onDestroy clears it.
        appUpdater.setListener(new AppUpdater.UpdateListener() {

            @Override
            public void onUpdateResult(int status, CheckUpdate.UpdateResponse info) {
                switch (status) {
                    case 1: // 有更新
                        // Whether the check was silent or manual, the status text is always
                        // updated; needCallback only adds the dialog or toast.
                        tvSettingActivityUpdateinfo.setText("新版本" + info.versionName);

                        if (needCallback) {
                            appUpdater.showUpdateDialog(info); // 手动点击检查更新，显示更新提示
                        }
                        appUpdater.setListener(null);
                        break;
                    case 0: // 无更新
                        tvSettingActivityUpdateinfo.setText("已是最新版!");
                        if (needCallback) {
                            LogUtils.toast(SettingActivity.this, "已是最新版！");
                        }
                        appUpdater.setListener(null);
                        break;
                    case 999: // 检查更新失败
                        tvSettingActivityUpdateinfo.setText("检查更新出错,请重试!");
                        if (needCallback) {
                            LogUtils.toast(SettingActivity.this, "检查更新出错,请重试!");
                        }
                        appUpdater.setListener(null);
                        break;
                }
            }
        });
        appUpdater.checkUpdate();
    }


    /**
     * 注销登录
     */
    private void enforcePortrait() {
        // The dialog does nothing on cancel. On confirm, the cached userName is read for the
        // analytics event and for the account unbinding before logout(true) runs;
        // ActivityStack.finishOthers is then asked to close the rest of the stack, and this screen
        // finishes last.
        new AlertDialog.Builder(activity)
                .setMessage("确定注销!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LogUtils.info("注销登录！");
                        AnalyticsHelper.trackLogout(PrefsCache.getString(activity, "userName"));//注销用统计
                        // The server logout is sent with no callback, so its result is neither
                        // awaited nor checked before the local teardown continues.
                        NetApi.logout((Callback) null);
                        ((BaseApplication) getApplicationContext()).bindAccount(PrefsCache.getString(activity, "userName"), false);
                        logout(true);
                        ActivityStack.finishOthers(SettingActivity.this);
                        finish();
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * 获取当前用户信息
     */
    private void loadUserInfo() {
        // Runs from onResume, so returning from a sub-screen such as BindPhoneActivity redraws
        // with what the server now reports.
        NetApi.getCurrentUserInfo(new Callback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data) {
                // A null response or a null data body goes to onError and does not overwrite the
                // cache.
                if (data != null && data.data != null) {
                    UserBase userBase = data.data;
                    // refreshUserInfoView, bindPhone and the logout path read these keys back, so
                    // renaming a key here must be matched in those places.
                    PrefsCache.putLong(activity, "user_id", userBase.id);
                    PrefsCache.putString(activity, "userName", userBase.account);
                    PrefsCache.putString(activity, "user_name", userBase.name);
                    PrefsCache.putString(activity, "user_phone", userBase.phone);
                    PrefsCache.putString(activity, "user_email", userBase.email);
                    PrefsCache.putInt(activity, "user_isAdmin", userBase.isAdmin);
                    refreshUserInfoView();
                } else {
                    //调用onError方法
                    onError("获取数据为空!", null, null);
                }
            }

            @Override
            public void onError(String error, Integer errorCode, UserInfoResponse data1) {
                // On failure the error is only logged; the views keep whatever values were already
                // cached.
                logError("加载我的信息失败!" + error);

            }
        });
    }

    /**
     * 显示用户的账号、姓名和手机号
     */
    private void refreshUserInfoView() {
        tvSettingUserAccount.setText(String.format("账号：%s", PrefsCache.getString(activity, "userName")));
        tvSettingUserName.setText(String.format("姓名：%s", PrefsCache.getString(activity, "user_name")));

        // TextUtils.isEmpty treats both null and "" as no phone. In that case the row shows a blue
        // 12sp prompt and "bind" wording; otherwise it shows the number in 14sp deep text and
        // "change binding" wording.
        final String phone = PrefsCache.getString(activity, "user_phone");
        if (TextUtils.isEmpty(phone)) {
            tvSettingActivityBindPhone.setTextColor(getResources().getColor(R.color.text_blue));
            tvSettingActivityBindPhone.setTextSize(12);
            tvSettingActivityBindPhone.setText("您还未绑定手机号，请尽快绑定");
            tvSettingActivityBindPhoneDesc.setText("绑定手机号");
        } else {
            tvSettingActivityBindPhone.setTextColor(getResources().getColor(R.color.text_deep));
            tvSettingActivityBindPhone.setTextSize(14);
            tvSettingActivityBindPhone.setText(phone);
            tvSettingActivityBindPhoneDesc.setText("修改绑定手机号");
        }


    }

    @Override
    protected void setupViews() {
        // setContentView must run before ButterKnife.bind, which looks up the annotated views in
        // this layout.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // A silent check: the status text updates, but no dialog or toast appears.
        checkUpdate(false);
        //检测本地服务器地址是否是正确格式且测试模式是否开启
        boolean enableServer = PrefsCache.getBoolean(this, "test_mode") && PrefsCache.getStringOrDefault(AppContext.getContext(), "test_mode_server_address", "").matches("(http|ftp|https)://.*");
        sivSettingActivityTestMode.setSwitchStatus(enableServer);
        if (enableServer) {
            llSettingActivityTestMode.setVisibility(View.VISIBLE);
            etSettingActivityTestModeServerAddress.setVisibility(View.VISIBLE);

        } else {
            llSettingActivityTestMode.setVisibility(View.GONE);
            etSettingActivityTestModeServerAddress.setVisibility(View.GONE);
        }
        // The field is filled even while hidden, so enabling test mode later picks up the saved
        // address.
        etSettingActivityTestModeServerAddress.setText(PrefsCache.getString(this, "test_mode_server_address"));
        etSettingActivityTestModeServerAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that forms an http or https URL is saved and applied at once. Partial
                // text such as "htt" is ignored, so the last valid address stays in force.
                String serverAddress = etSettingActivityTestModeServerAddress.getText().toString().trim();
                if (serverAddress.matches("(http|https)://.*")) {
                    PrefsCache.putString(activity, "test_mode_server_address", serverAddress);
                    AppConfig.setServerAddress(serverAddress);
                }

            }
        });

        // Draws the cached user info immediately; onResume then reloads it from the server.
        refreshUserInfoView();
    }

    @OnClick(R.id.ll_setting_activity_bindPhone)
    public void bindPhone() {
        //当前用户的手机号处于设值状态，提示
        final boolean isUpdate = !TextUtils.isEmpty(PrefsCache.getString(activity, "user_phone"));

        // isUpdate is true when a phone is already cached and is passed to BindPhoneActivity under
        // the key "isUpdate".
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdate", isUpdate);//是否绑定手机号
        openActivity(BindPhoneActivity.class, bundle);

    }

    @OnClick({R.id.bt_setting_activity_logout, R.id.ll_setting_activity_check_update, R.id.tv_setting_activity_notify, R.id.tv_setting_activity_about, R.id.tv_setting_activity_changePassword, R.id.ll_setting_activity_testMode})
    @Override
    public void onClick(View view) {
        // The same handler serves six ids and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.bt_setting_activity_logout:
                enforcePortrait();
                break;
            case R.id.tv_setting_activity_about:
                //关于界面
                ActivityStack.launch(this, AboutActivity.class);
                break;
            case R.id.tv_setting_activity_changePassword:
                //修改密码
                ActivityStack.launch(this, ChangePasswordActivity.class);
                break;
            case R.id.tv_setting_activity_notify:
                //提醒设置
                ActivityStack.launch(this, SettingNotifyActivity.class);
                break;
            case R.id.ll_setting_activity_check_update:
                //检查软件更新
                checkUpdate(true);
                break;
            case R.id.ll_setting_activity_testMode:
                //测试模式
                final boolean isEnablePass = sivSettingActivityTestMode.getSwitchStatus();
                // Switch off: a password is required before enabling. Switch on: test mode is
                // turned off at once with no prompt.
                if (!isEnablePass) {
                    //进行密码框确认
                    final EditText editText = new EditText(activity);
                    new AlertDialog.Builder(activity).setTitle("请输入管理密码")
                            .setView(editText)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String pass = editText.getText().toString().trim();
                                    // Only an exact match of the trimmed input turns test mode on.
                                    // A wrong entry just closes the dialog, with no message and no
                                    // state change.
                                    if ("ADMIN_PASSWORD_PLACEHOLDER".equals(pass)) {
                                        sivSettingActivityTestMode.setSwitchStatus(true);
                                        //将测试模式标志存入
                                        PrefsCache.putBoolean(activity, "test_mode", true);
                                        // Only the address field needs showing here, because the
                                        // row was already visible for the tap that led here.
                                        etSettingActivityTestModeServerAddress.setVisibility(View.VISIBLE);
                                        // The field text is applied as it stands, without the
                                        // http/https check that the text watcher performs.
                                        AppConfig.setServerAddress(etSettingActivityTestModeServerAddress.getText().toString().trim());
                                    }
                                }
                            }).setNegativeButton("CANCEL", null).show();
                } else {
                    //直接恢复初始状态
                    sivSettingActivityTestMode.setSwitchStatus(false);
                    PrefsCache.putBoolean(this, "test_mode", false);
                    // The test-mode row itself stays visible; only the address field is hidden.
                    etSettingActivityTestModeServerAddress.setVisibility(View.GONE);
                    AppConfig.setServerAddress("");
                    BaseApplication.initChannelAndSdks(activity);
                }
                break;
            default:
                break;
        }

    }


    @OnClick(R.id.tv_title)
    public void toTest() {

        // The first tap only sets clickCount to 1. Each later tap less than 300 ms after the
        // previous one adds 1, so the 21st tap of an unbroken fast run gives 21 > 20 and shows the
        // row. A gap of 300 ms or more resets clickCount to 0 without counting that tap, so the
        // next tap starts over at 1.
        if (clickCount == 0) {
            //第一次按下标记时间
            clickCount++;
        } else {

            //判断两次点击时间间隔
            if (System.currentTimeMillis() - lastClickTime < 300) {
                //若两次间隔在300毫秒内,判断为连续点击
                clickCount++;
                //连续点击超过20次时显示测试模式入口
                if (clickCount > 20) {
                    llSettingActivityTestMode.setVisibility(View.VISIBLE);
                }
            } else {
                //否则置零
                clickCount = 0;
            }
        }
        //每次点击后记录时间戳
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after setupViews.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The updater comes from getInstance and is not owned by this screen; clearing its
        // listener stops a check still in flight from calling back into this destroyed activity.
        AppUpdater.getInstance(getApplicationContext()).setListener(null);
        super.onDestroy();
    }
}
