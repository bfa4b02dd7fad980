package cn.renvorix.cloud.assets.entity.transfer;

import java.util.List;

/**
 * 转移单详情实体类
 */
public class TransferDetail extends TransferSheet {

    /**
     * 转入公司名称
     */
    public String inCompanyName;

    /**
     * 转入部门名称
     */
    public String inDepartmentName;

    /**
     * 转出公司名称
     */
    public String outCompanyName;

    /**
     * 转出部门名称
     */
    public String outDepartmentName;
    /**
     * 转入资产归属
     */
    public String inBelongCompanyTypeName;

    /**
     * 存放地点名称
     */
    public String storeAreaName;

    /**
     * 存放位置名称
     */
    public String storeLocationName;

    /**
     * 转出管理员
     */
    public String outAdminName;

    /**
     * 转出信息编辑员
     */
    public String outUpdaterName;

    /**
     * 转入管理员
     */
    public String inAdminName;

    /**
     * 转入信息编辑员
     */
    public String inUpdaterName;

    /**
     * 资产转移关系表-资产id
     */
    public List<Long> transferAssetIdList;

    /**
     * 资产转移关系表-用户选择修改的资产卡片id
     */
    public List<Long> selectedAssetCardIdList;

    /**
     * 转移状态: 0:资产管理员未归还 1:已完成\r\n 2:草稿
     */
    public String transferStatusName;

    /**
     * 转移资产数量
     */
    public Integer transferAssetNum;
}
