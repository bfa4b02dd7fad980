/*
 * Response to a switch to a demo account. Data carries the new account's name, type, company ids,
 * admin flag and token through private fields. It exposes every field through a getter and setter
 * pair. The ids here are Integer values.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 *
 * 演示账号切换请求
 */
public class SwitchDemoAccountResponse extends BaseResponse {
    public Data data;

    /**
     * Inner class that is not static, so creating it directly needs an enclosing
     * SwitchDemoAccountResponse instance.
     */
    public class Data {
        private String account;
        private Integer accountType;
        private Integer companyId;
        private Boolean isHavePhone;
        private Integer id;
        private Integer isAdmin;
        private String name;
        private Integer rootCompanyId;
        private String token;

        public String getAccount() {
            return account;
        }

        public Integer getAccountType() {
            return accountType;
        }

        public Integer getCompanyId() {
            return companyId;
        }

        /**
         * Reads the isHavePhone field; the is prefix is dropped from this getter and its setter.
         */
        public Boolean getHavePhone() {
            return isHavePhone;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Unlike getHavePhone, this getter keeps the is prefix, matching its Integer isAdmin
         * field.
         */
        public Integer getIsAdmin() {
            return isAdmin;
        }

        public String getName() {
            return name;
        }

        public Integer getRootCompanyId() {
            return rootCompanyId;
        }

        /**
         * Returns the token held for the switched account, or null when none is set.
         */
        public String getToken() {
            return token;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountType(Integer accountType) {
            this.accountType = accountType;
        }

        public void setCompanyId(Integer companyId) {
            this.companyId = companyId;
        }

        public void setHavePhone(Boolean havePhone) {
            isHavePhone = havePhone;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsAdmin(Integer admin) {
            isAdmin = admin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRootCompanyId(Integer rootCompanyId) {
            this.rootCompanyId = rootCompanyId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
