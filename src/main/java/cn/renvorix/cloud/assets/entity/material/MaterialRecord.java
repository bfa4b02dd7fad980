/*
 * Material line entity built from a material detail, an inbound detail or an outbound detail.
 * Quantity is private and is set only through setMaterialNum, which also keeps a text copy in
 * materialNumStr. The overridden id and name come from materialId and materialName instead of the
 * base fields.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseEntity;

/**
 * 物资记录的数据体
 */
public class MaterialRecord extends BaseEntity<MaterialRecord> {

    public Long materialId;

    public String materialCode;

    public String materialName;

    private Double materialNum;

    public String materialNumStr;

    public Double unitPrice;

    public String brand;

    public String model;

    public String remark;

    public Integer calculateMethod;

    public Double totalAmount;

    public MaterialRecord() {
    }

    public MaterialRecord(MaterialDetail materialDetail) {
        this.materialId = materialDetail.id;
        this.materialCode = materialDetail.materialCode;
        this.materialName = materialDetail.materialName;
        // A new line starts at zero, so materialNumStr stays null; the unit price is seeded from
        // the material's costPrice and the remark is empty.
        this.setMaterialNum(0d);
        this.brand = materialDetail.brand;
        this.model = materialDetail.model;
        this.remark = "";
        this.unitPrice = materialDetail.costPrice;
        this.calculateMethod = materialDetail.calculateMethod;
    }

    public MaterialRecord(InStorageDetail source) {
        this.materialId = source.materialId;
        this.materialCode = source.materialCode;
        this.materialName = source.materialName;
        this.setMaterialNum(source.materialNum);
        this.brand = source.brand;
        this.model = source.model;
        this.remark = source.remark;
        this.unitPrice = source.unitPrice;
        this.totalAmount = source.totalAmount;
        this.calculateMethod = source.calculateMethod;
    }

    /**
     * Price fields are not copied from an outbound detail, so unitPrice, totalAmount and
     * calculateMethod stay null here.
     */
    public MaterialRecord(OutStorageDetail outStorageDetail) {
        this.materialId = outStorageDetail.materialId;
        this.materialCode = outStorageDetail.materialCode;
        this.materialName = outStorageDetail.materialName;
        this.setMaterialNum(outStorageDetail.materialNum);
        this.brand = outStorageDetail.brand;
        this.model = outStorageDetail.model;
        this.remark = outStorageDetail.remark;
    }

    @Override
    public long getId() {
        // Unboxes materialId, so a record whose materialId is null throws NullPointerException.
        return materialId;
    }

    @Override
    public String getName() {
        return materialName;
    }

    public void setMaterialNum(Double materialNum) {
        // Null becomes 0.0. The text is written only for non-zero values: 2.5 sets "2.5", but a
        // later 0 leaves the earlier text in place.
        this.materialNum = materialNum == null ? 0d : materialNum;
        if (this.materialNum != 0) {
            materialNumStr = String.valueOf(materialNum);
        }
    }
}
