/*
 * Expert account screen: fetches the signed-in user's expert profile and fills the name, company,
 * industry, specialty, introduction-linked rows, fee, success rate and avatar. Tapping a row opens
 * an editor or viewer. Editors started with request code 257 cause a full profile reload when they
 * return OK, while the industry (20) and professional (21) pickers write their returned "name"
 * straight into the row. Picking an avatar uploads the file and reloads the profile after a
 * successful upload. The parsed response is kept in bean, which bindView reads, so bindView runs
 * only after a successful response has set it.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.activity.ImagePickerActivity;
import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.UploadPersenter;
import com.raldaro.presenter.interfaces.UploadFileCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorAccountActivity extends BaseActivity {

    @Bind(R.id.iv_fhead)
    ImageView ivFhead;
    @Bind(R.id.tv_fname)
    TextView tvFname;
    @Bind(R.id.tv_tutor_company)
    TextView tvTutorCompany;
    @Bind(R.id.tv_fhangye)
    TextView tvFhangye;
    @Bind(R.id.tv_fzhuanye)
    TextView tvFzhuanye;
    @Bind(R.id.tv_fjianjie)
    TextView tvFjianjie;
    @Bind(R.id.tv_tutor_idcard)
    TextView tvTutorIdcard;
    @Bind(R.id.tv_tutor_pic)
    TextView tvTutorPic;
    @Bind(R.id.tv_tutor_fee)
    TextView tvTutorFee;
    @Bind(R.id.tv_tutor_bankcard)
    TextView tvTutorBankcard;
    /**
     * Last parsed profile response; it stays null until the first HTTP 200 reply arrives.
     */
    ExpertProfileResult bean;
    /**
     * Request code for the avatar picker, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_START_IMAGE_PICKER = 2001;

    @Bind(R.id.tv_success_rate)
    TextView tvSuccessRate;
    /**
     * Last name returned by the industry or professional picker; used only to set that row's text.
     */
    private String name;

    @Override
    public void setView() {
        setContentView(R.layout.activity_tutor_account);
        ButterKnife.bind(this);
    }


    @Override
    public void startInvoke() {
        setTitle("专家中心");
        // Runs on every startInvoke, so the rows always show the server's current values.
        getExceptProfile();
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.message_alart_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_message_alart:
                Intent intent = new Intent();
                intent.setClass(this, MessagesListActivity.class);
                // Type 1 is passed to the message list opened from the toolbar alert item.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initWidget() {

    }

    @OnClick({R.id.iv_fhead, R.id.tv_fname, R.id.tv_tutor_company, R.id.tv_fhangye,
            R.id.tv_fzhuanye, R.id.tv_fjianjie, R.id.tv_tutor_idcard, R.id.tv_tutor_pic,
            R.id.tv_tutor_fee, R.id.tv_tutor_bankcard})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Every started screen receives role 1, including the photo viewers and the bank card
        // screen.
        intent.putExtra("role", 1);
        switch (view.getId()) {
            case R.id.iv_fhead:
                //跳转图片选择器
                intent.setClass(this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            case R.id.tv_fhangye:
                // Industry and professional share TutorChooseIndustryActivity. The "type" extra
                // selects the list, and request codes 20 and 21 tell onActivityResult which row
                // gets the returned name.
                intent.setClass(this, TutorChooseIndustryActivity.class);
                intent.putExtra("type", "industry");
                intent.putExtra("isUpdate",true);
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_fzhuanye:
                intent.setClass(this, TutorChooseIndustryActivity.class);
                intent.putExtra("type", "professional");
                intent.putExtra("isUpdate",true);
                startActivityForResult(intent, 21);
                break;
            case R.id.tv_fjianjie:
                intent.setClass(this, TutorSelfIntroductionActivity.class);
                intent.putExtra("editType", 1);
                // Introduction, company and fee editors all use request code 257, so any of them
                // returning OK reloads the whole profile.
                startActivityForResult(intent, 257);
                break;
            case R.id.tv_tutor_company:
                intent.putExtra("type",5);
                intent.setClass(this,SetBindInfoActivity.class);
                intent.putExtra("editType",1);
                startActivityForResult(intent, 257);
                break;
            case R.id.tv_tutor_idcard:
                // The ID card (pictype 3001) and photo (3002) viewers are started without a
                // result, since returning from them changes nothing here.
                intent.setClass(this, LookPhotoActivity.class);
                intent.putExtra("pictype", 3001);
                startActivity(intent);
                break;
            case R.id.tv_tutor_pic:
                intent.setClass(this, LookPhotoActivity.class);
                intent.putExtra("pictype", 3002);
                startActivity(intent);
                break;
            case R.id.tv_tutor_fee:
                intent.setClass(this, EditPriceActivity.class);
                intent.putExtra("editType",1);
                startActivityForResult(intent,257);
                break;
            case R.id.tv_tutor_bankcard:
                intent.setClass(this, MyBankCardActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Posts {"user": phone number} with the token to /cexpert-if/myprofile. A 200 reply is parsed
     * into bean; success binds the rows, a failed body goes to msgError, and other statuses go to
     * httpError. Exceptions thrown while binding are caught and printed, so rows filled before the
     * failure keep their new text.
     */
    public void getExceptProfile() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cexpert-if/myprofile", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int status, String result) {
                        if (status == 200) {
                            Log.i("invest profile result", result);
                            bean = ParseJson.json2Beans(result, ExpertProfileResult.class);
                            try {
                                if (bean.isSuccess()) {
                                    bindView();
                                } else {
                                    msgError(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            httpError(status);
                        }
                    }
                });
    }

    private void bindView() {
        // Each row is set only for a non-empty value, so an empty server field leaves the row's
        // current text.
        if (!TextUtils.isEmpty(bean.getRes().getReal_name())) {
            tvFname.setText(bean.getRes().getReal_name());
        }
        if (!TextUtils.isEmpty(bean.getRes().getCompany_comment())){
            tvTutorCompany.setText(bean.getRes().getCompany_comment());
        }
        if (!TextUtils.isEmpty(bean.getRes().getIndustry_cap())) {
            tvFhangye.setText(bean.getRes().getIndustry_cap());
        }
        if (!TextUtils.isEmpty(bean.getRes().getCharge_rate())) {
            // The fee is rounded to a whole number: "1.5" gives 2, shown as "2元/分钟". A non-numeric
            // value throws and is caught in getExceptProfile.
            tvTutorFee.setText(Math.round(Float.parseFloat(bean.getRes().getCharge_rate())) + "元/分钟");
        }
        if (!TextUtils.isEmpty(bean.getRes().getPhoto_uuid())) {
            renderHead(bean.getRes().getPhoto_uuid());
            // The avatar uuid is also stored on the application object, in addition to being
            // displayed here.
            RaldaRoApplication.getInstance().setRolePicId(bean.getRes().getPhoto_uuid());
        }
        if (!TextUtils.isEmpty(bean.getRes().getProfessional())) {
            String item_value = "";
            try {
                // The professional field is a JSON object string whose values are joined with
                // commas. {"a":"Finance","b":"Law"} builds ",Finance,Law", and substring(1) drops
                // the leading comma to give "Finance,Law". A non-object string becomes a
                // RuntimeException, which getExceptProfile catches.
                JSONObject result = new JSONObject(bean.getRes().getProfessional());
                Iterator keys = result.keys();
                while (keys.hasNext()) {
                    Object key = keys.next();
                    item_value = item_value + "," + result.getString(key.toString());
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            tvFzhuanye.setText(item_value.length() > 0 ? item_value.substring(1) : item_value);
        }
        if (!TextUtils.isEmpty(bean.getRes().getConsult_rate())) {
            float rate = Float.parseFloat(bean.getRes().getConsult_rate());
            // The rate is a fraction shown as a percentage with up to two decimals: 0.1234 × 10000
            // = 1234, rounded 1234, divided by 100 gives 12.34, shown as "12.34%".
            tvSuccessRate.setText((Math.round(100f * 100 * rate) / 100f) + "%");
        }
    }

    private void renderHead(String uuid) {
        // Uses the same photo URL scheme as the big photo screen, with the uuid appended as is.
        String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + uuid;
        ImageLoader.getInstance().displayImage(imgUrl, ivFhead,
                ImageLoaderUtil.initImageLoaderOptions());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before data is read, so no branch below sees a
        // null Intent from a cancel.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_START_IMAGE_PICKER:
                String path = data.getStringExtra("path");
                // Uploads the picked file under "uheader". On success it shows a toast and reloads
                // the profile so the new avatar appears; a failed upload gives no feedback.
                UploadPersenter.getInstance().uploadPic(path, "uheader", "导师头像", TutorAccountActivity.this, new UploadFileCallBack() {
                    @Override
                    public void uploadResult(boolean status) {
                        if (status) {
                            toastPrintShort("上传成功");
                            getExceptProfile();
                        }
                    }
                });
                break;
            case 257:
                getExceptProfile();
                break;
            case 20:
                // The returned name is shown directly without a reload, so the row reflects the
                // picker's choice at once.
                name = data.getStringExtra("name");
                tvFhangye.setText(name);
                break;
            case 21:
                name = data.getStringExtra("name");
                tvFzhuanye.setText(name);
                break;
        }
    }
}
