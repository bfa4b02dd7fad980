/*
 * Disposal states keyed by the Long codes 1 and 9.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 资产处置状态.
 */
public enum DisposeStatus {
    /**
     * 待处置.
     */
    WAIT_DISPOSE(1L, "待处置"),

    /**
     * 已完成.
     */
    COMPLETE(9L, "已完成");

    private Long code;
    private String label;

    DisposeStatus(Long code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * 是否待处置.
     *
     * @return true 是
     */
    public static boolean isWaitDispose(Long code) {
        // Long.equals returns false for null, so a missing code reads as not waiting; only 1
        // returns true.
        return WAIT_DISPOSE.code.equals(code);
    }

    public Long getCode() {
        return code;
    }
}
