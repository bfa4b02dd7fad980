/*
 * Entity that stands for either a company or a department, told apart by type. A company is marked
 * only by a non-null type of 0; anything else, including a null type, counts as a department. Two
 * static helpers filter a list into a fresh list of one kind, and equality adds a type check to
 * the base comparison.
 */
package cn.renvorix.cloud.assets.entity.company;

import cn.renvorix.cloud.assets.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司或部门
 */
public class Organization extends BaseEntity<Organization> {

    public Integer type;

    public Long companyId;

    public Long parentId;

    public String parentName;

    public Boolean hasDataPermission;

    /**
     * Returns a new, possibly empty list even for null or empty input, and keeps the input order.
     */
    public static ArrayList<Organization> getOnlyCompanyList(List<Organization> list) {
        ArrayList<Organization> companies = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Organization organization : list) {
                if (organization.isCompany()) {
                    companies.add(organization);
                }
            }
        }
        return companies;
    }

    public static ArrayList<Organization> getOnlyDepartmentList(List<Organization> list) {
        ArrayList<Organization> departments = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Organization organization : list) {
                if (organization.isDepartment()) {
                    departments.add(organization);
                }
            }
        }
        return departments;
    }

    public boolean isCompany() {
        return type != null && type == 0;
    }

    public boolean isDepartment() {
        return !isCompany();
    }

    /**
     * 除父类判断一致外，还需type一致
     */
    @Override
    public boolean equals(Object obj) {
        // Objects that pass the base check but differ in type, such as 0 against 1, are unequal; a
        // null type matches only another null type.
        if (super.equals(obj) && obj instanceof Organization) {
            return type == null ? ((Organization) obj).type == null : type.equals(((Organization) obj).type);
        }
        return false;
    }

    @Override
    public boolean getIsDisable() {
        // Disabled only when hasDataPermission is explicitly false; null counts as enabled.
        return hasDataPermission != null && !hasDataPermission;
    }
}
