/*
 * One message-list entry; is_read holds a string flag that callers compare against WITH_READ or
 * WITHOUT_READ.
 */
package com.raldaro.teleconference.entity;

/**
 * 消息 (/message/list 的一项)
 */
public class Message {

    /**
     * Compare with WITH_READ.equals(getIs_read()), so a null flag gives false rather than an
     * exception.
     */
    public static final String WITH_READ = "1";//已读
    public static final String WITHOUT_READ = "0";//未读

    private String id;//消息ID
    private String title;//标题
    private String is_read;//是否已读 1已读 0未读
    /**
     * Kept as text exactly as sent.
     */
    private String create_at;//发送时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
