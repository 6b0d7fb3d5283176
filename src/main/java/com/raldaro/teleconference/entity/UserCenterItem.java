/*
 * One personal-centre row with an icon and a title fixed at construction; only the message flag
 * can change afterwards.
 */
package com.raldaro.teleconference.entity;

import android.graphics.drawable.Drawable;

/**
 * 个人中心列表的一项: 图标、标题, 消息项另显示未读数.
 */
public class UserCenterItem {

    private Drawable itemDrawable;//图标
    private String itemTitle;//标题
    /**
     * Defaults to false, so ordinary rows need no setter call; call setIsMessageItem(true) for the
     * message row.
     */
    private boolean isMessageItem;//是否消息项

    public UserCenterItem(Drawable itemDrawable, String itemTitle) {
        this.itemDrawable = itemDrawable;
        this.itemTitle = itemTitle;
    }

    public Drawable getItemDrawable() {
        return itemDrawable;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public boolean isMessageItem() {
        return isMessageItem;
    }

    public void setIsMessageItem(boolean isMessageItem) {
        this.isMessageItem = isMessageItem;
    }
}
