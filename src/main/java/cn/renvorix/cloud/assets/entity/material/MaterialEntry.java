/*
 * Serializable request entry naming one material, its quantity and a remark, all set by the
 * constructor without defaults or checks.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

public class MaterialEntry implements Serializable {

    /**
     * 物资ID
     */
    public Long materialId;

    /**
     * 物资数量
     */
    public Double materialNum;

    /**
     * 备注
     */
    public String remark;

    public MaterialEntry(Long materialId, Double materialNum, String remark) {
        this.materialId = materialId;
        this.materialNum = materialNum;
        this.remark = remark;
    }
}
