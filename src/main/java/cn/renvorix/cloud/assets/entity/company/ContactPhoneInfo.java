/*
 * Serializable holder for two name-and-phone contacts, one for pre-sale and one for after-sale.
 * Each setter on the outer class and on the nested PhoneInfo returns this, so values can be set in
 * one chained expression.
 */
package cn.renvorix.cloud.assets.entity.company;

import java.io.Serializable;

public class ContactPhoneInfo implements Serializable{

    private PhoneInfo saleBefore;

    private PhoneInfo saleAfter;

    public PhoneInfo getSaleAfter() {
        return saleAfter;
    }

    public PhoneInfo getSaleBefore() {
        return saleBefore;
    }

    public ContactPhoneInfo setSaleAfter(PhoneInfo saleAfter) {
        this.saleAfter = saleAfter;
        return this;
    }

    public ContactPhoneInfo setSaleBefore(PhoneInfo saleBefore) {
        this.saleBefore = saleBefore;
        return this;
    }


    /**
     * Static nested class, so a PhoneInfo can be built without an outer instance; its fields stay
     * null until set.
     */
    public static class PhoneInfo implements Serializable{

        private String name;

        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public PhoneInfo setName(String name) {
            this.name = name;
            return this;
        }

        public PhoneInfo setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }
}
