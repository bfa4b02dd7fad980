package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.BooleanResponse;
import cn.renvorix.cloud.assets.entity.Response.FuzzyUserResponse;
import cn.renvorix.cloud.assets.entity.Response.IsPhoneHaveBinded;
import cn.renvorix.cloud.assets.entity.Response.LoginResponse;
import cn.renvorix.cloud.assets.entity.user.MallAccountResponse;
import cn.renvorix.cloud.assets.entity.user.RegisterResponse;
import cn.renvorix.cloud.assets.entity.user.ResponseGetAdminBelongCompany;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.AppUtils;
import cn.renvorix.library.util.PrefsCache;

import java.util.List;
import java.util.Map;

/**
 * Calls under /api/admin. Each method posts tokenParams() plus its own fields to basePath plus a
 * suffix.
 */
public class AdminApi extends NetApi {
    private static String basePath = "/api/admin";

    /**
     * Also sends the push device id stored under "ali_push_device_token". dingLogin and changeUser
     * send the same value.
     */
    public static void loginByPhone(String phone, String smsCode, Boolean autoRegister, Callback<LoginResponse> callback) {
        postAsync(basePath + "/guest/phoneLoginAndRegister",
                tokenParams()
                        .param("phone", phone)
                        .param("smsCode", smsCode)
                        .param("autoRegister", autoRegister)
                        .param("pushDeviceId", PrefsCache.getString2(AppContext.getContext(), "ali_push_device_token")),
                LoginResponse.class, callback);
    }

