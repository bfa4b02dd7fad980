/*
 * Result of scanning a card: an ID, the inventory sheet and detail IDs, and which of the two card
 * kinds matched.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;

public class ScanResult implements Serializable {

    public Long id;

    /**
     * 盘点单据主键ID
     */

    public Long inventorySheetId;

    /**
     * 盘点单据详情主键ID
     */

    public Long inventorySheetDetailId;

    /**
     * 两种卡片类型
     * {@link ScanCardType}
     */
    public ScanCardType scanResultCardType;
}
