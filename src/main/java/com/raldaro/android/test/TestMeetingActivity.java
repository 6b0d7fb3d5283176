/*
 * Screen that drives a teleconference HTTP API by hand. It takes user and token from its launching
 * Intent. Each button posts a JSON body through HttpInvoke to one endpoint, first reading the
 * meeting number from the text field where the request needs one. Replies with status 200 are
 * parsed into a ResultBean, whose message is shown as a toast. A Timer started by one button polls
 * /event/event until another button, or onDestroy, cancels it. MyEventRunnable is a separate
 * polling loop that relays through the Handler.
 */
package com.raldaro.android.test;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.Timer;
import java.util.TimerTask;

public class TestMeetingActivity extends BaseActivity {
    /**
     * These stay empty strings until initWidget, and become null if the Intent lacks the extra.
     */
    private String user = "";
    private String token = "";
    /**
     * Meeting number, refreshed from etMeetingno by each button that needs it just before its
     * request.
     */
    private String no = "";
    /**
     * Holds only the most recently started event thread.
     */
    private Thread eventThread;
    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity.
     * Message 1 starts a fresh thread running MyEventRunnable; other codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    eventThread = new Thread(new MyEventRunnable());
                    eventThread.start();
                    break;
            }
        }
    };

    /**
     * The generated ViewBinder fills these fields when ButterKnife.bind runs, so they must stay
     * non-private.
     */
    @Bind(R.id.btn_invitemeeting)
    Button btnInvitemeeting;
    @Bind(R.id.et_meetingno)
    EditText etMeetingno;
    @Bind(R.id.btn_addmember)
    Button btnAddmember;
    @Bind(R.id.btn_stopmeeting)
    Button btnStopmeeting;
    @Bind(R.id.btn_getstatus)
    Button btnGetstatus;
    @Bind(R.id.btn_getmember)
    Button btnGetmember;
    @Bind(R.id.btn_event)
    Button btnEvent;
    @Bind(R.id.btn_closeevent)
    Button btnCloseevent;

    @Override
    public void setView() {
        setContentView(R.layout.activity_test_meeting);
        // Must follow setContentView, because the binder looks views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        user = getIntent().getStringExtra("user");
        token = getIntent().getStringExtra("token");
    }

    @Override
    public void startInvoke() {

        // Listeners use the bound fields, so binding must already have happened. Each listener
        // only starts a request; results arrive through the HttpCallBack.
        btnInvitemeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteMeeting();
            }
        });
        btnAddmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the latest typed number is sent; an empty field sends an
                // empty "no".
                no = etMeetingno.getEditableText().toString();
                addMeetingMember();
            }
        });
        btnGetstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no = etMeetingno.getEditableText().toString();
                getMeetingStatus();
            }
        });
        btnGetmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no = etMeetingno.getEditableText().toString();
                getMeetingMember();
            }
        });
        btnStopmeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no = etMeetingno.getEditableText().toString();
                stopMeeting();
            }
        });
        btnEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts polling. A second press replaces the running timer rather than adding
                // another.
                initTimer();
            }
        });
        btnCloseevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets this button be pressed when no timer runs. Clearing the
                // field lets initTimer and onDestroy see that polling has stopped.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
    }

    void inviteMeeting() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("title", "test1");//会议主题
        // "phone" and "name" are parallel comma-separated lists of two entries each.
        jsonObject.addProperty("phone", "13800000001,13800000002");//与会人员手机号码
        jsonObject.addProperty("name", "xiaoming,xiaoli");
        HttpInvoke.getInstance().post("/conf-if/invite", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                // Non-200 codes are dropped without any message. On 200 the whole body is logged,
                // parsed into a ResultBean and its message toasted. The other request methods
                // below handle replies the same way.
                if (i == 200) {
                    Log.i("invitemeeting result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void stopMeeting() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("no", no);// 会议号码
        HttpInvoke.getInstance().post("/conf-if/stopmeeting", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("stop result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Sends the same body as stopMeeting, user plus no; only the endpoint differs.
     */
    private void getMeetingStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("no", no);// 会议号码
        HttpInvoke.getInstance().post("/conf-if/statusmeeting", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("status result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void getMeetingMember() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("no", no);// 会议号码
        HttpInvoke.getInstance().post("/conf-if/listmember", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("members result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Adds the fixed number below to the meeting typed in etMeetingno.
     */
    private void addMeetingMember() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("no", no);// 会议号码
        jsonObject.addProperty("phone", "13800000003");//填写与会人手机号码，多个使用逗号分隔
        HttpInvoke.getInstance().post("/conf-if/addmember", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("addmember result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void controlMeeting() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("no", no);// 会议号码
        jsonObject.addProperty("op", no);//操作类型
        HttpInvoke.getInstance().post("/conf-if/controlmeeting", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("control result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void controlMeetingMember() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        jsonObject.addProperty("no", no);// 会议号码
        jsonObject.addProperty("phone", no);//要操作的成员号码
        jsonObject.addProperty("op", no);//操作类型
        HttpInvoke.getInstance().post("/conf-if/controlmember", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("control member result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Body carries only user. When the Timer or MyEventRunnable calls it, it runs on that worker
     * thread.
     */
    private void getEvent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", user);//手机号码-主持人,用于身份验证和认证
        HttpInvoke.getInstance().post("/event/event", jsonObject, token, new HttpCallBack() {
            @Override
            public void httpResult(int i, String s) {
                if (i == 200) {
                    Log.i("control member result", s);
                    ResultBean resultBean = ParseJson.json2Beans(s, ResultBean.class);
                    Toast.makeText(TestMeetingActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Package-visible so the click listeners and onDestroy share it; null means no timer polling
     * is active.
     */
    Timer timer = null;
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // First poll comes 1000 ms after scheduling, then every 5000 ms, for example at 1 s, 6 s
        // and 11 s. A cancelled Timer cannot be reused, so a new one is built each time.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                getEvent();
            }
        }, 1000, 5000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread before the activity is torn down, so polling ends with the
        // screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Each pass polls the event endpoint, waits 3000 ms, then sends message 1 to handler. The loop
     * has no exit condition; an interrupt during the sleep is printed and the loop goes on.
     */
    public class MyEventRunnable implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    Log.i("event", "获取会议事件");
                    getEvent();
                    Thread.sleep(3000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
