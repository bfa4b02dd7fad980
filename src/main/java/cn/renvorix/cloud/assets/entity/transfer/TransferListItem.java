package cn.renvorix.cloud.assets.entity.transfer;

import java.io.Serializable;

/**
 * 转移单列表Child
 */
public class TransferListItem implements Serializable {
    /**
     * 转移单id
     */
    public Long id;

    /**
     * 单据编号
     */
    public String no;

    /**
     * 转入日期
     */
    public String inDate;

    /**
     * 转出日期
     */
    public String outDate;

    /**
     * 转入管理员
     */
    public String inAdminName;

    /**
     * 转出管理员
     */
    public String outAdminName;

    /**
     * 转入管理员id
     */
    public Long inAdminId;

    /**
     * 转出管理员id
     */
    public Long outAdminId;

    /**
     * 转入公司
     */
    public String inCompanyName;

    /**
     * 转出公司
     */
    public String outCompanyName;

    /**
     * 转出公司id
     */
    public Long outCompanyId;

    /**
     * 转入公司id
     */
    public Long inCompanyId;

    /**
     * 转入部门
     */
    public Long inDepartmentId;

    /**
     * 转出部门
     */
    public Long outDepartmentId;

    /**
     * 转入部门
     */
    public String inDepartmentName;

    /**
     * 转出部门
     */
    public String outDepartmentName;

    /**
     * 转移状态: 0:资产管理员未归还 1:已完成 2:草稿
     */
    public Integer transferStatus;

    /**
     * 转移状态中文描述
     */
    public String transferStatusName;

    /**
     * 备注
     */
    public String remark;

    /**
     * 转移资产数量
     */
    public Integer transferAssetNum;
}
