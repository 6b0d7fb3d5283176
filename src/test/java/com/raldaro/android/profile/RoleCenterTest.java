/*
 * Drives the expert, investor and founder account screens through the helpers of ProfileTestCase.
 * Each test builds a role user, opens its center from the personal center and checks the values
 * the screen shows. It then walks each editor and checks both the screen and the user's profile
 * after saving. Dictionary fields are stored as codes and shown as captions; in this data 101 互联网,
 * 102 智能硬件, 103 企业服务, 301 金融, 401 法律, 402 财务, 403 融资, 601 种子轮, 602 天使轮, 603 A轮 and 604 B轮. Refused
 * input is expected to leave the editor on top and the profile value unchanged.
 */
package com.raldaro.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.EditPriceActivity;
import com.raldaro.android.ui.personalcenter.FounderAccountActivity;
import com.raldaro.android.ui.personalcenter.InvestorAccountActivity;
import com.raldaro.android.ui.personalcenter.InvestorInvestmentScopeActivity;
import com.raldaro.android.ui.personalcenter.SetBindInfoActivity;
import com.raldaro.android.ui.personalcenter.TutorAccountActivity;
import com.raldaro.android.ui.personalcenter.TutorChooseIndustryActivity;
import com.raldaro.android.ui.personalcenter.TutorSelfIntroductionActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The expert, investor and founder centers and their editors. */
public class RoleCenterTest extends ProfileTestCase {

    @Test
    public void expertCenterEditsCompanyIntroductionAndPrice() {
        Store.User u = expert("13800138200");
        // photoUuid names a stored red picture, so expectImage has a colour to compare the avatar
        // against.
        u.photoUuid = picture(u, "uheader", RED).uuid;
        openCenter(u, R.id.tv_totur_center, TutorAccountActivity.class);
        expectText(R.id.tv_fname, "李四");
        expectText(R.id.tv_tutor_company, "示例律所");
        expectText(R.id.tv_fhangye, "互联网,企业服务");
        expectText(R.id.tv_fzhuanye, "法律,财务");
        // The fee is shown in whole yuan, rounded from the stored rate: 2.5 shows as 3 here, and
        // 4.5 shows as 5 at the end of this test.
        expectText(R.id.tv_tutor_fee, "3元/分钟");
        expectImage(R.id.iv_fhead, RED);

        // 公司名称: 先填上现在的, 清空不能保存
        host.click(R.id.tv_tutor_company);
        host.waitFor(SetBindInfoActivity.class);
        expectText(R.id.et_input_content, "示例律所");
        // cancle_input_iv clears the field. Saving an empty name must then keep
        // SetBindInfoActivity on top and leave company_comment at its old value.
        host.click(R.id.cancle_input_iv);
        host.menu(R.id.menu_action_save);
        host.top(SetBindInfoActivity.class);
        assertEquals("示例律所", u.profile.get("company_comment"));
        host.type(R.id.et_input_content, "新华律师事务所");
        host.menu(R.id.menu_action_save);
        host.waitFor(TutorAccountActivity.class);
        expectText(R.id.tv_tutor_company, "新华律师事务所");
        assertEquals("新华律师事务所", u.profile.get("company_comment"));

        // 自我简介和 140 字计数
        host.click(R.id.tv_fjianjie);
        host.waitFor(TutorSelfIntroductionActivity.class);
        expectText(R.id.tutor_introducation, "十年律师经验，专注创业公司");
        // The tip counts down from 140. The 13 characters of the current text leave 127, and the
        // 11 characters of the new text leave 129. An empty field switches to the "最多可输140字！"
        // wording instead.
        expectText(R.id.tutor_introducation_tips, "还可输入127字！");
        host.type(R.id.tutor_introducation, "");
        expectText(R.id.tutor_introducation_tips, "最多可输140字！");
        assertEquals("自我简介不能为空", toastOfMenu(R.id.menu_action_save));
        host.type(R.id.tutor_introducation, "擅长股权设计与融资协议");
        expectText(R.id.tutor_introducation_tips, "还可输入129字！");
        host.menu(R.id.menu_action_save);
        host.waitFor(TutorAccountActivity.class);
        assertEquals("擅长股权设计与融资协议", u.profile.get("introduction"));

        // 收费价格: 从预咨询取现在的单价
        host.click(R.id.tv_tutor_fee);
        host.waitFor(EditPriceActivity.class);
        expectText(R.id.et_edit_price, "2.5");
        host.type(R.id.et_edit_price, "");
        host.click(R.id.title_right_tv);
        assertEquals("收费价格不能为空！", host.toast());
        // A price with three decimal places is refused, while 4.5 is accepted and stored exactly
        // as typed.
        host.type(R.id.et_edit_price, "4.555");
        host.click(R.id.title_right_tv);
        assertEquals("请填写正确的价格！", host.toast());
        host.type(R.id.et_edit_price, "4.5");
        host.click(R.id.title_right_tv);
        host.waitFor(TutorAccountActivity.class);
        assertEquals("4.5", u.profile.get("charge_rate"));
        expectText(R.id.tv_tutor_fee, "5元/分钟");
    }

