package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend replacement, endpoints for expert, investor and founder lists, profiles, comments, consultations, KPI scores.
 * <p>
 * Who is who: experts, investors and founders are users whose role application was stored
 * ({@link Store.User#customerType} "expert", "investor" or "fund", the profile under the names the
 * app sends in profilesubmit, plus charge_rate, online_status ("1" online, anything else offline)
 * and praise (a count)). Captions come from the dictionaries ({@link DictApi}).
 * <p>
 * A consultation is a row of the table "consults" and a meeting of the phone switch (type
 * "consult", conf_no = the meeting id) that dials both sides. Its two sides: {@code fund_cid} is
 * the founder's side (the booker of /conf-if/consult, who pays; the founder asked for in
 * /conf-if/consultfund), {@code consult_cid} the other side (the expert or investor asked for in
 * /conf-if/consult, who earns; the booker of /conf-if/consultfund). When the meeting closes the
 * booker of /conf-if/consult pays charge_rate for every started minute (at most what the balance
 * held when booking covers) and the expert or investor earns it; /conf-if/consultfund uses a free
 * founder consultation unless the booker is a member, and charges nothing. An investor on the
 * other side of a founder scores the founder's project on the KPIs (data/kpi.json); until then
 * the consultation's if_comment is "0". Tariffs are operator data in data/consult.json.
 */
class ConsultApi {

    static final String CONSULTS = "consults";
    static final String COMMENTS = "comments";
    static final String KPI_SCORES = "kpi_scores";

    static void register(final BackendServer server) {
        final Store store = server.store();

        // ---------- lists ----------
        server.on("/cexpert-if/list", req -> {
            store.requireUser(req);
            Set<String> wanted = new LinkedHashSet<String>(codes(req.str("eq_professional")));
            List<Store.User> found = new ArrayList<Store.User>();
            for (Store.User u : role(store, "expert")) {
                if (matches(u, req.str("lk_real_name")) && (wanted.isEmpty() || !Collections.disjoint(wanted, codes(u.profile.get("professional"))))) {
                    found.add(u);
                }
            }
            sortByRate(found, req.str("order_dir"));
            JsonArray items = new JsonArray();
            for (Store.User u : page(found, req)) {
                items.add(expert(server, u));
            }
            return listRes(found.size(), items);
        });

        server.on("/cinvestor-if/list", req -> {
            store.requireUser(req);
            Set<String> wanted = new LinkedHashSet<String>(codes(req.str("eq_investor_item")));
            List<Store.User> found = new ArrayList<Store.User>();
            for (Store.User u : role(store, "investor")) {
                if (matches(u, req.str("lk_real_name")) && (wanted.isEmpty() || !Collections.disjoint(wanted, codes(u.profile.get("invest_item"))))) {
                    found.add(u);
                }
            }
            sortByRate(found, req.str("order_dir"));
            JsonArray items = new JsonArray();
            for (Store.User u : page(found, req)) {
                items.add(investor(server, u));
            }
            return listRes(found.size(), items);
        });

        // Founders are ranked by their projects' score, best first.
        server.on("/cfund-if/list", req -> {
            store.requireUser(req);
            List<Store.User> found = new ArrayList<Store.User>();
            for (Store.User u : ranked(store)) {
                if (matches(u, req.str("lk_real_name"))) {
                    found.add(u);
                }
            }
            JsonArray items = new JsonArray();
            for (Store.User u : page(found, req)) {
                items.add(founder(store, u));
            }
            return listRes(found.size(), items);
        });

        // ---------- profiles shown to others ----------
        server.on("/cexpert-if/profile", req -> {
            store.requireUser(req);
            return expert(server, other(store, req.str("customer_id"), "expert"));
        });
        server.on("/cinvestor-if/profile", req -> {
            store.requireUser(req);
            return investor(server, other(store, req.str("customer_id"), "investor"));
        });
        server.on("/cfund-if/profile", req -> {
            store.requireUser(req);
            return founder(store, other(store, req.str("customer_id"), "fund"));
        });

        // ---------- online status ("1" online, "3" offline; "2" while in a call is computed) ----------
        server.on("/customer-if/onlinestatussubmit", req -> {
            store.requireUser(req).profile.put("online_status", req.str("status"));
            return null;
        });

        // ---------- comments and praise ----------
        for (final String role : new String[]{"expert", "investor"}) {
            server.on("/ccomment-if/" + role + "comment", req -> comment(server, req, role));
            server.on("/ccomment-if/" + role + "commentlist", req -> {
                store.requireUser(req);
                Store.User target = other(store, req.str("customer_id"), role);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : store.table(COMMENTS)) {
                    if (target.customerId.equals(c.get("customer_id")) && role.equals(c.get("role"))) {
                        rows.add(0, c);
                    }
                }
                JsonArray items = new JsonArray();
                for (Map<String, Object> c : page(rows, req)) {
                    Store.User author = byId(store, (String) c.get("comment_cid"));
                    JsonObject item = new JsonObject();
                    item.addProperty("comment_cid", (String) c.get("comment_cid"));
                    item.addProperty("real_name", author == null ? "" : name(author));
                    item.addProperty("praise", (String) c.get("praise"));
                    item.addProperty("comment", (String) c.get("comment"));
                    item.addProperty("create_at", (String) c.get("create_at"));
                    items.add(item);
                }
                return listRes(rows.size(), items);
            });
        }

