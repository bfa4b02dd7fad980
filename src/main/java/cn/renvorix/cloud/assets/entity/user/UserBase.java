/*
 * Base user fields shared by user types; the self type T is passed on to BaseEntity so a subclass
 * such as UserDetail names itself there.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseEntity;

/**
 * 用户基础信息
 */
public class UserBase<T extends UserBase> extends BaseEntity<T> {
    public static final long serialVersionUID = 1L;
    public String account;
    public String userCode;
    public String phone;
    public String email;
    /**
     * Primitive int, so it reads 0 when unset.
     */
    public int isAdmin;
    public Long companyId;
    public Long departmentId;
}
