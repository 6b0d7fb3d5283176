package com.raldaro.teleconference.net;

import android.util.Log;

import com.raldaro.teleconference.project.RaldaRoApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HttpInvoke {
	
	private static HttpInvoke httpInvoke;
	
	private static FinalHttp finalHttp;
	
	private final int HTTP_TIME_OUT = 30000;
	
	private HttpInvoke(){
		initAfinalHttp();
	}
	
	public static HttpInvoke getInstance(){
		if(httpInvoke == null){
			httpInvoke = new HttpInvoke();
		}
		return httpInvoke;
	}
	
	private void initAfinalHttp(){
		if(finalHttp == null){
			finalHttp = new FinalHttp();
			finalHttp.configTimeout(HTTP_TIME_OUT);
		}
	}
	
	private void invoke(String apiurl,final AjaxParams ajaxParams,final HttpCallBack callBack) {
		final String url = "http://" + System.getProperty("raldaro.server", "203.0.113.10") + apiurl;
		Log.w("请求的地址", url);
		finalHttp.post(url, ajaxParams, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				callBack.httpResult(errorNo, strMsg);
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				callBack.httpResult(200, t);
			}
		});
	}
	
	/**
	 * 获取验证码接口
	 * @param ajaxParams 参数:mobile(用户手机号),type(验证类型，1代表注册，2代表找回密码)
	 * @param httpCallBack
	 */
	public void getVerifyCode(AjaxParams ajaxParams, HttpCallBack httpCallBack){
		invoke("/uc/client/user/registerverifycode", ajaxParams, httpCallBack);
	}

	/**
	 * 用户注册
	 * @param ajaxParams 参数:mobile,user,pass,sms_code,truepass
	 * @param httpCallBack
	 */
	public void registerUser(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		ajaxParams.put("device_type", "android");
		ajaxParams.put("device_id", RaldaRoApplication.getInstance().getIMEI());
		ajaxParams.put("spread_branch", RaldaRoApplication.getInstance().getChannelFromApk("CHANNEL_"));
		invoke("/uc/client/user/register", ajaxParams, httpCallBack);
	}

	/**
	 * 用户登录
	 * @param ajaxParams user:用戶名，password：密碼
	 * @param httpCallBack
	 */
	public void login(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		ajaxParams.put("device_type", "android");
		ajaxParams.put("device_id", RaldaRoApplication.getInstance().getIMEI());
		ajaxParams.put("spread_branch", RaldaRoApplication.getInstance().getChannelFromApk("CHANNEL_"));
		invoke("/uc/client/login/login", ajaxParams, httpCallBack);
	}

    public void userActive(HttpCallBack callback){
        AjaxParams params = new AjaxParams();
        params.put("device_type", "android");
        params.put("device_id", RaldaRoApplication.getInstance().getIMEI());
        params.put("spread_branch", RaldaRoApplication.getInstance().getChannelFromApk("CHANNEL_"));
        invoke("/uc/client/user/active", params, callback);
    }
	
	/**
	 * 退出登录
	 * @param ajaxParams nothing
	 * @param httpCallBack
	 */
	public void logout(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/login/logout", ajaxParams, httpCallBack);
	}
	
	/**
	 * 忘记密码获取短信验证码
	 * @param ajaxParams mobile:手机号，type 验证类型，1代表注册，2代表找回密码，3找回支付密码
	 * @param httpCallBack
	 */
	public void lostPassVerifyCode(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/lostpassverifycode", ajaxParams, httpCallBack);
	}
	
	/**
	 * 验证验证码
	 * @param ajaxParams mobile:用戶名 sms_code:短信验证码 type:验证类型,1代表注册,2代表找回密码
	 * @param httpCallBack
	 */
	public void lostPassVerifyCodeCheck(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/lostpassverifycodecheck", ajaxParams, httpCallBack);
	}
	
	/**
	 * 忘记密码
	 * @param ajaxParams user:手機號，pass:原密碼 ，truepass:新密碼
	 * @param httpCallBack
	 */
	public void lostPass(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/lostpass", ajaxParams, httpCallBack);
	}
	
	/**
	 * 修改密碼
	 * @param ajaxParams user:用戶名，pass:原密碼 truepass:新密碼
	 * @param httpCallBack
	 */
	public void changePass(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/changepass", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取用户信息
	 * @param ajaxParams user:用戶名，token：登录token
	 * @param httpCallBack
	 */
	public void getUserInfo(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/info", ajaxParams, httpCallBack);
	}
	
	/**
	 * 修改用户基本信息
	 * @param ajaxParams 参数列表：user:用户名,token:登录token,info_item:修改字段标识(/uc/client/user/info)返回信息的字段),item_val:字段更新值
	 * @param httpCallBack
	 */
	public void changeItemUserInfo(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/changeiteminfo", ajaxParams, httpCallBack);
	}
	
	/**
	 * 用戶更改手機號
	 * @param ajaxParams 参数列表 user:用戶名,token:登录token,mobile:新手机号,type:短信验证类型码1代表注册,2代表找回密码,sms_code:短信验证码
	 * @param httpCallBack
	 */
	public void changeUserMobile(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/mobile", ajaxParams, httpCallBack);
	}
	
	/**
	 * 意见反馈
	 * @param ajaxParams 参数列表：feedback:反馈内容,user:反馈用户名,token:登录token
	 * @param httpCallBack
	 */
	public void feedBack(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/feedback", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取通讯录列表
	 * @param ajaxParams 参数列表:user，token
	 * @param httpCallBack
	 */
	public void getConfGroupList(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/confgroup/list", ajaxParams, httpCallBack);
	}
	
	/**
	 * 通讯录删除
	 * @param ajaxParams 参数列表：user:操作用户名,token:登录token,is_sure:是否确定删除通讯录1确认删除,2确认删除并删除会员,group_ids:删除的通讯录ID，多个用逗号分割
	 * @param httpCallBack
	 */
	public void groupSubmitDelete(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/confgroup/submitdelete", ajaxParams, httpCallBack);
	}
	
	/**
	 * 用戶上傳頭像
	 * @param ajaxParams 参数列表:user:用户名,token:登录token,photo:图片文件,filename:上传文件名,字母,数字组合
	 * @param httpCallBack
	 */
	public void uploadUserPhoto(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/photo", ajaxParams, httpCallBack);
	}
	
	/**
	 * 用戶頭像獲取
	 * @param ajaxParams 参数列表：user:用户名,token:登录token
	 * @param httpCallBack
	 */
	public void loadUserPhoto(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/user/loadphoto", ajaxParams, httpCallBack);
	}
	
	/**
	 * 消息获取
	 * @param ajaxParams 参数列表:user:用戶名,token:登录token,page:当前页面号,page_size:列表数量
	 * @param httpCallBack
	 */
	public void getMessageList(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/message/list", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取消息详情
	 * @param ajaxParams 参数列表:user:用戶名,token:登录token,msg_id:消息id
	 * @param httpCallBack
	 */
	public void getMessageInfo(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/message/info", ajaxParams, httpCallBack);
	}
	
	/**
	 * 根据消息id,删除消息，多个用逗号分割
	 * @param ajaxParams 参数列表user,token,msg_id
	 * @param httpCallBack
	 */
	public void delMessage(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/message/del", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取最新的消息的ID
	 * @param ajaxParams 参数列表user,token
	 * @param httpCallBack
	 */
	public void getNewMessage(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/message/newest", ajaxParams, httpCallBack);
	}
	
	/**
	 * 通讯录添加 
	 * @param ajaxParams 参数列表：user:请求接口的用户名,token:登录token,group_name:通讯录名称
	 * @param httpCallBack
	 */
	public void groupSubmitAdd(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/confgroup/submitadd", ajaxParams, httpCallBack);
	}
	
	/**
	 * 通讯录修改
	 * @param ajaxParams user:操作用户名,token:登录token,group_id:通讯录,group_name:通讯录名
	 * @param httpCallBack
	 */
	public void groupSubmitEdit(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/confgroup/submitedit", ajaxParams, httpCallBack);
	}
	
	/**
	 * 查询通讯录
	 * @param ajaxParams user:用戶名，token:登錄token，group_id:通讯录id
	 * @param httpCallBack
	 */
	public void groupQuery(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/confgroup/info", ajaxParams, httpCallBack);
	}
	
	/**
	 * 獲取會議列表 
	 * @param ajaxParams user:用户名，token:登錄token，page_num:分页页数，page_size:每页显示条数，获取全部8888
	 * @param httpCallBack
	 */
	public void getListMeeting(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/listmeeting", ajaxParams, httpCallBack);
	}
	
	/**
	 * @param ajaxParams user,token,page,meeting_id,confer_is_start(会议是否开始)
	 * @param httpCallBack
	 */
	public void getMeetingDetail(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/listmeetingmember", ajaxParams, httpCallBack);
	}
	
	/**
	 * 邀请成员
	 * @param ajaxParams user:调用该接口用户，token:	调用此接口token，meeting_id:会议号，member_list:成员列表通讯录成员并排进行集合
	 * @param httpCallBack
	 */
	public void conferenceInvite(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/invite", ajaxParams, httpCallBack);
	}
	
	/**
	 * 中止会议 
	 * @param ajaxParams user:调用的用户名,token:调用该接口的用户token,meeting_id:会议号
	 * @param httpCallBack
	 */
	public void conferenceStop(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/stopmeeting", ajaxParams, httpCallBack);
	}
	
	/**
	 * 与会人员列表 
	 * @param ajaxParams user:调用该接口的用户,token:调用该接口的用户token,meeting_id:会议号,page_num:分页页数,page_size:每页显示条数（获取全部传8888）
	 * @param httpCallBack
	 */
	public void conferenceListMember(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/listmember", ajaxParams, httpCallBack);
	}
	
	/**
	 * 会议 与会 成员 追加 
	 * @param ajaxParams user:调用该接口的用户,token:调用该接口用户的token,meeting_id:会议号member_list:成员列表通讯录成员并排进行集合
	 * @param httpCallBack
	 */
	public void conferenceAddMember(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/addmember", ajaxParams, httpCallBack);
	}
	
	/**
	 * 会控 
	 * @param ajaxParams user,token,meeting_id,type(1禁止发言)
	 * @param httpCallBack
	 */
	public void conferenceControlMeeting(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/controlmeeting", ajaxParams, httpCallBack);
	}
	
	/**
	 * 会议成员控制
	 * @param ajaxParams user,token,meeting_id,member_id(成员号)
	 * @param httpCallBack
	 */
	public void conferenceControlMember(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/controlmember", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取消费记录列表
	 * @param ajaxParams user,token,record_type(消费记录类型,取值1,2,3,4 1代表充值记录,2,代表通话记录,3代表发票记录,4代表日租费用),page_num,page_size
	 * @param httpCallBack
	 */
	public void getExpendRecordList(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/caseh/listcase", ajaxParams, httpCallBack);
	}
	
	/**
	 * 充值获取支付宝交易订单号 
	 * @param ajaxParams user:用戶名,token:登录token,sale_id:销售方案ID
	 * @param httpCallBack
	 */
	public void getTnNumber(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/caseh/purchase", ajaxParams, httpCallBack);
	}
	
	/**
	 * 微信支付宝交易订单号 ajaxParams user:用戶名,token:登录token,sale_id:销售方案ID
	 * @param httpCallBack
	 */
	public void getMicroMsgPayTnNumber(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/caseh-wxpay/purchase", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取当前会议更多输入的一些 事件 
	 * @param ajaxParams user,token,meeting_id(会议ID)
	 * @param httpCallBack
	 */
	public void getMeetingEvent(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/event/event", ajaxParams, httpCallBack);
	}
	
	/**
	 * 会议 与会 成员 追加 
	 * @param ajaxParams user,token,meeting_id,member_list
	 * @param httpCallBack
	 */
	public void meetingAddMember(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/conf/addmember", ajaxParams, httpCallBack);
	}
	
	/**
	 * 获取套餐列表
	 * @param ajaxParams [user,token]
	 * @param httpCallBack
	 */
	public void getTariffList(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/tariff/list", ajaxParams, httpCallBack);
	}
	
	/**
	 * 区域获取
	 * @param ajaxParams [user,token]
	 * @param httpCallBack
	 */
	public void getAreaList(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/provience/listarea", ajaxParams, httpCallBack);
	}
	
	/**
	 * 开票
	 * @param ajaxParams [user,invoice_images,case_id,token]
	 * @param httpCallBack
	 */
	public void askTicket(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/customer/invoice", ajaxParams, httpCallBack);
	}
	
	/**
	 * 发票进度查询
	 * @param ajaxParams [user,token]
	 * @param httpCallBack
	 */
	public void getTicketInfo(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/customer/queryinvoice", ajaxParams, httpCallBack);
	}
	
	/**
	 * 推广信息获取
	 * @param ajaxParams [user,token]
	 * @param httpCallBack
	 */
	public void getShareInfo(AjaxParams ajaxParams,HttpCallBack httpCallBack){
		invoke("/uc/client/customer/spread", ajaxParams, httpCallBack);
	}
}