    @Test
    public void expertCenterChangesAvatarIndustriesAndFields() {
        Store.User u = expert("13800138201");
        u.photoUuid = picture(u, "uheader", RED).uuid;
        openCenter(u, R.id.tv_totur_center, TutorAccountActivity.class);
        host.click(R.id.iv_fhead);
        // pickImage answers the gallery with a blue file and waits for the upload dialog to close.
        // The avatar must then show blue, and photoUuid must name a picture of type "uheader".
        pickImage("head", BLUE);
        expectToast("上传成功");
        expectImage(R.id.iv_fhead, BLUE);
        assertEquals("uheader", server.store().pictures.get(u.photoUuid).type);

        host.click(R.id.tv_fhangye);
        // The taps are given in any order. The stored list and the caption both follow dictionary
        // order, here ascending codes, so 金融 (301) comes after 智能硬件 (102). The earlier 101 and 103
        // are no longer in the list.
        choose("金融", "智能硬件");
        host.waitFor(TutorAccountActivity.class);
        expectText(R.id.tv_fhangye, "智能硬件,金融");
        assertEquals(Arrays.asList("102", "301"), u.profile.get("industry"));
        host.click(R.id.tv_fzhuanye);
        choose("融资");
        expectText(R.id.tv_fzhuanye, "融资");
        assertEquals(Arrays.asList("403"), u.profile.get("professional"));
        // 什么也不选: 服务器不收
        host.click(R.id.tv_fzhuanye);
        choose();
        expectToast("请至少选择一项");
        // The refused empty choice leaves the last saved list, 403, in place.
        assertEquals(Arrays.asList("403"), u.profile.get("professional"));
    }

