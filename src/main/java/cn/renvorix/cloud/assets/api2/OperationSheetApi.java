/*
 * Fetches one asset operation sheet's detail by posting sheetType and sheetId with the token
 * parameters to getAssetOperationSheetDetail, with an OrderResponse returned through the callback.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.asset.OrderResponse;

public class OperationSheetApi extends NetApi {
    private static String basePath = "/api/assetOperationSheet";


    public static void getOperationSheetDetail(Integer sheetType, Long sheetId, Callback<OrderResponse> callback) {
        postAsync(basePath + "/getAssetOperationSheetDetail", tokenParams()
                .put("sheetType", sheetType)
                .put("sheetId", sheetId), OrderResponse.class, callback);
    }

}
