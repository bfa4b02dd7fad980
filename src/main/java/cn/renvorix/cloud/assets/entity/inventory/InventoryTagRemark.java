/*
 * Subclass of the raw BaseEntity that adds no members of its own.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import cn.renvorix.cloud.assets.entity.BaseEntity;

public class InventoryTagRemark extends BaseEntity {
}
