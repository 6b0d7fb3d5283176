/*
 * Lets a user edit one introduction text, either a self introduction or a project introduction,
 * and save it to the server. initWidget sets up a counter of characters left and picks a title and
 * profile URL from the "editType" extra. It then loads the current text through
 * MyProfilePersenter, or through getFundebProfile when the "type" extra is 4. Tapping the save
 * item checks that the text is not blank and hands it to changeTutorfo, which chooses the submit
 * URL from "editType" again and, on success, returns RESULT_OK and closes. The load and save
 * branches read "type", while the titles and URLs read "editType".
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.MyProfilePersenter;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.raldaro.presenter.interfaces.SubmitCallBack;

/*
 * @Description 导师自我简介、项目简介界面
 */
public class TutorSelfIntroductionActivity extends BaseActivity{

    @Bind(R.id.tutor_introducation)
    EditText tutorIntroducation;
    @Bind(R.id.tutor_introducation_tips)
    TextView tutorIntroducationTips;
    ExpertProfileResult bean;
    @Override
    public void setView() {
        setContentView(R.layout.activity_tutor_self_introduction);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.change_info_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.menu_action_save:
                //进行保存操作
                if(4 != getIntent().getIntExtra("type",0)) {
                    if (cheakInput()) {
                        //请求网络接口 进行保存
                        changeTutorfo("introduction", tutorIntroducation.getEditableText().toString());
                    }
                }else {
                    if (cheakProInput()) {
                        //请求网络接口 进行保存
                        changeTutorfo("project_comment", tutorIntroducation.getEditableText().toString());
                    }
                }
                break;
        }
        // Every item still reaches the superclass handling, including after a save was started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {

        tutorIntroducation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters left out of 140: with 30 characters typed the tip reads
                // 110 left, and an empty field shows the maximum message instead.
                int differNumber = 140  - s.length();
                if(differNumber == 140){
                    tutorIntroducationTips.setText("最多可输140字！");
                }else{
                    tutorIntroducationTips.setText("还可输入"+differNumber+"字！");
                }
            }
        });
        String url = "";
        // editType 1, 2 and 3 select the expert, fund and investor profile URLs with the
        // self-introduction title, and 4 selects the project-introduction title. Any other value
        // shows an error toast and returns before anything is loaded.
        switch (getIntent().getIntExtra("editType",0)){

            case 1:
                url = "/cexpert-if/myprofile";
                setTitle("自我简介");
                break;
            case 2:
                setTitle("自我简介");
                url = "/cfund-if/myprofile";
                break;
            case 3:
                setTitle("自我简介");
                url = "/cinvestor-if/myprofile";
                break;
            case 4:
                setTitle("项目简介");
                url = "/cfund-if/myprofile";
                break;
            default:
                toastPrintShort("editType参数有误");
                return;

        }
        // When type is 4 the project comment is fetched directly from the fund profile, and the
        // URL chosen above is not used.
        if(4 == getIntent().getIntExtra("type",0)){
            getFundebProfile();
        }else {
            MyProfilePersenter.getInstance().getMyProfile(url, this, ExpertProfileResult.class, new ResultBeanCallBack() {
                @Override
                public void getResult(ResultBean bean) {

                    // The presenter was given ExpertProfileResult.class, so the result is cast
                    // back to it. An empty introduction leaves the field blank.
                    ExpertProfileResult exbean = (ExpertProfileResult) bean;
                    if (!TextUtils.isEmpty(exbean.getRes().getIntroduction()))
                        tutorIntroducation.setText(exbean.getRes().getIntroduction());
                }
            });
        }
    }

    @Override
    public void startInvoke() {

    }

    public void changeTutorfo(String filed,String data){
        String url = "";

        // The submit URL follows editType, not the type extra that onOptionsItemSelected checks.
        switch (getIntent().getIntExtra("editType",0)){
            // editType  1:编辑导师   2:编辑基金会
            case 1:
                url = "/cexpert-if/changeiteminfo";
                break;
            case 4://项目简介
                // No break: case 4 forces the field to project_comment and then falls into case 2,
                // so project comments go to the fund changeiteminfo URL.
                filed = "project_comment";
            case 2:
                url = "/cfund-if/changeiteminfo";
                break;
            case 3:
                url = "/cinvestor-if/changeiteminfo";
                break;
            default:
                toastPrintShort("editType参数错误");
                return;

        }
        // filed names the server field to change and data is its new value.
        MyProfilePersenter.getInstance().submitProfile(url, filed, data, this, new SubmitCallBack() {
            @Override
            public void submitSuccess(boolean isSuccess) {
                toastPrintShort("保存成功");
                // Posting through the EditText runs setResult and finish on the UI thread 200 ms
                // after the toast, with an empty Intent as the result data.
                tutorIntroducation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }
                },200);
            }
        });
    }

    /**
     * @Description 检查用户输入的值是否合法
     */
    private boolean cheakInput(){
        boolean isSuccess = true;
        // trim makes whitespace-only input count as empty, so it is rejected with a toast and
        // false is returned.
        if(TextUtils.isEmpty(tutorIntroducation.getEditableText().toString().trim())){
            toastPrintShort("自我简介不能为空");
            isSuccess = false;
        }
        return isSuccess;
    }
    private boolean cheakProInput(){
        boolean isSuccess = true;
        // Same check as cheakInput, differing only in the project-introduction message.
        if(TextUtils.isEmpty(tutorIntroducation.getEditableText().toString().trim())){
            toastPrintShort("项目简介不能为空");
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 获取个人资料
     */
    public void getFundebProfile() {
        JsonObject jsonObject = new JsonObject();
        // The request body carries only the user's phone number; the token is passed as a separate
        // argument to post.
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cfund-if/myprofile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int httpCode, String result) {
                if (httpCode == 200) { // 服务端成功返回数据

                    Log.i("getFundebProfile", result);
                    FunderProfileResult bean = ParseJson.json2Beans(result, FunderProfileResult.class);
                    // Any exception while reading the parsed result prints its trace and shows a
                    // failure toast instead of escaping the callback.
                    try {
                        if (bean.isSuccess()) {

                            // An empty project comment leaves the field as it was.
                            if(!TextUtils.isEmpty(bean.getRes().getProject_comment()))
                                tutorIntroducation.setText(bean.getRes()
                                .getProject_comment());
                        } else {
                            // Fail Situation
                            msgError(bean); // Display the error information
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastPrintShort("获取项目简介失败");
                    }
                } else {
                    // Network Request Error
                    httpError(httpCode);
                }

            }
        });
    }
}
