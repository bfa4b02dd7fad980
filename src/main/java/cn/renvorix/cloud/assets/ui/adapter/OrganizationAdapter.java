/*
 * Keeps the selection state for a tree of organizations. Companies and departments go into two
 * separate maps keyed by id, so a company and a department that share an id never overwrite each
 * other. The base adapter's select, deselect and isSelected calls are routed into addOrganization,
 * removeOrganization and containsOrganization. These pick the right map with isCompany() and can
 * recurse into children. getSelectedItems returns every stored company, then every stored
 * department.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;

import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationAdapter extends TreeSelectAdapter {
    /**
     * Selected departments by id; putting the same id again replaces the earlier entry, so each id
     * appears once.
     */
    private Map<Long, Organization> departments = new HashMap<>();
    /**
     * Selected companies by id, kept apart from departments so the two kinds can share ids.
     */
    private Map<Long, Organization> companies = new HashMap<>();

    public OrganizationAdapter(Context context, boolean singleSelect) {
        super(context, singleSelect);
    }

    @Override
    protected void select(BaseEntity organization, boolean selectSubItem) {
        addOrganization((Organization) organization, selectSubItem);
    }

    protected void addOrganization(Organization organization, boolean selectSubItem) {
        if (organization.isCompany()) {
            companies.put(organization.getId(), organization);
        } else {
            departments.put(organization.getId(), organization);
        }
        // Children are added only in multi-choice mode; in single-choice mode selecting a parent
        // stores just that one node.
        if (!isSingleChoice() && selectSubItem && CollectionUtils.isNotEmpty(organization.getChildren())) {
            for (Organization department : organization.getChildren()) {
                addOrganization(department, true);
            }
        }
    }

    protected boolean containsOrganization(Organization organization) {
        if (organization.isCompany()) {
            return companies.containsKey(organization.getId());
        } else {
            return departments.containsKey(organization.getId());
        }
    }

    @Override
    protected void deselect(BaseEntity organization, boolean deselectSubItem) {
        removeOrganization((Organization) organization, deselectSubItem);
    }

    protected void removeOrganization(Organization organization, boolean deselectSubItem) {
        if (organization.isCompany()) {
            companies.remove(organization.getId());
        } else {
            departments.remove(organization.getId());
        }
        // Unlike adding, removal cascades to children whenever asked, in single-choice mode too.
        if (deselectSubItem && CollectionUtils.isNotEmpty(organization.getChildren())) {
            for (Organization department : organization.getChildren()) {
                removeOrganization(department, true);
            }
        }
    }

    @Override
    public void setSelectedItems(List items) {
        // A null or empty list clears both maps; a non-empty list is merged into the current
        // selection without clearing it first.
        if (CollectionUtils.isEmpty(items)) {
            departments.clear();
            companies.clear();
        } else {
            for (Organization organization : (List<Organization>) items) {
                if (organization.isCompany()) {
                    companies.put(organization.getId(), organization);
                } else {
                    departments.put(organization.getId(), organization);
                }
            }
        }
    }

    @Override
    public ArrayList<Organization> getSelectedItems() {
        // Companies come before departments in the result; order within each group follows HashMap
        // iteration and is unspecified.
        ArrayList<Organization> organizations = new ArrayList<>();
        organizations.addAll(companies.values());
        organizations.addAll(departments.values());
        return organizations;
    }

    @Override
    protected boolean isSelected(BaseEntity organization) {
        return containsOrganization((Organization) organization);
    }
}
