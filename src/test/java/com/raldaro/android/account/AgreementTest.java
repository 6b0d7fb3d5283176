package com.raldaro.android.account;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.AboutRaldaroActivity;
import com.raldaro.android.ui.personalcenter.LearnMoreActivity;

import org.junit.Test;

/**
 * The agreement texts, each type from the screen that opens it, from /license-if/license
 * (type 4, the registration agreement: RegisterTest).
 */
public class AgreementTest extends AccountTestCase {

    @Test
    public void showsEachAgreement() {
        openPersonalCenter(user("13600136000", "secret1"));
        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        host.click(R.id.tv_fee_detail);
        shows("支付说明", "base_lic");

        host.click(R.id.tv_ablout);
        host.waitFor(AboutRaldaroActivity.class);
        host.click(R.id.tv_to_servie_protocol);
        shows("服务协议", "base_lic");
        host.click(R.id.tv_to_expert_protocol);
        shows("专家协议", "expert_lic");
    }
}
