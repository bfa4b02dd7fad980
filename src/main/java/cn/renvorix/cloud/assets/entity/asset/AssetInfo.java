/*
 * Core asset fields shared by the asset classes, with two derived views: getAllDeviceInfo combines
 * the global and per-asset dynamic attribute lists, and the date getters strip the time suffix.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the non-generic BaseEntity of this package, not the generic one that AssetCategory uses;
 * the base supplies id, cdate, mdate and dataStatus.
 */
public class AssetInfo extends BaseEntity {

    public static final long serialVersionUID = 1L;

    public Long adminId;

    public Long companyId;

    public String assetCode;

    public Long userId;

    public Long storeLocationId;

    public Long storeAreaId;

    public String maintenanceNote;

    public Double devicePrice;
    /**
     * Stored exactly as set. The getter returns StringUtils.removeTimeSuffix of it, so set and get can
     * differ; arrivalDate works the same way.
     */
    private String maintenanceDeadline;

    private String arrivalDate;

    public Long assetCardPreinId;

    public String deviceBrand;

    public String deviceModel;

    public String deviceCode;

    public String signaturePic;

    public String imgIds;

    public List<DeviceInfoItem> deviceInfoInMongo;

    public Long categoryId;

    public Integer assetStatus;

    /**
     * 资产来源
     */
    public Long sourceType;
    public String remark;

    public Long useCompanyId;
    public Long useDepartmentId;


    public String contactPerson;

    public String contactPhone;

    /**
     * 资产的动态列信息
     */
    public String deviceInfo;


    public List<DeviceInfoItem> globalDeviceInfoList;

    /**
     * 供应商
     */
    public String supplierName;


    /**
     * 设备动态属性列表，合并全局列表与 deviceInfoInMongo
     */
    public List<DeviceInfoItem> getAllDeviceInfo() {
        // A new list is built on every call, with global items first and per-asset items after.
        // Null lists are skipped, so the result is never null and may be empty. Items present in
        // both lists appear twice.
        List<DeviceInfoItem> deviceInfoItems = new ArrayList<>();
        if (globalDeviceInfoList != null) {
            deviceInfoItems.addAll(globalDeviceInfoList);
        }

        if (deviceInfoInMongo != null) {
            deviceInfoItems.addAll(deviceInfoInMongo);
        }
        return deviceInfoItems;
    }

    public String getArrivalDate() {
        return StringUtils.removeTimeSuffix(arrivalDate);
    }

    public String getMaintenanceDeadline() {
        return StringUtils.removeTimeSuffix(maintenanceDeadline);
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setMaintenanceDeadline(String maintenanceDeadline) {
        this.maintenanceDeadline = maintenanceDeadline;
    }
}
