/*
 * Serializable detail of one asset within an inventory sheet, carrying descriptive fields,
 * location and usage data, inventory and audit status, pictures and remarks. Device parameters
 * live in two private lists, a global one and a detailed one, reached only through accessors, and
 * getAllDeviceInfo concatenates them. InventoryAsset.fromDetail reads these lists and serializes
 * them to JSON, and InventoryAsset.convertDetail fills them back through the setters.
 * SimpleUserInfo is the nested user reference, holding an id, a name and a department list.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.user.UserDepartment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InventoryAssetDetail implements Serializable {
    public Long inventorySheetDetailId;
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
     * 到货日期
     */
    public String arrivalDate;

    public String startDate;

    /**
     * 资产来源
     */
    public Long sourceType;
    /**
     * 资产来源对应的字符串
     */
    public String sourceTypeString;

    /**
     * 存放地点id
     */
    public Long storeLocationId;
    /**
     * 存放地点
     */
    public String storeLocation;

    /**
     * startDate, storeAreaId, storeArea, tagRemarkList and auditRemark have no counterpart in the
     * InventoryAsset mappings, so a round trip through InventoryAsset drops them.
     */
    public Long storeAreaId;
    public String storeArea;

    /**
     * 设备编号
     */
    public String deviceCode;

    /**
     * 设备品牌
     */
    public String deviceBrand;

    /**
     * 设备型号
     */
    public String deviceModel;

    private List<DeviceInfoItem> deviceDetailInfoList;
    private List<DeviceInfoItem> globalDeviceInfoList;

    /**
     * @return 获取全部规格参数，先全局参数，后详细参数
     */
    public List<DeviceInfoItem> getAllDeviceInfo() {
        List<DeviceInfoItem> all = new ArrayList<>();
        if (globalDeviceInfoList != null) {
            all.addAll(globalDeviceInfoList);
        }

        if (deviceDetailInfoList != null) {
            all.addAll(deviceDetailInfoList);
        }

        return all;
    }

    public List<DeviceInfoItem> getDeviceDetailInfoList() {
        return deviceDetailInfoList;
    }

    public List<DeviceInfoItem> getGlobalDeviceInfoList() {
        return globalDeviceInfoList;
    }

    /**
     * @param deviceDetailInfoList 资产设备详细参数列表
     */
    public void setDeviceDetailInfoList(List<DeviceInfoItem> deviceDetailInfoList) {
        // Stores the given list itself, not a copy, so later changes by the caller show through
        // getAllDeviceInfo; null is accepted.
        this.deviceDetailInfoList = deviceDetailInfoList;
    }

    /**
     * @param globalDeviceInfoList 资产全局参数列表
     */
    public void setGlobalDeviceInfoList(List<DeviceInfoItem> globalDeviceInfoList) {
        this.globalDeviceInfoList = globalDeviceInfoList;
    }

    /**
     * 设备价格
     */
    public Double devicePrice;

    public Long deviceStatus;
    public String deviceStatusString;

    /**
     * 使用人
     */
    public SimpleUserInfo userInfo;

    /**
     * 使用人 所在公司
     */
    public Long useCompanyId;
    public String useCompanyName;

    public Integer assetInventoryStatus;
    public String assetInventoryStatusDesc;

    public String devicePicPath;

    /**
     * 图片路径列表
     */
    public List<String> wholePicPath;

    /**
     * 签字单的图片路径
     */
    public String signPicPath;

    /**
     * 盘点的时候填写的盘点备注
     */
    public String operatorRemark;

    /**
     * 盘点标签的列表
     */
    public List<InventoryTagRemark> tagRemarkList;

    /**
     * 使用人使用的部门
     */
    public Long useDepartmentId;
    public String useDepartmentName;
    /**
     * 使用人使用的联合部门
     */
    public String useUnionDepartmentName;
    /**
     * 资产名称
     */
    public String assetName;

    /**
     * 审核状态
     */
    public Integer auditStatus;

    public String auditRemark;

    /**
     * The two-argument constructor, used by InventoryAsset.convertDetail, leaves
     * userDepartmentModelList null and accepts a null id or name as given.
     */
    public static class SimpleUserInfo implements Serializable {
        public Long id;
        public String name;

        public ArrayList<UserDepartment> userDepartmentModelList;

        public SimpleUserInfo() {
        }

        public SimpleUserInfo(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
