/*
 * Approval kinds keyed by integer codes 1 to 5, passed as the type argument to approval calls.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 审批类型.
 */
public enum ApprovalType {
    RECEIVE_APPROVAL(1, "领用审批"),
    RECEIVE_RETURN_APPROVAL(2, "领用退库审批"),
    BORROW_APPROVAL(3, "借用审批"),
    BORROW_RETURN_APPROVAL(4, "借用归还审批"),
    CONSUME_APPROVAL(5, "耗材出库审批");

    private Integer code;
    private String label;

    ApprovalType(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 获取指定 code 的枚举，null 或未知的 code 返回 null.
     */
    public static ApprovalType fromCode(Integer code) {
        // Scans all five values, and equals on the constant's code makes a null argument match
        // none, e.g. fromCode(3) gives BORROW_APPROVAL and fromCode(6) gives null.
        for (ApprovalType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
