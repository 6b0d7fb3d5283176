/*
 * First step of the entrepreneur application: collects a real name, an industry, an investment
 * stage, a project name, an introduction and an avatar. Industry and stage are picked on another
 * screen, and their codes are written to shared preferences as soon as a result comes back. A
 * picked avatar path is stored and uploaded at once. When the menu action is chosen, checkValue
 * validates the form, reading industry and stage back from preferences rather than from the text
 * views, then saves the text fields and opens step two. initWidget wipes every one of these keys
 * first, so values from an earlier attempt cannot satisfy the checks.
 */
package com.raldaro.android.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 成为创业者
 */
public class PersonalCenterApplyRoleEntrepreneurStepOne extends BaseActivity {

    /**
     * These fields are package-private so the generated binder can assign them directly.
     */
    @Bind(R.id.et_fname)
    EditText etFname;
    @Bind(R.id.et_findustry)
    TextView etFindustry;
    @Bind(R.id.et_finfo)
    EditText etFinfo;
    @Bind(R.id.tv_jieduan)
    TextView tvJieduan;

    @Bind(R.id.cb_expand)
    CheckBox cbExpand;

    /**
     * Holds the project name: checkValue validates it as one and saves it under project_name. The
     * cbExpand box shows and hides it.
     */
    @Bind(R.id.tv_project_intro)
    EditText tvProjectIntro;
    @Bind(R.id.iv_add_head)
    ImageView ivAddHead;
    @Bind(R.id.iv_add_desc)
    TextView ivAddDesc;

    private List<AreaCodeBean> codeBeans;

    /**
     * Local file path of the picked avatar; null or empty means no avatar yet, and renderImage
     * then shows the add placeholder.
     */
    public String imagePath;//头像地址

    /**
     * Null until initWidget builds it; renderImage passes it to every avatar load.
     */
    private DisplayImageOptions displayImageOptions;//图片加载属性

    @Bind(R.id.civ_head_view)
    CircleImageView civHeadView;

    @Override
    public void setView() {
        setContentView(R.layout.personal_center_apply_role_entrepreneur_setp_one);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

    }

    @Override
    public void initWidget() {
        // Starts from the shared loader options and adds head_zhuan as the image shown when the
        // load fails or the URI is empty.
        displayImageOptions = new DisplayImageOptions.Builder().cloneFrom(ImageLoaderUtil.initImageLoaderOptions())
                .showImageOnFail(R.drawable.head_zhuan).showImageForEmptyUri(R.drawable.head_zhuan).build();

        // Clearing here means a stage or industry left from a previous visit cannot count as
        // already chosen.
        clearSP();
    }


    @Override
    public void startInvoke() {
        setMyTitle("我是创业者");
        // On a fresh screen imagePath is null, so this shows the add icon and its label and hides
        // the circular preview.
        renderImage();

    }

