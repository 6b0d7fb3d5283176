/*
 * Maps the user-info reply: ResultBean carries the common result fields and res carries the
 * profile. Every profile field, including both money amounts, is a String taken as received, so
 * nothing here checks formats or converts numbers.
 */
package com.raldaro.entity;

/**
 * Class Note:
 * 用户信息返回结果实体类
 */
public class UserInfoResult extends ResultBean {

    /**
     * Null until set; callers reading getRes() must handle a reply that had no res.
     */
    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {

        private String user_name;
        private String mobile;
        private String nick_name;
        private String e_mail;
        private String customer_type;
        private String customer_level;
        /**
         * Kept as given; it is not resolved against any base address.
         */
        private String photo_url;
        /**
         * Both amounts are strings; parsing them with new BigDecimal("12.50") keeps the exact
         * decimal value and scale, which a double would not.
         */
        private String blance;
        private String income_balance;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setE_mail(String e_mail) {
            this.e_mail = e_mail;
        }

        public void setCustomer_type(String customer_type) {
            this.customer_type = customer_type;
        }

        public void setCustomer_level(String customer_level) {
            this.customer_level = customer_level;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setBlance(String blance) {
            this.blance = blance;
        }

        public void setIncome_balance(String income_balance) {
            this.income_balance = income_balance;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getE_mail() {
            return e_mail;
        }

        public String getCustomer_type() {
            return customer_type;
        }

        public String getCustomer_level() {
            return customer_level;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getBlance() {
            return blance;
        }

        public String getIncome_balance() {
            return income_balance;
        }

    }
}
