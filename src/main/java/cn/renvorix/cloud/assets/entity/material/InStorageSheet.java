/*
 * Inbound sheet header entity with date, number, operator, storage, supplier, total amount, status
 * and attachment URLs. It declares Serializable directly alongside the base entity, and it keeps
 * creation and modification times, data status and root company id.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class InStorageSheet extends BaseEntity<InStorageSheet> implements Serializable {

    public String inStorageDate;

    public String inStorageNumber;

    public Long operatorId;

    public String operatorName;

    public String remark;

    public Double sheetTotalAmount;

    public Long storageId;

    public String storageName;

    public String cdate;

    public String mdate;

    public Integer dataStatus;

    public Long rootCompanyId;

    /**
     * 入库状态
     */
    public Integer inStorageStatus;

    /**
     * Display text for inStorageStatus, kept beside the numeric code.
     */
    public String inStorageStatusDesc;

    public List<String> adjunctUrlList;

    public String supplierName;
}
