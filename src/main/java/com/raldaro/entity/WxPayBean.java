/*
 * Maps the reply to a WeChat Pay order request: the shared status comes from ResultBean, and res
 * holds only the prepay_id string.
 */
package com.raldaro.entity;

/**
 * Class Note:
 * 微信支付下单返回结果实体类
 */
public class WxPayBean extends ResultBean {

    private ResEntity res;

    public void setRes(ResEntity res) {
        this.res = res;
    }

    public ResEntity getRes() {
        return res;
    }

    public static class ResEntity {

        private String prepay_id;

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

    }
}
