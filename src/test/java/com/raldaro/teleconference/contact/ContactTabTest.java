/*
 * Drives the contacts tab over a 21-entry phone book: filtering the list, jumping with the letter
 * bar, saving two picked contacts as a server group, and calling the picked into a conference at
 * the phone switch. Each test first runs openTab, which creates the user, fills the phone book and
 * signs in. names() and the row positions read the list's adapter, so indexes follow whatever
 * order the adapter holds.
 */
package com.raldaro.teleconference.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.meetings.HoldingMeetingActivity;
import com.raldaro.teleconference.ui.main.usercenter.GroupSaveActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The contacts tab. The phone book is searched by name or pinyin and jumped through by the
 * letter bar; the picked contacts are saved as a group or called into a conference.
 */
public class ContactTabTest extends TeleTestCase {

    /**
     * Pairs of name and number as phoneBook takes them; one number keeps its spaces, and the saved
     * group keeps that number unchanged.
     */
    private static final String[] BOOK = {"安娜", "13900000001", "白雪", "13900000002", "陈晨", "13900000003",
            "丁一", "13900000004", "方芳", "13900000005", "高山", "13900000006", "韩梅", "13900000007",
            "金鑫", "13900000008", "孔亮", "13900000009", "李四", "13900000010", "马力", "13900000011",
            "牛犇", "13900000012", "潘安", "13900000013", "钱多", "13900000014", "任我行", "13900000015",
            "孙悟空", "13900000016", "唐僧", "13900000017", "王五", "139 0000 0018", "徐峥", "13900000019",
            "杨过", "13900000020", "张三", "13900000021"};

    private Store.User u;

    private ListView contacts() {
        return shown(R.id.country_lvcountry);
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < contacts().getAdapter().getCount(); i++) {
            names.add(((Member) contacts().getAdapter().getItem(i)).getUser_name());
        }
        return names;
    }

    /**
     * The phone book is filled before startSignedIn launches the program, so the tab can find the
     * entries.
     */
    private void openTab() {
        u = user("13800138000", "abc123");
        phoneBook(BOOK);
        startSignedIn(u);
        host.click(R.id.contact_rdo);
        assertEquals(str(R.string.contact), host.text(R.id.actionbar_title));
    }

    @Test
    public void searchesJumpsByLetterAndSavesThePickedAsAGroup() {
        openTab();
        assertEquals(21, names().size());

        // Each typeShown replaces the filter text, so the second search does not build on the
        // first.
        typeShown(R.id.filter_edit, "li");
        assertEquals(Arrays.asList("李四"), names());
        typeShown(R.id.filter_edit, "张");
        assertEquals(Arrays.asList("张三"), names());
        tap(R.id.input_edittext_clear);
        assertEquals(21, names().size());

        // The letter bar: a finger on "W" brings 王五 into view.
        View bar = shown(R.id.sidrbar);
        // Aims at the middle of slot 22 of 27 equal slots of the bar's height; with a 270-pixel
        // bar, y is 270 × 22.5 / 27 = 225.
        float y = bar.getHeight() * (22 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        host.idle();
        assertEquals("W", ((TextView) shown(R.id.dialog)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        host.idle();
        int wang = names().indexOf("王五");
        // The jump must have scrolled the list and left 王五 within the visible rows.
        assertTrue(contacts().getFirstVisiblePosition() > 0);
        assertTrue(contacts().getFirstVisiblePosition() <= wang && wang <= contacts().getLastVisiblePosition());

        // Rows are picked by their index in names(), not by a fixed position.
        clickShownItem(R.id.country_lvcountry, wang);
        clickShownItem(R.id.country_lvcountry, names().indexOf("徐峥"));
        host.click(R.id.add_to_group);
        host.waitFor(GroupSaveActivity.class);
        GridView grid = (GridView) host.view(R.id.save_group_members_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        host.type(R.id.group_name, "老同学");
        host.click(R.id.save_group);
        host.waitFor(MainActivity.class);

        List<Map<String, Object>> groups = rows("groups", u);
        assertEquals(1, groups.size());
        assertEquals("老同学", groups.get(0).get("name"));
        // The string form of the member list pins both names and both numbers, including the
        // spaced one.
        assertEquals("[{user_name=王五, phone=139 0000 0018}, {user_name=徐峥, phone=13900000019}]",
                String.valueOf(groups.get(0).get("members")));
    }

    @Test
    public void callsThePickedIntoAConferenceWithItsTitle() {
        openTab();
        // Nobody picked yet: a conference needs one.
        host.click(R.id.call_clicked);
        // With no pick, the dialog appears and the switch holds no meeting for the user.
        waitForDialog(str(R.string.need_one_member));
        ok();
        assertNull(openMeeting(u));

        clickShownItem(R.id.country_lvcountry, 0);
        // Positions 0 and 20 are the list's first and last rows; the member check below expects
        // their numbers to end in 01 and 21.
        clickShownItem(R.id.country_lvcountry, 20);
        host.click(R.id.call_clicked);
        waitForDialog(str(R.string.set_conf_title));
        // The title field comes with a non-empty text before it is replaced.
        assertTrue(dialogEdit().getText().length() > 0);
        dialogEdit().setText("项目讨论");
        dialogButton(AlertDialog.BUTTON_POSITIVE);

        HoldingMeetingActivity meeting = host.waitFor(HoldingMeetingActivity.class);
        assertEquals("项目讨论", ((TextView) meeting.findViewById(R.id.holding_meeting_theme)).getText().toString());
        PhoneSwitch.Meeting m = openMeeting(u);
        assertNotNull(m);
        assertEquals("项目讨论", m.title);
        // The two picked, and the user's own phone.
        assertEquals(new HashSet<String>(Arrays.asList("13900000001", "13900000021", "13800138000")), m.members.keySet());
    }
}
