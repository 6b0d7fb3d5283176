/*
 * Runs the receiver's side of a meeting call screen. It shows the user's head image, starts in a
 * call-back layout with only a hang-up button, and posts an attend request for the application's
 * current meeting. When that request succeeds, it switches to the in-call layout with mute and
 * hang-up buttons. Muting goes through the presenter and covers the controls with a
 * slide-to-unlock bar, and dragging that bar to 0 unmutes. startInvoke relies on the views found
 * in initWidget, so it must run after it.
 */
package com.raldaro.android.ui.calls;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.PicUrlBean;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.MeetingReceiverControlPersenter;
import com.raldaro.widget.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Project:RaldaRo
 * <p>
 * Function Description:接收人会议窗口
 */
public class ReceiverMeetingActivity extends BaseActivity implements View.OnClickListener {
    private TextView meetingTimeTv;

    private ImageView myHeadIv;
    private TextView invatorNameTv;
    private ImageView addMeetingMemberIv;

    private TextView callBackOffTv;
    private TextView soundOffTv, meetingOffTv;
    /**
     * Created in initWidget. Every mute, unmute and leave action in this screen goes through it.
     */
    private MeetingReceiverControlPersenter controlMe;

    /**
     * Lock overlay shown while muted. It is hidden again once lockSeekBar reaches 0.
     */
    private RelativeLayout lockLayout;
    private SeekBar lockSeekBar;

