/*
 * Extends AssetSnapshot with inventory progress for one asset: processing status and its text,
 * handler and time, upload error text, inventory and audit status codes, and sheet and detail ids;
 * isComplete and isUploadError start as false rather than null.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;

/**
 * 盘点的资产
 */
public class InventoryAssetVO extends AssetSnapshot {
    public String uploadError;

    public String dealStatus;  // 盘点的状态
    public String dealStatusDesc; // 盘点的状态描述
    public String dealUserName; // 盘点人名称
    public String dealTimeDesc; //盘点时间描述

    public Boolean isComplete = false; // 盘点是否完成

    public Boolean isUploadError = false;

    public String inventoryUserName;
    public String inventoryTimeDesc;

    public Integer assetInventoryStatus;
    public String assetInventoryStatusDesc;

    public Long inventorySheetId;
    public Long inventorySheetDetailId;

    public Integer auditStatus;
}
