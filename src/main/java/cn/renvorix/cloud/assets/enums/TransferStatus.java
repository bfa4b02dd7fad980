/*
 * Transfer order states; the codes skip 2, so 0, 1, 3 and 4 are the defined values.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 调拨单状态.
 */
public enum TransferStatus {
    /**
     * 待确认调入.
     */
    WAIT_CONFIRM_IN(0, "待确认调入"),

    /**
     * 已完成.
     */
    COMPLETE(1, "已完成"),

    /**
     * 审核中.
     */
    IN_AUDIT(3, "审核中"),

    /**
     * 已驳回.
     */
    REJECT(4, "已驳回");

    private Integer code;
    private String label;

    TransferStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 是否待确认调入或已驳回.
     */
    public static boolean isPendingOrRejected(Integer code) {
        // A null code gives false; 0 and 4 give true.
        return WAIT_CONFIRM_IN.code.equals(code) || REJECT.code.equals(code);
    }
}
