/*
 * Builds and sends the app's server requests. Each endpoint method starts a RequestParams from the
 * stored login token, adds its own fields, and passes it to one of three posting helpers. Each
 * helper puts device defaults first, encrypts the whole query string into a single "param" form
 * field and sends it to NetController at the configured server address. postAsync also times each
 * call and reports it through LogReport; postFresh hands the caller's callback straight to
 * NetController, and postSync blocks for the result. requestWithCache writes successful responses
 * to a disk cache keyed by URL and query string and replays them when the device is offline, and
 * parseResponse turns an encrypted response envelope back into a typed object.
 */
package cn.renvorix.cloud.assets.api;

import android.os.Build;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.entity.Response.AssetCardIdResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanySignNoteResponse;
import cn.renvorix.cloud.assets.entity.Response.LoginResponse;
import cn.renvorix.cloud.assets.entity.Response.TemplateListResponse;
import cn.renvorix.cloud.assets.entity.Response.TokenResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetSaveResponse;
import cn.renvorix.cloud.assets.entity.Response.ReceiverSaveResponse;
import cn.renvorix.cloud.assets.entity.Response.UserSaveResponse;
import cn.renvorix.cloud.assets.entity.Response.PictureResponse;
import cn.renvorix.cloud.assets.entity.Response.AdminListResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.PageResponse;
import cn.renvorix.cloud.assets.entity.Response.SourceTypeListResponse;
import cn.renvorix.cloud.assets.entity.Response.StatusPageResponse;
import cn.renvorix.cloud.assets.entity.Response.CategoryListResponse;
import cn.renvorix.cloud.assets.entity.Response.SignatureConfigResponse;
import cn.renvorix.cloud.assets.entity.Response.PermissionResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.Response.UserInfoResponse;
import cn.renvorix.cloud.assets.entity.Response.DepartmentListResponse2;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.BrandResponse;
import cn.renvorix.cloud.assets.entity.Response.CountResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanyContactResponse;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.field.FieldListResult;
import cn.renvorix.cloud.assets.entity.field.SelectItemResult;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.user.BooleanResponse;
import cn.renvorix.cloud.assets.entity.user.CurrentCustomerInfo;
import cn.renvorix.cloud.assets.entity.user.SwitchDemoAccountResponse;
import cn.renvorix.cloud.assets.exception.ServiceException;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.cloud.assets.util.CryptoUtils;
import cn.renvorix.cloud.assets.util.DeviceParams;
import cn.renvorix.library.util.ACache;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.moile.logreport.LogReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 接口请求，默认都有设备信息
 */
public class NetApi {

    /**
     * Blocking variant that returns the parsed response on the calling thread, so it must not be
     * called from the main thread. Any ServiceException, interruption or execution failure from
     * NetController reaches the caller. Nothing goes through reportRequest or the analytics
     * tracker.
     */
    public static <T extends BaseResponse> T postSync(String url, RequestParams p, Class<T> clazz) throws ServiceException, InterruptedException, ExecutionException {
        // A fresh set of device parameters is built on every call, and the caller's entries are
        // added after it, so every request carries the device fields as well as its own.
        RequestParams params = defaultParams().putAll(p.getParams());
        LogUtils.debug("NetApi", String.format("url:%s\nparams:%s", url, params.toJson()));

        Map<String, String> formData = new HashMap<>();
        // The server receives one form field whose value is the encrypted query string, so none of
        // the individual parameters travel as separate form fields.
        formData.put("param", encrypt(params.toQueryString()));

        // The cast is unchecked; the concrete type depends only on the clazz passed to
        // NetController.
        return (T) NetController.sendSync(AppConfig.serverAddress + url, formData, clazz);
    }

