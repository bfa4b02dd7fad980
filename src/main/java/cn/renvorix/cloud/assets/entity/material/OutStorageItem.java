/*
 * Serializable outbound line linking one material to an outbound sheet and a storage, with
 * quantity, unit price and total. The total is named totalPrice here, unlike totalAmount on
 * inbound lines.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

public class OutStorageItem implements Serializable {
    public Long id;

    public Long outStorageSheetId;

    public Long materialId;

    public Long storageId;

    // 本次出库数量
    public Double materialNum;

    /**
     * 单价
     */
    public Double unitPrice;

    /**
     * 总金额
     */
    public Double totalPrice;

    public String remark;

    public String cdate;

    public String mdate;

    public Integer dataStatus;

    public Long rootCompanyId;

}
