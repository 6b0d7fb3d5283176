/*
 * Fills in the entrepreneur version of the second application step: its titles, a profile body
 * built from values saved by the first step, and what happens once the profile is submitted. The
 * body is passed to postProfile with the fund profile endpoint. onProfileSubmitted shows a toast
 * and returns to the personal center.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaro.util.SpUtil;

/**
 * 成为创业者 第二步：上传身份证、营业执照，提交创业者资料
 * 第一步保存的 real_name、industryName、stage、project_name、introduction 在这里一起提交
 */
public class PersonalCenterApplyRoleEntrepreneurStepTwo extends PersonalCenterApplyRoleStepTwo {

    @Override
    protected String getRoleTitle() {
        return "我是创业者";
    }

    @Override
    protected String getCertTitle() {
        return "营业执照";
    }

    /**
     * 提交创业者资料
     */
    @Override
    protected void submitProfile() {
        // Read once because the same text fills both project_comment and introduction.
        String introduction = SpUtil.readSPByKey(this, "introduction");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("real_name", SpUtil.readSPByKey(this, "real_name"));
        // 行业为多选，第一步保存的是 ["001","002"] 这样的数组串，按数组提交
        jsonObject.add("industry", new JsonParser().parse(SpUtil.readSPByKey(this, "industryName")));
        // stage is sent here as a plain string, unlike industry.
        jsonObject.addProperty("stage", SpUtil.readSPByKey(this, "stage"));
        jsonObject.addProperty("project_name", SpUtil.readSPByKey(this, "project_name"));
        // 第一步只填了一段项目简介：作项目简介，也作简介
        jsonObject.addProperty("project_comment", introduction);
        jsonObject.addProperty("introduction", introduction);
        postProfile("/cfund-if/profilesubmit", jsonObject, "fund");
    }

    @Override
    protected void onProfileSubmitted() {
        toastPrintShort("提交成功");
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        // finish closes this step so that going back does not return to it.
        startActivity(intent);
        finish();
    }
}
