/*
 * Holds the response for one consultation's details: the ResultBean base plus a res object of flat
 * fields. Every field is a String, even counts, amounts and scores, and the class only stores and
 * returns them.
 */
package com.raldaro.entity;

/**
 * Class Note:
 * 咨询详情接口返回结果实体类
 *
 */
public class ConsultDetailResult extends ResultBean {

    /**
     * Null until setRes is called.
     */
    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {

        private String consult_real_name;
        /**
         * charge_rate, m_duration and charge are text, so any arithmetic needs parsing first, and
         * a missing value comes back as null.
         */
        private String charge_rate;
        private String m_duration;
        private String end_time;
        private String charge;
        /**
         * c_consult_id, consult_cid and fund_cid are three distinct identifiers with similar
         * names, so match the getter to the field exactly.
         */
        private String c_consult_id;
        private String consult_title;
        private String consult_cid;
        private String customer_type;
        private String fund_real_name;
        private String consult_comment; // 评价内容
        /**
         * begin_time and end_time are raw text; nothing here computes a duration from them, and
         * m_duration is stored apart from them.
         */
        private String begin_time;
        private String fund_cid;
        private String meeting_id;
        /**
         * Text, not a number, so a score must be parsed before comparing or averaging.
         */
        private String score; // 评分
        private String praise; // 表扬
        /**
         * Held as a String, so callers compare against the text value rather than a boolean.
         */
        private String if_comment; // 是否评价

        public String getIf_comment() {
            return if_comment;
        }

        public void setIf_comment(String if_comment) {
            this.if_comment = if_comment;
        }

        public String getConsult_comment() {
            return consult_comment;
        }

        public void setConsult_comment(String consult_comment) {
            this.consult_comment = consult_comment;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Setters and getters are grouped separately, not paired per field; each simply copies a
         * value in or out.
         */
        public void setFund_cid(String fund_cid) {
            this.fund_cid = fund_cid;
        }

        public void setConsult_cid(String consult_cid) {
            this.consult_cid = consult_cid;
        }

        public void setC_consult_id(String c_consult_id) {
            this.c_consult_id = c_consult_id;
        }

        public void setConsult_title(String consult_title) {
            this.consult_title = consult_title;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setM_duration(String m_duration) {
            this.m_duration = m_duration;
        }

        public void setCharge_rate(String charge_rate) {
            this.charge_rate = charge_rate;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setCustomer_type(String customer_type) {
            this.customer_type = customer_type;
        }

        public void setMeeting_id(String meeting_id) {
            this.meeting_id = meeting_id;
        }

        public void setFund_real_name(String fund_real_name) {
            this.fund_real_name = fund_real_name;
        }

        public void setConsult_real_name(String consult_real_name) {
            this.consult_real_name = consult_real_name;
        }

        public String getFund_cid() {
            return fund_cid;
        }

        public String getConsult_cid() {
            return consult_cid;
        }

        public String getC_consult_id() {
            return c_consult_id;
        }

        public String getConsult_title() {
            return consult_title;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        /**
         * Unlike the item version in ConsultListResult, this getter returns m_duration as stored,
         * including null or empty.
         */
        public String getM_duration() {
            return m_duration;
        }

        public String getCharge_rate() {
            return charge_rate;
        }

        public String getCharge() {
            return charge;
        }

        public String getCustomer_type() {
            return customer_type;
        }

        public String getMeeting_id() {
            return meeting_id;
        }

        public String getFund_real_name() {
            return fund_real_name;
        }

        public String getConsult_real_name() {
            return consult_real_name;
        }
    }
}
