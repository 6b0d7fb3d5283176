package com.raldaro.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement: the phone switch that dials meeting members is a device and operator service
 * that can't be had, so this is a plain stand-in. It keeps each meeting and its members, "dials" a
 * member by letting them enter at once, and queues for every login (the user's phone) that owns or
 * is in a meeting the events the apps poll for, each delivered once. Event actions are the names
 * the apps know (ConferenceCreate, MemberEnter, ...).
 */
public class PhoneSwitch {

    /** A member of a meeting. */
    public static class Member {
        public String phone;
        public String name;
        public String dbId;
        /** "enter" while on the line, "leave" otherwise. */
        public String status = "leave";
        public int mute;
        public int admin;
    }

    /** A meeting (a phone conference or a consultation). */
    public static class Meeting {
        public String id;
        public String confNo;
        public String owner;
        public String title;
        /** "" for a phone meeting, "consult" for a consultation. */
        public String type = "";
        public String status = "open";
        public long begin;
        public long end;
        public int recorder;
        public final Map<String, Member> members = new LinkedHashMap<String, Member>();
        /** Free fields of the area that made the meeting (e.g. the consultation's id). */
        public final Map<String, Object> extra = new HashMap<String, Object>();

        public boolean isOpen() {
            return "open".equals(status);
        }

        public int online() {
            int n = 0;
            for (Member m : members.values()) {
                if ("enter".equals(m.status)) {
                    n++;
                }
            }
            return n;
        }

        /** Seconds the meeting ran (until now while open). */
        public long duration() {
            return ((isOpen() ? System.currentTimeMillis() : end) - begin) / 1000;
        }
    }

    /** One event as the switch reports it. */
    public static class Event {
        public String action;
        /** "member" for member events, "conference" for the meeting's own. */
        public String type;
        public String phone = "";
        public String memberDbId = "";
        public Meeting meeting;
        public long time;
        public int members;
    }

    private final BackendServer server;
    private final Store store;
    public final List<Meeting> meetings = new ArrayList<Meeting>();
    private final Map<String, List<Event>> queues = new HashMap<String, List<Event>>();
    private final List<java.util.function.Consumer<Meeting>> closeListeners = new ArrayList<java.util.function.Consumer<Meeting>>();

    PhoneSwitch(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    synchronized void reset() {
        meetings.clear();
        queues.clear();
    }

    /** Opens a meeting and dials its members (the owner's own phone first if it is among them). */
    public Meeting open(String owner, String confNo, String title, String type, List<String> phones, List<String> names) {
        Meeting m = new Meeting();
        m.id = store.newId();
        m.confNo = confNo == null ? m.id : confNo;
        m.owner = owner;
        m.title = title;
        m.type = type;
        m.begin = System.currentTimeMillis();
        meetings.add(m);
        server.log("switch: meeting " + m.id + " (" + m.confNo + ") opened by " + owner);
        event(m, "ConferenceCreate", null);
        dial(m, phones, names);
        return m;
    }

    /** Dials the phones into the meeting: each rings, then enters. */
    public void dial(Meeting m, List<String> phones, List<String> names) {
        for (int i = 0; i < phones.size(); i++) {
            String phone = phones.get(i).trim();
            if (phone.isEmpty()) {
                continue;
            }
            Member member = m.members.get(phone);
            if (member == null) {
                member = new Member();
                member.phone = phone;
                member.dbId = store.newId();
                m.members.put(phone, member);
            }
            if (names != null && i < names.size() && !names.get(i).trim().isEmpty()) {
                member.name = names.get(i).trim();
            }
            if (member.name == null) {
                Store.User u = store.user(phone);
                member.name = u != null && !u.nickName.isEmpty() ? u.nickName : phone;
            }
            if (!"enter".equals(member.status)) {
                event(m, "InviteCalling", member);
                member.status = "enter";
                event(m, "MemberEnter", member);
            }
        }
    }

    /** Hangs a member up (kick) or lets them leave. */
    public void hangUp(Meeting m, Member member, boolean kicked) {
        if (kicked) {
            event(m, "MemberKicked", member);
        }
        member.status = "leave";
        event(m, "MemberLeave", member);
    }

    public void mute(Meeting m, Member member, boolean mute) {
        member.mute = mute ? 1 : 0;
        event(m, mute ? "MemberMuted" : "MemberUnMuted", member);
    }

    /** Called with each meeting the switch closes (e.g. to charge a consultation). */
    public void onClose(java.util.function.Consumer<Meeting> listener) {
        closeListeners.add(listener);
    }

    /** Hangs everyone up and closes the meeting. */
    public void close(Meeting m) {
        if (!m.isOpen()) {
            return;
        }
        for (Member member : m.members.values()) {
            if ("enter".equals(member.status)) {
                hangUp(m, member, false);
            }
        }
        m.status = "closed";
        m.end = System.currentTimeMillis();
        event(m, "ConferenceDestroy", null);
        server.log("switch: meeting " + m.id + " closed after " + m.duration() + " s");
        for (java.util.function.Consumer<Meeting> listener : closeListeners) {
            listener.accept(m);
        }
    }

    /** A meeting by the number the app sends: its conf_no or its id. */
    public Meeting find(String no) {
        for (int i = meetings.size() - 1; i >= 0; i--) {
            Meeting m = meetings.get(i);
            if (m.confNo.equals(no) || m.id.equals(no)) {
                return m;
            }
        }
        return null;
    }

    /** The open meeting that phone owns or is a member of, newest first, or null. */
    public Meeting openMeetingOf(String phone) {
        for (int i = meetings.size() - 1; i >= 0; i--) {
            Meeting m = meetings.get(i);
            if (m.isOpen() && (phone.equals(m.owner) || m.members.containsKey(phone))) {
                return m;
            }
        }
        return null;
    }

    private void event(Meeting m, String action, Member member) {
        Event e = new Event();
        e.action = action;
        e.type = member == null ? "conference" : "member";
        e.meeting = m;
        e.time = System.currentTimeMillis() / 1000;
        e.members = m.online();
        if (member != null) {
            e.phone = member.phone;
            e.memberDbId = member.dbId;
        }
        List<String> logins = new ArrayList<String>();
        logins.add(m.owner);
        logins.addAll(m.members.keySet());
        for (String login : logins) {
            List<Event> q = queues.get(login);
            if (q == null) {
                q = new ArrayList<Event>();
                queues.put(login, q);
            }
            if (!q.contains(e)) {
                q.add(e);
            }
        }
        server.notifyAll();
    }

    /**
     * The events waiting for a login, taken from its queue. Waits up to {@code holdMillis} for the
     * first one (the apps poll again at once after each answer).
     */
    public List<Event> take(String login, long holdMillis) {
        long end = System.currentTimeMillis() + holdMillis;
        List<Event> q = queues.get(login);
        while ((q == null || q.isEmpty()) && System.currentTimeMillis() < end) {
            try {
                server.wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                break;
            }
            q = queues.get(login);
        }
        List<Event> events = q == null ? new ArrayList<Event>() : new ArrayList<Event>(q);
        if (q != null) {
            q.clear();
        }
        return events;
    }

    /** Date and time as the apps show them. */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
