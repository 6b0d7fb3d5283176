/*
 * Shows the signed-in user's account details and routes to the screens that edit them. Each
 * onResume posts the user's phone number to the user info endpoint and, on success, fills in the
 * name, account, phone and avatar, so edits made on the opened screens show on return. Tapping the
 * avatar opens an image picker for a result. The picked file is uploaded, and on success it is
 * drawn as the avatar. The name, phone and mail views open SetBindInfoActivity with type 1, 2 or
 * 3, and the password view opens ChangePwdActivity.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.raldaro.entity.UserInfoResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.UploadPersenter;
import com.raldaro.presenter.interfaces.UploadFileCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyAccountActivity extends BaseActivity {

    /**
     * Tags the image picker request so onActivityResult can pick out its result.
     */
    public static final int REQUEST_CODE_START_IMAGE_PICKER = 2001;

    @Bind(R.id.iv_change_head)
    ImageView ivChangeHead;
    @Bind(R.id.tv_to_change_name)
    TextView tvToChangeName;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_to_change_phone)
    TextView tvToChangePhone;
    @Bind(R.id.tv_to_change_pwd)
    TextView tvToChangePwd;
    @Bind(R.id.tv_to_bind_mail)
    TextView tvToBindMail;


    /**
     * Holds the latest parsed user info. bindView reads it, so it must be set by getUserInfo's
     * callback first.
     */
    UserInfoResult bean;

    /**
     * Local path of the picked image; set in onActivityResult before the upload and read by
     * renderHead afterwards.
     */
    private String pathImage;


    @Override
    public void startInvoke() {
        setTitle("我的账户");
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from an edit screen reloads the
        // user info.
        getUserInfo();

    }

    private void renderHead() {
        if (pathImage != null && !pathImage.equals("")) {
            ImageLoader.getInstance().displayImage("file://" + pathImage, ivChangeHead, ImageLoaderUtil.initImageLoaderOptions());
        }
    }

    @OnClick({R.id.iv_change_head, R.id.tv_to_change_name, R.id.tv_to_change_phone, R.id.tv_to_change_pwd, R.id.tv_to_bind_mail})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_change_head:
                intent.setClass(MyAccountActivity.this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            case R.id.tv_to_change_name:
                intent.putExtra("type", 1);
                intent.setClass(MyAccountActivity.this, SetBindInfoActivity.class);
                // Passes the name currently shown, as a CharSequence, under "data".
                intent.putExtra("data", ((TextView) view).getText());
                startActivity(intent);
                break;
            case R.id.tv_to_change_phone:
                intent.putExtra("type", 2);
                intent.setClass(MyAccountActivity.this, SetBindInfoActivity.class);
                intent.putExtra("data", ((TextView) view).getText());
                startActivity(intent);
                break;
            case R.id.tv_to_change_pwd:
                intent.setClass(MyAccountActivity.this, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_to_bind_mail:
                // Unlike the name and phone cases, the mail case passes no "data" extra.
                intent.putExtra("type", 3);
                intent.setClass(MyAccountActivity.this, SetBindInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Unlike the other requests here, no progress dialog is shown. On 200 the body is parsed into
     * the bean field and, if successful, drawn by bindView. Otherwise it goes to msgError, or
     * httpError on a non-200 status.
     */
    public void getUserInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/user-if/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                    bean = ParseJson.json2Beans(result, UserInfoResult.class);
                    if (bean.isSuccess()) {
                        bindView();
                    } else {
                        msgError(bean);
                    }

                } else {
                    httpError(code);
                }
            }
        });
    }

    private void bindView() {

        // Each view is updated only when its value is non-empty, so an empty or null field leaves
        // the text already shown.
        if (!TextUtils.isEmpty(bean.getRes().getNick_name())) {
            tvToChangeName.setText(bean.getRes().getNick_name());
        }
        if (!TextUtils.isEmpty(bean.getRes().getUser_name())) {
            tvAccount.setText(bean.getRes().getUser_name());
        }
        if (!TextUtils.isEmpty(bean.getRes().getMobile())) {
            tvToChangePhone.setText(bean.getRes().getMobile());
        }
        if (!TextUtils.isEmpty(bean.getRes().getPhoto_url())) {

            // The photo_url value is used as a uuid query parameter, for example base +
            // "/cpic-if/photo?uuid=" + value.
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + bean.getRes().getPhoto_url();
            ImageLoader.getInstance().displayImage(imgUrl, ivChangeHead, ImageLoaderUtil.initImageLoaderOptions());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the image picker request code is handled here, and only when its result is
            // RESULT_OK.
            case REQUEST_CODE_START_IMAGE_PICKER:
                if (resultCode == RESULT_OK) {
                    pathImage = data.getStringExtra("path");
                    showProgressDialog();
                    // Uploads the file with the "uheader" kind and a label. On true the callback
                    // toasts and draws the local file via renderHead; on false it does nothing
                    // more.
                    UploadPersenter.getInstance().uploadPic(pathImage, "uheader", "我的头像", this, new UploadFileCallBack() {

                        @Override
                        public void uploadResult(boolean result) {
                            if (result) {
                                toastPrintShort("上传成功");
                                renderHead();
                            }
                        }
                    });

                }

        }

    }
}
