/*
 * Price brackets with numeric codes and labels, which getRangeOptions turns into AssetType
 * options.
 */
package cn.renvorix.cloud.assets.enums;

import cn.renvorix.cloud.assets.entity.asset.AssetType;

import java.util.Arrays;
import java.util.List;

public enum PriceRange {
    /**
     * 未知区间
     */
    UNKNOWN(0, "未知"),

    /**
     * 1-300范围
     */
    ONE_TO_THREE_HUNDRED(1, "1~300"),

    /**
     * 300-500范围
     */
    THREE_HUNDRED_TO_FIVE_HUNDRED(2, "300~500"),

    /**
     * 500-1000范围
     */
    FIVE_HUNDRED_TO_ONE_THOUSAND(3, "500~1000"),

    /**
     * 1000以上范围
     */
    GREATER_THAN_ONE_THOUSAND(4, "1000以上");


    /**
     * These fields have no getters; only getRangeOptions reads them.
     */
    private int code;
    private String label;

    PriceRange(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static List<AssetType> getRangeOptions() {
        // Lists the four real brackets, codes 1 to 4, in ascending order and leaves out UNKNOWN
        // (0). The list from Arrays.asList has a fixed size, so adding or removing options throws
        // UnsupportedOperationException.
        return Arrays.asList(
                new AssetType(ONE_TO_THREE_HUNDRED.code, ONE_TO_THREE_HUNDRED.label),
                new AssetType(THREE_HUNDRED_TO_FIVE_HUNDRED.code, THREE_HUNDRED_TO_FIVE_HUNDRED.label),
                new AssetType(FIVE_HUNDRED_TO_ONE_THOUSAND.code, FIVE_HUNDRED_TO_ONE_THOUSAND.label),
                new AssetType(GREATER_THAN_ONE_THOUSAND.code, GREATER_THAN_ONE_THOUSAND.label));
    }
}
