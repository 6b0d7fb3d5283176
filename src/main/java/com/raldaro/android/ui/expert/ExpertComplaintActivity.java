/*
 * Shows a screen for rating an expert or an investor: it loads the person's profile, lets the user
 * toggle a like and type a comment, posts both, then ends the current meeting and closes. The
 * launch intent's type (1 expert, 2 investor, 3 entrepreneur title only) and its eid pick which
 * profile and comment endpoints are used. Network replies arrive in HttpCallBack callbacks, which
 * store entity or investorentity and refill the same header views. The submit button stays enabled
 * while the comment is non-empty or the like is on; both the text watcher and the like toggle
 * check this. A randomly chosen advert image is loaded into the close image, which becomes
 * tappable only after that image arrives.
 */
package com.raldaro.android.ui.expert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.PicUrlBean;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.MyDialogTwo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExpertComplaintActivity extends BaseActivity {
    @Bind(R.id.title_right_tv)
    TextView titleRightTv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.iv_expert_head)
    ImageView ivExpertHead;
    @Bind(R.id.tv_expert_name)
    TextView tvExpertName;
    @Bind(R.id.tv_expert_zan)
    TextView tvExpertZan;
    @Bind(R.id.tv_expert_job)
    TextView tvExpertJob;
    @Bind(R.id.et_complaint_content)
    EditText etComplaintContent;
    @Bind(R.id.btn_complaint)
    Button btnComplaint;
    @Bind(R.id.iv_close_complaint)
    ImageView ivCloseComplaint;
    @Bind(R.id.btn_cancle_complaint)
    Button btnCancleComplaint;
    /**
     * Screen mode from the intent: 1 expert, 2 investor, 3 title only. It is 0 when the extra is
     * missing, which fetches no profile, keeps the layout's title and sends nothing on submit.
     */
    private int type = 0;
    /**
     * Id of the person being rated, read from the eid extra and sent as customer_id. No profile is
     * requested when it is null or empty.
     */
    private String cid;
    /**
     * Set from the expert profile reply and read only by bindView.
     */
    private ExpertProfileResult.ResEntity entity;
    private InvestorProfileResult.ResEntity investorentity;
    /**
     * Praise flag sent to the server as the string "1" or "0", recomputed from isZan on each
     * submit.
     */
    private String zan = "0";
    private String praise;
    /**
     * Whether the like is on; taps on tvExpertZan toggle it, and the submit button's enable rule
     * reads it.
     */
    private boolean isZan = false;

    @Override
    public void setView() {
        setContentView(R.layout.activity_expert_complaint);
        //隐藏系统标题栏
        final View title = findViewById(R.id.title);
        // The shared title bar may be missing from this layout, so it is checked for null before
        // being hidden.
        if (null != title)
            title.setVisibility(View.GONE);
        // Binding after setContentView lets the generated binder find every required id; bound
        // earlier, the required lookups would fail.
        ButterKnife.bind(this);
        // Stretches the window to full width and height regardless of the layout's own size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void initWidget() {
        // Reads the launch extras; type falls back to 0 and cid to null when they are absent.
        type = getIntent().getIntExtra("type", 0);
        cid = getIntent().getStringExtra("eid");
        praise = getIntent().getStringExtra("praise");

        // Only types 1 and 2 have a profile endpoint, and each request fills the header views
        // later, when its reply arrives.
        if (!TextUtils.isEmpty(cid)) {
            if (1 == type) {
                getExceptProfile(cid);
            } else if (2 == type) {
                getInvestorProfile(cid);
            }
        }

        // The advert is requested for every type, even without an id.
        getAdverPic();

    }

    @Override
    public void startInvoke() {
        // Clears the base title before titleTv is set from type; any other type keeps the layout's
        // text.
        setTitle(null);
        switch (type) {
            case 1:
                titleTv.setText("评价专家");
                break;
            case 2:
                titleTv.setText("评价投资人");
                break;
            case 3:
                titleTv.setText("评价创业者");
                break;
        }
        // Only afterTextChanged does anything; it reapplies the submit enable rule after every
        // edit.
        etComplaintContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disabled only when the text is empty and the like is off. For example, empty
                // text with isZan true still allows a submit that carries only the praise.
                if (TextUtils.isEmpty(s) && !isZan) {
                    btnComplaint.setEnabled(false);
                } else
                    btnComplaint.setEnabled(true);

            }
        });
    }

    /**
     * One handler for all bound clicks, chosen by view id; title_tv and iv_close_complaint fall to
     * default and do nothing here.
     */
    @OnClick({R.id.title_right_tv, R.id.tv_expert_zan, R.id.btn_cancle_complaint, R.id.btn_complaint, R.id.iv_close_complaint, R.id.title_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv://客服电话
                // Asks for confirmation before dialling the customer service number read from the
                // string resources.
                final MyDialogTwo dialog = new MyDialogTwo(this);
                dialog.setTitle("呼叫：" + getResources().getString(R.string.customer_service));
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone_number = getResources().getString(R.string.customer_service);
                        // Trimmed so that a resource holding only spaces counts as empty and
                        // places no call.
                        phone_number = phone_number.trim();
                        if (!TextUtils.isEmpty(phone_number)) {
                            // ACTION_CALL dials directly. If starting it throws, for example
                            // without the call permission, the stack trace is printed and the
                            // dialog is still dismissed.
                            try {
                                Intent callIntent = new Intent();
                                callIntent.setAction(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + phone_number));
                                startActivity(callIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNeutralButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
            case R.id.tv_expert_zan:
                // Toggles the like: the text, colour and left icon change together with isZan, so
                // the label matches the flag sent on submit.
                if (isZan) {//已赞
                    tvExpertZan.setText("点赞");
                    tvExpertZan.setTextColor(getResources().getColor(R.color.black_30));

                    Drawable drawable = getResources().getDrawable(R.drawable.ic_no_zan);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvExpertZan.setCompoundDrawables(drawable, null, null, null);

                    isZan = false;
                } else {//未赞
                    tvExpertZan.setText("已赞");

                    tvExpertZan.setTextColor(Color.parseColor("#FA4F7B"));

                    Drawable drawable = getResources().getDrawable(R.drawable.ic_yi_zan);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvExpertZan.setCompoundDrawables(drawable, null, null, null);

                    isZan = true;
                }

                // Same rule as the text watcher, run again here because turning the like off while
                // the comment is empty must disable submit again.
                if (TextUtils.isEmpty(etComplaintContent.getEditableText().toString()) && !isZan)
                    btnComplaint.setEnabled(false);
                else
                    btnComplaint.setEnabled(true);
                break;
            case R.id.btn_cancle_complaint:
                finish();
                break;
            // Converts the like into the string flag; types other than 1 and 2 send nothing and
            // the screen stays open.
            case R.id.btn_complaint:
                zan = isZan ? "1" : "0";
                if (1 == type) {
                    // Sends the text exactly as typed, which may be empty when only the like is
                    // set.
                    expertComment(cid, etComplaintContent.getEditableText().toString(), zan);
                } else if (2 == type) {
                    investorComment(cid, etComplaintContent.getEditableText().toString(), zan);

                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取广告
     */
    public void getAdverPic() {
        // The request body names the platform and carries the adv_pos value the listadvert
        // endpoint expects.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os_type", "android");
        jsonObject.addProperty("adv_pos", "001");
        // The binder already made this view clickable; it is disabled here so taps do nothing
        // until an advert image is set.
        ivCloseComplaint.setClickable(false);
        HttpInvoke.getInstance().post("/cadvert-if/listadvert", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                Log.i("pinglun result", json);
                if (statusCode == 200) {
                    Log.i("pinglun result", json);
                    final PicUrlBean bean = ParseJson.json2Beans(json, PicUrlBean.class);
                    if (null != bean && bean.isSuccess()) {
                        // Picks index 0, 1 or 2 at random. If the list has fewer entries than the
                        // pick, for example two adverts and a pick of 2, nothing is shown and the
                        // view stays unclickable.
                        final int radom = (int) (Math.random() * 3);
                        String uuid;
                        if (radom >= bean.res.size()) {
                            System.out.println("--null-size:" + bean.getMessage() + "radom:" + radom);
                        } else if (!TextUtils.isEmpty(bean.res.get(radom).uuid)) {
                            uuid = HttpInvoke.getBaseUrl() + "/cadvert-if/photo?uuid=" + bean.res.get(radom).uuid;
                            System.out.println("--uuid:" + uuid);
                            ImageLoader.getInstance().displayImage(uuid, ivCloseComplaint, ImageLoaderUtil.initImageLoaderOptions());

                            ivCloseComplaint.setClickable(true);
                            // Replaces the binder's debounced listener, so taps open the advert
                            // link instead of reaching onClick.
                            ivCloseComplaint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = "http://" + bean.res.get(radom).url;
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            });
                        }

                    } else if (null != bean) {
                        // A reply that parses but is not successful shows the server's message; a
                        // reply that does not parse is ignored.
                        toastPrintShort(getApplicationContext(), bean.getMessage());
                        System.out.println("--null:" + bean.getMessage());
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * Ends the meeting held in RaldaRoApplication.meetingNo for the current user, then closes this
     * screen.
     */
    private void stopMeeting() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
        HttpInvoke.getInstance().post("/conf-if/stopmeeting", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // finish runs before the status check, so the screen closes even when stopping the
                // meeting fails; failures are only reported.
                finish();

                if (statusCode == 200) {
                    Log.i("stop result", json);
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * Posts complaint text for the given customer id. On success it shows the server message and
     * goes back; otherwise it reports the message or the HTTP status.
     */
    private void expertComplain(String id, String complain) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("complain", complain);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomplain-if/expertcomplain", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("expertComplain", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        toastPrintShort(bean.getMessage());
                        onBackPressed();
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
     * Posts the comment text and the praise flag for an expert, with the user's phone number and
     * token.
     */
    private void expertComment(String id, String comment, String zan) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("praise", zan);
        jsonObject.addProperty("comment", comment);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/expertcomment", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {

                // stopMeeting is called first, whatever the status, so any reply leads to the
                // meeting stop and then to finish in that request's callback. The toast or error
                // below only reports this comment request's own result.
                stopMeeting();

                if (statusCode == 200) {
                    Log.i("expertComment", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        toastPrintShort(bean.getMessage());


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
     * Fetches the expert's profile; on success it stores the result in entity and refreshes the
     * header through bindView.
     */
    private void getExceptProfile(final String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cexpert-if/profile", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("getExceptProfile", json);
                    ExpertProfileResult bean = ParseJson.json2Beans(json, ExpertProfileResult.class);
                    if (bean.isSuccess()) {
                        entity = bean.getRes();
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
     * Fills the header from entity, so it must run only after the profile callback has set it. A
     * null photo uuid falls back to the bundled default image; any non-null uuid, even an empty
     * one, is turned into a photo URL.
     */
    private void bindView() {
        if (null != entity.getPhoto_uuid()) {
            String uuid = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + entity.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(uuid, ivExpertHead,
                    ImageLoaderUtil.initImageLoaderOptions());
        } else {
            ivExpertHead.setImageDrawable(getResources().getDrawable(R.drawable.img_exporbig));
        }
        tvExpertName.setText(entity.getReal_name());

        // For experts the job line shows industry_cap.
        tvExpertJob.setText(entity.getIndustry_cap());
    }

    /**
     * Does the same as bindView but reads investorentity and shows the company comment in the job
     * line.
     */
    private void bindInvestorView() {
        if (null != investorentity.getPhoto_uuid()) {
            String uuid = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" +
                    investorentity.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(uuid, ivExpertHead,
                    ImageLoaderUtil.initImageLoaderOptions());
        } else {
            ivExpertHead.setImageDrawable(getResources().getDrawable(R.drawable.img_exporbig));
        }
        tvExpertName.setText(investorentity.getReal_name());

        tvExpertJob.setText(investorentity.getCompany_comment());
    }

    /**
     * Investor version of expertComplain, posted to the investor complaint endpoint with the same
     * fields and reply handling.
     */
    private void investorComplain(String id, String complain) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("complain", complain);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomplain-if/investorcomplain", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("investorComplain", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        toastPrintShort(bean.getMessage());
                        onBackPressed();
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
     * Investor version of expertComment: the same request fields, and the same handling of the
     * reply, which calls stopMeeting first.
     */
    private void investorComment(String id, String comment, String zan) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("praise", zan);
        jsonObject.addProperty("comment", comment);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/investorcomment", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {

                stopMeeting();

                if (statusCode == 200) {
                    Log.i("investorComment", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        toastPrintShort(bean.getMessage());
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
     * Fetches the investor's profile; on success it stores the result in investorentity and
     * refreshes the header through bindInvestorView.
     */
    private void getInvestorProfile(final String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cinvestor-if/profile", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("getInvestorProfile", json);
                    InvestorProfileResult bean = ParseJson.json2Beans(json, InvestorProfileResult.class);
                    if (bean.isSuccess()) {
                        investorentity = bean.getRes();
                        bindInvestorView();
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
     * Returns false for every key, Back included, without calling the superclass, so this method
     * itself consumes no key press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return false;
    }
}
