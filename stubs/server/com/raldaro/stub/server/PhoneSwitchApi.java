package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Backend replacement: RaldaRo's event poll of the phone switch stand-in ({@link PhoneSwitch}).
 */
class PhoneSwitchApi {

    /** How long a poll waits for an event; the app's HTTP client gives up after 10 s. */
    static final long HOLD_MILLIS = 3000;

    static void register(final BackendServer server) {
        server.on("/event/event", req -> {
            Store.User u = server.store().requireUser(req);
            JsonArray items = new JsonArray();
            for (PhoneSwitch.Event e : server.phoneSwitch().take(u.phone, HOLD_MILLIS)) {
                JsonObject item = new JsonObject();
                item.addProperty("meeting_dbid", e.meeting.id);
                item.addProperty("meeting_id", e.meeting.id);
                item.addProperty("conf_no", e.meeting.confNo);
                item.addProperty("db_member_id", e.memberDbId);
                item.addProperty("memberid", e.memberDbId);
                item.addProperty("phonenum", e.phone);
                item.addProperty("event_time", e.time);
                item.addProperty("action", e.action);
                item.addProperty("type", e.type);
                item.addProperty("members", e.members);
                items.add(item);
            }
            JsonObject res = new JsonObject();
            res.addProperty("time", System.currentTimeMillis() / 1000);
            res.add("items", items);
            return res;
        });
    }
}
