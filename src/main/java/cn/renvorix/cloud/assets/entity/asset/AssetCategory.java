/*
 * Describes an asset category, its place in a category tree through level and parent fields, and
 * its attribute definitions. It reports the category as disabled for the current user when
 * permission is explicitly denied.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.BaseEntity;

import java.util.List;

public class AssetCategory extends BaseEntity<AssetCategory> {
    public String categoryName;
    public String categoryCode;
    public String unit;
    public Integer categoryLevel;
    public Integer parentCategoryId;
    public String parentCategoryName;
    public String remark;
    public Integer isSystem;
    public Integer rootCompanyId;
    public List<CategoryAttribute> categoryAttributeModels;

    /**
     * 使用限制
     */
    public Integer usageLimit;

    /**
     * 当前用户是否有该资产类别的权限
     */
    public Boolean hasDataPermission;

    /**
     * 是否被禁用
     */
    @Override
    public boolean getIsDisable() {
        // Only an explicit false disables the category; a null hasDataPermission counts as
        // allowed.
        return hasDataPermission != null && !hasDataPermission;
    }
}
