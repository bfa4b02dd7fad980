/*
 * Serializable inbound line linking one material to an inbound sheet and a storage, with quantity,
 * unit price and total amount. Totals are stored as given; nothing here computes them from
 * quantity and price.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

public class InStorageItem implements Serializable {
    public Long id;

    public Long inStorageSheetId;

    public Long materialId;

    public Long storageId;

    // 本次入库数量
    public Double materialNum;

    /**
     * 单价
     */
    public Double unitPrice;

    /**
     * 总金额
     */
    public Double totalAmount;

    public String remark;

    public String cdate;

    public String mdate;

    public Integer dataStatus;

    public Long rootCompanyId;
}
