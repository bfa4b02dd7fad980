/*
 * A mutable holder for one string, where setValue returns this for chaining.
 */
package cn.renvorix.cloud.assets.model;

/**
 * 参数值
 */
public class ParamValue {

    private String value;

    public ParamValue setValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }
}
