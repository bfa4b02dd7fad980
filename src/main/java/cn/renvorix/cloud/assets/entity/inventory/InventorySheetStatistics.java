/*
 * Serializable set of int counters for one inventory sheet: total, waiting, completed, profit and
 * loss counts plus audit and offline tallies. Nothing here ties the counts to each other, and
 * totalNum's explicit 0 matches the int default.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import java.io.Serializable;

public class InventorySheetStatistics implements Serializable {
    public int totalNum = 0;
    public int waitInventoryNum;
    public int inventoryCompletedNum;
    public int inventoryProfitNum;
    public int inventoryLossNum;
    /**
     * 已审核数量
     */
    public int hasAuditNum;
    /**
     * 待审核数量
     */
    public int unAuditNum;
    /**
     * 审核驳回数量
     */
    public int auditRejectNum;
    /**
     * 离线的数量
     */
    public int offlineCount;
    /**
     * 当前盘点人被审核驳回的数量
     */
    public int curInventoryUserAuditRejectNum;
}
