/*
 * Binds or rebinds the admin account's phone number using a picture captcha followed by an SMS
 * code. refreshPicCode makes a fresh token and loads the matching captcha image. The send button
 * runs checkPhoneBound, which warns if the number is already bound and then calls enforcePortrait
 * to request the SMS with the phone, token and typed picture code. A successful send stores its
 * time in PrefsCache, and refreshSmsCountdown reads that time to lock the send button for 60
 * seconds, even after the screen is reopened. nextStep submits the phone and SMS code and closes
 * the screen on success.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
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
import cn.renvorix.cloud.assets.entity.Response.IsPhoneHaveBinded;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.PrefsCache;

import com.photoselector.util.PhotoLoader;

public class BindPhoneActivity extends BaseActivity {
	private boolean isUpdate = false;// 是否是修改
	/**
	 * Written by refreshPicCode and sent unchanged by enforcePortrait, so the typed picture code
	 * goes out with the token of the image most recently loaded.
	 */
	private String picCodeToken;// 图形验证码参数

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.cil_activity_bind_phone_phone)
	CommonItemLayout cilActivityBindPhonePhone;
	@BindView(R.id.cil_activity_bind_phone_picCode)
	CommonItemLayout cilActivityBindPhonePicCode;
	@BindView(R.id.iv_activity_bind_phone_picCode)
	ImageView ivActivityBindPhonePicCode;
	@BindView(R.id.cil_activity_bind_phone_smsCode)
	CommonItemLayout cilActivityBindPhoneSmsCode;
	@BindView(R.id.tvb_activity_bind_phone_smsSend)
	TextView tvbActivityBindPhoneSmsSend;

	/**
	 * Reschedules itself every 500 ms while less than 60 s have passed since the stored send time,
	 * keeping the button disabled and showing the seconds left. For example, 12,300 ms elapsed
	 * gives 60 - 12 = 48, shown as "48S后重新发送". Once the window ends, or if elapsed is zero or
	 * negative (for example after the clock is set back), it reinstalls the click handler and
	 * loads a new picture code.
	 */
	private void refreshSmsCountdown() {
		long lastSendTime = PrefsCache.getLong(activity,
				"BindPhoneActivity_lastSmsCodeSendTime");
		long elapsed = System.currentTimeMillis() - lastSendTime;
		if (elapsed > 0 && elapsed < 60 * 1000) {
			// Removing the listener is what disables sending during the countdown; the else branch
			// puts it back.
			tvbActivityBindPhoneSmsSend.setOnClickListener(null);
			tvbActivityBindPhoneSmsSend.setTextColor(getResources().getColor(
					R.color.text_hint));
			tvbActivityBindPhoneSmsSend.setText(String.format("%dS后重新发送",
					60 - elapsed / 1000));
			postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshSmsCountdown();
				}
			}, 500);
		} else {
			tvbActivityBindPhoneSmsSend.setTextColor(getResources().getColor(
					R.color.text_blue));
			tvbActivityBindPhoneSmsSend.setText("获取验证码");
			tvbActivityBindPhoneSmsSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					checkPhoneBound();
				}
			});
			refreshPicCode();
		}
	}

	/**
	 * Checks the phone format and a non-empty picture code first; on failure handleError reports
	 * the problem and no request is made.
	 */
	private void checkPhoneBound() {
		String phone = cilActivityBindPhonePhone.getValueText();
		String picCode = cilActivityBindPhonePicCode.getValueText();
		try {
			Validator.validateMobileNumber(phone);
			Validator.requireNotEmpty("图形验证码", picCode);
		} catch (ValidationException e) {
			handleError(e);
			return;
		}
		showProgressDialog(null, true);

		AdminApi.isPhoneBound(phone, new Callback<IsPhoneHaveBinded>() {
			@Override
			public void onSuccess(IsPhoneHaveBinded result) {
				// Each link is null-checked, so a missing data object or a null isBinded counts as
				// not bound.
				if(result != null && result.data != null && result.data.isBinded != null && result.data.isBinded) {
					dismissProgressDialog();
					// An already bound number needs confirmation: "是" goes on to request the SMS
					// and "否" just closes the dialog.
					new AlertDialog.Builder(activity).setMessage("该手机号已绑定过易盘点账号，是否换绑至此账号？")
							.setPositiveButton("是", (dialog, which) -> enforcePortrait()).setNegativeButton("否", null)
							.show();
				} else {
					enforcePortrait();
				}

			}

			@Override
			public void onError(String msg, Integer code, IsPhoneHaveBinded data) {
				// A failed lookup does not block sending; it is logged and the SMS request goes
				// ahead.
				enforcePortrait();
				logError("获取手机号绑定状态失败");
			}
		});
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.activity_bind_phone);
		ButterKnife.bind(this);
		// The "isUpdate" extra defaults to false and switches the title and labels between first
		// binding and changing the number.
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		tvTitle.setText(isUpdate ? "修改绑定手机号" : "绑定手机号");
		cilActivityBindPhonePhone.setKeyText(true, isUpdate ? "新手机号：" : "手机号：");
		cilActivityBindPhonePhone.setValueHint(isUpdate ? "请输入新手机号" : "请输入手机号");
		cilActivityBindPhonePhone.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		cilActivityBindPhonePicCode.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		cilActivityBindPhoneSmsCode.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		// The countdown runs first, so a send made within the last minute still locks the button
		// when the screen is opened again.
		refreshSmsCountdown();
		refreshPicCode();
	}

	@OnClick({R.id.bt_activity_bind_phone_nextStep})
	public void nextStep() {
		// No request is made unless the phone format is valid and an SMS code is present;
		// handleError reports the first failure.
		String phone = cilActivityBindPhonePhone.getValueText();
		String smsCode = cilActivityBindPhoneSmsCode.getValueText();
		try {
			Validator.validateMobileNumber(phone);
			Validator.requireNotEmpty("短信验证码", smsCode);
		} catch (ValidationException e) {
			handleError(e);
			return;
		}
		// 下一步
		AdminApi.bindAdminPhone(phone, smsCode, new Callback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse result) {
				showToast(isUpdate ? "修改绑定手机号成功" : "绑定手机号成功");
				// On success the new number is cached under "user_phone" before the screen closes.
				// On error only the message is shown and the input stays.
				PrefsCache.putString(activity, "user_phone", phone);
				finish();// 关闭当前界面
			}

			@Override
			public void onError(String msg, Integer code, BaseResponse data) {
				showToast(msg);
			}
		});
	}

	/**
	 * Sends the phone, token and picture code to request an SMS code. It validates again because
	 * it is also reached from the dialog and from the lookup callbacks.
	 */
	public void enforcePortrait() {
		String phone = cilActivityBindPhonePhone.getValueText();
		String picCode = cilActivityBindPhonePicCode.getValueText();
		try {
			Validator.validateMobileNumber(phone);
			Validator.requireNotEmpty("图形验证码", picCode);
		} catch (ValidationException e) {
			handleError(e);
			return;
		}
		showProgressDialog(null, true);

		AdminApi.getBindPhoneCaptcha(phone, picCodeToken, picCode,
				new Callback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse result) {
						dismissProgressDialog();
						showToast("已发送");
						// The stored send time is what refreshSmsCountdown measures the 60 s
						// window from.
						PrefsCache.putLong(activity,
								"BindPhoneActivity_lastSmsCodeSendTime",
								System.currentTimeMillis());
						refreshSmsCountdown();
					}

					@Override
					public void onError(String msg, Integer code, BaseResponse data) {
						dismissProgressDialog();
						logError("短信验证码发送失败" + data);
						showToast(msg);
						// The picture captcha is reloaded after other failures but kept when the
						// code is PIC_CODE_ERROR or HAS_NO_NETWORK.
						if (!ResultCode.PIC_CODE_ERROR.getCode().equals(code)
								&& !ResultCode.HAS_NO_NETWORK.getCode().equals(code)) {
							refreshPicCode();
						}
					}
				});
	}

	/**
	 * Also runs when the captcha image is clicked. The current millisecond time becomes the token,
	 * so each load uses a new URL. The typed picture code is cleared because it belonged to the
	 * previous image.
	 */
	@OnClick(R.id.iv_activity_bind_phone_picCode)
	public void refreshPicCode() {
		picCodeToken = System.currentTimeMillis() + "";
		PhotoLoader.with(activity).load(AdminApi.captchaUrl(picCodeToken),
				ivActivityBindPhonePicCode);
		cilActivityBindPhonePicCode.setValueTextOnly("");
	}
}
