/*
 * Lets the user pick one of three roles during a role application. A tap on any role row opens the
 * success screen with two extras: "role_type", holding one of the constants below, and
 * "title_role", holding the visible text of that row's label.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

/**
 * 个人申请角色时，选择角色类型
 */
public class PersonalCenterApplyRoleCategory extends BaseActivity {

    /**
     * Role codes shared with PersonalCenterApplyRoleCategorySuccess, which switches on them to
     * choose the next step-one screen; 0 is not used, because that screen treats it as the
     * missing-value default.
     */
    public static final int ROLE_TYPE_ENTREPRENEUR = 1;
    public static final int ROLE_TYPE_INVESTORS = 2;
    public static final int ROLE_TYPE_TEACHTER = 3;
    @Bind(R.id.rl_entrepreneur)
    RelativeLayout rlEntrepreneur;
    @Bind(R.id.rl_investors)
    RelativeLayout rlInvestors;
    @Bind(R.id.rl_teachter)
    RelativeLayout rlTeachter;
    @Bind(R.id.tv_entrepreneur)
    TextView tvEntrepreneur;
    @Bind(R.id.tv_investors)
    TextView tvInvestors;
    @Bind(R.id.tv_teachter)
    TextView tvTeachter;

    @Override
    public void setView() {
        setContentView(R.layout.personal_center_apply_role_category);
        //注册绑定
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void startInvoke() {

    }

    /**
     * The id decides both extras. For example, tapping rl_investors sends role_type 2 and the text
     * of tvInvestors.
     */
    @OnClick({R.id.rl_entrepreneur, R.id.rl_investors, R.id.rl_teachter})
    public void onClick(View view) {
        Intent intent = new Intent(PersonalCenterApplyRoleCategory.this, PersonalCenterApplyRoleCategorySuccess.class);
        switch (view.getId()) {
            case R.id.rl_entrepreneur:
                intent.putExtra("role_type", ROLE_TYPE_ENTREPRENEUR);
                intent.putExtra("title_role", tvEntrepreneur.getText().toString());
                break;
            case R.id.rl_investors:
                intent.putExtra("role_type", ROLE_TYPE_INVESTORS);
                intent.putExtra("title_role", tvInvestors.getText().toString());
                break;
            case R.id.rl_teachter:
                intent.putExtra("role_type", ROLE_TYPE_TEACHTER);
                intent.putExtra("title_role", tvTeachter.getText().toString());
                break;
            default:
                break;
        }
        // The Intent is started after the switch in every branch; the default branch adds no
        // extras.
        startActivity(intent);
    }
}
