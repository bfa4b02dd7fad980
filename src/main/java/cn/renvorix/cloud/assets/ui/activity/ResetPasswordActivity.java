/*
 * Finishes a password reset by using the phone number and SMS code passed in the intent extras.
 * Both password inputs are masked. On submit, the new password is checked for emptiness, then for
 * the allowed pattern, then for matching the repeat entry. Only after those checks is
 * AdminApi.resetAdminPassword() called. On success, the cached password and token are removed and
 * the user is logged out.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;

public class ResetPasswordActivity extends BaseActivity {
    /**
     * Read from the intent extras in setupViews(). Both are null if the starting screen did not
     * supply them.
     */
    private String phone;
    private String smsCode;

    @BindView(R.id.cil_activity_reset_password_newPwd)
    CommonItemLayout cilActivityResetPasswordNewPwd;
    @BindView(R.id.cil_activity_reset_password_repeatPwd)
    CommonItemLayout cilActivityResetPasswordRepeatPwd;

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("smsCode");

        // Setting both the password input type and the transformation method masks the typed
        // characters in each field.
        cilActivityResetPasswordNewPwd.getValueEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cilActivityResetPasswordNewPwd.getValueEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        cilActivityResetPasswordRepeatPwd.getValueEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cilActivityResetPasswordRepeatPwd.getValueEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The 200 ms delay lets the layout settle before the keyboard is hidden.
        postDelayed(()->hideKeyboard(cilActivityResetPasswordNewPwd.getValueEditText()), 200);
    }

    @OnClick(R.id.bt_activity_reset_password_ok)
    public void toSubmit() {
        String pwd1 = cilActivityResetPasswordNewPwd.getValueText();
        String pwd2 = cilActivityResetPasswordRepeatPwd.getValueText();

        try {
            Validator.requireNotEmpty("新密码", pwd1);
            // The whole value must be 8 to 32 characters from the bracketed set. A 7-character
            // value throws a ValidationException with the length message.
            Validator.validatePattern("新密码", pwd1,
                    "^[\\u4E00-\\u9FA5\\uFF00-\\uFFFF-_\\s\\[\\]\\{\\}\u3010\u3011\u3001\u2026\u300a\u300b\u2014\u00d7\\+\\$!\uff01@#%\\^&'\"\u201c\u201d\u2018=\u2019\uff5b\uff5d.\uff0c\u3002,;\uff1b\uff01\\|:\\\\<>\\(\\)\uff08\uff09\\*A-Za-z\\/0-9]{8,32}$",
                    "密码为8-32位，可包含数字，字母，符号");
            // A mismatch is not a ValidationException, so it shows its own toast and returns
            // without calling the server.
            if (!pwd1.equals(pwd2)) {
                LogUtils.toast(this, "两次输入密码不一致，请重新输入");
                return;
            }
        } catch (ValidationException e) {
            // Any failed check stops the submit before the network call.
            handleError(e);
            return;
        }

        LogUtils.debug(tag, ""+ StringUtils.getWeightedLength(pwd1));

        AdminApi.resetAdminPassword(phone, smsCode, pwd1, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Both cached credentials are removed, so the next login cannot reuse the old
                // password or session token.
                PrefsCache.remove(activity, "userPassword");
                PrefsCache.remove(activity, "token");
                showToast("修改成功，请重新登录！");
                logout(false);
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, BaseResponse response) {
                // On failure the user stays on this screen with the fields still filled in.
                showToast(errorMsg);
            }
        });
    }
}
