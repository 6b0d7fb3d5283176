/*
 * Waiting screen shown after a consultation is booked. It reads the conference id, expert id,
 * type, praise and phone from the Intent, picks one of up to three advert images to show, and
 * keeps asking /event/event for meeting events. Only events whose meeting_dbid equals the
 * conference id change meetingStatus. The cancel button stops the meeting on the server and moves
 * to the complaint page, and a ConferenceDestroy event also opens that page unless type is 3.
 * isFinish makes sure the complaint page opens only once, however many of these paths fire.
 */
package com.raldaro.android.ui.calls;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ExpertComplaintActivity;
import com.raldaro.android.ui.expert.ScoreFounderActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.MeetingEventResult;
import com.raldaro.entity.PicUrlBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.TimerTask;

public class WaitingForCallActivity extends BaseActivity {

    @Bind(R.id.btn_cancle_consult)
    Button btnCancleConsult;
    @Bind(R.id.meeting_tip)
    TextView tvtip;
    @Bind(R.id.meeting_phone)
    TextView tvphone;
    @Bind(R.id.iv_adv)
    ImageView ivAdv;
    /**
     * Both start empty, but initWidget overwrites them with the raw extras, which are null when an
     * extra is missing; dealEvent guards confno against null.
     */
    private String eid = "";
    private String confno = "";
    /**
     * Comes from the "type" extra, with 0 as the default. It is forwarded to the complaint page,
     * and a value of 3 makes ConferenceDestroy finish without opening that page.
     */
    private int type = 0;
    private List<MeetingEventResult.ResEntity.ItemsEntity> eventItems;

