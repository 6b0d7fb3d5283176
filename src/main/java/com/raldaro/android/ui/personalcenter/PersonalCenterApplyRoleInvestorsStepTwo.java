package com.raldaro.android.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellafen.library.activity.ImagePickerActivity;
import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.PreconsultPersenter;
import com.raldaro.presenter.UploadPersenter;
import com.raldaro.presenter.interfaces.SubmitCallBack;
import com.raldaro.presenter.interfaces.UploadFileCallBack;
import com.raldaro.util.ConstantsUtil;
import com.raldaro.util.SpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 成为投资者 第二步：上传身份证、资质材料，提交投资人资料和收费单价
 * 第一步保存的 nickName、companyIntro、investorsName、stage、startMoney、endMoney、myPrice、introduction 在这里一起提交
 */
public class PersonalCenterApplyRoleInvestorsStepTwo extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_PICK_ICARD = 3201;
    public static final int REQUEST_CODE_PICK_ICARD_BOOK = 3202;

    ImageView ivIcardImg;
    TextView tvIcardImg;
    ImageView ivIcardBookImg;
    TextView tvIcardBookImg;

    private DisplayImageOptions displayImageOptions;//图片加载属性
    private boolean profileSubmitted = false;//投资人资料已提交

    @Override
    public void setView() {
        setContentView(R.layout.activity_personal_center_apply_role_investors_step_two);
        ivIcardImg = (ImageView) findViewById(R.id.iv_icard_img);
        tvIcardImg = (TextView) findViewById(R.id.tv_icard_img);
        ivIcardBookImg = (ImageView) findViewById(R.id.iv_icard_book_img);
        tvIcardBookImg = (TextView) findViewById(R.id.tv_icard_book_img);
    }

    @Override
    public void initWidget() {
        displayImageOptions = new DisplayImageOptions.Builder().cloneFrom(ImageLoaderUtil.initImageLoaderOptions())
                .showImageOnFail(R.drawable.btn_card_add).showImageForEmptyUri(R.drawable.btn_card_add).build();
        ivIcardImg.setOnClickListener(this);
        ivIcardBookImg.setOnClickListener(this);
    }

    @Override
    public void startInvoke() {
        setMyTitle("我是投资者");
        renderImage();
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.text_submit_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                if (checkValue()) {
                    submitProfile();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icard_img://身份证
                startActivityForResult(new Intent(this, ImagePickerActivity.class), REQUEST_CODE_PICK_ICARD);
                break;
            case R.id.iv_icard_book_img://资质材料
                startActivityForResult(new Intent(this, ImagePickerActivity.class), REQUEST_CODE_PICK_ICARD_BOOK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final String path = data.getStringExtra("path");  //path即为图片路径
        switch (requestCode) {
            case REQUEST_CODE_PICK_ICARD:
                // 上传成功后才记下路径，checkValue 以此判断是否已上传
                UploadPersenter.getInstance().uploadPic(path, ConstantsUtil.PIC_TYPE_IDCARD, "身份证", this, new UploadFileCallBack() {
                    @Override
                    public void uploadResult(boolean isSuccess) {
                        if (isSuccess) {
                            SpUtil.writeSPByKey(PersonalCenterApplyRoleInvestorsStepTwo.this, "icard_img", path);
                            toastPrintShort("上传成功");
                            renderImage();
                        }
                    }
                });
                break;
            case REQUEST_CODE_PICK_ICARD_BOOK:
                UploadPersenter.getInstance().uploadPic(path, ConstantsUtil.PIC_TYPE_CERT, "资质材料", this, new UploadFileCallBack() {
                    @Override
                    public void uploadResult(boolean isSuccess) {
                        if (isSuccess) {
                            SpUtil.writeSPByKey(PersonalCenterApplyRoleInvestorsStepTwo.this, "icard_book_img", path);
                            toastPrintShort("上传成功");
                            renderImage();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 显示已上传的照片；未上传的显示添加图标
     */
    private void renderImage() {
        String icardImg = SpUtil.readSPByKey(this, "icard_img");
        if (TextUtils.isEmpty(icardImg)) {
            ivIcardImg.setImageResource(R.drawable.btn_card_add);
            tvIcardImg.setText("点击上传身份证照片");
        } else {
            ImageLoader.getInstance().displayImage("file://" + icardImg, ivIcardImg, displayImageOptions);
            tvIcardImg.setText("身份证照片（点击可更换）");
        }
        String icardBookImg = SpUtil.readSPByKey(this, "icard_book_img");
        if (TextUtils.isEmpty(icardBookImg)) {
            ivIcardBookImg.setImageResource(R.drawable.btn_card_add);
            tvIcardBookImg.setText("点击上传资质材料");
        } else {
            ImageLoader.getInstance().displayImage("file://" + icardBookImg, ivIcardBookImg, displayImageOptions);
            tvIcardBookImg.setText("资质材料（点击可更换）");
        }
    }

    private boolean checkValue() {
        if (TextUtils.isEmpty(SpUtil.readSPByKey(this, "icard_img"))) {
            toastPrintShort("请上传身份证照片！");
            return false;
        }
        if (TextUtils.isEmpty(SpUtil.readSPByKey(this, "icard_book_img"))) {
            toastPrintShort("请上传资质材料！");
            return false;
        }
        return true;
    }

    /**
     * 提交投资人资料；成功后再提交收费单价。资料已提交过的，再点提交只补交收费单价
     */
    private void submitProfile() {
        if (profileSubmitted) {
            submitChargeRate();
            return;
        }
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
                        profileSubmitted = true;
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
