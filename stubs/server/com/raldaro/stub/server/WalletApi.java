package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Backend replacement, endpoints for balance, income, bills, orders, withdrawals, messages, feedback.
 * <p>
 * The operator's terms are in data/wallet.json: the bond (deposit) kept back from the income, the
 * tax rate taken from what leaves the income, and the order types with their fixed prices.
 * Money moves through {@link Store#addBalanceBill} and {@link Store#addIncomeBill}; orders are
 * kept in table "orders" and stay unpaid (the payment service is a stand-in that never pays);
 * withdrawals in "withdrawals", feedback in "feedback". Whether the user follows the official
 * WeChat account (a WeChat fact the app can't change) is the user's profile field "wx_bind".
 */
class WalletApi {

    static void register(final BackendServer server) {
        final Store store = server.store();

        // 余额明细 {user} -> {count, items[{title, amount, balance, case_date}]}, newest first
        server.on("/caseh/listcase", req -> {
            Store.User u = store.requireUser(req);
            return page(rowsOf(store, "balance_bills", u), "title", "amount", "balance", "case_date");
        });

        // 收入明细 {user} -> {count, items[{type (1 收入, 2 提现, 3 转余额), amount, balance, income_date}]}
        server.on("/cincome-if/myincome", req -> {
            Store.User u = store.requireUser(req);
            return page(rowsOf(store, "income_bills", u), "type", "amount", "balance", "income_date");
        });

        // 提现信息 {user} -> {income, bond, tax_rate, max_enchashment, act_enchashment, wx_bind}
        server.on("/customer-if/prewxenchashment", req -> {
            Store.User u = store.requireUser(req);
            BigDecimal max = maxEnchashment(u);
            JsonObject res = new JsonObject();
            res.addProperty("income", Money.format(u.income));
            res.addProperty("bond", Money.format(bond()));
            res.addProperty("tax_rate", taxRate());
            res.addProperty("max_enchashment", Money.format(max));
            res.addProperty("act_enchashment", Money.format(afterTax(max)));
            res.addProperty("wx_bind", wxBind(u));
            return res;
        });

        // 收入转入余额 {user, amount}: the income gives amount, the balance gets it after tax
        server.on("/customer-if/income2balance", req -> {
            Store.User u = store.requireUser(req);
            BigDecimal amount = checkAmount(u, req.str("amount"), "转入");
            store.addIncomeBill(u, "3", amount.negate());
            store.addBalanceBill(u, "收入转入", afterTax(amount));
            return null;
        });

        // 提现到微信 {user, amount}: 73201 until the user follows the official account
        server.on("/customer-if/wxenchashmentsubmit", req -> {
            Store.User u = store.requireUser(req);
            BigDecimal amount = checkAmount(u, req.str("amount"), "提现");
            if (!wxBind(u)) {
                throw new ApiError("73201", "请先关注微信公众号");
            }
            store.addIncomeBill(u, "2", amount.negate());
            Map<String, Object> row = store.insert("withdrawals");
            row.put("user", u.phone);
            row.put("amount", Money.format(amount));
            row.put("act_amount", Money.format(afterTax(amount)));
            row.put("status", "0");
            row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            store.addMessage(u, "提现申请", "您申请提现" + Money.format(amount) + "元，扣税后"
                    + Money.format(afterTax(amount)) + "元将发送到您的微信零钱。");
            return null;
        });

        // 微信下单 {user, amount, order_desc, device_id, case_type (01 会员, 02 充值; none: 充值)}
        server.on("/caseh-wxpay/purchase", req -> {
            Store.User u = store.requireUser(req);
            String caseType = req.str("case_type").isEmpty() ? "02" : req.str("case_type");
            JsonElement type = Json.data("wallet.json").getAsJsonObject().getAsJsonObject("orders").get(caseType);
            if (type == null) {
                throw new ApiError("74001", "订单类型错误");
            }
            BigDecimal amount = Money.parse(req.str("amount"));
            if (amount.signum() <= 0) {
                throw new ApiError("74002", "充值金额需大于0");
            }
            JsonElement price = type.getAsJsonObject().get("amount");
            if (price != null && amount.compareTo(new BigDecimal(price.getAsString())) != 0) {
                throw new ApiError("74003", "金额与" + type.getAsJsonObject().get("title").getAsString() + "价格不符");
            }
            Map<String, Object> order = store.insert("orders");
            order.put("user", u.phone);
            order.put("order_no", "RO" + order.get("id"));
            order.put("case_type", caseType);
            order.put("amount", Money.format(amount));
            order.put("order_desc", req.str("order_desc"));
            order.put("device_id", req.str("device_id"));
            order.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
            order.put("status", "NOTPAY");
            order.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            JsonObject res = new JsonObject();
            res.addProperty("prepay_id", (String) order.get("prepay_id"));
            return res;
        });

        // 消息列表 {user} -> {unread, count, items[{id, title, msg, create_at, is_read, send_user}], ...}
        server.on("/message/list", req -> {
            Store.User u = store.requireUser(req);
            List<Map<String, Object>> rows = rowsOf(store, "messages", u);
            JsonObject res = page(rows, "id", "title", "msg", "create_at", "is_read", "send_user");
            int unread = 0;
            for (Map<String, Object> row : rows) {
                if ("0".equals(row.get("is_read"))) {
                    unread++;
                }
            }
            res.addProperty("unread", String.valueOf(unread));
            res.addProperty("record_count", rows.size());
            res.addProperty("page_size", rows.size());
            res.addProperty("page_count", 1);
            res.addProperty("page_base", 0);
            res.addProperty("first", 1);
            res.addProperty("last", 1);
            res.addProperty("current", 1);
            res.addProperty("prev", 1);
            res.addProperty("next", 1);
            return res;
        });

        // 消息详情 {user, id}: marks it read
        server.on("/message/info", req -> {
            Map<String, Object> row = message(store, store.requireUser(req), req.str("id"));
            row.put("is_read", "1");
            return fields(row, "id", "title", "msg", "create_at", "is_read", "send_user");
        });

        // 删除消息 {user, id}
        server.on("/message/del", req -> {
            Map<String, Object> row = message(store, store.requireUser(req), req.str("id"));
            store.table("messages").remove(row);
            return null;
        });

        // 意见反馈 {user, feedback}
        server.on("/user-if/feedback", req -> {
            Store.User u = store.requireUser(req);
            if (req.str("feedback").trim().isEmpty()) {
                throw new ApiError("20002", "反馈内容不能为空");
            }
            Map<String, Object> row = store.insert("feedback");
            row.put("user", u.phone);
            row.put("feedback", req.str("feedback"));
            row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            return null;
        });

        // 投资人未评分的咨询数 {user} -> {count}: consultations given by this customer (consult_cid)
        // that it has not scored yet (if_comment not "1", no score)
        server.on("/cconsult-if/myunkpiconsultcount", req -> {
            Store.User u = store.requireUser(req);
            int count = 0;
            for (Map<String, Object> row : store.table("consults")) {
                if (u.customerId.equals(String.valueOf(row.get("consult_cid")))
                        && !"1".equals(String.valueOf(row.get("if_comment")))
                        && (row.get("score") == null || String.valueOf(row.get("score")).isEmpty())) {
                    count++;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", String.valueOf(count));
            return res;
        });
    }

    /** The user's rows of a table, newest first. */
    private static List<Map<String, Object>> rowsOf(Store store, String table, Store.User u) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table(table)) {
            if (u.phone.equals(row.get("user"))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    private static JsonObject page(List<Map<String, Object>> rows, String... keys) {
        JsonArray items = new JsonArray();
        for (Map<String, Object> row : rows) {
            items.add(Json.toTree(fields(row, keys)));
        }
        JsonObject res = new JsonObject();
        res.addProperty("count", rows.size());
        res.add("items", items);
        return res;
    }

    private static Map<String, Object> fields(Map<String, Object> row, String... keys) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            item.put(key, row.get(key));
        }
        return item;
    }

    private static Map<String, Object> message(Store store, Store.User u, String id) throws ApiError {
        Map<String, Object> row = store.find("messages", "id", id);
        if (row == null || !u.phone.equals(row.get("user"))) {
            throw new ApiError("75001", "消息不存在");
        }
        return row;
    }

    private static BigDecimal bond() {
        return new BigDecimal(Json.data("wallet.json").getAsJsonObject().get("bond").getAsString());
    }

    private static double taxRate() {
        return Json.data("wallet.json").getAsJsonObject().get("tax_rate").getAsDouble();
    }

    /** What may leave the income: all of it above the bond. */
    private static BigDecimal maxEnchashment(Store.User u) {
        BigDecimal max = u.income.subtract(bond());
        return max.signum() < 0 ? BigDecimal.ZERO : max;
    }

    private static BigDecimal afterTax(BigDecimal amount) {
        return amount.subtract(amount.multiply(BigDecimal.valueOf(taxRate())));
    }

    private static boolean wxBind(Store.User u) {
        return Boolean.TRUE.equals(u.profile.get("wx_bind"));
    }

    /** An amount to take from the income: a number above 0 and at most the withdrawable figure. */
    private static BigDecimal checkAmount(Store.User u, String text, String what) throws ApiError {
        BigDecimal amount = Money.parse(text);
        if (amount.signum() <= 0) {
            throw new ApiError("73203", what + "金额需大于0");
        }
        if (amount.compareTo(maxEnchashment(u)) > 0) {
            throw new ApiError("73202", what + "金额不足");
        }
        return amount;
    }
}
