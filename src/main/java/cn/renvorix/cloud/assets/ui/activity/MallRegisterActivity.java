/*
 * Registers a user from an existing mall account in two steps on one screen. The visibility of the
 * account-info section decides the step. The first click checks the mall credentials; the second
 * submits the username, phone and company name. mallOneKeyRegisterLogin either sends an
 * already-bound account to login, or pre-fills the company step and stores mallToken for
 * mallRegister. Back from the company step returns to the account step instead of leaving the
 * screen.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.user.BooleanResponse;
import cn.renvorix.cloud.assets.entity.user.MallAccountResponse;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.PrefsCache;

/**
 * 使用商城账号注册
 */
public class MallRegisterActivity extends BaseActivity {
    @BindView(R.id.cil_activity_register_mallAccount)
    CommonItemLayout cilActivityRegisterMallAccount;// 商城账号
    @BindView(R.id.cil_activity_register_account)
    CommonItemLayout cilActivityRegisterAccount;// 登录账号
    @BindView(R.id.cil_activity_register_mallPassword)
    CommonItemLayout cilActivityRegisterMallPassword;// 商城密码
    @BindView(R.id.cil_activity_register_phone)
    CommonItemLayout cilActivityRegisterPhone;// 手机号
    @BindView(R.id.ll_activity_register_accountInfo)
    LinearLayout llActivityRegisterAccountInfo;// 账号信息
    @BindView(R.id.cil_activity_register_companyName)
    CommonItemLayout cilActivityRegisterCompanyName;// 公司名称
    @BindView(R.id.ll_activity_register_companyInfo)
    LinearLayout llActivityRegisterCompanyInfo;// 公司信息
    @BindView(R.id.bt_activity_register_nextStep)
    Button btActivityRegisterNextStep;// 下一步 / 同意并完成注册

