/*
 * Shows a list of score items, grouped and fully expanded, fetched from one of two endpoints. The
 * intent's type extra decides which: FROM_CONSULT_INFO asks kpiscoredetail for a given consult_id
 * and shows the call button, while FROM_FOUNDER_CENTER asks myavgscoredetail with no id and hides
 * it. initWidget sends the request at once, and the response callback replaces list and hands it
 * to a new adapter in bingData.
 */
package com.raldaro.android.ui.personalcenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.adapter.FundScoreLookExListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.FunderScoreLookDetailResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class ScoreListActivity extends BaseActivity {
    public static final int FROM_CONSULT_INFO = 1;
    public static final int FROM_FOUNDER_CENTER = 2;
    @Bind(R.id.btn_call_except)
    Button btnCallExcept;
    @Bind(R.id.exlist_score_look)
    ExpandableListView exlistScoreLook;
    private List<FunderScoreLookDetailResult.ResEntity.ScoreItemEntity> list;
    private String customerid = "";
    private FundScoreLookExListAdapter fundScoreLookExListAdapter;
    /**
     * Default endpoint, also used when type is missing or matches neither constant. In that case
     * customerid stays empty and no consult_id is sent.
     */
    private String api = "/ckpiscore-if/kpiscoredetail";

    @Override
    public void setView() {
        setContentView(R.layout.activity_score_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        switch (getIntent().getIntExtra("type", 0)) {
            case FROM_CONSULT_INFO:
                btnCallExcept.setVisibility(View.VISIBLE);
                customerid = getIntent().getStringExtra("consult_id");
                api = "/ckpiscore-if/kpiscoredetail";
                break;
            case FROM_FOUNDER_CENTER:
                btnCallExcept.setVisibility(View.GONE);
                api = "/ckpiscore-if/myavgscoredetail";
                break;
        }

        // A non-null empty list until the response replaces it.
        list = new ArrayList<>();
        // A null group indicator hides the expand arrow, since bingData keeps every group open.
        exlistScoreLook.setGroupIndicator(null);
        getFunderScoreDetail(api, customerid);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("consult_id"))) {
        }

    }

    @Override
    public void startInvoke() {
        setTitle("我的分数");
    }

    @OnClick(R.id.btn_call_except)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call_except:
                break;
        }
    }

    /**
     * 基金人看自己分数详情
     */
    private void getFunderScoreDetail(String api, String c_kpi_score_id) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        // The user is identified by the phone number held by the application. consult_id is added
        // only when non-empty, so the founder-center request carries just user.
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        if (!TextUtils.isEmpty(c_kpi_score_id))
            jsonObject.addProperty("consult_id", c_kpi_score_id);

        HttpInvoke.getInstance().post(api, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {


            @Override
            public void httpResult(int statusCode, String json) {
                // Dismissed before any branch, so the dialog closes on success, on an error
                // message and on an HTTP error alike.
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("getFunderdetail", json);
                    FunderScoreLookDetailResult bean = (FunderScoreLookDetailResult) ParseJson.json2Beans(json, FunderScoreLookDetailResult.class);

                    // HTTP 200 alone is not enough; the body's success flag decides between
                    // showing data and msgError.
                    if (bean.isSuccess()) {
                        list = bean.getRes().getScore_item();
                        bingData();

                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    private void bingData() {
        // A fresh adapter on each call, built over the list from the latest response.
        fundScoreLookExListAdapter = new FundScoreLookExListAdapter(this, list);
        exlistScoreLook.setAdapter(fundScoreLookExListAdapter);
        //一个分组一个分组的展开
        for (int i = 0; i < fundScoreLookExListAdapter.getGroupCount(); i++) {
            // Expands each group index from 0 to getGroupCount() minus 1; with 3 groups, that is
            // 0, 1 and 2.
            exlistScoreLook.expandGroup(i);
        }
    }


}
