/*
 * One spending entry; the time and the amount are both kept as strings, so any sorting or summing
 * must parse them first.
 */
package com.raldaro.teleconference.entity;

/**
 * 消费记录
 */
public class ExpendRecord {

    private String title;//消费项目
    private String create_at;//消费时间
    /**
     * Kept as text, so "9.90" stays exactly as sent.
     */
    private String amount;//金额

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
