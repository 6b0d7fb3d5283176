/*
 * Shows the details of one consultation record identified by a cid extra, fetched from the server
 * by consultDetail on start and again in onResume. The JSON reply is parsed into bean, and
 * bindView fills the bound views. It chooses labels and role text by whether the logged-in
 * customer id equals the record's fund_cid, and shows or hides the score section and the go-score
 * button by the current customer type and the if_comment flag. The type 5 extra sets an initial
 * visibility that bindView may later override. onClick opens the score list or the scoring screen
 * with ids taken from bean, and ignores clicks until a reply has arrived.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ScoreFounderActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ConsultDetailResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

/**
 * 资询记录详情
 */
public class ConsultRecordInfoActivity extends BaseActivity {

    @Bind(R.id.iv_consult_head)
    ImageView ivConsultHead;
    @Bind(R.id.tv_consult_name)
    TextView tvConsultName;
    @Bind(R.id.tv_consult_role)
    TextView tvConsultRole;
    @Bind(R.id.iv_consult_more)
    ImageView ivConsultMore;
    @Bind(R.id.tv_danjia)
    TextView tvDanjia;
    @Bind(R.id.layout_danjia)
    LinearLayout layoutDanjia;
    @Bind(R.id.tv_faqi_time)
    TextView tvFaqiTime;
    @Bind(R.id.tv_call_time)
    TextView tvCallTime;
    @Bind(R.id.tv_pay_all)
    TextView tvPayAll;
    @Bind(R.id.tv_consult_score)
    TextView tvConsultScore;
    @Bind(R.id.btn_consult_look)
    Button btnConsultLook;
    @Bind(R.id.layout_score)
    RelativeLayout layoutScore;
    @Bind(R.id.tv_consult_zan)
    TextView tvConsultZan;
    @Bind(R.id.tv_consult_comment)
    TextView tvConsultComment;
    @Bind(R.id.btn_go_score)
    Button btnGoScore;
    @Bind(R.id.tv_pay_tips)
    TextView tvPayTips;
    @Bind(R.id.tv_zan_tips)
    TextView tvZanTips;
    /**
     * Starts empty and is replaced by the cid extra, which may be null; the isEmpty checks cover
     * both null and empty before any request is made.
     */
    private String cid = "";
    public static final int ACTION_LOOK_SCORE = 2;
    public static final int ACTION_GO_SCORE = 5;

    /**
     * Replaced by each response, including unsuccessful ones; onClick reads it, so clicks do
     * nothing until it holds a result with res.
     */
    ConsultDetailResult bean;
    private int type = 0;
    /**
     * Role string of the other party, taken from the launching intent; used only when the viewer
     * is not the record's fund_cid.
     */
    private String fundType;

