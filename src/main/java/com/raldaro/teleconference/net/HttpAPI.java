package com.raldaro.teleconference.net;

/**
 * http请求地址
 *
 */
public class HttpAPI {
    /**
     * Read once, when the class loads, from the system property raldaro.server, with a built-in
     * host as the fallback; later property changes have no effect. Because it calls
     * System.getProperty it is not a compile-time constant, so callers read it at run time instead
     * of inlining it.
     */
    public static final String RALDARO_IP = "http://" + System.getProperty("raldaro.server", "203.0.113.10");//线上
    /**
     * The paths are compile-time constants and are inlined into the classes that use them, so
     * editing one means rebuilding those classes.
     */
    public static final String RALDARO_CLIENT_LOGIN = "/uc/client/login/login";//登录

    public static final String RALDARO_CLIENT_LOGOUT = "/uc/client/login/logout";//注销

    public static final String RALDARO_CLIENT_TARIFF_LIST = "/uc/client/tariff/list";//资费列表


    /**
     * The confgroup paths cover listing, creating, editing, deleting and reading one contact
     * group.
     */
    public static final String RALDARO_CLIENT_CONFGROUP_LIST = "/uc/client/confgroup/list";//会议联系人组 列表

    public static final String RALDARO_CLIENT_CONFGROUP_SUBMIT_ADD = "/uc/client/confgroup/submitadd";//创建联系人组

    public static final String RALDARO_CLIENT_CONFGROUP_SUBMIT_EDIT = "/uc/client/confgroup/submitedit";//编辑联系人组

    public static final String RALDARO_CLIENT_CONFGROUP_SUBMITDELETE = "/uc/client/confgroup/submitdelete";//删除联系人组

    public static final String RALDARO_CLIENT_CONFGROUP_INFO = "/uc/client/confgroup/info";//联系人组详情

    public static final String RALDARO_CLIENT_USER_REGSITER = "/uc/client/user/register";//注册

    /**
     * Registration has its own verify-code path, separate from the password-recovery ones below.
     */
    public static final String RALDARO_CLIENT_USER_REGVERIFYCODE = "/uc/client/user/registerverifycode";//注册获取验证码

    public static final String RALDARO_CLIENT_USER_INFO = "/uc/client/user/info";//个人信息

    public static final String RALDARO_CLIENT_USER_CHANGEPASS = "/uc/client/user/changepass";//修改密码

    public static final String RALDARO_CLIENT_USER_LOSTPASS = "/uc/client/user/lostpass";//找回密码

    public static final String RALDARO_CLIENT_USER_LOSTPASSVERIFYCODE = "/uc/client/user/lostpassverifycode";//找回密码获取验证码

    public static final String RALDARO_CLIENT_USER_LOSTPASSVERIFYCODECHECK = "/uc/client/user/lostpassverifycodecheck";//找回密码校验验证码

    public static final String RALDARO_CLIENT_USER_CHANGEITEMINFO = "/uc/client/user/changeiteminfo";//修改个人信息

    public static final String RALDARO_CLIENT_USER_FEEDBACK = "/uc/client/user/feedback";//反馈意见

    public static final String RALDARO_CLIENT_USER_MOBILE = "/uc/client/user/mobile";//修改手机号码

    public static final String RALDARO_CLIENT_EVENT_EVENT = "/uc/client/event/event";//联系人添加事件

    public static final String RALDARO_CLIENT_PROVIENCE_LISTAREA = "/uc/client/provience/listarea";//获取省市列表

    public static final String RALDARO_CLIENT_USERCENTER_MESSAGE_LIST = "/uc/client/message/list";//获取消息记录

    public static final String RALDARO_CLIENT_USERCENTER_MESSAGE_INFO = "/uc/client/message/info";//消息详情

    public static final String RALDARO_CLIENT_USERCENTER_MESSAGE_DEL = "/uc/client/message/del";//删除消息

    public static final String RALDARO_CLIENT_USERCENTER_MESSAGE_NEWEST = "/uc/client/message/newest";//最新消息

    public static final String RALDARO_CLIENT_USER_LOADPHOTO = "/uc/client/user/loadphoto";//下载头像

    public static final String RALDARO_CLIENT_USER_PHOTO = "/uc/client/user/photo";//上传头像

    public static final String RALDARO_CLIENT_CUSTOMER_SPREAD = "/uc/client/customer/spread";//推荐好友

    public static final String RALDARO_CLIENT_CUSTOMER_INVOICE = "/uc/client/customer/invoice";//后台发票信息

    /**
     * Despite the constant name, this points at the queryinvoice path.
     */
    public static final String RALDARO_CLIENT_CUSTOMER_INFO = "/uc/client/customer/queryinvoice";//客户端获取最近发送发票信息

    public static final String RALDARO_CLIENT_CASE_PURCHASE = "/uc/client/caseh/purchase";//余额充值

    /**
     * Differs from the balance top-up path only in its caseh-wxpay segment.
     */
    public static final String RALDARO_CLIENT_CASE_PURCHASE_MICRO_MSG = "/uc/client/caseh-wxpay/purchase";//微信支付

    public static final String RALDARO_CLIENT_ACCOUNT_LISTCASE = "/uc/client/caseh/listcase";//余额明细


    /*会议联系人*/

    public static final String RALDARO_CLIENT_CONF_LISTMEETING = "/uc/client/conf/listmeeting";//会议联系人列表

    /**
     * Not the same path as RALDARO_CLIENT_CONF_LISTMEMBER below: this one ends in
     * listmeetingmember, that one in listmember.
     */
    public static final String RALDARO_CLIENT_CONF_LISTMEETING_MEMBER = "/uc/client/conf/listmeetingmember";//会议联系人成员列表

    public static final String RALDARO_CLIENT_CONF_STOP_MEETING = "/uc/client/conf/stopmeeting";//挂断当前会议

    public static final String RALDARO_CLIENT_CONF_LISTMEMBER = "/uc/client/conf/listmember";//查看会议成员

    public static final String RALDARO_CLIENT_CONF_CONTROLMEETING = "/uc/client/conf/controlmeeting";//会议控制

    public static final String RALDARO_CLIENT_CONF_CONTROLMEMBER = "/uc/client/conf/controlmember";//与会成员控制

    public static final String RALDARO_CLIENT_CONF_ADDMEMBER = "/uc/client/conf/addmember";//创建会议的联系人

    public static final String RALDARO_CLIENT_CONF_INVITE = "/uc/client/conf/invite";//邀请与会


}
