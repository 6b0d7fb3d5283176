/*
 * Maps one row of a tariff table through afinal's SQLite annotations: @Table gives the table name
 * and @Id marks No as the primary key. Each row carries a country or region name in Chinese,
 * English and Japanese, plus a float unit price.
 */
package com.raldaro.teleconference.entity;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

//内部资费详情实体
@Table(name = "zifeimingxi")
public class InnerPriceDetailBean {
    @Id
    private int No;//                       Y                  主键
    private String countryRegion_ch;//              国地区_中文
    private String countryRegion_en;//              国地区_英文
    private String countryRegion_jp;//              国地区_日文
    /**
     * Stored as a float, so prices are binary approximations and need formatting before display.
     */
    private float unitPrice;//                 单价

    /**
     * Language tags; nothing in this class reads them.
     */
    public static final String CN = "cn";
    public static final String EN = "en";
    public static final String JP = "jp";

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        No = no;
    }

    public String getCountryRegion_ch() {
        return countryRegion_ch;
    }

    public void setCountryRegion_ch(String countryRegion_ch) {
        this.countryRegion_ch = countryRegion_ch;
    }

    public String getCountryRegion_en() {
        return countryRegion_en;
    }

    public void setCountryRegion_en(String countryRegion_en) {
        this.countryRegion_en = countryRegion_en;
    }

    public String getCountryRegion_jp() {
        return countryRegion_jp;
    }

    public void setCountryRegion_jp(String countryRegion_jp) {
        this.countryRegion_jp = countryRegion_jp;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
