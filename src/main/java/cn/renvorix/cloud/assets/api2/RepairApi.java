/*
 * Wraps the repair-sheet endpoints under /api/repair. Each method chains the token parameters with
 * its fields and posts them through postAsync to a typed callback. Adding and updating a sheet
 * send the same fields, the update adding "id". Both carry asset card ids, a storageId and a List
 * of MaterialEntry objects, whereas ConsumeApi sends sheet details as a string. Selection and
 * paging calls find cards and sheets, and per-sheet calls cancel, delete or list details; another
 * call checks one card's repair state.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.material.MaterialEntry;
import cn.renvorix.cloud.assets.entity.repair.RepairListResponse;

import java.util.List;
import java.util.Map;

public class RepairApi extends NetApi {
    private static String basePath = "/api/repair";

    /**
     * Keep in step with addRepairSheet. detailInfos is a List<MaterialEntry> handed straight to
     * the parameter chain, so its wire form is decided there, not in this method.
     */
    public static void updateRepairSheet(Long id, Long reporter, Long operator, String repairContent, Double costAmount,
                                         List<Long> assetCardIdList, Integer repairStatus, Long storageId, List<MaterialEntry> detailInfos,
                                         Callback<BaseResponse> callback) {
        postAsync(basePath + "/updateRepairSheet", tokenParams()
                .put("id", id)
                .put("reporter", reporter)
                .put("operator", operator)
                .put("repairContent", repairContent)
                .put("costAmount", costAmount)
                .put("assetCardIdList", assetCardIdList)
                .put("repairStatus", repairStatus)
                .put("storageId", storageId)
                .put("detailInfos", detailInfos), BaseResponse.class, callback);
    }


    /**
     * Replies with MessageCountResponse, while updateRepairSheet replies with BaseResponse.
     */
    public static void addRepairSheet(Long reporter, Long operator, String repairContent, Double costAmount,
                                      List<Long> assetCardIdList, Integer repairStatus, Long storageId, List<MaterialEntry> detailInfos,
                                      Callback<MessageCountResponse> callback) {
        postAsync(basePath + "/addRepairSheet", tokenParams()
                .put("reporter", reporter)
                .put("operator", operator)
                .put("repairContent", repairContent)
                .put("costAmount", costAmount)
                .put("assetCardIdList", assetCardIdList)
                .put("repairStatus", repairStatus)
                .put("storageId", storageId)
                .put("detailInfos", detailInfos), MessageCountResponse.class, callback);
    }


    /**
     * rememberResult is a Boolean forwarded as given, together with the category ids,
     * already-chosen card ids, keyword and paging fields.
     */
    public static void queryUnSelectedRepairAssetList(List<Long> categoryIdList, List<Long> filterAssetIdList, String queryWord,
                                                      Boolean rememberResult, Long pageIndex, Long pageSize, Callback<AssetListResponse> callback) {
        postAsync(basePath + "/queryUnSelectedRepairAssetList", tokenParams()
                .put("categoryIdList", categoryIdList)
                .put("filterAssetIdList", filterAssetIdList)
                .put("queryWord", queryWord)
                .put("rememberResult", rememberResult)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), AssetListResponse.class, callback);
    }

    /**
     * filterMap accepts values of any type and is merged first, before the keyword and paging
     * fields.
     */
    public static void queryRepairPage(Map<String, ?> filterMap, String queryWord, Long pageIndex, Long pageSize,
                                       Callback<RepairListResponse> callback) {
        postAsync(basePath + "/queryRepairPage", tokenParams()
                .putAll(filterMap)
                .put("queryWord", queryWord)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), RepairListResponse.class, callback);
    }


    /**
     * Delete and cancel share the "id" key but call different endpoints.
     */
    public static void deleteRepairSheet(Long id, Callback<BaseResponse> callback) {
        postAsync(basePath + "/deleteRepairSheet", tokenParams()
                .put("id", id), BaseResponse.class, callback);
    }


    public static void cancelRepairSheet(Long id, Callback<BaseResponse> callback) {
        postAsync(basePath + "/cancelRepairSheet", tokenParams()
                .put("id", id), BaseResponse.class, callback);
    }


    /**
     * Keyed by "repairSheetId" rather than "id" as in delete and cancel, and answers with an
     * AssetListResponse.
     */
    public static void queryRepairSheetDetailList(Long repairSheetId, Callback<AssetListResponse> callback) {
        postAsync(basePath + "/queryRepairSheetDetailList", tokenParams()
                .put("repairSheetId", repairSheetId), AssetListResponse.class, callback);
    }


    /**
     * Checks one card by assetCardId; the answer arrives as AssetCardResponse2.
     */
    public static void isCardInRepair(Long assetCardId, Callback<AssetCardResponse2> callback) {
        postAsync(basePath + "/isCardInRepair", tokenParams()
                .put("assetCardId", assetCardId), AssetCardResponse2.class, callback);
    }
}
