/*
 * Fills in the investor version of the second application step: its titles, an investor profile
 * body built from values saved by the first step, and a follow-up that submits the price saved
 * under myPrice through submitChargeRate.
 */
package com.raldaro.android.ui.personalcenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        JsonObject jsonObject = new JsonObject();
        // real_name comes from the value saved under nickName.
        jsonObject.addProperty("real_name", SpUtil.readSPByKey(this, "nickName"));
        // 投资领域、投资阶段为多选，第一步保存的是 ["001","002"] 这样的数组串，按数组提交
        jsonObject.add("invest_item", new JsonParser().parse(SpUtil.readSPByKey(this, "investorsName")));
        // Unlike in the entrepreneur step, stage is parsed here as a JSON array.
        jsonObject.add("invest_stage", new JsonParser().parse(SpUtil.readSPByKey(this, "stage")));
        jsonObject.addProperty("company_comment", SpUtil.readSPByKey(this, "companyIntro"));
        // The investment range is sent as the saved strings, with no numeric check.
        jsonObject.addProperty("min_invest", SpUtil.readSPByKey(this, "startMoney"));
        jsonObject.addProperty("max_invest", SpUtil.readSPByKey(this, "endMoney"));
        jsonObject.addProperty("introduction", SpUtil.readSPByKey(this, "introduction"));
        postProfile("/cinvestor-if/profilesubmit", jsonObject, "investor");
    }

    @Override
    protected void onProfileSubmitted() {
        // The price is sent in its own request from this hook, apart from the profile body.
        submitChargeRate("/cinvestor-if/chargeratesubmit", SpUtil.readSPByKey(this, "myPrice"));
    }
}
