/*
 * Maintenance states: normal (0), failure (1), in repair (2) and awaiting repair (3). fromCode
 * resolves a stored code to one of them.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 维修状态.
 */
public enum MaintenanceStatus {
    /**
     * 正常.
     */
    NORMAL(0, "正常"),

    /**
     * 故障.
     */
    FAILURE(1, "故障"),

    /**
     * 维修中.
     */
    IN_REPAIR(2, "维修中"),

    /**
     * 待维修.
     */
    UN_REPAIR(3, "待维修");


    private Integer code;
    private String label;

    MaintenanceStatus(Integer code, String label) {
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
    public static MaintenanceStatus fromCode(Integer level) {
        for (MaintenanceStatus es : values()) {
            // Integer.equals compares values, so a null level matches no constant.
            if (es.getCode().equals(level)) {
                return es;
            }
        }
        // Any code outside 0 to 3 returns null, so callers must check for null before using the
        // result.
        return null;
    }
}
