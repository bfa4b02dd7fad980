/*
 * Card actions for handing out and lending an asset, with codes 100 and 101 read through getCode.
 */
package cn.renvorix.cloud.assets.enums;

/**
 * 资产卡片操作，code 与资产操作页的 operateType 一致.
 */
public enum CardOperation {
    CARD_RECEIVE(100, "资产派发"),
    CARD_BORROW(101, "资产借出");

    private Integer code;
    private String label;

    CardOperation(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }
}
