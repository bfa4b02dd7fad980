/*
 * Audit states with codes 0 to 2; isRejected and isAudited each test a raw code against one
 * constant, and return false for null or any other code.
 */
package cn.renvorix.cloud.assets.enums;

public enum AuditStatus {
    UN_AUDIT(0, "未审核"),
    HAS_AUDIT(1, "已审核"),
    AUDIT_REJECT(2, "审核驳回"),
    ;

    private int code;
    private String label;

    AuditStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public static boolean isRejected(Integer code) {
        return AUDIT_REJECT.getCode().equals(code);
    }

    public static boolean isAudited(Integer code) {
        return HAS_AUDIT.getCode().equals(code);
    }
}
