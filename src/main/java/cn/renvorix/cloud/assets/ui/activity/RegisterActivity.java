/*
 * Runs a two-step registration screen. Step one validates the phone number and SMS code, sends
 * them to registerAccount, and keeps the returned cacheKey. Step two validates the password and
 * company details and sends them with that cacheKey to updateRegisterInfo, then opens the login
 * screen. Which step nextStep handles depends only on whether the account panel is visible, and
 * showStep and onBackPressed switch between the panels. Before an SMS code can be requested,
 * either a typed picture code or a verification-SDK session id is required. The send time is kept
 * in PrefsCache, so the 60-second resend countdown continues after the screen is recreated.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.user.RegisterResponse;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.cloud.assets.util.VerifyLauncher;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.photoselector.util.PhotoLoader;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    @BindView(R.id.cil_activity_register_account)
    CommonItemLayout cilActivityRegisterAccount;
    @BindView(R.id.cil_activity_register_password)
    CommonItemLayout cilActivityRegisterPassword;
    @BindView(R.id.cil_activity_register_passwordConfirm)
    CommonItemLayout cilActivityRegisterPasswordConfirm;
    @BindView(R.id.cil_activity_register_phone)
    CommonItemLayout cilActivityRegisterPhone;
    @BindView(R.id.cil_activity_register_picCode)
    CommonItemLayout cilActivityRegisterPicCode;
    @BindView(R.id.iv_activity_register_picCode)
    ImageView ivActivityRegisterPicCode;
    @BindView(R.id.cil_activity_register_smsCode)
    CommonItemLayout cilActivityRegisterSmsCode;
    @BindView(R.id.tvb_activity_register_smsSend)
    TextView tvbActivityRegisterSmsSend;
    @BindView(R.id.ll_activity_register_accountInfo)
    LinearLayout llActivityRegisterAccountInfo;
    @BindView(R.id.cil_activity_register_companyName)
    CommonItemLayout cilActivityRegisterCompanyName;
    @BindView(R.id.cil_activity_register_companySize)
    CommonItemLayout cilActivityRegisterCompanySize;
    @BindView(R.id.cil_activity_register_contactName)
    CommonItemLayout cilActivityRegisterContactName;
    @BindView(R.id.cil_activity_register_contactPosition)
    CommonItemLayout cilActivityRegisterContactPosition;
    @BindView(R.id.cil_activity_register_contactEmail)
    CommonItemLayout cilActivityRegisterContactEmail;
    @BindView(R.id.ll_activity_register_companyInfo)
    LinearLayout llActivityRegisterCompanyInfo;
    @BindView(R.id.tvb_activity_register_agreement)
    TextView tvbActivityRegisterAgreement;
    @BindView(R.id.bt_activity_register_nextStep)
    Button btActivityRegisterNextStep;
    @BindView(R.id.tvb_activity_register_mallRegister)
    TextView tvbActivityRegisterMallRegister;
    @BindView(R.id.iv_activity_register_tab1)
    ImageView ivActivityRegisterTab1;
    @BindView(R.id.iv_activity_register_tab2)
    ImageView ivActivityRegisterTab2;
    @BindView(R.id.iv_activity_register_tab3)
    ImageView ivActivityRegisterTab3;

    /**
     * Key sent with the captcha image URL and again with the SMS request. refreshPicCode replaces
     * it, so a typed picture code only matches the image loaded with the same key.
     */
    private String picCodeKey;
    /**
     * Set by a successful registerAccount and required by updateRegisterInfo. Going back to step
     * one does not clear it.
     */
    private String cacheKey;
    /**
     * Session id from the verification SDK's result. sendSmsCode refuses to send while it is
     * blank, unless picture codes are in use.
     */
    private String verificationSessionId;

    /**
     * Chooses the check that guards SMS sending: true sends with the typed picture code, false
     * (the starting value) runs the verification SDK first.
     */
    private boolean picCodeRequired = false;

    /**
     * Rebuilds the send button from the stored send time. It either shows a countdown and polls
     * itself, or re-enables the button with a listener that starts the right check.
     */
    private void refreshSmsButton() {

        long lastSendTime = PrefsCache.getLong(activity, "RegisterActivity_lastSmsCodeSendTime");
        long deltalTime = System.currentTimeMillis() - lastSendTime;
        // 上次发送后60秒内显示倒计时，不可重复发送
        if (deltalTime > 0 && deltalTime < 60000) {
            // Removing the listener makes the label inert during the countdown, so a resend cannot
            // be requested early.
            tvbActivityRegisterSmsSend.setOnClickListener(null);
            tvbActivityRegisterSmsSend.setTextColor(getResources().getColor(R.color.text_hint));
            // Uses integer seconds, for example 23,400 ms elapsed gives 60 - 23 = 37, shown as
            // "37S后重新发送". The last value shown before re-enabling is 1.
            tvbActivityRegisterSmsSend.setText(String.format("%dS后重新发送", 60 - deltalTime / 1000));
            // Polls every 500 ms until the elapsed time passes 60000 ms and the else branch takes
            // over. An elapsed time of zero or less, such as after a clock change, also goes
            // straight to the else branch.
            postDelayed(this::refreshSmsButton,500);
        } else {
            tvbActivityRegisterSmsSend.setTextColor(getResources().getColor(R.color.text_blue));
            tvbActivityRegisterSmsSend.setText("获取验证码");
            // A fresh listener is set each time the button becomes available, since the countdown
            // branch cleared it.
            tvbActivityRegisterSmsSend.setOnClickListener(v -> {
                if (picCodeRequired) {
                    sendSmsCode();
                } else {
                    startVerification();
                }
            });

            // The picture code is renewed whenever sending becomes possible again, so an old image
            // is not reused for a new send.
            refreshPicCode();
        }
    }

    /**
     * Toggles the account and company panels, the main button label, the login link and the first
     * two progress icons. The third tab icon is left unchanged.
     */
    private void showStep(boolean isStep1) {
        if (isStep1) {
            llActivityRegisterCompanyInfo.setVisibility(View.GONE);
            llActivityRegisterAccountInfo.setVisibility(View.VISIBLE);
            btActivityRegisterNextStep.setText("下一步");
            tvbSubmit.setVisibility(View.VISIBLE);
            ivActivityRegisterTab1.setImageResource(R.drawable.icon_register_progress_now);
            ivActivityRegisterTab2.setImageResource(R.drawable.icon_register_progress_uncomplete);
        } else {
            llActivityRegisterAccountInfo.setVisibility(View.GONE);
            llActivityRegisterCompanyInfo.setVisibility(View.VISIBLE);
            btActivityRegisterNextStep.setText("同意并完成注册");
            tvbSubmit.setVisibility(View.GONE);
            ivActivityRegisterTab1.setImageResource(R.drawable.icon_register_progress_complete);
            ivActivityRegisterTab2.setImageResource(R.drawable.icon_register_progress_now);
        }
    }

    /**
     * Checks the phone number before launching the verification UI, so a bad number is reported
     * without a wasted verification.
     */
    private void startVerification() {
        String mobileNumber = cilActivityRegisterPhone.getValueText();
        try {
            Validator.validateMobileNumber(mobileNumber);
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        VerifyLauncher.startVerify(activity, null, new IActivityCallback() {
            @Override
            public void onNotifyBackPressed() {

            }

            @Override
            public void onResult(int retCode, Map<String, String> retMap) {
                LogUtils.debug(tag,
                        "AliVerificationCheck retCode:" + retCode + ", retMap:" + JsonUtils.toJson(retMap));

                // Stores sessionID whatever retCode is. The blank check in sendSmsCode is what
                // stops an unverified send.
                verificationSessionId = retMap.get("sessionID");

                sendSmsCode();
            }
        });
    }

    @Override
    protected void setupViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view and needs them to exist.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        cilActivityRegisterPassword.getValueEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        cilActivityRegisterPassword.getValueEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        cilActivityRegisterPasswordConfirm.getValueEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        cilActivityRegisterPasswordConfirm.getValueEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        cilActivityRegisterPhone.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cilActivityRegisterPicCode.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cilActivityRegisterSmsCode.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Opens a single-choice selector. Its result comes back through onActivityResult, which
        // fills this field and its tag.
        cilActivityRegisterCompanySize.bindClickListener(
                v -> new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                        .setRequestType(SelectEnumResponseTypeActivity.RequestType.REGISTER_COMPANY_SIZE)
                        .setSingleChoose(true)
                        .start());

        // Runs first so that a countdown from an earlier visit resumes immediately.
        refreshSmsButton();
        refreshPicCode();

    }


    /**
     * Validates the phone number plus either the picture code or the verification session id, then
     * asks the server to send an SMS code using picCodeKey and both codes.
     */
    public void sendSmsCode() {
        String mobileNumber = cilActivityRegisterPhone.getValueText();
        String picCode = cilActivityRegisterPicCode.getValueText();
        try {
            Validator.validateMobileNumber(mobileNumber);
            if (picCodeRequired) {
                Validator.requireNotEmptyWithMessage("图形验证码", picCode, cilActivityRegisterPicCode.getValueEditText().getHint().toString());
            }else if (StringUtils.isBlank(verificationSessionId)){
                throw new ValidationException("阿里验证码", "", "验证码校验失败，请重试");
            }
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        AdminApi.getRegisterPhoneCaptcha(mobileNumber, picCodeKey, picCode,verificationSessionId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                showToast("已发送");
                // The time is saved before refreshSmsButton runs, so the countdown starts at 60
                // seconds at once.
                PrefsCache.putLong(activity, "RegisterActivity_lastSmsCodeSendTime", System.currentTimeMillis());
                refreshSmsButton();
            }

            @Override
            public void onError(String message, Integer statusCode, BaseResponse entity) {
                logError("短信验证码发送失败" + entity);
                showToast(message);
                // After a failure, a new picture code is loaded unless the status is
                // PIC_CODE_ERROR or HAS_NO_NETWORK. In those two cases the current image stays.
                if (!ResultCode.PIC_CODE_ERROR.getCode().equals(statusCode) && !ResultCode.HAS_NO_NETWORK.getCode().equals(statusCode)) {
                    refreshPicCode();
                }
            }
        });
    }


    /**
     * Handles the main button for both steps. It reads every field first, then picks the step from
     * the account panel's visibility.
     */
    @OnClick(R.id.bt_activity_register_nextStep)
    public void nextStep() {
        String account = cilActivityRegisterAccount.getValueText();
        String password = cilActivityRegisterPassword.getValueText();
        String passwordConfirm = cilActivityRegisterPasswordConfirm.getValueText();
        String phone = cilActivityRegisterPhone.getValueText();
        String smsCode = cilActivityRegisterSmsCode.getValueText();
        String companyName = cilActivityRegisterCompanyName.getValueText();
        // The tag holds the chosen size id set in onActivityResult. It is null if nothing was
        // picked, and that null is passed on to the server.
        Number companySize = (Number) cilActivityRegisterCompanySize.getTag();
        String contactName = cilActivityRegisterContactName.getValueText();
        String contactPosition = cilActivityRegisterContactPosition.getValueText();
        String contactEmail = cilActivityRegisterContactEmail.getValueText();

        //注册账户
        if (llActivityRegisterAccountInfo.getVisibility() == View.VISIBLE) {
            try {
                // The username is checked only while its field is shown. Otherwise the text is
                // sent unchecked.
                if (cilActivityRegisterAccount.getVisibility() == View.VISIBLE) {
                    Validator.requireNotEmptyWithMessage("用户名", account, "请输入用户名");
                    Validator.validateUsername(account);
                }
                Validator.requireNotEmptyWithMessage("手机号", phone, "请输入手机号");
                Validator.validateMobile(phone, "手机号格式错误，请重新输入");
                Validator.requireNotEmptyWithMessage("短信验证码", smsCode, "请输入短信验证码");
            } catch (ValidationException e) {
                handleError(e);
                return;
            }

            // Step one sends only the account, phone and SMS code. Password and company arguments
            // are null because they are collected in step two.
            AdminApi.registerAccount(account, null,
                    phone, smsCode, null, null, null,
                    null, null, new Callback<RegisterResponse>() {
                        @Override
                        public void onSuccess(RegisterResponse entity) {
                            // Step two is shown only after the server returns cacheKey, which ties
                            // the two requests together.
                            cacheKey = entity.data.cacheKey;
                            showStep(false);
                        }

                        @Override
                        public void onError(String message, Integer statusCode, RegisterResponse entity) {
                            showToast(message);
                        }
                    });

        }

        //设置密码，并且完善企业资料
        else {
            try {
                Validator.requireNotEmptyWithMessage("密码", password, "请设置您的密码");
                // A mismatch is reported with showError and returns directly, without raising a
                // ValidationException for the catch block.
                if (!password.equals(passwordConfirm)) {
                    showError("两次输入密码不一致");
                    return;
                }
                Validator.validatePassword(password);
                // Company name and contact name go through validateText with 30 and 50
                // respectively. Position and size are not validated.
                Validator.validateText("企业名称", true, 30, companyName);
                Validator.validateText("联系人", true, 50, contactName);
                // Email is optional and is checked only when something was typed.
                if (!StringUtils.isBlank(contactEmail)) {
                    Validator.validateEmail(contactEmail);
                }
            } catch (ValidationException e) {
                handleError(e);
                return;
            }

            AdminApi.updateRegisterInfo(cacheKey, password, companyName, contactName, contactEmail, companySize, contactPosition, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse entity) {
                    Bundle bundle = new Bundle();

                    // Login receives the phone as both userName and user_phone, while PrefsCache
                    // stores the account text under userName.
                    bundle.putString("userName", phone);
                    bundle.putString("user_phone", phone);
                    bundle.putString("userPassword", password);
                    PrefsCache.putString(activity, "userName", account);
                    PrefsCache.putString(activity, "userPassword", password);
                    openActivity(LoginActivity.class, bundle);
                    // Finishing removes this screen, so Back from login does not return to a
                    // half-finished registration.
                    finish();
                }

                @Override
                public void onError(String message, Integer statusCode, BaseResponse entity) {
                    showToast(message);
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 97 with RESULT_OK is handled. The selected AssetType's name is shown,
        // and its id goes into the tag that nextStep reads.
        if (97 == requestCode && RESULT_OK == resultCode) {
            AssetType obj = (AssetType) data.getSerializableExtra("EnumResponseType");
            cilActivityRegisterCompanySize.setValueTextOnly(obj.getName()).setTag(obj.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // On step two, Back returns to step one instead of leaving. cacheKey is kept, so redoing
        // step one requests it again.
        if (llActivityRegisterCompanyInfo.getVisibility() == View.VISIBLE) {

            showStep(true);
        } else {
            super.onBackPressed();
        }
    }


    @OnClick(R.id.tvb_activity_register_agreement)
    public void openRegisterAgreement() {
        new HttpViewActivity.Builder(activity)
                .setTitle("示例应用账户注册协议")
                .setLoadUri("file:///android_asset/register_agreement.html")
                .start();
    }

    /**
     * Also runs when the captcha image is tapped. Each call makes a new key from the current time
     * in milliseconds, loads the matching image and clears the typed code.
     */
    @OnClick(R.id.iv_activity_register_picCode)
    public void refreshPicCode() {
        picCodeKey = System.currentTimeMillis() + "";
        PhotoLoader.getInstance(activity).displayImage(AdminApi.captchaUrl(picCodeKey), ivActivityRegisterPicCode);
        cilActivityRegisterPicCode.setValueTextOnly("");
    }

    /**
     * Finishes this screen after opening login, so Back does not return here.
     */
    @OnClick(R.id.tvb_submit)
    public void toLogin() {
        openActivity(LoginActivity.class);
        finish();
    }

    /**
     * Keeps this screen open, so Back from the other registration returns here.
     */
    @OnClick(R.id.tvb_activity_register_mallRegister)
    public void toMallRegister() {
        openActivity(MallRegisterActivity.class);
    }
}