        // ---------- booking ----------
        server.on("/conf-if/consult", req -> {
            Store.User booker = store.requireUser(req);
            Store.User callee = byId(store, req.str("consult_cid"));
            if (callee == null || (!"expert".equals(callee.customerType) && !"investor".equals(callee.customerType))) {
                throw new ApiError("50001", "没有该专家或投资人");
            }
            BigDecimal rate = rate(callee);
            if (rate.signum() > 0 && booker.balance.compareTo(rate) < 0) {
                throw new ApiError("50007", "余额不足，请先充值");
            }
            Map<String, Object> row = book(server, booker, booker, callee, req.str("consult_title"));
            row.put("charge_rate", Money.format(rate));
            // The switch cuts the call when the balance held at booking is used up.
            row.put("max_minutes", rate.signum() > 0
                    ? booker.balance.divide(rate, 0, RoundingMode.DOWN).toPlainString() : "");
            return booked(row);
        });

        server.on("/conf-if/consultfund", req -> {
            Store.User booker = store.requireUser(req);
            Store.User founder = byId(store, req.str("fund_cid"));
            if (founder == null || !"fund".equals(founder.customerType)) {
                throw new ApiError("50001", "没有该创业者");
            }
            Map<String, Object> row = book(server, booker, founder, booker, req.str("consult_title"));
            row.put("charge_rate", Money.format(BigDecimal.ZERO));
            row.put("free", booker.level >= tariff("member_level").getAsInt() ? "0" : "1");
            return booked(row);
        });

        server.on("/customer-if/freeconsultcount", req -> {
            Store.User u = store.requireUser(req);
            JsonObject res = new JsonObject();
            res.addProperty("free_fund_count", freeFundCount(store, u));
            return res;
        });

