/*
 * Signing states with codes 1 to 4; the borrow-return detail screen offers signing only for TOSIGN
 * and a signature preview only for SIGNED.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 签字状态.
 */
public enum SignStatus {
    /**
     * 待签字.
     */
    TOSIGN(1, "待签字"),

    /**
     * 已签字.
     */
    SIGNED(2, "已签字"),

    /**
     * 已打回.
     */
    REJECT(3, "已打回"),

    /**
     * 派发待确认.
     */
    DISTRIBUT_UNCONFIRM(4, "派发待确认");

    private Integer code;
    private String label;

    SignStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }
}
