/*
 * Edits the minimum and maximum investment amounts. initWidget loads the current profile from an
 * endpoint chosen by the editType extra and prefills both inputs. Saving first checks that both
 * inputs are filled, submits min_invest, and only after that succeeds submits max_invest. After
 * the second success it returns RESULT_OK and finishes, and the caller answers that by reloading
 * its profile.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.presenter.MyProfilePersenter;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.raldaro.presenter.interfaces.SubmitCallBack;

public class InvestorInvestmentScopeActivity extends BaseActivity {


    @Bind(R.id.tv_money_scope)
    TextView tvMoneyScope;
    @Bind(R.id.et_start_money)
    EditText etStartMoney;
    @Bind(R.id.et_end_money)
    EditText etEndMoney;

    @Override
    public void setView() {
        setContentView(R.layout.activity_investor_investment_scope);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.change_info_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_save:
                // Nothing is sent unless both fields are non-empty; the amounts themselves are not
                // parsed or compared.
                if (checkValue()) {
                    updateProfile("min_invest", etStartMoney.getEditableText().toString());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean checkValue() {
        if (TextUtils.isEmpty(etStartMoney.getEditableText().toString())) {
            toastPrintShort("请输入最低投资!");
            return false;
        }
        if (TextUtils.isEmpty(etEndMoney.getEditableText().toString())) {
            toastPrintShort("请输入最高投资!");
            return false;
        }
        return true;
    }

    /**
     * Submits one key per request, so the two amounts are chained: the min_invest success callback
     * starts the max_invest call. A failure at either step stops the chain with a toast, possibly
     * after the minimum has already been saved.
     */
    private void updateProfile(final String key, final String value) {
        String posturl;
        // editType 1, 2 and 3 pick the expert, fund or investor endpoint; any other value,
        // including a missing extra that defaults to 0, shows an error toast and sends nothing.
        switch (getIntent().getIntExtra("editType", 0)) {
            case 1:   //专家
                posturl = "/cexpert-if/changeiteminfo";
                break;
            case 2:  //基金
                posturl = "/cfund-if/changeiteminfo";
                break;
            case 3:  //投资人
                posturl = "/cinvestor-if/changeiteminfo";
                break;
            default:
                toastPrintShort("editType参数错误");
                return;
        }
        MyProfilePersenter.getInstance().submitProfile(posturl, key, value, this, new SubmitCallBack() {
            @Override
            public void submitSuccess(boolean iSsuccess) {
                if (iSsuccess) {
                    if (key == "max_invest") {
                        toastPrintShort("保存成功");
                        // The result and finish are posted 200 ms later on the input's handler;
                        // the empty Intent carries no data because the caller only checks
                        // RESULT_OK.
                        etEndMoney.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        }, 200);
                    } else {
                        updateProfile("max_invest", etEndMoney.getEditableText().toString());
                    }
                } else {
                    toastPrintShort("保存失败");
                }
            }
        });

    }

    @Override
    public void initWidget() {
        bindView();
    }

    /**
     * Uses the same editType mapping as updateProfile, but with the myprofile endpoints; the reply
     * is always parsed as InvestorProfileResult, and empty amounts leave the inputs unchanged.
     */
    private void bindView() {
        String posturl;
        switch (getIntent().getIntExtra("editType", 0)) {
            case 1:   //专家
                posturl = "/cexpert-if/myprofile";
                break;
            case 2:  //基金
                posturl = "/cfund-if/myprofile";
                break;
            case 3:  //投资人
                posturl = "/cinvestor-if/myprofile";
                break;
            default:
                toastPrintShort("editType参数有误");
                return;
        }
        MyProfilePersenter.getInstance().getMyProfile(posturl, this, InvestorProfileResult.class, new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                InvestorProfileResult inBean = (InvestorProfileResult) bean;
                if (!TextUtils.isEmpty(inBean.getRes().getMin_invest())) {
                    etStartMoney.setText(inBean.getRes().getMin_invest());
                }
                if (!TextUtils.isEmpty(inBean.getRes().getMax_invest())) {
                    etEndMoney.setText(inBean.getRes().getMax_invest());
                }
            }
        });
    }

    @Override
    public void startInvoke() {
        setTitle("投资范围");
    }
}
