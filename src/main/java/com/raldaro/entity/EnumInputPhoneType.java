package com.raldaro.entity;

/**
 * Class Note:
 * 键入手机号码类型常量
 *
 */
public final class EnumInputPhoneType {
    public static final int CONTACTS_ADD = 1; //新建联系人时键入手机 切换到拨号页面

    public static final int CONTACTS_COPY_ADD = 2; // 复制 联系人号码时选择标签，新建联系人时生成标签信息

    public static final int ADD_TO_MEETING = 20; // 会议中 键入号码添加 与会人，新建会议也会触发此拨号时

    /**
     * ACTION_TYPE is "type", the same string as EnumContactsKey.TYPE, so both name one Intent
     * extra.
     */
    public static final String ACTION_TYPE = "type";

}
