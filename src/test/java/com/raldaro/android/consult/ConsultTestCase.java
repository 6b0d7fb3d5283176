/*
 * Shared base for the consult tests: it stores users with a role straight into the stub server's
 * store, acts as another phone of a user by posting JSON to the server over HTTP, and drives the
 * running app through host and Robolectric shadows. A test builds users with expert, investor or
 * founder, adds history through pastConsult, score and post, and only then signs in; pastConsult
 * and score fail the test on any status but "1". The list helpers lay out rows with populateItems
 * before reading and skip header and footer views, so row 0 is the first data row. Lookup helpers
 * throw AssertionError with what they saw instead of returning null.
 */
package com.raldaro.android.consult;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaro.android.RaldaRoTestCase;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.AllConsultHistoryFragment;
import com.raldaro.android.ui.personalcenter.CallAndConsultListActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Consultation tests: users whose role application was stored (customer type and profile under the
 * names the app submits), and helpers for the consult pages of the main screen.
 */
abstract class ConsultTestCase extends RaldaRoTestCase {

    /** A user with a stored role: keyValues are profile entries. */
    protected Store.User role(String phone, String type, Object... keyValues) {
        // keyValues must alternate String key and value: an odd count throws
        // ArrayIndexOutOfBoundsException on the last key, a non-String key throws
        // ClassCastException, and a repeated key keeps the later value.
        Store.User u = user(phone, "secret1");
        u.customerType = type;
        for (int i = 0; i < keyValues.length; i += 2) {
            u.profile.put((String) keyValues[i], keyValues[i + 1]);
        }
        return u;
    }

    protected Store.User expert(String phone, String name, String rate, String online) {
        // Every expert gets the same industry and the same two professional codes; only name, rate
        // and online status vary, and company and introduction are derived from the name.
        return role(phone, "expert", "real_name", name, "industry", Arrays.asList("101"),
                "professional", Arrays.asList("401", "402"), "company_comment", name + "的公司",
                "introduction", name + "的简介", "charge_rate", rate, "online_status", online);
    }

    protected Store.User investor(String phone, String name, String rate, String online, String item) {
        // Every investor gets min_invest 50, max_invest 200 and invest_stage 602 and 603; the
        // field given as item is the only list that varies.
        return role(phone, "investor", "real_name", name, "invest_item", Arrays.asList(item),
                "invest_stage", Arrays.asList("602", "603"), "company_comment", name + "资本",
                "min_invest", "50", "max_invest", "200", "introduction", name + "的简介",
                "charge_rate", rate, "online_status", online);
    }

    protected Store.User founder(String phone, String name, String stage) {
        // Founders carry the type fund, which pastConsult checks to pick the founder endpoint; the
        // project name is the real name plus 的项目.
        return role(phone, "fund", "real_name", name, "industry", Arrays.asList("202"), "stage", stage,
                "project_name", name + "的项目", "project_comment", name + "项目介绍", "introduction", name + "的简介");
    }

    protected Store.User money(Store.User u, String balance) {
        // The string goes through BigDecimal, so "100" keeps its exact decimal value; a
        // non-numeric string throws NumberFormatException.
        u.balance = new BigDecimal(balance);
        return u;
    }

    /** The consult page (0 investors, 1 experts, 2 founders) of the main screen, shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(MainActivity main, int index, Class<T> cls) {
        // Selecting the index and idling lets the pager create and attach that page before the
        // fragment managers are searched.
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_consult$view_pager);
        pager.setCurrentItem(index);
        host.idle();
        // Pages are children of a top-level fragment, so each top-level fragment's child manager
        // is searched; null entries are skipped and the first instance of cls wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            List<Fragment> pages = f == null ? null : f.getChildFragmentManager().getFragments();
            for (int i = 0; pages != null && i < pages.size(); i++) {
                if (cls.isInstance(pages.get(i))) {
                    return (T) pages.get(i);
                }
            }
        }
        // Reached when no child fragment of any top-level fragment is an instance of cls.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    protected View in(Fragment f, int id) {
        // Needs the fragment's view to exist; before it is created getView returns null and this
        // throws NullPointerException.
        return f.getView().findViewById(id);
    }

    /** Taps row n (from 0) of a list that has the pull-to-refresh header. */
    protected void tapRow(ListView list, int n) {
        // populateItems has Robolectric lay out the list's children before the click.
        shadowOf(list).populateItems();
        // Adapter positions include the header views, so n = 0 with one header clicks position 1.
        int position = n + list.getHeaderViewsCount();
        // The clicked view is a fresh one built by the adapter, not the one on screen, and the id
        // comes from the same position; the idle afterwards runs what the click posted, which the
        // tests then wait on.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        host.idle();
    }

    /** The texts of one view id in each row of a list. */
    protected String rows(ListView list, int id) {
        shadowOf(list).populateItems();
        StringBuilder sb = new StringBuilder();
        // The range skips header and footer views; each row is built afresh by the adapter and
        // must contain a TextView with the id, or this throws. No data rows give the empty string,
        // and two rows read as "a|b".
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }

    protected Map<String, Object> only(String table) {
        // Fails unless the table holds exactly one row, printing the whole table, so a test never
        // silently reads the first of several.
        if (server.store().table(table).size() != 1) {
            throw new AssertionError(table + ": " + server.store().table(table));
        }
        return server.store().table(table).get(0);
    }

