/*
 * Walks each role application (expert, investor, founder) from the personal center, through the
 * category list and fee explanation to step one, then step two with its two photos, and on to the
 * role's center. Step one checks its fields in order, one toast per missing field, and sends
 * nothing. Step two's submit is where the stub server stores the profile and pictures, and where
 * it may refuse values step one let through. The investor test then adds a payout bank card over
 * three screens, whose checks run on each screen before the server sees the card.
 */
package com.raldaro.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.InvestorAccountActivity;
import com.raldaro.android.ui.personalcenter.MyBankCardActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleAddBankCard;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleBankCardCode;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleBankCardType;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleCategory;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleCategorySuccess;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleChareAndBankCard;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleEntrepreneurStepOne;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleEntrepreneurStepTwo;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleExpertStepOne;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleExpertStepTwo;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleInvestorsStepOne;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleInvestorsStepTwo;
import com.raldaro.android.ui.personalcenter.TutorAccountActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Applying for a role, and the payout bank card added at its end. */
public class ApplyRoleTest extends ProfileTestCase {

    /** From the personal center through the role list and the fee explanation to a step-one screen. */
    private void startApplication(Store.User u, int row, Class<?> stepOne) {
        // Each row id picks a role on the category screen, and stepOne names the first form that
        // row leads to.
        openPersonalCenter(u);
        host.click(R.id.tv_apply_role);
        host.waitFor(PersonalCenterApplyRoleCategory.class);
        host.click(row);
        host.waitFor(PersonalCenterApplyRoleCategorySuccess.class);
        host.click(R.id.tv_intro_perfect);
        // asSubclass turns the Class into an Activity class for waitFor, and throws if a
        // non-activity class is passed.
        host.waitFor(stepOne.asSubclass(android.app.Activity.class));
    }

    /**
     * Fills every expert step-one field with valid values except the price, which the caller
     * passes in, so a caller can give a price the server will refuse.
     */
    private void fillExpertStepOne(String price) {
        host.type(R.id.et_fname, "张三");
        host.type(R.id.ed_company_intro, "示例公司");
        host.click(R.id.tv_expert_indestry);
        choose("互联网", "智能硬件");
        host.click(R.id.tv_expert_pro);
        choose("法律", "融资");
        host.type(R.id.et_expert_price, price);
        host.type(R.id.etFinfo, "十年创业辅导经验，擅长法律咨询");
    }

    private void uploadIdAndCert() {
        // The ID card is picked as RED and the certificate as BLUE.
        host.click(R.id.iv_icard_img);
        pickImage("idcard", RED);
        host.click(R.id.iv_icard_book_img);
        pickImage("cert", BLUE);
    }

