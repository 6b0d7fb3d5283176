/*
 * Collects the first page of an investor application: name, company introduction, investment field
 * and stage, amount range, price, a self introduction and an avatar. Text is typed into edit
 * fields. The field and stage come back from TutorChooseIndustryActivity, and the avatar from
 * ImagePickerActivity, through onActivityResult, which writes the chosen codes and image path into
 * SpUtil at once. When the menu item is tapped, checkValue reads those SpUtil entries together
 * with the trimmed text and stops at the first empty or short value. Otherwise it writes the text
 * fields to SpUtil before PersonalCenterApplyRoleInvestorsStepTwo starts. clearSP empties these
 * keys during initWidget, so choices from an earlier visit cannot pass validation.
 */
package com.raldaro.android.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class PersonalCenterApplyRoleInvestorsStepOne extends BaseActivity {
    /**
     * Request codes for onActivityResult. The stage picker uses the literal 0x101 instead of a
     * constant, so a new code must not collide with 3001, 3002 or 257.
     */
    public static final int REQUEST_CODE_START_IMAGE_PICKER = 3001;
    public static final int REQUEST_CODE_START_IMAGE_INVESTOR = 3002;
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
    @Bind(R.id.iv_investors_field)
    TextView ivInvestorsField;
    @Bind(R.id.tv_investors_text)
    TextView tvInvestorsText;
    @Bind(R.id.et_start_money)
    EditText etStartMoney;
    @Bind(R.id.et_end_money)
    EditText etEndMoney;
    @Bind(R.id.ed_my_price)
    EditText edMyPrice;
    @Bind(R.id.et_finfo)
    EditText etFinfo;
    private List<AreaCodeBean> codeBeans;

    /**
     * Built in initWidget and passed to every avatar load in renderImage.
     */
    private DisplayImageOptions displayImageOptions;
    /**
     * Local path of the picked avatar. It is null until a pick succeeds, and renderImage treats
     * null and empty alike as no avatar.
     */
    public String imagePath;
    @Bind(R.id.tv_jieduan)
    TextView tvJieduan;

    @Override
    public void setView() {
        setContentView(R.layout.personal_center_apply_role_investors_setp_one);
        // The annotated fields are set only by this bind, so initWidget and anything else touching
        // views must run after setView.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // Starts from the shared loader options and uses the head_zhuan drawable for both a failed
        // load and an empty URI, so the circle is not left blank.
        displayImageOptions = new DisplayImageOptions.Builder().cloneFrom(ImageLoaderUtil.initImageLoaderOptions())
                .showImageOnFail(R.drawable.head_zhuan)
                .showImageForEmptyUri(R.drawable.head_zhuan)
                .build();
        // checkValue reads investorsName and stage only from SpUtil, so clearing first stops
        // values saved by an earlier visit from counting as chosen here.
        clearSP();


        etEndMoney.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFinfo.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Single-line text input lets the Done key appear; a multi-line field shows a newline key
        // instead.
        etFname.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFname.setInputType(InputType.TYPE_CLASS_TEXT);
        etFname.setSingleLine(true);

        etStartMoney.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edCompanyIntro.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edCompanyIntro.setInputType(InputType.TYPE_CLASS_TEXT);
        edCompanyIntro.setSingleLine(true);
        edMyPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);


    }

    @Override
    public void startInvoke() {
        setMyTitle("我是投资者");
        // Shows the placeholder on a fresh screen, since imagePath starts null.
        renderImage();
    }

    private void renderImage() {
        // Either the add prompt (icon and hint) or the circular avatar is visible, never both.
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
        switch (item.getItemId()) {
            case R.id.menu_center_apply_role_title:
                // Only this item is handled. A failed validation leaves the user on this screen
                // with a toast, and super still runs for every item.
                if (checkValue()) {
                    Intent intent = new Intent(PersonalCenterApplyRoleInvestorsStepOne.this, PersonalCenterApplyRoleInvestorsStepTwo.class);
                    startActivity(intent);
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

    @OnClick({R.id.tv_jieduan, R.id.iv_add_head, R.id.civ_head_view, R.id.iv_nickName_cancel, R.id.iv_company_intro_cancel, R.id.iv_investors_field})
    public void onClick(View view) {

        switch (view.getId()) {
            // Opens the stage picker with type investor_stage; its answer comes back under request
            // code 0x101.
            case R.id.tv_jieduan:
                Intent intent1 = new Intent();

                intent1.setClass(this, TutorChooseIndustryActivity.class);
                intent1.putExtra("type", "investor_stage");
                startActivityForResult(intent1, 0x101);


                break;

            case R.id.iv_add_head:
            // Both the add icon and the avatar itself reopen the image picker, so an avatar can be
            // replaced by tapping it.
            case R.id.civ_head_view:
                Intent intent = new Intent(this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);

                break;
            case R.id.iv_nickName_cancel:
                // Clearing to empty makes checkValue reject the name on the next submit.
                etFname.setText("");


                break;

            case R.id.iv_company_intro_cancel:
                edCompanyIntro.setText("");
                break;
            // Same picker activity as for the stage, told apart by the type extra invest_item and
            // by request code 3002.
            case R.id.iv_investors_field:
                Intent i2 = new Intent();
                i2.putExtra("type", "invest_item");
                i2.setClass(this, TutorChooseIndustryActivity.class);
                startActivityForResult(i2, REQUEST_CODE_START_IMAGE_INVESTOR);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Any result that carries data is taken. The code, not the display name, is stored as
            // stage; the name only goes to the label.
            case 0x101:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String code = data.getStringExtra("code");
                    tvJieduan.setText(name);
                    SpUtil.writeSPByKey(this, "stage",
                            code);
                }
                break;
            case REQUEST_CODE_START_IMAGE_PICKER:
                // A cancelled pick gives no OK result, so the previous imagePath and avatar stay
                // as they were.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The path is kept in the field and under imagePath before the upload starts,
                    // but the avatar is only redrawn from the callback.
                    imagePath = data.getStringExtra("path");
                    SpUtil.writeSPByKey(this, "imagePath",
                            imagePath);
                    // Uploads under the uheader category. On success, renderImage swaps the add
                    // prompt for the new avatar; on failure, nothing visible changes here.
                    UploadPersenter.getInstance().uploadPic(imagePath, "uheader", "投资人头像", this, new UploadFileCallBack() {
                        @Override
                        public void uploadResult(boolean isSuccess) {
                            if (isSuccess) {
                                toastPrintShort("上传成功");
                                renderImage();
                            }
                        }
                    });
                }
                break;
            case REQUEST_CODE_START_IMAGE_INVESTOR:
                // An empty code is ignored, so a result without a choice keeps the current field
                // and label.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("code"))) {
                    String name = data.getStringExtra("name");
                    String code = data.getStringExtra("code");
                    ivInvestorsField.setText(name);
                    // Stores the code under the investorsName key, which checkValue later reads
                    // back.
                    SpUtil.writeSPByKey(this, "investorsName",
                            code);
                }
                break;
        }

    }

    private boolean checkValue() {
        String nickName = etFname.getText().toString().trim();
        String companyIntro = edCompanyIntro.getText().toString().trim();
        String startMoney = etStartMoney.getText().toString().trim();
        String endMoney = etEndMoney.getText().toString().trim();
        String myPrice = edMyPrice.getText().toString().trim();
        // Trimmed like the other fields, so leading and trailing spaces do not count toward the
        // 10-character minimum.
        String introduction = etFinfo.getText().toString().trim();
        // These two come from SpUtil, not from the labels, so they can only be set through
        // onActivityResult after clearSP.
        String investr = SpUtil.readSPByKey(this, "investorsName");
        String stage = SpUtil.readSPByKey(this, "stage");

        // Checks run in screen order and stop at the first failure, showing a single toast.
        if (TextUtils.isEmpty(nickName)) {
            toastPrintShort("真实姓名不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(companyIntro)) {
            toastPrintShort("公司简介不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(investr)) {
            toastPrintShort("投资领域不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(stage)) {
            toastPrintShort("投资阶段不能为空!");
            return false;
        }
        // Both ends of the range must be filled; the amounts stay as text and are not parsed or
        // compared here.
        if (TextUtils.isEmpty(startMoney) || TextUtils.isEmpty(endMoney)) {
            toastPrintShort("投资金额不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(myPrice)) {
            toastPrintShort("收费单价不能为空!");
            return false;
        }

        if (TextUtils.isEmpty(introduction)) {
            toastPrintShort("自我简介不能为空!");
            return false;
        } else if (introduction.length() < 10) {
            toastPrintShort("自我简介至少输入10个字!");
            return false;
        }


        // Reached only when every check passes; investorsName, stage and imagePath were already
        // stored when they were picked.
        SpUtil.writeSPByKey(this, "nickName",
                nickName);
        SpUtil.writeSPByKey(this, "companyIntro",
                companyIntro);
        SpUtil.writeSPByKey(this, "startMoney",
                startMoney);
        SpUtil.writeSPByKey(this, "endMoney",
                endMoney);
        SpUtil.writeSPByKey(this, "myPrice",
                myPrice);
        SpUtil.writeSPByKey(this, "introduction",
                introduction);

        // Writes null under icard_book_img on each successful check, while clearSP resets
        // icard_img instead.
        SpUtil.writeSPByKey(this, "icard_book_img", null);

        return true;

    }

    /**
     * Writes null under each key the form uses except introduction and icard_book_img, both of
     * which checkValue sets before StepTwo starts.
     */
    private void clearSP() {
        SpUtil.writeSPByKey(this, "nickName",
                null);
        SpUtil.writeSPByKey(this, "companyIntro",
                null);
        SpUtil.writeSPByKey(this, "startMoney",
                null);
        SpUtil.writeSPByKey(this, "endMoney",
                null);
        SpUtil.writeSPByKey(this, "investorsName",
                null);
        SpUtil.writeSPByKey(this, "stage",
                null);
        SpUtil.writeSPByKey(this, "myPrice",
                null);
        SpUtil.writeSPByKey(this, "imagePath",
                null);
        SpUtil.writeSPByKey(this, "icard_img",
                null);

    }

}
