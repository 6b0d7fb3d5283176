/*
 * Shows the investment-stage screen. setView inflates the layout and binds the radio group,
 * startInvoke sets the title 投资阶段, and createMenu supplies the save menu.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.widget.MyRadioGroup;

public class InvestorInvestmentStageActivity extends BaseActivity {

    @Bind(R.id.myrg_stage_item)
    MyRadioGroup myrgStageItem;

    @Override
    public void setView() {
        setContentView(R.layout.activity_investor_investment_stage);
        ButterKnife.bind(this);

    }

    /**
     * After the base toolbar setup, replaces the navigation icon and makes the back arrow finish
     * the activity without setting a result.
     */
    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        setTitle("投资阶段");
    }


}
