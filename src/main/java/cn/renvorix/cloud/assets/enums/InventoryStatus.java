/*
 * Stock-take states with codes 0 to 3 and display labels, plus lookups and checks that group the
 * codes.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 资产盘点状态.
 */
public enum InventoryStatus {
    /**
     * 未盘.
     */
    WAIT_INVENTORY(0, "未盘"),

    /**
     * 已盘.
     */
    INVENTORY_COMPLETED(1, "已盘"),

    /**
     * 盘盈.
     */
    INVENTORY_PROFIT(2, "盘盈"),

    /**
     * 盘亏.
     */
    INVENTORY_LOSS(3, "盘亏");

    private Integer code;
    private String label;

    InventoryStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 获取指定 code 的枚举，null 或未知的 code 返回 null.
     */
    public static InventoryStatus fromCode(Integer code) {
        // A null or unknown code matches no constant and returns null, e.g. fromCode(2) gives
        // INVENTORY_PROFIT.
        for (InventoryStatus status : values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    /**
     * 是否为盘点表中原有的资产（未盘或已盘）.
     */
    public static boolean isActiveStatus(int code) {
        // Takes a primitive, so a null Integer argument fails on unboxing before this runs, e.g. 1
        // gives true and 2 gives false.
        return WAIT_INVENTORY.code == code || INVENTORY_COMPLETED.code == code;
    }

    /**
     * 是否已有盘点结果（已盘、盘盈、盘亏）.
     */
    public static boolean isSettledStatus(Integer code) {
        // equals on the constants lets null return false, and 0 is the only defined code that also
        // returns false.
        return INVENTORY_COMPLETED.code.equals(code) || INVENTORY_PROFIT.code.equals(code) || INVENTORY_LOSS.code.equals(code);
    }
}
