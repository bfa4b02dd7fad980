/*
 * Scope of an asset attribute; GLOBAL is the only value and carries code 1.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 资产属性的作用范围.
 */
public enum AttributeScope {
    /**
     * 全局属性.
     */
    GLOBAL(1, "全局");

    private Integer code;
    private String label;

    AttributeScope(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }
}
