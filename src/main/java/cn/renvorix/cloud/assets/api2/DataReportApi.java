/*
 * Requests the asset overview statistics for one company by posting its companyId with the token
 * parameters under /api/dataReport, with a StatisticsResponse returned through the callback.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.statistics.StatisticsResponse;

public class DataReportApi extends NetApi {

    private static String basePath = "/api/dataReport";


    public static void queryAssetOverview(Long companyId, Callback<StatisticsResponse> callback) {
        postAsync(basePath + "/queryAssetOverview", tokenParams().put("companyId", companyId), StatisticsResponse.class, callback);
    }

}
