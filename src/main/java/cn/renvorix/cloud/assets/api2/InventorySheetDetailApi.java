/*
 * Wraps the inventory-sheet detail endpoints: statistics, the paged asset list, single asset
 * detail, submitting or auditing a result, existence checks, adding surplus asset cards, batch
 * signatures and tag remarks. Blocking overloads return the parsed response and declare
 * ServiceException, InterruptedException and ExecutionException. Callback overloads post
 * asynchronously. Several callback overloads first check connectivity through NetUtil and, when
 * offline, route the call to the InventoryManager singleton instead, so the same callback gets
 * either a server response or one produced locally. The asset-list query also routes to
 * InventoryManager whenever its params set error to "1", whatever the connectivity.
 */
package cn.renvorix.cloud.assets.api2;

import android.support.annotation.WorkerThread;

import cn.renvorix.cloud.assets.BaseApplication;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api.RequestParams;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ServiceException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse;
import cn.renvorix.cloud.assets.entity.Response.DetailResponse;
import cn.renvorix.cloud.assets.entity.Response.ExistStatusResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryAssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryRemarkTagResponse;
import cn.renvorix.cloud.assets.entity.Response.StatisticsResponse;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.inventory.ExistStatusInfo;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAsset;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.NetUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class InventorySheetDetailApi extends NetApi {

    /**
     * Prefix for all actions in this class, giving URLs such as
     * "/api/inventorySheetDetail/getExistStatus".
     */
    private static String path = "/api/inventorySheetDetail";

    /**
     * Blocking form of the statistics call; unlike the callback overload it has no offline branch
     * and always posts to the server.
     */
    @WorkerThread
    public static StatisticsResponse getStatisticsAndStatus(Long inventorySheetId) throws ServiceException, InterruptedException, ExecutionException {
        return postSync(path + "/getStatisticsAndStatus", tokenParams()
                .put("inventorySheetId", inventorySheetId), StatisticsResponse.class);
    }

    /**
     * Sends the category argument as queryWord and fixes inventoryQueryType to "detailList", then
     * merges the caller's params after the paging fields. Blocking, with none of the error-flag or
     * offline routing of the callback overload.
     */
    @WorkerThread
    public static InventoryAssetListResponse queryInventoryAssetListV4(Long inventorySheetId, String category, Map<String, String> params, Number pageIndex, Number pageSize) throws ServiceException, InterruptedException, ExecutionException {
        return postSync(path + "/queryInventoryAssetListV4", tokenParams()
                .put("inventorySheetId", inventorySheetId)
                .put("queryWord", category)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("inventoryQueryType", "detailList")
                .putAll(params), InventoryAssetListResponse.class);
    }

    /**
     * 查询当前盘点入库记录
     */
    @WorkerThread
    public static DetailResponse getInventoryAssetDetailV4(Number inventorySheetIdDetailId, Number inventorySheetId, Number assetCardId) throws ServiceException, InterruptedException, ExecutionException {
        // The first argument goes out under the key inventorySheetDetailId, next to the sheet id
        // and asset card id.
        return postSync(path + "/getInventoryAssetDetailV4", tokenParams()
                .put("inventorySheetDetailId", inventorySheetIdDetailId)
                .put("inventorySheetId", inventorySheetId)
                .put("assetCardId", assetCardId), DetailResponse.class);
    }

    /**
     * Blocking submit with no connectivity check; the record is passed through as a ready-made
     * JSON string, and the detail id goes under inventorySheetDetailId.
     */
    public static BaseResponse updateOrAuditInventorySheetDetailV4(Long inventorySheetId, Long id, String inventoryRecordAssetJson) throws ServiceException, InterruptedException, ExecutionException {
        return postSync(path + "/updateOrAuditInventorySheetDetailV4", tokenParams()
                .put("inventorySheetDetailId", id)
                .put("inventoryRecordAssetJson", inventoryRecordAssetJson), BaseResponse.class);

    }

    public static void getInventoryAssetDetail(Long inventorySheetId, Long inventorySheetDetailId, Long assetCardId, Callback<DetailResponse> callback) {
        // Delegates fully to InventoryManager.fetchInventoryDetail with all three ids; no request
        // is built here, connected or not.
        InventoryManager.getInstance().fetchInventoryDetail(inventorySheetId, inventorySheetDetailId, assetCardId, callback);
    }

    public static void updateOrAuditInventorySheetDetailV4(Long inventorySheetId, Long id, String inventoryRecordAssetJson, Callback<BaseResponse> callback) {
        // Offline, the result is handed to InventoryManager.submitInventoryResult together with
        // inventorySheetId. Online, only the detail id and the record JSON are posted, so the
        // sheet id is used only by the local path.
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            InventoryManager.getInstance().submitInventoryResult(inventorySheetId, id, inventoryRecordAssetJson, callback);
        } else {
            postAsync(path + "/updateOrAuditInventorySheetDetailV4", tokenParams()
                    .put("inventorySheetDetailId", id)
                    .put("inventoryRecordAssetJson", inventoryRecordAssetJson), BaseResponse.class, callback);
        }
    }

    public static void queryInventoryAssetListV4(Long inventorySheetId, String category, Map<String, String> params, Long pageIndex, Long pageSize, Callback<InventoryAssetListResponse> callback) {

        // An error value of "1" in params is checked before connectivity, so this listing always
        // comes from InventoryManager.listInventoryItems with the sheet id alone; category, paging
        // and the other filters are not passed on.
        if (params != null && "1".equals(params.get("error"))) {
            InventoryManager.getInstance().listInventoryItems(inventorySheetId, callback);
            return;
        }
        // Online, the request matches the blocking overload: category as queryWord,
        // inventoryQueryType fixed to "detailList", then all caller params.
        if (NetUtil.isNetworkConnected(BaseApplication.getInstance())) {
            postAsync(path + "/queryInventoryAssetListV4", tokenParams()
                    .put("inventorySheetId", inventorySheetId)
                    .put("queryWord", category)
                    .put("pageIndex", pageIndex)
                    .put("pageSize", pageSize)
                    .put("inventoryQueryType", "detailList")
                    .putAll(params), InventoryAssetListResponse.class, callback);
        } else {
            // Offline, only assetInventoryStatus is read from params and parsed with
            // Integer.valueOf, so a non-numeric value throws NumberFormatException. When params is
            // null or lacks the key, null is passed and the local query is narrowed only by
            // category and paging.
            Integer assetInventoryStatus = null;
            if (params != null && params.get("assetInventoryStatus") != null) {
                assetInventoryStatus = Integer.valueOf(params.get("assetInventoryStatus"));
            }
            InventoryManager.getInstance().queryInventoryItems(inventorySheetId, assetInventoryStatus, category, pageIndex, pageSize, callback);
        }

    }

    public static void getExistStatus(Number inventorySheetId, Number assetCardId, Callback<ExistStatusResponse> callback) {
        // Offline, no request is made: a response is built here with ResultCode.SUCCESS's code and
        // message and existStatus set to 1, and is handed to the callback at once, on the calling
        // thread, when one is given.
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            if (callback != null) {
                ExistStatusResponse response = new ExistStatusResponse();
                response.code = ResultCode.SUCCESS.getCode();
                response.message = ResultCode.SUCCESS.getMessage();
                ExistStatusInfo info = new ExistStatusInfo();
                info.existStatus = 1;
                response.data = info;
                callback.onSuccess(response);
            }
            return;
        }
        // Online, the sheet id and asset card id are posted and the server's ExistStatusResponse
        // goes to the callback.
        postAsync(path + "/getExistStatus", tokenParams()
                .put("inventorySheetId", inventorySheetId)
                .put("assetCardId", assetCardId), ExistStatusResponse.class, callback);
    }

    /**
     * Blocking counterpart that takes every request field from an InventoryAsset, with the same
     * keys as the callback overload, and returns the parsed AssetCardResponse. originalData must
     * be non-null, since its fields are read directly.
     */
    public static AssetCardResponse addInventoryProfitAssetCard(InventoryAsset originalData) throws ServiceException, InterruptedException, ExecutionException {
        RequestParams params = tokenParams()
                .put("assetCode", originalData.assetCode)
                .put("categoryId", originalData.categoryId)
                .put("companyId", originalData.companyId)
                .put("arrivalDate", originalData.arrivalDate)
                .put("sourceType", originalData.sourceType)
                .put("storeLocationId", originalData.storeLocationId)
                .put("adminId", originalData.adminId)
                .put("imgIds", originalData.imgIds)
                .put("remark", originalData.remark)
                .put("assetStatus", originalData.assetStatus)
                .put("userId", originalData.userId)
                .put("deviceCode", originalData.deviceCode)
                .put("deviceBrand", originalData.deviceBrand)
                .put("deviceModel", originalData.deviceModel)
                .put("deviceInfo", originalData.deviceInfo)
                .put("globalDeviceInfo", originalData.globalDeviceInfo)
                .put("devicePrice", originalData.devicePrice)
                .put("deviceStatus", originalData.deviceStatus)
                .put("assetName", originalData.assetName)
                .put("usageLimit", originalData.usageLimit)
                .put("unit", originalData.unit)
                .put("supplierName", originalData.supplierName)
                .put("orderSn", originalData.orderSn)
                .put("useCompanyId", originalData.useCompanyId)
                .put("useDepartmentId", originalData.useDepartmentId)
                .put("inventorySheetId", originalData.inventorySheetId)
                .put("assetUseUserId", originalData.assetUseUserId)
                .put("assetReceiveTime", originalData.assetReceiveTime)
                .put("devicePicPath", originalData.devicePicPath)
                .put("wholePicPath", originalData.wholePicPath)
                .put("signPicPath", originalData.signPicPath)
                .put("operatorRemark", originalData.operatorRemark)
                .put("tagRemarkList", originalData.tagRemarkList);
        return postSync(path + "/addInventoryProfitAssetCard", params, AssetCardResponse.class);
    }


    /**
     * 新增盘盈记录
     *
     * @param assetCode               资产编码
     * @param categoryId              分类id
     * @param categoryName            分类名称
     * @param companyId               所在主体
     * @param companyName             主体名称
     * @param arrivalDate             入库日期
     * @param sourceType              来源id
     * @param storeLocationId         存放地点id
     * @param storeLocation           存放位置名称
     * @param adminId                 管理员
     * @param userId                  使用人
     * @param deviceCode              资产条码
     * @param deviceBrand             品牌
     * @param deviceModel             配置型号
     * @param deviceInfo              设备配置：设备信息
     * @param globalDeviceInfo        设备配置：全局设备配置信息
     * @param devicePrice             价值
     * @param deviceStatus            资产状态id
     * @param assetName               名称
     * @param usageLimit              使用限制
     * @param unit                    单位
     * @param supplierName            供应商
     * @param orderSn                 合同编号
     * @param useCompanyId            使用主体id
     * @param useDepartmentId         使用部门id
     * @param inventorySheetId        盘点单id
     * @param assetUseUserId          资产使用人的id
     * @param assetUseUserName        资产使用人
     * @param assetReceiveTime        领用日期
     * @param devicePicPath           设备照片
     * @param signPicPath             签字照片
     * @param operatorRemark          盘点备注,
     * @param tagRemarkList           标签备注
     */
    public static void addInventoryProfitAssetCard(
            String assetCode,
            Long categoryId,
            String categoryName,
            Long companyId,
            String companyName,
            String arrivalDate,
            Long sourceType,
            String sourceTypeString,
            Long storeLocationId,
            String storeLocation,
            Long adminId,
            List<String> imgIds,
            String remark,
            Long assetStatus,
            Long userId,
            String deviceCode,
            String deviceBrand,
            String deviceModel,
            List<DeviceInfoItem> deviceInfo,
            List<DeviceInfoItem> globalDeviceInfo,
            Double devicePrice,
            Long deviceStatus,
            String deviceStatusString,
            String assetName,
            Integer usageLimit,
            String unit,
            String supplierName,
            String orderSn,
            Long useCompanyId, Long useDepartmentId, String useCompanyName, String departmentName, String unionDepartmentName,
            Number inventorySheetId,
            Number assetUseUserId,
            String assetUseUserName,
            String assetReceiveTime,
            String devicePicPath,
            List<String> wholePicPathRaw,
            String signPicPath,
            String operatorRemark,
            List<InventoryTagRemark> tagRemarkList,
            Callback<AssetCardResponse> callback) {

        // Only ids, codes and raw values go into the request. The display names (categoryName,
        // storeLocation, companyName, sourceTypeString, deviceStatusString, useCompanyName,
        // departmentName, unionDepartmentName, assetUseUserName) are not sent and are used only by
        // the offline branch below.
        RequestParams params = tokenParams()
                .put("assetCode", assetCode)
                .put("categoryId", categoryId)
                .put("companyId", companyId)
                .put("arrivalDate", arrivalDate)
                .put("sourceType", sourceType)
                .put("storeLocationId", storeLocationId)
                .put("adminId", adminId)
                .putList("imgIds", imgIds)
                .put("remark", remark)
                .put("assetStatus", assetStatus)
                .put("userId", userId)
                .put("deviceCode", deviceCode)
                .put("deviceBrand", deviceBrand)
                .put("deviceModel", deviceModel)
                .put("deviceInfo", deviceInfo)
                .put("globalDeviceInfo", globalDeviceInfo)
                .put("devicePrice", devicePrice)
                .put("deviceStatus", deviceStatus)
                .put("assetName", assetName)
                .put("usageLimit", usageLimit)
                .put("unit", unit)
                .put("supplierName", supplierName)
                .put("orderSn", orderSn)
                .put("useCompanyId", useCompanyId)
                .put("useDepartmentId", useDepartmentId)
                .put("inventorySheetId", inventorySheetId)
                .put("assetUseUserId", assetUseUserId)
                .put("assetReceiveTime", assetReceiveTime)
                .put("devicePicPath", devicePicPath)
                .putList("wholePicPath", wholePicPathRaw)
                .put("signPicPath", signPicPath)
                .put("operatorRemark", operatorRemark)
                .put("tagRemarkList", tagRemarkList);

        // Offline, the params are turned into JSON and read back as an InventoryAsset, so the
        // local record carries the same field values the server would receive. The display names
        // are then copied on, and InventoryManager.saveProfitRecord stores the record and is given
        // the callback.
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            InventoryAsset item = JsonUtils.fromJson(params.toJson(), InventoryAsset.class);
            // An offline record has no server-assigned id yet, so the current time in milliseconds
            // is used as its id.
            item.id = System.currentTimeMillis();
            item.categoryName = categoryName;
            item.storeLocation = storeLocation;
            item.assetUseUserName = assetUseUserName;
            item.companyName = companyName;
            item.sourceTypeString = sourceTypeString;
            item.deviceStatusString = deviceStatusString;
            item.useCompanyName = useCompanyName;
            // The raw picture path list is also assigned directly, next to whatever the JSON round
            // trip produced for the wholePicPath key.
            item.wholePicPathRaw = wholePicPathRaw;
            item.departmentName = departmentName;
            item.unionDepartmentName = unionDepartmentName;
            InventoryManager.getInstance().saveProfitRecord(item, callback);
        } else {
            // Online, the same params are posted and the server's AssetCardResponse goes to the
            // callback.
            postAsync(path + "/addInventoryProfitAssetCard", params, AssetCardResponse.class, callback);
        }

    }

    /**
     * 批量添加签名图片
     *
     * @param inventorySheetDetailIdList 盘点单详随id集合
     * @param signatureImgUrl            签名图片
     */
    public static void batchSetSignImg(List<Long> inventorySheetDetailIdList, String signatureImgUrl, Callback<BaseResponse> callback) {

        // Sends one signature image URL with the whole list of detail ids in a single request;
        // there is no offline branch.
        postAsync(path + "/batchSetSignImg", tokenParams()
                .putList("inventorySheetDetailIdList", inventorySheetDetailIdList)
                .put("signatureImgUrl", signatureImgUrl), BaseResponse.class, callback);
    }

    /**
     * 获取盘点任务状态和统计数据
     */
    public static void getStatisticsAndStatus(Long inventorySheetId, Callback<StatisticsResponse> callback) {
        // Offline, the statistics come from InventoryManager.getStatistics for the sheet. Online,
        // the same endpoint as the blocking overload is posted.
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            InventoryManager.getInstance().getStatistics(inventorySheetId, callback);
        } else {
            postAsync(path + "/getStatisticsAndStatus", tokenParams()
                    .put("inventorySheetId", inventorySheetId), StatisticsResponse.class, callback);
        }
    }

    /**
     * 增加标签备注
     */
    public static void addTagRemark(String name, Callback<BaseResponse> callback) {
        // Creates a tag remark from its name alone; no sheet or detail id is sent.
        postAsync(path + "/addTagRemark", tokenParams().put("name", name), BaseResponse.class, callback);
    }

    /**
     * 删除某条备注
     */
    public static void deleteTagRemark(Long id, Callback<BaseResponse> callback) {
        // Deletes a tag remark by its own id, not by its name.
        postAsync(path + "/deleteTagRemark", tokenParams().put("id", id), BaseResponse.class, callback);
    }

    /**
     * 查询标签备注
     */
    public static void queryTagRemarkList(Callback<InventoryRemarkTagResponse> callback) {
        // The request carries only tokenParams, with no sheet id or filter.
        postAsync(path + "/queryTagRemarkList", tokenParams(), InventoryRemarkTagResponse.class, callback);
    }

}
