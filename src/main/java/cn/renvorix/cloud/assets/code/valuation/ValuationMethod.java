/*
 * Lists valuation methods, each pairing a numeric code with a Chinese description, read through
 * getCode and getDescription.
 */
package cn.renvorix.cloud.assets.code.valuation;

/**
 * 计价方式
 */
public enum ValuationMethod {
    MONTH_AVERAGE(0, "加权平均"),
    FIXED_COST(1, "固定成本");

    private Integer code;
    private String description;

    private ValuationMethod(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
