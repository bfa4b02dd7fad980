/*
 * Response carrying the current customer's account data. The nested Data keeps private fields for
 * the customer type, company name, trial and membership end dates and remaining days, asset limit,
 * and three Boolean flags. It exposes each of them through a getter and setter pair. The flags are
 * stored in fields with an is prefix while their getters and setters drop that prefix.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class CurrentCustomerInfo extends BaseResponse {
    public CurrentCustomerInfo.Data data;

    /**
     * Static nested class, so it can be created without a CurrentCustomerInfo instance.
     */
    public static class Data {
        private String customerTypeDesc;
        private Boolean isBefore;
        private String memberEndDate;
        private Integer tryAvailableDays;
        private Integer memberAvailableDays;
        private Integer customerTypeCode;
        private String companyName;
        private String tryEndDate;
        private Integer limitAssetNum;
        private Boolean isExpire;
        private Boolean isApplyDelayTry;

        /**
         * Returns the stored Boolean unchanged, so callers can get null when the value was never
         * set.
         */
        public Boolean getApplyDelayTry() {
            return isApplyDelayTry;
        }

        public Boolean getBefore() {
            return isBefore;
        }

        public String getCompanyName() {
            return companyName;
        }

        public Integer getCustomerTypeCode() {
            return customerTypeCode;
        }

        public String getCustomerTypeDesc() {
            return customerTypeDesc;
        }

        /**
         * Unlike the other flag getters, this one never returns null: a null or false isExpire
         * gives false and only true gives true.
         */
        public Boolean getExpire() {
            return isExpire != null && isExpire;
        }

        public Integer getLimitAssetNum() {
            return limitAssetNum;
        }

        public Integer getMemberAvailableDays() {
            return memberAvailableDays;
        }

        public String getMemberEndDate() {
            return memberEndDate;
        }

        public Integer getTryAvailableDays() {
            return tryAvailableDays;
        }

        public String getTryEndDate() {
            return tryEndDate;
        }

        /**
         * Stores the value in isApplyDelayTry; the getter and setter pair is named without the is
         * prefix.
         */
        public void setApplyDelayTry(Boolean applyDelayTry) {
            isApplyDelayTry = applyDelayTry;
        }

        public void setBefore(Boolean before) {
            isBefore = before;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCustomerTypeCode(Integer customerTypeCode) {
            this.customerTypeCode = customerTypeCode;
        }

        public void setCustomerTypeDesc(String customerTypeDesc) {
            this.customerTypeDesc = customerTypeDesc;
        }

        public void setExpire(Boolean expire) {
            isExpire = expire;
        }

        public void setLimitAssetNum(Integer limitAssetNum) {
            this.limitAssetNum = limitAssetNum;
        }

        public void setMemberAvailableDays(Integer memberAvailableDays) {
            this.memberAvailableDays = memberAvailableDays;
        }

        public void setMemberEndDate(String memberEndDate) {
            this.memberEndDate = memberEndDate;
        }

        public void setTryAvailableDays(Integer tryAvailableDays) {
            this.tryAvailableDays = tryAvailableDays;
        }

        public void setTryEndDate(String tryEndDate) {
            this.tryEndDate = tryEndDate;
        }
    }
}
