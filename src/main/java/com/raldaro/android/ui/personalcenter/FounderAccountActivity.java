/*
 * Shows and edits a founder's profile. initWidget posts the user's phone number and token to
 * /cfund-if/myprofile, and a successful reply is kept in bean and copied into the views by
 * bindView, which also loads the head photo. Clicks open other screens, and all of them receive
 * role 3. The head, project-name, industry and stage screens return through onActivityResult,
 * which either reloads the whole profile (head upload, project name) or writes the returned name
 * straight into the view (industry, stage). bean is shared state: project-name editing reads it
 * and is skipped until a profile has loaded.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.UploadPersenter;
import com.raldaro.presenter.interfaces.UploadFileCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FounderAccountActivity extends BaseActivity {

    @Bind(R.id.iv_fhead)
    ImageView ivFhead;
    @Bind(R.id.tv_fname)
    TextView tvFname;
    @Bind(R.id.tv_fhangye)
    TextView tvFhangye;
    @Bind(R.id.tv_fzhuanye)
    TextView tvFjieduan;
    @Bind(R.id.tv_fjianjie)
    TextView tvFjianjie;
    @Bind(R.id.tv_consult_score)
    TextView tvConsultScore;
    @Bind(R.id.btn_consult_look)
    Button btnConsultLook;
    @Bind(R.id.layout_score)
    RelativeLayout layoutScore;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_project_content)
    TextView tvProjectContent;
    @Bind(R.id.tv_founder_pic)
    TextView tvFounderPic;

    /**
     * Last parsed profile reply, replaced on every 200 response whether or not it reports success;
     * null until the first such reply arrives.
     */
    FunderProfileResult bean;//创业者资料

    /**
     * Request code for the image picker, matched again in onActivityResult to upload the chosen
     * file as the head photo.
     */
    public final static int REQUEST_CODE_START_IMAGE_PICKER = 2001;

    /**
     * Holds the last name returned by the industry or stage picker; here it is only written into
     * the matching view.
     */
    private String name;

    @Override
    public void setView() {

        setContentView(R.layout.activity_founder_account);
        ButterKnife.bind(this);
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
        // Only the message alert item opens MessagesListActivity with type 1; every item, handled
        // or not, still goes on to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_action_message_alart://消息通知
                Intent intent = new Intent();
                intent.setClass(this, MessagesListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        getFundebProfile();
    }

    @Override
    public void startInvoke() {
        setTitle("创业者中心");
    }

    @OnClick({R.id.btn_consult_look, R.id.iv_fhead, R.id.tv_fname, R.id.tv_fhangye, R.id.tv_fzhuanye, R.id.tv_fjianjie,R.id.tv_project_name,R.id.tv_project_content,R.id.tv_founder_pic})
    public void onClick(View v) {
        Intent intent = new Intent();
        // One intent is built for every target, so role 3 reaches each screen opened below along
        // with that case's own extras.
        intent.putExtra("role", 3);//这个是用来判断哪个用户类型的
        switch (v.getId()) {
            case R.id.btn_consult_look://查看咨询和投资评分
                intent.setClass(this, ScoreListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.iv_fhead://头像
                intent.setClass(this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            case R.id.tv_project_name://项目名称
                intent.putExtra("type", 6);
                intent.setClass(this, SetBindInfoActivity.class);
                intent.putExtra("editType", 2);
                // Before any profile has loaded there is no current name to pass, so the click
                // does nothing rather than open the editor.
                if (bean == null || bean.getRes() == null) {
                    break;
                }
                intent.putExtra("data",bean.getRes().getProject_name());
                // 257 is matched in onActivityResult, where an OK result reloads the profile to
                // show the new name.
                startActivityForResult(intent,257);
                break;
            case R.id.tv_fhangye://行业
                intent.setClass(this, TutorChooseIndustryActivity.class);
                intent.putExtra("type", "industry");
                intent.putExtra("isUpdate", true);
                // Industry and stage share one picker screen, told apart by the type extra; result
                // codes 20 and 22 say which view receives the chosen name.
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_fzhuanye://投资阶段
                intent.setClass(this, TutorChooseIndustryActivity.class);
                intent.putExtra("type", "stage");
                intent.putExtra("isUpdate", true);
                startActivityForResult(intent, 22);
                break;
            case R.id.tv_founder_pic:
                intent.setClass(this,LookPhotoActivity.class);
                intent.putExtra("pictype",3002);
                startActivity(intent);
                break;
            case R.id.tv_project_content:
                intent.setClass(this,TutorSelfIntroductionActivity.class);
                intent.putExtra("editType", 4);
                intent.putExtra("type", 4);
                // Opened without a result, so changes made there are not shown here until the
                // profile is fetched again.
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取创业者资料
     */
    public void getFundebProfile() {
        JsonObject object = new JsonObject();
        object.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cfund-if/myprofile", object, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // Any non-200 status goes to httpError, and bean keeps its previous value.
                if (statusCode == 200) {
                    Log.i("getFundebProfile", json);
                    bean = ParseJson.json2Beans(json, FunderProfileResult.class);
                    try {
                        if (bean.isSuccess()) {
                            bindView();
                        } else {
                            msgError(bean);
                        }
                    } catch (Exception e) {
                        // This catch also covers bindView. A malformed industry string is printed
                        // there, and the fields after it are still filled.
                        e.printStackTrace();
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void bindView() {
        // Reset to the default image first. The remote head is loaded only when the profile has a
        // photo.
        ivFhead.setImageResource(R.drawable.head_pic);
        // Empty values leave the view as it is, so a refresh does not blank text shown earlier or
        // set by the layout.
        if (!TextUtils.isEmpty(bean.getRes().getReal_name())) {
            tvFname.setText(bean.getRes().getReal_name());
        }
        if (!TextUtils.isEmpty(bean.getRes().getIndustry())) {
            String item_value = "";
            try {
                // The industry value is itself a JSON object string; if it does not parse,
                // item_value stays empty and the view is set to an empty string.
                JSONObject result = new JSONObject(bean.getRes().getIndustry());
                Iterator<?> it = result.keys();
                while (it.hasNext()) {
                    // Keys are joined with commas, and values are ignored. For example, keys IT
                    // and Finance give "IT,Finance".
                    item_value = item_value + (item_value.isEmpty() ? "" : ",") + it.next().toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Longer lists are cut to 15 characters plus an ellipsis: "IT,Finance,Healthcare" (21
            // characters) becomes "IT,Finance,Heal...".
            if (item_value.length() > 15) {
                item_value = item_value.substring(0, 15) + "...";
            }
            tvFhangye.setText(item_value);
        }
        if (!TextUtils.isEmpty(bean.getRes().getStage_cap())) {
            tvFjieduan.setText(bean.getRes().getStage_cap());
        }

        if (!TextUtils.isEmpty(bean.getRes().getPhoto_uuid())) {
            renderHead(bean.getRes().getPhoto_uuid());
            // Only a non-empty uuid is stored, so an earlier setRolePicId value survives a profile
            // without a photo.
            RaldaRoApplication.getInstance().setRolePicId(bean.getRes().getPhoto_uuid());
        }
        // With no score, the text says no rating was received and the look button is hidden.
        if (!TextUtils.isEmpty(bean.getRes().getScore())) {
            tvConsultScore.setText(bean.getRes().getScore());
        } else {
            tvConsultScore.setText("未收到评分");
            btnConsultLook.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(bean.getRes().getProject_name())){
            tvProjectName.setText(bean.getRes().getProject_name());
        }
    }

    /**
     * 获取头像信息
     *
     * @param uuid
     */
    private void renderHead(String uuid) {
        // For uuid abc the request goes to the base URL plus /cpic-if/photo?uuid=abc; the uuid is
        // appended as given.
        String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + uuid;
        ImageLoader.getInstance()
                .displayImage(imgUrl, ivFhead,
                        ImageLoaderUtil.initImageLoaderOptions());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the branches read data directly, so each OK return must carry
        // an intent with its expected extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_IMAGE_PICKER://头像上传
                    String path = data.getStringExtra("path");
                    // The picked file is uploaded as an uheader picture; on success the profile is
                    // fetched again so bindView shows the new head, and a failed upload shows
                    // nothing.
                    UploadPersenter.getInstance().uploadPic(path, "uheader", "创业者头像", this, new UploadFileCallBack() {
                        @Override
                        public void uploadResult(boolean success) {
                            if (success) {
                                toastPrintShort("上传成功");
                                getFundebProfile();
                            }
                        }
                    });
                    break;
                case 257://项目名称
                    getFundebProfile();
                    break;
                case 20: //行业
                    // Industry and stage are not refetched; the name returned by the picker is
                    // shown as is, without bindView's 15-character trim.
                    name = data.getStringExtra("name");
                    tvFhangye.setText(name);
                    break;
                case 22://投资阶段
                    name = data.getStringExtra("name");
                    tvFjieduan.setText(name);
                    break;
                default:
                    break;
            }
        }
    }
}
