/*
 * List field entity that adds a field code to the base entity.
 */
package cn.renvorix.cloud.assets.entity.field;

import cn.renvorix.cloud.assets.entity.BaseEntity;

/**
 * 列表字段
 */
public class FieldItem extends BaseEntity<FieldItem> {

    public String fieldCode;

}
