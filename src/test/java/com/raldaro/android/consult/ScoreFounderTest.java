/*
 * Tests scoring a consulted founder. The consultation history marks founder rows as scorable, and
 * a founder's record opens the score screen. Submitting KPI scores set through slide writes a
 * kpi_scores row, flags the consultation as commented and sets the founder's score. An expert
 * consultation is seeded beside it to show that only founder rows carry the score marker.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ScoreFounderActivity;
import com.raldaro.android.ui.personalcenter.ConsultRecordInfoActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Map;

/** An investor scores the project of a founder consulted, from the consultation record. */
public class ScoreFounderTest extends ConsultTestCase {

    /** Moves the score bar of every KPI item to the given scores, in order. */
    private void slide(int... scores) {
        ExpandableListView list = (ExpandableListView) host.view(R.id.exlist_score_fund);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // k walks every group's children in order, so scores[k] goes to the kth KPI item. Passing
        // fewer scores than items throws out of bounds, and passing more fails the assert after
        // the loops.
        int k = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child row is built by the adapter with no view to reuse, and its seek bar
                // is set directly.
                View row = adapter.getChildView(g, c, false, null, list);
                ((SeekBar) row.findViewById(R.id.seekbar_score)).setProgress(scores[k++]);
            }
        }
        assertEquals(scores.length, k);
    }

    /** Only a founder consulted is to be scored: the record of that consultation leads to it. */
    @Test
    public void scoreTheFounderFromTheConsultationRecord() {
        Store.User chen = founder("13700000001", "陈创业", "601");
        Store.User me = money(investor("13900000001", "王投资", "2", "1", "101"), "10");
        pastConsult(me, expert("13900000002", "李专家", "1", "1"), 1);
        String consultId = pastConsult(me, chen, 4);
        startSignedIn(me);
        ListView history = consultHistory();
        // The founder consultation, seeded second, is listed first.
        assertEquals("陈创业|李专家", rows(history, R.id.chuangye_name));
        assertEquals("创|专", rows(history, R.id.chuangye_role));
        // Robolectric's populateItems lays out the rows before the adapter's views are fetched
        // below.
        shadowOf(history).populateItems();
        // Adapter positions 1 and 2 hold the founder and expert rows here, while tapRow below
        // opens the founder with row 0.
        assertEquals(View.VISIBLE, history.getAdapter().getView(1, null, history).findViewById(R.id.chuangye_score).getVisibility());
        View expertRow = history.getAdapter().getView(2, null, history);
        assertEquals(View.GONE, expertRow.findViewById(R.id.chuangye_score).getVisibility());
        // A row scrolled out and reused for the founder's shows the marker again.
        assertEquals(View.VISIBLE, history.getAdapter().getView(1, expertRow, history).findViewById(R.id.chuangye_score).getVisibility());
        tapRow(history, 0);
        host.waitFor(ConsultRecordInfoActivity.class);
        host.settle();
        // The record of an unscored founder consultation shows the score button.
        assertEquals(View.VISIBLE, host.view(R.id.btn_go_score).getVisibility());
        host.click(R.id.btn_go_score);
        host.waitFor(ScoreFounderActivity.class);
        host.settle();
        assertEquals("所属行业：教育 ", host.text(R.id.score_fund_hangye));
        assertEquals("项目介绍：陈创业项目介绍", host.text(R.id.score_fund_project_info));
        assertEquals("团队", host.text(R.id.tv_kpi_title));

        // A zero on any item is refused with a toast before anything is stored.
        slide(80, 80, 60, 0);
        host.menu(R.id.menu_action_submit);
        host.settle();
        assertEquals("分数不能为0分", host.toast());
        assertTrue(server.store().table("kpi_scores").isEmpty());

        slide(80, 80, 60, 90);
        host.menu(R.id.menu_action_submit);
        host.waitFor(ConsultRecordInfoActivity.class);
        host.settle();
        assertEquals("评分成功！", host.toast());
        // Once the founder is scored, the record hides the score button.
        assertEquals(View.GONE, host.view(R.id.btn_go_score).getVisibility());
        // The seed-stage KPIs weigh 0.3, 0.2, 0.3, 0.2: 24 + 16 + 18 + 18.
        Map<String, Object> score = only("kpi_scores");
        assertEquals(consultId, score.get("consult_id"));
        assertEquals("76", score.get("score"));
        // The consultation is marked commented, and the founder's own score becomes the same 76.
        assertEquals("1", server.store().find("consults", "id", consultId).get("if_comment"));
        assertEquals("76", chen.profile.get("score"));
    }
}
