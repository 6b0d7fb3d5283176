/*
 * Expert scoring screen: it loads the score criteria and the project profile for one fund id, then
 * posts the expert's scores back. initWidget reads the ids from the intent and starts two
 * independent requests. The criteria response replaces list and rebuilds the expandable list, and
 * the profile response fills entity and the three header texts. The submit menu item reads the
 * scores out of list, rejects any score of zero or less, and posts them; on success the screen
 * closes.
 */
package com.raldaro.android.ui.expert;

import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.FundScoreExListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.FundScoreListResult;
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家 打分页
 */
public class ScoreFounderActivity extends BaseActivity {

    @Bind(R.id.exlist_score_fund)
    ExpandableListView exlistScoreFund;
    @Bind(R.id.score_fund_project)
    TextView projectName;
    @Bind(R.id.score_fund_project_info)
    TextView projectInfo;
    @Bind(R.id.score_fund_hangye)
    TextView projectHangye;

    /**
     * Recreated by bingData on every criteria load and always built over the list current at that
     * moment.
     */
    private FundScoreExListAdapter fundScoreExListAdapter;
    /**
     * Starts as an empty list in initWidget and is then replaced by the server's criteria groups.
     * The adapter displays this list, and submission reads each item's score from it.
     */
    private List<FundScoreListResult.ResEntity> list;
    private FunderProfileResult.ResEntity entity;

    /**
     * Empty until initWidget copies the "fund_cid" extra. The same id goes to all three requests:
     * as fund_cid for the criteria and the submit, and as customer_id for the profile.
     */
    private String fid = "";
    private String consultid = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_score_founder);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.text_submit_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_submit: {
                // Submission needs a fund id and a non-null list. Before any criteria arrive, list
                // is the empty list from initWidget, so a submit then posts an empty kpi object.
                if (!TextUtils.isEmpty(fid) && list != null)
                    funderScoreKpi(fid, consultid);
            }
            break;
            default:
                break;
        }
        // Falls through to the base class for every item, including after a submit.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        fid = getIntent().getStringExtra("fund_cid");
        consultid = getIntent().getStringExtra("consult_id");
        list = new ArrayList<>();
        exlistScoreFund.setGroupIndicator(null);
        // Both requests are sent at once and may answer in either order; only the criteria request
        // shows the progress dialog.
        getFunderScoreItem(fid);
        getFunderProfile(fid);
    }

    @Override
    public void startInvoke() {
        setTitle("能力打分");
    }

    private void bingData() {
        fundScoreExListAdapter = new FundScoreExListAdapter(ScoreFounderActivity.this, list);
        exlistScoreFund.setAdapter(fundScoreExListAdapter);
        // Expands every group after the adapter is set, so all criteria items are visible without
        // tapping headers.
        for (int i = 0; i < fundScoreExListAdapter.getGroupCount(); i++) {
            exlistScoreFund.expandGroup(i);
        }
    }

    /**
     * 投资人提交指标打分
     *
     * @param id
     */
    private void funderScoreKpi(String id, String consultid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("fund_cid", id);
        jsonObject.addProperty("consult_id", consultid);

        JsonObject kpiObj = new JsonObject();
        FundScoreListResult.ResEntity.ItemsEntity entity;
        // Collects the scores into kpi, keyed by item id. For example, items "a" with "3" and "b"
        // with "5" give kpi {"a":"3","b":"5"}. Scores are strings read with Integer.parseInt.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getItems().size(); j++) {
                entity = list.get(i).getItems().get(j);
                kpiObj.addProperty(entity.getC_kpi_item_id(), entity.getKpi_score());

                //验证每项分数不能为0
                if (Integer.parseInt(entity.getKpi_score()) <= 0) {
                    toastPrintShort("分数不能为0分");
                    return;
                }
            }
        }
        jsonObject.add("kpi", kpiObj);
        HttpInvoke.getInstance().post("/ckpiscore-if/kpiscoresubmit", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        if (statusCode == 200) {
                            Log.i("funderScoreKpi", json);
                            ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                            if (bean.isSuccess()) {
                                toastPrintShort("评分成功！");
                                // Leaves the screen once the server accepts the scores.
                                onBackPressed();
                            } else
                                msgError(bean);
                        } else
                            httpError(statusCode);
                    }
                });
    }

    /**
     * 加载打分指标项目
     */
    private void getFunderScoreItem(String id) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("fund_cid", id);
        HttpInvoke.getInstance().post("/ckpi-if/loadkpi", jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("getScoreItem", json);
                            FundScoreListResult bean = ParseJson.json2Beans(json, FundScoreListResult.class);
                            if (bean.isSuccess()) {
                                // Replaces list instead of filling it, so the adapter built next
                                // wraps the server's list.
                                list = bean.getRes();
                                bingData();
                            } else
                                msgError(bean);
                        } else
                            httpError(statusCode);
                    }
                });
    }

    /**
     * 投资机构获取企业资料
     */
    private void getFunderProfile(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cfund-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        if (statusCode == 200) {
                            Log.i("getFunderProfile", json);
                            FunderProfileResult bean = ParseJson.json2Beans(json, FunderProfileResult.class);
                            if (bean.isSuccess()) {
                                entity = bean.getRes();
                                bindView();
                            } else
                                msgError(bean);
                        } else
                            httpError(statusCode);
                    }
                });
    }

    private void bindView() {
        // The industry text is parsed as a JSON object, and only its keys are shown, each followed
        // by a space. A JSONException surfaces as a RuntimeException.
        if (!TextUtils.isEmpty(entity.getIndustry())) {
            String item_value = "";
            try {
                item_value += "所属行业：";
                JSONObject result = new JSONObject(entity.getIndustry());
                for (Iterator<?> it = result.keys(); it.hasNext(); ) {
                    item_value += it.next().toString() + " ";
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Caps the label at 15 characters plus "...". For example, the 5-character prefix plus
            // keys "AB" and "CDEFGHIJ" gives 5+3+9 = 17 characters, which is cut to the first 15.
            if (item_value.length() > 15) {
                item_value = item_value.substring(0, 15) + "...";
            }
            projectHangye.setText(item_value);
        }
        // An empty project field leaves the layout's default text in place.
        if (!TextUtils.isEmpty(entity.getProject_name()))
            projectName.setText(getString(R.string.label_project_name) + entity.getProject_name());
        if (!TextUtils.isEmpty(entity.getProject_comment()))
            projectInfo.setText(getString(R.string.label_project_info) + entity.getProject_comment());
    }
}