    private void renderImage() {
        if (imagePath == null || imagePath.equals("")) {
            ivAddHead.setVisibility(View.VISIBLE);
            ivAddDesc.setVisibility(View.VISIBLE);
            civHeadView.setVisibility(View.GONE);
        } else {
            ivAddHead.setVisibility(View.GONE);
            ivAddDesc.setVisibility(View.GONE);
            civHeadView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imagePath, civHeadView, displayImageOptions);
        }
    }

    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_center_apply_role_title:
                // checkValue both validates and persists; on failure it has already shown a toast
                // and the user stays on this step.
                if (checkValue()) {
                    Intent intent = new Intent(this, PersonalCenterApplyRoleEntrepreneurStepTwo.class);
                    startActivity(intent);
                }
                break;
        }
        // Every item, including the handled one, is still passed to the superclass.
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


    @OnClick({R.id.tv_jieduan, R.id.iv_add_head, R.id.civ_head_view, R.id.cb_expand, R.id.et_findustry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jieduan://阶段选择
                Intent intent = new Intent();
                intent.setClass(this, TutorChooseIndustryActivity.class);
                intent.putExtra("type", "stage");
                // The literal 257 marks a stage request and must match the case 257 in
                // onActivityResult.
                startActivityForResult(intent, 257);
                break;
            case R.id.iv_add_head://设置头像
            case R.id.civ_head_view:
                intent = new Intent(this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            case R.id.cb_expand:
                // Because the box has already toggled, the first tap checks it and hides the
                // field; the label then reads 简要描述 with a down arrow, and the next tap reverses
                // both.
                tvProjectIntro.setVisibility(cbExpand.isChecked() ? View.GONE : View.VISIBLE);
                cbExpand.setText(tvProjectIntro.getVisibility() == View.GONE ? "简要描述" : "收起");

                Drawable drawable = getResources().getDrawable(tvProjectIntro.getVisibility() == View.GONE ? R.drawable.arrow_down : R.drawable.arrow_up);
                // setCompoundDrawables draws a drawable only with bounds already set, so the
                // bounds are sized from its minimum dimensions first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cbExpand.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.et_findustry://行业
                Intent intent2 = new Intent(this, TutorChooseIndustryActivity.class);
                intent2.putExtra("type", "industry");
                startActivityForResult(intent2, REQUEST_CODE_INDUSTRY);
                break;
        }
    }

    public static final int REQUEST_CODE_START_IMAGE_PICKER = 1001;
    public static final int REQUEST_CODE_INDUSTRY = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routing is by request code alone. Only the image picker also checks resultCode; the
        // other two cases rely on data being non-null.
        switch (requestCode) {
            case 257:
                // A stage result is accepted even if its code is empty, which then writes an empty
                // stage that checkValue will reject. The industry case below skips results with an
                // empty code.
                if (data != null) {
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    tvJieduan.setText(name);
                    SpUtil.writeSPByKey(this, "stage", code);
                }
                break;
            case REQUEST_CODE_START_IMAGE_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    // The path is saved to the field and to preferences before the upload starts,
                    // but the preview is redrawn only if the upload reports success.
                    imagePath = data.getStringExtra("path");  //path即为图片路径
                    SpUtil.writeSPByKey(this, "imagePath", imagePath);

                    UploadPersenter.getInstance().uploadPic(imagePath, "uheader", "创业者头像", this, new UploadFileCallBack() {
                        @Override
                        public void uploadResult(boolean isSuccess) {
                            if (isSuccess) {
                                toastPrintShort("上传成功");
                                renderImage();//显示获取到的图片信息
                            }
                        }
                    });
                }
                break;
            case REQUEST_CODE_INDUSTRY:
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("code"))) {
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    etFindustry.setText(name);
                    // The industry code, not its display name, is stored under industryName;
                    // checkValue only tests that this key is non-empty.
                    SpUtil.writeSPByKey(this, "industryName", code);
                }
                break;
        }

    }

    private boolean checkValue() {


        // The introduction is trimmed before both the checks and saving, so surrounding spaces
        // count toward neither the length nor the stored text.
        String info = etFinfo.getText().toString().trim();

        // Checks run in order, and the first failure shows its own toast and stops. For example,
        // with a name but no industry chosen, only the industry prompt appears.
        if (TextUtils.isEmpty(etFname.getEditableText().toString())) {
            toastPrintShort("请输入真实名称！");
            return false;
        }
        if (TextUtils.isEmpty(SpUtil.readSPByKey(this, "industryName"))) {
            toastPrintShort("请选择行业！");
            return false;
        }
        if (TextUtils.isEmpty(SpUtil.readSPByKey(this, "stage"))) {
            toastPrintShort("请选择投资阶段*！");
            return false;
        }

        if (TextUtils.isEmpty(tvProjectIntro.getEditableText().toString())) {
            toastPrintShort("请输入项目名称！");
            return false;
        }

        if (TextUtils.isEmpty(info)) {
            toastPrintShort("项目简介不能为空!");
            return false;
        }
        // Length counts chars of the trimmed text: nine characters fail and ten pass.
        if (info.length() < 10) {
            toastPrintShort("项目简介至少输入10个字!");
            return false;
        }

        // These keys are written only after every check has passed, so a failed attempt leaves
        // them as clearSP set them.
        SpUtil.writeSPByKey(this, "real_name", etFname.getEditableText().toString());
        SpUtil.writeSPByKey(this, "project_name", tvProjectIntro.getEditableText().toString());
        SpUtil.writeSPByKey(this, "introduction", info);//简介
        return true;
    }


    private void clearSP() {

        // Writes null under each key the flow uses, including the id card and business licence
        // image keys that this screen itself never sets.
        SpUtil.writeSPByKey(this, "real_name", null);//真实姓名
        SpUtil.writeSPByKey(this, "industryName", null);// 行业
        SpUtil.writeSPByKey(this, "stage", null);//投资阶段
        SpUtil.writeSPByKey(this, "project_name", null);//项目名称
        SpUtil.writeSPByKey(this, "project_name", null);//项目名称
        SpUtil.writeSPByKey(this, "introduction", null);//简介
        SpUtil.writeSPByKey(this, "icard_img", null);//身份证
        SpUtil.writeSPByKey(this, "icard_book_img", null);//营业执照
        SpUtil.writeSPByKey(this, "imagePath", null);//头像

    }

}