    @Override
    public void setView() {
        setContentView(R.layout.activity_waiting_for_call);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // AboutExpertActivity sends confid, eid and meetingNumber but no type, praise or phone.
        // From there, type is 0, praise is null and the phone text is empty.
        confno = getIntent().getStringExtra("confid");
        eid = getIntent().getStringExtra("eid");
        type = getIntent().getIntExtra("type",0);
        praise = getIntent().getStringExtra("praise");
        tvphone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    public void startInvoke() {
        // Both posts are asynchronous, so their replies may arrive in either order.
        getEvent();
        getAdverPic();
    }

    @OnClick(R.id.btn_cancle_consult)
    public void onClick() {
        // toCommentPage opens the complaint page and finishes at once, so the stop request's reply
        // later calls finish on a screen that is already closing.
        stopMeeting();
        toCommentPage();
    }

    public void getAdverPic() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os_type", "android");
        jsonObject.addProperty("adv_pos", "001");
        // The advert stays unclickable until a reply has picked an image, so an early tap opens
        // nothing.
        ivAdv.setClickable(false);

        HttpInvoke.getInstance().post("/cadvert-if/listadvert", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String returnBody) {
                Log.i("tonghua result", returnBody);
                if (statusCode == 200) {
                    Log.i("tonghua result", returnBody);
                    final PicUrlBean bean = ParseJson.json2Beans(returnBody, PicUrlBean.class);
                    if (bean != null && bean.isSuccess()) {
                        // radom is 0, 1 or 2, so only the first three adverts can show. With two
                        // adverts and radom 2, the size check below logs and no advert appears.
                        final int radom = (int) (Math.random() * 3);
                        if (radom >= bean.res.size()) {
                            System.out.println("--null-size:" + bean.getMessage() + "radom:" + radom);
                        } else {
                            // An advert with an empty uuid is skipped without notice and leaves
                            // the advert view unchanged.
                            if (!TextUtils.isEmpty(bean.res.get(radom).uuid)) {
                                final String uuid = HttpInvoke.getBaseUrl() + "/cadvert-if/photo?uuid=" + bean.res.get(radom).uuid;
                                System.out.println("--uuid:" + uuid);
                                ivAdv.setVisibility(View.VISIBLE);
                                // The same animation slides the tip and phone texts 280 pixels
                                // down over one second, and fillAfter keeps them there once it
                                // ends.
                                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 280.f);
                                animation.setDuration(1000);
                                animation.setFillAfter(true);
                                tvtip.startAnimation(animation);
                                tvphone.startAnimation(animation);
                                ImageLoader.getInstance().displayImage(uuid, ivAdv, ImageLoaderUtil.initImageLoaderOptions());
                                ivAdv.setClickable(true);
                                ivAdv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String surl = "http://" + bean.res.get(radom).url;
                                        Intent i = new Intent("android.intent.action.VIEW");
                                        i.setData(Uri.parse(surl));
                                        startActivity(i);
                                    }
                                });
                            }
                        }
                    } else if (bean != null) {
                        toastPrintShort(getApplicationContext(),bean.getMessage());
                        System.out.println("--null:" + bean.getMessage());
                    }
                } else {
                    httpError(statusCode);
                }

            }
        });
    }

    /**
     * Sends the meeting number held by RaldaRoApplication, not confno, and finishes this screen
     * whatever the response status.
     */
    private void stopMeeting() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
        HttpInvoke.getInstance().post("/conf-if/stopmeeting", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String returnBody) {
                // finish runs before the status check, so the screen closes even when stopping
                // fails.
                finish();
                if (statusCode == 200) {
                    Log.i("stop result", returnBody);

                } else {
                    httpError(statusCode);
                }

            }
        });
    }

    // Polls for meeting events again while the meeting is running
    private void getEvent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/event/event", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String returnBody) {
                if (statusCode == 200) {
                    Log.i("eventresult", returnBody);
                    MeetingEventResult bean = ParseJson.json2Beans(returnBody, MeetingEventResult.class);
                    if (bean != null && bean.isSuccess()) {
                        eventItems = bean.getRes().getItems();
                        if (eventItems != null && eventItems.size() > 0) {
                            dealEvent();
                        }
                    }
                }
                // A failed or unparsed reply is polled again as well. meetingStatus starts at 0,
                // so polling goes past the first reply only once a ConferenceCreate or
                // ConferenceRunning event for this meeting has arrived; a closed screen stops.
                if (meetingStatus == MEETING_STATUS_RUNING && !isFinishing())
                    getEvent();
            }
        });
    }

    private static final int MEETING_STATUS_PREPARE = 1;
    private static final int MEETING_STATUS_RUNING = 2;
    private static final int MEETING_STATUS_STOP = 3;
    /**
     * Stays 0 until a matching ConferenceCreate, ConferenceRunning or ConferenceDestroy event
     * arrives; only the running value keeps getEvent asking again.
     */
    private int meetingStatus = 0;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            toCommentPage();
            finish();
        }
    };

    private void dealEvent() {

        // Matching events are applied in list order, so the last one wins. A poll that returns
        // ConferenceRunning and then ConferenceDestroy leaves the status stopped and the screen
        // finishing.
        for (int j = 0; j < eventItems.size(); j++) {
            MeetingEventResult.ResEntity.ItemsEntity eventItem = eventItems.get(j);
            Log.i("event", "confno" + confno + "  meeting_dbid:" + eventItem.getMeeting_dbid());
            // Events for other meetings are only logged, and a null confno matches nothing.
            if (confno != null && confno.equals(eventItem.getMeeting_dbid())) {
                refushUI(eventItem.getAction());
            }
        }
    }

    /**
     * Set by the first toCommentPage call and never cleared.
     */
    private boolean isFinish;

    private void refushUI(final String actionName) {
        // Create and Running are treated alike, so either one keeps the polling going.
        if ("ConferenceCreate".equals(actionName)) {
            meetingStatus = MEETING_STATUS_RUNING;
        }
        if ("ConferenceRunning".equals(actionName)) {
            meetingStatus = MEETING_STATUS_RUNING;
        }
        if ("ConferenceDestroy".equals(actionName)) {
            meetingStatus = MEETING_STATUS_STOP;
            // toCommentPage finishes on its own; the finish that follows covers type 3, where the
            // complaint page is skipped.
            if(type != 3)
            toCommentPage();
            finish();
        }
        // Member events are recognised but change nothing.
        if ("MemberEnter".equals(actionName)) {
        }
        if ("MemberLeave".equals(actionName)) {
        }
        if ("MemberKicked".equals(actionName)) {
        }
    }
    /**
     * Forwarded unchanged from the incoming Intent to the complaint page.
     */
    private String praise;

    private void toCommentPage() {
        // The guard opens the complaint page only once, even when both the cancel button and a
        // ConferenceDestroy event reach here.
        if(!isFinish){
            isFinish = true;
            Intent intent = new Intent();
            intent.setClass(this, ExpertComplaintActivity.class);
            intent.putExtra("eid", eid);
            intent.putExtra("type", type);
            intent.putExtra("praise", praise);
            startActivity(intent);
            finish();
        }
    }

    private void toScorePage() {
        Intent intent = new Intent();
        intent.setClass(this, ScoreFounderActivity.class);
        intent.putExtra("fund_cid", eid);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported as unhandled, and because super is not called, the activity's
        // default onKeyDown handling, back key included, never runs.
        return false;
    }
}
