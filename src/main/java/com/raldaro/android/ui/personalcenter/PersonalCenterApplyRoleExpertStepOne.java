/*
 * Collects the first page of an expert application: a head photo, real name, company, industry,
 * professional field, price and self-introduction. Picker results come back through
 * onActivityResult, which stores the image path and the chosen industry and field codes with
 * SpUtil. Typed text stays in the EditTexts until checkValue copies it into the same store.
 * initWidget wipes those keys with clearSP, so each visit starts from empty stored values. The
 * menu action starts PersonalCenterApplyRoleExpertStepTwo with an intent that carries no extras,
 * so the stored keys are the only data this screen passes on.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.activity.ImagePickerActivity;
import cn.ellafen.library.util.ImageLoaderUtil;
import cn.ellafen.library.widget.CircleImageView;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.AreaCodeBean;
import com.raldaro.presenter.UploadPersenter;
import com.raldaro.presenter.interfaces.UploadFileCallBack;
import com.raldaro.util.SpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 申请专家 第一步  选择专家条件
 */

public class PersonalCenterApplyRoleExpertStepOne extends BaseActivity {

    @Bind(R.id.iv_add_head)
    ImageView ivAddHead;
    @Bind(R.id.iv_add_desc)
    TextView ivAddDesc;
    @Bind(R.id.civ_head_view)
    CircleImageView civHeadView;
    @Bind(R.id.et_fname)
    EditText etFname;
    @Bind(R.id.iv_nickName_cancel)
    ImageView ivNickNameCancel;
    @Bind(R.id.ed_company_intro)
    EditText edCompanyIntro;
    @Bind(R.id.iv_company_intro_cancel)
    ImageView ivCompanyIntroCancel;

    @Bind(R.id.etFinfo)
    EditText etFinfo;
    @Bind(R.id.tv_expert_indestry)
    TextView tvExpertIndestry;
    @Bind(R.id.sp_expert_indestry)
    Spinner spExpertIndestry;
    @Bind(R.id.tv_expert_pro)
    TextView tvExpertPro;
    @Bind(R.id.sp_expert_pro)
    Spinner spExpertPro;

    @Bind(R.id.et_expert_price)
    EditText etExpertPrice;
    private List<AreaCodeBean> codeBeans;
    /**
     * Absolute local path of the picked head image. It is null until a pick returns RESULT_OK, and
     * renderImage reads it to choose between the placeholder and the loaded photo.
     */
    public String imagePath;
    private DisplayImageOptions displayImageOptions;
    /**
     * onActivityResult switches on these request codes: 3001 for the image picker, 3002 for the
     * industry chooser and 3003 for the professional-field chooser.
     */
    public static final int REQUEST_CODE_START_IMAGE_PICKER = 3001;
    public static final int REQUEST_CODE_START_IMAGE_INDESTRY = 3002;
    public static final int REQUEST_CODE_START_IMAGE_INVESTOR = 3003;

    @Override
    public void setView() {
        setContentView(R.layout.activity_personal_center_apply_role_expert_step_one);
        // Binding must follow setContentView, because the lookups search the inflated layout.
        // Until this call every @Bind field is null, and renderImage or onClick would fail.
        ButterKnife.bind(this);
    }


    @Override
    public void initWidget() {
        // Starts from the shared loader defaults and shows head_zhuan both when loading fails and
        // when the URI is empty.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(ImageLoaderUtil.initImageLoaderOptions())
                .showImageOnFail(R.drawable.head_zhuan)
                .showImageForEmptyUri(R.drawable.head_zhuan)
                .build();

        // Clears values stored on an earlier visit. Without this, stale industryName or
        // professionalName entries would let checkValue pass before the user has picked anything.
        clearSP();
    }

