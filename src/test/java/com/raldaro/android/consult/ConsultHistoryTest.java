/*
 * Drives a founder through the consultation history screens against the stub server and checks the
 * rows, one record's detail and the KPI scores shown. Three past consultations are set up through
 * the server first, with one expert comment and two investor scorings, and only then is the app
 * started signed in as the founder. The test then walks from the history list to a record and its
 * score list, and back out to the founder center, whose average depends on both scorings having
 * been stored beforehand.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.CallAndConsultListActivity;
import com.raldaro.android.ui.personalcenter.ConsultRecordInfoActivity;
import com.raldaro.android.ui.personalcenter.FounderAccountActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.android.ui.personalcenter.ScoreListActivity;
import com.raldaro.stub.server.Store;
import com.raldaro.widget.xllist.XListView;

import org.junit.Test;

/** A founder's consultation history, one record, the score received and the average. */
public class ConsultHistoryTest extends ConsultTestCase {

    /** The first item of the score list on top: title, score and weighted score. */
    private String firstScoreItem() {
        // Builds the child view of group 0, item 0 straight from the adapter with no recycled
        // view, so the texts are read whether or not the group is expanded on screen.
        ExpandableListView scores = (ExpandableListView) host.view(R.id.exlist_score_look);
        View item = scores.getExpandableListAdapter().getChildView(0, 0, false, null, scores);
        return ((TextView) item.findViewById(R.id.tv_score_item_title)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_score_item_score)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_score_item_weight_score)).getText();
    }

    @Test
    public void historyRecordAndScore() {
        // The balance of 100 is more than the 6 + 3 + 1 the three consultations are expected to
        // cost.
        Store.User me = money(founder("13800000001", "李创业", "603"), "100");
        Store.User wang = expert("13900000001", "王专家", "2", "1");
        Store.User zhang = investor("13900000002", "张投资", "1.5", "1", "101");
        Store.User zhao = investor("13900000003", "赵投资", "1", "1", "101");
        // pastConsult runs before score so the score can name its consultation; the creation order
        // zhao, wang, zhang is the reverse of the order the history rows are expected in.
        score(zhao, me, pastConsult(me, zhao, 1), 60);
        pastConsult(me, wang, 3);
        post(me, "/ccomment-if/expertcomment", "{\"customer_id\":\"" + wang.customerId + "\",\"praise\":\"1\",\"comment\":\"很专业\"}");
        score(zhang, me, pastConsult(me, zhang, 2), 80);
        startSignedIn(me);
        XListView history = (XListView) consultHistory();
        assertEquals("张投资|王专家|赵投资", rows(history, R.id.chuangye_name));
        assertEquals("投|专|投", rows(history, R.id.chuangye_role));
        // Each pay is rate times billed minutes: 2 × 3 = 6.00 for 王专家, 1.5 × 2 = 3.00 for 张投资, 1 ×
        // 1 = 1.00 for 赵投资; the expected minutes are whole although pastConsult backdates each
        // call 30 seconds short.
        assertEquals("-3.00|-6.00|-1.00", rows(history, R.id.chuangye_pay));
        assertEquals("2分|3分|1分", rows(history, R.id.chuangye_times));
        // A pull-to-refresh reload is expected to give the same three rows, not duplicates
        // appended.
        history.autoRefresh();
        host.settle();
        assertEquals("张投资|王专家|赵投资", rows(history, R.id.chuangye_name));

        // Row 1 counts from the first row below the header, so this opens 王专家's record; an
        // expert's record is expected to hide the unit price and score sections.
        tapRow(history, 1);
        host.waitFor(ConsultRecordInfoActivity.class);
        host.settle();
        assertEquals("王专家", host.text(R.id.tv_consult_name));
        assertEquals("支出：", host.text(R.id.tv_pay_tips));
        assertEquals("6.00元", host.text(R.id.tv_pay_all));
        assertEquals("3分", host.text(R.id.tv_call_time));
        assertEquals("我发表的评论：", host.text(R.id.tv_zan_tips));
        assertEquals("很专业", host.text(R.id.tv_consult_comment));
        assertEquals(View.GONE, host.view(R.id.layout_danjia).getVisibility());
        assertEquals(View.GONE, host.view(R.id.layout_score).getVisibility());
        host.back();

        // consultTab finds the list again after going back; row 0 is 张投资, rated 1.5 and scored 80.
        tapRow(consultTab(), 0);
        host.waitFor(ConsultRecordInfoActivity.class);
        host.settle();
        assertEquals("1.50元/分钟", host.text(R.id.tv_danjia));
        assertEquals("80", host.text(R.id.tv_consult_score));
        host.click(R.id.btn_consult_look);
        host.waitFor(ScoreListActivity.class);
        host.settle();
        assertEquals(3, ((ExpandableListView) host.view(R.id.exlist_score_look)).getExpandableListAdapter().getGroupCount());
        // The expected weighted score is a quarter of the score: 80 gives 20 here and 70 gives
        // 17.5 below.
        assertEquals("团队能力 得分：80 加权得分：20", firstScoreItem());

        // The founder center shows the average of both scores, item by item.
        host.back();
        // Each back is matched by a wait for the screen beneath it, down to the personal center.
        host.waitFor(ConsultRecordInfoActivity.class);
        host.back();
        host.waitFor(CallAndConsultListActivity.class);
        host.back();
        host.waitFor(PersonalCenterActivity.class);
        host.click(R.id.tv_founder_center);
        host.waitFor(FounderAccountActivity.class);
        host.settle();
        // 70 is the mean of the 60 from 赵投资 and the 80 from 张投资.
        assertEquals("70", host.text(R.id.tv_consult_score));
        host.click(R.id.btn_consult_look);
        host.waitFor(ScoreListActivity.class);
        host.settle();
        assertEquals("团队能力 得分：70 加权得分：17.5", firstScoreItem());
    }
}
