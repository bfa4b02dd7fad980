/*
 * Operation sheet types with codes 1 to 4; the detail screen sends BORROW_RETURN's code 4 to fetch
 * a borrow-return sheet.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 资产操作单类型.
 */
public enum SheetType {
    RECEIVE(1, "领用单"),
    RECEIVE_RETURN(2, "领用退库单"),
    BORROW(3, "借用单"),
    BORROW_RETURN(4, "借用归还单");

    private Integer code;
    private String label;

    SheetType(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }
}