    /**
     * Joins the types of the user's stored pictures with single spaces, in the order the store's
     * map yields them. trim drops the trailing space, and a user with no pictures gives an empty
     * string.
     */
    private static String typesOf(Store store, Store.User u) {
        StringBuilder sb = new StringBuilder();
        for (Store.Picture p : store.pictures.values()) {
            if (p.owner.equals(u.phone)) {
                sb.append(p.type).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void expertAppliesAndGetsTheExpertCenter() {
        Store.User u = user("13800138100", "secret1");
        startApplication(u, R.id.rl_teachter, PersonalCenterApplyRoleExpertStepOne.class);
        // The head photo is uploaded by its own click before step one's fields are filled, and it
        // shows at once along with a toast.
        host.click(R.id.iv_add_head);
        pickImage("head", BLUE);
        expectToast("上传成功");
        expectImage(R.id.civ_head_view, BLUE);
        fillExpertStepOne("3");
        // The picked industries show joined by a comma, in the order they were picked.
        expectText(R.id.tv_expert_indestry, "互联网,智能硬件");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleExpertStepTwo.class);
        uploadIdAndCert();
        expectText(R.id.tv_icard_book_img, "资质材料（点击可更换）");
        // Submitting step two makes the user an expert and stores the profile. The next screen
        // explains the fee and offers to add a bank card.
        host.menu(R.id.menu_action_submit);
        host.waitFor(PersonalCenterApplyRoleChareAndBankCard.class);

        assertEquals("expert", u.customerType);
        assertEquals("张三", u.profile.get("real_name"));
        // Choices are stored as lists of codes: 互联网 and 智能硬件 as 101 and 102, and 法律 and 融资 as 401
        // and 403.
        assertEquals(Arrays.asList("101", "102"), u.profile.get("industry"));
        assertEquals(Arrays.asList("401", "403"), u.profile.get("professional"));
        assertEquals("示例公司", u.profile.get("company_comment"));
        assertEquals("十年创业辅导经验，擅长法律咨询", u.profile.get("introduction"));
        assertEquals("3", u.profile.get("charge_rate"));
        // The head photo is stored as uheader, followed by the ID card and the certificate.
        assertEquals("uheader idcard cert", typesOf(server.store(), u));

        // Completing without a bank card still returns to the personal center, which now offers
        // the tutor center.
        host.menu(R.id.menu_action_complete);
        host.waitFor(PersonalCenterActivity.class);
        host.click(R.id.tv_totur_center);
        host.waitFor(TutorAccountActivity.class);
        expectText(R.id.tv_fname, "张三");
        expectText(R.id.tv_tutor_company, "示例公司");
        expectText(R.id.tv_fhangye, "互联网,智能硬件");
        expectText(R.id.tv_fzhuanye, "法律,融资");
        // A charge rate of 3 reads as 3元/分钟.
        expectText(R.id.tv_tutor_fee, "3元/分钟");
        expectImage(R.id.iv_fhead, BLUE);

        // 主页: 专家列表里有了他, 标着专家
        host.back();
        host.back();
        host.waitFor(MainActivity.class);
        expectText(R.id.expert_real_name_tv, "张三");
        expectText(R.id.main_exclusive_tv, "专家");
    }

    @Test
    public void investorAppliesThenAddsPayoutCard() {
        Store.User u = user("13800138101", "secret1");
        startApplication(u, R.id.rl_investors, PersonalCenterApplyRoleInvestorsStepOne.class);
        host.type(R.id.et_fname, "王五");
        host.type(R.id.ed_company_intro, "示例资本");
        host.click(R.id.iv_investors_field);
        choose("企业服务");
        host.click(R.id.tv_jieduan);
        choose("天使轮", "A轮");
        // A lower bound of 50 and an upper bound of 300 show later as 50-300万.
        host.type(R.id.et_start_money, "50");
        host.type(R.id.et_end_money, "300");
        host.type(R.id.ed_my_price, "6");
        host.type(R.id.et_finfo, "关注早期科技项目的投资人");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleInvestorsStepTwo.class);
        uploadIdAndCert();
        host.menu(R.id.menu_action_submit);
        host.waitFor(PersonalCenterApplyRoleChareAndBankCard.class);
        assertEquals("investor", u.customerType);
        // A single field choice is still stored as a list, and the two stages are stored as codes
        // 602 and 603.
        assertEquals(Arrays.asList("103"), u.profile.get("invest_item"));
        assertEquals(Arrays.asList("602", "603"), u.profile.get("invest_stage"));
        assertEquals("50", u.profile.get("min_invest"));
        assertEquals("300", u.profile.get("max_invest"));
        assertEquals("6", u.profile.get("charge_rate"));

        // 收款银行卡: 三步, 每步的检查
        host.click(R.id.tv_to_add_card);
        host.waitFor(PersonalCenterApplyRoleAddBankCard.class);
        // Each check here presses next with one field still missing or wrong, and the user stays
        // on this screen.
        assertEquals("请输入持卡人姓名！", toastOfMenu(R.id.menu_center_apply_role_title));
        host.type(R.id.et_card_people, "王五");
        assertEquals("请输入银行卡号！", toastOfMenu(R.id.menu_center_apply_role_title));
        host.type(R.id.et_card_number, "6222 0212 3456 7890");
        // The spaces make the number non-numeric, so the grouped form is refused here.
        assertEquals("银行卡号只能是数字！", toastOfMenu(R.id.menu_center_apply_role_title));
        // 全是数字但位数不够: 本页放行, 服务器不收
        host.type(R.id.et_card_number, "622202");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleBankCardType.class);
        assertEquals("请输入卡片类型！", toastOfMenu(R.id.menu_center_apply_role_title));
        host.type(R.id.et_card_type, "储蓄卡");
        assertEquals("请输入绑定手机号！", toastOfMenu(R.id.menu_center_apply_role_title));
        // A seven-digit phone is refused as badly formed, and the eleven-digit one below passes.
        host.type(R.id.et_card_phone, "1380013");
        assertEquals("手机号格式不正确！", toastOfMenu(R.id.menu_center_apply_role_title));
        host.type(R.id.et_card_phone, "13900139000");
        host.menu(R.id.menu_center_apply_role_title);
        // The server refuses the short card on the type screen's submit. The user stays on that
        // screen, and no card row is stored.
        expectToast("银行卡号格式错误");
        host.top(PersonalCenterApplyRoleBankCardType.class);
        List<Map<String, Object>> cards = server.store().table("bank_cards");
        assertEquals(0, cards.size());

        // The holder name typed earlier is still there, so only the number is retyped.
        host.back();
        host.waitFor(PersonalCenterApplyRoleAddBankCard.class);
        host.type(R.id.et_card_number, "6222021234567890");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleBankCardType.class);
        host.type(R.id.et_card_type, "储蓄卡");
        host.type(R.id.et_card_phone, "13900139000");
        host.menu(R.id.menu_center_apply_role_title);
        // The full-length card is stored with its holder, type and phone, and an SMS code is kept
        // under bankcard: followed by the phone.
        host.waitFor(PersonalCenterApplyRoleBankCardCode.class);
        assertEquals(1, cards.size());
        assertEquals("6222021234567890", cards.get(0).get("card_no"));
        assertEquals("王五", cards.get(0).get("card_user"));
        assertEquals("储蓄卡", cards.get(0).get("card_bank"));
        assertEquals("13900139000", cards.get(0).get("mobile"));
        assertTrue(server.store().smsCodes.containsKey("bankcard:13900139000"));

