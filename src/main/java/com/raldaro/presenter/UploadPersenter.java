/*
 * Compresses an image file and uploads it. uploadPic stores the activity, callback, picture type
 * and name in the shared instance's fields and starts BitmapCompressTask, which copies those
 * fields when it is constructed. The task re-encodes the image as JPEG off the main thread,
 * lowering quality to bring it under about 1 MB. Back on the main thread it writes its copies back
 * and calls PostUploadPic. PostUploadPic sends the stream as a multipart field with a JSON body
 * and reports the outcome to the activity and the optional callback.
 */
package com.raldaro.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.interfaces.UploadFileCallBack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import net.tsz.afinal.http.AjaxParams;

/**
 * 用户上传图片、图片做压缩处理
 */

public class UploadPersenter {
    /**
     * Shared instance holding the latest upload's activity, callback, type and name. Each
     * upload keeps its own copies of these values, so a still-pending upload reports through
     * the values it was started with.
     */
    private static UploadPersenter instance = null;
    private BaseActivity activity;

    private UploadFileCallBack callBack;
    private String picType;
    private String picName;

    public static UploadPersenter getInstance() {
        if(instance==null){
            instance = new UploadPersenter();

        }

        return instance;
    }



    /**
     * The fields must be set before the task is constructed on the next lines, because
     * BitmapCompressTask's field initializers copy them at construction.
     */
    public void uploadPic(String picPath,String picType,String picName,Context context,UploadFileCallBack callBack){
        this.activity = (BaseActivity) context;
        this.callBack = callBack;
        this.picType = picType;
        this.picName = picName;

        BitmapCompressTask bitmapCompressTask = new BitmapCompressTask();
        bitmapCompressTask.execute(picPath);
    }

    // 图片压缩处理
    private class BitmapCompressTask extends AsyncTask<String,Integer,InputStream>{
        /**
         * These are snapshots taken when the task is built, so a later uploadPic call that
         * overwrites the outer fields does not change this upload.
         */
        private final BaseActivity activity = UploadPersenter.this.activity;
        private final UploadFileCallBack callBack = UploadPersenter.this.callBack;
        private final String picType = UploadPersenter.this.picType;
        private final String picName = UploadPersenter.this.picName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before compression starts; it is dismissed in onCancelled
            // or in PostUploadPic's reply handler.
            activity.showProgressDialog();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            activity.dismissProgressDialog();
        }

        @Override
        protected void onCancelled(InputStream s) {
            super.onCancelled(s);
            activity.dismissProgressDialog();
        }

        @Override
        protected InputStream doInBackground(String... params) {
            InputStream inputStream = null;
            // With no path given, or with a file BitmapFactory cannot decode, the task returns
            // null.
            if(params.length!=0){
                String filePath = params[0];
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if(bitmap == null){
                    return null;
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();//输出流
                int options = 100;
                do{
                    output.reset(); //清空output
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);//按options%的质量压缩，把压缩后的数据存放到output中
                    options -= 10;
                }while (output.size() / 1024 > 1024);  //循环判断如果压缩后图片是否大于1M,大于继续压缩
                bitmap.recycle();//释放bitmap的内存

                inputStream = new ByteArrayInputStream(output.toByteArray()); //转换为输入流
            }

            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            super.onPostExecute(inputStream);
            // 压缩完，上传数据
            UploadPersenter.this.activity = activity;
            UploadPersenter.this.callBack = callBack;
            UploadPersenter.this.picType = picType;
            UploadPersenter.this.picName = picName;
            PostUploadPic(inputStream);
        }

    }

    /**
     * 上传图片
     *
     */
    private void PostUploadPic(InputStream inputStream) {
        // Local copies are kept for the asynchronous reply, since another upload may replace the
        // shared fields before the server answers.
        final BaseActivity activity = this.activity;
        final UploadFileCallBack callBack = this.callBack;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pic_type",picType);
        jsonObject.addProperty("pic_title",picName);

        AjaxParams params = new AjaxParams();
        // The compressed image goes as the multipart field pic alongside the JSON body, through
        // the HttpInvoke overload that takes AjaxParams.
        params.put("pic", inputStream);

        HttpInvoke.getInstance().post("/cpic-if/upload", jsonObject, params, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                activity.dismissProgressDialog();
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    Log.i("uploadPic", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                        // 上传数据成功
                        if(callBack!=null){
                            callBack.uploadResult(true);
                        }
                    }else{
                        activity.msgError(resultBean);
                        if(callBack!=null){
                            callBack.uploadResult(false);
                        }
                    }

                }else{
                    activity.httpError(statusCode);
                    if(callBack!=null){
                        callBack.uploadResult(false);
                    }
                }
            }
        });
    }

}
