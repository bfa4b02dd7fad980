/*
 * Plain serializable department record with public fields, linked to its company by companyId and
 * to an upper department by parentDepartmentId.
 */
package cn.renvorix.cloud.assets.entity.company;

import java.io.Serializable;

public class Department implements Serializable {

    public Long companyId;

    /**
     * 上级部门ID
     */
    public Long parentDepartmentId;

    public Integer dataStatus;

    /**
     * 部门编码
     */
    public String departmentCode;

    /**
     * 部门名称
     */
    public String departmentName;

    public Long id;

    public Integer status;

}
