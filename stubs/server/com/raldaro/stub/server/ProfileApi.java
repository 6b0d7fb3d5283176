package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement, endpoints for role applications, role profiles, charge rates, bank cards,
 * certificate photos.
 * <p>
 * A role application ({@code /c{expert,investor,fund}-if/profilesubmit}) makes the user's
 * customerType "expert", "investor" or "fund" and keeps the profile in {@link Store.User#profile}
 * under the field names the app sends: multi-choice fields (industry, professional, invest_item,
 * invest_stage) as lists of dictionary codes, the others as strings; charge_rate as the text of a
 * number. {@code myprofile} answers the profile with captions from the dictionaries: a multi-choice
 * field as the text of an object {code: caption} ("[]" when nothing is chosen), the founder's
 * industry as {caption: code}, since the founder screens show its keys.
 */
class ProfileApi {

    /** The app's roles: the path prefix, the customer type, and the name toasted to a user of another role. */
    private static final String[][] ROLES = {
            {"/cexpert-if", "expert", "专家"},
            {"/cinvestor-if", "investor", "投资人"},
            {"/cfund-if", "fund", "创业者"},
    };

    /** Multi-choice profile fields and the dictionary each takes its codes from. */
    private static final String[][] CODE_LISTS = {
            {"industry", "industry"},
            {"professional", "professional"},
            {"invest_item", "invest_item"},
            {"invest_stage", "company_stage"},
    };

    /** Profile fields each role may change through changeiteminfo (the investor's stage key is mapped below). */
    private static final String[][] CHANGEABLE = {
            {"company_comment", "introduction", "industry", "professional"},
            {"company_comment", "introduction", "invest_item", "invest_stage", "min_invest", "max_invest"},
            {"industry", "stage", "project_name", "project_comment"},
    };

    static void register(final BackendServer server) {
        final Store store = server.store();

        for (int i = 0; i < ROLES.length; i++) {
            final String prefix = ROLES[i][0];
            final String type = ROLES[i][1];
            final String roleName = ROLES[i][2];
            final List<String> changeable = Arrays.asList(CHANGEABLE[i]);

            server.on(prefix + "/profilesubmit", req -> {
                Store.User u = store.requireUser(req);
                if (!u.customerType.isEmpty() && !u.customerType.equals(type)) {
                    throw new ApiError("40302", "您已是" + roleNameOf(u.customerType) + "，不能再申请其他角色");
                }
                Map<String, Object> p = u.profile;
                // 先全部检查，再一起保存
                String realName = required(req, "real_name", "真实姓名不能为空");
                String introduction;
                if ("expert".equals(type)) {
                    List<String> industry = codes(req.json.get("industry"), "industry", "请选择行业");
                    List<String> professional = codes(req.json.get("professional"), "professional", "请选择专业领域");
                    String company = required(req, "company_comment", "公司简称不能为空");
                    introduction = required(req, "introduction", "自我简介不能为空");
                    p.put("industry", industry);
                    p.put("professional", professional);
                    p.put("company_comment", company);
                } else if ("investor".equals(type)) {
                    List<String> items = codes(req.json.get("invest_item"), "invest_item", "请选择投资领域");
                    List<String> stages = codes(req.json.get("invest_stage"), "company_stage", "请选择投资阶段");
                    String company = required(req, "company_comment", "公司简介不能为空");
                    BigDecimal min = amount(req.str("min_invest"), "最低投资金额格式错误");
                    BigDecimal max = amount(req.str("max_invest"), "最高投资金额格式错误");
                    if (min.compareTo(max) > 0) {
                        throw new ApiError("40003", "最低投资不能高于最高投资");
                    }
                    introduction = required(req, "introduction", "自我简介不能为空");
                    p.put("invest_item", items);
                    p.put("invest_stage", stages);
                    p.put("company_comment", company);
                    p.put("min_invest", req.str("min_invest").trim());
                    p.put("max_invest", req.str("max_invest").trim());
                } else {
                    List<String> industry = codes(req.json.get("industry"), "industry", "请选择行业");
                    String stage = stage(req.str("stage"));
                    String projectName = required(req, "project_name", "项目名称不能为空");
                    String projectComment = required(req, "project_comment", "项目简介不能为空");
                    introduction = req.str("introduction");
                    p.put("industry", industry);
                    p.put("stage", stage);
                    p.put("project_name", projectName);
                    p.put("project_comment", projectComment);
                }
                p.put("real_name", realName);
                p.put("introduction", introduction);
                if (!p.containsKey("praise")) {
                    p.put("praise", 0);
                }
                u.customerType = type;
                server.log(u.phone + " applied as " + type);
                return null;
            });

            server.on(prefix + "/myprofile", req -> {
                Store.User u = requireRole(store, req, type, roleName);
                return myProfile(server, u);
            });

            server.on(prefix + "/changeiteminfo", req -> {
                Store.User u = requireRole(store, req, type, roleName);
                String key = req.str("key");
                // 投资人的投资阶段在 app 里叫 investor_stage
                if ("investor".equals(type) && "investor_stage".equals(key)) {
                    key = "invest_stage";
                }
                if (!changeable.contains(key)) {
                    throw new ApiError("40005", "不能修改该项: " + req.str("key"));
                }
                Object value;
                switch (key) {
                    case "industry":
                    case "professional":
                    case "invest_item":
                    case "invest_stage":
                        value = codes(req.json.get("value"), dictOf(key), "请至少选择一项");
                        break;
                    case "stage":
                        value = stage(req.str("value"));
                        break;
                    case "min_invest":
                    case "max_invest":
                        amount(req.str("value"), "投资金额格式错误");
                        value = req.str("value").trim();
                        break;
                    default:
                        value = req.str("value");
                        if (req.str("value").trim().isEmpty()) {
                            throw new ApiError("40002", "内容不能为空");
                        }
                        break;
                }
                u.profile.put(key, value);
                return null;
            });
        }

        // 收费单价(元/分钟): 专家、投资人
        for (final String[] role : new String[][]{ROLES[0], ROLES[1]}) {
            server.on(role[0] + "/chargeratesubmit", req -> {
                Store.User u = requireRole(store, req, role[1], role[2]);
                String rate = req.str("charge_rate").trim();
                if (!rate.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(rate).signum() <= 0) {
                    throw new ApiError("40006", "收费单价格式错误");
                }
                u.profile.put("charge_rate", rate);
                return null;
            });
        }

        // 预咨询: 被咨询人(consult_cid)的姓名、收费单价, 我的余额可咨询的分钟数
        server.on("/conf-if/preconsult", req -> {
            Store.User u = store.requireUser(req);
            Store.User target = byCustomerId(store, req.str("consult_cid"));
            if (target == null) {
                throw new ApiError("40004", "该用户不存在");
            }
            String rate = str(target.profile.get("charge_rate"));
            JsonObject res = new JsonObject();
            res.addProperty("balance", Money.format(u.balance));
            res.addProperty("real_name", str(target.profile.get("real_name")));
            res.addProperty("charge_rate", rate);
            long minutes = 0;
            if (!rate.isEmpty() && new BigDecimal(rate).signum() > 0 && u.balance.signum() > 0) {
                minutes = u.balance.divide(new BigDecimal(rate), 0, RoundingMode.DOWN).longValue();
            }
            res.addProperty("consult_time", String.valueOf(minutes));
            return res;
        });

        // 收款银行卡; 发给绑定手机的验证码写在服务器日志里
        server.on("/cbankcard-if/addcard", req -> {
            Store.User u = store.requireUser(req);
            String cardNo = req.str("card_no").trim();
            String cardUser = req.str("card_user").trim();
            String cardBank = req.str("card_bank").trim();
            String mobile = req.str("mobile").trim();
            if (cardUser.isEmpty()) {
                throw new ApiError("50001", "请输入持卡人姓名");
            }
            if (!cardNo.matches("\\d{12,19}")) {
                throw new ApiError("50002", "银行卡号格式错误");
            }
            if (cardBank.isEmpty()) {
                throw new ApiError("50003", "请输入卡片类型");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError("50004", "手机号格式不正确");
            }
            for (Map<String, Object> row : store.table("bank_cards")) {
                if (u.phone.equals(row.get("user")) && cardNo.equals(row.get("card_no"))) {
                    throw new ApiError("50005", "该银行卡已添加");
                }
            }
            Map<String, Object> row = store.insert("bank_cards");
            row.put("user", u.phone);
            row.put("card_no", cardNo);
            row.put("card_bank", cardBank);
            row.put("card_user", cardUser);
            row.put("mobile", mobile);
            row.put("create_at", PhoneSwitch.format(System.currentTimeMillis()));
            store.sendSms(server, "bankcard", mobile);
            return null;
        });

        // 证件照片: 我的某类照片, 按上传先后
        server.on("/cpic-if/listphoto", req -> {
            Store.User u = store.requireUser(req);
            JsonArray res = new JsonArray();
            for (Store.Picture p : store.pictures.values()) {
                if (u.phone.equals(p.owner) && req.str("pic_type").equals(p.type)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pic_type", p.type);
                    item.addProperty("pic_title", p.title);
                    item.addProperty("uuid", p.uuid);
                    res.add(item);
                }
            }
            return res;
        });

        server.on("/cpic-if/delete", req -> {
            Store.User u = store.requireUser(req);
            Store.Picture p = store.pictures.get(req.str("uuid"));
            if (p == null || !u.phone.equals(p.owner)) {
                throw new ApiError("30002", "图片不存在");
            }
            store.pictures.remove(p.uuid);
            if (p.uuid.equals(u.photoUuid)) {
                u.photoUuid = "";
            }
            return null;
        });
    }

    /** The profile as the role's myprofile answers it. */
    static JsonObject myProfile(BackendServer server, Store.User u) {
        Store store = server.store();
        Map<String, Object> p = u.profile;
        JsonObject res = new JsonObject();
        res.addProperty("real_name", str(p.get("real_name")));
        res.addProperty("introduction", str(p.get("introduction")));
        res.addProperty("photo_uuid", u.photoUuid);
        if ("fund".equals(u.customerType)) {
            List<String> industry = list(p.get("industry"));
            JsonObject byCaption = new JsonObject();
            for (String code : industry) {
                byCaption.addProperty(DictApi.caption("industry", code), code);
            }
            res.addProperty("industry", industry.isEmpty() ? "[]" : byCaption.toString());
            res.addProperty("industry_cap", captions(industry, "industry"));
            res.addProperty("stage", str(p.get("stage")));
            res.addProperty("stage_cap", DictApi.caption("company_stage", str(p.get("stage"))));
            res.addProperty("project_name", str(p.get("project_name")));
            res.addProperty("project_comment", str(p.get("project_comment")));
            res.addProperty("level", String.valueOf(u.level));
            if (p.get("score") != null) {
                res.addProperty("score", str(p.get("score")));
            }
            return res;
        }
        res.addProperty("company_comment", str(p.get("company_comment")));
        res.addProperty("charge_rate", str(p.get("charge_rate")));
        // 赞、在线状态、咨询成功率与别人看到的资料一样算
        res.addProperty("praise", String.valueOf(ConsultApi.praise(u)));
        res.addProperty("online_status", ConsultApi.onlineStatus(server, u));
        res.addProperty("consult_rate", ConsultApi.consultRate(store, u));
        res.addProperty("total_income", Money.format(u.income));
        res.addProperty("last7days_income", Money.format(incomeSince(store, u, System.currentTimeMillis() - 7L * 24 * 3600 * 1000)));
        if ("expert".equals(u.customerType)) {
            res.addProperty("industry", byCode(list(p.get("industry")), "industry"));
            res.addProperty("industry_cap", captions(list(p.get("industry")), "industry"));
            res.addProperty("professional", byCode(list(p.get("professional")), "professional"));
        } else {
            res.addProperty("investor_item", byCode(list(p.get("invest_item")), "invest_item"));
            res.addProperty("invest_item_cap", captions(list(p.get("invest_item")), "invest_item"));
            res.addProperty("investor_stage", byCode(list(p.get("invest_stage")), "company_stage"));
            res.addProperty("min_invest", str(p.get("min_invest")));
            res.addProperty("max_invest", str(p.get("max_invest")));
        }
        return res;
    }

    /** The user of the token, who must hold the role of the path. */
    private static Store.User requireRole(Store store, BackendServer.Req req, String type, String roleName) throws ApiError {
        Store.User u = store.requireUser(req);
        if (!type.equals(u.customerType)) {
            throw new ApiError("40301", "您还不是" + roleName);
        }
        return u;
    }

    private static String roleNameOf(String type) {
        for (String[] role : ROLES) {
            if (role[1].equals(type)) {
                return role[2];
            }
        }
        return type;
    }

    private static String dictOf(String field) {
        for (String[] f : CODE_LISTS) {
            if (f[0].equals(field)) {
                return f[1];
            }
        }
        return field;
    }

    private static String required(BackendServer.Req req, String key, String message) throws ApiError {
        String value = req.str(key);
        if (value.trim().isEmpty()) {
            throw new ApiError("40002", message);
        }
        return value;
    }

    /** The codes of a multi-choice field (a JSON array, or its text); each must be in the dictionary. */
    private static List<String> codes(JsonElement value, String category, String emptyMessage) throws ApiError {
        if (value != null && value.isJsonPrimitive()) {
            try {
                value = JsonParser.parseString(value.getAsString());
            } catch (RuntimeException e) {
                throw new ApiError("40001", "选项格式错误");
            }
        }
        if (value == null || !value.isJsonArray()) {
            throw new ApiError("40001", "选项格式错误");
        }
        List<String> codes = new ArrayList<String>();
        for (JsonElement e : value.getAsJsonArray()) {
            if (!e.isJsonPrimitive()) {
                throw new ApiError("40001", "选项格式错误");
            }
            String code = e.getAsString();
            if (DictApi.caption(category, code).isEmpty()) {
                throw new ApiError("40001", "没有该选项: " + code);
            }
            if (!codes.contains(code)) {
                codes.add(code);
            }
        }
        if (codes.isEmpty()) {
            throw new ApiError("40002", emptyMessage);
        }
        return codes;
    }

    private static String stage(String code) throws ApiError {
        if (code.isEmpty()) {
            throw new ApiError("40002", "请选择所属阶段");
        }
        if (DictApi.caption("company_stage", code).isEmpty()) {
            throw new ApiError("40001", "没有该选项: " + code);
        }
        return code;
    }

    /** An amount in 万元: a number not below zero. */
    private static BigDecimal amount(String text, String message) throws ApiError {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.signum() < 0) {
                throw new ApiError("40003", message);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError("40003", message);
        }
    }

    /** The text of {code: caption} of the chosen codes, or "[]" when none (as the app expects). */
    private static String byCode(List<String> codes, String category) {
        if (codes.isEmpty()) {
            return "[]";
        }
        JsonObject o = new JsonObject();
        for (String code : codes) {
            o.addProperty(code, DictApi.caption(category, code));
        }
        return o.toString();
    }

    private static String captions(List<String> codes, String category) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(DictApi.caption(category, code));
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object value) {
        return value instanceof List ? (List<String>) value : new ArrayList<String>();
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Store.User byCustomerId(Store store, String customerId) {
        for (Store.User u : store.users.values()) {
            if (u.customerId.equals(customerId)) {
                return u;
            }
        }
        return null;
    }

    /** What came into the user's income since the given time (income bills with a positive amount). */
    private static BigDecimal incomeSince(Store store, Store.User u, long since) {
        BigDecimal sum = BigDecimal.ZERO;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (Iterator<Map<String, Object>> it = store.table("income_bills").iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (!u.phone.equals(row.get("user"))) {
                continue;
            }
            try {
                BigDecimal amount = new BigDecimal(str(row.get("amount")));
                if (amount.signum() > 0 && f.parse(str(row.get("income_date"))).getTime() >= since) {
                    sum = sum.add(amount);
                }
            } catch (NumberFormatException | ParseException e) {
                // 不是收入的行
            }
        }
        return sum;
    }
}
