/*
 * Maps the share-content reply: title, caption and url on the ResultBean, each a plain string that
 * stays null if the reply lacks it.
 */
package com.raldaro.teleconference.entity;

/**
 * 分享内容 (/customer/spread)
 */
public class ShareBean extends ResultBean {

    private String title;//标题
    private String caption;//描述
    private String url;//链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
