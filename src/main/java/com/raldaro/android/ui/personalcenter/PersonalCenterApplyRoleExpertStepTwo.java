/*
 * Fills in the expert version of the second application step: its titles, a profile body built
 * from values saved by the first step, and a follow-up that sends the expert's price on its own
 * through submitChargeRate.
 */
package com.raldaro.android.ui.personalcenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        JsonObject jsonObject = new JsonObject();
        // The real_name field takes the value saved under nickName.
        jsonObject.addProperty("real_name", SpUtil.readSPByKey(this, "nickName"));
        // 行业、专业领域为多选，第一步保存的是 ["001","002"] 这样的数组串，按数组提交
        jsonObject.add("industry", new JsonParser().parse(SpUtil.readSPByKey(this, "industryName")));
        jsonObject.add("professional", new JsonParser().parse(SpUtil.readSPByKey(this, "professionalName")));
        // Plain string fields are sent as saved, and the price is not part of this body.
        jsonObject.addProperty("company_comment", SpUtil.readSPByKey(this, "companyIntro"));
        jsonObject.addProperty("introduction", SpUtil.readSPByKey(this, "myIntro"));
        postProfile("/cexpert-if/profilesubmit", jsonObject, "expert");
    }

    @Override
    protected void onProfileSubmitted() {
        // expertPrice is sent to the charge-rate endpoint as a separate request.
        submitChargeRate("/cexpert-if/chargeratesubmit", SpUtil.readSPByKey(this, "expertPrice"));
    }
}
