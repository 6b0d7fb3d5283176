/*
 * Holds the charge amount and receiving bank card for a role application. The add-card link opens
 * the add-bank-card screen, and the complete menu item opens the personal center.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

/**
 * 设置收费信息  收费 和 收款银行卡
 */
public class PersonalCenterApplyRoleChareAndBankCard extends BaseActivity {


    @Bind(R.id.et_charge)
    EditText etCharge;
    @Bind(R.id.tv_to_add_card)
    TextView tvToAddCard;
    @Bind(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_card_type)
    TextView tvCardType;
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;

    @Override
    public void setView() {
        setContentView(R.layout.activity_personal_center_apply_role_chare_and_bank_card);
        //注册绑定
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_complete:
                // There is no break, so control falls into default, which only breaks; the result
                // is the same as breaking here.
                Intent intent = new Intent(PersonalCenterApplyRoleChareAndBankCard.this,PersonalCenterActivity.class);
                startActivity(intent);
            default:
                break;
        }
        // The base class still receives the selection after the personal center has been started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        // This menu provides the menu_action_complete item handled in onOptionsItemSelected.
        return R.menu.text_complete_menu;
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void startInvoke() {
        setTitle("收费信息");
    }

    @OnClick(R.id.tv_to_add_card)
    public void onClick() {
        // The add-card screen is opened without extras.
        Intent intent = new Intent(PersonalCenterApplyRoleChareAndBankCard.this, PersonalCenterApplyRoleAddBankCard.class);
        startActivity(intent);
    }
}
