/*
 * Sends sign-record actions: rejecting or confirming a record, and paging through the record list
 * filtered by sign status, all posted asynchronously with the token parameters.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.sign.SignListResponse;

import java.util.List;
import java.util.Map;

public class SignRecordApi extends NetApi {

    private static String path = "/api/signRecord";

    public static void signReject(Long signRecordId, Integer fromUserType, Long storeLocationId, Callback<BaseResponse> callback) {
        // The caller's fromUserType goes out as signType and storeLocationId as targetId.
        // signConfirm below uses the same mapping and adds the signature image URL.
        postAsync(path + "/signReject", tokenParams()
                .put("signRecordId", signRecordId)
                .put("signType", fromUserType)
                .put("targetId", storeLocationId), BaseResponse.class, callback);
    }

    public static void signConfirm(Long signId, Integer fromUserType, Long storeLocationId, String signImgUrl, Callback<BaseResponse> callback) {
        postAsync(path + "/signConfirm", tokenParams()
                .put("signRecordId", signId)
                .put("signType", fromUserType)
                .put("targetId", storeLocationId)
                .put("signImgUrl", signImgUrl), BaseResponse.class, callback);
    }

    public static void querySignRecordList(Map<String, String> params, List<Integer> statusList, Long pageIndex, Long pageSize, Callback<SignListResponse> callback) {
        // The caller's filter map is merged first, then paging and the status list are added, with
        // the statuses sent under signStatusList.
        postAsync(path + "/querySignRecordList", tokenParams()
                .putAll(params)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .putList("signStatusList", statusList), SignListResponse.class, callback);
    }
}
