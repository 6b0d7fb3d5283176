/*
 * A test screen that turns the phone and password fields and a row of buttons into JSON POST
 * requests to the account, contact-group, meeting, invoice and profile endpoints. Each method
 * builds a Gson JsonObject and hands it to the HttpInvoke singleton. Its HttpCallBack parses the
 * response with ParseJson into a bean and shows the bean's message in a Toast, and most callbacks
 * act only on code 200. Two pieces of state link the calls. The session token is stored by a
 * successful login and sent by the account and data calls. The recovery bean is filled by
 * sendFindPwdVerifyCode and must exist before findPwdCodeCheck or findPwd run.
 */
package com.raldaro.android.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.InvoiceDetailBean;
import com.raldaro.entity.MeetingRecordList;
import com.raldaro.entity.MeetingRecordResult;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

public class TestActivity extends Activity {

    private EditText phoneet;
    private Button testBtn;
    private TextView tokenTv;
    private String tokenStr = "";
    private Button register, loginBtn,exitBtn,findPwdCodeBtn,findPwdCodecheckBtn,findPwdBtn;
    private EditText password;
    private String msg = "";
    /**
     * Holds the last parsed response of sendRegisterVerifyCode, replaced on each 200 reply.
     */
    RegisterCodeBean bean;
    /**
     * Holds the last parsed login response; its status decides whether the session is stored.
     */
    RegisterCodeBean loginbean;
    /**
     * Session token, written only by login when the reply's status is "1". Until then it keeps its
     * initial value, and that value is what every token-carrying call sends.
     */
    String token = "";
    /**
     * Written only in sendFindPwdVerifyCode's 200 branch, whatever the reply's status.
     * findPwdCodeCheck and findPwd read its token directly, so calling them first throws a
     * NullPointerException.
     */
    RegisterCodeBean findpwdbean;// the bean that create for saving function data

