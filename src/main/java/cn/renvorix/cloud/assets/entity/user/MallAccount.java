/*
 * Holds a mall account binding: token, customer id, account, company name and phone.
 */
package cn.renvorix.cloud.assets.entity.user;

import java.io.Serializable;

/**
 * 商城账号
 */
public class MallAccount implements Serializable{
    public String mallToken;
    public Long customerId;
    public String account;
    public String companyName;
    public String phone;
    /**
     * Primitive boolean, so an unset value reads as false rather than null.
     */
    public boolean isBind;
}
