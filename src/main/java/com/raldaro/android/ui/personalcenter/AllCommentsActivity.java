/*
 * Shows every comment for one customer in a ListView. The intent supplies the customer id and a
 * type, and startInvoke uses the type to post either the expert or the investor comment-list
 * request for page 1 with a page size of 20. On a successful response the parsed items replace the
 * comments field, and bindComment hands them to the adapter and attaches it to the list. Failed
 * parses go to msgError and non-200 statuses to httpError. The ListView is bound in setView, so
 * that must have run before any response arrives.
 */
package com.raldaro.android.ui.personalcenter;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.CommentListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.CommentListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class AllCommentsActivity extends BaseActivity {
    @Bind(R.id.lv_messages)
    ListView lvComments;
    CommentListAdapter commentListAdapter;
    private List<CommentListResult.ResEntity.ItemsEntity> comments;
    /**
     * Sent as customer_id. It is replaced by the intent's "iid" extra, which is null when that
     * extra is absent.
     */
    private String iid = "";
    /**
     * Selects the request: 1 for expert comments, 2 for investor comments. It defaults to 0 when
     * the extra is missing.
     */
    private int type = 0;

    @Override
    public void setView() {
        setContentView(R.layout.activity_messages_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        commentListAdapter = new CommentListAdapter(this);
        comments = new ArrayList<>();
        iid = getIntent().getStringExtra("iid");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void startInvoke() {
        setTitle("所有评价");
        // Any other type, including the default 0, sends no request, so the list stays empty with
        // no adapter set.
        if (1 == type) {
            expertCommentList(iid);
        } else if (2 == type) {
            investorCommentList(iid);
        }
    }

    private void investorCommentList(String id) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/investorcommentlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int t, String result) {
                // The dialog is dismissed before the status check, so it closes on both success
                // and failure.
                dismissProgressDialog();
                if (t == 200) {
                    Log.i("investorCommentList", result);
                    CommentListResult commentListResult = ParseJson.json2Beans(result, CommentListResult.class);
                    if (commentListResult.isSuccess()) {
                        // The response list replaces the field rather than being appended to it;
                        // only page 1 is ever requested.
                        comments = commentListResult.getRes().getItems();
                        bindComment();
                    } else {
                        msgError(commentListResult);
                    }
                } else {
                    httpError(t);
                }
            }
        });
    }

    /**
     * Adds the current comments to the adapter, then sets that adapter on the ListView.
     */
    private void bindComment() {
        commentListAdapter.addCommentList(comments);
        lvComments.setAdapter(commentListAdapter);
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Builds the same request body as investorCommentList but posts it to the expert endpoint, and
     * shows no progress dialog.
     */
    private void expertCommentList(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/expertcommentlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int t, String result) {
                if (t == 200) {
                    Log.i("expertCommentList", result);
                    CommentListResult commentListResult = ParseJson.json2Beans(result, CommentListResult.class);
                    if (commentListResult.isSuccess()) {
                        comments = commentListResult.getRes().getItems();
                        bindComment();
                    } else {
                        msgError(commentListResult);
                    }
                } else {
                    httpError(t);
                }
            }
        });
    }
}
