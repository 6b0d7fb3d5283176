/*
 * Shows either the message list or the tips list in one ListView, chosen by the "type" extra that
 * initWidget reads. Each mode creates an empty backing list and an adapter, attaches them, then
 * posts a list request. Its callback replaces the field with the server's items and binds them to
 * the adapter again. The click listener set in startInvoke reads the same type field and opens
 * MessageDetailActivity. For a message it passes the clicked title and body; for a tip it passes
 * only the tip's code, so the detail screen fetches the tip itself.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.MessageListAdapter;
import com.raldaro.adapter.TipsListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.AreaCodeBean;
import com.raldaro.entity.CodeTableResult;
import com.raldaro.entity.MessageListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心，小技巧列表
 */
public class MessagesListActivity extends BaseActivity {
    @Bind(R.id.lv_messages)
    ListView lvMessages;
    /**
     * TYPE_MESSAGE is 1 and TYPE_TIPS is 2. They differ from MessageDetailActivity's detail types,
     * which are 0 and 1, so the click handler maps them explicitly.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_TIPS = 2;
    /**
     * Set once in initWidget and read later by the item click listener.
     */
    private int type;
    private TipsListAdapter tipsadapter;
    private List<AreaCodeBean> tipsBeans;
   //消息中心
   private MessageListAdapter messageListAdapter;
    /**
     * Starts empty and is replaced by the server's item list after a successful getMessageList.
     */
    private List<MessageListResult.ResEntity.ItemsEntity> typeBeans;


    @Override
    public void setView() {
        setContentView(R.layout.activity_messages_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // A missing extra gives 0, which matches no case, so no title, adapter or request is set
        // up.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case TYPE_MESSAGE:
                setTitle("消息中心");
                messageListAdapter = new MessageListAdapter(this);
                typeBeans = new ArrayList<>();
                // The adapter is attached with an empty list, so the ListView shows nothing until
                // the request returns.
                messageListAdapter.addMemberList(typeBeans);
                lvMessages.setAdapter(messageListAdapter);
                getMessageList();
                break;
            case TYPE_TIPS:
                setTitle("小技巧");
                tipsBeans = new ArrayList<>();
                tipsadapter = new TipsListAdapter(this);
                tipsadapter.addCodeBeanList(tipsBeans);
                lvMessages.setAdapter(tipsadapter);
                getTips();
                break;
            // Type 3 only sets an empty title; it creates no adapter and sends no request.
            case 3:
                setTitle("");
                break;
        }
    }

    @Override
    public void startInvoke() {
        lvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (type) {
                    // The clicked item is taken from the adapter at the position, and its title
                    // and msg travel as extras that the detail screen shows directly.
                    case TYPE_MESSAGE:
                        intent.putExtra("type", MessageDetailActivity.TYPE_MESSAGE_DETAIL);
                        intent.setClass(MessagesListActivity.this, MessageDetailActivity.class);
                        intent.putExtra("title", messageListAdapter.getItem(position).getTitle());
                        intent.putExtra("msg", messageListAdapter.getItem(position).getMsg());
                        startActivity(intent);
                        break;
                    case TYPE_TIPS:
                        intent.putExtra("type", MessageDetailActivity.TYPE_TIPS_DETAIL);
                        intent.setClass(MessagesListActivity.this, MessageDetailActivity.class);
                        // Only the tip's code is sent; the detail screen posts it to fetch the
                        // caption and comment.
                        intent.putExtra("tid", tipsadapter.getItem(position).getCode());
                        startActivity(intent);
                        break;
                }
            }
        });

    }
     /**
      * Posts the user's phone number to the message list endpoint. The callback closes the dialog,
      * then on 200 with success stores the items and rebinds. An unsuccessful bean goes to
      * msgError and a non-200 status goes to httpError.
      */
     private void getMessageList() {
         showProgressDialog();
         JsonObject jsonObject = new JsonObject();
         jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
         HttpInvoke.getInstance().post("/message/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
             @Override
             public void httpResult(int code, String result) {
                 dismissProgressDialog();
               if (code == 200){
                   Log.i("getMessageList", result);
                   MessageListResult bean = ParseJson.json2Beans(result, MessageListResult.class);

                   if(bean.isSuccess()){
                       // The field now points at the server's list instead of the empty one
                       // created in initWidget.
                       typeBeans = bean.getRes().getItems();
                       bindMessageList();
                   }else{
                       msgError( bean);
                   }
               }else {
                   httpError(code);
               }
             }
         });
     }
    /**
     * Calls clearAllData, then addMemberList with the list from the latest response, then sets the
     * adapter on the ListView again.
     */
    private void bindMessageList() {
        messageListAdapter.clearAllData();
        messageListAdapter.addMemberList(typeBeans);
        lvMessages.setAdapter(messageListAdapter);

    }
    /**
     * Same flow as getMessageList, but it posts user and category "tip" to the dictionary list
     * endpoint. The response's res list becomes tipsBeans.
     */
    public void getTips() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("category","tip");
        HttpInvoke.getInstance().post("/dicts-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("tips",result);
                    CodeTableResult bean = ParseJson.json2Beans(result,CodeTableResult.class);
                    if(bean.isSuccess()){
                        tipsBeans = bean.getRes();
                        bindTipList();
                    }else{
                        msgError(bean);
                    }

                } else {
                    httpError(code);
                }
            }

        });

    }
    /**
     * Follows the same order as bindMessageList: clear, add the latest tipsBeans, then reattach
     * the adapter.
     */
    private void bindTipList() {
        tipsadapter.clearAllData();
        tipsadapter.addCodeBeanList(tipsBeans);
        lvMessages.setAdapter(tipsadapter);
    }
}
