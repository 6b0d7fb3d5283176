package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.android.RaldaRoTestCase;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.LauncherMeetingActivity;
import com.raldaro.entity.Member;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone conference tests: the device has a phone book, the host is signed in on the call tab.
 */
public abstract class ConferenceTestCase extends RaldaRoTestCase {

    protected static final String ME = "13800000001";
    protected PhoneBook book;

    @Before
    public void givePhoneBook() {
        book = PhoneBook.install();
        book.add("张三", "139 0000 0002");
        book.add("李四", "139-0000-0003");
        book.add("Alice", "13900000004");
    }

    /**
     * Ends the meetings a test left running, as the host does with "结束会议": a running meeting
     * screen keeps polling the switch's events with the signed-in user's token.
     */
    @After
    public void endRunningMeetings() {
        for (Activity a : host.activities()) {
            View over = a.findViewById(R.id.launcher_over_tv);
            if (a instanceof LauncherMeetingActivity && !a.isFinishing() && over.getVisibility() == View.VISIBLE) {
                over.performClick();
            }
        }
        host.waitFor("meetings ended", () -> {
            for (Activity a : host.activities()) {
                if (a instanceof LauncherMeetingActivity) {
                    return false;
                }
            }
            return true;
        }, 5000);
    }

    /** Signs the user in and opens the call tab. */
    protected MainActivity openCallTab(Store.User u) {
        MainActivity main = startSignedIn(u);
        host.click(R.id.main_call_iv);
        host.settle();
        return main;
    }

    /** Taps the row of the contact picker's list that shows this name. */
    protected void pick(int listId, String name) {
        AdapterView<?> list = (AdapterView<?>) host.view(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Member && name.equals(((Member) item).getUser_name())) {
                host.clickItem(listId, i);
                return;
            }
        }
        fail("no " + name + " in the list\n" + host.screen());
    }

    /** The names the list's rows show, in order. */
    protected List<String> names(int listId, int nameId) {
        return names((AdapterView<?>) host.view(listId), nameId);
    }

    protected List<String> names(AdapterView<?> list, int nameId) {
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(nameId);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /**
     * The meeting grid as the host sees it: each member's name with "" (on the line), "muted" or
     * "offline", from the badge on the head.
     */
    protected Map<String, String> grid() {
        host.idle();
        GridView grid = (GridView) host.view(R.id.launcher_meeting_members_recycler_view);
        shadowOf(grid).populateItems();
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            String name = ((TextView) cell.findViewById(R.id.meet_member_name_tv)).getText().toString();
            if ("添加".equals(name)) {
                continue;
            }
            ImageView badge = (ImageView) cell.findViewById(R.id.meet_member_sound_off_iv);
            String state = "";
            if (badge.getVisibility() == View.VISIBLE) {
                int res = shadowOf(badge.getDrawable()).getCreatedFromResId();
                state = res == R.drawable.jinyan_head ? "muted" : res == R.drawable.black_head ? "offline" : "?";
            }
            out.put(name, state);
        }
        return out;
    }

    /** Waits (up to 5 s) until the grid shows these members, as name, state, name, state... */
    protected void awaitGrid(String... nameThenState) {
        final Map<String, String> want = new LinkedHashMap<String, String>();
        for (int i = 0; i < nameThenState.length; i += 2) {
            want.put(nameThenState[i], nameThenState[i + 1]);
        }
        host.waitFor("grid " + want, () -> want.equals(grid()), 5000);
    }

    /** Taps the grid cell of that member. */
    protected void tapMember(String name) {
        GridView grid = (GridView) host.view(R.id.launcher_meeting_members_recycler_view);
        shadowOf(grid).populateItems();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Member m = (Member) grid.getAdapter().getItem(i);
            if (name.equals(m.getUser_name())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                host.idle();
                return;
            }
        }
        fail("no " + name + " in the meeting grid\n" + host.screen());
    }

    /**
     * Long-presses the member's cell and drags it so that the dragged copy's corner lies on the
     * bin; lift: the finger then leaves the screen there.
     */
    protected void dragToBin(int gridId, String name, boolean lift) {
        GridView grid = (GridView) host.view(gridId);
        int pos = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Member) grid.getAdapter().getItem(i)).getUser_name())) {
                pos = i;
            }
        }
        View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
        // the dragged copy has the cell's size at the long press
        int width = cell.getWidth();
        int height = cell.getHeight();
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, pos, pos);
        int[] at = new int[2];
        cell.getLocationOnScreen(at);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + width / 2, at[1] + height / 2, 0));
        // the bin shows up while dragging
        host.advance(100);
        View bin = host.view(R.id.delete);
        assertEquals(View.VISIBLE, bin.getVisibility());
        bin.getLocationOnScreen(at);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + width / 2, at[1] + height / 2, 0));
        if (lift) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + width / 2, at[1] + height / 2, 0));
        }
        host.idle();
    }

    /** The newest meeting the switch keeps. */
    protected PhoneSwitch.Meeting meeting() {
        List<PhoneSwitch.Meeting> all = server.phoneSwitch().meetings;
        assertEquals("meetings on the switch", true, !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** "phone:status:mute" of each member of the meeting on the switch. */
    protected List<String> lines(PhoneSwitch.Meeting m) {
        List<String> out = new ArrayList<String>();
        synchronized (server) {
            for (PhoneSwitch.Member member : m.members.values()) {
                out.add(member.phone + ":" + member.status + (member.mute == 1 ? ":muted" : ""));
            }
        }
        return out;
    }

    /** Waits (up to 5 s) until the switch shows these lines for the meeting. */
    protected void awaitLines(PhoneSwitch.Meeting m, String... expected) {
        final List<String> want = Arrays.asList(expected);
        host.waitFor("lines " + want + ", have " + lines(m), () -> want.equals(lines(m)), 5000);
    }

    /** Pulls the list down from its top and lets go (pull to refresh). */
    protected void pullDown(int listId) {
        View list = host.view(listId);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        host.idle();
    }

    /** A saved group of mine, as the server keeps it: name, then member name and phone pairs. */
    protected Map<String, Object> group(String name, String... nameThenPhone) {
        synchronized (server) {
            Map<String, Object> g = server.store().insert("groups");
            g.put("user", ME);
            g.put("name", name);
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < nameThenPhone.length; i += 2) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("user_name", nameThenPhone[i]);
                m.put("phone", nameThenPhone[i + 1]);
                members.add(m);
            }
            g.put("members", members);
            return g;
        }
    }

    /** "name:phone" of each member of a saved group. */
    @SuppressWarnings("unchecked")
    protected List<String> members(Map<String, Object> group) {
        List<String> out = new ArrayList<String>();
        synchronized (server) {
            for (Map<String, Object> m : (List<Map<String, Object>>) group.get("members")) {
                out.add(m.get("user_name") + ":" + m.get("phone"));
            }
        }
        return out;
    }

    /** A meeting that someone ran and ended, with these phones (the owner first). */
    protected PhoneSwitch.Meeting pastMeeting(String owner, String... phones) {
        synchronized (server) {
            PhoneSwitch.Meeting m = server.phoneSwitch().open(owner, owner.substring(1), "会议", "",
                    Arrays.asList(phones), null);
            server.phoneSwitch().close(m);
            return m;
        }
    }

    /** A meeting someone is running now with these phones (the owner first). */
    protected PhoneSwitch.Meeting openMeeting(String owner, String... phones) {
        synchronized (server) {
            return server.phoneSwitch().open(owner, owner.substring(1), "周会", "", Arrays.asList(phones), null);
        }
    }
}
