/*
 * Shows one server-stored photo, identified by uuid, and lets the user delete it. initWidget
 * copies the "uuid" and "title" extras into fields. startInvoke reads those fields, so it depends
 * on initWidget having run first; it sets the title and loads the photo into ivBigPhoto. The
 * delete menu item opens a bottom dialog. Confirming it posts a delete request, and on success the
 * activity returns RESULT_OK and finishes, which tells the caller that the photo is gone.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.BottomDeletePicDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowBigPhotoActivity extends BaseActivity {

    @Bind(R.id.iv_big_photo)
    ImageView ivBigPhoto;
    /**
     * Server uuid of the photo. When it is null or empty, nothing is loaded and confirming a
     * delete does nothing.
     */
    private String picId;
    private String title;

    @Override
    public void setView() {
        setContentView(R.layout.activity_show_big_photo);
        // Binding must come after setContentView, because ButterKnife looks up iv_big_photo in the
        // layout that was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        // Sends the toolbar's back arrow through onBackPressed, so it behaves the same as the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowBigPhotoActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        // Menu resource whose delete item is handled in onOptionsItemSelected below.
        return R.menu.text_delete_menu;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_delete:
                final BottomDeletePicDialog picDialog = new BottomDeletePicDialog(this);
                picDialog.setDeleteListener(new BottomDeletePicDialog.ActionDeleteListener() {
                    @Override
                    public void deletePic() {
                        // The dialog is still shown when picId is empty; this check only stops the
                        // request from being sent without a uuid.
                        if (!TextUtils.isEmpty(picId)) {
                            delPic(picId);
                        }
                    }
                });
                picDialog.showDialog();
                break;
            default:
                break;
        }
        // Every item, delete included, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        picId = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void startInvoke() {
        setTitle(title);
        if (!TextUtils.isEmpty(picId)) {
            // The uuid is appended as is; for uuid "abc" the URL is the base URL followed by
            // "/cpic-if/photo?uuid=abc".
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + picId;
            ImageLoader.getInstance().displayImage(imgUrl, ivBigPhoto,
                    ImageLoaderUtil.initImageLoaderOptions());
        }
    }


    /**
     * Posts {"user": phone number, "uuid": uuid} with the session token. HTTP 200 with a
     * successful body finishes the screen, a failed body goes to msgError, and any other status
     * goes to httpError.
     */
    private void delPic(String uuid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("uuid", uuid);
        HttpInvoke.getInstance().post("/cpic-if/delete", jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int status, String result) {
                        if (status == 200) {
                            Log.i("delPic", result);
                            ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                            if (bean.isSuccess()) {
                                // RESULT_OK signals that the deletion happened; the empty Intent
                                // carries no data.
                                ShowBigPhotoActivity.this.setResult(RESULT_OK, new Intent());
                                ShowBigPhotoActivity.this.finish();
                            } else {
                                msgError(bean);
                            }
                        } else {
                            httpError(status);
                        }
                    }
                });
    }
}
