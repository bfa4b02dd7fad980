/*
 * Runs a login screen with two modes picked by a tab: phone plus SMS code (tab 0) and account plus
 * password (any other tab), with an optional image captcha, plus a DD share authorisation login
 * and a page for completing registration details. setupViews fills the fields from PrefsCache and,
 * when a saved name, password and token all exist, starts an automatic password login. Every
 * successful path ends in the chain loadUserInfo, then loadPermissions, then enterMainPage, and
 * errors from user info or permissions still continue down that chain. The fields smsLoginMode,
 * picCodeRequired, autoLogin and picCodeKey are shared by enforcePortrait, login, the callbacks
 * and sendSmsCode. Sending an SMS code needs either a captcha answer (once required) or a
 * verifySessionId from the verification SDK.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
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
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.enums.DingQrUrls;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.LoginResponse;
import cn.renvorix.cloud.assets.entity.Response.PermissionResponse;
import cn.renvorix.cloud.assets.entity.Response.UserInfoResponse;
import cn.renvorix.cloud.assets.entity.user.UserBase;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.cloud.assets.util.VerifyLauncher;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppUtils;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.moile.logreport.LogReport;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页
 */

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.iv_activity_login_icon)
    ImageView ivActivityLoginIcon;

    @BindView(R.id.et_activity_login_username)
    EditText etActivityLoginUsername;
    @BindView(R.id.et_activity_login_phone)
    EditText etActivityLoginPhone;
    @BindView(R.id.et_activity_login_password)
    EditText etActivityLoginPassword;

    @BindView(R.id.tvb_activity_login_forgetPwd)
    TextView tvbActivityLoginForgetPwd;

    /**
     * Only one of llLoginPage and llUpdatePage is meant to show; loginCallback swaps to
     * llUpdatePage when the login response carries a cacheKey.
     */
    @BindView(R.id.ll_activity_login_loginPage)
    LinearLayout llLoginPage;

    @BindView(R.id.ll_activity_login_updatePage)
    LinearLayout llUpdatePage;

    /**
     * enforcePortrait shows this group only when smsLoginMode and picCodeRequired are both true,
     * but loginCallback.onError can make it visible directly in either mode.
     */
    @BindView(R.id.ll_activity_login_picCodeGroup)
    LinearLayout llActivityLoginPicCodeGroup;
    @BindView(R.id.et_activity_login_picCode)
    EditText etActivityLoginPicCode;
    @BindView(R.id.iv_activity_login_picCode)
    ImageView ivActivityLoginPicCode;

    @BindView(R.id.ll_activity_login_smsCodeGroup)
    LinearLayout llActivityLoginSmsCodeGroup;
    @BindView(R.id.et_activity_login_smsCode)
    EditText etActivityLoginSmsCode;
    @BindView(R.id.tvb_activity_login_smsSend)
    TextView tvbActivityLoginSmsSend;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.tv_activity_login_errorMsg)
    TextView tvActivityLoginErrorMsg;
    @BindView(R.id.tv_activity_login_headMsg)
    TextView tvHeadMsg;

    // 更新用户
    @BindView(R.id.cil_activity_register_companyName)
    CommonItemLayout cilActivityRegisterCompanyName;
    @BindView(R.id.cil_activity_register_contactName)
    CommonItemLayout cilActivityRegisterContactName;
    @BindView(R.id.cil_activity_register_password)
    CommonItemLayout cilActivityRegisterPassword;
    @BindView(R.id.cil_activity_register_passwordConfirm)
    CommonItemLayout cilActivityRegisterPasswordConfirm;
    /**
     * Set from a login response that asks for registration details; nextStep sends it back with
     * updateRegisterInfo, and it stays null until such a response arrives.
     */
    private String cacheKey;

    /**
     * phone, userName and password hold the values of the last submitted login; after an SMS
     * login, userName becomes the phone and password becomes empty, which is what enterMainPage
     * stores.
     */
    private String phone = "";
    private String userName = "";
    private String password = "";
    /**
     * Start time of the current request, used by loginCallback to keep the progress dialog up for
     * at least one second.
     */
    private long loginStartTime;
    /**
     * True while the current login was started without user input; it skips analytics and the
     * account-mode captcha check, and is cleared by the first failure.
     */
    private boolean autoLogin = true;
    private boolean smsLoginMode = true;
    IDDShareApi ddShareApi;
    /**
     * Set to true only by loginCallback.onError when the server asks for a captcha; nothing in
     * this class sets it back to false.
     */
    private boolean picCodeRequired = false;
    /**
     * Filled from the verification SDK result; sendSmsCode rejects a blank value when no captcha
     * is required.
     */
    private String verifySessionId;
    /**
     * Key generated by refreshPicCode; the same key is in the captcha image URL and is sent with
     * the typed answer so both can be matched.
     */
    private String picCodeKey;

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_login);
        // Starts every visit to this screen with the DEFAULT login type; loginByDingCode switches
        // it only for its own request.
        AppConfig.saveLoginType(activity, AppConfig.LoginType.DEFAULT);

        // Binding must run before enforcePortrait and the tab listener, because they use the bound
        // views.
        ButterKnife.bind(this);

        enforcePortrait();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 means SMS login; any other position means account login.
                smsLoginMode = tab.getPosition() == 0;
                enforcePortrait();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).a(false);

        // These prefs keys are written by loginCallback, loadUserInfo and enterMainPage, so they
        // hold the last successful login.
        userName = PrefsCache.getString(activity, "userName");
        password = PrefsCache.getString(activity, "userPassword");
        phone = PrefsCache.getString(activity, "user_phone");
        String token = PrefsCache.getString(activity, "token");

        etActivityLoginUsername.setText(userName);
        etActivityLoginPhone.setText(phone);

        // The extra defaults to true, so an automatic login is tried unless the caller passes
        // false or a stored value is missing.
        autoLogin = getIntent().getBooleanExtra("isAutoLogin", true);

        if (!autoLogin || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(token) ) {
            autoLogin = false;
        } else {
            // The token is removed before the attempt, so a later setupViews only auto-logs-in
            // again if a token is stored anew.
            PrefsCache.remove(activity,"token");
            // Selecting tab 1 fires the listener, which switches to account mode before the
            // delayed login runs 500 ms later.
            tabLayout.getTabAt(1).select(); // 自动登录走账号密码登录
            etActivityLoginPassword.setText(password);
            postDelayed(()->login(), 500);
        }

        // Pressing the keyboard action in these three fields goes to onEditorAction, which decides
        // whether to log in.
        etActivityLoginPassword.setOnEditorActionListener(this);
        etActivityLoginPicCode.setOnEditorActionListener(this);
        etActivityLoginSmsCode.setOnEditorActionListener(this);

        // 注册用户的密码
        cilActivityRegisterPassword.getValueEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cilActivityRegisterPassword.getValueEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        cilActivityRegisterPasswordConfirm.getValueEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cilActivityRegisterPasswordConfirm.getValueEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        //通过DDShareApiFactory创建一个IDDShareApi
        ddShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", false);
    }

    public void enforcePortrait() {
        // Example: in SMS mode with no captcha required, only the phone field and SMS group show;
        // the username, password and forget link are hidden.
        etActivityLoginUsername.setVisibility(smsLoginMode ? View.GONE : View.VISIBLE);
        etActivityLoginPassword.setVisibility(smsLoginMode ? View.GONE : View.VISIBLE);
        tvbActivityLoginForgetPwd.setVisibility(smsLoginMode ? View.GONE : View.VISIBLE);

        etActivityLoginPhone.setVisibility(smsLoginMode ? View.VISIBLE : View.GONE);
        llActivityLoginPicCodeGroup.setVisibility(smsLoginMode && picCodeRequired ? View.VISIBLE : View.GONE);
        llActivityLoginSmsCodeGroup.setVisibility(smsLoginMode ? View.VISIBLE : View.GONE);

        // Each mode switch also gets a new captcha image and key, clears the error text and
        // re-checks the SMS send countdown.
        refreshPicCode();
        tvActivityLoginErrorMsg.setText("");

        updateSmsCountdown();
    }


    @OnClick(R.id.tvb_dingLogin)
    public void dingLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Without the app installed, the login falls back to a web page, whose URL depends on the
        // test_mode flag set in toTest.
        if (!ddShareApi.isDDAppInstalled()) {
            String url = PrefsCache.getBoolean(activity, "test_mode") ? DingQrUrls.getTestUrl() : DingQrUrls.getReleaseUrl();
            new HttpViewActivity.Builder(activity).setTitle("二维码登录").setLoadUri(url).start();
        } else {
            // With the app installed, an auth request with scope sns_login is sent; onNewIntent
            // passes a dingAuthCode extra on to loginByDingCode.
            req.scope = "sns_login";
            req.state = "test";
            ddShareApi.sendReq(req);
        }
    }

    /**
     * 钉钉登陆
     *
     * @param dingAuthCode 授权码
     */
    private void loginByDingCode(String dingAuthCode, Map<String, ?> otherParam) {
        logDebug("开始钉钉登录");
        // The DING_SERVER type is kept for this request and reset to DEFAULT on error.
        AppConfig.saveLoginType(activity, AppConfig.LoginType.DING_SERVER);
        showProgressDialog("正在登录中...", false);
        AdminApi.dingLogin(dingAuthCode, otherParam, new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dismissProgressDialog();
                // The login data is stored before loadUserInfo, so the follow-up requests run
                // after it is saved.
                AssetHelper.saveLoginData(activity, response.data);
                loadUserInfo();
            }

            @Override
            public void onError(String info, Integer code, LoginResponse response) {
                dismissProgressDialog();
                logError("登录失败，info:" + info);
                showError(info);
                AppConfig.saveLoginType(activity, AppConfig.LoginType.DEFAULT);
            }
        });
    }

    @OnClick(R.id.tvb_activity_login_forgetPwd)
    public void forgetPwd() {
        openActivity(RetrievePasswordActivity.class);
    }

    @OnClick(R.id.bt_activity_login_button)
    public void login() {
        AppConfig.saveLoginType(activity, AppConfig.LoginType.DEFAULT);
        if (!autoLogin) {
            // Only logins the user starts are tracked, tagged by mode.
            AnalyticsHelper.trackLoginAttempt(smsLoginMode ? "smsCode":"custom");
        }
        // Read by loginCallback to pad the dialog to one second.
        loginStartTime = System.currentTimeMillis();
        hideSoftInput();

        showProgressDialog("正在登录中...", false);

        // Both codes are read up front, though each mode checks only the ones it uses.
        String picCode = etActivityLoginPicCode.getText().toString().trim();
        String smsCode = etActivityLoginSmsCode.getText().toString().trim();
        if (!smsLoginMode) { // 账号登录
            userName = etActivityLoginUsername.getText().toString().trim();
            password = etActivityLoginPassword.getText().toString().trim();
            try {
                Validator.requireNotEmpty("账号", userName);
                Validator.requireNotEmpty("密码", password);
                // An automatic login skips the captcha check even when the captcha group is
                // visible.
                if (!autoLogin && llActivityLoginPicCodeGroup.getVisibility() == View.VISIBLE) {
                    Validator.requireNotEmptyWithMessage("图形验证码", picCode, etActivityLoginPicCode.getHint().toString());
                }
            } catch (ValidationException ex) {
                handleError(ex);
                return;
            }
            // Both modes share loginCallback; the account path also sends picCodeKey so the server
            // can match picCode to the image it served.
            NetApi.loginDetailed(userName, password, picCodeKey, picCode, loginCallback);
        } else { // 短信验证码登录
            phone = etActivityLoginPhone.getText().toString().trim();
            try {
                Validator.requireNotEmptyWithMessage("手机号", phone, etActivityLoginPhone.getHint().toString());
                // The format is checked only after the phone is known to be non-empty, so each
                // case gets its own message.
                Validator.validateMobile(phone, "手机号格式错误，请重新输入");
                if (llActivityLoginPicCodeGroup.getVisibility() == View.VISIBLE) {
                    Validator.requireNotEmptyWithMessage("图形验证码", picCode, etActivityLoginPicCode.getHint().toString());
                }
                Validator.requireNotEmptyWithMessage("短信验证码", smsCode, etActivityLoginSmsCode.getHint().toString());
            } catch (ValidationException ex) {
                handleError(ex);
                return;
            }
            AdminApi.loginByPhone(phone, smsCode, true, loginCallback);
        }
    }

    /**
     * 登录接口回调
     */
    private Callback<LoginResponse> loginCallback = new Callback<LoginResponse>() {
        @Override
        public void onSuccess(final LoginResponse response) {
            // A missing body or empty token is routed to onError with a null code, so no captcha
            // group is newly shown, but a visible captcha in account mode is still refreshed.
            if (response.data == null || TextUtils.isEmpty(response.data.token)) {
                onError(ResultCode.UNKONW_ERROR.getMessage(), null, null);
                return;
            }

            if (smsLoginMode) {
                // An SMS login stores the phone as userName and an empty password, so
                // enterMainPage saves an empty userPassword and setupViews will not auto-login
                // next time.
                userName = phone;
                password = "";
            }

            PrefsCache.putString(activity, "userName", userName);
            PrefsCache.putString(activity, "user_phone", phone);

            AssetHelper.saveLoginData(activity, response.data);

            // 至少展示 1 秒
            long timeCost = System.currentTimeMillis() - loginStartTime;
            // Example: a reply after 300 ms gives a delay of 700 ms; a reply after 1500 ms gives
            // 0.
            long delay = timeCost > 1000 ? 0 : 1000 - timeCost;

            new Handler().postDelayed(() -> {
                // A non-empty cacheKey means the account needs registration details, so the update
                // page is shown and the chain to loadUserInfo waits for nextStep.
                if (!TextUtils.isEmpty(response.data.cacheKey)) {
                    cacheKey = response.data.cacheKey;
                    llLoginPage.setVisibility(View.GONE);
                    llUpdatePage.setVisibility(View.VISIBLE);
                    tvHeadMsg.setText("系统检查您还没有注册账号，请完善一下信息");
                    tvHeadMsg.setTextColor(getResources().getColor(R.color.text_login_warn_message));
                    dismissProgressDialog();
                } else {
                    loadUserInfo();
                }
            }, delay);
        }

        @Override
        public void onError(String info, Integer code, LoginResponse response) {
            dismissProgressDialog();
            showError(info);
            // After a failed automatic login the password field and value are cleared, so the next
            // attempt needs a typed password.
            if (autoLogin) {
                autoLogin = false;
                etActivityLoginPassword.setText("");
                password = "";
            }

            // 验证码错误或无网络时不处理
            if (!ResultCode.PIC_CODE_ERROR.getCode().equals(code) && !ResultCode.HAS_NO_NETWORK.getCode().equals(code)) {
                // 服务端要求时展示图形验证码
                if (ResultCode.LOGIN_ERROR_REQUEST_CAPTURE.getCode().equals(code)
                        && View.GONE == llActivityLoginPicCodeGroup.getVisibility()) {
                    // Example: a LOGIN_ERROR_REQUEST_CAPTURE code while the group is hidden shows
                    // it and sets picCodeRequired; a PIC_CODE_ERROR or no-network code skips this
                    // whole block.
                    llActivityLoginPicCodeGroup.setVisibility(View.VISIBLE);
                    picCodeRequired = true;
                }

                // In account mode a failed attempt gets a new image and key; in SMS mode the image
                // is left alone here.
                if (!smsLoginMode && llActivityLoginPicCodeGroup.getVisibility() == View.VISIBLE) {
                    refreshPicCode();
                }
            }
        }
    };

    @OnClick(R.id.iv_activity_login_icon)
    public void toTest() {
        // Example: the first tap sets tapCount to 1, and each tap within 300 ms of the previous
        // one adds 1; the dialog opens on the 21st quick tap and each quick tap after it. A slower
        // tap resets the count to 0.
        final int tapTimes = 20;
        final long span = 300;

        if (tapCount == 0) {
            tapCount++;
        } else if ((System.currentTimeMillis() - lastTapTime) < span) {
            tapCount++;
            if (tapCount > tapTimes) {
                EditText editText = new EditText(activity);
                editText.setText(PrefsCache.getString(activity, "test_mode_server_address"));
                new AlertDialog.Builder(activity).setView(editText).setTitle("请输入服务器地址")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            String serverAddress = editText.getText().toString().trim();
                            boolean isTestAddress = serverAddress.matches("(http|https)://.*");

                            PrefsCache.putBoolean(activity, "test_mode", isTestAddress);
                            PrefsCache.putString(activity, "test_mode_server_address", serverAddress);
                            AppConfig.setServerAddress(serverAddress);
                        }).setCancelable(false)
                        .setNegativeButton(R.string.cancel, null).show();
            }
        } else {
            tapCount = 0;
        }
        lastTapTime = System.currentTimeMillis();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        loginStartTime = System.currentTimeMillis();
        showProgressDialog("获取用户信息中...", false);
        NetApi.getCurrentUserInfo(new Callback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // The profile is stored in prefs, but the userName field is not updated from
                // user.account, so enterMainPage reports the typed or stored name.
                if (response != null && response.data != null) {
                    UserBase user = response.data;
                    PrefsCache.putLong(activity, "user_id", user.id);
                    PrefsCache.putString(activity, "userName", user.account);
                    PrefsCache.putString(activity, "user_name", user.name);
                    PrefsCache.putString(activity, "user_phone", user.phone);
                    PrefsCache.putString(activity, "user_email", user.email);
                    PrefsCache.putInt(activity, "user_isAdmin", user.isAdmin);
                    AnalyticsHelper.trackLoginSuccess(user.account);
                    loadPermissions();
                } else {
                    onError("获取数据为空!", null, null);
                }
            }

            @Override
            public void onError(String info, Integer code, UserInfoResponse response) {
                // A failed user info request does not stop the login; permissions load next
                // anyway.
                loadPermissions();
                logError("加载我的信息失败!" + info);
            }
        });
    }

    /**
     * 加载权限信息
     */
    private void loadPermissions() {
        // The permission response is not read here; both outcomes go to enterMainPage, so a
        // failure never blocks entry.
        NetApi.getUserPermissions(new Callback<PermissionResponse>() {
            @Override
            public void onSuccess(PermissionResponse response) {
                logDebug("加载权限信息成功");
                enterMainPage();
            }

            @Override
            public void onError(String info, Integer code, PermissionResponse response) {
                enterMainPage();
                logError("加载权限信息失败");
            }
        });
    }

    private void enterMainPage() {
        dismissProgressDialog();
        MobclickAgent.onProfileSignIn(AppUtils.getChannel(this), userName);
        LogReport.setUid(userName);
        // Stores the password used for this login (empty after SMS login); setupViews needs it,
        // with userName and token, to auto-login.
        PrefsCache.putString(activity, "userPassword", password);
        PrefsCache.putLong(activity, "loginTime", System.currentTimeMillis());
        ((BaseApplication) activity.getApplicationContext()).ensurePushInitialized();
        // Other activities are finished and this one too, so back from MainActivity does not
        // return to the login screen.
        ActivityStack.finishOthers(this);
        ActivityStack.launch(this, MainActivity.class);
        finish();
    }

    /**
     * Tap state for toTest, kept between clicks.
     */
    private int tapCount = 0;
    private long lastTapTime = 0L;

    @OnClick(R.id.bt_activity_login_register)
    public void toRegister() {
        openActivity(RegisterActivity.class);
    }

    @OnClick({R.id.bt_activity_register_nextStep})
    public void nextStep() {
        String password = cilActivityRegisterPassword.getValueText();
        String passwordConfirm = cilActivityRegisterPasswordConfirm.getValueText();
        String companyName = cilActivityRegisterCompanyName.getValueText();
        String contactName = cilActivityRegisterContactName.getValueText();

        try {
            // Checks run in order: password present, both entries equal, password rules, then
            // company and contact text; the first failure stops the step.
            Validator.requireNotEmptyWithMessage("密码",
                    password,
                    "请设置您的密码");
            // A mismatch is shown directly rather than through a ValidationException.
            if (!password.equals(passwordConfirm)) {
                showError("两次输入密码不一致");
                return;
            }
            Validator.validatePassword(password);

            Validator.validateText("企业名称", true, 30, companyName);
            Validator.validateText("联系人", true, 50, contactName);
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        // cacheKey from the login response identifies the pending registration; on success the
        // normal chain continues with loadUserInfo.
        AdminApi.updateRegisterInfo(cacheKey, password, companyName, contactName, null, null, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                loadUserInfo();
            }

            @Override
            public void onError(String msg, Integer code, BaseResponse result) {
                showToast(msg);
            }
        });
    }

    /**
     * Called when an action is being performed.
     *
     * @param v        The view that was clicked.
     * @param actionId Identifier of the action.  This will be either the
     *                 identifier you supplied, or {@link EditorInfo#IME_NULL
     *                 EditorInfo.IME_NULL} if being called due to the enter key
     *                 being pressed.
     * @param event    If triggered by an enter key, this is the event;
     *                 otherwise, this is null.
     * @return Return true if you have consumed the action, else false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action after calling login; false lets the editor handle it
        // normally.
        switch (v.getId()) {
            // Enter in the SMS code field logs in only in SMS mode, and in the captcha field only
            // in account mode.
            case R.id.et_activity_login_smsCode:
                if (smsLoginMode) {
                    login();
                    return true;
                }
                break;
            case R.id.et_activity_login_picCode:
                if (!smsLoginMode) {
                    login();
                    return true;
                }
                break;
            case R.id.et_activity_login_password:
                // With the captcha group shown, Enter in the password field does nothing, so the
                // user moves on to the captcha field.
                if (llActivityLoginPicCodeGroup.getVisibility() == View.GONE) {
                    login();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // These locals shadow the fields; the fields are filled again when login reads the edit
        // texts.
        String userName = intent.getStringExtra("userName");
        String password = intent.getStringExtra("userPassword");
        String phone = intent.getStringExtra("user_phone");
        // Checked in order: full credentials start an automatic account login, a phone alone only
        // switches to SMS mode and fills it in, and a dingAuthCode extra starts loginByDingCode.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            tabLayout.getTabAt(1).select();
            smsLoginMode = false;
            // Marking the login automatic makes login skip analytics and the account-mode captcha
            // check.
            autoLogin = true;
            enforcePortrait();
            etActivityLoginUsername.setText(userName);
            etActivityLoginPassword.setText(password);
            login();
        } else if (!TextUtils.isEmpty(phone)) {
            tabLayout.getTabAt(0).select();
            smsLoginMode = true;
            autoLogin = false;
            enforcePortrait();
            etActivityLoginPhone.setText(phone);
        } else if (intent.hasExtra("dingAuthCode")) {
            // The extra is cast without a check and is null when absent.
            HashMap<String, ?> other = (HashMap<String, ?>) intent.getSerializableExtra("dingOtherParam");
            loginByDingCode(intent.getStringExtra("dingAuthCode"), other);
        }
    }

    private void sendSmsCode() {
        // The phone is read from the field, not from the phone member, so it reflects what is
        // typed now.
        String phone = etActivityLoginPhone.getText().toString().trim();
        String picCode = etActivityLoginPicCode.getText().toString().trim();
        try {
            Validator.requireNotEmptyWithMessage("手机号", phone, etActivityLoginPhone.getHint().toString());
            Validator.validateMobile(phone, "手机号格式错误，请重新输入");
            // With a captcha required, its answer must be present; otherwise a blank
            // verifySessionId stops the send with a validation error.
            if (picCodeRequired) {
                Validator.requireNotEmptyWithMessage("图形验证码", picCode, etActivityLoginPicCode.getHint().toString());
            } else if(StringUtils.isBlank(verifySessionId)) {
                ValidationException e = new ValidationException("阿里验证码", "", "验证码校验失败，请重试");
                throw e;

            }
        } catch (ValidationException ex) {
            handleError(ex);
            return;
        }

        // picCodeKey, picCode and verifySessionId are all sent, whichever check was applied.
        AdminApi.getPhoneLoginCaptcha(phone, picCodeKey, picCode, verifySessionId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast("已发送");
                // The send time goes to prefs, so the 60-second countdown holds even if the
                // activity is recreated.
                PrefsCache.putLong(activity, "LoginActivity_lastSmsCodeSendTime", System.currentTimeMillis());
                updateSmsCountdown();
            }

            @Override
            public void onError(String msg, Integer code, BaseResponse result) {
                logError("短信验证码发送失败" + result);
                showToast(msg);
                // 验证码错误或无网络
                if (ResultCode.PIC_CODE_ERROR.getCode().equals(code) || ResultCode.HAS_NO_NETWORK.getCode().equals(code)) {

                }
                // 需要图形验证码时刷新
                else if (picCodeRequired) {
                    // After any other failure, a required captcha gets a new image and key, since
                    // the old answer was already used.
                    refreshPicCode();
                }
            }
        });
    }

    @OnClick(R.id.iv_activity_login_picCode)
    public void refreshPicCode() {
        // The key is the current time in milliseconds as text; the typed answer is cleared because
        // it belonged to the old image.
        picCodeKey = "" + System.currentTimeMillis();
        com.photoselector.d.d.a(activity).a(AdminApi.captchaUrl(picCodeKey), ivActivityLoginPicCode);
        etActivityLoginPicCode.setText("");
    }

    private void updateSmsCountdown() {
        long lastSendTime = PrefsCache.getLong(activity, "LoginActivity_lastSmsCodeSendTime");
        long delta = System.currentTimeMillis() - lastSendTime;
        // Example: 12,300 ms after a send, the button is disabled and shows 60 - 12 = 48 seconds,
        // re-checked every 500 ms. A send time in the future (delta ≤ 0) or 60 s or more ago
        // counts as expired.
        if (delta > 0 && delta < 1000 * 60) {
            tvbActivityLoginSmsSend.setOnClickListener(null);
            tvbActivityLoginSmsSend.setTextColor(getResources().getColor(R.color.text_hint));
            tvbActivityLoginSmsSend.setText(String.format("%dS后重新发送", 60 - delta / 1000));
            postDelayed(() -> updateSmsCountdown(), 500);
        } else {
            tvbActivityLoginSmsSend.setTextColor(getResources().getColor(R.color.text_blue));
            tvbActivityLoginSmsSend.setText("获取验证码");
            // Once enabled, a click sends directly when a captcha is required, and otherwise first
            // runs the verification SDK to get a session id.
            tvbActivityLoginSmsSend.setOnClickListener((v) -> {
                if (picCodeRequired) {
                    sendSmsCode();
                } else {
                    startAliVerification();
                }
            });
            // Each time the countdown is found expired, a new captcha image and key are loaded.
            refreshPicCode();
        }
    }

    private void startAliVerification() {
        String phone = etActivityLoginPhone.getText().toString().trim();
        try {
            // The phone is checked before the verification UI opens, so an invalid number never
            // starts it.
            Validator.validateMobileNumber(phone);
        } catch (ValidationException ex) {
            handleError(ex);
            return;
        }

        VerifyLauncher.startVerify(activity, null, new IActivityCallback() {
            @Override
            public void onNotifyBackPressed() {

            }

            @Override
            public void onResult(int retCode, Map<String, String> retMap) {
                LogUtils.debug("LoginActivity", "AliVerificationCheck retCode:" + retCode + ", retMap:" + JsonUtils.toJson(retMap));
                // The sessionID is taken from the result map whatever retCode is, and sendSmsCode
                // then rejects it if blank.
                verifySessionId = retMap.get("sessionID");
                sendSmsCode();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume loads a new image and key, so the captcha shown always matches picCodeKey.
        refreshPicCode();
    }

    @OnClick(R.id.tvb_activity_register_agreement)
    public void openRegisterAgreement() {
        // The agreement is a page bundled in the app's assets and shown in the in-app web view.
        new HttpViewActivity.Builder(activity).setTitle("易盘点账户注册协议").setLoadUri("file:///android_asset/register_agreement.html").start();
    }
}
