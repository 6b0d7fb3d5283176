package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ScoreFounderActivity;
import com.raldaro.android.ui.personalcenter.ConsultRecordInfoActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Map;

/** Job 6: an investor scores the project of a founder consulted, from the consultation record. */
public class ScoreFounderTest extends ConsultTestCase {

    /** Moves the score bar of every KPI item to the given scores, in order. */
    private void slide(int... scores) {
        ExpandableListView list = (ExpandableListView) host.view(R.id.exlist_score_fund);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int k = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                ((SeekBar) row.findViewById(R.id.seekbar_score)).setProgress(scores[k++]);
            }
        }
        assertEquals(scores.length, k);
    }

    @Test
    public void scoreTheFounderFromTheConsultationRecord() {
        Store.User chen = founder("13700000001", "陈创业", "603");
        Store.User me = investor("13900000001", "王投资", "2", "1", "101");
        String consultId = pastConsult(me, chen, 4);
        startSignedIn(me);
        ListView history = consultHistory();
        assertEquals("陈创业", rows(history, R.id.chuangye_name));
        assertEquals("创", rows(history, R.id.chuangye_role));
        tapRow(history, 0);
        host.waitFor(ConsultRecordInfoActivity.class);
        host.settle();
        assertEquals(View.VISIBLE, host.view(R.id.btn_go_score).getVisibility());
        host.click(R.id.btn_go_score);
        host.waitFor(ScoreFounderActivity.class);
        host.settle();
        assertEquals("所属行业：教育 ", host.text(R.id.score_fund_hangye));
        assertEquals("团队", host.text(R.id.tv_kpi_title));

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
        assertEquals(View.GONE, host.view(R.id.btn_go_score).getVisibility());
        // Weights 0.25 each: 20 + 20 + 15 + 22.5.
        Map<String, Object> score = only("kpi_scores");
        assertEquals(consultId, score.get("consult_id"));
        assertEquals("77.5", score.get("score"));
        assertEquals("1", only("consults").get("if_comment"));
        assertEquals("77.5", chen.profile.get("score"));
    }

    /** Only the investor of the consultation scores, once, each item from 1 to 100. */
    @Test
    public void scoringRules() {
        Store.User chen = founder("13700000001", "陈创业", "601");
        Store.User me = investor("13900000001", "王投资", "2", "1", "101");
        String consultId = pastConsult(me, chen, 1);
        String ok = "{\"fund_cid\":\"" + chen.customerId + "\",\"consult_id\":\"" + consultId + "\",\"kpi\":{\"11\":\"50\",\"12\":\"50\",\"21\":\"50\",\"22\":\"%s\"}}";
        assertEquals("50014", post(me, "/ckpiscore-if/kpiscoresubmit", String.format(ok, "101")).get("code").getAsString());
        assertEquals("50013", post(me, "/ckpiscore-if/kpiscoresubmit", ok.replace(",\"22\":\"%s\"", "")).get("code").getAsString());
        assertEquals("50010", post(chen, "/ckpiscore-if/kpiscoresubmit", String.format(ok, "50")).get("code").getAsString());
        assertEquals("1", post(me, "/ckpiscore-if/kpiscoresubmit", String.format(ok, "70")).get("status").getAsString());
        assertEquals("50012", post(me, "/ckpiscore-if/kpiscoresubmit", String.format(ok, "70")).get("code").getAsString());
        // Seed-stage KPIs weigh 0.3, 0.2, 0.3, 0.2.
        assertEquals("54", only("kpi_scores").get("score"));
        JsonObject mine = post(chen, "/ckpiscore-if/myavgscoredetail", "{}").getAsJsonObject("res");
        assertEquals("54", mine.get("score").getAsString());
        assertEquals("70", mine.getAsJsonArray("score_item").get(1).getAsJsonObject().getAsJsonArray("item").get(1).getAsJsonObject().get("score").getAsString());

        // An expert consulted by a founder has nothing to score.
        Store.User wang = expert("13900000002", "王专家", "1", "1");
        String other = pastConsult(money(chen, "10"), wang, 1);
        assertEquals("1", server.store().find("consults", "id", other).get("if_comment"));
    }
}
