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
 * 申请角色 第二步：上传身份证和第二张证件照片（营业执照或资质材料），再提交第一步保存的资料
 */
public abstract class PersonalCenterApplyRoleStepTwo extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_PICK_ICARD = 3101;
    public static final int REQUEST_CODE_PICK_ICARD_BOOK = 3102;

    ImageView ivIcardImg;
    TextView tvIcardImg;
    ImageView ivIcardBookImg;
    TextView tvIcardBookImg;

    private DisplayImageOptions displayImageOptions;//图片加载属性

    /**
     * 标题，例如 "我是专家"
     */
    protected abstract String getRoleTitle();

    /**
     * 第二张证件照片的名称："营业执照" 或 "资质材料"
     */
    protected abstract String getCertTitle();

    /**
     * 提交资料
     */
    protected abstract void submitProfile();

    @Override
    public void setView() {
        setContentView(R.layout.activity_personal_center_apply_role_step_two);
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
        setMyTitle(getRoleTitle());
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
            case R.id.iv_icard_book_img://营业执照或资质材料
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
                            SpUtil.writeSPByKey(PersonalCenterApplyRoleStepTwo.this, "icard_img", path);
                            toastPrintShort("上传成功");
                            renderImage();
                        }
                    }
                });
                break;
            case REQUEST_CODE_PICK_ICARD_BOOK:
                UploadPersenter.getInstance().uploadPic(path, ConstantsUtil.PIC_TYPE_CERT, getCertTitle(), this, new UploadFileCallBack() {
                    @Override
                    public void uploadResult(boolean isSuccess) {
                        if (isSuccess) {
                            SpUtil.writeSPByKey(PersonalCenterApplyRoleStepTwo.this, "icard_book_img", path);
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
            tvIcardBookImg.setText("点击上传" + getCertTitle());
        } else {
            ImageLoader.getInstance().displayImage("file://" + icardBookImg, ivIcardBookImg, displayImageOptions);
            tvIcardBookImg.setText(getCertTitle() + "（点击可更换）");
        }
    }

    private boolean checkValue() {
        if (TextUtils.isEmpty(SpUtil.readSPByKey(this, "icard_img"))) {
            toastPrintShort("请上传身份证照片！");
            return false;
        }
        if (TextUtils.isEmpty(SpUtil.readSPByKey(this, "icard_book_img"))) {
            toastPrintShort("请上传" + getCertTitle() + "！");
            return false;
        }
        return true;
    }

    /**
     * 提交资料; 成功后记下客户类型(个人中心按它显示角色中心), 再 onProfileSubmitted
     */
    protected void postProfile(String path, JsonObject profile, final String customerType) {
        showProgressDialog();
        profile.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post(path, profile, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("profileSubmit", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        RaldaRoApplication.getInstance().setCustomerType(customerType);
                        onProfileSubmitted();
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
     * 资料提交成功之后
     */
    protected abstract void onProfileSubmitted();

    /**
     * 提交收费单价（元/分钟），成功后去设置收款银行卡
     */
    protected void submitChargeRate(String path, String chargeRate) {
        PreconsultPersenter.getInstance().submitPreconsul(path, chargeRate, this,
                new SubmitCallBack() {
                    @Override
                    public void submitSuccess(boolean isSuccess) {
                        toastPrintShort("提交成功");
                        Intent intent = new Intent(PersonalCenterApplyRoleStepTwo.this, PersonalCenterApplyRoleChareAndBankCard.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