    /**
     * Standard asynchronous post used by most endpoints. It wraps the caller's callback so that
     * every outcome is timed and reported before the caller hears of it.
     */
    public static <T extends BaseResponse> void postAsync(final String url, RequestParams p, final Class<T> clazz, final Callback<T> callback) {
        final RequestParams params = defaultParams().putAll(p.getParams());
        // For the login URL the parameter dump is replaced by an empty string, so the password
        // does not reach the debug log.
        LogUtils.debug("NetApi", String.format("url:%s\nparams:%s", url, "/api/admin/login".equals(url) ? "" : params.toJson()));

        Map<String, String> formData = new HashMap<>();
        formData.put("param", encrypt(params.toQueryString()));

        NetController.sendFormAsync(AppConfig.serverAddress + url, formData, clazz, new Callback<T>() {
            // The start time is taken when the wrapper is created, just before the request is
            // queued, so the reported duration runs from sending to callback delivery.
            private long startTime = System.currentTimeMillis();

            @Override
            public void onSuccess(T response) {
                // A success is reported with status code 0. The request id is read only when a
                // response object exists.
                reportRequest("POST", url, params, System.currentTimeMillis() - startTime, 0, response == null ? null : response.requestId, null);
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void onError(String msg, Integer code, T response) {
                // A missing code is reported as -999 so the integer status field always has a
                // value. The caller then receives null in place of the response, so callers can
                // rely only on msg and code.
                reportRequest("POST", url, params, System.currentTimeMillis() - startTime, code == null ? -999 : code, response == null ? null : response.requestId, msg);
                if (callback != null) callback.onError(msg, code, null);
            }
        });

        // Runs once per call as soon as the request is queued, before any response, so it counts
        // attempts whatever their outcome.
        AnalyticsHelper.trackRequest(url);
    }

    /**
     * Encodes the request exactly like postAsync but passes the caller's callback directly to
     * NetController.sendAsync. Calls made this way never go through reportRequest or its timing.
     */
    public static <T extends BaseResponse> void postFresh(final String url, RequestParams p, final Class<T> clazz, final Callback<T> callback) {
        final RequestParams params = defaultParams().putAll(p.getParams());
        LogUtils.debug("NetApi", String.format("url:%s\nparams:%s", url, params.toJson()));

        Map<String, String> formData = new HashMap<>();
        formData.put("param", encrypt(params.toQueryString()));

        NetController.sendAsync(AppConfig.serverAddress + url, formData, clazz, callback);

        AnalyticsHelper.trackRequest(url);
    }


    /**
     * companyId is added with putRequired instead of put, and the declared MissingParamException
     * can only arise while the parameters are being built. At that point postAsync has not been
     * reached, so no request is sent.
     */
    public static void getDepartmentListByCompanyId(Long companyId, Callback<DepartmentListResponse2> callback) throws RequestParams.MissingParamException {
        String url = "/api/company/getDepartmentListByCompanyId";
        postAsync(url, tokenParams().putRequired("companyId", companyId), DepartmentListResponse2.class, callback);
    }

    /**
     * 携带登录token的请求参数
     */
    public static RequestParams tokenParams() {
        // The token is read from preferences on every call, so the first request after a login or
        // logout uses the newly stored value without restarting anything.
        return new RequestParams().put("token", PrefsCache.getString(AppContext.getContext(), "token"));
    }

    /**
     * Convenience overload for a login without a captcha; it sends a null key and a null code.
     */
    public static void login(String name, String password, Callback<TokenResponse> callback) {
        login(name, password, null, null, callback);
    }

    /**
     * The stored push device token is sent with the credentials, along with the fixed flag
     * isNew=true. Because the URL is the login path, postAsync keeps these parameters out of its
     * debug log and reportRequest strips the password before reporting.
     */
    public static void login(String username, String password, String key, String code, Callback<TokenResponse> callback) {
        String url = "/api/admin/login";
        postAsync(url, tokenParams().put("userName", username).put("password", password)
                .put("isNew", true).put("captchaKey", key).put("captchaCode", code)
                .put("pushDeviceId", PrefsCache.getString(AppContext.getContext(), "ali_push_device_token")), TokenResponse.class, callback);
    }

    /**
     * Sends the same request as the five-argument login, plus returnMap=true, and parses the reply
     * as LoginResponse instead of TokenResponse.
     */
    public static void loginDetailed(String username, String password, String key, String code, Callback<LoginResponse> callback) {
        String url = "/api/admin/login";
        postAsync(url, tokenParams().put("userName", username).put("password", password)
                .put("isNew", true).put("returnMap", true).put("captchaKey", key).put("captchaCode", code)
                .put("pushDeviceId", PrefsCache.getString(AppContext.getContext(), "ali_push_device_token")), LoginResponse.class, callback);
    }

    /**
     * Sends the push device token with the logout so the server gets the same value that login
     * sent.
     */
    public static void logout(Callback<BaseResponse> callback) {
        String url = "/api/admin/logout";
        postAsync(url, tokenParams().put("pushDeviceId",
                PrefsCache.getString(AppContext.getContext(), "ali_push_device_token")), BaseResponse.class, callback);
    }

    public static void getCompanySignNote(Integer type, Callback<CompanySignNoteResponse> callback) {
        String url = "/api/signatureConfig/getCompanySignNoteV2";
        postAsync(url, tokenParams().put("type", type), CompanySignNoteResponse.class, callback);
    }

    /**
     * Goes through postFresh, so this call is not timed or reported. On success the caller's
     * callback runs first, and only then is the permission map saved under "user_permissions". A
     * caller that reads that preference inside onSuccess therefore still sees the previous value.
     */
    public static void getUserPermissions(Callback<PermissionResponse> callback) {
        String url = "/api/admin/getCurUserAuthMap";
        postFresh(url, tokenParams(), PermissionResponse.class, new Callback<PermissionResponse>() {
            @Override
            public void onSuccess(PermissionResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
                if (response.data != null && response.data.permissions != null) {
                    PrefsCache.putString(AppContext.getContext(), "user_permissions", JsonUtils.toJson(response.data.permissions));
                } else {
                    // When the response carries no permissions, the stored value is overwritten
                    // with an empty string rather than left alone, so a set saved by an earlier
                    // session does not survive.
                    PrefsCache.putString(AppContext.getContext(), "user_permissions", "");
                }
            }

            @Override
            public void onError(String msg, Integer code, PermissionResponse response) {
                // On failure the stored permissions are left untouched, so the last saved set
                // stays in effect.
                if (callback != null) {
                    callback.onError(msg, code, null);
                }
            }
        });
    }

    public static void getCurrentUserInfo(Callback<UserInfoResponse> callback) {
        String url = "/api/admin/getCurUserInfo";
        postAsync(url, tokenParams(), UserInfoResponse.class, callback);
    }

    public static void getCurCompanySignatureConfig(Callback<SignatureConfigResponse> callback) {
        String url = "/api/signatureConfig/getCurCompanySignatureConfig";
        postAsync(url, tokenParams(), SignatureConfigResponse.class, callback);
    }

    public static void countAssetCardPrein(Callback<CountResponse> callback) {
        String url = "/api/assetCardPrein/countAssetCardPrein";
        postAsync(url, tokenParams(), CountResponse.class, callback);
    }

    /**
     * The id is sent under the key assetCardPreinId.
     */
    public static void getAssetCardPrein(Long id, Callback<AssetCardResponse2> callback) {
        String url = "/api/assetCardPrein/getAssetCardPrein";
        postAsync(url, tokenParams().put("assetCardPreinId", id), AssetCardResponse2.class, callback);
    }

    public static void checkDeviceCode(String deviceCode, Callback<AssetCardResponse2> callback) {
        String url = "/api/assetCard/checkDeviceCode";
        postAsync(url, tokenParams().put("deviceCode", deviceCode), AssetCardResponse2.class, callback);

    }

    /**
     * All three identifiers are sent as given; the method does not check which of them are
     * present.
     */
    public static void getAssetCard(Long assetCardId, String assetCode, Long companyId, Callback<AssetCardResponse2> callback) {
        String url = "/api/assetCard/getAssetCard";
        postAsync(url, tokenParams().put("assetCardId", assetCardId)
                .put("assetCode", assetCode).put("companyId", companyId), AssetCardResponse2.class, callback);
    }

    public static void getCompanyContactPhone(final Callback<CompanyContactResponse> callback) {
        String url = "/api/config/getContactPhone";
        postAsync(url, tokenParams(), CompanyContactResponse.class, callback);
    }

    /**
     * isAll chooses the endpoint: true asks for getCategoryTree, false for
     * getCategoryTreeRidOfAuthority.
     */
    public static void getCategoryList(boolean isAll, Callback<CategoryListResponse> callback) {
        String url = isAll ? "/api/assetCategory/getCategoryTree" : "/api/assetCategory/getCategoryTreeRidOfAuthority";
        postAsync(url, tokenParams(), CategoryListResponse.class, callback);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either falls back to the tree request. A
     * non-empty query such as "pc" goes to queryCategoryList, and isAll is sent under the key
     * filterDataPermissions.
     */
    public static void getCategoryList(boolean isAll, String query, Callback<CategoryListResponse> callback) {
        if (TextUtils.isEmpty(query)) {
            getCategoryList(isAll, callback);
        } else {
            String url = "/api/assetCategory/queryCategoryList";
            postAsync(url, tokenParams().put("queryWord", query).put("filterDataPermissions", isAll), CategoryListResponse.class, callback);
        }
    }

    public static void getCurUserCompanyList(Callback<CompanyListResponse> callback) {
        String url = "/api/admin/getCurUserCompanyList";
        postAsync(url, tokenParams(), CompanyListResponse.class, callback);
    }

    /**
     * Sent through requestWithCache, so an offline call can still receive the last stored list.
     */
    public static void getAssetSourceType(Callback<SourceTypeListResponse> callback) {
        String url = "/api/assetCard/getAssetSourceType";
        requestWithCache(url, tokenParams(), SourceTypeListResponse.class, callback);
    }

    public static void getAssetStatus(Callback<StatusPageResponse> callback) {
        String url = "/api/assetCard/getAssetStatus";
        postAsync(url, tokenParams(), StatusPageResponse.class, callback);
    }

    public static void getAdminUserList(Callback<AdminListResponse> callback) {
        String url = "/api/admin/getAdminUserList";
        postAsync(url, tokenParams(), AdminListResponse.class, callback);
    }

    /**
     * Several arguments are renamed on the wire: no becomes userCode, work_number becomes
     * personalNo, outId becomes outUserId and department_id becomes departmentId.
     */
    public static void saveUser(String user, String no, String phone, String email, Long company, Long department_id, String work_number, String outId, String remark, Callback<UserSaveResponse> callback) {
        String url = "/api/admin/saveUser";
        postAsync(url, tokenParams().put("name", user).put("userCode", no).put("phone", phone).put("email", email)
                .put("companyId", company).put("departmentId", department_id).put("personalNo", work_number)
                .put("outUserId", outId).put("remark", remark)
                , UserSaveResponse.class, callback);
    }

    /**
     * Also cached, so an offline call can replay the last stored answer.
     */
    public static void getIsAutoGenerateAssetCode(Callback<AssetCardIdResponse> callback) {
        requestWithCache("/api/assetCode/getIsAutoGenerateAssetCode", tokenParams(), AssetCardIdResponse.class, callback);
    }

    /**
     * Many arguments go out under different keys: agencyId becomes storeLocationId, signature
     * becomes operationSignImg, assetDataStatus becomes assetStatus, useUserId becomes userId,
     * deviceBrandName becomes deviceBrand, deviceFinalPrice becomes devicePrice,
     * maintenanceDueDate becomes maintenanceDeadline and maintenanceContactNote becomes
     * maintenanceNote. List arguments are passed as objects, and RequestParams decides how they
     * are serialized.
     */
    public static void saveAssetCard(String assetCode, Long assetCategoryId, Long companyId, String arrivalDate,
                                     Long sourceType, Long agencyId, Long adminId, List<String> imageIds, String signature, String remark,
                                     Long assetDataStatus, Long useUserId, String deviceCode, String deviceBrandName, String deviceModel,
                                     List<DeviceInfoItem> deviceInfo, List<DeviceInfoItem> globalDeviceInfo, Double deviceFinalPrice,
                                     Long assetCardPreinId, Long deviceStatus, String assetName, Integer usageLimit, String unit, String supplierName, String orderSn,
                                     Long useCompanyId, Long useDepartmentId, String contactPerson, String contactPhone,
                                     String maintenanceDueDate, String maintenanceContactNote, Long assetUseUserId,
                                     String assetReceiveTime, Callback<AssetSaveResponse> callback) {
        String url = "/api/assetCard/saveAssetCard";
        postAsync(url, tokenParams().put("assetCode", assetCode).put("categoryId", assetCategoryId)
                .put("companyId", companyId).put("arrivalDate", arrivalDate).put("sourceType", sourceType)
                .put("storeLocationId", agencyId).put("adminId", adminId).put("imgIds", imageIds).put("operationSignImg", signature)
                .put("remark", remark).put("assetStatus", assetDataStatus).put("userId", useUserId).put("deviceCode", deviceCode)
                .put("deviceBrand", deviceBrandName).put("deviceModel", deviceModel).put("deviceInfo", deviceInfo)
                .put("globalDeviceInfo", globalDeviceInfo).put("devicePrice", deviceFinalPrice)
                .put("assetCardPreinId", assetCardPreinId).put("deviceStatus", deviceStatus).put("assetName", assetName)
                .put("usageLimit", usageLimit).put("unit", unit).put("supplierName", supplierName).put("orderSn", orderSn)
                .put("useCompanyId", useCompanyId).put("useDepartmentId", useDepartmentId)
                .put("contactPerson", contactPerson).put("contactPhone", contactPhone)
                .put("maintenanceDeadline", maintenanceDueDate).put("maintenanceNote", maintenanceContactNote)
                .put("assetUseUserId", assetUseUserId).put("assetReceiveTime", assetReceiveTime)
                , AssetSaveResponse.class, callback);
    }

    /**
     * Arguments are renamed on the wire: no becomes userCode, company becomes companyId and
     * department_id becomes departmentId.
     */
    public static void saveOrUpdateReceiver(Long id, String user, String no, String email, Long company, Long department_id, Callback<ReceiverSaveResponse> callback) {
        String url = "/api/admin/saveOrUpdateReceiver";
        postAsync(url, tokenParams().put("id", id).put("name", user).put("id", id).put("userCode", no)
                .put("email", email).put("companyId", company).put("departmentId", department_id)
                , ReceiverSaveResponse.class, callback);
    }

    /**
     * The boolean is sent as needAll.
     */
    public static void fuzzyBrand(String brand, boolean all, Callback<BrandResponse> callback) {
        String url = "/api/brand/fuzzyBrand";
        postAsync(url, tokenParams().put("brand", brand).put("needAll", all), BrandResponse.class, callback);
    }

    /**
     * The category argument is sent as categoryId, and the brand as deviceBrandName.
     */
    public static void queryDeviceModel(Long deviceCategory, String brand, String queryWord, Callback<FieldListResult> callback) {
        String url = "/api/customField/queryDeviceModel";
        postAsync(url, tokenParams().put("categoryId", deviceCategory)
                .put("deviceBrandName", brand).put("queryWord", queryWord), FieldListResult.class, callback);
    }

    /**
     * Uses the same key mapping as saveAssetCard, adds assetCardId and leaves out
     * assetCardPreinId, so any key change in one usually has to be made in the other too. The
     * reply is parsed only as BaseResponse.
     */
    public static void updateAssetCard(Long assetCardId, String assetCode, Long assetCategoryId, Long companyId, String arrivalDate,
                                       Long sourceType, Long agencyId, Long adminId, List<String> imageIds, String signature, String remark,
                                       Long assetStatus, Long useUserId, String deviceCode, String deviceBrandName, String deviceModel,
                                       List<DeviceInfoItem> deviceInfo, List<DeviceInfoItem> globalDeviceInfo, Double deviceFinalPrice,
                                       Long deviceStatus, String assetName, Integer usageLimit, String unit, String supplierName, String orderSn,
                                       Long useCompanyId, Long useDepartmentId, String contactPerson, String contactPhone, String maintenanceDueDate,
                                       String maintenanceContactNote, Long assetUseUserId, String assetReceiveTime, Callback<BaseResponse> callback) {
        String url = "/api/assetCard/updateAssetCard";
        postAsync(url, tokenParams().put("assetCardId", assetCardId).put("assetCode", assetCode).put("categoryId", assetCategoryId)
                        .put("companyId", companyId).put("arrivalDate", arrivalDate).put("sourceType", sourceType)
                        .put("storeLocationId", agencyId).put("adminId", adminId).put("imgIds", imageIds).put("operationSignImg", signature)
                        .put("remark", remark).put("assetStatus", assetStatus).put("userId", useUserId).put("deviceCode", deviceCode)
                        .put("deviceBrand", deviceBrandName).put("deviceModel", deviceModel).put("deviceInfo", deviceInfo)
                        .put("globalDeviceInfo", globalDeviceInfo).put("devicePrice", deviceFinalPrice).put("deviceStatus", deviceStatus)
                        .put("assetName", assetName).put("usageLimit", usageLimit).put("unit", unit).put("supplierName", supplierName)
                        .put("orderSn", orderSn).put("useCompanyId", useCompanyId).put("useDepartmentId", useDepartmentId)
                        .put("contactPerson", contactPerson).put("contactPhone", contactPhone)
                        .put("maintenanceDeadline", maintenanceDueDate).put("maintenanceNote", maintenanceContactNote)
                        .put("assetUseUserId", assetUseUserId).put("assetReceiveTime", assetReceiveTime)
                , BaseResponse.class, callback);
    }

    /**
     * Be careful with the mapping: userId is sent as id, while the argument named id is sent as
     * companyId.
     */
    public static void updateUser(Long userId, String user, String no, String mobile, String email, Long id,
                                  Long department_id, String workNo, String outId, String remark, Callback<BaseResponse> callback) {
        String url = "/api/admin/updateUser";
        postAsync(url, tokenParams().put("id", userId).put("name", user)
                        .put("userCode", no).put("phone", mobile).put("email", email).put("companyId", id)
                        .put("departmentId", department_id).put("personalNo", workNo).put("outUserId", outId)
                        .put("remark", remark)
                , BaseResponse.class, callback);
    }

    /**
     * parentId and parentType go out alongside the search word; fieldCode selects the field being
     * searched.
     */
    public static void queryFieldValue(String fieldCode, String queryWord, Long parentId, Integer parentType, Callback<FieldListResult> callback) {
        String url = "/api/customField/queryFieldValue";
        postAsync(url, tokenParams().put("fieldCode", fieldCode).put("queryWord", queryWord).put("parentId", parentId).put("parentType", parentType), FieldListResult.class, callback);

    }

    /**
     * Cached per field code, because fieldCode is part of the query string that forms the cache
     * key.
     */
    public static void queryFieldConfig(String fieldCode, Callback<SelectItemResult> callback) {
        requestWithCache("/api/customField/queryFieldConfig", tokenParams().put("fieldCode", fieldCode), SelectItemResult.class, callback);
    }

    /**
     * Uses postFresh, so this check is not timed or reported through reportRequest.
     */
    public static void checkDemoAccount(Callback<BooleanResponse> callback) {
        String url = "/api/admin/checkDemoAccount";
        postFresh(url, tokenParams(), BooleanResponse.class, callback);
    }

    public static void switchDemoAccount(Integer accountType, Callback<SwitchDemoAccountResponse> callback) {
        String url = "/api/admin/switchDemoAccount";
        postAsync(url, tokenParams().put("accountType", accountType), SwitchDemoAccountResponse.class, callback);
    }

    /**
     * Also uses postFresh, so it bypasses the timing and reporting wrapper.
     */
    public static void getCurrentCustomerInfo(Callback<CurrentCustomerInfo> callback) {
        String url = "/api/payment/getCurrentCustomerInfo";
        postFresh(url, NetApi.tokenParams(), CurrentCustomerInfo.class, callback);
    }

    /**
     * current is sent as pageIndex and size as pageSize. size is a primitive long, so a page size
     * is always present.
     */
    public static void getTemplateList(Long categoryId, Long current, long size, Callback<TemplateListResponse> callback) {
        String url = "/api/template/getTemplateList";
        postAsync(url, tokenParams().put("categoryId", categoryId).put("pageIndex", current).put("pageSize", size), TemplateListResponse.class, callback);
    }

    /**
     * The device serial from Build.SERIAL is sent as deviceCode. eventSource is always 1.
     * moduleCode goes out as eventType, time as eventDuation (spelled exactly as the server key)
     * and eventTarget as extraInfo.
     */
    public static void collectDataInfo(Integer moduleCode, String pageTitle, String eventKey, String value, Long time, Integer eventTarget, Callback<BaseResponse> callback) {
        String url = "/api/collect/dataInfo";
        postAsync(url, tokenParams().put("deviceCode", Build.SERIAL).put("eventType", moduleCode)
                        .put("pageTitle", pageTitle).put("eventSource", 1).put("eventKey", eventKey)
                        .put("value", value).put("eventDuation", time).put("extraInfo", eventTarget)
                , BaseResponse.class, callback);
    }

    /**
     * Every posting helper starts from this object, so device fields are added before any caller
     * parameter.
     */
    public static RequestParams defaultParams() {
        return DeviceParams.buildParams();
    }

    /**
     * Uses a fixed key string that decrypt also uses; the two must stay identical or responses
     * cannot be read.
     */
    public static String encrypt(String content) {
        return CryptoUtils.encrypt(content, "ZWRpYW56dTEyMzQ1Njc4OQ==");
    }

    public static String decrypt(String content) {
        return CryptoUtils.decrypt(content, "ZWRpYW56dTEyMzQ1Njc4OQ==");
    }

    /**
     * Parses the outer envelope first. A non-empty data field is decrypted, and if the decrypted
     * text is valid JSON it is parsed into clazz. Otherwise a blank instance is created with the
     * no-argument constructor. For example, an envelope carrying a code but empty data yields a
     * new clazz object with that code copied in, so callers still see the status.
     */
    public static <T> T parseResponse(String responseStr, Class<T> clazz) {
        Object result = null;
        PictureResponse response = JsonUtils.fromJson(responseStr, PictureResponse.class);
        String data = null;
        if (!TextUtils.isEmpty(response.data)) {
            data = decrypt(response.data);
            LogUtils.debug("AesDecodeData：" + data);
        }
        if (!TextUtils.isEmpty(data) && JsonUtils.isValidJson(data)) {
            result = JsonUtils.fromJson(data, clazz);
        } else {
            try {
                // clazz needs an accessible no-argument constructor. If it has none, the exception
                // is printed and the method returns null.
                result = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The envelope's code, message and request id overwrite any same-named fields from the
        // decrypted body. A result that is not a BaseResponse keeps only the body.
        if (result instanceof BaseResponse) {
            ((BaseResponse) result).code = response.code;
            ((BaseResponse) result).message = response.message;
            ((BaseResponse) result).requestId = response.requestId;
        }
        return (T) result;
    }

    /**
     * One cache namespace is shared by every cached endpoint; entries differ only by their keys.
     */
    private static String getCacheName() {
        return "net_cache";
    }

    /**
     * 无网络时读取本地缓存，有网络时发起请求并缓存结果
     */
    public static <T extends BaseResponse> void requestCached(String url, final Class<T> clazz, final Callback<T> callback) {
        // Caches under a key built from the token-only parameters, so the stored token becomes
        // part of the key. After logging in with a different token, the old entries are no longer
        // found.
        RequestParams params = NetApi.tokenParams();
        requestWithCache(url, params, clazz, callback);
    }


    public static <T extends BaseResponse> void requestWithCache(final String url, final RequestParams params, final Class<T> clazz, final Callback<T> callback) {
        // The decision depends only on connectivity at call time. When a network is reported, the
        // cache is never read, even if the request then fails.
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            loadFromCache(url, params, clazz, callback);
        } else {
            postAsync(url, params, clazz, new Callback<T>() {
                @Override
                public void onSuccess(T response) {
                    // The key comes from the caller's params, not from the device-augmented copy
                    // that postAsync sends, so the device fields do not split the cache.
                    String key = buildCacheKey(url, params);
                    LogUtils.debug("download::cacheKey=" + key);
                    // The whole response object is stored as JSON. loadFromCache checks the stored
                    // code again, so an entry saved with a non-success code replays as an error.
                    ACache.get(AppContext.getContext(), getCacheName()).put(key, JsonUtils.toJson(response));
                    if (callback != null) callback.onSuccess(response);
                }

                @Override
                public void onError(String msg, Integer code, T response) {
                    // A live failure is not answered from the cache; the caller gets the error
                    // with a null response.
                    if (callback != null) callback.onError(msg, code, null);
                }
            });
        }
    }

    /**
     * Replays a stored response for the same URL and parameters. Every failure to produce one is
     * reported with the HAS_NO_NETWORK message and code.
     */
    private static <T extends BaseResponse> void loadFromCache(String url, RequestParams params, Class<T> clazz, Callback<T> callback) {
        String k = buildCacheKey(url, params);
        LogUtils.debug("load::cacheKey=" + k);
        String cacheResult = ACache.get(AppContext.getContext(), getCacheName()).getAsString(k);
        // No stored entry, or an empty one, means the request has never succeeded under this key.
        if (TextUtils.isEmpty(cacheResult)) {
            if (callback != null) callback.onError(ResultCode.HAS_NO_NETWORK.getMessage(), ResultCode.HAS_NO_NETWORK.getCode(), null);
        } else {
            T result = JsonUtils.fromJson(cacheResult, clazz);
            // A stored string that JsonUtils cannot turn into clazz is treated the same as a
            // missing entry.
            if (result == null) {
                if (callback != null) callback.onError(ResultCode.HAS_NO_NETWORK.getMessage(), ResultCode.HAS_NO_NETWORK.getCode(), null);
            } else {
                // Only a stored code that maps to ResultCode.SUCCESS is replayed as a success. Any
                // other stored code is passed on with its stored message.
                if (ResultCode.SUCCESS == ResultCode.fromCode(result.code)) {
                    if (callback != null) callback.onSuccess(result);
                } else {
                    if (callback != null) callback.onError(result.message, result.code, null);
                }
            }
        }
    }

    /**
     * The key is the url, a "?" and the params' query string, so any parameter difference yields a
     * separate entry.
     */
    private static String buildCacheKey(String url, RequestParams params) {
        return url + "?" + params.toQueryString();
    }

    /**
     * Runs from postAsync's callbacks, after the request has been sent, so removing the password
     * cannot change what went to the server. The removal happens before both outputs, so neither
     * the report nor the info log contains it.
     */
    private static void reportRequest(String method, String url, RequestParams params, long duration, int statusCode, String requestId, String message) {
        if ("/api/admin/login".equals(url)) {
            params.remove("password");
        }
        // LogReport receives the raw parameter map, while the info log writes the same parameters
        // as JSON.
        LogReport.logHttp(method, url, params.getParams(), duration, statusCode, requestId, message);
        LogUtils.info("NetApi", String.format("{_url:%s\n_params:%s\n_duration:%d\n_code:%d\n_message:%s", url, params.toJson(), duration, statusCode, message));
    }

    /**
     * The caller's filter map is added first and the named fields after it. propName is sent as
     * queryWord, current as pageIndex and pageSize under its own name.
     */
    public static void getAssetCardPreinList(Map<String, String> params, String propName, String deviceCode, String deviceBrandName, String deviceModel, Long current, Long pageSize, Callback<PageResponse> callback) {
        String url = "/api/assetCardPrein/getAssetCardPreinList";
        postAsync(url, tokenParams().putAll(params).put("queryWord", propName).put("deviceCode", deviceCode)
                .put("deviceBrand", deviceBrandName).put("deviceModel", deviceModel).put("pageIndex", current).put("pageSize", pageSize)
                , PageResponse.class, callback);
    }

    /**
     * The caller's map is added last here, after the named fields; how a repeated key ends up
     * depends on how RequestParams handles put and putAll on an existing key. The id argument is
     * sent as locationId.
     */
    public static void acceptAssetCard(List<Long> assetCardIds, Long id, String remark, Map<String, ?> params, Callback<BaseResponse> callback) {
        String url = "/api/assetCard/acceptAssetCard";
        postAsync(url, tokenParams().put("assetCardIds", assetCardIds).put("locationId", id).put("remark", remark).putAll(params), BaseResponse.class, callback);
    }

    /**
     * The excluded ids go out as filterAssetIdList, which is a different key from the
     * filterAssetCardIdList used by getAssetCardList.
     */
    public static void queryUnSelectedInAcceptAssetList(List<Long> ids, Map<String, String> params, Long current, Long size, Callback<AssetListResponse> callback) {
        String url = "/api/assetCard/queryUnSelectedInAcceptAssetList";
        postAsync(url, tokenParams().putAll(params).put("filterAssetIdList", ids).put("pageIndex", current).put("pageSize", size), AssetListResponse.class, callback);
    }

    /**
     * The id list is sent under the singular key assetCardId. beginDate becomes startDate, endDate
     * becomes expectReturnDate, agencyId becomes storeLocationId and signature becomes
     * operationSignImg.
     */
    public static void borrowAsset(List<Long> assetCardIds, Long userId, String beginDate, String endDate, String remark, Long agencyId, String signature, Map<String, ?> params, Callback<BaseResponse> callback) {
        String url = "/api/assetCard/borrowAsset";
        postAsync(url, tokenParams().put("assetCardId", assetCardIds).put("userId", userId)
                .put("startDate", beginDate).put("expectReturnDate", endDate)
                .put("remark", remark).put("storeLocationId", agencyId)
                .put("operationSignImg", signature).putAll(params), BaseResponse.class, callback);
    }

    /**
     * Builds the same parameters as borrowAsset except that no expected return date is sent.
     */
    public static void receiveAsset(List<Long> assetCardIds, Long userId, String beginDate, String remark, Long agencyId, String signature, Map<String, ?> params, Callback<BaseResponse> callback) {
        String url = "/api/assetCard/receiveAsset";
        postAsync(url, tokenParams().put("assetCardId", assetCardIds).put("userId", userId)
                .put("startDate", beginDate).put("remark", remark).put("storeLocationId", agencyId)
                .put("operationSignImg", signature).putAll(params), BaseResponse.class, callback);
    }

    /**
     * Builds the same parameters as receiveAsset and adds the isLeaveUser flag before the caller's
     * map.
     */
    public static void changeReceived(List<Long> assetCardIds, Long userId, String beginDate, String remark, Long agencyId, String signature, Boolean isLeaveUser, Map<String, ?> params, Callback<BaseResponse> callback) {
        String url = "/api/assetCard/changeReceived";
        postAsync(url, tokenParams().put("assetCardId", assetCardIds).put("userId", userId)
                .put("startDate", beginDate).put("remark", remark).put("storeLocationId", agencyId)
                .put("operationSignImg", signature).put("isLeaveUser", isLeaveUser)
                .putAll(params), BaseResponse.class, callback);
    }

    /**
     * id is sent as storeLocationId and date as returnDate, with the caller's map added last.
     */
    public static void returnAsset(List<Long> assetCardIds, Long id, Long adminId, String date, String remark, String signature, Boolean isLeaveUser, Map<String, ?> params, Callback<BaseResponse> callback) {
        String url = "/api/assetCard/returnAsset";
        postAsync(url, tokenParams().put("assetCardId", assetCardIds).put("storeLocationId", id)
                .put("adminId", adminId).put("returnDate", date)
                .put("remark", remark).put("operationSignImg", signature).put("isLeaveUser", isLeaveUser).putAll(params), BaseResponse.class, callback);
    }

    /**
     * The caller's map goes in after queryWord and the id filter but before the paging fields. ids
     * are sent as filterAssetCardIdList.
     */
    public static void getAssetCardList(String propName, List<Long> ids, Map<String, String> params, Long current, Long pageSize, Callback<AssetListResponse> callback) {
        String url = "/api/assetCard/getAssetCardList";
        postAsync(url, tokenParams().put("queryWord", propName).put("filterAssetCardIdList", ids).putAll(params).put("pageIndex", current).put("pageSize", pageSize), AssetListResponse.class, callback);
    }
}
