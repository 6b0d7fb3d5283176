/*
 * Payment order response that adds two strings, prepay_id and tn, to the common status fields; any
 * field the server omits stays null.
 */
package com.raldaro.teleconference.entity;

public class TnNumber extends ResultBean {
    private String prepay_id;//微信支付相关信息
    private String tn;//支付宝支付相关信息

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
