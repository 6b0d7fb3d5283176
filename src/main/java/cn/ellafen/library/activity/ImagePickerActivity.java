/*
 * Opens the system gallery to pick one image and hands its local file path back to the caller as
 * the activity result. onCreate starts the pick only on a fresh start. onActivityResult turns the
 * returned Uri into a path through getImagePath, sets OK with the path or CANCELED, and finishes.
 */
package cn.ellafen.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 图片选择: 打开系统相册选择一张图片, 以 RESULT_OK 返回, extra "path" 为图片的本地文件路径.
 * 取消或选择失败时返回 RESULT_CANCELED. 本页面没有界面.
 */
public class ImagePickerActivity extends Activity {

    /**
     * 返回的图片路径
     */
    private static final String EXTRA_PATH = "path";

    /**
     * Request code used to recognise the gallery's answer in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时相册已经打开, 等待其结果
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored and leave the activity open.
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = getImagePath(data.getData());
        }
        // A null path covers a cancel, missing data and a Uri that could not be resolved, so each
        // of these ends as RESULT_CANCELED.
        if (path != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_PATH, path);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 取得图片的本地文件路径: file 地址直接取路径, 相册的 content 地址查 DATA 列
     */
    private String getImagePath(Uri uri) {
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Otherwise only the DATA column of the first row is read; a null cursor or an empty
        // result returns null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
