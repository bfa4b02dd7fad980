/*
 * Extends AssetInfo with display names and status strings for an asset card, plus the card's usage
 * record. It derives the responsible user's ID from that usage record instead of from the
 * inherited userId field.
 */
package cn.renvorix.cloud.assets.entity.asset;

/**
 * 资产卡片
 */
public class AssetFullInfo extends AssetInfo {

    /**
     * 资产类型名称
     */
    public String categoryName;


    /**
     * 资产状态
     */
    public String assetStatusString;





    /**
     * 设备状态
     */
    public Long deviceStatus;

    /**
     * 设备状态字符串
     */
    public String deviceStatusString;
    public String useCompanyName;
    public String useDepartmentName;
    public String storeArea;
    public String storeLocation;
    public String unit;


    public String userName;

    public String assetName;
    public String adminName;

    /**
     * 卡片的使用状态信息
     */
    public AssetUsage usageInfo;

    /**
     * 归属公司名称
     */
    public String companyName;

    /**
     * 使用限制
     */
    public String usageLimit;

    public String orderSn;


    public String sourceTypeString;

    public String useUnionDepartmentName;

    /**
     * 责任人ID，取自使用信息中的用户，不大于0时返回null
     */
    public Long getUserId() {
        // Returns null when usageInfo or its user is absent, or when the user id is zero or
        // negative, so callers see a single null for every missing case.
        return usageInfo != null && usageInfo.userInfo != null && usageInfo.userInfo.id > 0L ? Long.valueOf(usageInfo.userInfo.id) : null;
    }

}
