/*
 * Shows the investor's own profile and lets each row open an editor or viewer screen. startInvoke
 * sets the title and calls getInvestorProfile, whose callback passes the result to bindView.
 * bindView first asks renderRate for the per-minute fee, then fills the name, company, range,
 * items, stage, avatar and success rate. onClick starts the other screens, several of them for a
 * result, and onActivityResult either patches a row from the returned extras or reloads the whole
 * profile for request code 257.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.activity.ImagePickerActivity;
import cn.ellafen.library.util.ImageLoaderUtil;

import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.PreconsultResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpInvoke;
import com.raldaro.presenter.MyProfilePersenter;
import com.raldaro.presenter.PreconsultPersenter;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.raldaro.util.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资人账户信息
 */
public class InvestorAccountActivity extends BaseActivity {

    @Bind(R.id.iv_fhead)
    ImageView ivFhead;                  //头像
    @Bind(R.id.tv_fname)
    TextView tvFname;                   //姓名
    @Bind(R.id.tv_tutor_company)
    TextView tvTutorCompany;            //公司和职位
    @Bind(R.id.tv_fzhuanye)
    TextView tvFzhuanye;                //专业
    @Bind(R.id.tv_jieduan)
    TextView tvJieduan;                 //阶段
    @Bind(R.id.tv_fanwei)
    TextView tvFanwei;                  //范围
    @Bind(R.id.tv_fjianjie)
    TextView tvFjianjie;                //简介
    @Bind(R.id.tv_tutor_idcard)
    TextView tvTutorIdcard;             //身份证
    @Bind(R.id.tv_tutor_pic)
    TextView tvTutorPic;                //个人照片
    @Bind(R.id.tv_tutor_fee)
    TextView tvTutorFee;                //收费
    @Bind(R.id.tv_tutor_bankcard)
    TextView tvTutorBankcard;           //银行账户
    @Bind(R.id.tv_success_num)
    TextView tvSuccessNum;              //成功率

    /**
     * Holds the last name extra returned by the industry or stage chooser; it is only written in
     * onActivityResult and copied straight into the matching row.
     */
    private String name;                //选择页返回的名称

