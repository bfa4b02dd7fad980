/*
 * Records one use of an asset card: the user, status, operation type, and the start, expected and
 * actual return dates as text.
 */
package cn.renvorix.cloud.assets.entity.asset;

public class AssetUsageRecord extends BaseEntity {
    public Long userId;
    public Long status;
    public Long operationType;
    public Long assetCardId;
    public String startDate;
    public String expectReturnDate;
    public String returnDate;
}
