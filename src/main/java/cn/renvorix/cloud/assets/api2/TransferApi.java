/*
 * Handles transfer orders between companies and departments: creating, updating, deleting and
 * confirming receipt of an order, checking and listing assets that can be moved, and reading an
 * order's detail and asset list. Every method posts asynchronously under the shared prefix with
 * tokenParams and hands the typed response to its callback. Arguments are renamed on the way out:
 * the source company and department go under out-prefixed keys, and the receiving side under
 * in-prefixed keys. An order's asset ids go through putList under assetCardIdList.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.DisposeAssetListResult;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.transfer.TransferDetailResponse;
import cn.renvorix.cloud.assets.entity.transfer.TransferListResponse;
import cn.renvorix.cloud.assets.entity.transfer.UntransferCheckResponse;

import java.util.List;
import java.util.Map;

public class TransferApi extends NetApi {

    /**
     * Prefix for every transfer action in this class.
     */
    private static String path = "/api/transfer";

    public static void confirmTransferOrderIn(Long transferOrderId, Long companyId, Long departmentId, Long storeLoactionId, Long adminId, String remark, Callback<BaseResponse> callback) {
        // Confirms receipt: the receiving company, department and admin are sent as inCompanyId,
        // inDepartmentId and inAdminId, while the location keeps the key storeLocationId.
        postAsync(path + "/confirmTransferOrderIn", tokenParams()
                .put("transferOrderId", transferOrderId)
                .put("inCompanyId", companyId)
                .put("inDepartmentId", departmentId)
                .put("storeLocationId", storeLoactionId)
                .put("inAdminId", adminId)
                .put("remark", remark), BaseResponse.class, callback);
    }

    public static void updateTransferOrder(Long orderId, Long unionCompanyId, Long departmentId, Number belongType, Long adminId, String remark, List<Long> selectedAssetList, Callback<BaseResponse> callback) {
        // Sends the same fields as addTransferOrder plus transferOrderId, which names the existing
        // order. The source company and department go out-prefixed, and the receiving company type
        // and admin go in-prefixed.
        postAsync(path + "/updateTransferOrder", tokenParams()
                .put("transferOrderId", orderId)
                .put("outCompanyId", unionCompanyId)
                .put("outDepartmentId", departmentId)
                .put("inBelongCompanyType", belongType)
                .put("inAdminId", adminId)
                .put("remark", remark)
                .putList("assetCardIdList", selectedAssetList), BaseResponse.class, callback);
    }

    public static void checkUnTransferAsset(Long transferOrderId, Long unionCompanyId, Long departmentId, List<Long> assetIdList, Callback<UntransferCheckResponse> callback) {
        // Sends the order id, the source company and department, and the candidate asset ids, and
        // gets back an UntransferCheckResponse.
        postAsync(path + "/checkUnTransferAsset", tokenParams()
                .put("transferOrderId", transferOrderId)
                .put("outCompanyId", unionCompanyId)
                .put("outDepartmentId", departmentId)
                .putList("assetCardIdList", assetIdList), UntransferCheckResponse.class, callback);
    }

    public static void addTransferOrder(Long unionCompanyId, Long departmentId, Number companyType, Long adminAchiveId, String remark, List<Long> assetIdList, Callback<MessageCountResponse> callback) {
        // Creating an order sends no transferOrderId, which is what sets it apart from
        // updateTransferOrder; the reply is parsed as a MessageCountResponse.
        postAsync(path + "/addTransferOrder", tokenParams()
                .put("outCompanyId", unionCompanyId)
                .put("outDepartmentId", departmentId)
                .put("inBelongCompanyType", companyType)
                .put("inAdminId", adminAchiveId)
                .put("remark", remark)
                .putList("assetCardIdList", assetIdList), MessageCountResponse.class, callback);
    }


    public static void queryUnSelectedTransferAssetList(Long companyId, Long departmentId, List<Long> categoryLs, List<Long> selectedLocLs, String queryWord, Long pageIndex, Long pageSize, Callback<AssetListResponse> callback) {

        // Lists assets of the source company and department: selectedLocLs goes out as
        // filterAssetIdList, the categories as categoryIdList, and queryWord through putOrRemove,
        // followed by paging.
        postAsync(path + "/queryUnSelectedTransferAssetList", tokenParams()
                .put("outCompanyId", companyId)
                .put("outDepartmentId", departmentId)
                .putList("categoryIdList", categoryLs)
                .putList("filterAssetIdList", selectedLocLs)
                .putOrRemove("queryWord", queryWord)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), AssetListResponse.class, callback);

    }

    public static void queryTransferOrderList(String queryWord, Map<String, ?> params, Long pageIndex, Long pageSize, Callback<TransferListResponse> callback) {
        // queryWord goes through putOrRemove before the caller's params map is merged, and paging
        // is added last.
        postAsync(path + "/queryTransferOrderList", tokenParams().putOrRemove("queryWord", queryWord)
                .putAll(params)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), TransferListResponse.class, callback);
    }


    public static void deleteTransferOrder(Long orderId, Callback<BaseResponse> callback) {

        // Deletes an order by its transferOrderId only.
        postAsync(path + "/deleteTransferOrder", tokenParams()
                .put("transferOrderId", orderId), BaseResponse.class, callback);
    }

    public static void getTransferOrderDetail(Long id, Callback<TransferDetailResponse> callback) {

        // The detail call and the asset list call below both identify the order by
        // transferOrderId.
        postAsync(path + "/getTransferOrderDetail", tokenParams()
                .put("transferOrderId", id), TransferDetailResponse.class, callback);
    }

    public static void queryTransferAssetList(Long id, Callback<DisposeAssetListResult> callback) {
        // The order's asset list is parsed as a DisposeAssetListResult, not as an
        // AssetListResponse.
        postAsync(path + "/queryTransferAssetList", tokenParams()
                .put("transferOrderId", id), DisposeAssetListResult.class, callback);
    }


}
