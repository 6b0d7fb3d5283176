/*
 * Carries a login or verification-code reply: ResultBean supplies the shared status fields and res
 * holds the Token. Token is the only Serializable part, so it alone can be written out and read
 * back as the saved login record.
 */
package com.raldaro.entity;

import java.io.Serializable;
import java.sql.Date;

/**
 * Class Note:
 * 登录/验证码返回结果实体类, Token 序列化后保存为当前登录信息
 */
public class RegisterCodeBean extends ResultBean {

    private Token res;

    public void setRes(Token res) {
        this.res = res;
    }

    public Token getRes() {
        return res;
    }

    /**
     * Being Serializable means every field must be serializable too; String, java.sql.Date and int
     * are, but a new field of a non-serializable type would make writing a Token throw
     * NotSerializableException.
     */
    public static class Token implements Serializable {

        private String token;
        private String msg;
        /**
         * mobile and mobilePhoneNum are separate fields with separate setters; setting one never
         * changes the other.
         */
        private String mobile;
        private String nick_name;
        private String e_mail;
        private String customer_type;
        private String customer_id;
        private String uuid;
        private String mobilePhoneNum;
        private Date lastTime;
        /**
         * A primitive int, so it reads 0 when never set, unlike the String fields, which read
         * null.
         */
        private int addGroupType;

        public void setToken(String token) {
            this.token = token;
        }

        public void setMsg(String msg) {
            this.msg = msg;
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

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setMobilePhoneNum(String mobilePhoneNum) {
            this.mobilePhoneNum = mobilePhoneNum;
        }

        public void setLastTime(Date lastTime) {
            this.lastTime = lastTime;
        }

        public void setAddGroupType(int addGroupType) {
            this.addGroupType = addGroupType;
        }

        public String getToken() {
            return token;
        }

        public String getMsg() {
            return msg;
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

        public String getCustomer_id() {
            return customer_id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getMobilePhoneNum() {
            return mobilePhoneNum;
        }

        public Date getLastTime() {
            return lastTime;
        }

        public int getAddGroupType() {
            return addGroupType;
        }

    }
}
