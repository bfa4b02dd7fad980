/*
 * Posts approval actions and list queries to /api/approval through the inherited postAsync, each
 * starting from tokenParams(). Reject and confirm send the same three identifiers, and confirm
 * adds a signature image URL.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.approval.ApprovalPage;

import java.util.List;
import java.util.Map;

public class ApprovalApi extends NetApi {
    private static String basePath = "/api/approval";


    /**
     * Keys differ from argument names: approvalLogId goes out as approvalId, approvalLogType as
     * approvalType, and approvalId as targetId.
     */
    public static void rejectApproval(Long approvalLogId, Integer approvalLogType, Long approvalId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/approvalReject", tokenParams()
                .put("approvalId", approvalLogId)
                .put("approvalType", approvalLogType)
                .put("targetId", approvalId), BaseResponse.class, callback);
    }

    /**
     * Same key mapping as rejectApproval, plus signImgUrl.
     */
    public static void confirmApproval(Long approvalLogId, Integer approvalLogType, Long approvalId, String signImgUrl, Callback<BaseResponse> callback) {
        postAsync(basePath + "/approvalConfirm", tokenParams()
                .put("approvalId", approvalLogId)
                .put("approvalType", approvalLogType)
                .put("targetId", approvalId)
                .put("signImgUrl", signImgUrl), BaseResponse.class, callback);
    }

    /**
     * Copies every entry of fields into the parameters first, then adds pageIndex, pageSize and
     * the status list as given.
     */
    public static void queryApprovalList(Map<String,String> fields,List<Integer> approvalStatusList,Long pageIndex,Long pageSize, Callback<ApprovalPage> callback) {
        postAsync(basePath + "/queryApprovalList", tokenParams()
                .putAll(fields)
                .put("pageIndex",pageIndex)
                .put("pageSize",pageSize)
                .put("approvalStatusList",approvalStatusList), ApprovalPage.class, callback);
    }
}
