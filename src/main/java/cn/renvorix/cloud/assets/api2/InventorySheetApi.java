/*
 * Builds requests for the inventory-sheet endpoints, each URL being the shared prefix plus an
 * action name and each body starting from tokenParams with the call's arguments added. The
 * blocking list overload returns the parsed DataResponse to a worker-thread caller. The callback
 * list overload builds no request here and passes the query to InventoryManager. The location
 * tree, category tree, display config and sheet status calls go through requestWithCache and give
 * their typed response to the supplied callback.
 */
package cn.renvorix.cloud.assets.api2;

import android.support.annotation.WorkerThread;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.exception.ServiceException;
import cn.renvorix.cloud.assets.entity.Response.CategoryListResponse;
import cn.renvorix.cloud.assets.entity.Response.DataResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryShowConfigResponse;
import cn.renvorix.cloud.assets.entity.Response.InventorySheetStatusResponse;
import cn.renvorix.cloud.assets.entity.Response.LocationListResponse;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;

import java.util.concurrent.ExecutionException;

public class InventorySheetApi extends NetApi {

    /**
     * Prefix shared by every action in this class, so each URL looks like
     * "/api/inventorySheet/getInventoryLocationTree".
     */
    private static String path = "/api/inventorySheet";


    /**
     * 查询盘点单列表
     *
     * @see InventoryManager#queryDetailPage
     */
    @WorkerThread
    public static DataResponse getInventorySheetList(String commonName, Long pageIndex, Long pageSize) throws ServiceException, InterruptedException, ExecutionException {
        // Blocks until the parsed DataResponse is ready, so it must stay off the main thread;
        // failures reach the caller as the declared ServiceException, InterruptedException or
        // ExecutionException.
        return postSync(path + "/getInventorySheetList", tokenParams()
                .put("commonName", commonName)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), DataResponse.class);
    }

    public static void getInventoryLocationTree(Long inventorySheetId, String name, Callback<LocationListResponse> callback) {
        // The name argument is sent under the key "input" rather than "name"; the category tree
        // call below uses the same key.
        requestWithCache(path + "/getInventoryLocationTree", tokenParams()
                .put("inventorySheetId", inventorySheetId)
                .put("input", name), LocationListResponse.class, callback);
    }

    public static void getInventoryCategoryTree(Long inventorySheetId, String name, Callback<CategoryListResponse> callback) {

        requestWithCache(path + "/getInventoryCategoryTree", tokenParams()
                .put("inventorySheetId", inventorySheetId)
                .put("input", name), CategoryListResponse.class, callback);

    }

    public static void getInventoryShowInfoConfig(Long inventorySheetId, Callback<InventoryShowConfigResponse> callback) {
        requestWithCache(path + "/getInventoryShowInfoConfig", tokenParams()
                .put("inventorySheetId", inventorySheetId), InventoryShowConfigResponse.class, callback);
    }

    public static void getInventorySheetList(String commonName, Long pageIndex, Long pageSize, Callback<DataResponse> callback) {
        // Unlike the blocking overload, no network request is built here: the name filter and
        // paging go straight to the InventoryManager singleton, which receives the callback.
        InventoryManager.getInstance().queryDetailPage(commonName, pageIndex, pageSize, callback);
    }

    public static void getInventorySheetStatus(Long inventorySheetId, Callback<InventorySheetStatusResponse> callback) {
        requestWithCache(path + "/getInventroySheetStatus", tokenParams()
                .put("inventorySheetId", inventorySheetId), InventorySheetStatusResponse.class, callback);
    }

}
