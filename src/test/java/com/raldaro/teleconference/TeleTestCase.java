package com.raldaro.teleconference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.raldaro.stub.host.Host;
import com.raldaro.stub.server.BackendServer;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.meetings.HoldingMeetingActivity;
import com.raldaro.teleconference.ui.main.meetings.group.MeetingsGroupFrag;
import com.raldaro.teleconference.ui.main.meetings.record.MeetingsRecordFrag;
import com.raldaro.teleconference.util.SpUtil;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The teleconference program's tests: the backend replacement with nothing stored, the host
 * stand-in that starts the program as a phone does, and an empty phone book.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TeleTestCase {

    protected BackendServer server;
    protected Host host;

    @Before
    public void startServerAndHost() throws ReflectiveOperationException {
        server = BackendServer.start();
        server.reset();
        host = new Host();
        TelePhoneBook.ENTRIES.clear();
        Robolectric.setupContentProvider(TelePhoneBook.class, ContactsContract.AUTHORITY);
        // A new phone: no database of an earlier test is open, the program's static selections
        // start empty.
        Field dbs = FinalDb.class.getDeclaredField("INSTANCES");
        dbs.setAccessible(true);
        ((Map<?, ?>) dbs.get(null)).clear();
        for (Class<?> c : new Class<?>[]{MeetingsGroupFrag.class, MeetingsRecordFrag.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(f.getType()) && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    ((Map<?, ?>) f.get(null)).clear();
                }
            }
        }
    }

    /** Hangs up a meeting still running, so that its event poll stops with the test. */
    @After
    public void hangUp() {
        for (Activity a : host.activities()) {
            if (a instanceof HoldingMeetingActivity) {
                a.finish();
            }
        }
        host.idle();
    }

    /** Closes the program (every screen), as the user does before starting it again. */
    protected void closeProgram() {
        for (Activity a : host.activities()) {
            a.finish();
        }
        host.idle();
    }

    /** A user the server knows. */
    protected Store.User user(String phone, String password) {
        return server.store().addUser(phone, password);
    }

    /** The phone's contacts: name, number, name, number, ... */
    protected void phoneBook(String... nameAndNumber) {
        for (int i = 0; i + 1 < nameAndNumber.length; i += 2) {
            TelePhoneBook.ENTRIES.add(new String[]{nameAndNumber[i], nameAndNumber[i + 1]});
        }
    }

    /**
     * The state after an earlier login on this phone (the stored token); then the program starts
     * from its launcher and reaches the main screen, whose user center has the profile.
     */
    protected MainActivity startSignedIn(Store.User u) {
        u.token = server.store().newToken();
        RaldaRoApplication app = RaldaRoApplication.getInstance();
        SpUtil.writeSPByKey(app, "user_token", u.token);
        SpUtil.writeSPByKey(app, "user_account", u.phone);
        host.launch();
        host.advance(2000);
        MainActivity main = host.waitFor(MainActivity.class);
        host.waitFor("the profile", () -> u.mobile.equals(((TextView) main.findViewById(
                R.id.user_mobile)).getText().toString()), 10000);
        return main;
    }

    protected String str(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The view with this id that is on screen (fragments hidden behind others have the same ids). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T shown(int id) {
        Dialog d = host.dialog();
        View found = d == null ? null : find(d.getWindow().getDecorView(), id);
        if (found == null) {
            found = find(host.top().getWindow().getDecorView(), id);
        }
        if (found == null) {
            throw new AssertionError("no view shown with id " + id + "\n" + host.screen());
        }
        return (T) found;
    }

    private static View find(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void tap(int id) {
        shown(id).performClick();
        host.idle();
    }

    protected void typeShown(int id, String text) {
        EditText edit = shown(id);
        edit.requestFocus();
        edit.setText(text);
        host.idle();
    }

    /** The number of items a list shows (without its header and footer rows). */
    protected static int items(View list) {
        android.widget.Adapter a = ((AdapterView<?>) list).getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    /** The row view a list on screen shows for the position. */
    protected View row(int listId, int position) {
        AdapterView<?> list = shown(listId);
        shadowOf(list).populateItems();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " is not on screen\n" + host.screen());
        }
        return row;
    }

    /** Taps a row of a list on screen. */
    protected void clickShownItem(int listId, int position) {
        AdapterView<?> list = shown(listId);
        list.performItemClick(row(listId, position), position, list.getAdapter().getItemId(position));
        host.idle();
    }

    /** A saved group of the user, as the server keeps it: name, phone, name, phone, ... */
    protected Map<String, Object> group(Store.User u, String name, String... nameAndPhone) {
        synchronized (server) {
            Map<String, Object> g = server.store().insert("groups");
            g.put("user", u.phone);
            g.put("name", name);
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            for (int i = 0; i + 1 < nameAndPhone.length; i += 2) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("user_name", nameAndPhone[i]);
                m.put("phone", nameAndPhone[i + 1]);
                members.add(m);
            }
            g.put("members", members);
            return g;
        }
    }

    /** A phone meeting the user held earlier (the switch dialed the members and the user). */
    protected PhoneSwitch.Meeting pastMeeting(Store.User u, String title, String... nameAndPhone) {
        List<String> phones = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i + 1 < nameAndPhone.length; i += 2) {
            names.add(nameAndPhone[i]);
            phones.add(nameAndPhone[i + 1]);
        }
        phones.add(u.mobile);
        synchronized (server) {
            PhoneSwitch.Meeting m = server.phoneSwitch().open(u.phone, null, title, "", phones, names);
            server.phoneSwitch().close(m);
            server.phoneSwitch().take(u.phone, 0);
            return m;
        }
    }

    /** The user's open phone meeting at the switch, or null. */
    protected PhoneSwitch.Meeting openMeeting(Store.User u) {
        synchronized (server) {
            return server.phoneSwitch().openMeetingOf(u.phone);
        }
    }

    /**
     * Another app (gallery, camera, cropper) answers the last request the program sent it: the
     * result goes back to the activity on top.
     */
    protected Intent answerExternal(int resultCode, Intent data) {
        Intent asked = host.external.get(host.external.size() - 1);
        shadowOf(host.top()).receiveResult(asked, resultCode, data);
        host.idle();
        return asked;
    }

    /** Waits for a dialog whose texts contain the given text. */
    protected void waitForDialog(String text) {
        host.waitFor("a dialog saying " + text, () -> host.dialog() != null && dialogText().contains(text), 10000);
    }

    /** All texts of the dialog showing now. */
    protected String dialogText() {
        Dialog d = host.dialog();
        if (d == null) {
            return "";
        }
        List<String> texts = new ArrayList<String>();
        collect(d.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Taps a button of the dialog showing now (AlertDialog.BUTTON_POSITIVE, ...). */
    protected void dialogButton(int which) {
        ((AlertDialog) host.dialog()).getButton(which).performClick();
        host.idle();
    }

    /** Acknowledges the message dialog showing now. */
    protected void ok() {
        dialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** The first text field of the dialog showing now. */
    protected EditText dialogEdit() {
        EditText edit = firstEdit(host.dialog().getWindow().getDecorView());
        if (edit == null) {
            throw new AssertionError("the dialog has no text field: " + dialogText());
        }
        return edit;
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The rows of a server table that belong to the user (column "user"). */
    protected List<Map<String, Object>> rows(String table, Store.User u) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        synchronized (server) {
            for (Map<String, Object> row : server.store().table(table)) {
                if (u.phone.equals(row.get("user"))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The last SMS code the server sent to the phone (it writes SMS to its log). */
    protected String smsCode(String phone) {
        String code = null;
        for (String line : server.getLog()) {
            if (line.startsWith("SMS to " + phone)) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}
