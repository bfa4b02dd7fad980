package cn.renvorix.cloud.assets.entity.user;

import java.util.ArrayList;

/**
 * 用户详细信息
 */
public class UserDetail extends UserBase<UserDetail> {

    /**
     * 所属公司名称
     */
    public String companyName;

    /**
     * 部门名称
     */
    public String departmentName;

    /**
     * 联合部门名称
     */
    public String unionDepartmentName;

    /**
     * 用户所属多部门信息
     */
    public ArrayList<UserDepartment> userDepartmentModelList;

    /**
     * 工号
     */
    public String personalNo;

    /**
     * erp用户id
     */
    public String outUserId;

    /**
     * 备注
     */
    public String remark;
}