    /**
     * Set only when step one finds an unbound mall account, then sent with the step-two
     * registration; it stays null if step two is reached another way.
     */
    private String mallToken;// 商城的token

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_mall_register);
        ButterKnife.bind(this);
        // Makes the phone field accept digits only.
        cilActivityRegisterPhone.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Runs after a 200 ms delay, once the layout is shown, and hides the keyboard using the
        // account field's edit text.
        postDelayed(() -> {
                hideKeyboard(cilActivityRegisterAccount.getValueEditText());
            },
            200);
    }

    /**
     * Both steps share this one button, so the handler branches on which section is visible rather
     * than tracking a step counter.
     */
    @OnClick(R.id.bt_activity_register_nextStep)
    public void nextStep()
    {
        // All five fields are read before the branch. In step two the mall account and password
        // still come from the now hidden first section, because hiding it keeps their text.
        String mallAccount = cilActivityRegisterMallAccount.getValueText();
        String mallPassword = cilActivityRegisterMallPassword.getValueText();
        String account = cilActivityRegisterAccount.getValueText();
        String companyName = cilActivityRegisterCompanyName.getValueText();
        String mobileNumber = cilActivityRegisterPhone.getValueText();
        if(llActivityRegisterAccountInfo.getVisibility() == View.VISIBLE)// 填写商城账号信息部分
        {
            // 校验商城账号，密码
            try{
                Validator.requireNotEmptyWithMessage("商城账号",mallAccount,"请输入商城账号");
                Validator.requireNotEmptyWithMessage("商城密码",mallPassword,"请输入商城密码");
            }catch(ValidationException ve){
                handleError(ve);
                return;
            }
            // On success the response either ends the flow or moves it to step two; on error only
            // a toast is shown and the user stays on step one.
            AdminApi.mallOneKeyRegisterLogin(mallAccount, mallPassword, new Callback<MallAccountResponse>() {
                @Override
                public void onSuccess(MallAccountResponse response) {
                    if(response.data.isBind){// 绑定过
                        new AlertDialog.Builder(activity).setMessage("账号已注册过，直接前往登录页")
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                            openActivity(LoginActivity.class);
                        }).show();
                    }else{// 未绑定过
                        // 去往下一步
                        switchStep(false);// 去往公司信息 完善部分
                        // 填充账号 公司信息
                        checkAccount(response.data.account);// 填充并检查账号
                        fillPhone(response.data.phone);// 填充手机号
                        checkCompanyName(response.data.companyName);// 填充并检查公司名
                        // The token from this response is kept for the later mallRegister call in
                        // the else branch below.
                        mallToken = response.data.mallToken;
                    }
                }

                @Override
                public void onError(String message, Integer code, MallAccountResponse rawResponse) {
                    showToast(message);
                }
            });
        }else{// 填写公司信息部分
            // 校验用户名、手机号、公司名称
            try{
                Validator.requireNotEmptyWithMessage("用户名", account,"请输入用户名");
                // The username format check is skipped when the username equals the mall account,
                // so a pre-filled mall account name passes with only the non-empty check.
                if(!account.equals(mallAccount))Validator.validateUsername(account);
                Validator.validateMobileNumber(mobileNumber);
                Validator.validateText("公司名称",false,30,companyName);
            }catch(ValidationException ve){
                handleError(ve);
                return;
            }
            // The mall password is sent as the new account's password and reused below as the
            // stored login password.
            AdminApi.mallRegister(account, mallPassword, mobileNumber, companyName, mallToken, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The same username and mall password go both into the bundle for
                    // LoginActivity and into PrefsCache, then this screen finishes so Back does
                    // not return to a completed form.
                    Bundle bundle = new Bundle();
                    bundle.putString("userName",account);
                    bundle.putString("userPassword",mallPassword);
                    PrefsCache.putString(activity,"userName",account);
                    PrefsCache.putString(activity,"userPassword",mallPassword);
                    openActivity(LoginActivity.class,bundle);
                    finish();
                }

                @Override
                public void onError(String message, Integer code, BaseResponse rawResponse) {

                    // Each known result code gets its own handling; any other code shows the
                    // server message unchanged.
                    if(ResultCode.SYSTEM_ACCOUNT_EXIST.getCode().equals(code)){// 账号已被注册
                        showError(message);
                        hideKeyboard(cilActivityRegisterAccount);
                    }else if(ResultCode.SYSTEM_PHONE_HAVE_BIND.getCode().equals(code)){// 手机号已注册，跳转到登录页
                        // The phone number travels to LoginActivity under "user_phone". The dialog
                        // does not finish this screen.
                        new AlertDialog.Builder(activity).setMessage("该手机号已注册过易盘点账号，请直接登录").setPositiveButton(R.string.ok,(dialog, which) -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_phone", mobileNumber);// 跳转到登录页
                            openActivity(LoginActivity.class, bundle);
                        }).show();
                    }else if(ResultCode.COMPANY_NAME_EXISTS.getCode().equals(code)){// 公司名称已经注册
                        showError("该企业名称已被注册");
                    }else{
                        showError(message);
                    }
                }
            });
        }
    }

    // 在公司信息界面返回时切回账号信息界面
    @Override
    public void onBackPressed() {
        // Only the company step intercepts Back; from the account step the normal activity Back
        // runs.
        if(llActivityRegisterCompanyInfo.getVisibility() == View.VISIBLE){
            switchStep(true);// 切换到账号信息界面
        }else{
            super.onBackPressed();
        }
    }

    // 查看注册协议
    @OnClick(R.id.tvb_activity_register_agreement)
    public void openRegisterAgreement() {
        new HttpViewActivity.Builder(activity)
            .setTitle("易盘点账户注册协议")
            .setLoadUri("file:///android_asset/register_agreement.html")
            .start();
    }

    // 切换到账号界面 或者 切换到公司信息界面
    private void switchStep(boolean isAccount)
    {
        // Toggles the two sections so exactly one is visible, and sets the button label for that
        // step.
        if (isAccount) {
            llActivityRegisterCompanyInfo.setVisibility(View.GONE);// 不显示公司信息
            llActivityRegisterAccountInfo.setVisibility(View.VISIBLE);;// 显示账号信息
            btActivityRegisterNextStep.setText("下一步");
        } else {
            llActivityRegisterAccountInfo.setVisibility(View.GONE);// 不显示账号信息
            llActivityRegisterCompanyInfo.setVisibility(View.VISIBLE);// 显示公司信息
            btActivityRegisterNextStep.setText("同意并完成注册");
        }
    }

    // 检查是否注册
    private void checkAccount(String account) {
        // The value is shown first. The field becomes editable only if the value is empty, is
        // already taken, or cannot be checked; otherwise its editable state is left as it was.
        cilActivityRegisterAccount.setValueTextOnly(account);
        if (TextUtils.isEmpty(account)) {
            cilActivityRegisterAccount.setValueEditable(true);
        } else {
            // The check is asynchronous, so the field may turn editable shortly after the step
            // switch. A false or null result leaves it unchanged.
            AdminApi.isAccountExist(account, new Callback<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse response) {
                    if (response.data != null && response.data) {// 账号已注册过
                        cilActivityRegisterAccount.setValueEditable(true);
                    }
                }

                @Override
                public void onError(String message, Integer code, BooleanResponse rawResponse) {
                    // A failed lookup is treated like a taken account, so the user can still
                    // change the value.
                    cilActivityRegisterAccount.setValueEditable(true);
                }
            });
        }
    }

    // 填充手机号
    private void fillPhone(String phone) {
        cilActivityRegisterPhone.setValueTextOnly(phone);
    }

    // 检查企业名是否注册
    private void checkCompanyName(String companyName) {
        // Works like checkAccount, but uses the company-name lookup instead.
        cilActivityRegisterCompanyName.setValueTextOnly(companyName);
        if (TextUtils.isEmpty(companyName)) {
            cilActivityRegisterCompanyName.setValueEditable(true);
        } else {
            AdminApi.isRootCompanyNameExist(companyName, new Callback<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse response) {
                    if (response.data != null && response.data) {// 企业名称已注册过
                        cilActivityRegisterCompanyName.setValueEditable(true);
                    }
                }

                @Override
                public void onError(String message, Integer code, BooleanResponse rawResponse) {
                    cilActivityRegisterCompanyName.setValueEditable(true);
                }
            });
        }
    }

    // 去往登录页
    @OnClick(R.id.tvb_activity_register_toLogin)
    public void toLogin() {
        // Finishing here drops the half-filled registration instead of leaving it on the back
        // stack.
        openActivity(LoginActivity.class);
        finish();
    }
}