    /**
     * These fields are assigned directly by TestActivity$$ViewBinder during ButterKnife.bind. They
     * therefore need at least package access, and they are valid only after onCreate's bind call.
     */
    @Bind(R.id.getuserinfoBtn)
    Button getuserinfoBtn;
    @Bind(R.id.etphone)
    EditText etphone;
    @Bind(R.id.testbtn)
    Button testbtn;
    @Bind(R.id.changephone)
    Button changephone;
    @Bind(R.id.etnewpwd)
    EditText etnewpwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView, because the binder finds the views in the inflated
        // content. Run earlier, the required lookups would fail.
        ButterKnife.bind(this);
        // phoneet and testBtn are looked up by the same ids as etphone and testbtn, so each pair
        // refers to one view.
        phoneet = (EditText) findViewById(R.id.etphone);
        testBtn = (Button) findViewById(R.id.testbtn);
        tokenTv = (TextView) findViewById(R.id.tokenTv);
        password = (EditText) findViewById(R.id.etpwd);
        register = (Button) findViewById(R.id.register_btn);
        loginBtn = (Button) findViewById(R.id.loginbtn);
        exitBtn = (Button) findViewById(R.id.exitbtn);
        findPwdCodeBtn=(Button)findViewById(R.id.findcodeBtn);
        findPwdCodecheckBtn =(Button)findViewById(R.id.findpwdcodecheckBtn);
        findPwdBtn=(Button)findViewById(R.id.findpwdbtn);
        // Requests a registration code only for a non-empty phone field. Otherwise it shows a
        // toast and sends nothing.
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                if (!TextUtils.isEmpty(phone)){
                    sendRegisterVerifyCode(phone);

                }else {
                    Toast.makeText(TestActivity.this,"请输入手机号！",Toast.LENGTH_SHORT).show();
                }

            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                String pwd = password.getEditableText().toString();

            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                String pwd = password.getEditableText().toString();
                 // The language is fixed to "zh_cn", and the phone and password texts go in
                 // unchecked, empty or not.
                 login(phone,pwd,"zh_cn");
            }
        });

        // This button requests the funder profile for the number in the phone field.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                 getFundebProfile(phone);
            }
        });

        // This button requests the expert profile for the number in the phone field.
        findPwdCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                String pwd = password.getEditableText().toString();
                getExceptProfile(phone);
            }
        });

        // This button requests the investor profile for the number in the phone field.
        findPwdCodecheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                getInvestorProfile(phone);
            }
        });

        // The password field's text is passed as the group id, so this button and getuserinfoBtn
        // send the same request.
        findPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneet.getEditableText().toString();
                String pwd = password.getEditableText().toString();
                getGroupDetail(phone, pwd);

            }
        });

        getuserinfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = phoneet.getEditableText().toString();
                String pwd = password.getEditableText().toString();
                getGroupDetail(phone, pwd);
            }
        });
        // The phone field supplies the user, and the password field's text becomes the new
        // nickname value sent by changeUserinfo.
        changephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user = phoneet.getEditableText().toString();
                String phone = password.getEditableText().toString();
                changeUserinfo(user,phone);
            }
        });


    }


    //获取注册验证码
    public void sendRegisterVerifyCode(String username) {

        // The request carries no token. The user name is the only field the server receives for
        // sending the code.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);

        // The callback writes bean, which is shared with nothing else, and logs the full reply
        // whatever the code.
        HttpInvoke.getInstance().post("/user-if/registerverifycode", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                    bean = ParseJson.json2Beans(result, RegisterCodeBean.class);

                    // Putting the literal first keeps the check from throwing when the status is
                    // absent. Only status "1" shows the returned token and message.
                    if ("1".equals(bean.getStatus())){

                        tokenTv.setText("token:"+bean.getRes().getToken()+" msg:"+bean.getRes().getMsg());
                    }

                    // The toast shows the server message for every 200 reply, including ones whose
                    // status is not "1".
                    Toast.makeText(TestActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                }
                Log.i("full result", "code:" + code + "  json:" + result);

            }
        });
    }

    //注册 账号
    public void register(String username, String pwd, String code, String token) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("password", pwd);
        jsonObject.addProperty("verify_code", code);

        // The token parameter shadows the field, so this call sends whatever token the caller
        // passes, not the stored session.
        HttpInvoke.getInstance().post("/user-if/register", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                    Toast.makeText(TestActivity.this, result, Toast.LENGTH_SHORT).show();
                }

                // Logged for every code, including failures that produce no toast.
                Log.i("full result", "code:" + code + "  json:" + result);
            }
        });
    }


    //login in
    public void login(String username, String pwd, String lang) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("password", pwd);
        jsonObject.addProperty("lang", lang);

        HttpInvoke.getInstance().post("/login/login", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    // the response carries the session token, so only the code is logged
                    Log.i("result", "code:" + code);
                    loginbean = ParseJson.json2Beans(result, RegisterCodeBean.class);
                    loginbean = ParseJson.json2Beans(result, RegisterCodeBean.class);
                    // Only status "1" stores the session. The token is saved in this activity and
                    // in RaldaRoApplication, together with the phone number, before MainActivity
                    // starts, and is also passed as the "user" and "token" extras.
                    if ("1".equals(loginbean.getStatus())){
                        tokenTv.setText("find pwd token:"+loginbean.getRes().getToken());
                        token = loginbean.getRes().getToken();
                        RaldaRoApplication.getInstance().setToken(token);
                        RaldaRoApplication.getInstance().setMobilePhoneNum(username);
                        //jump to the MainActivity
                        Intent intent = new Intent();
                        intent.setClass(TestActivity.this,MainActivity.class);
                        intent.putExtra("user", username);
                        intent.putExtra("token",token);
                        startActivity(intent);
                    }
                    // The message toast appears for any 200 reply, successful or not. A non-200
                    // reply produces nothing: no toast, no log, no change to the token.
                    Toast.makeText(TestActivity.this, loginbean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    //注销登录
    public void logout(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);

        // Sends the stored session token. The reply is only logged, and the token field is left
        // unchanged.
        HttpInvoke.getInstance().post("/login/logout", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                }
            }
        });

    }

   //request the verify code for finding the password
    public void sendFindPwdVerifyCode(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        // No token is sent; the recovery token is obtained from this reply.
        HttpInvoke.getInstance().post("/user-if/lostpassverifycode", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);


                    if (code == 200) {
                        Log.i("result", result);
                        // findpwdbean is replaced by each 200 reply. Later recovery steps
                        // therefore use the token from the most recent reply, not the first.
                        findpwdbean = ParseJson.json2Beans(result, RegisterCodeBean.class);

                        findpwdbean = ParseJson.json2Beans(result, RegisterCodeBean.class);
                        // The token is only displayed for status "1", but the bean is kept in
                        // every case.
                        if ("1".equals(findpwdbean.getStatus())){

                            tokenTv.setText("token:"+findpwdbean.getRes().getToken());
                        }
                        Toast.makeText(TestActivity.this,findpwdbean.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }


    //使用找回密码的token、手机号、验证码，判断验证码是否有效
    public void findPwdCodeCheck(String username, String code) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        // The code is sent as a JSON number: "0123" becomes 123, losing the leading zero. Empty or
        // non-digit input throws NumberFormatException before any request is made.
        jsonObject.addProperty("verify_code", Integer.valueOf(code));



        // The recovery token, not the session token, authorises this check. findpwdbean must
        // already hold a reply with a result object.
        HttpInvoke.getInstance().post("/user-if/lostpassverifycodecheck", jsonObject, findpwdbean.getRes().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                }
            }
        });
    }

    //使用找回密码的token、手机号、新密码、验证码，修改用户密码
    // /user-if/lostpass
    public void findPwd(String username, String pwd, String code) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("password", pwd);
        // Here the code is sent as the raw string, unlike the numeric form used by
        // findPwdCodeCheck.
        jsonObject.addProperty("verify_code", code);

        // The same recovery token as the check step is sent, so both steps must follow one
        // sendFindPwdVerifyCode reply.
        HttpInvoke.getInstance().post("/user-if/lostpass", jsonObject, findpwdbean.getRes().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);

                }
            }
        });
    }

    /**
     * Changes the password using the session token. The server reply is only logged, and nothing
     * local is updated.
     */
    public void editPwd(String username, String oldPwd,String newPwd) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("old_password", oldPwd);
        jsonObject.addProperty("new_password", newPwd);


        HttpInvoke.getInstance().post("/user-if/changepass", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                }
            }
        });
    }

    // 获取用户头像
    public void getUserHead(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        // The photo reply is only logged on 200, and nothing parses or shows it.
        HttpInvoke.getInstance().post("/user-if/loadphoto", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("head result", result);


                }
            }
        });
    }

    // 获取用户详细信息
    public void getUserInfo(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        // This callback has no code check, so error replies are logged too.
        HttpInvoke.getInstance().post("/user-if/info", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {

                Log.i("userinfo", result);
            }
        });
    }

    public void changeUserPhone(String username, String phone) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("mobile", phone);


        // The new number goes under the "mobile" key. The result's message is shown, and the
        // stored phone in RaldaRoApplication is not touched.
        HttpInvoke.getInstance().post("/user-if/mobile", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("userinfo result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * Always updates the "nick_name" item. The second argument, named phone, is sent as the new
     * value.
     */
    public void changeUserinfo(String username, String phone) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("key", "nick_name");
        jsonObject.addProperty("value", phone);

        HttpInvoke.getInstance().post("/user-if/changeiteminfo", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("userinfochange result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void getGroupList(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        // The group list is parsed only as a ResultBean, so the toast is the only output besides
        // the log.
        HttpInvoke.getInstance().post("/confgroup/list", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("grouplist result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void getGroupDetail(String username, String gid) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        // The group id is sent as a JSON string, not a number.
        jsonObject.addProperty("id", gid);


        HttpInvoke.getInstance().post("/confgroup/info", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("groupinfo result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Creates a group under a fixed name with a "conf" array of three members, each an object with
     * "user_name" and "phone". Only the user argument varies between calls.
     */
    public void addGroup(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("name", "xiaotongxue");
        JsonArray jsonArray = new JsonArray();
        JsonObject obj1 = new JsonObject();
        obj1.addProperty("user_name","li");
        obj1.addProperty("phone","13000000001");
        JsonObject obj2 = new JsonObject();
        obj2.addProperty("user_name","wang");
        obj2.addProperty("phone","13000000001");
        JsonObject obj3 = new JsonObject();
        obj3.addProperty("user_name","hong");
        obj3.addProperty("phone","13000000001");
        jsonArray.add(obj1);
        jsonArray.add(obj2);
        jsonArray.add(obj3);

        // The array is attached only after all three members are added. Gson's add keeps the array
        // object itself, so later changes to jsonArray would show up in the body.
        jsonObject.add("conf",jsonArray);


        HttpInvoke.getInstance().post("/confgroup/submitadd", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("groupadd result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    public void deleteGroup(String username, String id) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("id", id);



        // Deletes by the given id, sent as a string, using the session token.
        HttpInvoke.getInstance().post("/confgroup/submitDELETE", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("groupdelete result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * Sends the same body shape as addGroup plus the group id. The name and three-member list are
     * fixed values.
     */
    public void editGroup(String username, String id) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("name", "xiaoxi01");
        jsonObject.addProperty("id", id);
        JsonArray jsonArray = new JsonArray();
        JsonObject obj1 = new JsonObject();
        obj1.addProperty("user_name","xiaoli");
        obj1.addProperty("phone","13000000003");
        JsonObject obj2 = new JsonObject();
        obj2.addProperty("user_name","xiaowang");
        obj2.addProperty("phone","13000000004");
        JsonObject obj3 = new JsonObject();
        obj3.addProperty("user_name","xiaohong");
        obj3.addProperty("phone","13000000005");
        jsonArray.add(obj1);
        jsonArray.add(obj2);
        jsonArray.add(obj3);

        jsonObject.add("conf",jsonArray);


        HttpInvoke.getInstance().post("/confgroup/submitedit", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("groupadd result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void getSpread() {

        // The body is empty; only the session token identifies the caller.
        JsonObject jsonObject = new JsonObject();

        HttpInvoke.getInstance().post("/customer-if/spread", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("spread result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Asks for page 1 with 15 entries, ordered by begin_date with the newest first. The paging
     * numbers are sent as JSON strings.
     */
    public void getMeetingList(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("pageSize", "15");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("order", "begin_date");
        jsonObject.addProperty("order_dir", "DESC");


        HttpInvoke.getInstance().post("/conf-if/listmeeting", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("meetinglist result", result);
                    MeetingRecordList bean = ParseJson.json2Beans(result, MeetingRecordList.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * Every invoice field except the user is a fixed value, so each call submits identical invoice
     * data for the given account.
     */
    public void applyInvoice(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("invoice_type", "1");
        jsonObject.addProperty("invoice_title", "示例公司");
        jsonObject.addProperty("linkman", "测试联系人");
        jsonObject.addProperty("linkphone", "021-00000000");
        jsonObject.addProperty("provience", "上海市");
        jsonObject.addProperty("city", "上海市");
        jsonObject.addProperty("region", "浦东新区");
        jsonObject.addProperty("tax_address", "示例路1号");
        jsonObject.addProperty("tax_number", "452143201520");
        jsonObject.addProperty("bank", "招商银行");
        jsonObject.addProperty("bank_account", "4215698451275412");


        HttpInvoke.getInstance().post("/customer-if/invoice", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("applyinvoice result", result);
                    // The reply is parsed as InvoiceDetailBean, but only its message is used.
                    InvoiceDetailBean bean = ParseJson.json2Beans(result, InvoiceDetailBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void getMeetingDetail(String username, String gid) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("id", gid);


        // The given id selects the meeting whose member list is fetched; the reply is parsed as
        // MeetingRecordResult.
        HttpInvoke.getInstance().post("/conf-if/listmeetingmember", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("groupdetail result", result);
                    MeetingRecordResult bean = ParseJson.json2Beans(result, MeetingRecordResult.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void getInvoiceDetail(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        HttpInvoke.getInstance().post("/customer-if/queryinvoice", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("invoicedetail result", result);
                    // The invoice query reply is parsed with MeetingRecordResult, and only its
                    // message is read.
                    MeetingRecordResult bean = ParseJson.json2Beans(result, MeetingRecordResult.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * Submits a funder profile with fixed name, industry, stage and project texts. The industry
     * and stage codes are sent as strings.
     */
    public void becomeFounder(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("real_name", "李四");
        jsonObject.addProperty("industry","001");
        jsonObject.addProperty("stage", "002");
        jsonObject.addProperty("project_name", "oto项目");
        jsonObject.addProperty("project_comment", "服务投资");
        jsonObject.addProperty("introduction", "服务投资123");


        HttpInvoke.getInstance().post("/cfund-if/profilesubmit", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("funder result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    };

    /**
     * Submits an expert profile with fixed texts; industry and professional are sent as string
     * codes.
     */
    public void becomeExcept(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("real_name", "王五");
        jsonObject.addProperty("industry","001");
        jsonObject.addProperty("professional", "001");
        jsonObject.addProperty("company_comment", "制作手机应用");
        jsonObject.addProperty("introduction", "制作手机应用");



        HttpInvoke.getInstance().post("/cexpert-if/profilesubmit", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("except result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    };


    /**
     * Submits an investor profile whose minimum and maximum amounts are sent as decimal strings,
     * "100.00" and "1000.00", not numbers.
     */
    public void becomeInvestor(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("real_name", "张三");
        jsonObject.addProperty("invest_item","001");
        jsonObject.addProperty("invest_stage", "001");
        jsonObject.addProperty("company_comment", "新公司");
        jsonObject.addProperty("min_invest", "100.00");
        jsonObject.addProperty("max_invest", "1000.00");
        jsonObject.addProperty("introduction", "制作手机应用");



        HttpInvoke.getInstance().post("/cinvestor-if/profilesubmit", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("invest result", result);
                    ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Fetches the stored investor profile. The typed InvestorProfileResult is parsed, but only its
     * message is shown.
     */
    public void getInvestorProfile(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        HttpInvoke.getInstance().post("/cinvestor-if/myprofile", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("getInvestorProfile", result);
                    InvestorProfileResult bean = ParseJson.json2Beans(result, InvestorProfileResult.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Fetches the expert profile into ExpertProfileResult. The log tag here reads "invest profile
     * result".
     */
    public void getExceptProfile(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        HttpInvoke.getInstance().post("/cexpert-if/myprofile", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("invest profile result", result);
                    ExpertProfileResult bean = ParseJson.json2Beans(result, ExpertProfileResult.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Fetches the funder profile into FunderProfileResult and shows only its message.
     */
    public void getFundebProfile(String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);


        HttpInvoke.getInstance().post("/cfund-if/myprofile", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("getFundebProfile", result);
                    FunderProfileResult bean = ParseJson.json2Beans(result, FunderProfileResult.class);
                    Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


}
