/*
 * Shows the signed-in user's profile summary and lets the user switch an online status. On start
 * and on every resume it posts the phone number and token to an expert or investor profile
 * endpoint, chosen by the application's customer type. The callback parses the reply and fills the
 * bound views through bindExpertView or bindInvestorView. Those bind methods also copy the
 * server's online status into the status field, which the tv_onlion click then flips and submits
 * through setOnlinonStatus. Other clicks open an account screen, or
 * ExpertCommentAndZanListActivity with a type extra of 1 or 2.
 */
package com.raldaro.android.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ExpertCommentAndZanListActivity;
import com.raldaro.android.ui.personalcenter.InvestorAccountActivity;
import com.raldaro.android.ui.personalcenter.TutorAccountActivity;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

import org.json.JSONObject;

public class ExpertCenterFragment extends BaseFragment{
    @Bind(R.id.iv_expert_pic)
    ImageView ivExpertPic;
    @Bind(R.id.tv_expertname)
    TextView tvExpertname;
    @Bind(R.id.tv_zan_count)
    TextView tvZanCount;
    @Bind(R.id.tv_jietonglv)
    TextView tvJietonglv;
    @Bind(R.id.tv_stage)
    TextView tvStage;
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.tv_onlion)
    TextView tvOnlion;
    @Bind(R.id.tv_current_shouru)
    TextView tvCurrentShouru;
    @Bind(R.id.tv_week_shouru)
    TextView tvWeekShouru;
    @Bind(R.id.tv_getzan)
    TextView tvGetzan;
    @Bind(R.id.tv_beconsult)
    TextView tvBeconsult;


    /**
     * Last known online status, kept as a string. It is empty until a profile reply supplies one,
     * then holds the server value, then whatever the last toggle set. The toggle only checks for
     * "1", so an empty, "2" or "3" value all switch to "1".
     */
    private String status="";
    /**
     * Replies kept from the latest profile requests. Each bind method reads its bean only after
     * the callback has assigned it and checked isSuccess.
     */
    InvestorProfileResult investorbean;
    ExpertProfileResult expertbean;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expert_home, container, false);
        // Fills the @Bind fields from rootView so that later network callbacks can write to them;
        // onDestroyView undoes this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initWidget(View view) {
    }

    @Override
    public void startInvoke(View view) {
        // Anything other than exactly "expert", including null, takes the investor endpoint.
        if("expert".equals(RaldaRoApplication.getInstance().getCustomerType())){
            getExceptProfile();
        }else
            getInvestorProfile();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so a profile reply arriving afterwards is why
        // bindExpertView returns early when ivExpertPic is null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_expert_pic,R.id.tv_onlion,R.id.tv_getzan,R.id.tv_beconsult,R.id.tv_current_shouru})
    public void onClick(View v) {
        // One Intent is created up front, and each navigating case sets its target class and
        // extras before starting it.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.iv_expert_pic:
                if("expert".equals(RaldaRoApplication.getInstance().getCustomerType())){
                    intent.setClass(getActivity(),TutorAccountActivity.class);
                }else{
                    intent.setClass(getActivity(),InvestorAccountActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_onlion://切换在线状态
                // Toggle example: status "1" becomes "3", and anything else becomes "1". The label
                // and background change at once and are not reverted if the submit fails; a
                // failure only shows a toast or an HTTP error.
                if("1".equals(status)){

                    status="3";
                    setOnlinonStatus(status);
                    tvOnlion.setText("离线");
                    tvOnlion.setBackgroundResource(R.drawable.switch_out);

                }else {

                    status="1";
                    setOnlinonStatus(status);
                    tvOnlion.setText("在线");
                    tvOnlion.setBackgroundResource(R.drawable.switch_online);
                }
                break;
            case R.id.tv_getzan://获赞页面
                // This case differs from tv_beconsult only in the type extra: 1 here and 2 there,
                // with the same customer id and activity.
                intent.putExtra("cid", RaldaRoApplication.getInstance().getCustomerId());
                intent.setClass(getActivity(),ExpertCommentAndZanListActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.tv_beconsult://被咨询页面
                intent.putExtra("cid", RaldaRoApplication.getInstance().getCustomerId());
                intent.setClass(getActivity(),ExpertCommentAndZanListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the phone number with the token to the investor profile endpoint. On HTTP 200 the
     * reply is parsed into investorbean. A successful result is drawn by bindInvestorView, while a
     * failed one shows the server message.
     */
    public void getInvestorProfile(){

        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("user",RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cinvestor-if/myprofile",jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int status, String json) {
                if (status == 200) {
                    Log.i("getInvestorProfile",json);
                    investorbean = ParseJson.json2Beans(json,
                            InvestorProfileResult.class);
                    // Any exception while checking the result or binding is caught and only
                    // printed, for example a null bean or a view that is no longer bound. The
                    // screen keeps its previous values in that case.
                    try {
                        if (investorbean.isSuccess()) {

                            bindInvestorView();

                        } else {
                            toastPrintShort(getActivity(),investorbean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    httpError(getActivity(),status);
                }
            }
        });
    }

    /**
     * Same flow as getInvestorProfile, but against the expert endpoint. The reply is stored in
     * expertbean and drawn with bindExpertView.
     */
    public void getExceptProfile(){

        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("user",RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/cexpert-if/myprofile",jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int status, String json) {
                if (status == 200) {
                    Log.i("invest profile",json);
                    expertbean = ParseJson.json2Beans(json,
                            ExpertProfileResult.class);
                    if (expertbean.isSuccess()) {
                        bindExpertView();
                    } else {
                        toastPrintShort(getActivity(), expertbean.getMessage());
                    }
                } else {
                    httpError(getActivity(),status);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps counts, income and status current after the user
        // returns from the activities opened by onClick.
        if("expert".equals(RaldaRoApplication.getInstance().getCustomerType())){
            getExceptProfile();
        }else
            getInvestorProfile();

    }

    private void bindExpertView(){
        // Guards against a reply that arrives after onDestroyView has nulled the views.
        if (ivExpertPic == null) return;

        // The picture URL is the base URL plus the photo path, with the role picture id as the
        // uuid query. An empty or null id shows the bundled default image instead.
        if(!TextUtils.isEmpty(RaldaRoApplication.getInstance().getRolePicId()))
        {
            String imgUrl= HttpInvoke.getBaseUrl() + "/cpic-if/photo"+ "?uuid="+RaldaRoApplication.getInstance().getRolePicId();
            ImageLoader.getInstance().displayImage(imgUrl, ivExpertPic, ImageLoaderUtil.initImageLoaderOptions());
        }else{
            ivExpertPic.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_exporbig));
        }


        // An empty or null name leaves whatever text the view already had.
        if(!TextUtils.isEmpty(expertbean.getRes().getReal_name()))
            tvExpertname.setText(expertbean.getRes().getReal_name());

        if(!TextUtils.isEmpty(expertbean.getRes().getPraise()))
            tvZanCount.setText(expertbean.getRes().getPraise());
        else
            tvZanCount.setText("0");

        // The rate is a fraction turned into a percentage with up to two decimals. For example,
        // 0.8567 times 10000 rounds to 8567, which divided by 100f gives 85.67, shown as "85.67%".
        if(!TextUtils.isEmpty(expertbean.getRes().getConsult_rate())){
            float  res= Float.parseFloat(expertbean.getRes().getConsult_rate());
            tvJietonglv.setText(Math.round(100*100*res)/100f+"%");
        }else{
            tvJietonglv.setText("0%");
        }

        // Only the literal "[]" hides the row. Any other value, including null, is handed to the
        // JSON object parser, and its values are joined in the order keys() yields, each followed
        // by a space: {"a":"X","b":"Y"} can show "X Y ". A parse failure is swallowed and leaves
        // the row visible with its old text.
        if (!"[]".equals(expertbean.getRes().getProfessional())) {
            tvJob.setVisibility(View.VISIBLE);
            try {
                String temp="";
                JSONObject j = new JSONObject(expertbean.getRes().getProfessional());
                Iterator it = j.keys();
                while (it.hasNext()) {
                    Object o = it.next();
                    String valueText = j.getString(o.toString());
                    temp+=valueText+" ";
                }
                tvJob.setText(temp);
            } catch (Exception e) {}

        }else{
            tvJob.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(expertbean.getRes().getIndustry_cap()))
            tvStage.setText(expertbean.getRes().getIndustry_cap());

        // Status values 1, 2 and 3 each get their own label, and 2 and 3 share the switch_out
        // background. Any other non-empty value is still stored in status but leaves the button
        // unchanged.
        if(!TextUtils.isEmpty(expertbean.getRes().getOnline_status())){
             status=expertbean.getRes().getOnline_status();
            if("1".equals(expertbean.getRes().getOnline_status())){

                tvOnlion.setText("在线");
                tvOnlion.setBackgroundResource(R.drawable.switch_online);
            }else if("2".equals(expertbean.getRes().getOnline_status())){

                tvOnlion.setText("通话");
                tvOnlion.setBackgroundResource(R.drawable.switch_out);
            }else if("3".equals(expertbean.getRes().getOnline_status())){
                tvOnlion.setText("离线");
                tvOnlion.setBackgroundResource(R.drawable.switch_out);
            }
        }
        // Expert income strings are shown as received, and an empty value falls back to "0.00".
        if(!TextUtils.isEmpty(expertbean.getRes().getTotal_income()))
            tvCurrentShouru.setText(expertbean.getRes().getTotal_income());
        else
            tvCurrentShouru.setText("0.00");
        if(!TextUtils.isEmpty(expertbean.getRes().getLast7days_income()))
            tvWeekShouru.setText(expertbean.getRes().getLast7days_income());
        else
            tvWeekShouru.setText("0.00");

    }

    /**
     * Follows the same steps as bindExpertView for an investor reply. The differences are that the
     * job and stage rows come from investor item and stage JSON, and income is formatted through
     * Utils.getMoneyStr.
     */
    private void bindInvestorView(){

        if(!TextUtils.isEmpty(RaldaRoApplication.getInstance().getRolePicId()))
        {
            String imgUrl= HttpInvoke.getBaseUrl() + "/cpic-if/photo"+ "?uuid="+RaldaRoApplication.getInstance().getRolePicId();
            ImageLoader.getInstance().displayImage(imgUrl, ivExpertPic, ImageLoaderUtil.initImageLoaderOptions());
        }else{
            ivExpertPic.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_exporbig));
        }


        if(!TextUtils.isEmpty(investorbean.getRes().getReal_name()))
            tvExpertname.setText(investorbean.getRes().getReal_name());

        if(!TextUtils.isEmpty(investorbean.getRes().getPraise()))
            tvZanCount.setText(investorbean.getRes().getPraise());
        else
            tvZanCount.setText("0");

        if(!TextUtils.isEmpty(investorbean.getRes().getConsult_rate())){
            float  res= Float.parseFloat(investorbean.getRes().getConsult_rate());

            tvJietonglv.setText(Math.round(100*100*res)/100f+"%");
        }else{
            tvJietonglv.setText("0%");
        }

        if (!"[]".equals(investorbean.getRes().getInvestor_item())) {
            tvJob.setVisibility(View.VISIBLE);
            try {

                JSONObject j = new JSONObject(investorbean.getRes().getInvestor_item());
                Iterator it = j.keys();
                String temp="";
                while (it.hasNext()) {
                    Object o = it.next();
                    String valueText = j.getString(o.toString());
                    temp+=valueText+" ";
                }
                tvJob.setText(temp);
            } catch (Exception e) {}

        }else{
            tvJob.setVisibility(View.INVISIBLE);
        }

        // Unlike the job row, each stage value overwrites the previous one, so only the value of
        // the last key iterated stays visible.
        if (!"[]".equals(investorbean.getRes().getInvestor_stage())) {
            tvStage.setVisibility(View.VISIBLE);
            try {

                JSONObject j = new JSONObject(investorbean.getRes().getInvestor_stage());
                Iterator it = j.keys();
                while (it.hasNext()) {
                    Object o = it.next();
                    String valueText = j.getString(o.toString());
                    tvStage.setText(valueText);
                }
            } catch (Exception e) {}

        }else{
            tvStage.setVisibility(View.INVISIBLE);
        }

        // As on the expert path, the server value is copied into status for the next toggle.
        if(!TextUtils.isEmpty(investorbean.getRes().getOnline_status())){
            status=investorbean.getRes().getOnline_status();
            if("1".equals(investorbean.getRes().getOnline_status())){

                tvOnlion.setText("在线");
                tvOnlion.setBackgroundResource(R.drawable.switch_online);
            }else if("2".equals(investorbean.getRes().getOnline_status())){

                tvOnlion.setText("通话");
                tvOnlion.setBackgroundResource(R.drawable.switch_out);
            }else if("3".equals(investorbean.getRes().getOnline_status())){
                tvOnlion.setText("离线");
                tvOnlion.setBackgroundResource(R.drawable.switch_out);
            }
        }
        if(!TextUtils.isEmpty(investorbean.getRes().getTotal_income()))
            tvCurrentShouru.setText(Utils.getMoneyStr(investorbean.getRes().getTotal_income()));
        else
            tvCurrentShouru.setText("0.00");
        if(!TextUtils.isEmpty(investorbean.getRes().getLast7days_income()))
            tvWeekShouru.setText(Utils.getMoneyStr(investorbean.getRes().getLast7days_income()));
        else
            tvWeekShouru.setText("0.00");

    }

    /*
  *
  *用户修改在线状态
  * status（1，在线2通话3离线）
  * */
    public void setOnlinonStatus(String status){

        // Submits the new status and does not wait on the UI, which the caller has already
        // updated. Success is silent, a failed result toasts the server message, and a non-200
        // code goes to httpError.
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("user",RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("status",status);
        HttpInvoke.getInstance().post("/customer-if/onlinestatussubmit",jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int status, String json) {
                // The callback's int status shadows the String parameter, so inside this callback
                // status means the HTTP code.
                if (status == 200) {
                    Log.i("setOnlinonStatus",json);
                    ResultBean resultBean = ParseJson.json2Beans(json,
                            ResultBean.class);
                    if(!resultBean.isSuccess()){
                        toastPrintShort(getActivity(),resultBean.getMessage());
                    }
                } else {
                    httpError(getActivity(),status);
                }
            }
        });

    }
/*
* 查询用户在线状态
参数：user（手机号）*/

    public void getOnlinonStatus(){

        // Shows a progress dialog that the callback dismisses first, whatever the HTTP code. The
        // reply is only checked for failure and nothing is stored, so this neither changes status
        // nor redraws tv_onlion.
        showProgressDialog();
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("user",RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/customer-if/onlinestatus",jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int status, String json) {
                dismissProgressDialog();
                if (status == 200) {
                    Log.i("getOnlinonStatus",json);
                    ResultBean resultBean = ParseJson.json2Beans(json,
                            ResultBean.class);
                    if(!resultBean.isSuccess()){
                        toastPrintShort(getActivity(),resultBean.getMessage());
                    }
                } else {
                    httpError(getActivity(),status);
                }
            }
        });

    }
}
