/*
 * Holds one asset transfer sheet. The out side and the in side each carry company, department,
 * admin and updater ids. The sheet also has its number, dates as text, storage location, status
 * and ownership type. TransferDetail extends it with the matching names and asset id lists.
 */
package cn.renvorix.cloud.assets.entity.transfer;

import java.io.Serializable;

/**
 * 转移单据
 */
public class TransferSheet implements Serializable {

    public Long id;

    /**
     * 转出公司id
     */
    public Long outCompanyId;

    /**
     * 转出部门id
     */
    public Long outDepartmentId;

    /**
     * 转出资产管理员id
     */
    public Long outAdminId;

    /**
     * 转出资产信息编辑员id
     */
    public Long outUpdaterId;

    /**
     * 转入公司id
     */
    public Long inCompanyId;

    /**
     * 转入部门id
     */
    public Long inDepartmentId;

    /**
     * 转入资产管理员id
     */
    public Long inAdminId;

    /**
     * 转入资产信息编辑员id
     */
    public Long inUpdaterId;

    /**
     * 转出时间
     */
    public String outDate;

    /**
     * 转入时间
     */
    public String inDate;

    /**
     * 单号编号
     */
    public String no;

    /**
     * 转入存放地点id
     */
    public Long storeLocationId;

    /**
     * 转移状态: 0:资产管理员未归还 1:已完成\r\n 2:草稿
     */
    public Integer transferStatus;

    /**
     * 转入资产归属
     */
    public Integer inBelongCompanyType;

    /**
     * Root company id, plus creation and change dates as text and a data status code that sit
     * outside the out side and the in side.
     */
    public Long rootCompanyId;

    public String cdate;
    public Integer dataStatus;

    public String mdate;
    public String remark;
}
