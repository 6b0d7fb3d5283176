/*
 * Maps a message-detail reply: the title and body text sit directly on the ResultBean, both null
 * when the reply omits them.
 */
package com.raldaro.teleconference.entity;

/**
 * 消息详情 (/message/info)
 */
public class MessageDetail extends ResultBean {

    private String title;//标题
    private String msg;//内容

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
