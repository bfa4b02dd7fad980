/*
 * Serializable stock row combining material descriptors with a storage code and name and a total
 * stock quantity. freezeNum is typed as a string, while totalStockNum is a Double.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

public class MaterialStock implements Serializable {

    public Long rootCompanyId;

    public String categoryName;

    /**
     * 物资编码
     */
    public String materialCode;

    /**
     * 物资名称
     */
    public String materialName;


    public String brand;


    public String model;


    public String unit;

    /**
     * 仓库编码
     */
    public String storageCode;

    /**
     * 仓库名称
     */
    public String storageName;

    public Double totalStockNum;

    public String freezeNum;
}