    /** The phone line ends: the switch hangs everyone up (and charges), the call having run for the given time. */
    protected void hangUp(PhoneSwitch.Meeting m, long ranMillis) {
        // The start is backdated and the meeting closed while holding the server's monitor, so
        // code synchronizing on the server sees both together and the run ends ranMillis after
        // begin.
        synchronized (server) {
            m.begin = System.currentTimeMillis() - ranMillis;
            server.phoneSwitch().close(m);
        }
    }

    /** What another phone of the user posts to the server (the same body the app sends). */
    protected JsonObject post(Store.User u, String path, String json) {
        // A user without a token gets a fresh one from the store, and later posts by the same user
        // reuse it.
        if (u.token.isEmpty()) {
            u.token = server.store().newToken();
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/uc/client.php" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            // The body is a form with the JSON URL-encoded under json and the token appended as
            // is, sent as UTF-8 bytes.
            out.write(("json=" + URLEncoder.encode(json, "UTF-8") + "&token=" + u.token).getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream; the whole body is buffered then
            // parsed, and a reply that is not a JSON object throws.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            // Any I/O failure, including an HTTP error status that makes getInputStream throw,
            // becomes an unchecked exception that fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** A consultation held earlier: booked by the booker's phone, ended after the given minutes. */
    protected String pastConsult(Store.User booker, Store.User other, int minutes) {
        // A founder on the other side is consulted through consultfund with fund_cid; anyone else
        // through consult with consult_cid and an empty sched_time.
        JsonObject answer = "fund".equals(other.customerType)
                ? post(booker, "/conf-if/consultfund", "{\"fund_cid\":\"" + other.customerId + "\",\"consult_title\":\"我的咨询\"}")
                : post(booker, "/conf-if/consult", "{\"consult_cid\":\"" + other.customerId + "\",\"consult_title\":\"我的咨询\",\"sched_time\":\"\"}");
        if (!"1".equals(answer.get("status").getAsString())) {
            throw new AssertionError(answer.toString());
        }
        // conf_no is the meeting id, used both to find the switch's meeting and the stored consult
        // row.
        String meetingId = answer.getAsJsonObject("res").get("conf_no").getAsString();
        // The call is backdated 30 seconds short of the minutes: 2 minutes gives 120000 − 30000 =
        // 90000 ms.
        hangUp(server.phoneSwitch().find(meetingId), minutes * 60000L - 30000);
        // Returns the consult row's id, which score needs to attach KPI scores to this
        // consultation.
        return (String) server.store().find("consults", "meeting_id", meetingId).get("id");
    }

    /** The drop-down window showing now. */
    protected PopupWindow popup() {
        // Only the most recently created popup is checked; if it was dismissed, the error prints
        // the current screen.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w == null || !w.isShowing()) {
            throw new AssertionError("no drop-down window showing\n" + host.screen());
        }
        return w;
    }

    /** Taps the view showing the text, inside root (lists are laid out first). */
    protected void tapText(View root, String text) {
        // The first match of a depth-first walk wins, so a text shown twice is tapped where it
        // appears first.
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        v.performClick();
        host.idle();
    }

    private View find(View v, String text) {
        // Laying out a ListView before its children are visited makes its rows exist as children
        // to search.
        if (v instanceof ListView) {
            shadowOf((ListView) v).populateItems();
        }
        // Compares the whole text exactly; a view whose text only contains the string does not
        // match.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Searches the names on the consult page shown, through the toolbar's search box. */
    protected void search(MainActivity main, String name) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, not just the first.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Host time moves 100 ms before the popup is looked up; popup() fails if no drop-down
        // window is showing by then.
        host.advance(100);
        EditText box = (EditText) popup().getContentView().findViewById(R.id.search_input_edit_text);
        box.setText(name);
        // onEditorAction with IME_ACTION_SEARCH hands the action to the box's editor-action
        // listener as the keyboard's search key would; the settle lets the reload finish.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    /** The investor's other phone scores every KPI item of the founder's project the same. */
    protected void score(Store.User investor, Store.User founder, String consultId, int each) {
        JsonObject kpi = new JsonObject();
        // The KPI items come from the server's loadkpi answer for this founder, group by group, so
        // every item id it returns gets a score.
        for (JsonElement group : post(investor, "/ckpi-if/loadkpi", "{\"fund_cid\":\"" + founder.customerId + "\"}").getAsJsonArray("res")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                // Each item id maps to the same score as a string; an id repeated across groups is
                // just set again.
                kpi.addProperty(item.getAsJsonObject().get("c_kpi_item_id").getAsString(), String.valueOf(each));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("fund_cid", founder.customerId);
        body.addProperty("consult_id", consultId);
        body.add("kpi", kpi);
        // The submission names the consultation, so a score needs a consult from pastConsult
        // first.
        JsonObject answer = post(investor, "/ckpiscore-if/kpiscoresubmit", body.toString());
        if (!"1".equals(answer.get("status").getAsString())) {
            throw new AssertionError(answer.toString());
        }
    }

    /** The consultation history list: personal center, then 全部通话, consult tab. */
    protected ListView consultHistory() {
        // Starts from the main screen's menu; each screen is waited for and settled before the
        // next click.
        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
        host.settle();
        host.click(R.id.tv_all_calls);
        host.waitFor(CallAndConsultListActivity.class);
        host.settle();
        return consultTab();
    }

    /** The consult tab's list of the history screen on top. */
    protected ListView consultTab() {
        // waitFor returns the history activity, whose fragments are searched for the consult tab
        // holding lv_founder_list.
        FragmentActivity a = host.waitFor(CallAndConsultListActivity.class);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllConsultHistoryFragment) {
                return (ListView) in(f, R.id.lv_founder_list);
            }
        }
        throw new AssertionError("no consult tab");
    }
}
