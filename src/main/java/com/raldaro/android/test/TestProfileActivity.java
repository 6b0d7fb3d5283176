/*
 * Test screen that takes an id and a text from two input fields and sends requests to the server
 * when its buttons are tapped. Every request method builds a Gson JsonObject whose "user" field is
 * the phone number from the RaldaRoApplication singleton, then adds fields specific to its
 * endpoint. It posts the object to a path through the HttpInvoke singleton along with the
 * application token. Each callback defined here acts only on status 200: it logs the raw body,
 * parses it with ParseJson into a result class, and shows that object's message in a toast. The
 * views must be bound in onCreate before onClick reads them.
 */
package com.raldaro.android.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.entity.CommentListResult;
import com.raldaro.entity.ExpertListResult;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.FunderListResult;
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.entity.InvestorListResult;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.MessageListResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

public class TestProfileActivity extends Activity {
    /**
     * ButterKnife.bind fills these fields in onCreate. Package visibility lets the generated
     * binder assign them directly, and its unbind sets them back to null.
     */
    @Bind(R.id.edtId)
    EditText edtId;
    @Bind(R.id.edtContent)
    EditText edtContent;
    @Bind(R.id.btnList)
    Button btnList;
    @Bind(R.id.btnComment)
    Button btnComment;
    @Bind(R.id.btnComplain)
    Button btnComplain;
    @Bind(R.id.btnExceptList)
    Button btnExceptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_profile);
        // The layout must be set before binding, because ButterKnife searches the activity's
        // content view for each id and fails when one is missing.
        ButterKnife.bind(this);
        // Preset input lets the buttons be tried without typing: onClick reads edtId as cid and
        // edtContent as content.
        edtId.setText("198935");
        edtContent.setText("这是评论内容");
    }

    /**
     * Posts a purchase request with a fixed amount sent as the JSON string "20" and empty strings
     * for order_desc, company and case_type. The body is {"user": phone, "amount": "20",
     * "order_desc": "", "company": "", "case_type": ""}.
     */
    private void getPurchaseNumber() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("amount", "20");
        jsonObject.addProperty("order_desc", "");
        jsonObject.addProperty("company", "");
        jsonObject.addProperty("case_type", "");
        HttpInvoke.getInstance().post("/caseh/purchase", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                // Any status other than 200 is dropped silently: there is no log entry, no toast
                // and no retry, so the user gets no feedback on a failed request.
                if (statusCode == 200) {
                    Log.i("getPurchaseNumber", webResult);
                    // json2Beans maps the raw body onto ResultBean; only getMessage is read from
                    // it, to supply the toast text.
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    // TestProfileActivity.this is required here, because a bare this inside the
                    // anonymous HttpCallBack refers to the callback, not to a Context.
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same shape as getPurchaseNumber, but posts to the wxpay purchase path and sends an empty
     * device_id where that method sends company.
     */
    private void getWXPurchaseNumber() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("amount", "20");
        jsonObject.addProperty("order_desc", "");
        jsonObject.addProperty("device_id", "");
        jsonObject.addProperty("case_type", "");
        HttpInvoke.getInstance().post("/caseh-wxpay/purchase", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getWXPurchaseNumber", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * List requests carry only the user field. The response is parsed as FunderListResult, yet
     * only its message reaches the screen.
     */
    private void getFunderList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cfund-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getFunderList", webResult);
                    FunderListResult resultBean = ParseJson.json2Beans(webResult, FunderListResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The id argument is sent as customer_id. For example, id "198935" produces {"user": phone,
     * "customer_id": "198935"}, and the response is parsed as FunderProfileResult.
     */
    private void getFunderProfile(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cfund-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getFunderProfile", webResult);
                    FunderProfileResult resultBean = ParseJson.json2Beans(webResult, FunderProfileResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts only the user to the expert list path and parses the reply into ExpertListResult; the
     * list content is not read, only the message.
     */
    private void getExceptList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cexpert-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getExceptList", webResult);
                    ExpertListResult resultBean = ParseJson.json2Beans(webResult, ExpertListResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Mirrors getFunderProfile on the expert profile path: the id goes out as customer_id and the
     * reply is parsed as ExpertProfileResult.
     */
    private void getExceptProfile(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cexpert-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getExceptProfile", webResult);
                    ExpertProfileResult resultBean = ParseJson.json2Beans(webResult, ExpertProfileResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The rate string is passed unchanged as charge_rate. This side checks neither format nor
     * range, so whatever the caller supplies reaches the server.
     */
    private void changeExceptRate(String rate) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("charge_rate", rate);
        HttpInvoke.getInstance().post("/cexpert-if/chargeratesubmit", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("changeExceptRate", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Investor counterpart of getExceptList: only the user is sent, and the reply is parsed as
     * InvestorListResult for its message.
     */
    private void getInvestorList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cinvestor-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getInvestorList", webResult);
                    InvestorListResult resultBean = ParseJson.json2Beans(webResult, InvestorListResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Investor counterpart of getFunderProfile: the id goes out as customer_id and the reply is
     * parsed as InvestorProfileResult.
     */
    private void getInvestorProfile(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cinvestor-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getInvestorProfile", webResult);
                    InvestorProfileResult resultBean = ParseJson.json2Beans(webResult, InvestorProfileResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Investor counterpart of changeExceptRate. The rate is forwarded unchecked as charge_rate,
     * and the reply is parsed as a plain ResultBean.
     */
    private void changeInvestorRate(String rate) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("charge_rate", rate);
        HttpInvoke.getInstance().post("/cinvestor-if/chargeratesubmit", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("changeInvestorRate", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests the first page of 20 entries. Both values are sent as JSON strings ("page": "1",
     * "pageSize": "20"), not as numbers. Fetching any later page would need the page value changed
     * here, since no parameter controls it.
     */
    private void expertCommentList(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/expertcommentlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("expertCommentList", webResult);
                    CommentListResult resultBean = ParseJson.json2Beans(webResult, CommentListResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * praise is fixed at the string "0"; the comment text and the customer_id come from the
     * caller. An empty comment is sent as an empty string.
     */
    private void expertComment(String id, String comment) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("praise", "0");
        jsonObject.addProperty("comment", comment);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/expertcomment", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("expertComment", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Paged the same way as expertCommentList (first page, 20 per page), but the reply is parsed
     * only as ResultBean, not as a list class.
     */
    private void expertComplainList(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomplain-if/expertcomplainlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("expertComplainList", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the complaint text and the target id as complain and customer_id. Nothing is trimmed
     * or validated before posting.
     */
    private void expertComplain(String id, String complain) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("complain", complain);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomplain-if/expertcomplain", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("expertComplain", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same request as expertCommentList on the investor comment-list path, with the reply parsed
     * as CommentListResult.
     */
    private void investorCommentList(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomment-if/investorcommentlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("investorCommentList", webResult);
                    CommentListResult resultBean = ParseJson.json2Beans(webResult, CommentListResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the same fields as expertComment in a different order. Gson's JsonObject keeps
     * insertion order, so only the key order of the serialized body differs.
     */
    private void investorComment(String id, String comment) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        jsonObject.addProperty("praise", "0");
        jsonObject.addProperty("comment", comment);
        HttpInvoke.getInstance().post("/ccomment-if/investorcomment", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("investorComment", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same paging as the other list calls; the reply from the investor complaint-list path is
     * parsed only as ResultBean.
     */
    private void investorComplainList(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "20");
        jsonObject.addProperty("page", "1");
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomplain-if/investorcomplainlist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("investorComplainList", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Investor counterpart of expertComplain, with the same two caller-supplied fields.
     */
    private void investorComplain(String id, String complain) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("complain", complain);
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/ccomplain-if/investorcomplain", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("investorComplain", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The id goes out as fund_cid rather than customer_id, and the reply is read only for its
     * message.
     */
    private void getFunderScore(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("fund_cid", id);
        HttpInvoke.getInstance().post("/ckpi-if/loadkpi", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getFunderScore", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a nested kpi object whose keys "1", "2" and "3" map to the fixed values 60, 70 and
     * 80. These use the Number overload of addProperty, so they serialize as JSON numbers, unlike
     * the quoted amount and page values elsewhere. The body is {"user": phone, "fund_cid": id,
     * "kpi": {"1": 60, "2": 70, "3": 80}}.
     */
    private void funderScoreKpi(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("fund_cid", id);
        JsonObject kpiJsonObject = new JsonObject();
        kpiJsonObject.addProperty("1", 60);
        kpiJsonObject.addProperty("2", 70);
        kpiJsonObject.addProperty("3", 80);
        jsonObject.add("kpi", kpiJsonObject);
        HttpInvoke.getInstance().post("/ckpiscore-if/kpiscoresubmit", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("funderScoreKpi", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * All four card fields are empty strings, so only the user value varies between calls.
     */
    private void addBankCard() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("card_no", "");
        jsonObject.addProperty("card_bank", "");
        jsonObject.addProperty("card_user", "");
        jsonObject.addProperty("mobile", "");
        HttpInvoke.getInstance().post("/cbankcard-if/addcard", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("addBankCard", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends only the user; no card identifier is included in the body.
     */
    private void delBankCard() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cbankcard-if/delete", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("delBankCard", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * pic_type, pic and pic_title are all sent as empty strings alongside the user.
     */
    private void uploadPic() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pic_type", "");
        jsonObject.addProperty("pic", "");
        jsonObject.addProperty("pic_title", "");
        HttpInvoke.getInstance().post("/cpic-if/upload", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("uploadPic", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends an empty uuid with the user to the picture delete path.
     */
    private void delPic() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("uuid", "");
        HttpInvoke.getInstance().post("/cpic-if/delete", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("delPic", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * picType is passed as pic_type. The log tag here differs from the method name, so this
     * response must be searched for under that tag.
     */
    private void delPicByType(String picType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pic_type", picType);
        HttpInvoke.getInstance().post("/cpic-if/deletebytype", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("control member result", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * btnComment reaches this method with the edtContent text as picType, so whatever is typed in
     * that field goes out as pic_type.
     */
    private void getPicByType(String picType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pic_type", picType);
        HttpInvoke.getInstance().post("/cpic-if/listphoto", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getPicByType", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts an empty uuid to the photo path. It shares its log tag with delPicByType, so the two
     * responses look alike in the log.
     */
    private void downloadPic() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("uuid", "");
        HttpInvoke.getInstance().post("/cpic-if/photo", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("control member result", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The id goes out as consult_cid. btnList calls this together with
     * bookingExpertAndInvestorConsult, using the same cid.
     */
    private void getExpertAndInvestorTime(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("consult_cid", id);
        HttpInvoke.getInstance().post("/conf-if/preconsult", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("time result", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the same body as getExpertAndInvestorTime, but to the consult path and under its own
     * log tag.
     */
    private void bookingExpertAndInvestorConsult(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("consult_cid", id);
        HttpInvoke.getInstance().post("/conf-if/consult", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("bookingconsult result", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * btnComplain reaches this method. It logs under the same tag as getExpertAndInvestorTime, so
     * a btnList tap and a btnComplain tap produce entries with the same tag.
     */
    private void myConsultList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cconsult-if/myconsult", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("time result", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends only the user to the fund consult path and shows the reply message.
     */
    private void myFundConsult() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cconsult-if/myfundconsult", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("myfundconsult", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The consultId argument is sent as c_consult_id.
     */
    private void consultDetail(String consultId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("c_consult_id", consultId);
        HttpInvoke.getInstance().post("/cconsult-if/consultdetail", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("consult result", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The no-argument onClick for btnExceptList reaches this method. The reply is parsed as
     * MessageListResult, and only its message is shown.
     */
    private void getMessageList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/message/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getMessageList", webResult);
                    MessageListResult resultBean = ParseJson.json2Beans(webResult, MessageListResult.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The message id goes out under the key "id", not customer_id.
     */
    private void getMessageInfo(String mid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", mid);
        HttpInvoke.getInstance().post("/message/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String webResult) {
                if (statusCode == 200) {
                    Log.i("getMessageInfo", webResult);
                    ResultBean resultBean = ParseJson.json2Beans(webResult, ResultBean.class);
                    Toast.makeText(TestProfileActivity.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Leaves response handling to the caller: the supplied callback goes straight to post, so
     * checking the status, parsing and any UI update are the caller's job.
     */
    private void delMessage(String mid, HttpCallBack httpCallBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", mid);
        HttpInvoke.getInstance().post("/message/del", jsonObject, RaldaRoApplication.getInstance().getToken(), httpCallBack);
    }

    /**
     * Handles three buttons by id; btnExceptList goes to the separate no-argument overload. Both
     * fields are read on every tap, even when the chosen branch uses one or neither. An empty
     * field yields an empty string, which is sent as is.
     */
    @OnClick({R.id.btnList, R.id.btnComment, R.id.btnComplain})
    public void onClick(View view) {
        String cid = edtId.getEditableText().toString();
        String content = edtContent.getEditableText().toString();
        switch (view.getId()) {
            // Issues two requests in turn with the same cid. Nothing here links the second request
            // to the first one's result.
            case R.id.btnList:
                getExpertAndInvestorTime(cid);
                bookingExpertAndInvestorConsult(cid);
                break;
            // Sends the edtContent text to getPicByType as the picture type; the id field is
            // ignored.
            case R.id.btnComment:
                getPicByType(content);
                break;
            // Uses neither field, since myConsultList sends only the user.
            case R.id.btnComplain:
                myConsultList();
                break;
        }
    }

    /**
     * Without a view parameter, this overload cannot tell buttons apart. The binder calls it for
     * btnExceptList alone.
     */
    @OnClick(R.id.btnExceptList)
    public void onClick() {
        getMessageList();
    }
}
