/*
 * Material entity used as the row type of paged material lists, with category, buyer, stock
 * thresholds, cost price and status fields. It can be built empty or from a MaterialSnapshot,
 * which copies only the fields the two types share.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseEntity;

/**
 * 物资分页列表的数据体
 */
public class MaterialDetail extends BaseEntity<MaterialDetail> {

    /**
     * 计算方式
     */
    public Integer calculateMethod;

    public String categoryName;

    public Long categoryId;

    public Long buyerId;

    public String buyerName;

    public Integer allowSelfApply;

    public Integer stockIsShow;

    public Double reserveNum;

    public Double safeNum;

    public String barcode;

    public String mdate;

    public String cdate;

    public Long rootCompanyId;

    public String brand;

    public String materialCode;

    public String materialImg;

    public String materialName;

    public String model;

    public String unit;

    public String calculateMethodDesc;

    public String supplierName;

    public Integer dataStatus;

    public Double costPrice;

    public Integer enableStatus;

    /**
     * Leaves every field null for callers that fill the fields directly.
     */
    public MaterialDetail() {
    }

    /**
     * Copies the fields the snapshot carries (a scanned material opened in the editor).
     */
    public MaterialDetail(MaterialSnapshot snapshot) {
        // A null snapshot throws NullPointerException here. Only the listed fields are copied, so
        // allowSelfApply, dataStatus, rootCompanyId, cdate and mdate stay null even though the
        // snapshot has them, and string forms such as costPriceStr are not used.
        this.id = snapshot.id;
        this.materialCode = snapshot.materialCode;
        this.materialName = snapshot.materialName;
        this.brand = snapshot.brand;
        this.model = snapshot.model;
        this.unit = snapshot.unit;
        this.supplierName = snapshot.supplierName;
        this.barcode = snapshot.barcode;
        this.categoryId = snapshot.categoryId;
        this.categoryName = snapshot.categoryName;
        this.buyerId = snapshot.buyerId;
        this.buyerName = snapshot.buyerName;
        this.calculateMethod = snapshot.calculateMethod;
        this.calculateMethodDesc = snapshot.calculateMethodDesc;
        this.safeNum = snapshot.safeNum;
        this.reserveNum = snapshot.reserveNum;
        this.costPrice = snapshot.costPrice;
    }
}
