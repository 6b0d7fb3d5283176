/*
 * Lists the user's uploaded photos of one kind, ID card or qualification material, chosen by the
 * "pictype" extra, and lets the user add more or open one full size. The list is fetched from the
 * server, then a "添加" placeholder entry is appended as the last grid cell. Tapping the placeholder
 * opens the image picker; tapping any other cell opens ShowBigPhotoActivity. A picked image is
 * uploaded, and both a successful upload and an OK result from the viewer trigger a refetch.
 */
package com.raldaro.android.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.activity.ImagePickerActivity;

import com.google.gson.JsonObject;
import com.raldaro.adapter.ShowManyPicAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.PhotoListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.UploadPersenter;
import com.raldaro.presenter.interfaces.UploadFileCallBack;

import java.util.ArrayList;
import java.util.List;

public class LookPhotoActivity extends BaseActivity {

    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.iv_icard_upload)
    ImageView ivIcardUpload;
    @Bind(R.id.gv_pics)
    GridView gvPics;
    @Bind(R.id.tv_photo_type)
    TextView tvPhotoType;
    @Bind(R.id.tv_photo_info)
    TextView tvPhotoInfo;
    @Bind(R.id.tv_photo_info_tips)
    TextView tvPhotoInfoTips;
    /**
     * Request codes that onActivityResult uses to tell a picker result from a viewer result.
     */
    public static final int REQUEST_CODE_START_IMAGE_PICKER = 2001;
    public static final int REQUEST_CODE_SHOW_BIG_PIC = 2002;
    private int picType;
    /**
     * Values of the "pictype" extra; initWidget maps them to the API type "idcard" or "cert".
     */
    public static final int FROM_IDCARD_PIC = 3001;
    public static final int FROM_OTHER_PIC = 3002;
    /**
     * Sent as pic_type both when listing and when uploading; it stays null if pictype matches
     * neither constant.
     */
    private String apiType;
    /**
     * After showAllPic it holds the server entries followed by one placeholder, so the real photo
     * count is size() - 1.
     */
    private List<PhotoListResult.ResEntity> picList;
    ShowManyPicAdapter picAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_look_photo);
        ButterKnife.bind(this);
    }

    private void renderiCard() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pic_type", apiType);
        HttpInvoke.getInstance().post("/cpic-if/listphoto", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("getPicByType", result);
                    PhotoListResult picListResult = ParseJson.json2Beans(result, PhotoListResult.class);
                    // The list is replaced when the response has entries, or when photos were
                    // shown before (the last one was deleted: only "添加" stays). A non-200 code
                    // only dismisses the dialog.
                    if (picListResult.getRes().size() > 0 || !picList.isEmpty()) {
                        picList = picListResult.getRes();
                        showAllPic();
                    }
                }
            }
        });
    }

    @Override
    public void initWidget() {
        int pictype = getIntent().getIntExtra("pictype", 0);
        switch (pictype) {
            case FROM_IDCARD_PIC:
                apiType = "idcard";
                setTitle("身份证照片");
                tvPhotoInfo.setText("身份证照片说明");
                tvPhotoType.setText("添加身份证照片");
                // Only the ID-card variant fills the tips text; the qualification variant keeps
                // whatever the layout shows.
                tvPhotoInfoTips.setText("•  上传您的真实身份证照片，照片内容真实有效，不得做任何修改。\n\n•  支持png.jpg.gif.bmp格式，照片大小不超过2M。");
                break;
            case FROM_OTHER_PIC:
                apiType = "cert";
                setTitle("资质材料");
                tvPhotoInfo.setText("资质材料说明");
                tvPhotoType.setText("添加资质材料");
                break;
        }
    }

    @Override
    public void startInvoke() {
        // picList must exist before renderiCard runs, because its callback tests
        // picList.isEmpty(). While it is empty there is no placeholder, so a first reply with no
        // photos leaves the grid blank and only the upload image can add one.
        picList = new ArrayList<>();
        picAdapter = new ShowManyPicAdapter(this);
        picAdapter.addPicList(picList);
        gvPics.setAdapter(picAdapter);
        gvPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoListResult.ResEntity resEntity = picAdapter.getItem(position);
                // The placeholder is recognized by its title alone; it carries no uuid.
                if ("添加".equals(resEntity.getPic_title())) {
                    Intent intent = new Intent(LookPhotoActivity.this, ImagePickerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                } else {
                    Intent intent = new Intent(LookPhotoActivity.this, ShowBigPhotoActivity.class);
                    intent.putExtra("uuid", resEntity.getUuid());
                    // With three photos the list holds four entries; tapping the second cell gives
                    // position 1, so the title reads "2/3".
                    intent.putExtra("title", position + 1 + "/" + (picList.size() - 1));
                    startActivityForResult(intent, REQUEST_CODE_SHOW_BIG_PIC);
                }
            }
        });
        renderiCard();
    }

    @OnClick({R.id.iv_icard_upload, R.id.iv_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icard_upload:
                Intent intent = new Intent(LookPhotoActivity.this, ImagePickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            case R.id.iv_photo:
                // 还没有照片时没有可查看的
                if (picList.size() <= 1) break;
                Intent intent2 = new Intent(LookPhotoActivity.this, ShowBigPhotoActivity.class);
                // The first entry is the first server photo, so the title is 1 over the photo
                // count, for example "1/3" with three photos.
                intent2.putExtra("uuid", picList.get(0).getUuid());
                intent2.putExtra("title", 1 + "/" + (picList.size() - 1));
                startActivityForResult(intent2, REQUEST_CODE_SHOW_BIG_PIC);
                break;
        }
    }

    private void showAllPic() {
        picAdapter.clearAllData();
        // Called right after picList is replaced by a fresh reply list, so the placeholder is
        // appended once, after the server entries, and the adapter receives that same list object.
        PhotoListResult.ResEntity addModel = new PhotoListResult.ResEntity();
        addModel.setPic_title("添加");
        picList.add(addModel);
        picAdapter.addPicList(picList);
        // Setting the adapter again makes the grid redraw from the new contents.
        gvPics.setAdapter(picAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_IMAGE_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen file path in the "path" extra; a cancelled
                    // pick does nothing here.
                    String picpath = data.getStringExtra("path");
                    showProgressDialog();
                    UploadPersenter.getInstance().uploadPic(picpath, apiType, "照片", LookPhotoActivity.this, new UploadFileCallBack() {
                        @Override
                        public void uploadResult(boolean isSuccess) {
                            // Only success gives a toast and a reload; a failed upload gets no
                            // further handling here.
                            if (isSuccess) {
                                toastPrintShort("上传成功");
                                renderiCard();
                            }
                        }
                    });
                }
                break;
            case REQUEST_CODE_SHOW_BIG_PIC:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result from the viewer means its photos may have changed, so the list
                    // is fetched again.
                    renderiCard();
                }
                break;
        }
    }
}
