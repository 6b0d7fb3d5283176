/*
 * Shows one legal text in a WebView, chosen by the integer "type" extra of the launching Intent.
 * initWidget maps that number to a screen title and a server licence key. getProtocolContent then
 * posts the key to the licence endpoint and loads the returned HTML into the bound WebView. A
 * missing or unknown type leaves the screen without a title and sends no request.
 */
package com.raldaro.android.ui.personalcenter;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.LicenseResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

/**
 * 使用Webview加载协议内容
 * options:
 * 1. 服务协议(TYPE_SERVICE)
 * 2. 专家协议(TYPE_TUTOR)
 * 3. 缴费条款(TYPE_SELF_PAY)
 * 4. 注册协议(TYPE_REGISTER)
 */
public class ServicesProtocolActivity extends BaseActivity {

    /**
     * Values expected in the "type" Intent extra; initWidget switches on them, and getIntExtra
     * yields 0 when the extra is absent, which matches none of them.
     */
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_TUTOR = 2;
    public static final int TYPE_SELF_PAY = 3;
    public static final int TYPE_REGISTER = 4;

    @Bind(R.id.web_servies_protocol)
    WebView webServiesProtocol;

    @Override
    public void setView() {
        setContentView(R.layout.activity_services_protocol);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // Stays empty for any type outside 1 to 4, and that empty value is what skips the request
        // at the end of this method.
        String lictype = "";
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case TYPE_SERVICE:
                setTitle(getResources().getString(R.string.title_service_xieyi));
                lictype = "base_lic";
                break;
            case TYPE_TUTOR:
                setTitle(getResources().getString(R.string.title_expert_xieyi));
                lictype = "expert_lic";
                break;
            // Types 1, 3 and 4 all fetch base_lic and only type 2 asks for expert_lic, so the
            // self-pay and register screens load the same licence text as the service screen.
            case TYPE_SELF_PAY:
                setTitle(getResources().getString(R.string.title_pay_detail));
                lictype = "base_lic";
                break;
            case TYPE_REGISTER:
                setTitle(getResources().getString(R.string.title_service_xieyi));
                lictype = "base_lic";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(lictype)) {
            getProtocolContent(lictype);
        }
    }

    @Override
    public void startInvoke() {

    }

    private void getProtocolContent(String type) {
        // The dialog is dismissed first thing in the callback, whatever status the callback
        // receives.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        // For type 2 the body sent is {"type":"expert_lic","lang":"zh_cn"}.
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("lang", "zh_cn");
        HttpInvoke.getInstance().post("/license-if/license", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int status, String result) {
                dismissProgressDialog();
                if (status == 200) {
                    Log.i("result", result);
                    // Only a 200 reply is parsed; the success flag inside the body then decides
                    // between loading the HTML and showing the server's error through msgError.
                    LicenseResult protocolRes = ParseJson.json2Beans(result,LicenseResult.class);
                    if (protocolRes.isSuccess()) {
                        // The licence string is loaded as HTML, and the charset in the MIME type
                        // tells the WebView to read it as UTF-8.
                        webServiesProtocol.loadData(protocolRes.getRes().getLicense(), "text/html; charset=UTF-8", null);
                    } else {
                        msgError(protocolRes);
                    }
                } else {
                    // Non-200 statuses go to the base class handler and leave the WebView empty.
                    httpError(status);
                }
            }
        });
    }
}