    @Test
    public void investorCenterEditsItemsStagesRangeAndFee() {
        Store.User u = investor("13800138202");
        openCenter(u, R.id.tv_investor_center, InvestorAccountActivity.class);
        expectText(R.id.tv_fname, "王五");
        expectText(R.id.tv_tutor_company, "示例资本");
        expectText(R.id.tv_fanwei, "50-300万");
        // With a single item the caption ends in a space. Several items are joined by commas with
        // no space, as checked after the next choice.
        expectText(R.id.tv_fzhuanye, "互联网 ");
        expectText(R.id.tv_jieduan, "天使轮");
        expectText(R.id.tv_tutor_fee, "6元/分钟");

        host.click(R.id.tv_fzhuanye);
        choose("企业服务", "金融");
        expectText(R.id.tv_fzhuanye, "企业服务,金融");
        assertEquals(Arrays.asList("103", "301"), u.profile.get("invest_item"));
        host.click(R.id.tv_jieduan);
        choose("A轮", "B轮");
        expectText(R.id.tv_jieduan, "A轮,B轮");
        assertEquals(Arrays.asList("603", "604"), u.profile.get("invest_stage"));

        host.click(R.id.tv_fanwei);
        host.waitFor(InvestorInvestmentScopeActivity.class);
        expectText(R.id.et_start_money, "50");
        expectText(R.id.et_end_money, "300");
        // Each bound is checked for emptiness on save, the minimum first, and the toast names the
        // bound that is empty.
        host.type(R.id.et_start_money, "");
        assertEquals("请输入最低投资!", toastOfMenu(R.id.menu_action_save));
        host.type(R.id.et_start_money, "80");
        host.type(R.id.et_end_money, "");
        assertEquals("请输入最高投资!", toastOfMenu(R.id.menu_action_save));
        // 不是数字: 服务器不收, 也不说保存成功
        host.type(R.id.et_end_money, ".");
        host.menu(R.id.menu_action_save);
        expectToast("投资金额格式错误");
        assertFalse(ShadowToast.showedToast("保存成功"));
        host.top(InvestorInvestmentScopeActivity.class);
        assertEquals("300", u.profile.get("max_invest"));
        host.type(R.id.et_end_money, "500");
        host.menu(R.id.menu_action_save);
        host.waitFor(InvestorAccountActivity.class);
        assertEquals("80", u.profile.get("min_invest"));
        assertEquals("500", u.profile.get("max_invest"));
        // 重新读资料: 范围和所有投资阶段
        expectText(R.id.tv_fanwei, "80-500万");
        expectText(R.id.tv_jieduan, "A轮,B轮");

        host.click(R.id.tv_tutor_fee);
        host.waitFor(EditPriceActivity.class);
        // The investor's rate is a whole number, so the shown fee equals it with no rounding: 6
        // here and 8 after the edit.
        expectText(R.id.et_edit_price, "6");
        host.type(R.id.et_edit_price, "8");
        host.click(R.id.title_right_tv);
        host.waitFor(InvestorAccountActivity.class);
        assertEquals("8", u.profile.get("charge_rate"));
        expectText(R.id.tv_tutor_fee, "8元/分钟");
    }

    @Test
    public void founderCenterEditsProjectStageAndAvatar() {
        Store.User u = founder("13800138203");
        openCenter(u, R.id.tv_founder_center, FounderAccountActivity.class);
        expectText(R.id.tv_fname, "赵六");
        // The industry caption is checked only by its end, so any prefix before 互联网 passes.
        assertTrue(host.text(R.id.tv_fhangye).endsWith("互联网"));
        expectText(R.id.tv_fzhuanye, "种子轮");
        expectText(R.id.tv_project_name, "示例项目");
        expectText(R.id.tv_consult_score, "未收到评分");

        host.click(R.id.tv_project_name);
        host.waitFor(SetBindInfoActivity.class);
        expectText(R.id.et_input_content, "示例项目");
        host.click(R.id.cancle_input_iv);
        // An empty project name is refused with its own toast.
        assertEquals("项目名称不能为空", toastOfMenu(R.id.menu_action_save));
        host.type(R.id.et_input_content, "小店记账");
        host.menu(R.id.menu_action_save);
        host.waitFor(FounderAccountActivity.class);
        expectText(R.id.tv_project_name, "小店记账");
        assertEquals("小店记账", u.profile.get("project_name"));

        host.click(R.id.tv_fzhuanye);
        choose(); // 一个阶段也没选: 不保存
        // The picker stays open after the empty save, so the next choose call finds the same
        // screen already on top and reuses it.
        host.top(TutorChooseIndustryActivity.class);
        assertEquals("601", u.profile.get("stage"));
        choose("B轮");
        expectText(R.id.tv_fzhuanye, "B轮");
        assertEquals("604", u.profile.get("stage"));

        host.click(R.id.tv_project_content);
        host.waitFor(TutorSelfIntroductionActivity.class);
        // The founder's project text reuses the self-introduction editor, shown under the title
        // 项目简介.
        expectText(R.id.title, "项目简介");
        expectText(R.id.tutor_introducation, "一个帮助小店记账的应用");
        host.type(R.id.tutor_introducation, "帮助小店记账和进货");
        host.menu(R.id.menu_action_save);
        host.waitFor(FounderAccountActivity.class);
        assertEquals("帮助小店记账和进货", u.profile.get("project_comment"));

        // founder() sets no photoUuid, so after this upload photoUuid must name the new picture,
        // and that picture must be stored with type "uheader".
        host.click(R.id.iv_fhead);
        pickImage("head", BLUE);
        expectImage(R.id.iv_fhead, BLUE);
        assertEquals("uheader", server.store().pictures.get(u.photoUuid).type);
    }
}
