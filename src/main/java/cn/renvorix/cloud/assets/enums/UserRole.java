/*
 * User roles with codes 0 to 4, each with an English name and a Chinese description.
 */
package cn.renvorix.cloud.assets.enums;

public enum UserRole {
    /**
     * 普通用户
     */
    NORMAL(0, "Normal", "普通用户"),
    /**
     * 超级管理员
     */
    ADMINISTRATOR(1, "Administrator", "超级管理员"),
    /**
     * 管理员 (直接新增的管理员)
     */
    ADMIN(2, "Admin", "直接新增的管理员"),
    /**
     * 设为管理员
     */
    SETADMIN(3, "SetAdmin", "设为管理员"),
    /**
     * 与直接新增的管理员绑定的普通用户
     */
    BINDADMINUSER(4, "BindAdmin", "与直接新增的管理员绑定的普通用户"),
    ;

    private Integer code;
    /**
     * This field is separate from Enum.name(), so SETADMIN.name() still returns "SETADMIN", while
     * this field holds "SetAdmin".
     */
    private String name;
    private String description;

    UserRole(Integer code, String name, String description) {
        this.code = code;
        this.name = name;
        this.description = description;
    }

    /**
     * 判断权限是否为超级管理员
     * @param value code
     * @return true 超级管理员
     */
    public static boolean isAdministrator(Integer value){
        // True only for code 1; ADMIN (2), SETADMIN (3) and null all return false.
        return ADMINISTRATOR.code.equals(value);
    }

}
