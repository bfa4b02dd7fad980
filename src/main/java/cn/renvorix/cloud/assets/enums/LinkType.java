/*
 * Link kinds keyed by numeric code: DEFAULT at 0, sign and approval lists at 1 and 3, receive,
 * return and borrow orders at 101 to 104, and system messages at 201 (link) and 202 (HTML).
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 链接类型.
 */
public enum LinkType {
    /**
     * 未知.
     */
    DEFAULT(0, "未知"),
    /**
     * 签字列表.
     */
    SIGN_LIST(1, "签字列表"),
    /**
     * 审批列表
     */
    APPROVAL_LIST(3, "审批列表"),
    /**
     * 系统消息-链接
     */
    SYSTEM_MSG_URL(201, "系统消息"),
    /**
     * 系统消息-HTML
     */
    SYSTEM_MSG_HTML(202, "系统消息"),
    /**
     * 前往系统指定领用单
     */
    ASSET_RECEIVE_ORDER(101, "资产领用单"),
    /**
     * 前往系统指定领用退库单
     */
    ASSET_RECEIVE_RETURN_ORDER(102, "资产领用退库单"),
    /**
     * 前往系统指定借用单
     */
    ASSET_BORROW_ORDER(103, "资产借用单"),
    /**
     * 前往系统指定借用归还单
     */
    ASSET_BORROW_RETURN_ORDER(104, "资产借用归还单"),
    ;

    /**
     * Package-private rather than private, so classes in this package can read code and label
     * directly.
     */
    Integer code;
    String label;

    LinkType(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * 获取指定 code 的枚举.
     *
     * @param level 枚举 code
     * @return 自身
     */
    public static LinkType fromCode(Integer level) {
        for (LinkType es : values()) {
            // Integer.equals on the code, so a null level matches nothing; the two system-message
            // kinds share one label, so only the code tells them apart.
            if (es.getCode().equals(level)) {
                return es;
            }
        }
        // Unknown codes return null, not DEFAULT.
        return null;
    }

    public Integer getCode() {
        return code;
    }
}
