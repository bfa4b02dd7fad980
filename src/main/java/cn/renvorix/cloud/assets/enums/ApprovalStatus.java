/*
 * Approval states with integer codes 0 to 2; getCode gives the value that is compared with an
 * order's audit status.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 审批状态.
 */
public enum ApprovalStatus {
    /**
     * 审批中.
     */
    APPROVALING(0, "审批中"),

    /**
     * 已同意.
     */
    ACCEPT(1, "已同意"),

    /**
     * 已打回.
     */
    REJECT(2, "已打回");

    private Integer code;
    private String label;

    ApprovalStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }
}
