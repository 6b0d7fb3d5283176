/*
 * Maps the spending-record reply: the ResultBean fields plus an items list of ExpendRecord, null
 * if the reply omits it.
 */
package com.raldaro.teleconference.entity;

import java.util.List;

/**
 * 消费记录列表 (/caseh/listcase)
 */
public class ExpendRecordList extends ResultBean {

    private List<ExpendRecord> items;//消费记录

    public List<ExpendRecord> getItems() {
        return items;
    }

    public void setItems(List<ExpendRecord> items) {
        this.items = items;
    }

}
