/*
 * Adapts a numeric type code and its description to the generic BaseEntity accessors: getId
 * returns the code and getName returns the description.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.BaseEntity;

public class AssetType extends BaseEntity<AssetType> {

    public Integer type;
    public String description;

    public AssetType(Integer type, String description) {
        this.description = description;
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public long getId() {
        // A null type makes this unboxing to long throw a NullPointerException.
        return this.type;
    }

    @Override
    public String getName() {
        return this.description;
    }

    public Integer getType() {
        return type;
    }
}
