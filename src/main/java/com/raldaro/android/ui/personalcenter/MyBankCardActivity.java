/*
 * Bank card screen that inflates its layout, binds its seven views and sets the title. It loads no
 * data, so the views show only what the layout defines.
 */
package com.raldaro.android.ui.personalcenter;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

public class MyBankCardActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Bound through the support design library's id, not an app id.
     */
    @Bind(android.support.design.R.id.title)
    TextView title;
    @Bind(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_card_type)
    TextView tvCardType;
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;
    @Bind(R.id.tv_card_tip)
    TextView tvCardTip;

    @Override
    public void setView() {
        setContentView(R.layout.activity_my_bank_card);

        // Binding follows setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke(){
        setTitle("我的银行卡");
    }
}
