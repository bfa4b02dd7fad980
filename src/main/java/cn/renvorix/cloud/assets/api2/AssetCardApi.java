/*
 * Asset card requests under /api/assetCard: paged operation history, lookup by a scanned code, and
 * a check of which assets appear in operation sheets. Scanning is the only call that also works
 * offline, switching to the local InventoryManager when NetUtil reports no connection; the rest
 * always go through the inherited postAsync.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.asset.AssetScope;
import cn.renvorix.cloud.assets.entity.asset.MapResponse;
import cn.renvorix.cloud.assets.entity.asset.OperationLogResponse;
import cn.renvorix.cloud.assets.entity.Response.ScanResponse;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.NetUtil;

import java.util.List;

public class AssetCardApi extends NetApi {
    private static String basePath = "/api/assetCard";

    /**
     * assetId is sent as assetCardId, together with the page index and size.
     */
    public static void getAssetRecords(Long assetId, Number pageIndex, Number pageSize,
                                       Callback<OperationLogResponse> callback) {
        postAsync(basePath + "/getAssetRecords", tokenParams()
                .put("assetCardId", assetId)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), OperationLogResponse.class, callback);
    }

    /**
     * Online, input is sent as assetCode, scope as scanRange and isShowAll as unAuthorize.
     */
    public static void getAssetCardByScan(String input, AssetScope scope, Boolean isShowAll, Callback<ScanResponse> callback) {
        //无网络时从本地数据查询
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            // The local query gets the same input, scope and callback, but not isShowAll.
            InventoryManager.getInstance().queryScanResult(input, scope, callback);
        } else {
            postAsync(basePath + "/getAssetCardByScan", tokenParams()
                    .put("assetCode", input)
                    .put("scanRange", scope)
                    .put("unAuthorize", isShowAll), ScanResponse.class, callback);
        }
    }

    /**
     * The whole id list goes out under the single key assetCardId, and the reply is read as
     * MapResponse.
     */
    public static void findAssetInOperationSheet(List<Long> assetCardId, Callback<MapResponse> callback) {
        postAsync(basePath + "/findAssetInOperationSheet", tokenParams().put("assetCardId",assetCardId), MapResponse.class, callback);
    }

}
