/*
 * Checks what the personal center shows for a user: name, answer number, balance and income from
 * the bills, the role's entry, the reminder an investor gets for unscored consultations, and the
 * confirmed call to customer service. openCenter opens the screen for a user seeded in the store,
 * and the consult helper writes consultation rows directly into the store.
 */
package com.raldaro.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.MyAccountActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.android.ui.personalcenter.TutorAccountActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

public class PersonalCenterTest extends WalletTestCase {

    @Test
    public void showsUserFiguresAndTheEntryOfTheRole() {
        Store.User u = user("13900000001", "secret1");
        u.nickName = "老王";
        u.customerType = "expert";
        server.store().addBalanceBill(u, "充值", new BigDecimal("80"));
        server.store().addBalanceBill(u, "咨询费", new BigDecimal("-12.5"));
        server.store().addIncomeBill(u, "1", new BigDecimal("35"));
        PersonalCenterActivity center = openCenter(u);

        assertEquals("老王", host.text(R.id.tv_name));
        assertEquals("接听号码13900000001", host.text(R.id.tv_phone));
        // The balance is the sum of its bills, 80 − 12.5 = 67.50; income is the single 35 bill.
        assertEquals("67.50元", host.text(R.id.tv_my_balance));
        assertEquals("35.00元", host.text(R.id.tv_my_income));
        // An expert sees only the tutor entry. The apply entry is INVISIBLE, keeping its space,
        // not GONE.
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_totur_center).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.tv_investor_center).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.tv_founder_center).getVisibility());
        assertEquals(View.INVISIBLE, center.findViewById(R.id.tv_apply_member).getVisibility());
        // an expert gets no reminder of unscored consultations
        assertNull(host.dialog());
        host.click(R.id.tv_totur_center);
        host.waitFor(TutorAccountActivity.class);
    }

    @Test
    public void withoutRoleOnlyAccountAndApplyEntriesShow() {
        PersonalCenterActivity center = openCenter(user("13900000002", "secret1"));

        assertEquals(View.GONE, center.findViewById(R.id.tv_totur_center).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.tv_investor_center).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.tv_founder_center).getVisibility());
        // Without a role, all three role entries are GONE and only the apply entry shows.
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_apply_member).getVisibility());
        host.click(R.id.tv_personal_center);
        host.waitFor(MyAccountActivity.class);
    }

    @Test
    public void investorIsRemindedOfTheConsultationsNotYetScored() {
        Store.User investor = user("13900000003", "secret1");
        investor.customerType = "investor";
        Store.User other = user("13900000004", "secret1");
        // rows as the consultation module writes them: who was consulted, and the scoring state
        consult(investor, "0", null);
        consult(investor, "0", "");
        consult(investor, "1", "86");
        consult(other, "0", null);
        PersonalCenterActivity center = openCenter(investor);

        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_investor_center).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_score_count).getVisibility());
        assertEquals("2", host.text(R.id.tv_score_count));
        // The reminder dialog repeats the count of 2.
        assertEquals("您有2个咨询还未给创业者项目评分，是否现在去评分？", host.text(R.id.dialog_one_title_tv));
        host.click(R.id.dialog_one_positive_btn);
        assertNull(host.dialog());
    }

    @Test
    public void customerServiceIsCalledOnlyWhenConfirmed() {
        openCenter(user("13900000005", "secret1"));

        host.click(R.id.tv_customer_service);
        assertEquals("呼叫：4000000000", host.text(R.id.dialog_two_title_tv));
        // The neutral button closes the dialog and sends no outside intent.
        host.click(R.id.dialog_two_neutral_btn);
        assertNull(host.dialog());
        assertTrue(host.external.isEmpty());

        host.click(R.id.tv_customer_service);
        host.click(R.id.dialog_two_positive_btn);
        assertNull(host.dialog());
        // The positive button sends exactly one ACTION_CALL intent to the number shown.
        assertEquals(1, host.external.size());
        Intent call = host.external.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /**
     * Writes a consultation row keyed by the consulted user's customer id, with a fixed fund_cid
     * of "999" and the given scoring state.
     */
    private void consult(Store.User consulted, String ifComment, String score) {
        Map<String, Object> row = server.store().insert("consults");
        row.put("consult_cid", consulted.customerId);
        row.put("fund_cid", "999");
        row.put("if_comment", ifComment);
        row.put("score", score);
    }
}
