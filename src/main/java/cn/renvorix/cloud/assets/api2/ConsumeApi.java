/*
 * Wraps the consumable-material endpoints (materials, categories, storages, inbound and outbound
 * sheets, and stock statistics) as static calls. Each call builds a token-based parameter chain
 * and posts it to a path under one of five base paths. Add and update pairs send the same fields,
 * and the update variant puts the record "id" first; sheet detail lines travel as a
 * caller-serialized detailInfos string. Most calls use postAsync, while stock paging, material
 * deletion and the calculate-method list use postFresh. Results come back through the typed
 * Callback, with BaseResponse for writes.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.CalculateMethodListResult;
import cn.renvorix.cloud.assets.entity.material.InStorageDetailListResult;
import cn.renvorix.cloud.assets.entity.material.InStorageSheetPageResult;
import cn.renvorix.cloud.assets.entity.material.MaterialCategoryResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDataResult;
import cn.renvorix.cloud.assets.entity.material.MaterialPageResult;
import cn.renvorix.cloud.assets.entity.material.MaterialStockResult;
import cn.renvorix.cloud.assets.entity.material.MaterialTypeListResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageDetailListResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetPageResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetResult;
import cn.renvorix.cloud.assets.entity.material.StorageListResult;
import cn.renvorix.cloud.assets.entity.material.StorageResult;

import java.util.Map;

public class ConsumeApi extends NetApi {
    /**
     * Root for material and storage endpoints; categories, in-storage sheets, out-storage sheets
     * and statistics each have their own root below.
     */
    private static String consumeBasePath = "/api/consume";

    private static String categoryBasePath = "/api/consumeCategory";

    private static String inStorageBasePath = "/api/consumeInStorage";
    private static String outStorageBasePath = "/api/consumeOutStorage";
    private static String statisticBasePath = "/api/consumeStatistic";


    /**
     * Mirrors addOutStorageSheet with the sheet "id" added in front, so both must change together
     * when a field is added. Dates are passed as strings exactly as the caller gives them, with no
     * formatting here.
     */
    public static void updateOutStorageSheet(Long id, String outStorageDate, Long storageId, Long userId,
                                             String detailInfos, String remark, Long useDepartmentId, Callback<BaseResponse> callback) {
        postAsync(outStorageBasePath + "/updateOutStorageSheet", tokenParams()
                .put("id", id)
                .put("outStorageDate", outStorageDate)
                .put("storageId", storageId)
                .put("userId", userId)
                .put("detailInfos", detailInfos)
                .put("remark", remark)
                .put("useDepartmentId", useDepartmentId), BaseResponse.class, callback);
    }


    /**
     * Same body as addInStorageSheet plus "id". sheetTotalAmount is sent as supplied and is not
     * recomputed from detailInfos here.
     */
    public static void updateInStorageSheet(Long id, String inStorageDate, Long storageId, String supplierName,
                                            String detailInfos, Double sheetTotalAmount, String remark, Callback<BaseResponse> callback) {
        postAsync(inStorageBasePath + "/updateInStorageSheet", tokenParams()
                .put("id", id)
                .put("inStorageDate", inStorageDate)
                .put("storageId", storageId)
                .put("supplierName", supplierName)
                .put("detailInfos", detailInfos)
                .put("sheetTotalAmount", sheetTotalAmount)
                .put("remark", remark), BaseResponse.class, callback);
    }


    /**
     * parentCategoryId places the category under another one; the same key is used by addCategory.
     */
    public static void updateCategory(Long id, String categoryCode, String categoryName, Long parentCategoryId, Callback<BaseResponse> callback) {

        postAsync(categoryBasePath + "/updateCategory", tokenParams()
                .put("id", id)
                .put("categoryCode", categoryCode)
                .put("categoryName", categoryName)
                .put("parentCategoryId", parentCategoryId), BaseResponse.class, callback);
    }


    /**
     * Posts to updateMaterialV1, while creation posts to addMaterial. The field list otherwise
     * matches addMaterial one for one, with "id" added.
     */
    public static void updateMaterial(Long id, String materialCode, String materialName, Long categoryId,
                                      String brand, String model, String unit, Double safeNum, Double reserveNum, Long buyerId,
                                      String barcode, String supplierName, Integer calculateMethod, Integer allowSelfApply,
                                      Double costPrice, Integer enableStatus, Integer stockIsShow,
                                      String materialImg, Callback<BaseResponse> callback) {
        postAsync(consumeBasePath + "/updateMaterialV1", tokenParams()
                .put("id", id)
                .put("materialCode", materialCode)
                .put("materialName", materialName)
                .put("categoryId", categoryId)
                .put("brand", brand)
                .put("model", model)
                .put("unit", unit)
                .put("safeNum", safeNum)
                .put("reserveNum", reserveNum)
                .put("buyerId", buyerId)
                .put("barcode", barcode)
                .put("supplierName", supplierName)
                .put("calculateMethod", calculateMethod)
                .put("allowSelfApply", allowSelfApply)
                .put("costPrice", costPrice)
                .put("enableStatus", enableStatus)
                .put("stockIsShow", stockIsShow)
                .put("materialImg", materialImg), BaseResponse.class, callback);
    }


    public static void updateStorage(Long id, String storageCode, String storageName, String remark, Callback<BaseResponse> callback) {
        postAsync(consumeBasePath + "/updateStorage", tokenParams()
                .put("id", id)
                .put("storageCode", storageCode)
                .put("storageName", storageName)
                .put("remark", remark), BaseResponse.class, callback);
    }


    /**
     * Paging and sorting values are forwarded unchanged; sort and sortField are free strings whose
     * accepted values are set by the server.
     */
    public static void queryStoragePage(String queryWord, Long pageIndex, Long pageSize, String sort, String sortField, Callback<StorageResult> callback) {
        postAsync(consumeBasePath + "/queryStoragePage", tokenParams()
                .put("queryWord", queryWord)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("sort", sort)
                .put("sortField", sortField), StorageResult.class, callback);
    }


    /**
     * Creates a sheet without an id. detailInfos is a plain string, so callers serialize the line
     * items before calling.
     */
    public static void addOutStorageSheet(String outStorageDate, Long storageId, Long userId,
                                          String detailInfos, String remark, Long useDepartmentId, Callback<BaseResponse> callback) {
        postAsync(outStorageBasePath + "/addOutStorageSheet", tokenParams()
                .put("outStorageDate", outStorageDate)
                .put("storageId", storageId)
                .put("userId", userId)
                .put("detailInfos", detailInfos)
                .put("remark", remark)
                .put("useDepartmentId", useDepartmentId), BaseResponse.class, callback);
    }


    public static void addInStorageSheet(String inStorageDate, Long storageId, String supplierName,
                                         String detailInfos, Double sheetTotalAmount, String remark, Callback<BaseResponse> callback) {
        postAsync(inStorageBasePath + "/addInStorageSheet", tokenParams()
                .put("inStorageDate", inStorageDate)
                .put("storageId", storageId)
                .put("supplierName", supplierName)
                .put("detailInfos", detailInfos)
                .put("sheetTotalAmount", sheetTotalAmount)
                .put("remark", remark), BaseResponse.class, callback);
    }


    public static void addCategory(String categoryCode, String categoryName, Long parentCategoryId, Callback<BaseResponse> callback) {
        postAsync(categoryBasePath + "/addCategory", tokenParams()
                .put("categoryCode", categoryCode)
                .put("categoryName", categoryName)
                .put("parentCategoryId", parentCategoryId), BaseResponse.class, callback);
    }


    /**
     * Eighteen values go out in one body. Keep the key names in step with updateMaterial, which
     * sends the same names.
     */
    public static void addMaterial(String materialCode, String materialName, Long categoryId,
                                   String brand, String model, String unit, Double safeNum, Double reserveNum, Long buyerId,
                                   String barcode, String supplierName, Integer calculateMethod, Integer allowSelfApply,
                                   Double costPrice, Integer enableStatus, Integer stockIsShow,
                                   String materialImg, Callback<BaseResponse> callback) {
        postAsync(consumeBasePath + "/addMaterial", tokenParams()
                .put("materialCode", materialCode)
                .put("materialName", materialName)
                .put("categoryId", categoryId)
                .put("brand", brand)
                .put("model", model)
                .put("unit", unit)
                .put("safeNum", safeNum)
                .put("reserveNum", reserveNum)
                .put("buyerId", buyerId)
                .put("barcode", barcode)
                .put("supplierName", supplierName)
                .put("calculateMethod", calculateMethod)
                .put("allowSelfApply", allowSelfApply)
                .put("costPrice", costPrice)
                .put("enableStatus", enableStatus)
                .put("stockIsShow", stockIsShow)
                .put("materialImg", materialImg), BaseResponse.class, callback);
    }


    public static void addStorage(String storageCode, String storageName, String remark, Callback<BaseResponse> callback) {
        postAsync(consumeBasePath + "/addStorage", tokenParams()
                .put("storageCode", storageCode)
                .put("storageName", storageName)
                .put("remark", remark), BaseResponse.class, callback);
    }


    /**
     * The String entries of filterMap are merged into the same body between the keyword and the
     * paging fields.
     */
    public static void queryInStorageSheetPage(String queryWord, Map<String, String> filterMap, Long pageIndex, Long pageSize, Callback<InStorageSheetPageResult> callback) {
        postAsync(inStorageBasePath + "/queryInStorageSheetPage", tokenParams()
                .put("queryWord", queryWord)
                .putAll(filterMap)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize), InStorageSheetPageResult.class, callback);
    }


    /**
     * Takes no paging arguments, so any paging or parent-id fields must arrive through filterMap
     * or parentIds, both merged into the body.
     */
    public static void queryOutStorageSheetPage(String queryWord, Map<String, String> filterMap, Map<String, Object> parentIds, Callback<OutStorageSheetPageResult> callback) {
        postAsync(outStorageBasePath + "/queryOutStorageSheetPage", tokenParams()
                .put("queryWord", queryWord)
                .putAll(filterMap)
                .putAll(parentIds), OutStorageSheetPageResult.class, callback);
    }


    /**
     * Uses postFresh rather than postAsync; mergeByMaterial is an Integer flag sent as given.
     */
    public static void queryStockPage(Map<String, String> filterMap, Long pageIndex, Long pageSize, Integer mergeByMaterial, Callback<MaterialStockResult> callback) {
        postFresh(statisticBasePath + "/queryStockPage", tokenParams()
                .putAll(filterMap)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("mergeByMaterial", mergeByMaterial), MaterialStockResult.class, callback);
    }


    public static void queryMaterialPage(Map<String, String> filterMap, String queryWord, Integer enableStatus,
                                         Long pageIndex, Long pageSize, Callback<MaterialPageResult> callback) {
        // queryAllMaterialPage reuses this method with enableStatus set to null.
        postAsync(consumeBasePath + "/queryMaterialPage", tokenParams()
                .put("queryWord", queryWord)
                .put("enableStatus", enableStatus)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .putAll(filterMap), MaterialPageResult.class, callback);
    }


    /**
     * Same as queryMaterialPage with a null enableStatus, so the caller chooses no status value.
     */
    public static void queryAllMaterialPage(Map<String, String> filterMap, String queryWord, Long pageIndex, Long pageSize, Callback<MaterialPageResult> callback) {
        queryMaterialPage(filterMap, queryWord, null, pageIndex, pageSize, callback);
    }


    public static void getCategoryInfo(Long categoryId, Callback<MaterialCategoryResult> callback) {
        postAsync(categoryBasePath + "/getCategoryInfo", tokenParams()
                .put("categoryId", categoryId), MaterialCategoryResult.class, callback);
    }


    public static void queryStorageList(String queryWord, Callback<StorageListResult> callback) {
        postAsync(consumeBasePath + "/queryStorageList", tokenParams()
                .put("queryWord", queryWord), StorageListResult.class, callback);
    }


    public static void deleteCategory(Long categoryId, Callback<BaseResponse> callback) {
        postAsync(categoryBasePath + "/deleteCategory", tokenParams()
                .put("categoryId", categoryId), BaseResponse.class, callback);
    }


    /**
     * idList is a single string, so several ids must be joined by the caller in the format the
     * server expects.
     */
    public static void deleteStorage(String idList, Callback<BaseResponse> callback) {
        postAsync(consumeBasePath + "/deleteStorage", tokenParams()
                .put("idList", idList), BaseResponse.class, callback);
    }


    /**
     * Cancelling is a separate endpoint from deleteInStorageSheet, which takes an id list string
     * rather than one Long.
     */
    public static void cancelInStorageSheet(Long id, Callback<BaseResponse> callback) {
        postAsync(inStorageBasePath + "/cancelInStorageSheet", tokenParams()
                .put("id", id), BaseResponse.class, callback);

    }

    /**
     * Uses postFresh, unlike deleteStorage and the sheet deletions, which use postAsync.
     */
    public static void deleteMaterial(String idList, Callback<BaseResponse> callback) {
        postFresh(consumeBasePath + "/deleteMaterial", tokenParams()
                .put("idList", idList), BaseResponse.class, callback);

    }


    public static void queryInStorageSheetDetail(Long sheetId, Callback<InStorageDetailListResult> callback) {
        postAsync(inStorageBasePath + "/queryInStorageSheetDetail", tokenParams()
                .put("sheetId", sheetId), InStorageDetailListResult.class, callback);
    }


    /**
     * scanContent is the raw scanned text, posted unchanged for lookup.
     */
    public static void findMaterialByScan(String scanContent, Callback<MaterialDataResult> callback) {
        postAsync(consumeBasePath + "/findMaterialByScan", tokenParams()
                .put("scanContent", scanContent), MaterialDataResult.class, callback);
    }


    public static void cancelOutStorageSheet(Long id, Callback<BaseResponse> callback) {
        postAsync(outStorageBasePath + "/cancelOutStorageSheet", tokenParams()
                .put("id", id), BaseResponse.class, callback);
    }


    public static void getCategoryTree(String queryWord, Callback<MaterialTypeListResult> callback) {
        postAsync(categoryBasePath + "/getCategoryTree", tokenParams()
                .put("queryWord", queryWord), MaterialTypeListResult.class, callback);
    }


    /**
     * Keyed by "sheetId", the same key queryOutStorageSheetDetail uses for the sheet's detail
     * list.
     */
    public static void getOutStorageSheet(Long sheetId, Callback<OutStorageSheetResult> callback) {
        postAsync(outStorageBasePath + "/getOutStorageSheet", tokenParams()
                .put("sheetId", sheetId), OutStorageSheetResult.class, callback);
    }


    public static void deleteInStorageSheet(String idList, Callback<BaseResponse> callback) {
        postAsync(inStorageBasePath + "/deleteInStorageSheet", tokenParams()
                .put("idList", idList), BaseResponse.class, callback);
    }


    public static void queryOutStorageSheetDetail(Long sheetId, Callback<OutStorageDetailListResult> callback) {
        postAsync(outStorageBasePath + "/queryOutStorageSheetDetail", tokenParams()
                .put("sheetId", sheetId), OutStorageDetailListResult.class, callback);
    }


    public static void deleteOutStorageSheet(String idList, Callback<BaseResponse> callback) {
        postAsync(outStorageBasePath + "/deleteOutStorageSheet", tokenParams()
                .put("idList", idList), BaseResponse.class, callback);
    }


    /**
     * Sends only the token parameters and goes through postFresh.
     */
    public static void getCalculateMethodList(Callback<CalculateMethodListResult> callback) {
        postFresh(consumeBasePath + "/getCalculateMethodList", tokenParams(), CalculateMethodListResult.class, callback);
    }
}
