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
 * 申请专家 第二步：上传身份证、资质材料，提交专家资料和收费单价
 * 第一步保存的 nickName、companyIntro、industryName、professionalName、expertPrice、myIntro 在这里一起提交
 */
public class PersonalCenterApplyRoleExpertStepTwo extends PersonalCenterApplyRoleStepTwo {

    @Override
    protected String getRoleTitle() {
        return "我是专家";
    }

    @Override
    protected String getCertTitle() {
        return "资质材料";
    }

    /**
     * 提交专家资料；成功后再提交收费单价
     */
    @Override
    protected void submitProfile() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("real_name", SpUtil.readSPByKey(this, "nickName"));
        // 行业、专业领域为多选，第一步保存的是 ["001","002"] 这样的数组串，按数组提交
        jsonObject.add("industry", new JsonParser().parse(SpUtil.readSPByKey(this, "industryName")));
        jsonObject.add("professional", new JsonParser().parse(SpUtil.readSPByKey(this, "professionalName")));
        jsonObject.addProperty("company_comment", SpUtil.readSPByKey(this, "companyIntro"));
        jsonObject.addProperty("introduction", SpUtil.readSPByKey(this, "myIntro"));
        HttpInvoke.getInstance().post("/cexpert-if/profilesubmit", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("expertProfileSubmit", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        // 个人中心按客户类型显示专家中心
                        RaldaRoApplication.getInstance().setCustomerType("expert");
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
        PreconsultPersenter.getInstance().submitPreconsul("/cexpert-if/chargeratesubmit", SpUtil.readSPByKey(this, "expertPrice"), this,
                new SubmitCallBack() {
                    @Override
                    public void submitSuccess(boolean isSuccess) {
                        toastPrintShort("提交成功");
                        Intent intent = new Intent(PersonalCenterApplyRoleExpertStepTwo.this, PersonalCenterApplyRoleChareAndBankCard.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
