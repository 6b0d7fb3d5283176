/*
 * Holds the expert call response: the ResultBean base plus a res object of three Strings. The
 * class stores and returns them without checks, and res stays null until setRes is called.
 */
package com.raldaro.entity;

/**
 * Class Note:
 * 点击专家页面 呼叫 通过返回 会议 conf_no、res 对象 此对象中 返回 会议号、分机号码
 *
 */
public class ExpertConsultReult extends ResultBean {

    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {
        private String conf_no;
        /**
         * trunk_number is kept as text, so any leading zeros survive intact.
         */
        private String trunk_number;
        private String consult_id;

        public void setConf_no(String conf_no) {
            this.conf_no = conf_no;
        }

        public void setTrunk_number(String trunk_number) {
            this.trunk_number = trunk_number;
        }

        public void setConsult_id(String consult_id) {
            this.consult_id = consult_id;
        }

        public String getConf_no() {
            return conf_no;
        }

        public String getTrunk_number() {
            return trunk_number;
        }

        public String getConsult_id() {
            return consult_id;
        }
    }
}
