/*
 * Tests the member picker that opens from the call tab's new-meeting link. Each test fills the
 * phone book, saved groups or the typed-number table, then opens the picker through openPicker. It
 * checks sorting, search, the letter bar and the group tabs. It also checks the picked count and
 * the meeting that the picks start. The typed-number test writes to the app's database before
 * opening the picker, so the picker reads that row on load.
 */
package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.widget.ListView;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.AddContactActivity;
import com.raldaro.android.ui.calls.ChioseAreaCodeActivity;
import com.raldaro.android.ui.calls.ContactsActivity;
import com.raldaro.android.ui.calls.LauncherMeetingActivity;
import com.raldaro.android.ui.calls.TempMeetingMemberActivity;
import com.raldaro.database.helper.DatabaseManager;
import com.raldaro.entity.Member;
import com.raldaro.widget.contactlist.SideBar;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Picking members from the phone book, saved groups and typed numbers. */
public class PickersTest extends ConferenceTestCase {

    private void openPicker() {
        openCallTab(user(ME, "secret1"));
        host.click(R.id.new_meeting_tv);
        host.waitFor(ContactsActivity.class);
        host.settle();
    }

    @Test
    public void phoneBookIsSortedSearchedAndJumpedByLetterGroupsToo() {
        // Adds Wang10 to Wang29, twenty contacts. With the three already in the book, the list
        // holds the 23 rows the size checks rely on.
        for (int i = 10; i < 30; i++) {
            book.add("Wang" + i, "137000000" + i);
        }
        // The group's only member is not in the phone book, so it appears only under the group
        // tab.
        group("产品组", "王五", "13900000005");
        openPicker();

        List<String> rows = names(R.id.contact_lv, R.id.contact_name_tv);
        assertEquals(23, rows.size());
        // Rows sort by initial letter: A, then L for 李四, then W for the Wang names, with 张三 last
        // at index 22 under Z.
        assertEquals(Arrays.asList("Alice", "李四", "Wang10"), rows.subList(0, 3));
        assertEquals("张三", rows.get(22));
        assertEquals("13900000002", names(R.id.contact_lv, R.id.contact_number_tv).get(22));
        assertEquals(Arrays.asList("A", "L", "W"), names(R.id.contact_lv, R.id.contact_catalog_tv).subList(0, 3));

        // the side bar jumps to the first name under a letter
        SideBar bar = (SideBar) host.view(R.id.contact_sidebar);
        // The bar is taken to split its height into 27 equal slots, and the touch lands in the
        // middle of slot 11. With a 540 px bar, for example, that is 11.5 × 540 / 27 = 230 px.
        float letterL = (11 + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterL, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, letterL, 0));
        // Advances 100 ms so the list acts on the bar's touch before the selection is read.
        host.advance(100);
        ListView list = (ListView) host.view(R.id.contact_lv);
        assertEquals("李四", ((Member) list.getSelectedItem()).getUser_name());
        assertTrue("李四 on screen", list.getSelectedItemPosition() <= list.getLastVisiblePosition());
        // a long press shows the number
        int pos = list.getSelectedItemPosition();
        // Calls the long-click listener directly with the selected row's child view. The row's
        // position minus the first visible position gives that child's index.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos - list.getFirstVisiblePosition()),
                pos, list.getItemIdAtPosition(pos));
        host.idle();
        assertEquals("13900000003", host.text(R.id.snackbar_text));

        // Search matches pinyin as well as letters: "zhang" finds 张三, and "li" finds 李四 by pinyin
        // and Alice by her name.
        host.type(R.id.search_contact_et, "zhang");
        assertEquals(Arrays.asList("张三"), names(R.id.contact_lv, R.id.contact_name_tv));
        host.type(R.id.search_contact_et, "li");
        assertEquals(Arrays.asList("Alice", "李四"), names(R.id.contact_lv, R.id.contact_name_tv));
        // A pick made while the list is filtered survives clearing the filter; the count later
        // reaches 2.
        pick(R.id.contact_lv, "李四");
        host.type(R.id.search_contact_et, "");
        assertEquals(23, names(R.id.contact_lv, R.id.contact_name_tv).size());

        // a saved group's members
        assertEquals(Arrays.asList("通讯录", "产品组"), names(R.id.contacts_hlv_group, R.id.item_group_name_tv));
        // Tab 1 is the saved group and tab 0 the whole phone book.
        host.clickItem(R.id.contacts_hlv_group, 1);
        host.settle();
        assertEquals(Arrays.asList("王五"), names(R.id.contact_lv, R.id.contact_name_tv));
        pick(R.id.contact_lv, "王五");
        assertEquals("2人", host.text(R.id.meeting_number_tv));
        host.clickItem(R.id.contacts_hlv_group, 0);
        assertEquals(23, names(R.id.contact_lv, R.id.contact_name_tv).size());

        // the count opens the picked members, from where the meeting starts
        host.click(R.id.meeting_number_tv);
        host.waitFor(TempMeetingMemberActivity.class);
        assertEquals("已选2人", host.text(R.id.dialog_member_number_tv));
        assertEquals(Arrays.asList("李四", "王五", "添加"), names(R.id.dialog_meeting_member_gv, R.id.meet_member_name_tv));
        host.click(R.id.launch_meeting_btn);
        host.click(R.id.dialog_two_positive_btn);
        host.waitFor(LauncherMeetingActivity.class);
        awaitLines(meeting(), ME + ":enter", "13900000003:enter", "13900000005:enter");
    }

    /** Nobody picked: each start or booking only says so. */
    @Test
    public void startingWithNobodyPickedOnlySaysSo() {
        openPicker();
        host.click(R.id.meeting_number_tv);
        host.waitFor(TempMeetingMemberActivity.class);
        assertEquals("已选0人", host.text(R.id.dialog_member_number_tv));
        // With nobody picked, neither start nor booking leaves the screen; each only shows the
        // toast.
        host.click(R.id.launch_meeting_btn);
        assertEquals("你还没有选择成员！", host.toast());
        host.click(R.id.booking_meeting_btn);
        assertEquals("你还没有选择成员！", host.toast());
        assertEquals(Arrays.asList("添加"), names(R.id.dialog_meeting_member_gv, R.id.meet_member_name_tv));
    }

    @Test
    public void typedNumbersAreSuggestedForAWeekAndCanBeSavedAsContacts() {
        // a number typed eight days ago
        SQLiteDatabase db = DatabaseManager.getDatabase();
        db.execSQL("INSERT INTO input_phone_record (phone, time) VALUES (?, ?)",
                new Object[] {"13600000009", System.currentTimeMillis() - 8L * 24 * 3600 * 1000});
        // Releases the handle before the app opens the same database.
        DatabaseManager.releaseDatabase();
        openPicker();

        host.menu(R.id.menu_action_keyboard);
        host.waitFor(AddContactActivity.class);
        host.settle();
        // Five digits are refused with a toast and nothing is added; a full number is added and
        // counted as one pick.
        host.type(R.id.contact_phone_et, "12345");
        host.click(R.id.add_meeting_member_btn);
        assertEquals("请输入正确的手机号！", host.toast());
        host.type(R.id.contact_phone_et, "13600000006");
        host.click(R.id.add_meeting_member_btn);
        host.waitFor(ContactsActivity.class);
        assertEquals("1人", host.text(R.id.meeting_number_tv));

        host.menu(R.id.menu_action_keyboard);
        host.waitFor(AddContactActivity.class);
        host.settle();
        host.type(R.id.contact_phone_et, "1360");
        // Suggestions match by prefix, and only the number typed this week qualifies.
        assertEquals(Arrays.asList("13600000006"), names(R.id.phone_list_lv, R.id.select_phone_tv));
        host.clickItem(R.id.phone_list_lv, 0);
        assertEquals("13600000006", host.text(R.id.contact_phone_et));

        host.click(R.id.contact_choose_code_tv);
        host.waitFor(ChioseAreaCodeActivity.class);
        assertEquals(Arrays.asList("意大利", "中国"), names(R.id.area_lv, R.id.area_name_tv));
        // Row 0 of the area list sets the code shown next to the number field.
        host.clickItem(R.id.area_lv, 0);
        host.waitFor(AddContactActivity.class);
        assertEquals("39", host.text(R.id.contact_choose_code_tv));

        host.type(R.id.contact_phone_et, "13600000007");
        // The save button asks for a name in a prompt that reuses contact_phone_et. The saved
        // contact lands in the phone book, is picked too and raises the count to 2.
        host.click(R.id.add_meeting_member_save_btn);
        host.type(R.id.contact_phone_et, "赵六");
        host.click(R.id.btn_prompt_right);
        assertEquals("添加成功", host.toast());
        host.waitFor(ContactsActivity.class);
        host.settle();
        assertTrue(book.numbers().contains("赵六: 13600000007"));
        assertEquals("2人", host.text(R.id.meeting_number_tv));
        assertTrue(names(R.id.contact_lv, R.id.contact_name_tv).contains("赵六"));
    }
}
