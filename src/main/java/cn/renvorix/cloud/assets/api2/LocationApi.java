/*
 * Requests storage-location data, either as a full tree or as a keyword-filtered list, and
 * delivers it asynchronously to the callback.
 */
package cn.renvorix.cloud.assets.api2;

import android.text.TextUtils;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.LocationListResponse;

public class LocationApi extends NetApi {

    private static String path = "/api/location";

    public static void queryLocationTree(boolean filterDataPermissions, Callback<LocationListResponse> callback) {
        // The flag chooses the endpoint and is not sent in the body: true uses queryLocationTree,
        // false uses queryLocationTreeRidOfAuthority.
        String url = path + (filterDataPermissions ? "/queryLocationTree" : "/queryLocationTreeRidOfAuthority");
        postAsync(url, tokenParams(), LocationListResponse.class, callback);
    }

    public static void searchLocationList(boolean filterDataPermissions, String queryWord, Callback<LocationListResponse> callback) {
        // A null or empty query falls back to the full tree, where the flag picks the endpoint.
        // With a query, the flag is sent as the filterDataPermissions field of queryLocationList
        // instead.
        if (TextUtils.isEmpty(queryWord)){
            queryLocationTree(filterDataPermissions, callback);
        }else {
            postAsync(path + "/queryLocationList", tokenParams().put("filterDataPermissions", filterDataPermissions).putOrRemove("queryWord", queryWord), LocationListResponse.class, callback);
        }
    }

}
