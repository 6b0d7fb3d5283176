/*
 * Shows the details of one multi-party call and lets the user have its recording sent to their
 * e-mail address. initWidget reads the record type and id from the intent, sets which rows are
 * visible, and posts a request for the call's details. The reply is stored in bean and copied into
 * the text views. A later tap on the record row checks bean and the stored e-mail address. It then
 * either requests the recording directly or opens an e-mail dialog, whose changeMail callback
 * saves the address and then makes the same request.
 */
package com.raldaro.android.ui.personalcenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.TimeUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.MeetingRecordResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.UserInfoPersenter;
import com.raldaro.presenter.interfaces.SubmitCallBack;
import com.raldaro.widget.dialog.SendEmailDialog;

public class CallRecordsInfoActivity extends BaseActivity implements SendEmailDialog.ChangeEmailAction{
    /**
     * Call id taken from the intent. It is the id used both for the detail request and for the
     * recording request.
     */
    private String cid = "";
    /**
     * Read from the intent in initWidget. 1 and 2 choose which layout rows are shown.
     */
    private int recordType;

    @Bind(R.id.tv_participants_count)
    TextView tvParticipantsCount;
    @Bind(R.id.tv_inviter)
    TextView tvInviter;
    @Bind(R.id.tv_participants)
    TextView tvParticipants;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_time_long)
    TextView tvTimeLong;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_sound_record)
    TextView tvSoundRecord;
    @Bind(R.id.layout_people)
    LinearLayout layoutPeople;
    @Bind(R.id.layout_inviter)
    LinearLayout layoutInviter;
    @Bind(R.id.layout_total)
    LinearLayout layoutTotal;
    @Bind(R.id.layout_record)
    LinearLayout layoutRecord;
    private SendEmailDialog eMailDialog;


    /**
     * Stays null until a successful detail reply arrives. onClick checks it before reading the
     * recording flag.
     */
    MeetingRecordResult bean;

    @Override
    public void setView() {
        setContentView(R.layout.activity_call_records_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // Defaults to 1 when the intent has no "recoretype" extra. Values other than 1 and 2 leave
        // every row at its layout visibility.
        recordType = getIntent().getIntExtra("recoretype",1);
        switch (recordType){
            case 1:
                layoutPeople.setVisibility(View.VISIBLE);
                layoutInviter.setVisibility(View.GONE);
                layoutRecord.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutPeople.setVisibility(View.GONE);
                layoutInviter.setVisibility(View.VISIBLE);
                layoutRecord.setVisibility(View.GONE);
                break;
        }
        // getStringExtra returns null when the extra is missing. TextUtils.isEmpty treats null as
        // empty, so in that case no request is made and bean stays null.
        cid = getIntent().getStringExtra("cid");
        if (!TextUtils.isEmpty(cid)) {
            getMeetingDetail(cid);
        }

    }

    @Override
    public void startInvoke() {
        setTitle("多人通话记录");
    }

    @OnClick({R.id.tv_sound_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sound_record:
                // The meeting detail may not have been loaded yet
                if (bean != null && bean.getRes().getRecorder() > 0) {
                    // With no saved address, the dialog collects one first. sendrecording then
                    // runs from changeMail once the address has been saved.
                    if (TextUtils.isEmpty(RaldaRoApplication.getInstance().getEmail())) {
                        showsetMailDialog();
                    } else {
                        sendrecording();
                    }
                }
                break;
        }
    }

    /**
     * Posts the current user's phone number and the call id. The progress dialog opened here is
     * closed on every reply, before the status is checked.
     */
    public void getMeetingDetail(String gid) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        HttpInvoke.getInstance().post("/conf-if/listmeetingmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("groupdetail result", json);
                    // Stored in the field so that onClick can later read the recording flag from
                    // the same reply.
                    bean = ParseJson.json2Beans(json, MeetingRecordResult.class);
                    if (bean.isSuccess()) {
                        bindView();
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * Fills the text views from bean.getRes(). It only runs after isSuccess has been confirmed.
     */
    private void bindView() {
        if (!TextUtils.isEmpty(bean.getRes().getCreate_user() + "")) {
            tvInviter.setText(bean.getRes().getCreate_user() + "");
        }
        if (!TextUtils.isEmpty(bean.getRes().getCount() + "")) {
            // The participant count gets the suffix "人", so a count of 3 displays as "3人".
            tvParticipantsCount.setText(bean.getRes().getCount() + "人");
        }
        if (!TextUtils.isEmpty(bean.getRes().getBegin_date())) {
            tvStartTime.setText(bean.getRes().getBegin_date());
        }
        // The raw duration is formatted through TimeUtil.Seconds2Hours before display.
        tvTimeLong.setText(TimeUtil.Seconds2Hours(bean.getRes().getDuration()));
        tvParticipants.setText(bean.getRes().getMembersName());

        // A recorder value of 0 replaces the record row's text with a no-recording notice. onClick
        // also requires a value above 0 before it will request anything.
        if(bean.getRes().getRecorder() == 0){
            tvSoundRecord.setText("暂无录音");
        }
    }


    /**
     * Creates the dialog once and reuses it on later taps. The same instance is what sendrecording
     * dismisses.
     */
    private void showsetMailDialog() {
        if (eMailDialog == null) {
            eMailDialog = new SendEmailDialog(this);
            eMailDialog.setChangeEmailAction(this);
        }
        eMailDialog.showDialog();
    }

    @Override
    public void changeMail(String email) {
        // Saves the entered address as the user's "e_mail" field. Only when that save reports
        // success is the recording requested; otherwise a failure toast is shown.
        UserInfoPersenter.getInstance().changeUserinfo("e_mail",email,this, ResultBean.class, new SubmitCallBack() {
            @Override
            public void submitSuccess(boolean result) {
                if(result){
                    sendrecording();

                }else{
                    toastPrintShort("邮箱修改失败!");
                }

            }
        });
    }

    public void sendrecording() {
        UserInfoPersenter.getInstance().sendrecording(cid,this, ResultBean.class, new SubmitCallBack() {
            @Override
            public void submitSuccess(boolean result) {
                if (result) {
                    toastPrintShort("提取成功");
                }
                // The dialog is dismissed whether or not the request succeeded. It is null when
                // the address was already on file.
                if (eMailDialog != null) {
                    eMailDialog.dismissDialog();
                }
            }
        });
    }
}
