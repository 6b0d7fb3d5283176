/*
 * Shows one of two server-loaded lists in a single ListView, chosen by the int "type" extra.
 * initWidget reads that extra and creates the comment adapter, then startInvoke sets the title and
 * posts the request that matches the type. Each callback closes the progress dialog and parses the
 * reply. On success it fills the list through bindList or buildConsultHistory, and failures go to
 * msgError or httpError.
 */
package com.raldaro.android.ui.expert;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.AllConsultListAdapter;
import com.raldaro.adapter.CommentListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.ConsultRecordInfoActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.CommentListResult;
import com.raldaro.entity.ConsultListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class ExpertCommentAndZanListActivity extends BaseActivity {

    /**
     * Values of the "type" extra. Any other value, including the default 0, matches no case in
     * startInvoke, so no title is set and nothing loads.
     */
    public static final int EXPERT_ZAN_LIST = 1;
    public static final int EXPERT_CONSULT_LIST = 2;

    private int type = 0;

    @Bind(R.id.lv_comments) ListView lvComments;

    CommentListAdapter adapter;

    private AllConsultListAdapter consultHistoryAdapter;

    /**
     * Replaced by the response list on each successful comment request. The empty list made in
     * initWidget is never shown.
     */
    private List<CommentListResult.ResEntity.ItemsEntity> items;

    /**
     * Starts empty, but is replaced by the consult response list before any adapter reads it.
     */
    private List<com.raldaro.entity.ConsultListResult.ResEntity.ItemsEntity> consultitems
            = new ArrayList<com.raldaro.entity.ConsultListResult.ResEntity.ItemsEntity>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_expert_comment_and_zan_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // startInvoke switches on this value, so initWidget has to run first or the switch sees
        // the default 0.
        type = getIntent().getIntExtra("type", 0);

        // bindList uses this adapter, so it must exist before any comment response arrives.
        adapter = new CommentListAdapter(ExpertCommentAndZanListActivity.this);
        items = new ArrayList<CommentListResult.ResEntity.ItemsEntity>();
    }

    @Override
    public void startInvoke() {
        switch (type) {
            case EXPERT_ZAN_LIST:
                setTitle("点赞评论");
                // Without a non-empty "cid" extra the title is still set, but no request is made
                // and the list stays empty.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("cid"))){
                    expertCommentList(getIntent().getStringExtra("cid"));
                }
                break;
            case EXPERT_CONSULT_LIST:
                setTitle("被咨询记录");
                myConsultList();
                break;
        }

    }



    /**
     * Hands the latest items to the comment adapter and attaches it to the ListView. It is called
     * once per successful comment response.
     */
    private void bindList(){
        adapter.addCommentList(items);
        lvComments.setAdapter(adapter);
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void expertCommentList(String id){
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // Only the first page of 20 is requested, and both numbers go as strings. No later page is
        // ever asked for.
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        // The cid extra is sent as customer_id. user is always the signed-in phone number.
        jsonObject.addProperty("customer_id",id);
        // The list is the signed-in user's own: an expert's comes from the expert list, anyone
        // else's (an investor's) from the investor list, as in ExpertCenterFragment.
        String api = "expert".equals(RaldaRoApplication.getInstance().getCustomerType())
                ? "/ccomment-if/expertcommentlist" : "/ccomment-if/investorcommentlist";
        HttpInvoke.getInstance().post(api, jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String message) {
                        // Dismissed before the status check, so the dialog closes on success, on a
                        // server-reported failure and on an HTTP error alike.
                        dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("expertCommentList", message);
                            CommentListResult bean = ParseJson.json2Beans(message, CommentListResult.class);
                            // isSuccess is the server's own flag inside a 200 reply. A false value
                            // is reported by passing the parsed bean to msgError.
                            if (bean.isSuccess()) {
                                items = bean.getRes().getItems();
                                bindList();
                            } else {
                                msgError(bean);
                            }
                        } else {
                            httpError(statusCode);
                        }
                    }
                });
    }

    private void myConsultList(){
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // Asks for 15 records and sends no page field, unlike the comment request.
        jsonObject.addProperty("pageSize", "15");
        HttpInvoke.getInstance().post("/cconsult-if/allconsult", jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String message) {
                        dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("time result", message);
                            ConsultListResult bean = ParseJson.json2Beans(message, ConsultListResult.class);
                            if (bean.isSuccess()) {
                                // The initial empty list is discarded here. The rows shown are
                                // exactly this response's items.
                                consultitems = bean.getRes().getItems();
                                buildConsultHistory();
                            } else {
                                msgError(bean);
                            }
                        } else {
                            httpError(statusCode);
                        }
                    }
                });
    }

    private void buildConsultHistory(){
        // A new adapter is built for each successful response, and setAdapter replaces whatever
        // the ListView held before.
        consultHistoryAdapter = new AllConsultListAdapter(this);
        consultHistoryAdapter.addCommonGrounInfoList(consultitems);
        lvComments.setAdapter(consultHistoryAdapter);

        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this list, so position indexes the adapter
                // directly. The record screen receives type 2, the consult id and the founder
                // side's type of the tapped row.
                Intent intent = new Intent();
                intent.putExtra("type",2);
                // Both extras are read from the record of the tapped row, through the adapter
                // currently attached.
                intent.putExtra("cid",consultHistoryAdapter.getItem(position).getC_consult_id());
                intent.putExtra("fundtype",consultHistoryAdapter.getItem(position).getFund_customer_type());
                intent.setClass(ExpertCommentAndZanListActivity.this, ConsultRecordInfoActivity.class);
                startActivity(intent);
            }
        });
    }

}