    /**
     * captchaKey is the same key used to build captchaUrl, and captchaCode is what the user typed
     * from that image.
     */
    public static void requestResetPasswordSms(String phone, String captchaKey, String captchaCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/getResetPwdSmsCode",
                tokenParams().param("phone", phone)
                .param("captchaKey",captchaKey).
                        param("captchaCode",captchaCode),
                BaseResponse.class, callback);
    }

    /**
     * appChannel comes from AppUtils.getChannel. updateRegisterInfo and registerAccount send it as
     * well.
     */
    public static void mallRegister(String account, String password, String phone, String companyName,String mallToken,Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/mallRegister",
                tokenParams().param("account", account)
                        .param("password", password)
                        .param("phone", phone)
                        .param("companyName", companyName)
                        .param("mallToken", mallToken)
                        .param("appChannel", AppUtils.getChannel(AppContext.getContext())),
                BaseResponse.class, callback);
    }

    public static void updateRegisterInfo(String cacheKey, String password, String companyName,
                                          String contactsName, String email, Number companySize, String userPosition, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/updateRegisterInfo",
                tokenParams().param("cacheKey", cacheKey)
                        .param("password", password)
                        .param("companyName", companyName)
                        .param("contactsName", contactsName)
                        .param("email", email)
                        .param("companySize", companySize)
                        .param("userPosition", userPosition)
                        .param("appChannel", AppUtils.getChannel(AppContext.getContext())),
                BaseResponse.class, callback);
    }



    public static void registerAccount(String account, String password, String phone, String smsCode,
                                       String companyName, String contactsName, String email, Number companySize, String userPosition, Callback<RegisterResponse> callback) {
        postAsync(basePath + "/guest/register",
                tokenParams()
                        .param("account", account)
                        .param("password", password)
                        .param("phone", phone)
                        .param("smsCode", smsCode)
                        .param("companyName", companyName)
                        .param("contactsName", contactsName)
                        .param("email", email)
                        .param("companySize", companySize)
                        .param("userPosition", userPosition)
                        .param("appChannel", AppUtils.getChannel(AppContext.getContext())),
                RegisterResponse.class, callback);
    }

    /**
     * Every entry of retainParams is sent as an extra field next to code.
     */
    public static void dingLogin(String code, Map<String, ?> retainParams, Callback<LoginResponse> callback) {
        postAsync(basePath + "/guest/dingLogin",
                tokenParams().param("code", code)
                        .params(retainParams)
                        .param("pushDeviceId", PrefsCache.getString2(AppContext.getContext(), "ali_push_device_token")),
                LoginResponse.class, callback);
    }

    public static void leaveUser(List<Long> userIdList, Callback<BaseResponse> callback) {
        // The whole id list is sent as one "userIdList" field.
        postAsync(basePath + "/leaveUser", tokenParams().param("userIdList", userIdList), BaseResponse.class, callback);
    }

    public static void updateAdminPassword(String oldPassword, String newPassword, Callback<BaseResponse> callback) {
        postAsync(basePath + "/updateAdminPassword", tokenParams()
                .param("oldPassword", oldPassword).param("newPassword", newPassword), BaseResponse.class, callback);
    }

    /**
     * newPassword is sent under the key "password", not "newPassword".
     */
    public static void resetAdminPassword(String phone, String smsCode, String newPassword, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/resetAdminPassword", tokenParams()
                .param("phone", phone).param("smsCode", smsCode).param("password", newPassword), BaseResponse.class, callback);
    }

    /**
     * containPhone picks between two endpoints. This goes through requestWithCache rather than
     * postAsync.
     */
    public static void fuzzyQueryUser(boolean containPhone, String input, Callback<FuzzyUserResponse> callback) {
        String mapPath = containPhone ? "/fuzzyQueryUser" : "/fuzzyQueryUserRidOfAuthority";
        NetApi.requestWithCache(basePath + mapPath, tokenParams()
                .param("input", input), FuzzyUserResponse.class, callback);
    }

    /**
     * Returns a URL and sends nothing. The path is written out in full, so changing basePath does
     * not change it.
     */
    public static String captchaUrl(String captchaKey) {
        return  AppConfig.serverAddress + "/api/admin/guest/getCaptcha?captchaKey=" + captchaKey;
    }

    public static void changeUser(Long userId, Callback<LoginResponse> callback) {
        postAsync(basePath + "/changeUser", tokenParams()
                .param("userId", userId)
                .param("pushDeviceId", PrefsCache.getString2(AppContext.getContext(), "ali_push_device_token")), LoginResponse.class, callback);
    }

    public static void isPhoneBound(String phone, Callback<IsPhoneHaveBinded> callback) {
        postAsync(basePath + "/guest/isPhoneHaveBinded", tokenParams().param("phone", phone), IsPhoneHaveBinded.class, callback);
    }

    public static void checkResetPwdSmsCode(String phone, String smsCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/checkResetPwdSmsCode", tokenParams()
                .param("phone", phone)
                .param("smsCode", smsCode), BaseResponse.class, callback);
    }

    public static void getBindPhoneCaptcha(String phone,String captchaKey, String captchaCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/getBindPhoneCaptcha",
                tokenParams().param("phone", phone).
                        param("captchaKey",captchaKey).param("captchaCode",captchaCode),
                BaseResponse.class, callback);
    }

    /**
     * Same as the reset-password captcha call, plus captchaSessionId.
     */
    public static void getPhoneLoginCaptcha(String phone,String captchaKey, String captchaCode,String captchaSessionId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/getPhoneLoginCaptcha",
                tokenParams().param("phone", phone).
                        param("captchaKey",captchaKey).param("captchaCode",captchaCode)
                        .param("captchaSessionId",captchaSessionId),
                BaseResponse.class, callback);
    }

    public static void isAccountExist(String account, Callback<BooleanResponse> callback) {
        postAsync(basePath + "/guest/isAccountExist", tokenParams().param("account", account), BooleanResponse.class, callback);
    }

    public static void bindAdminPhone(String phone, String smsCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/bindAdminPhone", tokenParams()
                .param("phone", phone)
                .param("smsCode", smsCode), BaseResponse.class, callback);
    }

    public static void getRegisterPhoneCaptcha(String phone,String captchaKey, String captchaCode, String captchaSessionId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/getRegisterPhoneCaptcha",
                tokenParams().param("phone", phone)
                        .param("captchaKey", captchaKey)
                        .param("captchaCode", captchaCode)
                        .param("captchaSessionId", captchaSessionId),
                BaseResponse.class, callback);
    }

    public static void isRootCompanyNameExist(String companyName, Callback<BooleanResponse> callback) {
        postAsync(basePath + "/guest/isRootCompanyNameExist", tokenParams().param("companyName", companyName), BooleanResponse.class, callback);

    }

    public static void mallOneKeyRegisterLogin(String mallUserName,String mallPassword, Callback<MallAccountResponse> callback) {
        postAsync(basePath + "/guest/mallOneKeyRegisterLogin",
                tokenParams()
                        .param("mallUserName", mallUserName)
                        .param("mallPassword", mallPassword),
                MallAccountResponse.class, callback);

    }

    public static void getAdminBelongCompany(Callback<ResponseGetAdminBelongCompany> callback){
        postAsync(basePath + "/getAdminBelongCompany",tokenParams(),ResponseGetAdminBelongCompany.class,callback);
    }
}