    @Override
    public void setView() {
        setContentView(R.layout.activity_consult_record_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        cid = getIntent().getStringExtra("cid");
        type = getIntent().getIntExtra("type", 0);
        fundType = getIntent().getStringExtra("fundtype");
        // Only type 5 changes the screen here: the score section is hidden and the go-score button
        // shown before any data loads.
        switch (type) {
            case ACTION_GO_SCORE: {// 去评分
                layoutScore.setVisibility(View.GONE);
                btnGoScore.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }
        // Without a cid no request is made, and all views keep their layout defaults.
        if (!TextUtils.isEmpty(cid)) {
            consultDetail(cid);
        }
    }

    @Override
    public void startInvoke() {
        setTitle("资询记录");
    }

    @OnClick({R.id.iv_consult_more, R.id.btn_consult_look, R.id.btn_go_score})
    public void onClick(View view) {
        // Guards against clicks before the first reply with res; the header icon falls through to
        // default and does nothing.
        if (bean == null || bean.getRes() == null) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_consult_look: // 查看评论
                intent.setClass(ConsultRecordInfoActivity.this, ScoreListActivity.class);
                intent.putExtra("fund_cid", bean.getRes().getFund_cid());
                intent.putExtra("consult_id", bean.getRes().getC_consult_id());
                // type 1 is passed to ScoreListActivity only; the scoring screen receives just the
                // two ids.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_go_score: // 去评论
                intent.setClass(ConsultRecordInfoActivity.this, ScoreFounderActivity.class);
                intent.putExtra("fund_cid", bean.getRes().getFund_cid());
                intent.putExtra("consult_id", bean.getRes().getC_consult_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the phone number and consult id as JSON with the session token. The callback binds the
     * views on success, hands a failed result to msgError, or passes a non-200 status to
     * httpError.
     */
    private void consultDetail(String cid) {
        JsonObject object = new JsonObject();
        object.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        object.addProperty("c_consult_id", cid);
        HttpInvoke.getInstance().post("/cconsult-if/consultdetail", object,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int code, String result) {
                        if (code == 200) {
                            Log.i("consult result", result);
                            // bean is replaced on every 200 reply, so a later failed reply also
                            // changes what onClick sees.
                            bean = ParseJson.json2Beans(result, ConsultDetailResult.class);
                            if (bean.isSuccess()) {
                                bindView();
                            } else {
                                msgError(bean);
                            }
                        } else {
                            httpError(code);
                        }
                    }
                });
    }

    private void bindView() {

        // The avatar is always the bundled default picture, not an image from the response.
        ivConsultHead.setImageResource(R.drawable.head_pic);
        if (!TextUtils.isEmpty(bean.getRes().getM_duration())) {
            tvCallTime.setText(bean.getRes().getM_duration() + "分");
        }

        String name;
        String customerType;
        // If the logged-in customer is the record's fund_cid, the other party's name and role come
        // from the consult fields of the reply. Otherwise the name comes from fund_real_name and
        // the role from the fundtype extra.
        if (RaldaRoApplication.getInstance().getCustomerId().equals(bean.getRes().getFund_cid())) {
            // 我是创始人 我的页面
            name = bean.getRes().getConsult_real_name();
            customerType = bean.getRes().getCustomer_type();
            tvPayTips.setText("支出：");
            tvZanTips.setText("我发表的评论：");
        } else {
            // 我是投资人或专家
            name = bean.getRes().getFund_real_name();
            customerType = fundType;
            tvPayTips.setText("收入：");
            tvZanTips.setText("我收到的评论：");
        }

        if (!TextUtils.isEmpty(name)) {
            tvConsultName.setText(name);
        }
        // An unknown or null role leaves the role text and the rate row unchanged; only investor
        // shows the rate row.
        if ("expert".equals(customerType)) {
            tvConsultRole.setText("专");
            layoutDanjia.setVisibility(View.GONE);
        } else if ("investor".equals(customerType)) {
            tvConsultRole.setText("投");
            layoutDanjia.setVisibility(View.VISIBLE);
        } else if ("fund".equals(customerType)) {
            tvConsultRole.setText("创");
            layoutDanjia.setVisibility(View.GONE);
        }

        // Each field is written only when non-empty, so after a refresh a field that came back
        // empty keeps its earlier text.
        if (!TextUtils.isEmpty(bean.getRes().getCharge_rate())) {
            // 显示单价
            tvDanjia.setText(bean.getRes().getCharge_rate() + "元/分钟");
        }
        if (!TextUtils.isEmpty(bean.getRes().getBegin_time())) {
            // 发起时间
            tvFaqiTime.setText(bean.getRes().getBegin_time());
        }

        if (!TextUtils.isEmpty(bean.getRes().getCharge())) {
            // 支付
            tvPayAll.setText(bean.getRes().getCharge() + "元");
        }

        // For a fund user the score row follows the score: it is shown with its value when present
        // and hidden when absent.
        if (!TextUtils.isEmpty(bean.getRes().getScore())) {
            // 仅仅是创始人才需要特殊对待之
            if ("fund".equals(RaldaRoApplication.getInstance().getCustomerType())) {
                // 仅仅对创始人进行判断
                layoutScore.setVisibility(View.VISIBLE);
                tvConsultScore.setText(bean.getRes().getScore());
            }
        }

        if (TextUtils.isEmpty(bean.getRes().getScore())) {
            // 仅仅是创始人才需要特殊对待之
            if ("fund".equals(RaldaRoApplication.getInstance().getCustomerType())) {
                // 仅仅对创始人进行判断
                layoutScore.setVisibility(View.GONE);
            }
        }
        // For an investor, if_comment "1" hides both the score row and the go-score button,
        // overriding what initWidget set for type 5.
        if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            if ("1".equals(bean.getRes().getIf_comment())) {
                // 评价过，不再显示任何东西
                layoutScore.setVisibility(View.GONE);
                btnGoScore.setVisibility(View.GONE);
            }
        }
        // Example: an investor with an empty score and if_comment "0" gets the score row gone and
        // the go-score button visible; with a non-empty score and "0", neither view is touched
        // here.
        if (TextUtils.isEmpty(bean.getRes().getScore())) {
            if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType())) {
                // 仅仅对投资人进行判断
                if ("0".equals(bean.getRes().getIf_comment())) {
                    layoutScore.setVisibility(View.GONE);
                    btnGoScore.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(bean.getRes().getPraise())) {
            tvConsultZan.setText(bean.getRes().getPraise());
        }
        if (!TextUtils.isEmpty(bean.getRes().getConsult_comment())) {
            tvConsultComment.setText(bean.getRes().getConsult_comment());
        }
    }

    /**
     * Reissues the detail request each time the screen returns to the foreground, for example
     * after the scoring screen closes, so the score and comment fields are reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(cid)) {
            consultDetail(cid);
        }
    }
}
