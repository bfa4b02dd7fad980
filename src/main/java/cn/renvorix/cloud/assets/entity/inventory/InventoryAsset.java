/*
 * Holds a flat, serializable inventory asset whose device parameters are stored as JSON strings
 * and whose pictures are kept both as a comma-joined string and as the raw list. fromDetail builds
 * one by laying a server detail JSON over a copy cached locally for the same sheet and detail id,
 * and convertDetail maps it back into an InventoryAssetDetail flagged as an inventory profit
 * awaiting audit. The two mappings copy largely the same fields, so a field copied in one but not
 * the other is lost on a round trip.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import cn.renvorix.cloud.assets.enums.AuditStatus;
import cn.renvorix.cloud.assets.enums.InventoryStatus;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetDetail.SimpleUserInfo;
import cn.renvorix.cloud.assets.local.dao.CacheKeys;
import cn.renvorix.library.util.ACache;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class InventoryAsset implements Serializable {
    public Long id;
    /**
     * 资产编号
     */
    public String assetCode;

    public Long categoryId;
    /**
     * 资产类别名称
     */
    public String categoryName;

    public Long companyId;
    /**
     * 所属公司
     */
    public String companyName;

    /**
     * 资产来源
     */
    public Long sourceType;
    /**
     * 资产来源对应的字符串
     */
    public String sourceTypeString;

    /**
     * 到货日期
     */
    public String arrivalDate;


    /**
     * 存放地点id
     */
    public Long storeLocationId;
    /**
     * 存放地点
     */
    public String storeLocation;

    /**
     * 设备详细参数列表的json
     */
    public String deviceInfo;

    /**
     * 全局参数列表的json
     */
    public String globalDeviceInfo;

    public String deviceCode;
    public String deviceBrand;
    public String deviceModel;

    /**
     * 设备价格
     */
    public Double devicePrice;

    public Long deviceStatus;
    public String deviceStatusString;

    /**
     * 资产名称
     */
    public String assetName;

    /**
     * 资产使用人Id
     */
    public Long assetUseUserId;
    /**
     * 资产使用人姓名
     */
    public String assetUseUserName;

    public Long inventorySheetId;

    /**
     * 使用人所在公司
     */
    public Long useCompanyId;
    public String useCompanyName;
    public Long useDepartmentId;

    public String devicePicPath;

    public String remark;

    /**
     * 签字单的图片路径
     */
    public String signPicPath;

    /**
     * 设备图片，可能存在多张图片，按，分隔
     */
    public String wholePicPath;
    /**
     * Same picture paths as wholePicPath but as the original list; convertDetail restores pictures
     * from this list rather than by splitting the string.
     */
    public List<String> wholePicPathRaw;
    /**
     * 盘点的时候填写的盘点备注
     */
    public String operatorRemark;

    /**
     * This field, remark, inventorySheetId, adminId, userId, orderSn, supplierName, imgIds,
     * assetStatus, unit, usageLimit and assetReceiveTime are set by neither fromDetail nor
     * convertDetail, so after fromDetail they keep whatever the cached copy held.
     */
    public String tagRemarkList;

    public String adminId;

    public String userId;

    public String orderSn;

    public String supplierName;

    public String imgIds;

    /**
     * 资产状态
     */
    public String assetStatus;
    public String assetStatusString;

    /**
     * 资产对应的部门
     */
    public String departmentName;
    public String unionDepartmentName;

    /**
     * 计量单位
     */
    public String unit;

    /**
     * 使用范围
     */
    public String usageLimit;

    /**
     * 领用时间
     */
    public String assetReceiveTime;

    /**
     * 用详情合并本地缓存的盘盈资产，缓存中没有时返回null
     */
    public static InventoryAsset fromDetail(Long sheetId, String json) {
        // When parsing yields null the method returns null without opening the cache.
        InventoryAssetDetail detail = JsonUtils.fromJson(json, InventoryAssetDetail.class);
        if (detail != null) {
            // The store is opened under the sheet's key and the entry is looked up by the detail's
            // inventorySheetDetailId, so the same detail id cached under another sheet is not
            // found.
            ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(sheetId));
            String str = cache.getAsString(CacheKeys.addKey(detail.inventorySheetDetailId));
            InventoryAsset asset = null;
            if (!StringUtils.isBlank(str)) {
                // The cached object is the base: each field assigned below is overwritten from the
                // detail, and every other field keeps its cached value.
                asset = JsonUtils.fromJson(str, InventoryAsset.class);
                asset.id = detail.inventorySheetDetailId;
                asset.assetCode = detail.assetCode;
                asset.categoryId = detail.categoryId;
                asset.categoryName = detail.categoryName;
                asset.companyId = detail.companyId;
                asset.companyName = detail.companyName;
                asset.arrivalDate = detail.arrivalDate;
                asset.sourceType = detail.sourceType;
                asset.sourceTypeString = detail.sourceTypeString;
                asset.storeLocationId = detail.storeLocationId;
                asset.storeLocation = detail.storeLocation;
                asset.deviceCode = detail.deviceCode;
                asset.deviceBrand = detail.deviceBrand;
                asset.deviceModel = detail.deviceModel;

                // Device parameter lists are re-serialized to JSON strings; convertDetail parses
                // them back with a TypeToken for List<DeviceInfoItem>.
                asset.deviceInfo = JsonUtils.toJson(detail.getDeviceDetailInfoList());
                asset.globalDeviceInfo = JsonUtils.toJson(detail.getGlobalDeviceInfoList());

                asset.devicePrice = detail.devicePrice;
                asset.deviceStatus = detail.deviceStatus;
                asset.deviceStatusString = detail.deviceStatusString;
                asset.assetName = detail.assetName;
                asset.useCompanyId = detail.useCompanyId;
                asset.useCompanyName = detail.useCompanyName;
                asset.useDepartmentId = detail.useDepartmentId;

                // Without userInfo the cached user id and name are kept rather than cleared.
                if (detail.userInfo != null) {
                    asset.assetUseUserId = detail.userInfo.id;
                    asset.assetUseUserName = detail.userInfo.name;
                }

                asset.devicePicPath = detail.devicePicPath;

                // Pictures are stored twice: joined, so [a.jpg, b.jpg] becomes "a.jpg,b.jpg", and
                // as the raw list that convertDetail reads.
                asset.wholePicPath = convertList(detail.wholePicPath);
                asset.wholePicPathRaw = detail.wholePicPath;
                asset.signPicPath = detail.signPicPath;
                asset.operatorRemark = detail.operatorRemark;

                // The detail's use-department names go into departmentName and
                // unionDepartmentName, the fields convertDetail reads back.
                asset.departmentName = detail.useDepartmentName;
                asset.unionDepartmentName = detail.useUnionDepartmentName;
            }
            return asset;
        }
        return null;
    }

    /**
     * Joins each element's toString() with commas, returning null rather than an empty string for
     * an empty collection.
     */
    private static String convertList(Collection collection) {
        if (CollectionUtils.isEmpty(collection)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (Object o : collection) {
            sb.append(o.toString()).append(",");
        }
        // Drops the trailing comma; the emptiness check guarantees at least one was appended.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Builds a new detail that reverses fromDetail, mapping id back to inventorySheetDetailId and
     * the department names back to their use-department fields.
     */
    public InventoryAssetDetail convertDetail() {
        InventoryAssetDetail detail = new InventoryAssetDetail();
        detail.assetCode = assetCode;

        detail.categoryId = categoryId;
        detail.categoryName = categoryName;
        detail.assetName = assetName;
        detail.storeLocationId = storeLocationId;
        detail.storeLocation = storeLocation;
        detail.devicePrice = devicePrice;
        detail.companyId = companyId;
        detail.companyName = companyName;
        detail.sourceType = sourceType;
        detail.sourceTypeString = sourceTypeString;
        detail.deviceStatus = deviceStatus;
        detail.deviceStatusString = deviceStatusString;
        detail.arrivalDate = arrivalDate;
        detail.deviceCode = deviceCode;
        detail.deviceBrand = deviceBrand;
        detail.deviceModel = deviceModel;

        detail.setDeviceDetailInfoList(JsonUtils.fromJsonType(deviceInfo, new TypeToken<List<DeviceInfoItem>>() {
        }.getType()));
        detail.setGlobalDeviceInfoList(JsonUtils.fromJsonType(globalDeviceInfo, new TypeToken<List<DeviceInfoItem>>() {
        }.getType()));

        // A SimpleUserInfo is created even when both id and name are null, so the returned
        // detail's userInfo is never null.
        SimpleUserInfo simpleUserInfo = new SimpleUserInfo(assetUseUserId, assetUseUserName);
        detail.userInfo = simpleUserInfo;
        detail.useCompanyId = useCompanyId;
        detail.useCompanyName = useCompanyName;
        detail.useDepartmentId = useDepartmentId;

        detail.inventorySheetDetailId = id;
        // The inventory status is fixed: each converted asset is reported as an inventory profit,
        // and auditStatus below is set to un-audited, whatever the cached copy held.
        detail.assetInventoryStatus = InventoryStatus.INVENTORY_PROFIT.getCode();
        detail.assetInventoryStatusDesc = InventoryStatus.INVENTORY_PROFIT.getLabel();

        detail.devicePicPath = devicePicPath;
        detail.wholePicPath = wholePicPathRaw;
        detail.signPicPath = signPicPath;
        detail.operatorRemark = operatorRemark;
        detail.useDepartmentName = departmentName;
        detail.useUnionDepartmentName = unionDepartmentName;
        detail.auditStatus = AuditStatus.UN_AUDIT.getCode();

        return detail;
    }
}
