/*
 * Serializable wrapper that nests one material snapshot under materialData.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

/**
 * 物资的数据体
 */
public class MaterialHolder implements Serializable {

    public MaterialSnapshot materialData;

}
