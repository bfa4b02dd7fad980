/*
 * Serializable quantity and pricing entry for one material, filled in one step by the
 * four-argument constructor. The constructor stores each value as given; it does not check them or
 * compute totalAmount from quantity and unit price.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

public class MaterialAmount implements Serializable {
    /**
     * 物资id
     */
    public Long materialId;

    /**
     * 物资数量
     */
    public Double materialNum;

    /**
     * 物资单价
     */
    public Double unitPrice;

    /**
     * 本次物资总金额
     */
    public Double totalAmount;

    public MaterialAmount(Long materialId, Double materialNum, Double unitPrice, Double totalAmount) {
        this.materialId = materialId;
        this.materialNum = materialNum;
        this.unitPrice = unitPrice;
        this.totalAmount = totalAmount;
    }
}
