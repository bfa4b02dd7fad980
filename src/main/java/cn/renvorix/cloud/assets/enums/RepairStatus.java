/*
 * Repair order states with codes 0 to 3.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 维修单状态.
 */
public enum RepairStatus {
    /**
     * 维修中.
     */
    IN_REPAIR(0, "维修中"),

    /**
     * 已维修.
     */
    REPAIRED(1, "已维修"),

    /**
     * 审核中.
     */
    IN_AUDIT(2, "审核中"),

    /**
     * 审核驳回.
     */
    AUDIT_REJECT(3, "审核驳回");

    private Integer code;
    private String label;

    RepairStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 是否开单中（维修中或被驳回），开单中的维修单可以编辑.
     */
    public static boolean isOpen(Integer code) {
        // A null code gives false; 0 and 3 give true while 1 and 2 give false, so only orders
        // still under repair or sent back count as open.
        return IN_REPAIR.code.equals(code) || AUDIT_REJECT.code.equals(code);
    }
}
