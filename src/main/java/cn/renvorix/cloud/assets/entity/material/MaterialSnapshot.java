/*
 * Serializable snapshot of one material as delivered inside a holder, with buyer, category,
 * self-apply, calculation method, stock thresholds and cost price. Several numbers sit next to a
 * string or description field, such as reserveNumStr, safeNumStr, costPriceStr and
 * calculateMethodDesc; these are carried as received, not derived here.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

/**
 * 物资快照的数据体
 */
public class MaterialSnapshot implements Serializable {

    public Long id;

    public String barcode;

    public String brand;

    public String materialCode;

    public String materialName;

    public String model;

    public String unit;

    public Long buyerId;

    public String buyerName;

    public Long categoryId;

    public String categoryName;

    public Integer allowSelfApply;

    public String allowSelfApplyDesc;

    public Integer calculateMethod;

    public String calculateMethodDesc;

    public Double reserveNum;

    public String reserveNumStr;

    public Double safeNum;

    public String safeNumStr;

    public String cdate;

    public String mdate;

    public Integer dataStatus;

    public Long rootCompanyId;

    public String supplierName;

    public Double costPrice;

    public String costPriceStr;

}
