/*
 * Registers the form and GET handlers that answer the teleconference app's account, message,
 * saved-group, phone-meeting, recharge, invoice and sharing calls. Answers come from Store tables
 * and PhoneSwitch meetings, and most calls first resolve the caller through requireUser. Recharge
 * calls create order rows that the handlers shown here never mark paid.
 */
package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement, endpoints for the teleconference program's /uc/client/... form API.
 * <p>
 * It keeps the same data as RaldaRo's endpoints where the data is the same: users are
 * {@link Store.User} (the same phone, password and token), phone meetings live in the phone switch
 * stand-in ({@link PhoneSwitch}, type ""; the meeting id is the conference number the program
 * reads as an int), saved groups are rows of the table "groups" {id, user, name, members
 * [{user_name, phone}], create_at}, messages are the rows of "messages" ({@link Store#addMessage}),
 * expenses are the balance bills ({@link Store#addBalanceBill}). Its own tables: "tele_orders"
 * (purchases, which the payment stand-ins never pay), "tele_invoices" (invoice requests, the latest
 * one is the one kept) and "tele_feedback". Operator data: data/tele.json (province, city and
 * district lists by language, the share texts).
 * <p>
 * Every call that needs a login answers a message with "没有登录" when the token is unknown, which
 * is what that program takes as "log in again".
 */
class TeleApi {

    /** The SMS purposes of this program's codes. */
    private static final String SMS_REGISTER = "register";
    private static final String SMS_LOSTPASS = "lostpass";

    /** How long an event poll waits for an event (the program asks again at once after each answer). */
    private static final long HOLD_MILLIS = 3000;

    static void register(final BackendServer server) {
        final Store store = server.store();
        final PhoneSwitch phoneSwitch = server.phoneSwitch();

        // 统计设备激活: 只记录
        server.onForm("/user/active", req -> {
            server.log("tele device active: " + req.param("device_type") + " " + req.param("device_id"));
            return null;
        });

        server.onForm("/login/login", req -> {
            Store.User u = store.user(req.param("user"));
            if (u == null || !u.password.equals(req.param("password"))) {
                throw new ApiError("10002", "手机号或密码错误");
            }
            u.token = store.newToken();
            JsonObject res = info(u);
            res.addProperty("token", u.token);
            return res;
        });

        server.onForm("/login/logout", req -> {
            requireUser(store, req).token = "";
            return null;
        });

        server.onForm("/user/info", req -> info(requireUser(store, req)));

        server.onForm("/user/registerverifycode", req -> {
            String phone = req.param("user");
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            store.sendSms(server, SMS_REGISTER, phone);
            return null;
        });

        server.onForm("/user/register", req -> {
            String phone = req.param("user");
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            if (!store.checkSms(SMS_REGISTER, phone, req.param("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            store.smsCodes.remove(SMS_REGISTER + ":" + phone);
            store.addUser(phone, req.param("password"));
            return null;
        });

        server.onForm("/user/lostpassverifycode", req -> {
            String phone = req.param("user");
            if (store.user(phone) == null) {
                throw new ApiError("10004", "该手机号未注册");
            }
            store.sendSms(server, SMS_LOSTPASS, phone);
            return null;
        });

        server.onForm("/user/lostpassverifycodecheck", req -> {
            if (!store.checkSms(SMS_LOSTPASS, req.param("user"), req.param("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            return null;
        });

        server.onForm("/user/lostpass", req -> {
            String phone = req.param("user");
            if (!store.checkSms(SMS_LOSTPASS, phone, req.param("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            store.smsCodes.remove(SMS_LOSTPASS + ":" + phone);
            Store.User u = store.user(phone);
            u.password = req.param("password");
            u.token = "";
            return null;
        });

        server.onForm("/user/changepass", req -> {
            Store.User u = requireUser(store, req);
            if (!u.password.equals(req.param("old_password"))) {
                throw new ApiError("10005", "原密码错误");
            }
            u.password = req.param("new_password");
            // 改过密码后要重新登录
            u.token = "";
            return null;
        });

        // 修改一项资料: key 为 /user/info 的字段名
        server.onForm("/user/changeiteminfo", req -> {
            Store.User u = requireUser(store, req);
            String value = req.param("value").trim();
            switch (req.param("key")) {
                case "nick_name":
                    u.nickName = value;
                    break;
                case "e_mail":
                    u.email = value;
                    break;
                case "birthday":
                    u.profile.put("birthday", date(value));
                    break;
                default:// sex, company
                    u.profile.put(req.param("key"), value);
                    break;
            }
            return null;
        });

        // 头像: Base64 的图片, 之后由 loadphoto 取
        server.onForm("/user/photo", req -> {
            Store.User u = requireUser(store, req);
            byte[] photo = Base64.getMimeDecoder().decode(req.param("photo"));
            u.photoUuid = store.savePicture(u.phone, "uheader", "头像." + req.param("ext"), photo).uuid;
            return null;
        });

        // 主叫号码
        server.onForm("/user/mobile", req -> {
            Store.User u = requireUser(store, req);
            u.mobile = req.param("mobile");
            return null;
        });

        server.onForm("/user/feedback", req -> {
            Store.User u = requireUser(store, req);
            Map<String, Object> row = store.insert("tele_feedback");
            row.put("user", u.phone);
            row.put("score", req.param("score"));
            row.put("contact", req.param("contact"));
            row.put("feedback", req.param("feedback").trim());
            row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            return null;
        });

        // 头像: GET /uc/client/user/loadphoto?user=&token=
        server.onGet("/uc/client/user/loadphoto", req -> {
            Store.User u = store.userByToken(req.params.get("token"));
            if (u == null || u.photoUuid.isEmpty() || !store.pictures.containsKey(u.photoUuid)) {
                return null;
            }
            return store.pictures.get(u.photoUuid).bytes;
        });

        // ---- 消息: 表 messages 的行 {id, user, title, msg, is_read "1"/"0", create_at} ----

        server.onForm("/message/list", req -> {
            Store.User u = requireUser(store, req);
            JsonArray items = new JsonArray();
            int unread = 0;
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.table("messages"));
            Collections.reverse(rows);
            for (Map<String, Object> row : rows) {
                if (!u.phone.equals(row.get("user"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(row.get("id")));
                item.addProperty("title", String.valueOf(row.get("title")));
                item.addProperty("is_read", String.valueOf(row.get("is_read")));
                item.addProperty("create_at", String.valueOf(row.get("create_at")));
                items.add(item);
                if ("0".equals(row.get("is_read"))) {
                    unread++;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("unread", String.valueOf(unread));
            res.add("items", items);
            return res;
        });

        // 读一条消息, 读过即为已读
        server.onForm("/message/info", req -> {
            Map<String, Object> row = ownRow(store, "messages", requireUser(store, req), req.param("id"), "60001", "没有这条消息");
            row.put("is_read", "1");
            JsonObject res = new JsonObject();
            res.addProperty("title", String.valueOf(row.get("title")));
            res.addProperty("msg", String.valueOf(row.get("msg")));
            return res;
        });

        server.onForm("/message/del", req -> {
            Map<String, Object> row = ownRow(store, "messages", requireUser(store, req), req.param("id"), "60001", "没有这条消息");
            store.table("messages").remove(row);
            return null;
        });

        // ---- 常用组: 表 groups ----

        server.onForm("/confgroup/list", req -> {
            Store.User u = requireUser(store, req);
            JsonArray items = new JsonArray();
            for (Map<String, Object> g : store.table("groups")) {
                if (u.phone.equals(g.get("user"))) {
                    items.add(group(g));
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", String.valueOf(items.size()));
            res.add("items", items);
            return res;
        });

        server.onForm("/confgroup/submitadd", req -> {
            Store.User u = requireUser(store, req);
            Map<String, Object> g = store.insert("groups");
            g.put("user", u.phone);
            g.put("name", req.param("name").trim());
            g.put("members", groupMembers(req));
            g.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            return null;
        });

        server.onForm("/confgroup/submitedit", req -> {
            Store.User u = requireUser(store, req);
            Map<String, Object> g = ownRow(store, "groups", u, req.param("id"), "40002", "常用组不存在");
            g.put("members", groupMembers(req));
            g.put("name", req.param("name").trim());
            return null;
        });

        server.onForm("/confgroup/submitdelete", req -> {
            Map<String, Object> g = ownRow(store, "groups", requireUser(store, req), req.param("id"), "40002", "常用组不存在");
            store.table("groups").remove(g);
            return null;
        });

        // ---- 电话会议: 交换机替身里的会议, 会议号即会议id ----

        // {title, phone[0..n], name[0..n-1]}: 开会并拨打每个号码
        server.onForm("/conf/invite", req -> {
            Store.User u = requireUser(store, req);
            List<String> phones = new ArrayList<String>();
            List<String> names = new ArrayList<String>();
            for (int i = 0; req.params.containsKey("phone[" + i + "]"); i++) {
                String phone = digits(req.param("phone[" + i + "]"));
                if (!phone.isEmpty() && !phones.contains(phone)) {
                    phones.add(phone);
                    names.add(req.param("name[" + i + "]"));
                }
            }
            PhoneSwitch.Meeting m = phoneSwitch.open(u.phone, null, req.param("title"), "", phones, names);
            JsonObject res = new JsonObject();
            res.addProperty("conf_no", Integer.parseInt(m.confNo));
            return res;
        });

        // 事件: 发给这个登录的交换机事件, 一个会议成员一项
        server.onForm("/event/event", req -> {
            Store.User u = requireUser(store, req);
            JsonArray items = new JsonArray();
            for (PhoneSwitch.Event e : phoneSwitch.take(u.phone, HOLD_MILLIS)) {
                if (!"".equals(e.meeting.type) || !e.meeting.confNo.matches("\\d{1,9}")) {
                    continue;// 不是本程序的电话会议(咨询, 或别的会议号)
                }
                JsonObject item = new JsonObject();
                item.addProperty("action", "ConferenceDestroy".equals(e.action) ? "ConferenceStopped" : e.action);
                item.addProperty("meeting_id", Integer.parseInt(e.meeting.confNo));
                if (!e.phone.isEmpty()) {
                    item.addProperty("phonenum", e.phone);
                }
                items.add(item);
            }
            JsonObject res = new JsonObject();
            res.add("items", items);
            return res;
        });

        // {no, phone, op "K"}: 踢出成员
        server.onForm("/conf/controlmember", req -> {
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, requireUser(store, req), req.param("no"));
            PhoneSwitch.Member member = m.members.get(digits(req.param("phone")));
            if (member == null || !"enter".equals(member.status)) {
                throw new ApiError("50004", "该成员不在会议中");
            }
            phoneSwitch.hangUp(m, member, true);
            return null;
        });

        // {no, op "R" 开始录音 / "r" 停止录音}
        server.onForm("/conf/controlmeeting", req -> {
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, requireUser(store, req), req.param("no"));
            m.recorder = "R".equals(req.param("op")) ? 1 : 0;
            server.log("switch: meeting " + m.id + " recording " + (m.recorder == 1 ? "on" : "off"));
            return null;
        });

        // {no, phone[0..n-1]}: 拨打新成员
        server.onForm("/conf/addmember", req -> {
            PhoneSwitch.Meeting m = ownOpenMeeting(phoneSwitch, requireUser(store, req), req.param("no"));
            List<String> phones = new ArrayList<String>();
            for (int i = 0; req.params.containsKey("phone[" + i + "]"); i++) {
                phones.add(digits(req.param("phone[" + i + "]")));
            }
            phoneSwitch.dial(m, phones, null);
            return null;
        });

        // {no}: 结束会议 (已结束的会议再结束也成功)
        server.onForm("/conf/stopmeeting", req -> {
            Store.User u = requireUser(store, req);
            PhoneSwitch.Meeting m = phoneSwitch.find(req.param("no"));
            if (m == null || !"".equals(m.type) || !u.phone.equals(m.owner)) {
                throw new ApiError("50002", "会议不存在");
            }
            phoneSwitch.close(m);
            return null;
        });

        // 会议记录: 参加过的已结束的电话会议, 新的在前分页; count 为本页条数
        server.onForm("/conf/listmeeting", req -> {
            Store.User u = requireUser(store, req);
            List<PhoneSwitch.Meeting> mine = new ArrayList<PhoneSwitch.Meeting>();
            for (PhoneSwitch.Meeting m : phoneSwitch.meetings) {
                if (!m.isOpen() && "".equals(m.type) && takesPart(m, u)) {
                    mine.add(m);
                }
            }
            Collections.sort(mine, (a, b) -> Long.compare(b.begin, a.begin));
            int size = Integer.parseInt(req.param("pageSize"));
            int from = (Integer.parseInt(req.param("page")) - 1) * size;
            JsonArray items = new JsonArray();
            for (int i = from; i < mine.size() && i < from + size; i++) {
                PhoneSwitch.Meeting m = mine.get(i);
                JsonObject item = record(m);
                if ("1".equals(req.param("detail"))) {
                    item.add("members", members(m));
                }
                items.add(item);
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", String.valueOf(items.size()));
            res.add("items", items);
            return res;
        });

        server.onForm("/conf/listmeetingmember", req -> {
            Store.User u = requireUser(store, req);
            PhoneSwitch.Meeting m = phoneSwitch.find(req.param("id"));
            if (m == null || !"".equals(m.type) || !takesPart(m, u)) {
                throw new ApiError("50003", "会议记录不存在");
            }
            JsonObject res = record(m);
            res.add("items", members(m));
            return res;
        });

        // ---- 充值: 生成订单, 由支付控件去付 (替身从不付款) ----

        server.onForm("/caseh/purchase", req -> {
            Map<String, Object> order = order(store, requireUser(store, req), req, "unionpay");
            JsonObject res = new JsonObject();
            res.addProperty("tn", String.valueOf(order.get("tn")));
            return res;
        });

        // The prepay_id handed back is the same locally built tn as in the UnionPay handler.
        // WeChat Pay issues a prepay_id from its unified order API, so the app's WeChat payment
        // step has no real order behind this value.
        server.onForm("/caseh-wxpay/purchase", req -> {
            Map<String, Object> order = order(store, requireUser(store, req), req, "wxpay");
            JsonObject res = new JsonObject();
            res.addProperty("prepay_id", String.valueOf(order.get("tn")));
            return res;
        });

        // 消费记录: 余额的账单, 新的在前
        server.onForm("/caseh/listcase", req -> {
            Store.User u = requireUser(store, req);
            JsonArray items = new JsonArray();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.table("balance_bills"));
            Collections.reverse(rows);
            for (Map<String, Object> row : rows) {
                if (u.phone.equals(row.get("user"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", String.valueOf(row.get("title")));
                    item.addProperty("create_at", String.valueOf(row.get("case_date")));
                    item.addProperty("amount", String.valueOf(row.get("amount")));
                    items.add(item);
                }
            }
            JsonObject res = new JsonObject();
            res.add("items", items);
            return res;
        });

        // ---- 发票 ----

        // {lang "cn"|"en"|"jp", parent ("-1" 省级)}: 下一级地区
        server.onForm("/provience/listarea", req -> {
            requireUser(store, req);
            JsonArray items = new JsonArray();
            for (JsonElement e : Json.data("tele.json").getAsJsonObject().getAsJsonArray("areas")) {
                JsonObject area = e.getAsJsonObject();
                if (area.get("parent").getAsString().equals(req.param("parent"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", area.get("id").getAsString());
                    item.addProperty("name", areaName(area, req.param("lang")));
                    items.add(item);
                }
            }
            JsonObject res = new JsonObject();
            res.add("items", items);
            return res;
        });

        server.onForm("/customer/invoice", req -> {
            Store.User u = requireUser(store, req);
            Map<String, Object> row = store.insert("tele_invoices");
            row.put("user", u.phone);
            for (String key : new String[]{"invoice_type", "linkman", "linkphone", "provience", "city", "region",
                    "tax_address", "invoice_title", "tax_number", "bank", "bank_account"}) {
                row.put(key, req.params.containsKey(key) ? req.param(key).trim() : null);
            }
            row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            return null;
        });

        // 最近一次的发票信息; 没有时各项为空
        server.onForm("/customer/queryinvoice", req -> {
            Store.User u = requireUser(store, req);
            JsonObject res = new JsonObject();
            for (Map<String, Object> row : store.table("tele_invoices")) {
                if (u.phone.equals(row.get("user"))) {
                    res = new JsonObject();
                    for (Map.Entry<String, Object> e : row.entrySet()) {
                        if (!"id".equals(e.getKey()) && !"user".equals(e.getKey()) && e.getValue() != null) {
                            res.addProperty(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
            }
            return res;
        });

        // 推广: 分享的标题、说明和带推荐人的链接
        server.onForm("/customer/spread", req -> {
            Store.User u = requireUser(store, req);
            JsonObject spread = Json.data("tele.json").getAsJsonObject().getAsJsonObject("spread");
            JsonObject res = new JsonObject();
            res.addProperty("title", spread.get("title").getAsString());
            res.addProperty("caption", spread.get("caption").getAsString());
            res.addProperty("url", spread.get("url").getAsString() + "?spread=" + u.phone);
            return res;
        });
    }

    /** The user whose token the post carries, or "not logged in" (code 71003). */
    private static Store.User requireUser(Store store, BackendServer.Req req) throws ApiError {
        Store.User u = store.userByToken(req.param("token"));
        if (u == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "没有登录或登录已失效，请重新登录");
        }
        return u;
    }

    /** The profile as /user/info and /login/login answer it (UserInfo). */
    private static JsonObject info(Store.User u) {
        JsonObject res = new JsonObject();
        res.addProperty("user_name", u.phone);
        res.addProperty("mobile", u.mobile);
        res.addProperty("nick_name", u.nickName);
        res.addProperty("photo_url", u.photoUuid);
        res.addProperty("sex", profile(u, "sex"));
        res.addProperty("birthday", profile(u, "birthday"));
        res.addProperty("e_mail", u.email);
        res.addProperty("company", profile(u, "company"));
        res.addProperty("customer_level", String.valueOf(u.level));
        res.addProperty("valid_until", String.valueOf(daysLeft(profile(u, "valid_until"))));
        res.addProperty("blance", Money.format(u.balance));
        return res;
    }

    /** Days from today to the membership's end date (yyyy-MM-dd), 0 when none or past. */
    private static long daysLeft(String until) {
        if (until == null) {
            return 0;
        }
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(until)));
    }

    /** A profile field the user set, or null (the app shows nothing for it). */
    private static String profile(Store.User u, String key) {
        Object v = u.profile.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** A date the app typed as y-M-d, kept as yyyy-MM-dd. */
    private static String date(String text) throws ApiError {
        SimpleDateFormat in = new SimpleDateFormat("y-M-d", Locale.CHINA);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(text));
        } catch (ParseException e) {
            throw new ApiError("10025", "日期格式不正确");
        }
    }

    private static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    /** A row of a table that belongs to the user (column "user"). */
    private static Map<String, Object> ownRow(Store store, String table, Store.User u, String id, String code, String message)
            throws ApiError {
        Map<String, Object> row = store.find(table, "id", id);
        if (row == null || !u.phone.equals(row.get("user"))) {
            throw new ApiError(code, message);
        }
        return row;
    }

    /** The members sent as conf[j][user_name], conf[j][phone]; a member without a name is named by the phone. */
    private static List<Map<String, Object>> groupMembers(BackendServer.Req req) {
        List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
        for (int j = 0; req.params.containsKey("conf[" + j + "][phone]"); j++) {
            String phone = req.param("conf[" + j + "][phone]").trim();
            String name = req.param("conf[" + j + "][user_name]").trim();
            Map<String, Object> member = new LinkedHashMap<String, Object>();
            member.put("user_name", name.isEmpty() ? phone : name);
            member.put("phone", phone);
            members.add(member);
        }
        return members;
    }

    @SuppressWarnings("unchecked")
    private static JsonObject group(Map<String, Object> g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(g.get("id")));
        o.addProperty("name", String.valueOf(g.get("name")));
        JsonArray members = new JsonArray();
        for (Map<String, Object> member : (List<Map<String, Object>>) g.get("members")) {
            JsonObject m = new JsonObject();
            m.addProperty("user_name", String.valueOf(member.get("user_name")));
            m.addProperty("phone", String.valueOf(member.get("phone")));
            members.add(m);
        }
        o.add("members", members);
        return o;
    }

    private static boolean takesPart(PhoneSwitch.Meeting m, Store.User u) {
        return u.phone.equals(m.owner) || m.members.containsKey(u.phone);
    }

    /** The user's own open phone meeting by its number. */
    private static PhoneSwitch.Meeting ownOpenMeeting(PhoneSwitch phoneSwitch, Store.User u, String no) throws ApiError {
        PhoneSwitch.Meeting m = phoneSwitch.find(no);
        if (m == null || !"".equals(m.type) || !u.phone.equals(m.owner)) {
            throw new ApiError("50002", "会议不存在");
        }
        if (!m.isOpen()) {
            throw new ApiError("50008", "会议已结束");
        }
        return m;
    }

    /** A meeting as the history lists it. */
    private static JsonObject record(PhoneSwitch.Meeting m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("begin_date", PhoneSwitch.format(m.begin));
        o.addProperty("duration", String.valueOf(m.duration()));
        return o;
    }

    private static JsonArray members(PhoneSwitch.Meeting m) {
        JsonArray members = new JsonArray();
        for (PhoneSwitch.Member member : m.members.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", member.name);
            o.addProperty("phone", member.phone);
            members.add(o);
        }
        return members;
    }

    /** An unpaid order: {user, amount, order_desc, company, case_type ("01" 至享, "02" 盈享), pay_way, tn, status}. */
    private static Map<String, Object> order(Store store, Store.User u, BackendServer.Req req, String payWay) {
        Map<String, Object> order = store.insert("tele_orders");
        order.put("user", u.phone);
        order.put("amount", Money.format(new java.math.BigDecimal(req.param("amount"))));
        order.put("order_desc", req.param("order_desc"));
        order.put("company", req.param("company"));
        order.put("case_type", req.param("case_type"));
        order.put("pay_way", payWay);
        // The tn is made here from the current time plus the row id, for example "20240101120000"
        // followed by "7". UnionPay issues its transaction number from its own servers, so the
        // app's payment control receives a number that UnionPay does not know.
        order.put("tn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new java.util.Date()) + order.get("id"));
        order.put("status", "unpaid");
        order.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
        return order;
    }

    /** An area's name in the language asked for ("cn" when the language is not known). */
    private static String areaName(JsonObject area, String lang) {
        JsonElement name = area.get(lang);
        return name == null ? area.get("cn").getAsString() : name.getAsString();
    }
}
