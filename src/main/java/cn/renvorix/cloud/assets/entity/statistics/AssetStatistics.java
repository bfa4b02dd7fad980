/*
 * Holds asset totals and monthly counts as int fields, so any count left unset stays 0. The three
 * amounts are kept as String rather than numbers.
 */
package cn.renvorix.cloud.assets.entity.statistics;

import java.io.Serializable;

public class AssetStatistics implements Serializable {

    // 总资产
    public int totalCount;
    // 本月新增资产
    public int monthAddCount;
    // 本月对比上月新增资产，增加的多少
    public int compareLastMonthAddCount;
    // 闲置数量
    public int freeCount;
    // 购入资产数量
    public int buyTotalCount;
    // 租赁资产数量
    public int leaseTotalCount;
    // 总资产金额
    public String AllAssetAmount;
    // 购入资产总金额
    public String buyAssetAmount;
    // 租赁资产总金额
    public String leaseAssetAmount;
}
