/*
 * Shows one detail screen in two modes, chosen by the "type" extra. In message mode the title and
 * body come straight from the intent extras and no request is made. In tips mode the "tid" extra
 * is posted to the dictionary detail endpoint, and the parsed caption and HTML comment fill the
 * same two views. The text view fields stay null until setView has bound them, so the texts can
 * only be set after that. getMessageInfo posts a message id, but on success it sets no views and
 * only reports failures.
 */
package com.raldaro.android.ui.personalcenter;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.entity.TipsDetailResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

public class MessageDetailActivity extends BaseActivity{
    @Bind(R.id.message_title)
    TextView messageTitle;
    @Bind(R.id.message_content)
    TextView messageContent;

    /**
     * A missing "type" extra falls back to TYPE_MESSAGE_DETAIL, and any value other than 0 takes
     * the tips branch, not only 1.
     */
    public static final int TYPE_MESSAGE_DETAIL = 0;
    public static final int TYPE_TIPS_DETAIL = 1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        if(getIntent().getIntExtra("type",TYPE_MESSAGE_DETAIL)==TYPE_MESSAGE_DETAIL){
            // A missing "title" or "msg" extra gives null, which clears the text view.
            messageTitle.setText(getIntent().getStringExtra("title"));
            messageContent.setText(getIntent().getStringExtra("msg"));
            setTitle(getResources().getString(R.string.title_message_detail));
        }else {
            setTitle("小技巧详情");
            // The tip is fetched by its code, which is the only tips-mode extra that is read.
            getTipsDetail(getIntent().getStringExtra("tid"));
        }

    }

    /**
     * Shows the progress dialog and posts the user's phone number and the id. The callback closes
     * the dialog first, so it closes on every outcome. On 200 the body is parsed as a ResultBean
     * and an unsuccessful bean goes to msgError; any other status goes to httpError.
     */
    private void getMessageInfo(String  mid){
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id",mid);
        HttpInvoke.getInstance().post("/message/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("tips",result);
                    ResultBean bean = ParseJson.json2Beans(result,ResultBean.class);
                    if(!bean.isSuccess()){
                        msgError(bean);
                    }
                } else {
                    httpError(code);
                }
            }

        });
    }
    /**
     * Posts user, category "tip" and code tid. On a successful response the caption becomes the
     * title and the comment is passed through Html.fromHtml, so its markup shows as styled text
     * instead of raw tags.
     */
    public  void getTipsDetail(String tid){
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("category","tip");
        jsonObject.addProperty("code",tid);
        HttpInvoke.getInstance().post("/dicts-if/detail", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                // The dialog is closed before the status is checked, so it closes on success, on
                // server error and on HTTP error alike.
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("tips",result);
                    TipsDetailResult bean = ParseJson.json2Beans(result,TipsDetailResult.class);
                    if(bean.isSuccess()){
                        messageTitle.setText(bean.getRes().getCaption());
                        messageContent.setText(Html.fromHtml(bean.getRes().getComment()));
                    }else{
                        msgError(bean);
                    }

                } else {
                    httpError(code);
                }
            }

        });

    }
}
