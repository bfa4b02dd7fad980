/*
 * Inventory task states, in progress (0) and completed (1), exposing only the primitive int code.
 */
package cn.renvorix.cloud.assets.enums;

public enum InventoryTaskStatus {
    INVENTORY(0, "盘点中"),
    INVENTORY_COMPLETED(1, "已完成");

    private int code;
    private String label;

    InventoryTaskStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }
}
