/*
 * Links a user to a department by id. It also holds the department's name and its union department
 * name, each field exposed through a plain getter and setter.
 */
package cn.renvorix.cloud.assets.entity.user;

import java.io.Serializable;

/**
 * 用户部门中间表
 */
public class UserDepartment implements Serializable {

    private Long departmentId;

    private String departmentName;

    /**
     * Kept alongside departmentName as a separate text value; UserDetail carries the same pair at
     * user level.
     */
    private String unionDepartmentName;

    private Long userId;

    public Long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getUnionDepartmentName() {
        return unionDepartmentName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setUnionDepartmentName(String unionDepartmentName) {
        this.unionDepartmentName = unionDepartmentName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
