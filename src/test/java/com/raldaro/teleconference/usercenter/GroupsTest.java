/*
 * Runs the user center's group screens against groups stored on the test server and contacts
 * placed in the phone book. groupNames reads the names from the list's adapter and saved finds a
 * stored row by name, so each step is checked both on screen and on the server. pick drives the
 * AddContactToMeeting picker. The first test makes, searches, edits and deletes groups, and hits
 * the duplicate-name check on both save and edit. The second checks that a member left out stays
 * out when another is added in the same edit.
 */
package com.raldaro.teleconference.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Group;
import com.raldaro.teleconference.ui.main.meetings.AddContactToMeeting;
import com.raldaro.teleconference.ui.main.usercenter.GroupActivity;
import com.raldaro.teleconference.ui.main.usercenter.GroupEditActivity;
import com.raldaro.teleconference.ui.main.usercenter.GroupSaveActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Groups: the saved groups are listed and searched; a group is made from the phone book,
 * edited (new member, one left out, new name) and deleted.
 */
public class GroupsTest extends TeleTestCase {

    /**
     * The running test's user, needed by saved to read that user's groups rows.
     */
    private Store.User u;

    private List<String> groupNames() {
        ListView list = (ListView) host.view(R.id.usercenter_group_listview);
        List<String> names = new ArrayList<String>();
        // The adapter null check lets the waits poll before the list has an adapter; an empty list
        // is returned then.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((Group) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Returns the first stored group with that name, or null while none exists, which the edit
     * wait relies on.
     */
    private Map<String, Object> saved(String name) {
        for (Map<String, Object> g : rows("groups", u)) {
            if (name.equals(g.get("name"))) {
                return g;
            }
        }
        return null;
    }

    /** Picks these rows of the phone book in the picker and confirms. */
    private void pick(int... positions) {
        // The add-contact buttons open the picker, so it is waited for before rows are clicked;
        // positions index the picker's own list, and the check button takes the picked contacts
        // back.
        host.waitFor(AddContactToMeeting.class);
        for (int p : positions) {
            clickShownItem(R.id.country_lvcountry, p);
        }
        host.click(R.id.check);
    }

    @Test
    public void makesEditsAndDeletesAGroup() {
        u = user("13800138000", "abc123");
        phoneBook("张三", "13800138001", "李四", "13800138002", "王五", "13800138003");
        group(u, "项目组", "赵六", "13800138004", "钱七", "13800138005");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        // Row 2 of the user center list opens GroupActivity.
        clickShownItem(R.id.usercenter_frag_listview, 2);
        host.waitFor(GroupActivity.class);
        host.waitFor("the groups", () -> groupNames().equals(Arrays.asList("项目组")), 10000);

        // A new group from the phone book.
        host.click(R.id.add_group);
        host.waitFor(GroupSaveActivity.class);
        // Saving with no name is refused first.
        host.click(R.id.save_group);
        waitForDialog(str(R.string.input_group_name));
        ok();
        host.click(R.id.save_group_add_contact);
        // Picker rows 0 and 2 are stored as 李四 and 张三, and row 1 later gives 王五, so the picker
        // lists contacts in its own order, not in the order they were added.
        pick(0, 2);
        host.waitFor(GroupSaveActivity.class);
        assertEquals(2, ((GridView) host.view(R.id.save_group_members_gridview)).getAdapter().getCount());
        // 项目组 already exists, so the name check refuses it before 同学 is accepted.
        host.type(R.id.group_name, "项目组");
        host.click(R.id.save_group);
        waitForDialog(str(R.string.name_exists));
        ok();
        host.type(R.id.group_name, "同学");
        host.click(R.id.save_group);
        host.waitFor(GroupActivity.class);
        host.waitFor("the new group", () -> groupNames().size() == 2, 10000);
        assertEquals("[{user_name=李四, phone=13800138002}, {user_name=张三, phone=13800138001}]",
                String.valueOf(saved("同学").get("members")));

        // Typing the Latin letters tong still finds 同学, so the search matches more than the
        // literal name.
        host.type(R.id.usercenter_group_edittext, "tong");
        assertEquals(Arrays.asList("同学"), groupNames());
        host.click(R.id.input_edittext_clear);
        assertEquals(2, groupNames().size());

        // Edit 项目组: 王五 joins, 钱七 is left out, and it gets a new name.
        clickShownItem(R.id.usercenter_group_listview, groupNames().indexOf("项目组"));
        host.waitFor(GroupEditActivity.class);
        assertEquals("项目组", host.text(R.id.group_name));
        host.click(R.id.edit_group_add_contact);
        pick(1);
        host.waitFor(GroupEditActivity.class);
        GridView members = (GridView) host.view(R.id.edit_group_members_gridview);
        // The two stored members plus 王五 make three; clicking the member at position 1 leaves out
        // 钱七, as the stored result shows.
        assertEquals(3, members.getAdapter().getCount());
        clickShownItem(R.id.edit_group_members_gridview, 1);
        // 同学 is now taken as well, so the rename is refused once before 项目二组 is saved.
        host.type(R.id.group_name, "同学");
        host.click(R.id.save_group);
        waitForDialog(str(R.string.name_exists));
        ok();
        host.type(R.id.group_name, "项目二组");
        host.click(R.id.save_group);
        host.waitFor(GroupActivity.class);
        host.waitFor("the edit", () -> saved("项目二组") != null, 10000);
        // The kept member comes first and the added one after it: 赵六, then 王五.
        assertEquals("[{user_name=赵六, phone=13800138004}, {user_name=王五, phone=13800138003}]",
                String.valueOf(saved("项目二组").get("members")));
        host.waitFor("the list", () -> groupNames().contains("项目二组"), 10000);

        // Opening the renamed group and deleting it leaves only 同学, both in the list and on the
        // server.
        clickShownItem(R.id.usercenter_group_listview, groupNames().indexOf("项目二组"));
        host.waitFor(GroupEditActivity.class);
        host.click(R.id.del_this_group);
        host.waitFor(GroupActivity.class);
        host.waitFor("the deletion", () -> groupNames().equals(Arrays.asList("同学")), 10000);
        assertEquals(1, rows("groups", u).size());
    }

    @Test
    public void aMemberLeftOutStaysOutWhenAnotherIsAdded() {
        u = user("13800138000", "abc123");
        phoneBook("王五", "13800138003");
        group(u, "项目组", "赵六", "13800138004", "钱七", "13800138005");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        clickShownItem(R.id.usercenter_frag_listview, 2);
        host.waitFor(GroupActivity.class);
        host.waitFor("the groups", () -> groupNames().size() == 1, 10000);
        clickShownItem(R.id.usercenter_group_listview, 0);
        host.waitFor(GroupEditActivity.class);
        // Here the member is left out before the picker opens, and must still be gone after 王五 is
        // added and the group is saved.
        clickShownItem(R.id.edit_group_members_gridview, 1);
        host.click(R.id.edit_group_add_contact);
        pick(0);
        host.waitFor(GroupEditActivity.class);
        host.click(R.id.save_group);
        host.waitFor(GroupActivity.class);
        host.waitFor("the edit", () -> String.valueOf(saved("项目组").get("members")).contains("王五"), 10000);
        assertEquals("[{user_name=赵六, phone=13800138004}, {user_name=王五, phone=13800138003}]",
                String.valueOf(saved("项目组").get("members")));
    }
}
