/*
 * Outbound line extended with the material's descriptive fields, its category name and the storage
 * name.
 */
package cn.renvorix.cloud.assets.entity.material;

/**
 * 出库单明细
 */
public class OutStorageDetail extends OutStorageItem {

    public String materialCode;

    public String materialName;

    public String categoryName;

    public String storageName;

    public String model;

    public String brand;

    public String unit;
}
