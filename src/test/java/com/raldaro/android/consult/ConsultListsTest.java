/*
 * Checks the three consult pages of the main screen, reached through page(), with users stored on
 * the stub server before the founder signs in. The expert page is tested for paging, sorting by
 * price, filtering by field through the drop-down window and searching by name; the investor page
 * for field filtering and for how a name search interacts with that filter and with refresh; the
 * founder page for ranking by received project scores. Rows are read with rows(), so header and
 * footer views never appear in the joined strings.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.main.fragment.FounderFragment;
import com.raldaro.android.ui.main.fragment.InvestorFragment;
import com.raldaro.android.ui.main.fragment.TutorFragment;
import com.raldaro.stub.server.Store;
import com.raldaro.widget.xllist.XListView;

import org.junit.Test;

import java.util.Arrays;

/** The investor, expert and founder pages of the main screen. */
public class ConsultListsTest extends ConsultTestCase {

    @Test
    public void expertsPageLoadMoreSortFilterAndSearch() {
        // Expert i gets rate i, so higher numbers are dearer; odd i get professional 401 and even
        // i get 502, which the field filter later splits on.
        for (int i = 1; i <= 12; i++) {
            expert("139000000" + (10 + i), String.format("专家%02d", i), String.valueOf(i), "1")
                    .profile.put("professional", Arrays.asList(i % 2 == 1 ? "401" : "502"));
        }
        MainActivity main = startSignedIn(founder("13800000001", "李创业", "601"));
        TutorFragment page = page(main, 1, TutorFragment.class);
        XListView list = (XListView) in(page, R.id.lv_tutor_list);
        // Ten a page, dearest first.
        assertEquals("专家12|专家11|专家10|专家09|专家08|专家07|专家06|专家05|专家04|专家03", rows(list, R.id.expert_real_name_tv));
        // Clicking the load-more footer fetches the second page with the last two experts; the
        // count drops the header and footer rows, 14 − 2 = 12.
        in(page, R.id.xlistview_footer_content).performClick();
        host.settle();
        assertEquals(12, list.getAdapter().getCount() - 2);
        assertTrue(rows(list, R.id.expert_real_name_tv).endsWith("专家03|专家02|专家01"));

        // A filter starts again from the first page.
        in(page, R.id.tv_all_search).performClick();
        host.settle();
        // tapText lays out the popup's lists before searching them, so the field label must have
        // arrived after the settle; the result is only the odd experts, listed from the top again
        // rather than appended to the twelve.
        tapText(popup().getContentView(), "法律");
        popup().getContentView().findViewById(R.id.consult_search_ok).performClick();
        host.settle();
        assertEquals("专家11|专家09|专家07|专家05|专家03|专家01", rows(list, R.id.expert_real_name_tv));

        // The price tab switches to cheapest first within the same filter.
        in(page, R.id.tv_price_search).performClick();
        host.settle();
        assertEquals("专家01|专家03|专家05|专家07|专家09|专家11", rows(list, R.id.expert_real_name_tv));
        // With six matches on one page, loading more and then refreshing must still leave exactly
        // six rows.
        in(page, R.id.xlistview_footer_content).performClick();
        host.settle();
        list.autoRefresh();
        host.settle();
        assertEquals(6, list.getAdapter().getCount() - 2);

        search(main, "专家05");
        assertEquals("专家05", rows(list, R.id.expert_real_name_tv));
    }

    @Test
    public void investorsPageFilterByFieldAndSearchByName() {
        investor("13900000001", "张投资", "3", "1", "101");
        investor("13900000002", "李投资", "2", "3", "201");
        investor("13900000003", "张二投资", "1", "1", "201");
        MainActivity main = startSignedIn(founder("13800000001", "李创业", "601"));
        InvestorFragment page = page(main, 0, InvestorFragment.class);
        ListView list = (ListView) in(page, R.id.lv_tutor_list);
        // Rows keep the order the investors were stored in; the head list below counts each of the
        // three.
        assertEquals("张投资|李投资|张二投资", rows(list, R.id.expert_real_name_tv));
        assertEquals(3, ((ListView) in(page, R.id.expert_head_lv)).getCount());
        assertEquals("互联网 |医疗健康 |医疗健康 ", rows(list, R.id.expert_specialty_tv));
        assertEquals("在线|离线|在线", rows(list, R.id.expert_state_tv));
        // confirmed before the fields arrive: nothing is filtered
        in(page, R.id.tv_all_search).performClick();
        popup().getContentView().findViewById(R.id.consult_search_ok).performClick();
        host.settle();
        assertEquals("张投资|李投资|张二投资", rows(list, R.id.expert_real_name_tv));

        in(page, R.id.tv_all_search).performClick();
        host.settle();
        // With the fields loaded, 医疗健康 keeps the two investors stored with item 201.
        tapText(popup().getContentView(), "医疗健康");
        popup().getContentView().findViewById(R.id.consult_search_ok).performClick();
        host.settle();
        assertEquals("李投资|张二投资", rows(list, R.id.expert_real_name_tv));

        // The name is kept: a refresh still lists only the names found.
        search(main, "张");
        // 张投资 was stored with item 101 and filtered out above, so the name search is expected to
        // replace the field filter rather than combine with it.
        assertEquals("张投资|张二投资", rows(list, R.id.expert_real_name_tv));
        ((XListView) list).autoRefresh();
        host.settle();
        assertEquals("张投资|张二投资", rows(list, R.id.expert_real_name_tv));
    }

    @Test
    public void foundersRankedByTheirProjectsScore() {
        Store.User a = founder("13700000001", "甲创业", "603");
        Store.User b = founder("13700000002", "乙创业", "601");
        founder("13700000003", "丙创业", "602");
        Store.User scorer = money(investor("13900000001", "王投资", "2", "1", "101"), "10");
        scorer.level = 3;
        // Each founder's score is what one investor gave every KPI item: 乙创业 92, 甲创业 80; the two
        // unscored founders follow at 0分, with 丙创业, stored earlier, ahead of 李创业.
        score(scorer, a, pastConsult(scorer, a, 5), 80);
        score(scorer, b, pastConsult(scorer, b, 5), 92);
        MainActivity main = startSignedIn(founder("13800000001", "李创业", "604"));
        FounderFragment page = page(main, 2, FounderFragment.class);
        ListView list = (ListView) in(page, R.id.lv_founder_list);
        assertEquals("乙创业|甲创业|丙创业|李创业", rows(list, R.id.found_name_tv));
        // found_number_tv is the rank, counted from 1.
        assertEquals("1|2|3|4", rows(list, R.id.found_number_tv));
        assertEquals("92分|80分|0分|0分", rows(list, R.id.found_score_tv));
        assertEquals("种子轮|A轮|天使轮|B轮", rows(list, R.id.found_stage_tv));
        // Adapter position 1 is the first row past the single header, 乙创业, whose project name is
        // the name plus 的项目 as founder() stores it.
        assertEquals("项目名：乙创业的项目", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.found_project_tv)).getText().toString());

        search(main, "甲");
        assertEquals("甲创业", rows(list, R.id.found_name_tv));
    }
}