    /**
     * Text switches between 禁言 when muted and 会议中 after unlocking.
     */
    private TextView meetingStateTv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_receivers_metting);
    }

    @Override
    public void initWidget() {
        // Built before the listeners below are attached, since the slider and click handlers call
        // it.
        controlMe = new MeetingReceiverControlPersenter();
        meetingStateTv = (TextView) findViewById(R.id.meeting_state_tv);
        meetingTimeTv = (TextView) findViewById(R.id.meeting_time_tv);
        myHeadIv = (ImageView) findViewById(R.id.my_head_iv);
        invatorNameTv = (TextView) findViewById(R.id.invater_name_tv);
        addMeetingMemberIv = (ImageView) findViewById(R.id.add_meeting_member_iv);

        soundOffTv = (TextView) findViewById(R.id.tv_sound_off);
        callBackOffTv = (TextView) findViewById(R.id.tv_callback_over);
        meetingOffTv = (TextView) findViewById(R.id.tv_over);
        soundOffTv.setOnClickListener(this);
        callBackOffTv.setOnClickListener(this);
        meetingOffTv.setOnClickListener(this);
        addMeetingMemberIv.setOnClickListener(this);

        lockLayout = (RelativeLayout) findViewById(R.id.layout_lock);
        lockSeekBar = (SeekBar) findViewById(R.id.lock_sb);
        lockSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, any value above 0 means the slide was not finished, so a retry toast
                // is shown and the lock stays. At 0, onProgressChanged has already set the layout
                // to GONE, and this call sets it to INVISIBLE.
                int value = seekBar.getProgress();
                if (value > 0) toastPrintShort("请重新滑动！");
                if (value == 0) lockLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on user drags and also on setProgress calls from code, so only the value 0
                // counts as an unlock. For example, with a max of 100, dragging from 100 down to 0
                // unmutes exactly when progress hits 0, and the earlier steps do nothing.
                int value = seekBar.getProgress();
                if (value == 0) {
                    toastPrintShort("解锁成功！");
                    controlMe.speakOn();
                    soundOffTv.setVisibility(View.VISIBLE);
                    lockLayout.setVisibility(View.GONE);
                    meetingStateTv.setText("会议中");
                }
            }
        });

    }

    @Override
    public void startInvoke() {
        // The head image is loaded only when a role picture id exists; otherwise the layout's
        // default image stays.
        if (!TextUtils.isEmpty(RaldaRoApplication.getInstance().getRolePicId())) {
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + RaldaRoApplication.getInstance().getRolePicId();
            ImageLoader.getInstance().displayImage(imgUrl, myHeadIv, ImageLoaderUtil.initImageLoaderOptions());
        }

        // The screen starts in the call-back layout, and callBackMeeting switches it to callUI
        // only if the attend request succeeds.
        callBackUI();//回呼状态
        callBackMeeting();

    }

    /**
     * 获取广告图片并弹窗显示
     */
    public void getAdverPic() {
        // The request body asks for ads of os_type android at position 001.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os_type", "android");
        jsonObject.addProperty("adv_pos", "001");
        HttpInvoke.getInstance().post("/cadvert-if/listadvert", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String result) {
                Log.i("tonghuazhong result", result);
                if (statusCode == 200) {
                    Log.i("tonghuazhong result", result);
                    PicUrlBean rb = ParseJson.json2Beans(result, PicUrlBean.class);
                    if (rb != null && rb.isSuccess()) {
                        // Math.random() is in [0,1), so the index is 0, 1 or 2. If the list holds
                        // only 2 entries and the index is 2, no popup is shown and only a log line
                        // is printed.
                        int radom = (int) (Math.random() * 3);
                        if (radom >= rb.res.size()) {
                            System.out.println("--null-size:" + rb.getMessage() + "radom:" + radom);
                        } else {
                            // An entry with an empty uuid gets no popup.
                            if (!TextUtils.isEmpty(rb.res.get(radom).uuid)) {
                                String uuid = HttpInvoke.getBaseUrl() + "/cadvert-if/photo?uuid=" + rb.res.get(radom).uuid;
                                System.out.println("--uuid:" + uuid);
                                SelectPicPopupWindow p = new SelectPicPopupWindow(ReceiverMeetingActivity.this, uuid);
                                p.showAtLocation(findViewById(R.id.ll_parent), Gravity.CENTER, 300, 300);
                            }
                        }
                    } else if (rb != null) {
                        // A parsed reply that is not a success shows its message. If parsing
                        // fails, rb is null and nothing is shown.
                        toastPrintShort(getApplicationContext(), rb.getMessage());
                        System.out.println("--null:" + rb.getMessage());
                    }
                } else {
                    // A status other than 200 is passed to the base class error handling.
                    httpError(statusCode);
                }
            }
        });

    }

    /**
     * Waiting state: the lock, mute and meeting hang-up controls are hidden, and only the
     * call-back hang-up button stays usable.
     */
    private void callBackUI() {
        lockLayout.setVisibility(View.INVISIBLE);
        soundOffTv.setVisibility(View.GONE);
        meetingOffTv.setVisibility(View.GONE);
        callBackOffTv.setVisibility(View.VISIBLE);
    }

    /**
     * In-call state: the mute and meeting hang-up buttons are shown, and the call-back hang-up
     * button is removed.
     */
    private void callUI() {
        lockLayout.setVisibility(View.INVISIBLE);
        soundOffTv.setVisibility(View.VISIBLE);
        meetingOffTv.setVisibility(View.VISIBLE);
        callBackOffTv.setVisibility(View.GONE);
    }

    private void toogleVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }


     /*-------------以下为计时器-------------*/

    private TimerTask task;
    //使用主线程刷新UI
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;
            }
            super.handleMessage(msg);
        }
    };
    private final Timer timer = new Timer();

    private void initTimer() {

        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        /**参数：
         * 1、task：要安排的任务
         * 2、delay:首次执行前的延迟
         * 3、period:执行多次的时间间隔
         */
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer's background thread, so no task can post to the handler after
        // the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
    /*-------------以上为计时器-------------*/

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches by view id. Each of the four views registered in initWidget has its own
        // branch.
        switch (v.getId()) {
            case R.id.add_meeting_member_iv:
                intent = new Intent();
                intent.setClass(this, ContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sound_off:
                controlMe.speakOff();
                // The slider is reset to its max so the user must drag it all the way to 0 to
                // unmute. This call triggers onProgressChanged with a non-zero value, so it does
                // not unlock.
                lockSeekBar.setProgress(lockSeekBar.getMax());
                soundOffTv.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
                meetingStateTv.setText("禁言");
                break;
            case R.id.tv_over:
                /**挂断会议*/
                if (timer != null) timer.cancel();
                // The presenter leaves the meeting before the screen closes. This branch also
                // cancels the timer first, while the call-back branch below does not.
                controlMe.deleteMember();
                onBackPressed();
                break;
            case R.id.tv_callback_over:
                /**挂断会议*/
                controlMe.deleteMember();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void callBackMeeting() {
        // The dialog is dismissed in the callback on every status code, so it never stays up after
        // a reply.
        showProgressDialog("");
        JsonObject jsonObject = new JsonObject();
        // The request body carries the logged-in phone number and the meeting number stored on the
        // application, and the token is sent with the request.
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());//当前登录人
        jsonObject.addProperty("meeting_id", RaldaRoApplication.getInstance().meetingNo);
        HttpInvoke.getInstance().post("/conf-if/attend", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String result) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("attent result", result);
                    ResultBean rb = ParseJson.json2Beans(result, ResultBean.class);
                    // Only a parsed success switches to callUI. A failed parse or an error reply
                    // leaves the call-back layout in place.
                    if (rb != null && rb.isSuccess()) {
                        callUI();
                    }
                }
            }
        });
    }

    private void jump() {
        ScaleAnimation sa = new ScaleAnimation(1,1.5f,1,1.5f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        sa.setDuration(100);
        sa.setFillAfter(true);

        ScaleAnimation sa1 = new ScaleAnimation(1,0.5f,1,0.5f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        sa1.setDuration(200);
        sa1.setStartOffset(100);
        sa1.setFillAfter(true);

        ScaleAnimation sa2 = new ScaleAnimation(1,1.2f,1,1.2f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        sa2.setDuration(300);
        sa2.setStartOffset(200);
        sa.setFillAfter(false);
        TranslateAnimation taDow = new TranslateAnimation(0,0,0,500);
        taDow.setDuration(150);
        TranslateAnimation taUp = new TranslateAnimation(0,0,0,-500);
        taUp.setDuration(150);
        taUp.setStartOffset(150);
        AnimationSet aSet = new AnimationSet(true);
        aSet.addAnimation(taDow);
        aSet.addAnimation(taUp);
        aSet.setRepeatCount(9);
        aSet.setRepeatMode(Animation.RESTART);
        meetingOffTv.startAnimation(aSet);

    }
}
