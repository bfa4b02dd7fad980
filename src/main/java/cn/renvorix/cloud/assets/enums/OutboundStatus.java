/*
 * Outbound states covering stock-out, repair-out, approval and receive-complete steps, keyed by
 * codes 0, 1 and 3 to 9; no constant uses 2.
 */
package cn.renvorix.cloud.assets.enums;

import java.util.Arrays;

/**
 * 出库状态  待出库 / 已出库 / 维修出库
 */
public enum OutboundStatus {

    WAIT_OUT(0, "待出库"),
    HAS_OUT(1, "已出库"),
    REPAIR_OUT(3, "维修出库"),
    WAIT_PASS(4, "审批中"),
    ALREADY_PASS(5, "已审批"),
    BEAT_BACK(6, "已打回"),
    REVERT_BACK(7, "已撤回"),
    REPAIR_OUT_STORAGE_FREEZE(8, "维修冻结"),
    RECEIVE_COMPLETE(9, "领用完成"),
    ;

    private Integer code;
    private String label;

    OutboundStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public static OutboundStatus fromCode(Integer code) {
        for (OutboundStatus status : values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        // Null or unmatched codes, including 2, return null.
        return null;
    }

    /**
     * 是否待出库.
     *
     * @return true 是
     */
    public static boolean isWaitOut(Integer code) {
        // True only for code 0; null gives false.
        return WAIT_OUT.code.equals(code);
    }

    /**
     * 是否处于待出库、审批中、已打回或已撤回状态.
     *
     * @param code 出库状态
     * @return true 是
     */
    public static boolean isPendingOutbound(Integer code) {
        // Builds a new list of 0, 4, 6 and 7 on every call; for example 6 (sent back) returns
        // true, while 5 (approved) and null return false.
        return Arrays.asList(WAIT_OUT.code, WAIT_PASS.code, BEAT_BACK.code, REVERT_BACK.code).contains(code);
    }
}