        // ---------- consultation history ----------
        // allconsult: every consultation the user is a side of; myconsult: those the user booked.
        for (final String path : new String[]{"/cconsult-if/allconsult", "/cconsult-if/myconsult"}) {
            server.on(path, req -> {
                Store.User u = store.requireUser(req);
                boolean all = path.endsWith("allconsult");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : store.table(CONSULTS)) {
                    if (all ? isSide(c, u) : u.customerId.equals(c.get("booker"))) {
                        rows.add(0, c);
                    }
                }
                JsonArray items = new JsonArray();
                for (Map<String, Object> c : page(rows, req)) {
                    items.add(consult(store, c));
                }
                return listRes(rows.size(), items);
            });
        }

        server.on("/cconsult-if/consultdetail", req -> {
            Store.User u = store.requireUser(req);
            return consult(store, sideOf(store, u, req.str("c_consult_id")));
        });

        // ---------- KPI scores of a founder's project ----------
        server.on("/ckpi-if/loadkpi", req -> {
            store.requireUser(req);
            Store.User founder = other(store, req.str("fund_cid"), "fund");
            JsonArray res = new JsonArray();
            for (JsonObject group : kpis(founder)) {
                JsonObject g = new JsonObject();
                g.addProperty("kpi_title", group.get("kpi_title").getAsString());
                JsonArray items = new JsonArray();
                for (JsonElement e : group.getAsJsonArray("items")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("c_kpi_item_id", e.getAsJsonObject().get("c_kpi_item_id").getAsString());
                    item.addProperty("kpi_item_title", e.getAsJsonObject().get("kpi_item_title").getAsString());
                    item.addProperty("kpi_score", "0");
                    items.add(item);
                }
                g.add("items", items);
                res.add(g);
            }
            return res;
        });

        server.on("/ckpiscore-if/kpiscoresubmit", req -> {
            Store.User u = store.requireUser(req);
            Map<String, Object> c = sideOf(store, u, req.str("consult_id"));
            Store.User founder = other(store, req.str("fund_cid"), "fund");
            JsonObject kpi = req.json.has("kpi") && req.json.get("kpi").isJsonObject()
                    ? req.json.getAsJsonObject("kpi") : new JsonObject();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject group : kpis(founder)) {
                for (JsonElement e : group.getAsJsonArray("items")) {
                    JsonObject def = e.getAsJsonObject();
                    String id = def.get("c_kpi_item_id").getAsString();
                    int score = kpi.has(id) ? intOr(kpi.get(id).getAsString(), 0) : 0;
                    if (score <= 0 || score > 100) {
                        throw new ApiError("50013", "请为每一项打1到100分");
                    }
                    BigDecimal weighted = new BigDecimal(def.get("weight").getAsString()).multiply(BigDecimal.valueOf(score));
                    total = total.add(weighted);
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("kpi_item_id", id);
                    item.put("kpi_item_title", def.get("kpi_item_title").getAsString());
                    item.put("title", group.get("kpi_title").getAsString());
                    item.put("weight", def.get("weight").getAsString());
                    item.put("score", String.valueOf(score));
                    item.put("weight_score", number(weighted));
                    items.add(item);
                }
            }
            Map<String, Object> row = store.insert(KPI_SCORES);
            row.put("consult_id", c.get("id"));
            row.put("fund_cid", founder.customerId);
            row.put("score", number(total));
            row.put("items", items);
            c.put("score", number(total));
            c.put("if_comment", "1");
            founder.profile.put("score", founderScore(store, founder));
            return null;
        });

        // One consultation's score, for either side.
        server.on("/ckpiscore-if/kpiscoredetail", req -> {
            Store.User u = store.requireUser(req);
            Map<String, Object> c = sideOf(store, u, req.str("consult_id"));
            Map<String, Object> row = store.find(KPI_SCORES, "consult_id", c.get("id"));
            if (row == null) {
                throw new ApiError("50015", "暂无评分");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) row.get("items");
            return scoreDetail(items);
        });

        // The founder's own average per KPI item over every score received.
        server.on("/ckpiscore-if/myavgscoredetail", req -> {
            Store.User u = store.requireUser(req);
            // Items in the order first seen, averaged over the scores that hold them.
            Map<String, Map<String, Object>> avg = new LinkedHashMap<String, Map<String, Object>>();
            Map<String, int[]> counts = new HashMap<String, int[]>();
            for (Map<String, Object> row : store.table(KPI_SCORES)) {
                if (!u.customerId.equals(row.get("fund_cid"))) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) row.get("items");
                for (Map<String, Object> item : items) {
                    String id = (String) item.get("kpi_item_id");
                    Map<String, Object> a = avg.get(id);
                    if (a == null) {
                        a = new LinkedHashMap<String, Object>(item);
                        a.put("score", "0");
                        a.put("weight_score", "0");
                        avg.put(id, a);
                        counts.put(id, new int[1]);
                    }
                    a.put("score", new BigDecimal((String) a.get("score")).add(new BigDecimal((String) item.get("score"))).toPlainString());
                    a.put("weight_score", new BigDecimal((String) a.get("weight_score")).add(new BigDecimal((String) item.get("weight_score"))).toPlainString());
                    counts.get(id)[0]++;
                }
            }
            if (avg.isEmpty()) {
                throw new ApiError("50015", "暂无评分");
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, Map<String, Object>> e : avg.entrySet()) {
                BigDecimal n = BigDecimal.valueOf(counts.get(e.getKey())[0]);
                Map<String, Object> a = e.getValue();
                a.put("score", number(new BigDecimal((String) a.get("score")).divide(n, 2, RoundingMode.HALF_UP)));
                a.put("weight_score", number(new BigDecimal((String) a.get("weight_score")).divide(n, 2, RoundingMode.HALF_UP)));
                items.add(a);
            }
            return scoreDetail(items);
        });

        // Consultations are charged when their meeting closes.
        server.phoneSwitch().onClose(m -> settle(server, m));
    }

    // ======================= people =======================

    static List<Store.User> role(Store store, String type) {
        List<Store.User> list = new ArrayList<Store.User>();
        for (Store.User u : store.users.values()) {
            if (type.equals(u.customerType)) {
                list.add(u);
            }
        }
        return list;
    }

    static Store.User byId(Store store, String customerId) {
        for (Store.User u : store.users.values()) {
            if (u.customerId.equals(customerId)) {
                return u;
            }
        }
        return null;
    }

    /** Another customer of the given role, or a failure. */
    static Store.User other(Store store, String customerId, String type) throws ApiError {
        Store.User u = byId(store, customerId);
        if (u == null || !type.equals(u.customerType)) {
            throw new ApiError("50001", "expert".equals(type) ? "没有该专家" : "investor".equals(type) ? "没有该投资人" : "没有该创业者");
        }
        return u;
    }

    /** The name others see: the role profile's real name, else the nickname. */
    static String name(Store.User u) {
        String name = text(u.profile, "real_name");
        return name.isEmpty() ? u.nickName : name;
    }

    static boolean matches(Store.User u, String namePart) {
        return namePart.trim().isEmpty() || name(u).toLowerCase().contains(namePart.trim().toLowerCase());
    }

    static BigDecimal rate(Store.User u) {
        String rate = text(u.profile, "charge_rate");
        return rate.isEmpty() ? BigDecimal.ZERO : new BigDecimal(rate);
    }

    static int praise(Store.User u) {
        String praise = text(u.profile, "praise");
        return praise.isEmpty() ? 0 : Integer.parseInt(praise);
    }

    /** "1" if the user set online, else "3". */
    static String storedStatus(Store.User u) {
        return "1".equals(text(u.profile, "online_status")) ? "1" : "3";
    }

    /** "2" while the user is on the line of an open meeting, else the stored status. */
    static String onlineStatus(BackendServer server, Store.User u) {
        for (PhoneSwitch.Meeting m : server.phoneSwitch().meetings) {
            PhoneSwitch.Member member = m.members.get(u.phone);
            if (m.isOpen() && member != null && "enter".equals(member.status)) {
                return "2";
            }
        }
        return storedStatus(u);
    }

    // ======================= what a list or profile shows =======================

    static JsonObject common(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", u.customerId);
        o.addProperty("real_name", name(u));
        if (!u.photoUuid.isEmpty()) {
            o.addProperty("photo_uuid", u.photoUuid);
        }
        return o;
    }

    /** What experts and investors both show: the person, the price, praise and online status. */
    static JsonObject consulted(BackendServer server, Store.User u) {
        JsonObject o = common(u);
        o.addProperty("introduction", text(u.profile, "introduction"));
        o.addProperty("company_comment", text(u.profile, "company_comment"));
        o.addProperty("charge_rate", Money.format(rate(u)));
        o.addProperty("praise", String.valueOf(praise(u)));
        o.addProperty("online_status", onlineStatus(server, u));
        return o;
    }

    static JsonObject expert(BackendServer server, Store.User u) {
        JsonObject o = consulted(server, u);
        List<String> industry = codes(u.profile.get("industry"));
        o.addProperty("industry", captionsJson("industry", industry));
        o.addProperty("industry_cap", captions("industry", industry));
        o.addProperty("professional", captionsJson("professional", codes(u.profile.get("professional"))));
        return o;
    }

    static JsonObject investor(BackendServer server, Store.User u) {
        JsonObject o = consulted(server, u);
        o.addProperty("investor_item", captionsJson("invest_item", codes(u.profile.get("invest_item"))));
        o.addProperty("investor_stage", captionsJson("company_stage", codes(u.profile.get("invest_stage"))));
        o.addProperty("min_invest", text(u.profile, "min_invest"));
        o.addProperty("max_invest", text(u.profile, "max_invest"));
        return o;
    }

    static JsonObject founder(Store store, Store.User u) {
        JsonObject o = common(u);
        List<String> industry = codes(u.profile.get("industry"));
        // The founder screens show the industry's keys, so here they are the captions.
        JsonObject byCaption = new JsonObject();
        for (String code : industry) {
            byCaption.addProperty(DictApi.caption("industry", code).isEmpty() ? code : DictApi.caption("industry", code), code);
        }
        o.addProperty("industry", industry.isEmpty() ? "[]" : byCaption.toString());
        o.addProperty("industry_cap", captions("industry", industry));
        o.addProperty("stage", text(u.profile, "stage"));
        o.addProperty("stage_cap", DictApi.caption("company_stage", text(u.profile, "stage")));
        o.addProperty("project_name", text(u.profile, "project_name"));
        o.addProperty("project_comment", text(u.profile, "project_comment"));
        o.addProperty("level", String.valueOf(u.level));
        o.addProperty("score", founderScore(store, u));
        return o;
    }

    static JsonObject listRes(int count, JsonArray items) {
        JsonObject res = new JsonObject();
        res.addProperty("count", count);
        res.add("items", items);
        return res;
    }

    static void sortByRate(List<Store.User> users, String orderDir) {
        final boolean asc = "ASC".equalsIgnoreCase(orderDir);
        Collections.sort(users, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                int c = rate(a).compareTo(rate(b));
                return c != 0 ? (asc ? c : -c) : Long.compare(Long.parseLong(a.customerId), Long.parseLong(b.customerId));
            }
        });
    }

    /** Founders, best project score first. */
    static List<Store.User> ranked(final Store store) {
        List<Store.User> founders = role(store, "fund");
        Collections.sort(founders, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                BigDecimal x = average(store, a);
                BigDecimal y = average(store, b);
                int c = (y == null ? BigDecimal.ZERO : y).compareTo(x == null ? BigDecimal.ZERO : x);
                return c != 0 ? c : Long.compare(Long.parseLong(a.customerId), Long.parseLong(b.customerId));
            }
        });
        return founders;
    }

    /** A page of a list: "page" from 1, "pageSize" or the operator's page size. */
    static <T> List<T> page(List<T> all, BackendServer.Req req) {
        int size = intOr(req.str("pageSize"), tariff("page_size").getAsInt());
        int page = Math.max(1, intOr(req.str("page"), 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
    }

    static int intOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ======================= comments =======================

    static Object comment(BackendServer server, BackendServer.Req req, String role) throws ApiError {
        Store store = server.store();
        Store.User u = store.requireUser(req);
        Store.User target = other(store, req.str("customer_id"), role);
        String praise = "1".equals(req.str("praise")) ? "1" : "0";
        String text = req.str("comment").trim();
        // The comment belongs to the user's latest consultation of that person not yet commented.
        Map<String, Object> consult = null;
        for (Map<String, Object> c : store.table(CONSULTS)) {
            if (u.customerId.equals(c.get("booker")) && target.customerId.equals(c.get("callee"))
                    && !c.containsKey("comment_id")) {
                consult = c;
            }
        }
        if (consult == null) {
            throw new ApiError("50021", "咨询后才能评价");
        }
        Map<String, Object> row = store.insert(COMMENTS);
        row.put("customer_id", target.customerId);
        row.put("role", role);
        row.put("comment_cid", u.customerId);
        row.put("praise", praise);
        row.put("comment", text);
        row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
        consult.put("comment_id", row.get("id"));
        consult.put("praise", praise);
        consult.put("consult_comment", text);
        if ("1".equals(praise)) {
            target.profile.put("praise", praise(target) + 1);
        }
        return null;
    }

    // ======================= consultations =======================

    /** Opens the consultation's meeting, which dials the booker and then the other side. */
    static Map<String, Object> book(BackendServer server, Store.User booker, Store.User fundSide, Store.User consultSide, String title) {
        Store.User callee = booker == fundSide ? consultSide : fundSide;
        PhoneSwitch.Meeting m = server.phoneSwitch().open(booker.phone, null, title.isEmpty() ? "我的咨询" : title, "consult",
                Arrays.asList(booker.phone, callee.phone), Arrays.asList(name(booker), name(callee)));
        Map<String, Object> row = server.store().insert(CONSULTS);
        row.put("meeting_id", m.id);
        row.put("booker", booker.customerId);
        row.put("callee", callee.customerId);
        row.put("fund_cid", fundSide.customerId);
        row.put("fund_customer_type", fundSide.customerType);
        row.put("consult_cid", consultSide.customerId);
        row.put("customer_type", consultSide.customerType);
        row.put("begin_time", PhoneSwitch.format(m.begin));
        row.put("m_duration", "0");
        row.put("charge", Money.format(BigDecimal.ZERO));
        row.put("connected", "enter".equals(m.members.get(callee.phone).status) ? "1" : "0");
        // An investor consulted with a founder is to score the founder's project ("0" until then).
        row.put("if_comment", "fund".equals(fundSide.customerType) && "investor".equals(consultSide.customerType) ? "0" : "1");
        return row;
    }

    static JsonObject booked(Map<String, Object> row) {
        JsonObject res = new JsonObject();
        res.addProperty("conf_no", (String) row.get("meeting_id"));
        res.addProperty("trunk_number", tariff("trunk_number").getAsString());
        return res;
    }

    static int freeFundCount(Store store, Store.User u) {
        int used = 0;
        for (Map<String, Object> c : store.table(CONSULTS)) {
            if (u.customerId.equals(c.get("booker")) && "1".equals(c.get("free"))) {
                used++;
            }
        }
        return Math.max(0, tariff("free_fund_consults").getAsInt() - used);
    }

    /**
     * Charges the consultation of a closed meeting: per started minute from the meeting's start to
     * its end, at most the minutes the booker's balance covered when booking.
     */
    static void settle(BackendServer server, PhoneSwitch.Meeting m) {
        Store store = server.store();
        Map<String, Object> c = store.find(CONSULTS, "meeting_id", m.id);
        if (c == null) {
            return;
        }
        long minutes = "1".equals(c.get("connected")) ? (Math.max(0, m.end - m.begin) + 59999) / 60000 : 0;
        String max = String.valueOf(c.get("max_minutes"));
        if (!max.isEmpty() && !"null".equals(max)) {
            minutes = Math.min(minutes, Long.parseLong(max));
        }
        BigDecimal charge = new BigDecimal((String) c.get("charge_rate")).multiply(BigDecimal.valueOf(minutes));
        c.put("m_duration", String.valueOf(minutes));
        c.put("charge", Money.format(charge));
        if (charge.signum() > 0) {
            store.addBalanceBill(byId(store, (String) c.get("booker")), tariff("balance_title").getAsString(), charge.negate());
            store.addIncomeBill(byId(store, (String) c.get("callee")), tariff("income_type").getAsString(), charge);
        }
        server.log("consult " + c.get("id") + " ended: " + minutes + " min, " + Money.format(charge));
    }

    static boolean isSide(Map<String, Object> c, Store.User u) {
        return u.customerId.equals(c.get("fund_cid")) || u.customerId.equals(c.get("consult_cid"));
    }

    static Map<String, Object> sideOf(Store store, Store.User u, String consultId) throws ApiError {
        Map<String, Object> c = store.find(CONSULTS, "id", consultId);
        if (c == null || !isSide(c, u)) {
            throw new ApiError("50018", "没有该咨询记录");
        }
        return c;
    }

    static JsonObject consult(Store store, Map<String, Object> c) {
        Store.User fund = byId(store, (String) c.get("fund_cid"));
        Store.User other = byId(store, (String) c.get("consult_cid"));
        JsonObject o = new JsonObject();
        o.addProperty("c_consult_id", (String) c.get("id"));
        o.addProperty("fund_cid", (String) c.get("fund_cid"));
        o.addProperty("fund_real_name", fund == null ? "" : name(fund));
        o.addProperty("fund_customer_type", (String) c.get("fund_customer_type"));
        o.addProperty("consult_real_name", other == null ? "" : name(other));
        o.addProperty("customer_type", (String) c.get("customer_type"));
        o.addProperty("charge_rate", (String) c.get("charge_rate"));
        o.addProperty("charge", (String) c.get("charge"));
        o.addProperty("begin_time", (String) c.get("begin_time"));
        o.addProperty("m_duration", (String) c.get("m_duration"));
        o.addProperty("if_comment", (String) c.get("if_comment"));
        o.addProperty("praise", c.containsKey("praise") ? (String) c.get("praise") : "");
        o.addProperty("consult_comment", c.containsKey("consult_comment") ? (String) c.get("consult_comment") : "");
        o.addProperty("score", c.containsKey("score") ? (String) c.get("score") : "");
        return o;
    }

    // ======================= figures of a role =======================

    /** Share of the consultations asked of the user that got through, e.g. "1.00". */
    static String consultRate(Store store, Store.User u) {
        int asked = 0;
        int through = 0;
        for (Map<String, Object> c : store.table(CONSULTS)) {
            if (u.customerId.equals(c.get("callee"))) {
                asked++;
                if ("1".equals(c.get("connected"))) {
                    through++;
                }
            }
        }
        return asked == 0 ? "0" : BigDecimal.valueOf(through).divide(BigDecimal.valueOf(asked), 2, RoundingMode.HALF_UP).toPlainString();
    }

    // ======================= KPI =======================

    /** The KPI groups for the founder's stage, else the general ones (stage ""). */
    static List<JsonObject> kpis(Store.User founder) {
        List<JsonObject> own = new ArrayList<JsonObject>();
        List<JsonObject> general = new ArrayList<JsonObject>();
        for (JsonElement e : Json.data("kpi.json").getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            String stage = group.get("stage").getAsString();
            if (stage.isEmpty()) {
                general.add(group);
            } else if (stage.equals(text(founder.profile, "stage"))) {
                own.add(group);
            }
        }
        return own.isEmpty() ? general : own;
    }

    /** The average of the scores the founder's project received, or null before any. */
    static BigDecimal average(Store store, Store.User founder) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Map<String, Object> row : store.table(KPI_SCORES)) {
            if (founder.customerId.equals(row.get("fund_cid"))) {
                sum = sum.add(new BigDecimal((String) row.get("score")));
                n++;
            }
        }
        return n == 0 ? null : sum.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
    }

    /** The founder's project score, the average of the scores received ("" before any). */
    static String founderScore(Store store, Store.User founder) {
        BigDecimal average = average(store, founder);
        return average == null ? "" : number(average);
    }

    /** Score items grouped under their KPI titles, in order, as the score list shows them. */
    static JsonObject scoreDetail(List<Map<String, Object>> items) {
        Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
        for (Map<String, Object> item : items) {
            String title = (String) item.get("title");
            if (!groups.containsKey(title)) {
                groups.put(title, new JsonArray());
            }
            JsonObject i = new JsonObject();
            for (String key : new String[]{"kpi_item_title", "weight", "score", "weight_score"}) {
                i.addProperty(key, (String) item.get(key));
            }
            groups.get(title).add(i);
        }
        JsonArray scoreItems = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add("item", g.getValue());
            scoreItems.add(group);
        }
        JsonObject res = new JsonObject();
        res.add("score_item", scoreItems);
        return res;
    }

    // ======================= values =======================

    static JsonElement tariff(String key) {
        return Json.data("consult.json").getAsJsonObject().get(key);
    }

    /** A number without trailing zeros, e.g. "82.5" or "80". */
    static String number(BigDecimal n) {
        BigDecimal s = n.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    /** A profile value as text ("" when absent). */
    static String text(Map<String, Object> profile, String key) {
        Object v = profile.get(key);
        return v == null ? "" : v.toString().trim();
    }

    /** Codes as a role application stores them (a list), or as the app sends them joined by commas. */
    static List<String> codes(Object v) {
        List<String> list = new ArrayList<String>();
        if (v instanceof List) {
            for (Object code : (List<?>) v) {
                list.add(String.valueOf(code));
            }
        } else if (v != null) {
            for (String code : v.toString().split(",")) {
                if (!code.trim().isEmpty()) {
                    list.add(code.trim());
                }
            }
        }
        return list;
    }

    /** Codes with their captions as the app reads them: a JSON object text, or "[]" for none. */
    static String captionsJson(String category, List<String> codes) {
        if (codes.isEmpty()) {
            return "[]";
        }
        JsonObject o = new JsonObject();
        for (String code : codes) {
            String caption = DictApi.caption(category, code);
            o.addProperty(code, caption.isEmpty() ? code : caption);
        }
        return o.toString();
    }

    static String captions(String category, List<String> codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            String caption = DictApi.caption(category, code);
            sb.append(sb.length() == 0 ? "" : ",").append(caption.isEmpty() ? code : caption);
        }
        return sb.toString();
    }
}
