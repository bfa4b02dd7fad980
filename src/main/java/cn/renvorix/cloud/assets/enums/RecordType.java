/*
 * Signing record types with codes 1 to 4, the same codes SheetType uses for the same four
 * documents.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 签字记录类型.
 */
public enum RecordType {
    RECEIVE_RECORD(1, "领用单"),
    RECEIVE_RETURN_RECORD(2, "领用退库单"),
    BORROW_RECORD(3, "借用单"),
    BORROW_RETURN_RECORD(4, "借用归还单");

    private Integer code;
    private String label;

    RecordType(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 获取指定 code 的枚举，null 或未知的 code 返回 null.
     */
    public static RecordType fromCode(Integer code) {
        // A null or unmatched code returns null, e.g. fromCode(4) gives BORROW_RETURN_RECORD.
        for (RecordType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
