/*
 * Outbound sheet header entity recording the recipient's identity and organisation, plus the
 * sheet's date, number, operator, storage and status. The recipient's company and department
 * appear as ids and codes, with display names in companyName and departName. It declares
 * Serializable directly alongside the base entity.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseEntity;

import java.io.Serializable;

public class OutStorageSheet extends BaseEntity<OutStorageSheet> implements Serializable {

    public String userName;
    /**
     * 领用人id
     */
    public Long userId;
    /**
     * 领用人工号
     */
    public String userCode;
    /**
     * 领用人二级单位名称
     */
    public String unionDepartName;
    /**
     * 领用人公司code
     */
    public String companyCode;
    /**
     * 领用人公司id
     */
    public Long companyId;
    /**
     * 领用人部门code
     */
    public String departCode;
    /**
     * 领用人部门id
     */
    public Long departId;

    public Integer type;

    public String outStorageDate;

    public String outStorageNumber;

    public Long operatorId;

    public String operatorName;

    public String remark;

    public Long storageId;

    public String storageName;

    public String cdate;

    public String mdate;

    public Integer dataStatus;

    public Long rootCompanyId;

    /**
     * 出库状态
     */
    public Integer outStorageStatus;

    /**
     * Display text for outStorageStatus, kept beside the numeric code.
     */
    public String outStorageStatusDesc;

    public String companyName;

    public String departName;
}
