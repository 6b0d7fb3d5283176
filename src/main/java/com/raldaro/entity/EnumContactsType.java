package com.raldaro.entity;

/**
 * 此类用于启动 也面时 附加 附加信息时使用
 */
public final class EnumContactsType {

    /**
     * The values are sparse and INIT is negative, so they are not an index range. A new value only
     * needs to differ from the others.
     */
    public static final int FROM_CONTACT_INIT =-1; // 从联系人页面点击 底部 通话按钮启动

    public static final int FROM_CONTACT_ICON =1; // 从联系人页面点击头像启动 联系人详情页面

    public static final int FROM_NEW_MEETING_BUTTON=2; //新建、发起会议按钮启动

    public static final int FROME_TEMP_MEMBER=3; // 会议信息页面点击联系人头像生成的联系人消息

    public static final int FROME_INPUT_PHONE=6;   // 键入手机 拨打操作生成的联系人信息

    public static final int FROME_MEETING_RUNNING=20; // 会议中 键入手机号 添加 联系人时的联系人信息

    public static final int FROME_ADD_GROUP=15; // 会诊群组 添加联系人操作

    public static final int FROME_NORMAL=10; // 普通的联系人展示
}
