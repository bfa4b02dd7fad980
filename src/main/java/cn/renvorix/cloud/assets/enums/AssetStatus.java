/*
 * Maps each numeric asset status code to a Chinese label and an Android color resource used as the
 * tag background. fromCode and fromLabel turn a stored code or a shown label back into a constant.
 * The static lists group several codes into sets, such as the invalid codes and the in-use codes.
 */
package cn.renvorix.cloud.assets.enums;

import cn.renvorix.cloud.assets.R;

import java.util.Arrays;
import java.util.List;

/**
 * 资产状态.
 */
public enum AssetStatus {
    /**
     * 未知.
     */
    UNKNOW(-2, "未知", R.color.asset_status_tag_background_idle),
    /**
     * 待验收.
     */
    WAIT_ACCEPT(50, "待验收", R.color.asset_status_tag_background_dispose_to_confirm),
    /**
     * 闲置.
     */
    STORAGE(1, "闲置", R.color.asset_status_tag_background_idle),
    /**
     * 领用.
     */
    RECEIVED(10, "领用", R.color.asset_status_tag_background_receive),
    /**
     * 领用待签字.
     */
    RECEIVE_TO_SIGN(11, "领用待签字", R.color.asset_status_tag_background_receive_to_sign),
    /**
     * 退库待签字.
     */
    RECEIVE_RETURN_TO_SIGN(12, "退库待签字", R.color.asset_status_tag_background_receive_return_to_sign),
    /**
     * 借用.
     */
    BORROW(20, "借用", R.color.asset_status_tag_background_borrow),
    /**
     * 借用待签字.
     */
    BORROW_TO_SIGN(21, "借用待签字", R.color.asset_status_tag_background_borrow_to_sign),
    /**
     * 调拨中.
     */
    IN_TRANSFER(30, "调拨中", R.color.asset_status_tag_background_transfer),
    /**
     * 已处置.
     */
    DISPOSE(90, "已处置", R.color.asset_status_tag_background_dispose),
    /**
     * 处置待确认.
     */
    DISPOSE_TO_CONFIRM(91, "处置待确认", R.color.asset_status_tag_background_dispose_to_confirm),

    /**
     * 非退库.
     * 包含在库、领用、借用状态.
     */
    IN(0, "非退库，包含在库、领用、借用", R.color.asset_status_tag_background_idle),

    /**
     * 已删除.
     */
    DELETE(-1, "已删除",R.color.asset_status_tag_background_dispose),

    ;


    /**
     * Codes are all distinct (-2, -1, 0, 1, 10 to 12, 20, 21, 30, 50, 90, 91), so the first match
     * in fromCode is the only one.
     */
    private Integer code;
    private String label;
    /**
     * Android color resource id for the tag background; several statuses share one, for example
     * UNKNOW, STORAGE and IN all use the idle color.
     */
    private Integer colorRes;

    AssetStatus(Integer code, String label, Integer colorRes) {
        this.code = code;
        this.label = label;
        this.colorRes = colorRes;
    }

    public static AssetStatus fromCode(Integer code) {
        if (code != null) {
            for (AssetStatus as : values()) {
                // Compares the unboxed int values rather than Integer references, so fromCode(11)
                // finds RECEIVE_TO_SIGN.
                if (as.getCode().intValue() == code.intValue()) {
                    return as;
                }
            }
        }
        // A null code or an unknown code such as 7 falls back to UNKNOW, not null.
        return UNKNOW;
    }

    public static AssetStatus fromLabel(String label) {
        if (label != null) {
            for (AssetStatus as : values()) {
                if (as.getLabel().equals(label)) {
                    return as;
                }
            }
        }
        // Unlike fromCode, a null or unmatched label returns null.
        return null;
    }

    /**
     * 获取无效的资产状态 CODE.
     *
     * @return 无效的资产状态 CODE
     */
    public static List<Integer> getInvalidCodes() {
        // Codes 90, 0 and -1; each call builds a new fixed-size list.
        return Arrays.asList(DISPOSE.code, IN.code, DELETE.code);
    }


    /**
     * 获取使用中的资产状态 CODE.
     * @return 使用中的资产状态 CODE
     */
    public static List<Integer> getInUseCodes() {
        // Codes 1, 10, 20 and 50; the signing, transfer and disposal states are not included.
        return Arrays.asList(STORAGE.code, RECEIVED.code, BORROW.code, WAIT_ACCEPT.code);
    }

    /**
     * 获取 已领用或已借用 的资产状态 CODE.
     *
     * @return 已领用或已借用的资产状态 CODE
     */
    public static List<Integer> getReceivedOrBorrowCodes() {
        return Arrays.asList(RECEIVED.code, BORROW.code);
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public Integer getColorRes() {
        return colorRes;
    }
}
