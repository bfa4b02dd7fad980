/*
 * Runs the first step of password recovery. The user enters a phone number and a picture captcha,
 * then requests an SMS code. Once the SMS code is verified by the server, the phone and code go to
 * ResetPasswordActivity. picCodeKey ties the captcha image shown to the captcha text that is sent.
 * The last send time is stored in PrefsCache, so the 60-second resend countdown continues across
 * reopening the screen.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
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
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.PrefsCache;

public class RetrievePasswordActivity extends BaseActivity {

    /**
     * This is the current time in milliseconds as a string, renewed on each refreshPicCode(). It
     * is sent with the typed captcha, so it must match the image on screen.
     */
    private String picCodeKey;

    @BindView(R.id.cil_activity_retrieve_password_phone)
    CommonItemLayout cilActivityRetrievePasswordPhone;
    @BindView(R.id.cil_activity_retrieve_password_picCode)
    CommonItemLayout cilActivityRetrievePasswordPicCode;
    @BindView(R.id.iv_activity_retrieve_password_picCode)
    ImageView ivActivityRetrievePasswordPicCode;
    @BindView(R.id.cil_activity_retrieve_password_smsCode)
    CommonItemLayout cilActivityRetrievePasswordSmsCode;
    @BindView(R.id.tvb_activity_retrieve_password_smsSend)
    TextView tvbActivityRetrievePasswordSmsSend;

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);

        cilActivityRetrievePasswordPhone.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cilActivityRetrievePasswordPicCode.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cilActivityRetrievePasswordSmsCode.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        postDelayed(()->hideKeyboard(cilActivityRetrievePasswordPhone.getValueEditText()), 200);
        // When no countdown is running, startSmsCountdown() also calls refreshPicCode().
        startSmsCountdown();
        refreshPicCode();
    }

    private void startSmsCountdown() {
        long lastSmsCodeSendTime = PrefsCache.getLong(activity, "RetrievePasswordActivity_lastSmsCodeSendTime");
        // This is the number of milliseconds since the last successful send, read from the stored
        // timestamp.
        long span = System.currentTimeMillis() - lastSmsCodeSendTime;
        // Within 60 s the send button is disabled and shows the seconds left. For example, a span
        // of 12,345 ms gives 60 − 12 = 48, so it shows "48S后重新发送". A span of zero or less, such as
        // a stored time ahead of the clock, counts as expired.
        if (span > 0 && span < 60*1000) {
            // Removing the listener is what disables sending during the countdown.
            tvbActivityRetrievePasswordSmsSend.setOnClickListener(null);
            tvbActivityRetrievePasswordSmsSend.setTextColor(getResources().getColor(R.color.text_hint));
            tvbActivityRetrievePasswordSmsSend.setText(String.format("%dS后重新发送", 60 - span/1000));
            // This rechecks every 500 ms, so the seconds shown stay current. The loop stops once
            // the span reaches 60 s.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSmsCountdown();
                }
            }, 500);
        } else {
            tvbActivityRetrievePasswordSmsSend.setTextColor(getResources().getColor(R.color.text_blue));
            tvbActivityRetrievePasswordSmsSend.setText("获取验证码");
            // Sending is re-enabled, and a fresh captcha is loaded for the next request.
            tvbActivityRetrievePasswordSmsSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSmsCode();
                }
            });
            refreshPicCode();
        }
    }

    public void sendSmsCode() {
        final String phone = cilActivityRetrievePasswordPhone.getValueText();
        String picCode = cilActivityRetrievePasswordPicCode.getValueText();

        try {
            // Both checks run before any request is made, and the first failure is shown through
            // handleError().
            Validator.validateMobileNumber(phone);
            Validator.requireNotEmpty("图形验证码", picCode);
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        AdminApi.requestResetPasswordSms(phone, picCodeKey, picCode, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("已发送");
                // The stored time starts the countdown and survives leaving the screen.
                PrefsCache.putLong(activity, "RetrievePasswordActivity_lastSmsCodeSendTime", System.currentTimeMillis());
                startSmsCountdown();
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, BaseResponse response) {
                logError("短信验证码发送失败" + response);
                showToast(errorMsg);
                // For these two error codes the current captcha image is kept. Any other error
                // loads a new one.
                if (ResultCode.PIC_CODE_ERROR.getCode().equals(errorCode)
                        || ResultCode.HAS_NO_NETWORK.getCode().equals(errorCode)) {
                    // do nothing
                } else {
                    refreshPicCode();
                }
            }
        });
    }

    @OnClick(R.id.bt_activity_retrieve_password_nextStep)
    public void nextStep() {
        final String phone = cilActivityRetrievePasswordPhone.getValueText();
        final String smsCode = cilActivityRetrievePasswordSmsCode.getValueText();

        try {
            Validator.validateMobileNumber(phone);
            Validator.requireNotEmpty("短信验证码", smsCode);
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        // The SMS code is verified on the server before the user can move to the reset screen.
        AdminApi.checkResetPwdSmsCode(phone, smsCode, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Bundle b = new Bundle();
                // These keys match the extras that ResetPasswordActivity reads in setupViews().
                b.putString("phone", phone);
                b.putString("smsCode", smsCode);
                openActivity(ResetPasswordActivity.class, b);
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, BaseResponse response) {
                showToast(errorMsg);
            }
        });
    }

    @OnClick(R.id.iv_activity_retrieve_password_picCode)
    public void refreshPicCode() {
        // A new key is made each time, so any captcha text typed for the previous image no longer
        // matches.
        picCodeKey = "" + System.currentTimeMillis();
        com.photoselector.d.d.a(activity).a(AdminApi.captchaUrl(picCodeKey), ivActivityRetrievePasswordPicCode);
        // The typed captcha is cleared, because it belonged to the image just replaced.
        cilActivityRetrievePasswordPicCode.setValueTextOnly("");
    }
}
