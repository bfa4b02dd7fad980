/*
 * Captures selected asset fields for an operation order, and is either built empty or copied from
 * an AssetFullInfo. The copying constructor takes the user from the nested usage record rather
 * than from the fields of AssetFullInfo itself, and getUserId folds zero and negative IDs into
 * null.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.BaseEntity;

/**
 * 资产操作单快照
 */
public class AssetSnapshot extends BaseEntity<AssetSnapshot> {

    public Long adminId;
    public String assetCode;
    public String assetName;
    public String adminName;

    public Integer assetStatus;
    public String assetStatusString;

    public Long categoryId;
    public String categoryName;

    /**
     * 设备所在地区
     */
    public Long storeLocationId;
    public String storeLocation;

    public String deviceCode;
    public String deviceBrand;
    public String deviceModel;

    /**
     * 责任人ID
     */
    public Long userId;

    /**
     * 责任人姓名
     */
    public String userName;

    /**
     * 使用单位ID
     */
    public Long useCompanyId;

    /**
     * 使用单位名称
     */
    public String useCompanyName;

    /**
     * 使用部门ID
     */
    public Long useDepartmentId;

    /**
     * 使用部门名称
     */
    public String useDepartmentName;

    /**
     * The copying constructor leaves expectReturnDate null.
     */
    public String expectReturnDate;

    public AssetSnapshot() {

    }

    /**
     * Copies field references one by one from the source; id lands in the field inherited from the
     * generic BaseEntity.
     */
    public AssetSnapshot(AssetFullInfo assetFullInfo) {
        this.id = assetFullInfo.id;
        this.assetCode = assetFullInfo.assetCode;
        this.assetName = assetFullInfo.assetName;
        this.adminId = assetFullInfo.adminId;
        this.adminName = assetFullInfo.adminName;
        this.assetStatus = assetFullInfo.assetStatus;
        this.assetStatusString = assetFullInfo.assetStatusString;
        this.categoryId = assetFullInfo.categoryId;
        this.categoryName = assetFullInfo.categoryName;
        this.storeLocationId = assetFullInfo.storeLocationId;
        this.storeLocation = assetFullInfo.storeLocation;
        this.deviceCode = assetFullInfo.deviceCode;
        this.deviceBrand = assetFullInfo.deviceBrand;
        this.deviceModel = assetFullInfo.deviceModel;
        this.assetStatus = assetFullInfo.assetStatus;
        this.assetStatusString = assetFullInfo.assetStatusString;
        // User ID and name are copied only when both usageInfo and its userInfo exist; otherwise
        // they stay null. A non-positive id is stored as is and is hidden only by getUserId.
        if (assetFullInfo.usageInfo != null && assetFullInfo.usageInfo.userInfo != null) {
            this.userId = assetFullInfo.usageInfo.userInfo.id;
            this.userName = assetFullInfo.usageInfo.userInfo.name;
        }
        this.useCompanyId = assetFullInfo.useCompanyId;
        this.useCompanyName = assetFullInfo.useCompanyName;
        this.useDepartmentId = assetFullInfo.useDepartmentId;
        // The department name is taken from useUnionDepartmentName of the source, not from its
        // useDepartmentName.
        this.useDepartmentName = assetFullInfo.useUnionDepartmentName;
    }

    /**
     * 用户ID
     * <p>
     * 【userId】不大于0时统一处理成null
     * </p>
     */
    public Long getUserId() {
        // Example: a userId of 0 or -1 returns null and 42 returns 42, while the field itself
        // keeps the raw value.
        if (userId == null || userId <= 0)
            return null;
        return userId;
    }
}
