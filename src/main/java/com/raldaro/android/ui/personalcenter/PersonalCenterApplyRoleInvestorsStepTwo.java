package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.PreconsultPersenter;
import com.raldaro.presenter.interfaces.SubmitCallBack;
import com.raldaro.util.SpUtil;

/**
 * 成为投资者 第二步：上传身份证、资质材料，提交投资人资料和收费单价
 * 第一步保存的 nickName、companyIntro、investorsName、stage、startMoney、endMoney、myPrice、introduction 在这里一起提交
 */
public class PersonalCenterApplyRoleInvestorsStepTwo extends PersonalCenterApplyRoleStepTwo {

    @Override
    protected String getRoleTitle() {
        return "我是投资者";
    }

    @Override
    protected String getCertTitle() {
        return "资质材料";
    }

    /**
     * 提交投资人资料；成功后再提交收费单价
     */
    @Override
    protected void submitProfile() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("real_name", SpUtil.readSPByKey(this, "nickName"));
        // 投资领域、投资阶段为多选，第一步保存的是 ["001","002"] 这样的数组串，按数组提交
        jsonObject.add("invest_item", new JsonParser().parse(SpUtil.readSPByKey(this, "investorsName")));
        jsonObject.add("invest_stage", new JsonParser().parse(SpUtil.readSPByKey(this, "stage")));
        jsonObject.addProperty("company_comment", SpUtil.readSPByKey(this, "companyIntro"));
        jsonObject.addProperty("min_invest", SpUtil.readSPByKey(this, "startMoney"));
        jsonObject.addProperty("max_invest", SpUtil.readSPByKey(this, "endMoney"));
        jsonObject.addProperty("introduction", SpUtil.readSPByKey(this, "introduction"));
        HttpInvoke.getInstance().post("/cinvestor-if/profilesubmit", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("investorProfileSubmit", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        // 个人中心按客户类型显示投资人中心
                        RaldaRoApplication.getInstance().setCustomerType("investor");
                        submitChargeRate();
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
     * 提交收费单价（元/分钟），成功后去设置收款银行卡
     */
    private void submitChargeRate() {
        PreconsultPersenter.getInstance().submitPreconsul("/cinvestor-if/chargeratesubmit", SpUtil.readSPByKey(this, "myPrice"), this,
                new SubmitCallBack() {
                    @Override
                    public void submitSuccess(boolean isSuccess) {
                        toastPrintShort("提交成功");
                        Intent intent = new Intent(PersonalCenterApplyRoleInvestorsStepTwo.this, PersonalCenterApplyRoleChareAndBankCard.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
