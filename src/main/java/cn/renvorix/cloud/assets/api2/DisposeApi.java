/*
 * Wraps the asset-disposal order endpoints under /api/assetDispose. Each method builds a token
 * parameter chain and posts it with postAsync to a typed callback. Orders are created and edited
 * with the same fields, the edit adding disposeOrderId, and asset cards are referenced by Long id
 * lists. checkUnDisposeAsset and queryUnSelectedDisposeAssetList help with choosing cards for an
 * order. The list, detail, cancel and delete calls address orders by id.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.DisposeAssetListResult;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.dispose.DisposeDetailResponse;
import cn.renvorix.cloud.assets.entity.dispose.DisposeListResponse;

import java.util.List;
import java.util.Map;

public class DisposeApi extends NetApi {

    private static String basePath = "/api/assetDispose";

    /**
     * Creation replies with MessageCountResponse rather than BaseResponse, so its callback type
     * differs from the one updateDisposeOrder takes.
     */
    public static void addDisposeOrder(Long disposeType, Long operatorId, Double disposeAmount,
                                       String disposeRemark, List<Long> assetCardIdList, Callback<MessageCountResponse> callback) {
        postAsync(basePath + "/addDisposeOrder", tokenParams()
                .put("disposeType", disposeType)
                .put("operatorId", operatorId)
                .put("disposeAmount", disposeAmount)
                .put("disposeRemark", disposeRemark)
                .put("assetCardIdList", assetCardIdList), MessageCountResponse.class, callback);
    }


    /**
     * Body matches addDisposeOrder plus disposeOrderId. assetCardIdList goes out as a list value,
     * not as a joined id string like the ConsumeApi deletions.
     */
    public static void updateDisposeOrder(Long disposeOrderId, Long disposeType, Long operatorId, Double disposeAmount,
                                          String disposeRemark, List<Long> assetCardIdList, Callback<BaseResponse> callback) {
        postAsync(basePath + "/updateDisposeOrder", tokenParams()
                .put("disposeOrderId", disposeOrderId)
                .put("disposeType", disposeType)
                .put("operatorId", operatorId)
                .put("disposeAmount", disposeAmount)
                .put("disposeRemark", disposeRemark)
                .put("assetCardIdList", assetCardIdList), BaseResponse.class, callback);
    }


    /**
     * Sends the order id and the candidate card ids together in one request.
     */
    public static void checkUnDisposeAsset(Long disposeOrderId, List<Long> assetCardIdList, Callback<DisposeDetailResponse> callback) {
        postAsync(basePath + "/checkUnDisposeAsset", tokenParams()
                .put("disposeOrderId", disposeOrderId)
                .put("assetCardIdList", assetCardIdList), DisposeDetailResponse.class, callback);
    }


    /**
     * extraFilter is typed Map<String, ?>, so filter values need not be strings, unlike the
     * String-only filter maps in ConsumeApi.
     */
    public static void queryDisposeOrderList(String queryWord, Map<String, ?> extraFilter, Long pageIndex, Long pageSize, Callback<DisposeListResponse> callback) {
        postAsync(basePath + "/queryDisposeOrderList", tokenParams()
                .put("queryWord", queryWord)
                .putAll(extraFilter)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), DisposeListResponse.class, callback);
    }


    /**
     * filterAssetIdList carries the cards the caller already holds, alongside the category ids,
     * keyword and paging fields.
     */
    public static void queryUnSelectedDisposeAssetList(List<Long> categoryIdList, List<Long> filterAssetIdList, String queryWord, Long pageIndex, Long pageSize, Callback<AssetListResponse> callback) {
        postAsync(basePath + "/queryUnSelectedDisposeAssetList", tokenParams()
                .put("categoryIdList", categoryIdList)
                .put("filterAssetIdList", filterAssetIdList)
                .put("queryWord", queryWord)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), AssetListResponse.class, callback);
    }


    /**
     * Cancel and delete are separate endpoints taking the same disposeOrderId key.
     */
    public static void cancelDisposeOrder(Long disposeOrderId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/cancelDisposeOrder", tokenParams()
                .put("disposeOrderId", disposeOrderId), BaseResponse.class, callback);

    }


    public static void deleteDisposeOrder(Long disposeOrderId, Callback<BaseResponse> callback) {
        postAsync(basePath + "/deleteDisposeOrder", tokenParams()
                .put("disposeOrderId", disposeOrderId), BaseResponse.class, callback);
    }


    /**
     * Returns the cards of one order as DisposeAssetListResult, keyed by disposeOrderId.
     */
    public static void queryDisposeAssetList(Long disposeOrderId, Callback<DisposeAssetListResult> callback) {
        postAsync(basePath + "/queryDisposeAssetList", tokenParams()
                .put("disposeOrderId", disposeOrderId), DisposeAssetListResult.class, callback);
    }

}
