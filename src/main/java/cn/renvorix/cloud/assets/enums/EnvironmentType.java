/*
 * Environment kinds, release (0) and demo (99), found from a numeric code.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 环境类型.
 */
public enum EnvironmentType {

    /**
     * 正式环境.
     */
    RELEASE(0, "正式环境"),

    /**
     * 演示环境.
     */
    DEMO(99, "演示环境"),

    ;

    ;


    private Integer code;
    private String label;

    EnvironmentType(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 获取指定 code 的枚举.
     *
     * @param level 枚举 code
     * @return 自身
     */
    public static EnvironmentType fromCode(Integer level) {
        for (EnvironmentType es : values()) {
            // The short value of each code is compared with the argument's int value; both codes
            // fit in a short, so 99 matches DEMO. level must be non-null.
            if (es.getCode().shortValue() == level.intValue()) {
                return es;
            }
        }
        // Codes other than 0 and 99 return null.
        return null;
    }
}