    @Override
    public void setView() {
        setContentView(R.layout.activity_investor_account);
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

    /**
     * Only the message-alert item is handled, opening MessagesListActivity with type 1; the call
     * still falls through to the base implementation, whose return value decides whether the event
     * counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_message_alart:
                Intent message_Alart_Listintent = new Intent();
                message_Alart_Listintent.setClass(this, MessagesListActivity.class);
                message_Alart_Listintent.putExtra("type", 1);
                startActivity(message_Alart_Listintent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        setTitle("投资人中心");

        getInvestorProfile();
    }

    @OnClick({R.id.iv_fhead, R.id.tv_fname, R.id.tv_tutor_company,
            R.id.tv_fzhuanye, R.id.tv_jieduan, R.id.tv_fanwei, R.id.tv_fjianjie,
            R.id.tv_tutor_idcard, R.id.tv_tutor_pic, R.id.tv_tutor_fee, R.id.tv_tutor_bankcard})
    public void onClick(View view) {
        // The role extra of 2 is put on every intent, whichever branch below fills in the rest.
        Intent toActivityIntent = new Intent();
        toActivityIntent.putExtra("role", 2);
        switch (view.getId()) {
            case R.id.iv_fhead:
                //点击修改头像
                toActivityIntent.setClass(this, ImagePickerActivity.class);
                startActivityForResult(toActivityIntent, REQUEST_CODE_START_IMAGE_PICKER);
                break;
            // Tapping the name has a listener but opens nothing.
            case R.id.tv_fname:

                break;
            case R.id.tv_tutor_company:
                //点击修改公司和职位
                toActivityIntent.putExtra("type", 5);
                toActivityIntent.setClass(this, SetBindInfoActivity.class);
                toActivityIntent.putExtra("editType", 3);
                // The company, scope and fee editors all use request code 257, and
                // onActivityResult answers 257 by reloading the whole profile rather than reading
                // any extra.
                startActivityForResult(toActivityIntent, 257);
                break;
            case R.id.tv_fzhuanye:
                //点击修改专业
                toActivityIntent.setClass(this, TutorChooseIndustryActivity.class);
                // The same chooser serves both industries and stages: the type string selects the
                // list, and request codes 17 and 18 tell onActivityResult which row receives the
                // returned name.
                toActivityIntent.putExtra("type", "invest_item");
                toActivityIntent.putExtra("isUpdate", true);
                startActivityForResult(toActivityIntent, 17);
                break;
            case R.id.tv_jieduan:
                //投资阶段
                toActivityIntent.setClass(this, TutorChooseIndustryActivity.class);
                toActivityIntent.putExtra("type", "investor_stage");
                toActivityIntent.putExtra("isUpdate", true);
                startActivityForResult(toActivityIntent, 18);
                break;
            case R.id.tv_fanwei:
                //投资范围
                toActivityIntent.setClass(this, InvestorInvestmentScopeActivity.class);
                toActivityIntent.putExtra("type", 1);
                toActivityIntent.putExtra("editType", 3);
                startActivityForResult(toActivityIntent, 257);
                break;
            case R.id.tv_fjianjie:
                //点击简介
                toActivityIntent.setClass(this, TutorSelfIntroductionActivity.class);
                toActivityIntent.putExtra("editType", 3);
                // Started without a result, so an edited introduction shows here only after the
                // profile is loaded again.
                startActivity(toActivityIntent);
                break;
            case R.id.tv_tutor_idcard:
                //点击身份证
                toActivityIntent.setClass(this, LookPhotoActivity.class);
                // The same viewer serves the ID card and the personal photo; only the pictype
                // extra differs.
                toActivityIntent.putExtra("pictype", 3001);
                startActivity(toActivityIntent);
                break;
            case R.id.tv_tutor_pic:
                //点击个人照片
                toActivityIntent.setClass(this, LookPhotoActivity.class);
                toActivityIntent.putExtra("pictype", 3002);
                startActivity(toActivityIntent);
                break;
            case R.id.tv_tutor_fee:
                //点击收费
                toActivityIntent.setClass(this, EditPriceActivity.class);
                toActivityIntent.putExtra("editType", 3);
                startActivityForResult(toActivityIntent, 257);
                break;
            case R.id.tv_tutor_bankcard:
                //点击银行账户
                toActivityIntent.setClass(this, MyBankCardActivity.class);
                startActivity(toActivityIntent);
                break;
        }
    }

    /**
     * 获取投资人信息
     */
    public void getInvestorProfile() {
        // The callback receives the parsed InvestorProfileResult and hands it to bindView; this is
        // the single refresh path used both at start and after a 257 result.
        MyProfilePersenter.getInstance().getMyProfile("/cinvestor-if/myprofile", this,
                InvestorProfileResult.class, new ResultBeanCallBack() {
                    @Override
                    public void getResult(ResultBean bean) {
                        bindView((InvestorProfileResult) bean);
                    }
                });
    }

    /**
     * 显示投资人信息
     *
     * @param bindView
     */
    private void bindView(InvestorProfileResult bindView) {
        // The fee comes from a separate request, so tvTutorFee may be filled before or after the
        // fields below.
        renderRate();
        // Each text row is overwritten only when the server value is non-empty, so an empty value
        // leaves the previous text in place.
        if (!TextUtils.isEmpty(bindView.getRes().getReal_name())) {
            tvFname.setText(bindView.getRes().getReal_name());
        }
        if (!TextUtils.isEmpty(bindView.getRes().getCompany_comment())) {
            tvTutorCompany.setText(bindView.getRes().getCompany_comment());
        }
        if (!TextUtils.isEmpty(bindView.getRes().getMin_invest())) {
            // The maximum is added only when present. For example, min "10" and max "50" show
            // "10-50万".
            String maxInvest = bindView.getRes().getMax_invest();
            tvFanwei.setText(bindView.getRes().getMin_invest() + (TextUtils.isEmpty(maxInvest) ? "" : "-" + maxInvest) + "万");
        }
        // investor_item is read as a JSON object string whose values are item names; the literal
        // "[]" means none and hides the row while keeping its space in the layout.
        if ("[]".equals(bindView.getRes().getInvestor_item())) {
            tvFzhuanye.setVisibility(View.INVISIBLE);
        } else {
            tvFzhuanye.setVisibility(View.VISIBLE);
            try {
                // Values are appended in key iteration order, each followed by a space, so
                // {"1":"Medical","2":"Education"} gives "Medical Education ". A parse failure is
                // swallowed and leaves the row's previous text.
                JSONObject itemsObj = new JSONObject(bindView.getRes().getInvestor_item());
                Iterator<?> keys = itemsObj.keys();
                String item_value = "";
                while (keys.hasNext()) {
                    Object nextKey = keys.next();
                    String key1 = nextKey.toString();
                    String value_text1 = itemsObj.getString(key1);
                    item_value = item_value + value_text1 + " ";
                }
                tvFzhuanye.setText(item_value);
            } catch (Exception e) {
            }
        }
        // The avatar comes from the application-wide role picture id, not from the profile result,
        // and is loaded from the photo endpoint by uuid.
        if (!TextUtils.isEmpty(RaldaRoApplication.getInstance().getRolePicId())) {
            String iconUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid="
                    + RaldaRoApplication.getInstance().getRolePicId();
            ImageLoader.getInstance().displayImage(iconUrl, ivFhead, ImageLoaderUtil.initImageLoaderOptions());
        }
        // A missing or "[]" stage leaves tvJieduan unchanged; otherwise the object's values are
        // joined with commas.
        if (!TextUtils.isEmpty(bindView.getRes().getInvestor_stage())) {
            if (!bindView.getRes().getInvestor_stage().equals("[]")) {
                String key1, item_value = "";
                try {
                    JSONObject itemsObj = new JSONObject(bindView.getRes().getInvestor_stage());
                    Iterator<?> keys = itemsObj.keys();
                    while (keys.hasNext()) {
                        key1 = keys.next().toString();
                        // Each value gets a leading comma that substring(1) later drops, so
                        // {"a":"Seed","b":"A"} builds ",Seed,A" and shows "Seed,A". A malformed
                        // stage string is rethrown as a RuntimeException.
                        item_value = item_value + "," + itemsObj.getString(key1);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // An empty object {} leaves item_value empty, and this check keeps substring(1)
                // from throwing on it.
                if (!item_value.isEmpty()) {
                    tvJieduan.setText(item_value.substring(1));
                }
            }
        }

        if (!TextUtils.isEmpty(bindView.getRes().getConsult_rate())) {
            // consult_rate is a fraction: multiplying by 10000, rounding, then dividing by 100
            // keeps two decimals, so "0.8567" becomes 8567, then 85.67, and shows "85.67%". A
            // non-numeric value throws NumberFormatException.
            float jisuan = Float.parseFloat(bindView.getRes().getConsult_rate());
            tvSuccessNum.setText(Math.round(jisuan*100*100)/100f+"%");
        }
    }

    /**
     * 计时收费率
     */
    private void renderRate() {
        // Requests the pre-consultation settings for the current customer id, and the charge rate
        // is rounded to whole yuan, so "2.6" shows "3元/分钟".
        PreconsultPersenter.getInstance().getPreconsul("/conf-if/preconsult", RaldaRoApplication.getInstance().getCustomerId(), this, PreconsultResult.class, new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                PreconsultResult temp = (PreconsultResult) bean;
                if (!TextUtils.isEmpty(temp.getRes().getCharge_rate())) {
                    tvTutorFee.setText(Math.round(Float.parseFloat(temp.getRes().getCharge_rate())) + "元/分钟");
                }
            }
        });
    }

    /**
     * Request code for the avatar picker; the other request codes in this class are written
     * inline.
     */
    public static final int REQUEST_CODE_START_IMAGE_PICKER = 2001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled returns are ignored, so the rows keep their current text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_IMAGE_PICKER:
                    String path = data.getStringExtra("path");
                    SpUtil.writeSPByKey(this, "head_image", path);
                    ImageLoader.getInstance()
                            .displayImage("file://" + path, ivFhead, ImageLoaderUtil.initImageLoaderOptions());
                    break;
                case 257: //刷新界面
                    getInvestorProfile();
                    break;
                case 17:
                    // The chooser returns display text in the name extra, and the row is made
                    // visible again because bindView hides it when the items are "[]".
                    name = data.getStringExtra("name");
                    tvFzhuanye.setText(name);
                    tvFzhuanye.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    name = data.getStringExtra("name");
                    tvJieduan.setText(name);
                    break;
            }
        }
    }
}
