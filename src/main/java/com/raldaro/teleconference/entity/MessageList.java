/*
 * Maps the message-list reply: the unread count as a string and the list of Message items.
 */
package com.raldaro.teleconference.entity;

import java.util.List;

/**
 * 消息列表 (/message/list)
 */
public class MessageList extends ResultBean {

    /**
     * Parse before numeric use; null when absent.
     */
    private String unread;//未读条数
    private List<Message> items;//消息

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public List<Message> getItems() {
        return items;
    }

    public void setItems(List<Message> items) {
        this.items = items;
    }

}