    @Override
    public void startInvoke() {

        setMyTitle("我是专家");
        // On first display imagePath is still null, so this shows the add-photo placeholders.
        renderImage();

    }
    /**
     * Switches between two states: the add icon plus its caption, or the round head view. Both
     * null and "" count as no image.
     */
    private void renderImage() {

        if (imagePath != null && !imagePath.equals("")) {
            ivAddHead.setVisibility(View.GONE);
            ivAddDesc.setVisibility(View.GONE);
            civHeadView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imagePath, civHeadView, displayImageOptions);
        } else {
            ivAddHead.setVisibility(View.VISIBLE);
            ivAddDesc.setVisibility(View.VISIBLE);
            civHeadView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the apply menu item is handled here. After the case, super.onOptionsItemSelected
        // still runs for every item, including this one.
        switch (item.getItemId()) {
            case R.id.menu_center_apply_role_title: {
                // When validation fails, checkValue has already shown a toast, so nothing is
                // started and the user stays on this page.
                if (checkValue()) {
                    Intent intent = new Intent(this, PersonalCenterApplyRoleExpertStepTwo.class);
                    startActivity(intent);
                }
            }

            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.personal_center_apply_role_menu;
    }


    /**
     * One handler serves six views. Both head views open the image picker, and each cancel icon
     * empties its own EditText.
     */
    @OnClick({R.id.iv_add_head, R.id.iv_nickName_cancel, R.id.iv_company_intro_cancel,
            R.id.tv_expert_indestry, R.id.tv_expert_pro, R.id.civ_head_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_head:
            case R.id.civ_head_view:
                Intent intent = new Intent(PersonalCenterApplyRoleExpertStepOne.this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            case R.id.iv_nickName_cancel:
                etFname.setText("");
                break;
            case R.id.iv_company_intro_cancel:
                edCompanyIntro.setText("");
                break;
            case R.id.tv_expert_indestry:
                Intent intent1=new Intent(this,TutorChooseIndustryActivity.class);
                // The two chooser launches differ only in the "type" extra ("industry" here,
                // "professional" below) and in the request code that routes their results.
                intent1.putExtra("type", "industry");
                startActivityForResult(intent1,REQUEST_CODE_START_IMAGE_INDESTRY);

                break;
            case R.id.tv_expert_pro: {
                Intent intentInvestors=new Intent();
                intentInvestors.putExtra("type", "professional");
                intentInvestors.setClass(this,TutorChooseIndustryActivity.class);
                startActivityForResult(intentInvestors,REQUEST_CODE_START_IMAGE_INVESTOR);

            }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for all three request codes. Cancelling a
        // chooser therefore keeps the previous selection on screen and in storage.
        if (resultCode==RESULT_OK){
            switch(requestCode){
                case REQUEST_CODE_START_IMAGE_PICKER: {
                    // The path is saved to the field and to the "imagePath" key before the upload
                    // starts. If the upload fails, both stay set while the screen still shows the
                    // old state.
                    String path=data.getStringExtra("path");
                    this.imagePath =path;
                    SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"imagePath",imagePath);
                    // renderImage runs only when the callback reports success, so the head view
                    // changes only after a confirmed upload. A failure produces no toast and no
                    // redraw.
                    UploadPersenter.getInstance().uploadPic(imagePath, "uheader", "导师头像", this, new UploadFileCallBack() {
                        @Override
                        public void uploadResult(boolean success) {
                            if (success){
                                toastPrintShort("上传成功");
                                renderImage();
                            }
                        }
                    });
                }
                break;
                case REQUEST_CODE_START_IMAGE_INDESTRY: {
                    if (data!=null){

                        // The result counts only when the "code" extra is non-empty. The code is
                        // stored under "industryName", while the "name" extra is only shown in the
                        // TextView.
                        if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                            String industry = data.getStringExtra("code");
                            Log.i("name", industry);
                            String industry1 = data.getStringExtra("name");
                            tvExpertIndestry.setText(industry1);
                            SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"industryName",industry);
                        }
                    }

                }

                break;
                case REQUEST_CODE_START_IMAGE_INVESTOR: {
                    if (data!=null){
                        // Works like the industry branch: the code is stored under
                        // "professionalName" and the name is shown in tvExpertPro.
                        if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                            String investor = data.getStringExtra("code");
                            String investor1 = data.getStringExtra("name");
                            Log.i("name2", investor);
                            tvExpertPro.setText(investor1);
                            SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"professionalName",investor);

                        }
                    }

                }

                break;
            }
        }
    }

    /**

     *未处理选项框
     */
    private boolean checkValue() {
        // Checks run in a fixed order. The first failure shows its toast and returns false, so
        // only one message appears per attempt. The four typed values are stored only when every
        // check passes.
        boolean verify=false;
        // Each value is trimmed before checking, so input made only of spaces counts as empty.
        String nickName=etFname.getText().toString().trim();
        String companyIntro=edCompanyIntro.getText().toString().trim();
        String expertPrice=etExpertPrice.getText().toString().trim();
        String myIntro=etFinfo.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)){
            toastPrintShort("请填写真实名字！");
        }else if (TextUtils.isEmpty(companyIntro)){
            toastPrintShort("公司简称不能为空");
        }
        else if (TextUtils.isEmpty(SpUtil.readSPByKey(this,"industryName"))){
            toastPrintShort("请选择行业！");
        }else if (TextUtils.isEmpty(SpUtil.readSPByKey(this,"professionalName"))){
            toastPrintShort("请选择专业领域！");
        }else if (TextUtils.isEmpty(expertPrice)){
            toastPrintShort("收费单价不能为空！");
        }else if (TextUtils.isEmpty(myIntro)){
            toastPrintShort("自我简介不能为空!！");
        }
        else  if (myIntro.length()<10){
            toastPrintShort("自我简介至少输入10个字!");
        }
        else{
            // These writes, together with the codes stored by onActivityResult, hold all the data
            // collected on this page.
            SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"nickName",nickName);
            SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"companyIntro",companyIntro);
            SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"expertPrice",expertPrice);
            SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"myIntro",myIntro);
            verify=true;
        }


        return verify;
    }
    //清楚临时sp数据
    private void clearSP(){
        // Writes null to twelve keys. Some of them, such as industry, professional, image_Path,
        // icard_img and icard_book_img, are never written by this activity, so this also resets
        // keys shared with other screens.
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"nickName",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"companyIntro",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"expertPrice",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"myIntro",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"industry",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"industryName",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"professional",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"professionalName",null);

        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"image_Path",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"imagePath",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"icard_img",null);
        SpUtil.writeSPByKey(PersonalCenterApplyRoleExpertStepOne.this,"icard_book_img",null);


    }
}
