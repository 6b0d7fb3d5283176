/*
 * Shown after a role is chosen: it titles the screen with the role label from the launching Intent
 * and shows a fixed settlement explanation. The "perfect" action reads "role_type" again to open
 * the entrepreneur, investors or expert step-one screen. The "next" action opens the personal
 * center instead.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

/**
 * 选择角色类型后，显示咨询费结算说明
 */
public class PersonalCenterApplyRoleCategorySuccess extends BaseActivity {

    @Bind(R.id.tv_intro_perfect)
    TextView tvIntroPerfect;
    @Bind(R.id.tv_intro_next)
    TextView tvIntroNext;
    @Bind(R.id.tv_tip_title)
    TextView tvTitle;
    @Bind(R.id.tv_tip_content)
    TextView tvContent;

    @Override
    public void setView() {
        setContentView(R.layout.personal_center_apply_role_category_success);
        //注册绑定
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // "title_role" is the label text of the row tapped on the category screen.
        setMyTitle(this.getIntent().getStringExtra("title_role").toString());
    }

    @Override
    public void startInvoke() {
        tvTitle.setText("咨询费结算说明：");
        // Display text only; nothing here computes these figures. As the text describes, an income
        // of 1000 with a deposit of 200 gives (1000 - 200) x 80% = 640 withdrawable.
        tvContent.setText("1.当投资人向创业者提供咨询服务后，必须完成最后一个环节，即给创业者咨询的项目进行打分，系统将完成咨询费的结算。\n2.结算方法如下：\n" +
                "         第一，你获得的咨询费目前将和示例公司三七分成，您得70%，计入我的收入。 \n" +
                "         第二，您的最终可提现金额=（我的收入-押金）x 80%（根据中国税务局的规定，提现时须代扣代缴个人所得税20%）");
        switch (getIntent().getIntExtra("role_type", 0)) {
            case PersonalCenterApplyRoleCategory.ROLE_TYPE_ENTREPRENEUR:
                break;
            case PersonalCenterApplyRoleCategory.ROLE_TYPE_INVESTORS:
                break;
            case PersonalCenterApplyRoleCategory.ROLE_TYPE_TEACHTER:
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_intro_perfect, R.id.tv_intro_next})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_intro_perfect:
                // A missing "role_type" reads as 0, which matches no role constant and falls to
                // the default branch. The values 1, 2 and 3 map to the entrepreneur, investors and
                // expert step-one screens.
                switch (getIntent().getIntExtra("role_type", 0)) {
                    case PersonalCenterApplyRoleCategory.ROLE_TYPE_ENTREPRENEUR:
                        intent.setClass(PersonalCenterApplyRoleCategorySuccess.this, PersonalCenterApplyRoleEntrepreneurStepOne.class);
                        startActivity(intent);
                        break;
                    case PersonalCenterApplyRoleCategory.ROLE_TYPE_INVESTORS:
                        intent.setClass(PersonalCenterApplyRoleCategorySuccess.this, PersonalCenterApplyRoleInvestorsStepOne.class);
                        startActivity(intent);
                        break;
                    case PersonalCenterApplyRoleCategory.ROLE_TYPE_TEACHTER:
                        intent.setClass(PersonalCenterApplyRoleCategorySuccess.this, PersonalCenterApplyRoleExpertStepOne.class);
                        startActivity(intent);
                        break;
                    default:
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.tv_intro_next:
                // The continue action ignores role_type and opens the personal center with a new
                // Intent, leaving the shared one unused.
                Intent intentContinueComplete = new Intent(PersonalCenterApplyRoleCategorySuccess.this, PersonalCenterActivity.class);
                startActivity(intentContinueComplete);
                break;
            default:
                startActivity(intent);
                break;
        }
    }
}
