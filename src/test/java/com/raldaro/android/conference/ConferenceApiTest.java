package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaro.stub.server.BackendServer;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The rules the conference screens rest on, asked of the backend replacement the way the app
 * asks (a JSON object and the login token): whose groups and meetings a user sees and may run.
 */
public class ConferenceApiTest {

    private BackendServer server;
    private Store.User me;
    private Store.User other;

    @Before
    public void start() {
        server = BackendServer.start();
        server.reset();
        me = signedIn("13800000001");
        other = signedIn("13700000009");
    }

    private Store.User signedIn(String phone) {
        Store.User u = server.store().addUser(phone, "secret1");
        u.token = server.store().newToken();
        return u;
    }

    /** Posts like the app; answers {status, message, code, res}. */
    private JsonObject post(Store.User u, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/uc/client.php" + path).openConnection();
        c.setDoOutput(true);
        String body = "json=" + URLEncoder.encode(json, "UTF-8") + "&token=" + u.token;
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    private static String failure(JsonObject answer) {
        return "0".equals(answer.get("status").getAsString()) ? answer.get("message").getAsString() : "ok";
    }

    @Test
    public void groupsBelongToWhoSavedThem() throws Exception {
        assertEquals("ok", failure(post(me, "/confgroup/submitadd",
                "{name:'产品组', conf:[{user_name:'张三', phone:'13900000002'}, {user_name:'', phone:'13900000003'}]}")));
        assertEquals("请添加小组成员！", failure(post(me, "/confgroup/submitadd", "{name:'空组', conf:[]}")));
        assertEquals("请输入组名称！", failure(post(me, "/confgroup/submitadd", "{name:' ', conf:[{phone:'13900000002'}]}")));

        JsonArray mine = post(me, "/confgroup/list", "{detail:1}").getAsJsonObject("res").getAsJsonArray("items");
        assertEquals(1, mine.size());
        String id = mine.get(0).getAsJsonObject().get("id").getAsString();
        // a member without a name is shown by the number
        assertEquals("13900000003", mine.get(0).getAsJsonObject().getAsJsonArray("members").get(1)
                .getAsJsonObject().get("user_name").getAsString());
        assertEquals(0, post(other, "/confgroup/list", "{detail:1}").getAsJsonObject("res").getAsJsonArray("items").size());
        assertEquals("小组不存在", failure(post(other, "/confgroup/info", "{id:" + id + "}")));
        assertEquals("小组不存在", failure(post(other, "/confgroup/submitedit",
                "{id:'" + id + "', name:'我的', conf:[{user_name:'x', phone:'13900000009'}]}")));
        assertEquals("产品组", post(me, "/confgroup/info", "{id:" + id + "}").getAsJsonObject("res")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void onlyTheHostRunsHisMeetingAndOnlyWhileItIsOpen() throws Exception {
        JsonObject res = post(me, "/conf-if/invite", "{title:'t', phone:'13800000001,13700000009,13900000002', "
                + "name:'我,老板,', sched_time:0}").getAsJsonObject("res");
        String no = res.get("conf_no").getAsString();
        assertEquals("3800000001", no);
        PhoneSwitch.Meeting m = server.phoneSwitch().find(no);
        assertEquals("老板", m.members.get("13700000009").name);
        assertEquals("13900000002", m.members.get("13900000002").name);
        assertEquals("您有正在进行的会议", failure(post(me, "/conf-if/invite", "{title:'t', phone:'13900000003', name:'x'}")));

        // a member can't run the host's meeting
        assertEquals("会议不存在", failure(post(other, "/conf-if/controlmember", "{no:'" + no + "', phone:'13900000002', op:'kick'}")));
        assertEquals("会议不存在", failure(post(other, "/conf-if/stopmeeting", "{no:'" + no + "'}")));
        assertEquals("该成员不在会议中", failure(post(me, "/conf-if/controlmember", "{no:'" + no + "', phone:'13900000005', op:'mute'}")));
        // muting everyone leaves the host's own line open
        assertEquals("ok", failure(post(me, "/conf-if/controlmeeting", "{no:'" + no + "', op:'mute'}")));
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(m.members.get("13800000001").mute,
                m.members.get("13700000009").mute, m.members.get("13900000002").mute));
        // a member leaving on his own is not kicked
        assertEquals("ok", failure(post(other, "/conf-if/controlme", "{op:'kick'}")));
        assertEquals("leave", m.members.get("13700000009").status);
        assertEquals("会议不存在", failure(post(signedIn("13600000001"), "/conf-if/attend", "{meeting_id:'" + m.id + "'}")));

        // the meeting is known by its id as well (a rejoin sends the id)
        assertEquals("ok", failure(post(me, "/conf-if/stopmeeting", "{no:'" + m.id + "'}")));
        assertEquals("closed", m.status);
        assertEquals("会议已结束", failure(post(me, "/conf-if/addmember", "{no:'" + no + "', phone:'13900000003'}")));
        assertEquals("会议已结束", failure(post(other, "/conf-if/attend", "{meeting_id:'" + m.id + "'}")));
        assertEquals("您不在会议中", failure(post(other, "/conf-if/controlme", "{op:'unmute'}")));
    }

    @Test
    public void homeAndHistoryShowOnlyTheUsersOwnPhoneMeetings() throws Exception {
        PhoneSwitch.Meeting consult;
        synchronized (server) {
            consult = server.phoneSwitch().open(me.phone, "c1", "咨询", "consult", Arrays.asList(me.phone, "13900000002"), null);
        }
        JsonObject open = post(me, "/conf-if/attendmeeting", "{}").getAsJsonObject("res");
        assertEquals("consult", open.get("meeting_type").getAsString());
        assertEquals(0, post(other, "/conf-if/attendmeeting", "{}").getAsJsonObject("res").size());
        synchronized (server) {
            server.phoneSwitch().close(consult);
        }

        for (int i = 0; i < 3; i++) {
            post(me, "/conf-if/invite", "{title:'t" + i + "', phone:'13800000001,13900000002', name:'我,张三'}");
            post(me, "/conf-if/stopmeeting", "{no:'3800000001'}");
        }
        post(other, "/conf-if/invite", "{title:'他的', phone:'13700000009,13900000002', name:'老板,张三'}");
        post(other, "/conf-if/stopmeeting", "{no:'3700000009'}");
        post(me, "/conf-if/invite", "{title:'进行中', phone:'13800000001', name:'我'}");

        JsonObject page = post(me, "/conf-if/listmeeting", "{pageSize:'2', page:1, order:'begin_date', order_dir:'DESC', detail:'1'}")
                .getAsJsonObject("res");
        assertEquals(3, page.get("count").getAsInt());
        assertEquals("t2", page.getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("我,张三", page.getAsJsonArray("items").get(0).getAsJsonObject().get("membersText").getAsString());
        JsonArray second = post(me, "/conf-if/listmeeting", "{pageSize:'2', page:2, order_dir:'DESC', detail:'1'}")
                .getAsJsonObject("res").getAsJsonArray("items");
        assertEquals(1, second.size());
        assertEquals("t0", second.get(0).getAsJsonObject().get("title").getAsString());
        String hisId = server.phoneSwitch().find("3700000009").id;
        assertEquals("会议记录不存在", failure(post(me, "/conf-if/listmeetingmember", "{id:'" + hisId + "'}")));
        assertTrue(post(signedIn("13900000002"), "/conf-if/listmeeting", "{detail:'1'}")
                .getAsJsonObject("res").get("count").getAsInt() == 4);
    }

    @Test
    public void aRecordingIsMailedOnlyWhenThereIsOneAndAnAddress() throws Exception {
        post(me, "/conf-if/invite", "{title:'t', phone:'13800000001,13900000002', name:'我,张三'}");
        String id = server.phoneSwitch().find("3800000001").id;
        post(me, "/conf-if/stopmeeting", "{no:'3800000001'}");
        assertEquals("该会议没有录音", failure(post(me, "/conf-if/sendrecording", "{meeting_id:'" + id + "'}")));

        post(me, "/conf-if/invite", "{title:'t', phone:'13800000001,13900000002', name:'我,张三'}");
        String recorded = server.phoneSwitch().find("3800000001").id;
        post(me, "/conf-if/controlmeeting", "{no:'3800000001', op:'record_on'}");
        post(me, "/conf-if/stopmeeting", "{no:'3800000001'}");
        assertEquals(1, post(me, "/conf-if/listmeetingmember", "{id:'" + recorded + "'}").getAsJsonObject("res").get("recorder").getAsInt());
        assertEquals("请先设置邮箱", failure(post(me, "/conf-if/sendrecording", "{meeting_id:'" + recorded + "'}")));
        me.email = "me@raldaro.com";
        assertEquals("会议记录不存在", failure(post(other, "/conf-if/sendrecording", "{meeting_id:'" + recorded + "'}")));
        assertEquals("ok", failure(post(me, "/conf-if/sendrecording", "{meeting_id:'" + recorded + "'}")));
        assertEquals(1, server.store().table("recording_mails").size());
    }
}
