/*
 * Shows the profile of either an expert or an investor, chosen by the integer "type" extra (1 or
 * 2), and lets the user start a paid phone consultation with that person. initWidget reads the
 * person's id and fires two independent POST requests, one for the profile and one for the first
 * page of comments. Their callbacks store the parsed entity and the list in fields and then fill
 * the shared views. The ask button reads the stored online status and charge rate together with
 * the app-wide balance, and offers a dialog chain. That chain ends in a booking request, whose
 * result opens WaitingForCallActivity.
 */
package com.raldaro.android.ui.expert;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;
import cn.ellafen.library.widget.NoScrollListView;

import com.google.gson.JsonObject;
import com.raldaro.adapter.CommentListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.WaitingForCallActivity;
import com.raldaro.android.ui.personalcenter.AllCommentsActivity;
import com.raldaro.android.ui.personalcenter.MyWalletRechargeActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleCategory;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.CommentListResult;
import com.raldaro.entity.ExpertConsultReult;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.Utils;
import com.raldaro.widget.dialog.ApplyVIPDialog;
import com.raldaro.widget.dialog.BottomShareDialog;
import com.raldaro.widget.dialog.MyDialogOne;
import com.raldaro.widget.dialog.MyDialogTwo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 投资人详情
 */
public class InvestorDetailActivity extends BaseActivity {
    @Bind(R.id.iv_investor_head)
    ImageView ivInvestorHead;//头像

    @Bind(R.id.tv_investor_name)
    TextView tvInvestorName;//姓名

    @Bind(R.id.tv_investor_company)
    TextView tvInvestorCompany;//公司

    @Bind(R.id.tv_investor_zan)
    TextView tvInvestorZan;//点赞数

    @Bind(R.id.tv_investor_state)
    TextView tvInvestorState;//个人状态

    @Bind(R.id.tv_investor_price)
    TextView tvInvestorPrice;//价格

    @Bind(R.id.tv_investor_money)
    TextView tvInvestorMoney;//投资金额

    @Bind(R.id.tv_investor_job)
    TextView tvInvestorJob;//投资领域

    /**
     * Has no fixed role across modes. For investors it shows a single investment stage. For
     * experts, bindExpertView fills it with the joined professional tags and clears its
     * background.
     */
    @Bind(R.id.tv_investor_stage)
    TextView tvInvestorStage;

    @Bind(R.id.tv_investor_content)
    TextView tvInvestorContent;//个人简介

    /**
     * initWidget relabels it for experts. Tapping it only opens AboutExpertActivity in expert
     * mode.
     */
    @Bind(R.id.tv_about_investore)
    TextView aboutInvestor;//关于投资人

    /**
     * bindComment fills it with the comment count. Tapping it opens the full list, but only once
     * at least one comment has loaded.
     */
    @Bind(R.id.tv_investor_cnumber)
    TextView tvInvestorCnumber;//评论数

    @Bind(R.id.lv_comments)
    NoScrollListView lvComments;//评论列表

    @Bind(R.id.btn_ask)
    Button btnAsk;//咨询

    /**
     * Created in initWidget. It gets its data and is attached to the list in bindComment.
     */
    CommentListAdapter commentListAdapter;
    /**
     * Set only by the investor profile callback. It stays null in expert mode and until that
     * response arrives, so the code that reads it checks for null first.
     */
    private InvestorProfileResult.ResEntity I_entity;//投资人数据实体
    /**
     * Set only by the expert profile callback. It is null in investor mode and before the
     * response.
     */
    private ExpertProfileResult.ResEntity expertEntity;//专家数据实体
    /**
     * Holds the id from the "eid" extra (experts) or the "iid" extra (investors). While it is
     * empty, no request is sent, and both the about action and the booking step do nothing.
     */
    private String iid = "";
    /**
     * 1 selects expert mode and 2 selects investor mode. With any other value, initWidget sets no
     * title and loads nothing.
     */
    private int type = 0;
    /**
     * Starts as an empty list, so the size check in onClick is valid before any response. It is
     * replaced by the server's list when the comments load.
     */
    private List<CommentListResult.ResEntity.ItemsEntity> comments;//评论列表
    /**
     * Refreshed only when the ask button finds a charge rate. Otherwise it keeps its last value,
     * which is 0 at first. The continue button of the online dialog reads it later.
     */
    private double balance;//余额
    private BottomShareDialog shareDialog;//分享dialog
    private ApplyVIPDialog vipDialog;
    /**
     * "1" means online and "2" means on a call. Any other value, including this default before the
     * profile loads, makes the ask button show the offline dialog.
     */
    String status = "0";//在线状态

