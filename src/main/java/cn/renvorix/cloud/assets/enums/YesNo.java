/*
 * Yes/no flag with codes 1 and 0, found by code or listed as AssetType options.
 */
package cn.renvorix.cloud.assets.enums;

import cn.renvorix.cloud.assets.entity.asset.AssetType;

import java.util.ArrayList;
import java.util.List;

public enum YesNo {

    /**
     * 是.
     */
    YES("是", 1),

    /**
     * 否.
     */
    NO("否", 0);
    private String label;
    private Integer code;

    YesNo(String label, Integer code) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getCode() {
        return this.code;
    }

    public static YesNo fromCode(Integer code) {
        for (YesNo value : YesNo.values()) {
            // value.code is never null, so a null argument matches nothing and the method returns
            // null.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

    public static List<AssetType> toOptions() {
        List<AssetType> assetTypes = new ArrayList<>();
        for (YesNo value : YesNo.values()) {
            assetTypes.add(new AssetType(value.getCode(), value.getLabel()));
        }
        // A new mutable list on each call, in declaration order: YES (1) first, then NO (0).
        return assetTypes;
    }
}
