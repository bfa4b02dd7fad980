/*
 * Inbound states, waiting (0) and done (1), with a code lookup and two checks that both report
 * "not yet inbound".
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 入库状态  待入库 / 已入库
 */
public enum InboundStatus {

    WAIT_IN(0, "待入库"),
    HAS_IN(1, "已入库");

    private Integer code;
    private String label;

    InboundStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public static InboundStatus fromCode(Integer code) {
        for (InboundStatus status : values()) {
            if(status.getCode().equals(code)){
                return status;
            }
        }
        // A null or unmatched code returns null.
        return null;
    }

    /**
     * 判断是否已入库
     *
     * @param inboundStatus 是否入库状态
     * @return true 没有入库
     */
    public static boolean isNotInbound(Integer inboundStatus) {
        // Anything but code 1 counts as not inbound, including null, 0 and unknown codes such as
        // 5.
        return !HAS_IN.code.equals(inboundStatus);
    }

    /**
     * 判断是否已入库
     *
     * @param inboundStatus 是否入库状态
     * @return true 没有入库
     */
    public static boolean isNotInboundStatus(Integer inboundStatus) {
        // Same test as isNotInbound: true unless the code equals 1.
        return !HAS_IN.code.equals(inboundStatus);
    }
}
