/*
 * Holds a list of consultations: the ResultBean base plus a res object with a count and the item
 * list. Each item is a flat set of String fields, and the only logic is getM_duration, which turns
 * a missing duration into "0".
 */
package com.raldaro.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Class Note:
 * 咨询列表返回结果实体类
 *
 */
public class ConsultListResult extends ResultBean {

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
        /**
         * count arrives separately from items, and nothing here ties it to items.size(), so the
         * two can differ.
         */
        private int count;
        private List<ItemsEntity> items;

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns the stored list itself, or null when never set; changes made through it alter
         * this entity.
         */
        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * Shares most fields with ConsultDetailResult's res; it adds fund_customer_type and lacks
         * end_time, consult_comment, score and praise.
         */
        public static class ItemsEntity {
            private String consult_real_name;
            /**
             * fund_customer_type and customer_type are separate fields, each with its own
             * accessors.
             */
            private String fund_customer_type;
            private String charge_rate;
            private String m_duration;
            private String charge;
            private String c_consult_id;
            private String consult_title;
            private String consult_cid;
            private String fund_real_name;
            private String begin_time;
            private String customer_type;
            private String fund_cid;
            private String meeting_id;

            /**
             * 是否评价
             * */
            private String if_comment;

            public String getFund_customer_type() {
                return fund_customer_type;
            }

            public void setFund_customer_type(String fund_customer_type) {
                this.fund_customer_type = fund_customer_type;
            }

            public String getFund_cid() {
                return fund_cid;
            }

            public void setFund_cid(String fund_cid) {
                this.fund_cid = fund_cid;
            }


            public String getConsult_real_name() {
                return consult_real_name;
            }

            public void setConsult_real_name(String consult_real_name) {
                this.consult_real_name = consult_real_name;
            }

            public String getIf_comment() {
                return if_comment;
            }

            public void setIf_comment(String if_comment) {
                this.if_comment = if_comment;
            }

            /**
             * Accessors do not follow field order; each copies a value in or out with no checks.
             */
            public void setC_consult_id(String c_consult_id) {
                this.c_consult_id = c_consult_id;
            }

            public void setConsult_title(String consult_title) {
                this.consult_title = consult_title;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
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

            public void setConsult_cid(String consult_cid) {
                this.consult_cid = consult_cid;
            }

            public void setFund_real_name(String fund_real_name) {
                this.fund_real_name = fund_real_name;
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

            /**
             * Callers get a non-null result here even when the duration was never set, unlike the
             * other getters, which return null then.
             */
            public String getM_duration() {
                // TextUtils.isEmpty is true for both null and "", and the literal text "null" is
                // also caught, so each of null, "" and "null" returns "0".
                if (TextUtils.isEmpty(m_duration) || "null".equals(m_duration)) {
                    return "0";
                } else {
                    // Any other text is returned unchanged, so "35" stays "35" and non-numeric
                    // text passes through too.
                    return m_duration;
                }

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

            public String getConsult_cid() {
                return consult_cid;
            }

            public String getFund_real_name() {
                return fund_real_name;
            }
        }
    }
}
