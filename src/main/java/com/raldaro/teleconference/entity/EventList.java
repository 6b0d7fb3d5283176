/*
 * Maps the conference-event reply: the shared result fields plus an items list that is null when
 * absent.
 */
package com.raldaro.teleconference.entity;

import java.util.List;

/**
 * 会议事件列表 (/event/event)
 */
public class EventList extends ResultBean {

    private List<EventMember> items;//事件

    public List<EventMember> getItems() {
        return items;
    }

    public void setItems(List<EventMember> items) {
        this.items = items;
    }

}
