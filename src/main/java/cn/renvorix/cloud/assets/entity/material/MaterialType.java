/*
 * Material type entity adding a code, parent id, remark, usage limit and unit to the base entity;
 * parentId links each type to its upper type.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseEntity;

import java.io.Serializable;

public class MaterialType extends BaseEntity<MaterialType> implements Serializable {

    /**
     * 类别编码
     */
    public String code;

    /**
     * 上级类别ID
     */
    public Long parentId;

    /**
     * 备注
     */
    public String remark;

    /**
     * 用量上限
     */
    public Integer usageLimit;

    /**
     * 单位
     */
    public String unit;

}
