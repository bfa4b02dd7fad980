/*
 * Wraps the admin and account endpoints under /api/admin: phone and code login, registration,
 * password reset and change, phone binding, captcha SMS requests and user lookup. Each method
 * starts a parameter builder from the inherited tokenParams() and adds its own fields with chained
 * put calls. It then hands the path, parameters, response class and callback to the inherited
 * postAsync, so results arrive later through the callback. fuzzyQueryUser goes through
 * requestWithCache instead, and captchaUrl only builds a string without sending anything.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.user.BooleanResponse;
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

public class AdminApi extends NetApi {
    /**
     * Prefix shared by every request here; captchaUrl writes the same prefix out itself.
     */
    private static String basePath = "/api/admin";

    /**
     * Phone and SMS code login; autoRegister is passed through as given, and the push device token
     * saved in PrefsCache is sent as pushDeviceId.
     */
    public static void loginByPhone(String phone, String smsCode, Boolean autoRegister, Callback<LoginResponse> callback) {
        postAsync(basePath + "/guest/phoneLoginAndRegister",
                tokenParams()
                        .put("phone", phone)
                        .put("smsCode", smsCode)
                        .put("autoRegister", autoRegister)
                        .put("pushDeviceId", PrefsCache.getString(AppContext.getContext(), "ali_push_device_token")),
                LoginResponse.class, callback);
    }

    /**
     * Password-reset SMS request; the captcha key and the user's captcha answer travel with the
     * phone number.
     */
    public static void requestResetPasswordSms(String phone, String captchaKey, String captchaCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/getResetPwdSmsCode",
                tokenParams().put("phone", phone)
                .put("captchaKey",captchaKey).
                        put("captchaCode",captchaCode),
                BaseResponse.class, callback);
    }

    /**
     * Registration carrying a mallToken; the install channel from AppUtils.getChannel is added as
     * appChannel.
     */
    public static void mallRegister(String account, String password, String phone, String companyName,String mallToken,Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/mallRegister",
                tokenParams().put("account", account)
                        .put("password", password)
                        .put("phone", phone)
                        .put("companyName", companyName)
                        .put("mallToken", mallToken)
                        .put("appChannel", AppUtils.getChannel(AppContext.getContext())),
                BaseResponse.class, callback);
    }

    /**
     * Sends cacheKey with the password, company and contact details, plus the same appChannel as
     * the other registration calls.
     */
    public static void updateRegisterInfo(String cacheKey, String password, String companyName,
                                          String contactsName, String email, Number companySize, String userPosition, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/updateRegisterInfo",
                tokenParams().put("cacheKey", cacheKey)
                        .put("password", password)
                        .put("companyName", companyName)
                        .put("contactsName", contactsName)
                        .put("email", email)
                        .put("companySize", companySize)
                        .put("userPosition", userPosition)
                        .put("appChannel", AppUtils.getChannel(AppContext.getContext())),
                BaseResponse.class, callback);
    }



    /**
     * Full registration in one request, including the SMS code for phone; the reply is read as
     * RegisterResponse instead of a plain BaseResponse.
     */
    public static void registerAccount(String account, String password, String phone, String smsCode,
                                       String companyName, String contactsName, String email, Number companySize, String userPosition, Callback<RegisterResponse> callback) {
        postAsync(basePath + "/guest/register",
                tokenParams()
                        .put("account", account)
                        .put("password", password)
                        .put("phone", phone)
                        .put("smsCode", smsCode)
                        .put("companyName", companyName)
                        .put("contactsName", contactsName)
                        .put("email", email)
                        .put("companySize", companySize)
                        .put("userPosition", userPosition)
                        .put("appChannel", AppUtils.getChannel(AppContext.getContext())),
                RegisterResponse.class, callback);
    }

    /**
     * Every entry of retainParams is merged in after code and before pushDeviceId is added.
     */
    public static void dingLogin(String code, Map<String, ?> retainParams, Callback<LoginResponse> callback) {
        postAsync(basePath + "/guest/dingLogin",
                tokenParams().put("code", code)
                        .putAll(retainParams)
                        .put("pushDeviceId", PrefsCache.getString(AppContext.getContext(), "ali_push_device_token")),
                LoginResponse.class, callback);
    }

    /**
     * The whole id list goes out under the single key userIdList; how a list is encoded is left to
     * the builder.
     */
    public static void leaveUser(List<Long> userIdList, Callback<BaseResponse> callback) {
        postAsync(basePath + "/leaveUser", tokenParams().put("userIdList", userIdList), BaseResponse.class, callback);
    }

    /**
     * Old and new password are sent as oldPassword and newPassword.
     */
    public static void updateAdminPassword(String oldPassword, String newPassword, Callback<BaseResponse> callback) {
        postAsync(basePath + "/updateAdminPassword", tokenParams()
                .put("oldPassword", oldPassword).put("newPassword", newPassword), BaseResponse.class, callback);
    }

    /**
     * The new password goes out under the key password, not newPassword as in updateAdminPassword.
     */
    public static void resetAdminPassword(String phone, String smsCode, String newPassword, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/resetAdminPassword", tokenParams()
                .put("phone", phone).put("smsCode", smsCode).put("password", newPassword), BaseResponse.class, callback);
    }

    /**
     * containPhone picks one of two search paths, and the call uses NetApi.requestWithCache
     * instead of postAsync. For example, false selects /api/admin/fuzzyQueryUserRidOfAuthority.
     */
    public static void fuzzyQueryUser(boolean containPhone, String input, Callback<FuzzyUserResponse> callback) {
        String mapPath = containPhone ? "/fuzzyQueryUser" : "/fuzzyQueryUserRidOfAuthority";
        NetApi.requestWithCache(basePath + mapPath, tokenParams()
                .put("input", input), FuzzyUserResponse.class, callback);
    }

    /**
     * Builds the captcha image address from AppConfig.serverAddress. captchaKey is appended as is,
     * so it must already be URL-safe.
     */
    public static String captchaUrl(String captchaKey) {
        return  AppConfig.serverAddress + "/api/admin/guest/getCaptcha?captchaKey=" + captchaKey;
    }

    /**
     * Posts the chosen userId together with the saved push device token and reads the reply as
     * LoginResponse.
     */
    public static void changeUser(Long userId, Callback<LoginResponse> callback) {
        postAsync(basePath + "/changeUser", tokenParams()
                .put("userId", userId)
                .put("pushDeviceId", PrefsCache.getString(AppContext.getContext(), "ali_push_device_token")), LoginResponse.class, callback);
    }

    /**
     * Sends only phone; the answer is parsed as IsPhoneHaveBinded.
     */
    public static void isPhoneBound(String phone, Callback<IsPhoneHaveBinded> callback) {
        postAsync(basePath + "/guest/isPhoneHaveBinded", tokenParams().put("phone", phone), IsPhoneHaveBinded.class, callback);
    }

    /**
     * Sends phone and SMS code without a new password; resetAdminPassword sends all three.
     */
    public static void checkResetPwdSmsCode(String phone, String smsCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/checkResetPwdSmsCode", tokenParams()
                .put("phone", phone)
                .put("smsCode", smsCode), BaseResponse.class, callback);
    }

    /**
     * Unlike the login and register captcha requests, this one sends no captchaSessionId, and its
     * path is outside /guest.
     */
    public static void getBindPhoneCaptcha(String phone,String captchaKey, String captchaCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/getBindPhoneCaptcha",
                tokenParams().put("phone", phone).
                        put("captchaKey",captchaKey).put("captchaCode",captchaCode),
                BaseResponse.class, callback);
    }

    /**
     * Login SMS request with the captcha key, the user's answer and captchaSessionId.
     */
    public static void getPhoneLoginCaptcha(String phone,String captchaKey, String captchaCode,String captchaSessionId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/getPhoneLoginCaptcha",
                tokenParams().put("phone", phone).
                        put("captchaKey",captchaKey).put("captchaCode",captchaCode)
                        .put("captchaSessionId",captchaSessionId),
                BaseResponse.class, callback);
    }

    /**
     * Sends account and reads a BooleanResponse.
     */
    public static void isAccountExist(String account, Callback<BooleanResponse> callback) {
        postAsync(basePath + "/guest/isAccountExist", tokenParams().put("account", account), BooleanResponse.class, callback);
    }

    /**
     * Sends phone and SMS code together; getBindPhoneCaptcha is the request that targets the same
     * phone-binding flow.
     */
    public static void bindAdminPhone(String phone, String smsCode, Callback<BaseResponse> callback) {
        postAsync(basePath + "/bindAdminPhone", tokenParams()
                .put("phone", phone)
                .put("smsCode", smsCode), BaseResponse.class, callback);
    }

    /**
     * Same four fields as getPhoneLoginCaptcha, posted to the registration path.
     */
    public static void getRegisterPhoneCaptcha(String phone,String captchaKey, String captchaCode, String captchaSessionId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/guest/getRegisterPhoneCaptcha",
                tokenParams().put("phone", phone)
                        .put("captchaKey", captchaKey)
                        .put("captchaCode", captchaCode)
                        .put("captchaSessionId", captchaSessionId),
                BaseResponse.class, callback);
    }

    /**
     * Sends companyName and reads a BooleanResponse.
     */
    public static void isRootCompanyNameExist(String companyName, Callback<BooleanResponse> callback) {
        postAsync(basePath + "/guest/isRootCompanyNameExist", tokenParams().put("companyName", companyName), BooleanResponse.class, callback);

    }

    /**
     * Mall credentials are sent as mallUserName and mallPassword in one call, and the reply is
     * read as MallAccountResponse.
     */
    public static void mallOneKeyRegisterLogin(String mallUserName,String mallPassword, Callback<MallAccountResponse> callback) {
        postAsync(basePath + "/guest/mallOneKeyRegisterLogin",
                tokenParams()
                        .put("mallUserName", mallUserName)
                        .put("mallPassword", mallPassword),
                MallAccountResponse.class, callback);

    }

    /**
     * No fields beyond what tokenParams() provides.
     */
    public static void getAdminBelongCompany(Callback<ResponseGetAdminBelongCompany> callback){
        postAsync(basePath + "/getAdminBelongCompany",tokenParams(),ResponseGetAdminBelongCompany.class,callback);
    }
}
