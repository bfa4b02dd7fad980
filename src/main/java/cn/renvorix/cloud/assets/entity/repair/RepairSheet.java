/*
 * Holds one repair sheet: ids for the sheet, its out-storage sheet, root company, operator and
 * reporter, with their names, status, cost and dates kept as text.
 */
package cn.renvorix.cloud.assets.entity.repair;

import java.io.Serializable;

/**
 * 维修单据
 */
public class RepairSheet  implements Serializable {
    public Long id;
    public Long outStorageSheetId;
    public Long rootCompanyId;
    /**
     * 报修内容
     * */
    public String repairContent;
    public String sheetNumber;
    /**
     * Numeric status code; repairStatusDesc below carries its text form alongside it, so both
     * arrive together.
     */
    public Integer repairStatus;
    public Long operator;
    public Long reporter;
    /**
     * 操作人
     * */
    public String operatorName;
    /**
     * 报修人
     * */
    public String reporterName;
    /**
     * 完成时间
     * */
    public String finishDate;
    /**
     * 创建日期
     * */
    public String cdate;

    public Double costAmount;
    public Integer dataStatus;
    public String mdate;

    public String repairStatusDesc;
    public Integer repairAssetNum;
}
