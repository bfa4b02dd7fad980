/*
 * Lets a logged-in admin change the password. setupViews masks all three fields and makes the
 * confirm field's keyboard action call toSubmit, the same method as the submit button. toSubmit
 * checks the input locally and sends the old and new passwords to AdminApi. On success it clears
 * the saved password and token and logs out, so the user has to sign in again.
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

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
	@BindView(R.id.cil_change_password_oldPwd)
	CommonItemLayout cilChangePasswordOldPwd;
	@BindView(R.id.cil_change_password_newPwd)
	CommonItemLayout cilChangePasswordNewPwd;
	@BindView(R.id.cil_change_password_confirmPwd)
	CommonItemLayout cilChangePasswordConfirmPwd;

	@Override
	protected void setupViews() {
		setContentView(R.layout.change_passwrod_activity);
		ButterKnife.bind(this);
		// Any editor action submits, not only "done", and returning true consumes the event.
		cilChangePasswordConfirmPwd.getValueEditText().setOnEditorActionListener((v, actionId, event) -> {
			toSubmit();
			return true;
		});
		cilChangePasswordOldPwd.getValueEditText().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
		);
		cilChangePasswordOldPwd.getValueEditText().setTransformationMethod(
				PasswordTransformationMethod.getInstance()
		);
		cilChangePasswordNewPwd.getValueEditText().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
		);
		cilChangePasswordNewPwd.getValueEditText().setTransformationMethod(
				PasswordTransformationMethod.getInstance()
		);
		cilChangePasswordConfirmPwd.getValueEditText().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
		);
		cilChangePasswordConfirmPwd.getValueEditText().setTransformationMethod(
				PasswordTransformationMethod.getInstance()
		);
		// Posted with a 200 ms delay, so the keyboard is hidden after setupViews has returned.
		postDelayed(() -> hideKeyboard(cilChangePasswordOldPwd.getValueEditText()), 200);
	}

	@OnClick(R.id.bt_change_password_submit)
	public void toSubmit() {
		String oldPwd = cilChangePasswordOldPwd.getValueText();
		String newPwd = cilChangePasswordNewPwd.getValueText();
		String confirmNewPwd = cilChangePasswordConfirmPwd.getValueText();

		try {
			Validator.requireNotEmpty("旧密码", oldPwd);
			Validator.requireNotEmpty("新密码", newPwd);
			// The new password must be 8 to 32 characters, all from the listed set: CJK and
			// full-width characters, ASCII letters and digits, whitespace and the listed
			// punctuation. For example, "abc12345" passes with 8 characters and "abc1234" fails
			// with 7.
			Validator.validatePattern("新密码", newPwd,
					"^[\\u4E00-\\u9FA5\\uFF00-\\uFFFF-_\\s\\[\\]\\{\\}【】、…《》—×\\+\\$!！@#%\\^&'\"“”‘=’｛｝.，。,;；！\\|:\\\\<>\\(\\)（）\\*A-Za-z\\/0-9]{8,32}$",
					"密码为8-32位，可包含数字，字母，符号");

			// A mismatch is reported by a toast and returns without throwing, so handleError is
			// not involved.
			if (!newPwd.equals(confirmNewPwd)) {
				LogUtils.toast(this, "两次输入密码不一致，请重新输入");
				return;
			}
		} catch (ValidationException e) {
			handleError(e);
			return;
		}

		// The weighted length is only logged and not checked.
		LogUtils.debug(tag, "" + StringUtils.getWeightedLength(newPwd));

		AdminApi.updateAdminPassword(oldPwd, newPwd, new Callback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse result) {
				// The stored password and token are removed before logout(false), so neither
				// remains for the next login.
				PrefsCache.remove(activity, "userPassword");
				PrefsCache.remove(activity, "token");
				showToast("修改成功，请重新登录！");
				logout(false);
			}

			@Override
			public void onError(String msg, Integer code, BaseResponse data) {
				showToast(msg);
			}
		});
	}
}
