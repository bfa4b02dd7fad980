/*
 * Running states, normal (0) and failure (1), each exposing its code and Chinese label through
 * getters.
 */
package cn.renvorix.cloud.assets.enums;

public enum RunStatus {
    /**
     * 正常
     */
    NORMAL(0, "正常"),

    /**
     * 故障
     */
    FAILURE(1, "故障");


    private Integer code;
    private String label;

    RunStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
