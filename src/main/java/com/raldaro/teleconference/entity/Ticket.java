/*
 * Holds the invoice-details reply as eleven string fields on the ResultBean itself, with no
 * validation or type conversion.
 */
package com.raldaro.teleconference.entity;

/**
 * 发票信息 (/customer/queryinvoice)
 */
public class Ticket extends ResultBean {

    /**
     * A string, so compare it with "1" or "2" using equals; a missing value is null, not 0.
     */
    private String invoice_type;//1普通发票 2增值税发票
    /**
     * The title is independent of linkman; setting one never fills in the other.
     */
    private String invoice_title;//发票抬头
    private String linkman;//收件人/公司名称
    /**
     * Kept as text, so leading zeros and separators in the phone are preserved.
     */
    private String linkphone;//联系电话
    /**
     * Province, city and region are three separate strings; nothing here ties them together or
     * checks that a city belongs to its province.
     */
    private String provience;//省
    private String city;//市
    private String region;//区
    private String tax_address;//详细地址
    /**
     * Tax number, bank and account are plain strings; leading zeros in an account number survive
     * because nothing parses them.
     */
    private String tax_number;//税号
    private String bank;//开户行
    private String bank_account;//银行账号

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getProvience() {
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTax_address() {
        return tax_address;
    }

    public void setTax_address(String tax_address) {
        this.tax_address = tax_address;
    }

    public String getTax_number() {
        return tax_number;
    }

    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

}
