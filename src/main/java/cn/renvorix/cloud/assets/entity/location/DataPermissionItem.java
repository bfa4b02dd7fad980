/*
 * Adds a parent id and a nullable permission flag to BaseEntity.
 */
package cn.renvorix.cloud.assets.entity.location;

import cn.renvorix.cloud.assets.entity.BaseEntity;

public class DataPermissionItem extends BaseEntity<DataPermissionItem> {
    public Long parentId;
    public Boolean hasDataPermission;

    /**
     * Disabled only when the flag is explicitly false; null counts as enabled.
     */
    @Override
    public boolean getIsDisable() {
        return hasDataPermission != null && !hasDataPermission;
    }
}
