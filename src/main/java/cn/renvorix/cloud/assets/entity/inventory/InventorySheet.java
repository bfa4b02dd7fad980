/*
 * Serializable header of one inventory sheet: name, creator, planned start and end times, status
 * code and name, assigned inventory users as a JSON string plus a display name, remark, dates and
 * aggregate statistics. Every field is public, and most also have a getter and setter that read or
 * assign the field directly, with no validation or copying. offlineInventory has no accessor and
 * is reached only through the field.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import java.io.Serializable;

public class InventorySheet implements Serializable {
    public Long id;
    public String inventoryName;
    public Long createrId;
    public String createrName;
    public String cdate;
    public String remark;
    /**
     * Plan times, like cdate and mdate, are plain strings that are neither parsed nor checked for
     * start before end.
     */
    public String planInventoryTimeStart;
    public String planInventoryTimeEnd;
    public Integer inventoryStatus;
    public String inventoryStatusName;
    /**
     * Carried as raw text; nothing in this class parses it into ids.
     */
    public String inventoryUserIdsJson;
    public String inventoryUserName;
    public String mdate;
    /**
     * setDetailStatistics stores the caller's instance itself, so later changes to that object
     * show through this sheet.
     */
    public InventorySheetStatistics detailStatistics;

    /**
     * Nullable Integer; callers must handle null before unboxing.
     */
    public Integer offlineInventory;

    public String getCdate() {
        return cdate;
    }

    public Long getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public InventorySheetStatistics getDetailStatistics() {
        return detailStatistics;
    }

    public Long getId() {
        return id;
    }

    public String getInventoryName() {
        return inventoryName;
    }

    public Integer getInventoryStatus() {
        return inventoryStatus;
    }

    public String getInventoryStatusName() {
        return inventoryStatusName;
    }

    public String getInventoryUserIdsJson() {
        return inventoryUserIdsJson;
    }

    public String getInventoryUserName() {
        return inventoryUserName;
    }

    public String getMdate() {
        return mdate;
    }

    public String getPlanInventoryTimeEnd() {
        return planInventoryTimeEnd;
    }

    public String getPlanInventoryTimeStart() {
        return planInventoryTimeStart;
    }

    public String getRemark() {
        return remark;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCreaterId(Long createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setDetailStatistics(InventorySheetStatistics detailStatistics) {
        this.detailStatistics = detailStatistics;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInventoryName(String inventoryName) {
        this.inventoryName = inventoryName;
    }

    public void setInventoryStatus(Integer inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public void setInventoryStatusName(String inventoryStatusName) {
        this.inventoryStatusName = inventoryStatusName;
    }

    public void setInventoryUserIdsJson(String inventoryUserIdsJson) {
        this.inventoryUserIdsJson = inventoryUserIdsJson;
    }

    public void setInventoryUserName(String inventoryUserName) {
        this.inventoryUserName = inventoryUserName;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public void setPlanInventoryTimeEnd(String planInventoryTimeEnd) {
        this.planInventoryTimeEnd = planInventoryTimeEnd;
    }

    public void setPlanInventoryTimeStart(String planInventoryTimeStart) {
        this.planInventoryTimeStart = planInventoryTimeStart;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
