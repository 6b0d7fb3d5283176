/*
 * Lets the user view and change a charge rate. On start, bindView asks PreconsultPersenter for the
 * logged-in customer's current rate and fills the edit box with it. Pressing save runs checkPrice,
 * and if it passes, changeRate submits the text to an endpoint chosen by the editType extra. On
 * success the screen reports RESULT_OK to its caller and closes shortly after.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.PreconsultResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.presenter.PreconsultPersenter;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.raldaro.presenter.interfaces.SubmitCallBack;
import com.raldaro.util.InputValidatorUtil;

/**
 * 修改收费价格
 */
public class EditPriceActivity extends BaseActivity {

    @Bind(R.id.title_left_iv)
    ImageView titleLeftIv;/* 左侧返回按钮 */

    @Bind(R.id.title_right_tv)
    TextView titleRightTv;/* 右侧保存按钮 */

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.et_edit_price)
    EditText etEditPrice;

    @Bind(R.id.iv_price_tip)
    ImageView ivPriceTip;

    @Bind(R.id.tv_price_tip)
    TextView tvPriceTip;

    private int type = 0;

    @Override
    public void setView() {
        setContentView(R.layout.activity_edit_price);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public void startInvoke() {
        bindView();
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv: // 返回按钮
                finish();
                break;
            case R.id.title_right_tv: // 提交修改
                // The rate is submitted only when checkPrice returns true; a failed check has
                // already shown its own toast.
                if (checkPrice()) {
                    changeRate(etEditPrice.getEditableText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示价格
     */
    private void bindView() {
        // The current rate is requested by customer id; an empty rate in the reply leaves the edit
        // box as it was.
        PreconsultPersenter.getInstance()
                .getPreconsul("/conf-if/preconsult", RaldaRoApplication.getInstance().getCustomerId(),
                        this, PreconsultResult.class, new ResultBeanCallBack() {
                    @Override
                    public void getResult(ResultBean result) {
                        PreconsultResult resultBean = (PreconsultResult) result;
                        if (!TextUtils.isEmpty(resultBean.getRes().getCharge_rate())) {
                            etEditPrice.setText(resultBean.getRes().getCharge_rate());
                        }
                    }
                });
    }

    /**
     * 价格检测
     */
    private boolean checkPrice() {
        // Empty text is rejected first, then text that InputValidatorUtil.isXiaoshu refuses; only
        // text that passes both checks returns true.
        boolean isCorrect = false;
        if (TextUtils.isEmpty(etEditPrice.getEditableText().toString())) {
            toastPrintShort("收费价格不能为空！");
        } else if (!InputValidatorUtil.isXiaoshu(etEditPrice.getEditableText().toString())) {
            toastPrintShort("请填写正确的价格！");
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * 修改价格
     */
    private void changeRate(String rate) {
        String url = "";
        // editType picks the path: 1 posts to the cexpert-if chargeratesubmit path, 2 to the
        // cinvestor-if profile path and 3 to the cinvestor-if chargeratesubmit path. A missing
        // extra reads as 0, which shows an error toast and returns without any request.
        switch (getIntent().getIntExtra("editType", 0)) {
            case 1:
                url = "/cexpert-if/chargeratesubmit";
                break;
            case 2:
                url = "/cinvestor-if/profile";
                break;
            case 3:
                url = "/cinvestor-if/chargeratesubmit";
                break;
            default:
                toastPrintShort("editType参数有误");
                return;
        }

        PreconsultPersenter.getInstance().submitPreconsul(url, rate, this,
                new SubmitCallBack() {


                    @Override
                    public void submitSuccess(boolean isSuccess) {
                        toastPrintShort("保存成功");
                        // After the success toast, the result is set and the activity finished 200
                        // ms later on the edit box's message queue, so the caller receives
                        // RESULT_OK with an empty intent.
                        etEditPrice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        }, 200);
                    }
                });
    }
}
