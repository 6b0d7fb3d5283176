/*
 * Maps the region-list reply: the ResultBean fields plus items, which stays null if the reply has
 * none.
 */
package com.raldaro.teleconference.entity;

import java.util.List;

/**
 * 地区列表 (/provience/listarea)
 */
public class AddressList extends ResultBean {

    private List<Address> items;//地区

    public List<Address> getItems() {
        return items;
    }

    public void setItems(List<Address> items) {
        this.items = items;
    }

}
