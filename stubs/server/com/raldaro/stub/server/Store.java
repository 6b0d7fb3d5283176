package com.raldaro.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Backend replacement: everything the server keeps, in memory. Users with their tokens, SMS codes
 * and pictures are typed; the areas keep their other records (consults, groups, meetings,
 * messages, bills, ...) as rows of named tables.
 */
public class Store {

    /** A registered user. */
    public static class User {
        public String phone;
        public String password;
        public String token = "";
        public String customerId;
        /** "" until a role application is approved; then "expert", "investor" or "fund". */
        public String customerType = "";
        public int level = 1;
        public String nickName = "";
        public String email = "";
        public String mobile;
        public String photoUuid = "";
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal income = BigDecimal.ZERO;
        /** Role profile and other per-user fields, by their API names. */
        public final Map<String, Object> profile = new LinkedHashMap<String, Object>();
    }

    /** A stored picture. */
    public static class Picture {
        public String uuid;
        public String owner;
        public String type;
        public String title;
        public byte[] bytes;
    }

    private final Random random = new Random();
    private int nextId;

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final Map<String, Picture> pictures = new LinkedHashMap<String, Picture>();
    public final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

    synchronized void reset() {
        users.clear();
        smsCodes.clear();
        pictures.clear();
        tables.clear();
        nextId = 0;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public User user(String phone) {
        return users.get(phone);
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose token the request carries, or code 71003. */
    public User requireUser(BackendServer.Req req) throws ApiError {
        User u = userByToken(req.token);
        if (u == null) {
            throw ApiError.tokenInvalid();
        }
        return u;
    }

    public User addUser(String phone, String password) {
        User u = new User();
        u.phone = phone;
        u.mobile = phone;
        u.password = password;
        u.customerId = newId();
        users.put(phone, u);
        return u;
    }

    /** Makes a 6-digit code for phone and purpose and "sends" it: the server writes it to its log. */
    public String sendSms(BackendServer server, String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        server.log("SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    public boolean checkSms(String purpose, String phone, String code) {
        return code != null && code.equals(smsCodes.get(purpose + ":" + phone));
    }

    public Picture savePicture(String owner, String type, String title, byte[] bytes) {
        Picture p = new Picture();
        p.uuid = UUID.randomUUID().toString();
        p.owner = owner;
        p.type = type;
        p.title = title;
        p.bytes = bytes;
        pictures.put(p.uuid, p);
        return p;
    }

    /** The rows of a named table (created empty on first use). */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A new row in a table, with a fresh "id". */
    public Map<String, Object> insert(String table) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", newId());
        table(table).add(row);
        return row;
    }

    /** Moves money in or out of the user's balance and writes the bill (amount signed). */
    public void addBalanceBill(User u, String title, BigDecimal amount) {
        u.balance = u.balance.add(amount);
        Map<String, Object> row = insert("balance_bills");
        row.put("user", u.phone);
        row.put("title", title);
        row.put("amount", Money.format(amount));
        row.put("balance", Money.format(u.balance));
        row.put("case_date", PhoneSwitch.format(System.currentTimeMillis()));
    }

    /** Moves money in or out of the user's income and writes the bill (amount signed). */
    public void addIncomeBill(User u, String type, BigDecimal amount) {
        u.income = u.income.add(amount);
        Map<String, Object> row = insert("income_bills");
        row.put("user", u.phone);
        row.put("type", type);
        row.put("amount", Money.format(amount));
        row.put("balance", Money.format(u.income));
        row.put("income_date", PhoneSwitch.format(System.currentTimeMillis()));
    }

    /** A message for the user from the system. */
    public void addMessage(User u, String title, String msg) {
        Map<String, Object> row = insert("messages");
        row.put("user", u.phone);
        row.put("title", title);
        row.put("msg", msg);
        row.put("send_user", "系统");
        row.put("is_read", "0");
        row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
    }

    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.toString().equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }
}
