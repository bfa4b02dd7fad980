/*
 * Storage states with the same codes and labels as InboundStatus: 0 for waiting and 1 for stored.
 */
package cn.renvorix.cloud.assets.enums;

public enum StorageStatus {
    // 入库状态：待入库 已入库
    UN_IN_STORAGE(0, "待入库"),
    IN_STORAGE(1, "已入库"),
    ;

    private Integer code;
    private String label;

    StorageStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public static StorageStatus fromCode(Integer code) {
        for (StorageStatus status : values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        // Null, or any code other than 0 and 1, returns null.
        return null;
    }
}
