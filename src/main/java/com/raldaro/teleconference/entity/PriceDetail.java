/*
 * Describes one price entry with country, operator and keyword names in Chinese, English and
 * Japanese, plus a price string. getPlace and getServer pick a display name by taking the Chinese
 * text, else the English, else the Japanese. The constructors fill only the Chinese fields.
 */
package com.raldaro.teleconference.entity;

import android.text.TextUtils;

public class PriceDetail {
    private String id;//id
    private String contry_cn;//国地区_中文
    private String contry_en;//国地区_英文
    private String contry_jp;//国地区_日文
    private String operator_cn;//运营商_中文
    private String operator_en;// 运营商_英文
    private String operator_jp;//运营商_日文
    private String keyword_cn;//关键字_中文
    private String keyword_en;//关键字_英文
    private String keyword_jp;//关键字_日文
    /**
     * Price is kept as the server's text; nothing here parses or validates it.
     */
    private String price;//价格

    /**
     * Language tags; nothing in this class reads them.
     */
    public static final String CN="cn";
    public static final String EN="en";
    public static final String JP="jp";


    public PriceDetail() {
        super();
    }

    /**
     * Fills id, price and the Chinese country and operator. The English and Japanese fields stay
     * null, so getPlace and getServer return the Chinese values unless those are empty.
     */
    public PriceDetail(String id, String contry_cn, String operator_cn, String price) {
        super();
        this.id = id;
        this.contry_cn = contry_cn;
        this.price = price;
        this.operator_cn = operator_cn;
    }

    /**
     * Same as the four-argument form but leaves id null.
     */
    public PriceDetail(String contry_cn, String operator_cn, String price) {
        super();
        this.contry_cn = contry_cn;
        this.price = price;
        this.operator_cn = operator_cn;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContry_en() {
        return contry_en;
    }

    public void setContry_en(String contry_en) {
        this.contry_en = contry_en;
    }

    public String getContry_cn() {
        return contry_cn;
    }

    public void setContry_cn(String contry_cn) {
        this.contry_cn = contry_cn;
    }

    public String getContry_jp() {
        return contry_jp;
    }

    public void setContry_jp(String contry_jp) {
        this.contry_jp = contry_jp;
    }

    public String getOperator_cn() {
        return operator_cn;
    }

    public void setOperator_cn(String operator_cn) {
        this.operator_cn = operator_cn;
    }

    public String getOperator_en() {
        return operator_en;
    }

    public void setOperator_en(String operator_en) {
        this.operator_en = operator_en;
    }

    public String getOperator_jp() {
        return operator_jp;
    }

    public void setOperator_jp(String operator_jp) {
        this.operator_jp = operator_jp;
    }

    public String getKeyword_cn() {
        return keyword_cn;
    }

    public void setKeyword_cn(String keyword_cn) {
        this.keyword_cn = keyword_cn;
    }

    public String getKeyword_en() {
        return keyword_en;
    }

    public void setKeyword_en(String keyword_en) {
        this.keyword_en = keyword_en;
    }

    public String getKeyword_jp() {
        return keyword_jp;
    }

    public void setKeyword_jp(String keyword_jp) {
        this.keyword_jp = keyword_jp;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * TextUtils.isEmpty treats null and "" alike. Example: contry_cn "" and contry_en "Japan" give
     * "Japan"; if all three are empty, contry_jp is returned as is, possibly null.
     */
    public String getPlace() {
        return TextUtils.isEmpty(contry_cn)?TextUtils.isEmpty(contry_en)?contry_jp:contry_en:contry_cn;
    }
    /**
     * Uses the same fallback order as getPlace, applied to the operator names.
     */
    public String getServer() {
        return TextUtils.isEmpty(operator_cn)?TextUtils.isEmpty(operator_en)?operator_jp:operator_en:operator_cn;
    }
}
