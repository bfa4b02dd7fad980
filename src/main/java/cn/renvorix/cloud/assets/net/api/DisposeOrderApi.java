/*
 * A thin entry point for disposal orders. Each method passes its arguments unchanged, along with
 * the caller's callback, to the matching DisposeApi call, and adds no checks or state of its own.
 * The list call forwards the search text, the filter map, the page index and the page size, while
 * cancel and delete take only the order id.
 */
package cn.renvorix.cloud.assets.net.api;

import cn.renvorix.cloud.assets.api2.DisposeApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.dispose.DisposeListResponse;
import cn.renvorix.cloud.assets.net.ResponseCallback;

import java.util.Map;

/**
 * 处置单接口，交由 DisposeApi 请求.
 */
public class DisposeOrderApi {

    public static void getDisposeOrderList(String queryWord, Map<String, String> filter, Long pageIndex, Long pageSize, ResponseCallback<DisposeListResponse> callback) {
        DisposeApi.queryDisposeOrderList(queryWord, filter, pageIndex, pageSize, callback);
    }

    public static void cancelDisposeOrder(Long disposeOrderId, ResponseCallback<BaseResponse> callback) {
        DisposeApi.cancelDisposeOrder(disposeOrderId, callback);
    }

    public static void deleteDisposeOrder(Long disposeOrderId, ResponseCallback<BaseResponse> callback) {
        DisposeApi.deleteDisposeOrder(disposeOrderId, callback);
    }
}
