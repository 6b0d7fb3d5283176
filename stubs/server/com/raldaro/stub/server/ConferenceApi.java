package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement, endpoints for groups, phone meetings and the phone switch stand-in that queues their events.
 * <p>
 * Saved groups are rows of the table "groups" {id, user, name, members [{user_name, phone}]}.
 * Phone meetings live in the switch ({@link PhoneSwitch}): a user's phone meeting has the
 * conference number the app expects for its own meetings (the login phone without its first
 * digit); the app sends that number or the meeting id as "no". A recording sent by e-mail is
 * written to the log and to the table "recording_mails".
 */
class ConferenceApi {

    static void register(final BackendServer server) {
        final Store store = server.store();
        final PhoneSwitch phoneSwitch = server.phoneSwitch();

        // ---- saved groups ----

        // {detail, pagesize?, page?, member_count?} -> {count, items: [{id, name, members?}]}
        server.on("/confgroup/list", req -> {
            Store.User u = store.requireUser(req);
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : store.table("groups")) {
                if (u.phone.equals(g.get("user"))) {
                    mine.add(g);
                }
            }
            int memberCount = number(req.str("member_count"), 0);
            JsonArray items = new JsonArray();
            for (Map<String, Object> g : page(mine, number(req.str("pagesize"), 0), number(req.str("page"), 1))) {
                items.add(group(g, "1".equals(req.str("detail")), memberCount));
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", mine.size());
            res.add("items", items);
            return res;
        });

        // {id} -> {items: [{id, name, members}]}
        server.on("/confgroup/info", req -> {
            Store.User u = store.requireUser(req);
            JsonObject res = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(group(ownGroup(store, u, req.str("id")), true, 0));
            res.add("items", items);
            return res;
        });

        // {name, conf: [{user_name, phone}]}
        server.on("/confgroup/submitadd", req -> {
            Store.User u = store.requireUser(req);
            String name = req.str("name").trim();
            List<Map<String, Object>> members = groupMembers(req);
            Map<String, Object> g = store.insert("groups");
            g.put("user", u.phone);
            g.put("name", name);
            g.put("members", members);
            return null;
        });

        // {id, name, conf} replaces the name and the members
        server.on("/confgroup/submitedit", req -> {
            Store.User u = store.requireUser(req);
            Map<String, Object> g = ownGroup(store, u, req.str("id"));
            String name = req.str("name").trim();
            List<Map<String, Object>> members = groupMembers(req);
            g.put("name", name);
            g.put("members", members);
            return null;
        });

        // ---- running a meeting ----

        // {title, phone "p1,p2", name "n1,n2", sched_time} -> {conf_no, meeting_id, status}
        server.on("/conf-if/invite", req -> {
            Store.User u = store.requireUser(req);
            List<String> phones = list(req.str("phone"));
            if (noneGiven(phones)) {
                throw new ApiError("60010", "请选择参会人员");
            }
            String confNo = u.phone.substring(1);
            for (PhoneSwitch.Meeting m : phoneSwitch.meetings) {
                if (m.isOpen() && "".equals(m.type) && confNo.equals(m.confNo)) {
                    throw new ApiError("60011", "您有正在进行的会议");
                }
            }
            PhoneSwitch.Meeting m = phoneSwitch.open(u.phone, confNo, req.str("title"), "", phones, list(req.str("name")));
            JsonObject res = new JsonObject();
            res.addProperty("conf_no", m.confNo);
            res.addProperty("meeting_id", m.id);
            res.addProperty("status", m.status);
            return res;
        });

        // {no, phone "p1,p2", name? "n1,n2"}: dials new members, or dials an offline one again
        server.on("/conf-if/addmember", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, u, req.str("no"));
            List<String> phones = list(req.str("phone"));
            if (noneGiven(phones)) {
                throw new ApiError("60010", "请选择参会人员");
            }
            phoneSwitch.dial(m, phones, list(req.str("name")));
            return null;
        });

        // {no, phone, op: kick | mute | unmute}
        server.on("/conf-if/controlmember", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, u, req.str("no"));
            PhoneSwitch.Member member = m.members.get(req.str("phone"));
            if (member == null) {
                throw new ApiError("60004", "该成员不在会议中");
            }
            control(phoneSwitch, m, member, req.str("op"), true);
            return null;
        });

        // {no, op: mute | unmute (everyone but the host) | record_on | record_off}
        server.on("/conf-if/controlmeeting", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, u, req.str("no"));
            String op = req.str("op");
            long now = System.currentTimeMillis();
            if ("mute".equals(op) || "unmute".equals(op)) {
                for (PhoneSwitch.Member member : m.members.values()) {
                    if ("enter".equals(member.status) && !member.phone.equals(u.phone) && !member.phone.equals(u.mobile)) {
                        phoneSwitch.mute(m, member, "mute".equals(op));
                    }
                }
            } else if ("record_on".equals(op)) {
                if (!m.extra.containsKey("record_start")) {
                    m.recorder = 1;
                    m.extra.put("record_start", now);
                    server.log("switch: meeting " + m.id + " recording");
                }
            } else if ("record_off".equals(op)) {
                stopRecording(m, now);
            } else {
                throw new ApiError("60005", "不支持的操作");
            }
            return null;
        });

        // {no}: hangs everyone up and closes the meeting
        server.on("/conf-if/stopmeeting", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, u, req.str("no"));
            stopRecording(m, System.currentTimeMillis());
            phoneSwitch.close(m);
            return null;
        });

        // {no}: the state and the members of a meeting the user takes part in, open or ended; the
        // app shows only the answer's message
        for (String path : new String[]{"/conf-if/statusmeeting", "/conf-if/listmember"}) {
            server.on(path, req -> {
                meetingOf(phoneSwitch, store.requireUser(req), req.str("no"));
                return null;
            });
        }

        // ---- taking part ----

        // {} -> the open meeting the user owns or was called into, or {} when there is none
        server.on("/conf-if/attendmeeting", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = phoneSwitch.openMeetingOf(u.phone);
            JsonObject res = new JsonObject();
            if (m == null) {
                return res;
            }
            res.addProperty("status", m.status);
            res.addProperty("members", m.online());
            res.addProperty("meeting_type", m.type);
            res.addProperty("conf_no", m.confNo);
            res.addProperty("meeting_id", m.id);
            res.addProperty("conference_db_id", m.id);
            res.addProperty("title", m.title);
            res.addProperty("begin_date", PhoneSwitch.format(m.begin));
            JsonArray members = new JsonArray();
            for (PhoneSwitch.Member member : m.members.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("phonenum", member.phone);
                o.addProperty("db_member_id", Integer.parseInt(member.dbId));
                o.addProperty("memberid", member.dbId);
                o.addProperty("status", member.status);
                o.addProperty("talking", 0);
                o.addProperty("mute", member.mute);
                o.addProperty("admin", member.admin);
                members.add(o);
            }
            res.add("member", members);
            return res;
        });

        // {meeting_id}: calls the user (a member of that meeting) back into it
        server.on("/conf-if/attend", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = phoneSwitch.find(req.str("meeting_id"));
            if (m == null || !m.members.containsKey(u.phone)) {
                throw new ApiError("60001", "会议不存在");
            }
            if (!m.isOpen()) {
                throw new ApiError("60002", "会议已结束");
            }
            phoneSwitch.dial(m, Collections.singletonList(u.phone), null);
            return null;
        });

        // {op: mute | unmute | kick (leave)} on the user's own line in the meeting they are in
        server.on("/conf-if/controlme", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = phoneSwitch.openMeetingOf(u.phone);
            PhoneSwitch.Member member = m == null ? null : m.members.get(u.phone);
            if (member == null) {
                throw new ApiError("60001", "您不在会议中");
            }
            control(phoneSwitch, m, member, req.str("op"), false);
            return null;
        });

        // ---- history ----

        // {pageSize, page, order_dir, detail} -> {count, items: [{id, conf_no, title, begin_date,
        // end_date, duration, recorder, members [{name, phone}], membersText}]}: the user's ended
        // phone meetings
        server.on("/conf-if/listmeeting", req -> {
            Store.User u = store.requireUser(req);
            List<PhoneSwitch.Meeting> mine = new ArrayList<PhoneSwitch.Meeting>();
            for (PhoneSwitch.Meeting m : phoneSwitch.meetings) {
                if (!m.isOpen() && "".equals(m.type) && takesPart(m, u)) {
                    mine.add(m);
                }
            }
            Collections.sort(mine, (a, b) -> Long.compare(a.begin, b.begin));
            if (!"ASC".equalsIgnoreCase(req.str("order_dir"))) {
                Collections.reverse(mine);
            }
            JsonArray items = new JsonArray();
            for (PhoneSwitch.Meeting m : page(mine, number(req.str("pageSize"), 0), number(req.str("page"), 1))) {
                JsonObject item = record(m);
                item.addProperty("recorder", String.valueOf(m.recorder));
                item.addProperty("duration", String.valueOf(m.duration()));
                if ("1".equals(req.str("detail"))) {
                    JsonArray members = new JsonArray();
                    List<String> names = new ArrayList<String>();
                    for (PhoneSwitch.Member member : m.members.values()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", member.name);
                        o.addProperty("phone", member.phone);
                        members.add(o);
                        names.add(member.name);
                    }
                    item.add("members", members);
                    item.addProperty("membersText", String.join(",", names));
                }
                items.add(item);
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", mine.size());
            res.add("items", items);
            return res;
        });

        // {id} -> one meeting with its members as items [{id, phone, name, meeting_id}]
        server.on("/conf-if/listmeetingmember", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = phoneSwitch.find(req.str("id"));
            if (m == null || !"".equals(m.type) || !takesPart(m, u)) {
                throw new ApiError("60001", "会议记录不存在");
            }
            JsonObject res = record(m);
            res.addProperty("recorder", m.recorder);
            res.addProperty("record_time", recordSeconds(m));
            res.addProperty("duration", String.valueOf(m.duration()));
            res.addProperty("status", m.isOpen() ? 1 : 3);
            res.addProperty("count", m.members.size());
            Store.User owner = store.user(m.owner);
            res.addProperty("create_user", owner == null ? 0 : Integer.parseInt(owner.customerId));
            JsonArray items = new JsonArray();
            for (PhoneSwitch.Member member : m.members.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", member.dbId);
                o.addProperty("member_dbid", member.dbId);
                o.addProperty("meeting_id", m.id);
                o.addProperty("phone", member.phone);
                o.addProperty("name", member.name);
                items.add(o);
            }
            res.add("items", items);
            return res;
        });

        // {meeting_id}: e-mails the meeting's recording to the user's address
        server.on("/conf-if/sendrecording", req -> {
            Store.User u = store.requireUser(req);
            PhoneSwitch.Meeting m = phoneSwitch.find(req.str("meeting_id"));
            if (m == null || !takesPart(m, u)) {
                throw new ApiError("60001", "会议记录不存在");
            }
            if (m.recorder == 0) {
                throw new ApiError("60006", "该会议没有录音");
            }
            if (u.email == null || u.email.isEmpty()) {
                throw new ApiError("60007", "请先设置邮箱");
            }
            Map<String, Object> mail = store.insert("recording_mails");
            mail.put("user", u.phone);
            mail.put("email", u.email);
            mail.put("meeting_id", m.id);
            mail.put("record_time", recordSeconds(m));
            mail.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            server.log("mail to " + u.email + ": recording of meeting " + m.id + " (" + recordSeconds(m) + " s)");
            return null;
        });
    }

    /** A member operation: kick (the host hangs a member up) or leave (a member hangs up), mute, unmute. */
    private static void control(PhoneSwitch phoneSwitch, PhoneSwitch.Meeting m, PhoneSwitch.Member member, String op,
            boolean byHost) throws ApiError {
        if ("kick".equals(op)) {
            if ("enter".equals(member.status)) {
                phoneSwitch.hangUp(m, member, byHost);
            }
        } else if ("mute".equals(op) || "unmute".equals(op)) {
            if (!"enter".equals(member.status)) {
                throw new ApiError("60004", "该成员不在会议中");
            }
            phoneSwitch.mute(m, member, "mute".equals(op));
        } else {
            throw new ApiError("60005", "不支持的操作");
        }
    }

    /** The open meeting the user runs, by its number or id. */
    private static PhoneSwitch.Meeting ownOpenMeeting(PhoneSwitch phoneSwitch, Store.User u, String no) throws ApiError {
        PhoneSwitch.Meeting m = phoneSwitch.find(no);
        if (m == null || !u.phone.equals(m.owner)) {
            throw new ApiError("60001", "会议不存在");
        }
        if (!m.isOpen()) {
            throw new ApiError("60002", "会议已结束");
        }
        return m;
    }

    /** A meeting the user runs or was called into, by its number or id, open or ended. */
    private static PhoneSwitch.Meeting meetingOf(PhoneSwitch phoneSwitch, Store.User u, String no) throws ApiError {
        PhoneSwitch.Meeting m = phoneSwitch.find(no);
        if (m == null || !takesPart(m, u)) {
            throw new ApiError("60001", "会议不存在");
        }
        return m;
    }

    private static boolean takesPart(PhoneSwitch.Meeting m, Store.User u) {
        return u.phone.equals(m.owner) || m.members.containsKey(u.phone);
    }

    private static void stopRecording(PhoneSwitch.Meeting m, long now) {
        Object start = m.extra.remove("record_start");
        if (start != null) {
            m.extra.put("record_time", recordSeconds(m) + (now - (Long) start) / 1000);
        }
    }

    private static long recordSeconds(PhoneSwitch.Meeting m) {
        Object seconds = m.extra.get("record_time");
        return seconds == null ? 0 : (Long) seconds;
    }

    /** The fields a meeting record and a history row share. */
    private static JsonObject record(PhoneSwitch.Meeting m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("conf_no", m.confNo);
        o.addProperty("title", m.title);
        o.addProperty("begin_date", PhoneSwitch.format(m.begin));
        o.addProperty("end_date", m.isOpen() ? "" : PhoneSwitch.format(m.end));
        return o;
    }

    private static Map<String, Object> ownGroup(Store store, Store.User u, String id) throws ApiError {
        Map<String, Object> g = store.find("groups", "id", id);
        if (g == null || !u.phone.equals(g.get("user"))) {
            throw new ApiError("60101", "小组不存在");
        }
        return g;
    }

    /** The group's members from the request, checked. */
    private static List<Map<String, Object>> groupMembers(BackendServer.Req req) throws ApiError {
        if (req.str("name").trim().isEmpty()) {
            throw new ApiError("60102", "请输入组名称！");
        }
        List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
        JsonElement conf = req.json.get("conf");
        if (conf != null && conf.isJsonArray()) {
            for (JsonElement e : conf.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String phone = o.has("phone") && !o.get("phone").isJsonNull() ? o.get("phone").getAsString().trim() : "";
                if (phone.isEmpty()) {
                    continue;
                }
                String name = o.has("user_name") && !o.get("user_name").isJsonNull() ? o.get("user_name").getAsString() : "";
                Map<String, Object> member = new LinkedHashMap<String, Object>();
                member.put("user_name", name.isEmpty() ? phone : name);
                member.put("phone", phone);
                members.add(member);
            }
        }
        if (members.isEmpty()) {
            throw new ApiError("60103", "请添加小组成员！");
        }
        return members;
    }

    @SuppressWarnings("unchecked")
    private static JsonObject group(Map<String, Object> g, boolean detail, int memberCount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(g.get("id")));
        o.addProperty("name", String.valueOf(g.get("name")));
        List<Map<String, Object>> members = (List<Map<String, Object>>) g.get("members");
        o.addProperty("member_count", members.size());
        if (detail) {
            JsonArray list = new JsonArray();
            for (Map<String, Object> member : members) {
                if (memberCount > 0 && list.size() == memberCount) {
                    break;
                }
                list.add(Json.toTree(member));
            }
            o.add("members", list);
        }
        return o;
    }

    /** One page of a list; size 0 means the whole list. */
    private static <T> List<T> page(List<T> all, int size, int page) {
        if (size <= 0) {
            return all;
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** "a, b,,c" -> [a, b, "", c]: kept by position, so that phones and names stay paired. */
    private static List<String> list(String commaSeparated) {
        List<String> out = new ArrayList<String>();
        for (String s : commaSeparated.split(",", -1)) {
            out.add(s.trim());
        }
        return out;
    }

    private static boolean noneGiven(List<String> phones) {
        for (String phone : phones) {
            if (!phone.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
