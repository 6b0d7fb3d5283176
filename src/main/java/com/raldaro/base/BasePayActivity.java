/*
 * Base activity for starting a WeChat payment. onCreate creates and registers the IWXAPI handle.
 * wxPay then asks the server to create an order, and on success startWXPay builds a PayReq from
 * the returned prepay id, signs it with genAppSign and sends it through that handle.
 * isInstallPackage lets subclasses check whether a package is installed. The three layout hooks
 * are empty, so subclasses supply the screen.
 */
package com.raldaro.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.entity.WxPayBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.ConstantsUtil;
import com.raldaro.util.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.LinkedList;
import java.util.List;

public class BasePayActivity extends BaseActivity {

    /**
     * Created in onCreate and used by startWXPay, so a payment must not start before onCreate.
     */
    protected IWXAPI mIwxapi ;
    protected String payInfo ;

    /**
     * 微信开放平台申请到的唯一标识
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * 微信支付商户号
     */
    public static final String WEIXIN_MCH_ID = "YOUR_WEIXIN_MCH_ID";

    /**
     * 微信支付签名密钥
     */
    public static final String WEIXIN_RSA_KEY = "YOUR_WEIXIN_API_KEY";
    public final String TENCENT_WECHAT_PACKAGENAME = "com.tencent.mm";
    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {

    }

    @Override
    public void setView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is registered with the same app id that startWXPay puts into each request.
        mIwxapi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID);
        mIwxapi.registerApp(WEIXIN_APP_ID);
    }

    public boolean isInstallPackage(Context mContext,String packageName) {
        PackageManager pManager;
        PackageInfo packageInfo = null;
        pManager = mContext.getPackageManager();
        //获取手机安装的应用
        try {
            // A missing package throws NameNotFoundException, which is caught and leaves
            // packageInfo null, so the method returns false.
            packageInfo = pManager.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (packageInfo != null);
    }

    protected void wxPay(String price,String case_type){

        // The callback dismisses this dialog first, whatever the HTTP status.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // price is sent as the string given, and case_type is passed through unchanged.
        jsonObject.addProperty("amount",price);
        jsonObject.addProperty("order_desc","充值");
        jsonObject.addProperty("device_id", RaldaRoApplication.getInstance().getIMEI());
        jsonObject.addProperty("case_type", case_type);

        HttpInvoke.getInstance().post("/caseh-wxpay/purchase", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200) { // 服务端成功返回数据
                    Log.i("getInvestorProfile", result);
                    WxPayBean bean = ParseJson.json2Beans(result, WxPayBean.class);
                    try {
                        // A successful reply hands the prepay id to startWXPay, and a failed one
                        // shows the server message. Any exception while reading the bean is only
                        // printed.
                        if (bean.isSuccess()) {
                            startWXPay(bean.getRes().getPrepay_id());
                        } else {
                            // Fail Situation
                            msgError(bean); // Display the error information
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Network Request Error
                    httpError(httpCode);
                }

            }
        });
    }


    /**
     * 开始微信支付
     */
    protected void startWXPay(String prepayId){

        PayReq req = new PayReq();
        req.appId = WEIXIN_APP_ID;
        req.partnerId = WEIXIN_MCH_ID;//微信支付分配的商户号
        req.prepayId = prepayId;
        Log.e("prepayId",prepayId);
        // packageValue is a fixed literal and is one of the signed fields.
        req.packageValue = "Sign=WXPay";

        req.nonceStr = com.raldaro.util.Utils.genNonceStr();//随机字符串

        req.timeStamp = String.valueOf(com.raldaro.util.Utils.genTimeStamp());

        // The pairs are added in ascending key order, and genAppSign joins them in list order, so
        // reordering these lines changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = genAppSign(signParams);
        mIwxapi.sendReq(req);
    }


    /**
     * 微信支付获取签名
     */
    public String genAppSign(List<NameValuePair> params) {

        // Builds name=value& for each pair, then appends key= and the key constant: for pairs a=1
        // and b=2 with key K the string is a=1&b=2&key=K. The result of ConstantsUtil.encodeMD5 on
        // that string is upper-cased.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WEIXIN_RSA_KEY);
        String appSign = ConstantsUtil.encodeMD5(sb.toString(), true)
                .toUpperCase();

        Log.e("orion", appSign);
        return appSign;
    }

}
