/*
 * Inbound line item extended with the material's code, name, model, brand, unit, calculation
 * method and category name.
 */
package cn.renvorix.cloud.assets.entity.material;

public class InStorageDetail extends InStorageItem {
    public String materialCode;

    public String materialName;

    public String model;

    public String brand;

    public String unit;

    public Integer calculateMethod;

    public String categoryName;
}