    @Override
    public void setView() {
        setContentView(R.layout.activity_investor_detail);
        // Has to come after setContentView so the generated binder can find every required view.
        // Besides the @Bind fields, it also hooks up the @OnClick handler.
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
        // The back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        // The menu resource that holds the share item handled in onOptionsItemSelected.
        return R.menu.black_share_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_black_share:
                // shareDialog is created in startInvoke. Each tap on the share item toggles the
                // dialog between shown and hidden.
                if (shareDialog.isShow()) {
                    shareDialog.dismissDialog();
                } else {
                    shareDialog.showDialog();
                }
                break;
            default:
                break;
        }
        // The item is still passed to super after the toggle, so the base class's own handling
        // still runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // Defaults to 0 when the extra is missing, which loads nothing.
        type = this.getIntent().getIntExtra("type", 0);
        commentListAdapter = new CommentListAdapter(this);
        comments = new ArrayList<CommentListResult.ResEntity.ItemsEntity>();
        // In expert mode the amount row is made INVISIBLE, so it keeps its space in the layout,
        // and the about label is retitled.
        if (1 == type) {
            setTitle("专家详情");
            tvInvestorMoney.setVisibility(View.INVISIBLE);
            aboutInvestor.setText("关于专家");
            iid = this.getIntent().getStringExtra("eid");
            // The profile and comment requests run independently, and their callbacks may come
            // back in either order. Each one fills only its own views.
            if (!TextUtils.isEmpty(iid)) {
                getExceptProfile(iid);//得到专家详情信息
                expertCommentList(iid);//得到专家评论列表
            }
        } else if (2 == type) {
            setTitle("投资人详情");
            iid = this.getIntent().getStringExtra("iid");
            if (!TextUtils.isEmpty(iid)) {
                getInvestorProfile(iid);//得到投资人详情信息
                investorCommentList(iid);//得到投资人评论列表
            }
        }
    }

    @Override
    public void startInvoke() {
        // The share dialog is built here, and the share menu item relies on it existing.
        shareDialog = new BottomShareDialog(this);
    }

    /**
     * Handles the same three ids that the generated binder wires to this method.
     */
    @OnClick({R.id.btn_ask, R.id.tv_about_investore, R.id.tv_investor_cnumber})
    public void onClick(View view) {
        // An empty intent that the about and comments branches fill with setClass. The ask branch
        // replaces it or builds its own intents.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_ask://点击“发起咨询”按钮
                // A user with no customer type is sent to pick a role, and no consultation dialog
                // appears.
                if (TextUtils.isEmpty(RaldaRoApplication.getInstance().getCustomerType())) {
                    intent = new Intent(this, PersonalCenterApplyRoleCategory.class);
                    startActivity(intent);
                    return;
                }
                // Stays 0 when the profile has not loaded or has no charge rate. The dialog then
                // shows 0 minutes.
                int minute = 0;//表示可以咨询的时长，单位：分钟
                switch (type) {
                    case 1://专家
                        if (expertEntity != null && !TextUtils.isEmpty(expertEntity.getCharge_rate())) {
                            // Minutes are the balance divided by the per-minute rate, truncated by
                            // intValue. For example, a balance of "30" with a rate of "2" gives
                            // 15.0, which is 15 minutes. A balance of "10" with a rate of "3"
                            // gives 3.33, which is 3.
                            balance = Double.parseDouble(RaldaRoApplication.getInstance().balance);
                            String charge_rate = expertEntity.getCharge_rate();
                            Double m = balance / Double.parseDouble(charge_rate);
                            minute = m.intValue();
                        }
                        break;
                    case 2://投资人
                        if (I_entity != null && !TextUtils.isEmpty(I_entity.getCharge_rate())) {
                            // Same calculation as the expert branch, using the investor's charge
                            // rate.
                            balance = Double.parseDouble(RaldaRoApplication.getInstance().balance);
                            String charge_rate = I_entity.getCharge_rate();
                            Double m = balance / Double.parseDouble(charge_rate);
                            minute = m.intValue();
                        }
                        break;
                    default:
                        break;
                }
                // Only an online person ("1") gets the dialog that offers to continue or to
                // recharge.
                if (status != null && "1".equals(status)) {//专家在线
                    final MyDialogTwo dialog = new MyDialogTwo(this);
                    dialog.setTitle("您当前余额可拨打" + minute + "分钟");
                    dialog.setPositiveButton("继续咨询", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the balance captured when the ask button was pressed. A
                            // positive balance leads to the consult confirmation, and anything
                            // else to the low-balance dialog.
                            if (balance > 0) {//如果余额 > 0，继续咨询
                                goConsulting();
                            } else {//如果余额 <= 0，前去充值
                                balanceShortage();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setNeutralButton("充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(InvestorDetailActivity.this, MyWalletRechargeActivity.class);
                            // Only this recharge path passes a case_type extra. The one in
                            // balanceShortage opens the same screen without it.
                            intent.putExtra("case_type", "02");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if ("2".equals(status)) {//专家在通话中
                    final MyDialogOne dialog = new MyDialogOne(this);
                    switch (type) {
                        case 1://专家
                            dialog.setTitle("该专家忙线中，请稍后再拨");
                            break;
                        case 2://投资人
                            dialog.setTitle("该投资人忙线中，请稍后再拨");
                            break;
                    }
                    dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {//专家下线
                    final MyDialogOne dialog = new MyDialogOne(this);
                    switch (type) {
                        case 1://专家
                            dialog.setTitle("抱歉，该专家暂时不在线");
                            break;
                        case 2://投资人
                            dialog.setTitle("抱歉，该投资人暂时不在线");
                            break;
                    }
                    dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_about_investore://关于专家
                // Nothing happens until an id was received. In investor mode a tap also does
                // nothing.
                if (TextUtils.isEmpty(iid)) return;
                if (1 == type) {//专家
                    intent.setClass(this, AboutExpertActivity.class);
                    intent.putExtra("eid", iid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.tv_investor_cnumber://查看所有评论
                // Passes both the id and the mode, so the next screen can load the matching kind
                // of comment list.
                if (comments.size() > 0) {
                    intent.setClass(this, AllCommentsActivity.class);
                    intent.putExtra("iid", iid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 充足够时，继续咨询
     */
    private void goConsulting() {
        //进行电话沟通
        final MyDialogOne dialog = new MyDialogOne(this);
        // The booking request is sent only from this dialog's button, and only when an id is
        // present.
        dialog.setTitle(getString(R.string.laucher_consulting_tip));
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(iid)) {
                    bookingExpertAndInvestorConsult(iid);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 充值不足时
     */
    private void balanceShortage() {
        // The recharge screen opened here gets no extras.
        final MyDialogOne dialog = new MyDialogOne(this);
        dialog.setTitle("余额不足");
        dialog.setPositiveButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestorDetailActivity.this, MyWalletRechargeActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 获取投资人详情
     */
    private void getInvestorProfile(final String id) {
        // The body carries the user's phone number and the profile id. The token goes as a
        // separate argument to post.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cinvestor-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // Non-200 codes go to httpError. A 200 whose parsed bean reports failure goes to
                // msgError.
                if (statusCode == 200) {
                    Log.i("getInvestorProfile", json);
                    InvestorProfileResult bean = ParseJson.json2Beans(json, InvestorProfileResult.class);
                    if (bean.isSuccess()) {
                        // The entity has to be stored before bindView, which reads it. onClick and
                        // the booking step read it later too.
                        I_entity = bean.getRes();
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
     * 获取投资人评论列表
     */
    private void investorCommentList(final String id) {
        // Only the investor comment request shows a progress dialog. The callback dismisses it
        // first, whatever the status code.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // Only the first page of up to 20 items is requested, so the count label shows how many
        // this page returned.
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/investorcommentlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("investorCommentList", json);
                    CommentListResult bean = ParseJson.json2Beans(json, CommentListResult.class);
                    if (bean.isSuccess()) {
                        // Replaces the list as a whole. onClick's size check then reflects the
                        // loaded page.
                        comments = bean.getRes().getItems();
                        bindComment();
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
     * 绑定投资人信息
     */
    private void bindView() {
        //加载投资人头像
        if (I_entity.getPhoto_uuid() != null) {
            // The avatar URL is the base URL plus the photo endpoint and the uuid. A null uuid
            // shows the bundled default image instead.
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + I_entity.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(imgUrl, ivInvestorHead, ImageLoaderUtil.initImageLoaderOptions());
        } else {
            ivInvestorHead.setImageDrawable(getResources().getDrawable(R.drawable.img_exporbig));
        }
        if (!TextUtils.isEmpty(I_entity.getReal_name())) {
            tvInvestorName.setText(I_entity.getReal_name());//设置投资人姓名
        }
        if (!TextUtils.isEmpty(I_entity.getCompany_comment())) {
            tvInvestorCompany.setText(I_entity.getCompany_comment());//设置所在公司
        }
        if (!TextUtils.isEmpty(I_entity.getCharge_rate())) {
            // The rate string is formatted by Utils.getMoneyStr before display.
            tvInvestorPrice.setText(Utils.getMoneyStr(I_entity.getCharge_rate()));//设置每分钟的收费标准
        }
        if (!TextUtils.isEmpty(I_entity.getPraise())) {
            tvInvestorZan.setText("点赞" + I_entity.getPraise());//点赞数
        } else {
            tvInvestorZan.setText("点赞0");
        }
        Drawable drawable = null;
        // Besides setting the label, this stores the status that onClick checks. An empty status
        // is treated as offline ("3"). An unrecognised value is still stored, but leaves the text
        // unchanged and the icon null, so the icon is cleared.
        if (!TextUtils.isEmpty(I_entity.getOnline_status())) {
            status = I_entity.getOnline_status();//在线状态
            if ("1".equals(I_entity.getOnline_status())) {
                tvInvestorState.setText("在线");
                drawable = this.getResources().getDrawable(R.drawable.ic_zaixian);
            } else if ("2".equals(I_entity.getOnline_status())) {
                tvInvestorState.setText("通话");
                drawable = this.getResources().getDrawable(R.drawable.sign_busy);
            } else if ("3".equals(I_entity.getOnline_status())) {
                tvInvestorState.setText("离线");
                drawable = this.getResources().getDrawable(R.drawable.sign_out);
            }
        } else {
            status = "3";
            tvInvestorState.setText("离线");
            drawable = this.getResources().getDrawable(R.drawable.sign_out);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so those bounds are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvInvestorState.setCompoundDrawables(drawable, null, null, null);
        // investor_item holds a JSON object. "[]" means there are none, and the view is hidden.
        // Otherwise each value is appended with a trailing space: {"a":"X","b":"Y"} becomes "X Y
        // ". A parse error is swallowed and the view keeps its previous text.
        if (!"[]".equals(I_entity.getInvestor_item())) {
            try {
                JSONObject jsonObject = new JSONObject(I_entity.getInvestor_item());
                Iterator keys = jsonObject.keys();
                String temp = "";
                while (keys.hasNext()) {
                    String valueText = jsonObject.getString(keys.next().toString());
                    temp += (valueText + " ");
                }
                tvInvestorJob.setText(temp);
            } catch (Exception e) {

            }
        } else {
            tvInvestorJob.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(I_entity.getMin_invest())) {
            // Shown only when a minimum exists. For example, a minimum of 50 and a maximum of 200
            // give the range 50-200 followed by the unit text.
            tvInvestorMoney.setText("金额 " + I_entity.getMin_invest() + "-" + I_entity.getMax_invest() + "万");
        }
        if (!TextUtils.isEmpty(I_entity.getIntroduction())) {
            tvInvestorContent.setText(I_entity.getIntroduction());
        }
        // Each key's value overwrites the previous one, so only the last value iterated stays on
        // screen. For {"a":"X","b":"Y"} the view ends up with "Y".
        if (!"[]".equals(I_entity.getInvestor_stage())) {
            try {
                JSONObject jsonObject = new JSONObject(I_entity.getInvestor_stage());
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String valueText = jsonObject.getString(keys.next().toString());
                    tvInvestorStage.setText(valueText);
                }
            } catch (Exception e) {

            }
        } else {
            tvInvestorStage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定评论列表数据
     */
    private void bindComment() {
        // The count comes from the loaded page's size. The adapter gets the list and is then
        // attached to the list view.
        tvInvestorCnumber.setText("(" + comments.size() + ")条评论");
        commentListAdapter.addCommentList(comments);
        lvComments.setAdapter(commentListAdapter);
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 预订专家或投资人沟通接口
     *
     * @param id
     */
    private void bookingExpertAndInvestorConsult(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // The booking is made against the viewed person's id. The title is the displayed name, or
        // a fixed fallback when no name has been shown yet. sched_time is sent empty.
        jsonObject.addProperty("consult_cid", id);
        if (TextUtils.isEmpty(tvInvestorName.getText().toString())) {
            jsonObject.addProperty("consult_title", "我的咨询");
        } else {
            jsonObject.addProperty("consult_title", tvInvestorName.getText().toString());
        }
        jsonObject.addProperty("sched_time", "");
        HttpInvoke.getInstance().post("/conf-if/consult", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("bookingconsult result", json);
                    ExpertConsultReult bean = ParseJson.json2Beans(json, ExpertConsultReult.class);
                    if (bean.isSuccess()) {
                        Intent intent = new Intent();
                        // The conference number is stored app-wide and passed twice, as
                        // meetingNumber and as confid. The trunk number goes as phone.
                        RaldaRoApplication.getInstance().meetingNo = bean.getRes().getConf_no();
                        intent.putExtra("meetingNumber", bean.getRes().getConf_no());
                        intent.putExtra("eid", iid);
                        intent.putExtra("phone", bean.getRes().getTrunk_number());
                        intent.putExtra("confid", bean.getRes().getConf_no());
                        intent.putExtra("type", type);
                        // I_entity is only set in investor mode, so an expert booking always
                        // passes praise "0".
                        if (null != I_entity && null != I_entity.getPraise())
                            intent.putExtra("praise", I_entity.getPraise());
                        else
                            intent.putExtra("praise", "0");
                        intent.setClass(InvestorDetailActivity.this, WaitingForCallActivity.class);
                        InvestorDetailActivity.this.startActivity(intent);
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
     * 获取专家详情
     */
    private void getExceptProfile(String eid) {
        // Same request shape as the investor profile, but sent to the expert endpoint.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", eid);
        HttpInvoke.getInstance().post("/cexpert-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("getExceptProfile", json);
                    ExpertProfileResult bean = ParseJson.json2Beans(json, ExpertProfileResult.class);
                    // Unlike the investor callbacks, this one checks for a null bean and a null
                    // res before binding.
                    if (null != bean && bean.isSuccess()) {
                        expertEntity = bean.getRes();
                        if (null != expertEntity)
                            bindExpertView();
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
     * 绑定专家数据
     */
    private void bindExpertView() {
        //加载专家头像
        if (expertEntity.getPhoto_uuid() != null) {
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + expertEntity.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(imgUrl, ivInvestorHead, ImageLoaderUtil.initImageLoaderOptions());
        } else {
            ivInvestorHead.setImageDrawable(getResources().getDrawable(R.drawable.img_exporbig));
        }
        if (!TextUtils.isEmpty(expertEntity.getReal_name())) {
            tvInvestorName.setText(expertEntity.getReal_name());//设置专家姓名
        }
        if (!TextUtils.isEmpty(expertEntity.getCompany_comment())) {
            tvInvestorCompany.setText(expertEntity.getCompany_comment());//设置所在公司
        }
        if (!TextUtils.isEmpty(expertEntity.getCharge_rate())) {
            tvInvestorPrice.setText(Utils.getMoneyStr(expertEntity.getCharge_rate()));//设置每分钟的收费标准
        }
        if (!TextUtils.isEmpty(expertEntity.getPraise())) {
            // Praise falls back to 0 when it is empty.
            tvInvestorZan.setText("点赞 " + expertEntity.getPraise());//点赞数
        } else {
            tvInvestorZan.setText("点赞 0");
        }
        Drawable drawable = null;
        // Same status rules as the investor binding: an empty status becomes "3", and the stored
        // value drives the ask dialog.
        if (!TextUtils.isEmpty(expertEntity.getOnline_status())) {
            status = expertEntity.getOnline_status();//在线状态
            if ("1".equals(expertEntity.getOnline_status())) {
                tvInvestorState.setText("在线");
                drawable = this.getResources().getDrawable(R.drawable.ic_zaixian);
            } else if ("2".equals(expertEntity.getOnline_status())) {
                tvInvestorState.setText("通话");
                drawable = this.getResources().getDrawable(R.drawable.sign_busy);
            } else if ("3".equals(expertEntity.getOnline_status())) {
                tvInvestorState.setText("离线");
                drawable = this.getResources().getDrawable(R.drawable.sign_out);
            }
        } else {
            status = "3";
            tvInvestorState.setText("离线");
            drawable = this.getResources().getDrawable(R.drawable.sign_out);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvInvestorState.setCompoundDrawables(drawable, null, null, null);
        // The industry text is shown as-is in the view used for investment fields in investor
        // mode.
        if (!TextUtils.isEmpty(expertEntity.getIndustry_cap())) {
            tvInvestorJob.setText(expertEntity.getIndustry_cap());
        }
        if (!TextUtils.isEmpty(expertEntity.getIntroduction())) {
            tvInvestorContent.setText(expertEntity.getIntroduction());
        }
        // The professional values are joined with trailing spaces into the stage view, whose
        // background is made transparent. "[]" hides the view, and a parse error leaves it
        // unchanged.
        if (!"[]".equals(expertEntity.getProfessional())) {
            try {
                String temp = "";
                JSONObject jsonObject = new JSONObject(expertEntity.getProfessional());
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String valueText = jsonObject.getString(keys.next().toString());
                    temp += (valueText + " ");
                }
                tvInvestorStage.setBackgroundResource(R.color.transparent);
                tvInvestorStage.setText(temp);
            } catch (Exception e) {

            }
        } else {
            tvInvestorStage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取专家评论列表
     */
    private void expertCommentList(final String id) {
        // The expert comment request shows no progress dialog, unlike the investor one.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/expertcommentlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("expertCommentList", json);
                    CommentListResult bean = ParseJson.json2Beans(json, CommentListResult.class);
                    // The list is replaced and bound the same way as in investor mode.
                    if (bean.isSuccess()) {
                        comments = bean.getRes().getItems();
                        bindComment();
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }
}