        // Pressing next on the code screen returns to the fee and card screen without any code
        // being typed.
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleChareAndBankCard.class);
        host.menu(R.id.menu_action_complete);
        host.waitFor(PersonalCenterActivity.class);
        host.click(R.id.tv_investor_center);
        host.waitFor(InvestorAccountActivity.class);
        expectText(R.id.tv_fname, "王五");
        expectText(R.id.tv_fanwei, "50-300万");
        expectText(R.id.tv_tutor_fee, "6元/分钟");
        host.click(R.id.tv_tutor_bankcard);
        host.waitFor(MyBankCardActivity.class);
        expectText(R.id.title, "我的银行卡");
    }

    @Test
    public void founderAppliesWithOneStage() {
        Store.User u = user("13800138102", "secret1");
        startApplication(u, R.id.rl_entrepreneur, PersonalCenterApplyRoleEntrepreneurStepOne.class);
        host.type(R.id.et_fname, "赵六");
        host.click(R.id.et_findustry);
        choose("互联网");
        host.click(R.id.tv_jieduan);
        // Picking two stages leaves only the last one, 天使轮, because a founder keeps a single
        // stage.
        choose("种子轮", "天使轮");
        expectText(R.id.tv_jieduan, "天使轮");
        host.type(R.id.tv_project_intro, "小店记账");
        host.type(R.id.et_finfo, "一个帮助小店记账和进货的应用");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleEntrepreneurStepTwo.class);
        uploadIdAndCert();
        host.menu(R.id.menu_action_submit);
        // A founder's submit goes straight back to the personal center, with no fee or bank card
        // screen.
        host.waitFor(PersonalCenterActivity.class);

        // A founder's type is stored as fund, the stage as the single code 602 rather than a list,
        // and the industry as a one-item list.
        assertEquals("fund", u.customerType);
        assertEquals(Arrays.asList("101"), u.profile.get("industry"));
        assertEquals("602", u.profile.get("stage"));
        assertEquals("小店记账", u.profile.get("project_name"));
        assertEquals("一个帮助小店记账和进货的应用", u.profile.get("project_comment"));
        expectText(R.id.tv_founder_center, "创业者中心");
    }

    @Test
    public void expertStepOneChecksEachFieldInOrder() {
        Store.User u = user("13800138103", "secret1");
        startApplication(u, R.id.rl_teachter, PersonalCenterApplyRoleExpertStepOne.class);
        // The same menu item acts as next on every step-one screen.
        int next = R.id.menu_center_apply_role_title;
        assertEquals("请填写真实名字！", toastOfMenu(next));
        // A name made only of spaces counts as empty.
        host.type(R.id.et_fname, "  ");
        assertEquals("请填写真实名字！", toastOfMenu(next));
        host.type(R.id.et_fname, "张三");
        assertEquals("公司简称不能为空", toastOfMenu(next));
        host.type(R.id.ed_company_intro, "示例公司");
        assertEquals("请选择行业！", toastOfMenu(next));
        host.click(R.id.tv_expert_indestry);
        choose("金融");
        assertEquals("请选择专业领域！", toastOfMenu(next));
        host.click(R.id.tv_expert_pro);
        choose("财务");
        assertEquals("收费单价不能为空！", toastOfMenu(next));
        host.type(R.id.et_expert_price, "2");
        assertEquals("自我简介不能为空!！", toastOfMenu(next));
        // Nine characters are refused and ten accepted, since ten is the minimum for the
        // introduction.
        host.type(R.id.etFinfo, "九个字的自我简介啊");
        assertEquals("自我简介至少输入10个字!", toastOfMenu(next));
        host.type(R.id.etFinfo, "十个字的自我简介啊啊");
        host.menu(next);
        host.waitFor(PersonalCenterApplyRoleExpertStepTwo.class);
        // Passing step one alone stores nothing on the server, so the type is still empty.
        assertEquals("", u.customerType);
    }

    @Test
    public void investorStepOneChecksEachFieldAndTheServerRefusesAnInvertedRange() {
        Store.User u = user("13800138106", "secret1");
        startApplication(u, R.id.rl_investors, PersonalCenterApplyRoleInvestorsStepOne.class);
        int next = R.id.menu_center_apply_role_title;
        assertEquals("真实姓名不能为空!", toastOfMenu(next));
        host.type(R.id.et_fname, "王五");
        assertEquals("公司简介不能为空!", toastOfMenu(next));
        host.type(R.id.ed_company_intro, "示例资本");
        assertEquals("投资领域不能为空!", toastOfMenu(next));
        host.click(R.id.iv_investors_field);
        choose("互联网");
        assertEquals("投资阶段不能为空!", toastOfMenu(next));
        host.click(R.id.tv_jieduan);
        choose("A轮");
        assertEquals("投资金额不能为空!", toastOfMenu(next));
        // A lower bound alone still gives the same toast, because both bounds must be filled.
        host.type(R.id.et_start_money, "300");
        assertEquals("投资金额不能为空!", toastOfMenu(next));
        // A range of 300 to 50 passes step one, since only the server checks the order of the
        // bounds.
        host.type(R.id.et_end_money, "50");
        assertEquals("收费单价不能为空!", toastOfMenu(next));
        host.type(R.id.ed_my_price, "6");
        assertEquals("自我简介不能为空!", toastOfMenu(next));
        host.type(R.id.et_finfo, "九个字的自我简介啊");
        assertEquals("自我简介至少输入10个字!", toastOfMenu(next));
        host.type(R.id.et_finfo, "十个字的自我简介啊啊");
        host.menu(next);
        host.waitFor(PersonalCenterApplyRoleInvestorsStepTwo.class);
        // 最低投资高于最高投资: 服务器不收, 还不是投资人
        uploadIdAndCert();
        host.menu(R.id.menu_action_submit);
        // The server's refusal keeps the user on step two, and the user gets no investor type.
        expectToast("最低投资不能高于最高投资");
        host.top(PersonalCenterApplyRoleInvestorsStepTwo.class);
        assertEquals("", u.customerType);
    }

    @Test
    public void founderStepOneChecksEachFieldInOrder() {
        Store.User u = user("13800138107", "secret1");
        startApplication(u, R.id.rl_entrepreneur, PersonalCenterApplyRoleEntrepreneurStepOne.class);
        int next = R.id.menu_center_apply_role_title;
        assertEquals("请输入真实名称！", toastOfMenu(next));
        host.type(R.id.et_fname, "赵六");
        assertEquals("请选择行业！", toastOfMenu(next));
        host.click(R.id.et_findustry);
        choose("互联网");
        assertEquals("请选择投资阶段*！", toastOfMenu(next));
        host.click(R.id.tv_jieduan);
        choose("种子轮");
        assertEquals("请输入项目名称！", toastOfMenu(next));
        host.type(R.id.tv_project_intro, "小店记账");
        assertEquals("项目简介不能为空!", toastOfMenu(next));
        host.type(R.id.et_finfo, "九个字的项目简介啊");
        assertEquals("项目简介至少输入10个字!", toastOfMenu(next));
        host.type(R.id.et_finfo, "十个字的项目简介啊啊");
        host.menu(next);
        host.waitFor(PersonalCenterApplyRoleEntrepreneurStepTwo.class);
        assertEquals("", u.customerType);
    }

    @Test
    public void choicesOfAnEarlierVisitDoNotCount() {
        Store.User u = user("13800138104", "secret1");
        startApplication(u, R.id.rl_entrepreneur, PersonalCenterApplyRoleEntrepreneurStepOne.class);
        host.click(R.id.et_findustry);
        choose("互联网");
        // Leaving step one and coming back clears the earlier industry choice, so the same toast
        // as before any choice appears.
        host.back();
        host.waitFor(PersonalCenterApplyRoleCategorySuccess.class);
        host.click(R.id.tv_intro_perfect);
        host.waitFor(PersonalCenterApplyRoleEntrepreneurStepOne.class);
        host.type(R.id.et_fname, "赵六");
        assertEquals("请选择行业！", toastOfMenu(R.id.menu_center_apply_role_title));

        // 投资者: 上次选的投资领域也不算
        host.back();
        host.waitFor(PersonalCenterApplyRoleCategorySuccess.class);
        host.back();
        host.waitFor(PersonalCenterApplyRoleCategory.class);
        host.click(R.id.rl_investors);
        host.waitFor(PersonalCenterApplyRoleCategorySuccess.class);
        host.click(R.id.tv_intro_perfect);
        host.waitFor(PersonalCenterApplyRoleInvestorsStepOne.class);
        // The investor form likewise forgets its field choice after going back.
        host.click(R.id.iv_investors_field);
        choose("互联网");
        host.back();
        host.waitFor(PersonalCenterApplyRoleCategorySuccess.class);
        host.click(R.id.tv_intro_perfect);
        host.waitFor(PersonalCenterApplyRoleInvestorsStepOne.class);
        host.type(R.id.et_fname, "王五");
        host.type(R.id.ed_company_intro, "示例资本");
        assertEquals("投资领域不能为空!", toastOfMenu(R.id.menu_center_apply_role_title));
    }

    @Test
    public void stepTwoNeedsBothPhotosAndAFeeTheServerTakes() {
        Store.User u = user("13800138105", "secret1");
        startApplication(u, R.id.rl_teachter, PersonalCenterApplyRoleExpertStepOne.class);
        // 三元 is not a number, but it passes step one, which only checks that a price is there.
        fillExpertStepOne("三元");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleExpertStepTwo.class);
        // Each photo is checked in turn before the submit goes through.
        assertEquals("请上传身份证照片！", toastOfMenu(R.id.menu_action_submit));
        host.click(R.id.iv_icard_img);
        pickImage("idcard", RED);
        assertEquals("请上传资质材料！", toastOfMenu(R.id.menu_action_submit));
        host.click(R.id.iv_icard_book_img);
        pickImage("cert", BLUE);
        host.menu(R.id.menu_action_submit);
        // 资料已收下, 收费单价不是数字: 留在本页
        expectToast("收费单价格式错误");
        assertEquals("expert", u.customerType);
        assertFalse(u.profile.containsKey("charge_rate"));
        host.top(PersonalCenterApplyRoleExpertStepTwo.class);

        host.back();
        host.waitFor(PersonalCenterApplyRoleExpertStepOne.class);
        // Back on step one the other fields are kept, so only the price changes, and a decimal
        // price such as 3.5 is accepted.
        host.type(R.id.et_expert_price, "3.5");
        host.menu(R.id.menu_center_apply_role_title);
        host.waitFor(PersonalCenterApplyRoleExpertStepTwo.class);
        // Step two still holds the certificate uploaded before, so submitting needs no new photos.
        expectText(R.id.tv_icard_book_img, "资质材料（点击可更换）");
        host.menu(R.id.menu_action_submit);
        host.waitFor(PersonalCenterApplyRoleChareAndBankCard.class);
        assertEquals("3.5", u.profile.get("charge_rate"));
        // The resubmitted profile has both the new rate and the name.
        assertEquals("张三", u.profile.get("real_name"));
    }
}
