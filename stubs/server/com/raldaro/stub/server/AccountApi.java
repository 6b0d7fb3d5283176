/*
 * Registers the account endpoints on the server; each handler reads fields from the request's JSON
 * object, checks them against the shared store, and returns a JSON answer or null, or throws an
 * ApiError whose code and message become the failure answer. Registration and password recovery
 * take two steps: the code request has the store send a code and adds a pending-token row keyed by
 * purpose and phone, replacing any earlier row for that pair. The later calls need both that token
 * and the code, and the final call removes both. Agreement texts and adverts are read from data
 * files on each call, and pictures and advert images are served as bytes by GET handlers looked up
 * by uuid.
 */
package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Backend replacement, endpoints for sign-in, registration, passwords, user info, pictures,
 * adverts and agreement texts.
 */
class AccountApi {

    static void register(final BackendServer server) {
        final Store store = server.store();

        server.on("/login/login", req -> {
            Store.User u = store.user(req.str("user"));
            if (u == null || !u.password.equals(req.str("password"))) {
                throw new ApiError("10002", "手机号或密码错误");
            }
            u.token = store.newToken();
            return login(u);
        });

        server.on("/login/logout", req -> {
            store.requireUser(req).token = "";
            return null;
        });

        // Registration: the code request gives the phone a pending token (the app keeps it as its
        // login record and sends it with /user-if/register) and writes the code to the log.
        server.on("/user-if/registerverifycode", req -> {
            String phone = req.str("user");
            if (!isPhone(phone)) {
                throw new ApiError("10000", "请输入正确的手机号！");
            }
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            store.sendSms(server, "register", phone);
            return verifyCodeSent(pendingToken(store, "register", phone));
        });

        server.on("/user-if/register", req -> {
            String phone = req.str("user");
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            requirePending(store, "register", phone, req.token);
            if (!store.checkSms("register", phone, req.str("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            if (req.str("password").length() < 6) {
                throw new ApiError("10003", "密码至少六位");
            }
            store.smsCodes.remove("register:" + phone);
            endPending(store, "register", phone);
            store.addUser(phone, req.str("password"));
            return null;
        });

        // Password recovery: the code request gives a pending token; the check and the new
        // password need that token and the code.
        server.on("/user-if/lostpassverifycode", req -> {
            String phone = req.str("user");
            if (store.user(phone) == null) {
                throw new ApiError("10004", "该手机号未注册");
            }
            store.sendSms(server, "lostpass", phone);
            return verifyCodeSent(pendingToken(store, "lostpass", phone));
        });

        server.on("/user-if/lostpassverifycodecheck", req -> {
            String phone = req.str("user");
            requirePending(store, "lostpass", phone, req.token);
            if (!store.checkSms("lostpass", phone, req.str("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            return null;
        });

        server.on("/user-if/lostpass", req -> {
            String phone = req.str("user");
            requirePending(store, "lostpass", phone, req.token);
            if (!store.checkSms("lostpass", phone, req.str("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            if (req.str("password").length() < 6) {
                throw new ApiError("10003", "密码至少六位");
            }
            store.smsCodes.remove("lostpass:" + phone);
            endPending(store, "lostpass", phone);
            store.user(phone).password = req.str("password");
            return null;
        });

        server.on("/user-if/changepass", req -> {
            Store.User u = store.requireUser(req);
            if (!u.password.equals(req.str("old_password"))) {
                throw new ApiError("10005", "旧密码错误");
            }
            if (req.str("new_password").length() < 6) {
                throw new ApiError("10003", "密码至少六位");
            }
            u.password = req.str("new_password");
            return null;
        });

        // The user's own items: nick_name and e_mail.
        server.on("/user-if/changeiteminfo", req -> {
            Store.User u = store.requireUser(req);
            String key = req.str("key");
            String value = req.str("value").trim();
            if (value.isEmpty()) {
                throw new ApiError("10006", "内容不能为空");
            }
            if ("nick_name".equals(key)) {
                u.nickName = value;
            } else if ("e_mail".equals(key)) {
                if (!value.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")) {
                    throw new ApiError("10007", "请输入正确的邮箱！");
                }
                u.email = value;
            } else {
                throw new ApiError("10008", "不能修改该项");
            }
            return null;
        });

        // The answering number (the login phone stays).
        server.on("/user-if/mobile", req -> {
            Store.User u = store.requireUser(req);
            String mobile = req.str("mobile");
            if (!isPhone(mobile)) {
                throw new ApiError("10000", "请输入正确的手机号！");
            }
            u.mobile = mobile;
            return null;
        });

        server.on("/user-if/loadphoto", req -> {
            Store.User u = store.requireUser(req);
            JsonObject res = new JsonObject();
            res.addProperty("photo_url", u.photoUuid);
            return res;
        });

        // Agreement texts are operator data: data/licenses.json holds {type: {lang: html}}.
        server.on("/license-if/license", req -> {
            JsonElement texts = Json.data("licenses.json").getAsJsonObject().get(req.str("type"));
            JsonElement text = texts == null ? null : texts.getAsJsonObject().get(req.str("lang"));
            if (text == null) {
                throw new ApiError("10009", "没有该协议");
            }
            JsonObject res = new JsonObject();
            res.addProperty("license", text.getAsString());
            return res;
        });

        server.on("/user-if/info", req -> {
            Store.User u = store.requireUser(req);
            JsonObject res = new JsonObject();
            res.addProperty("user_name", u.phone);
            res.addProperty("mobile", u.mobile);
            res.addProperty("nick_name", u.nickName);
            res.addProperty("e_mail", u.email);
            res.addProperty("customer_type", u.customerType);
            res.addProperty("customer_level", String.valueOf(u.level));
            res.addProperty("photo_url", u.photoUuid);
            res.addProperty("blance", Money.format(u.balance));
            res.addProperty("income_balance", Money.format(u.income));
            return res;
        });

        // Pictures: the file part "pic" with {user, pic_type, pic_title}; "uheader" is the avatar.
        server.on("/cpic-if/upload", req -> {
            Store.User u = store.requireUser(req);
            byte[] pic = req.files.get("pic");
            if (pic == null || pic.length == 0) {
                throw new ApiError("30001", "请选择图片");
            }
            Store.Picture p = store.savePicture(u.phone, req.str("pic_type"), req.str("pic_title"), pic);
            if ("uheader".equals(p.type)) {
                u.photoUuid = p.uuid;
            }
            return null;
        });
        for (String path : new String[]{"/cpic-if/photo", "/photo-if/photo", "/app-if/photo"}) {
            server.onGet("/uc/client.php" + path, req -> {
                Store.Picture p = store.pictures.get(req.params.get("uuid"));
                return p == null ? null : p.bytes;
            });
        }

        // Adverts are operator data: data/adverts.json lists {adv_pos, uuid, title, url, picture}.
        server.on("/cadvert-if/listadvert", req -> {
            JsonArray res = new JsonArray();
            for (JsonElement e : Json.data("adverts.json").getAsJsonArray()) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("adv_pos").getAsString().equals(req.str("adv_pos"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("uuid", ad.get("uuid").getAsString());
                    item.addProperty("title", ad.get("title").getAsString());
                    item.addProperty("url", ad.get("url").getAsString());
                    res.add(item);
                }
            }
            return res;
        });
        server.onGet("/uc/client.php/cadvert-if/photo", req -> {
            for (JsonElement e : Json.data("adverts.json").getAsJsonArray()) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("uuid").getAsString().equals(req.params.get("uuid"))) {
                    return Json.dataBytes(ad.get("picture").getAsString());
                }
            }
            return null;
        });
    }

    /** The login answer: what the app keeps as its login record. */
    static JsonObject login(Store.User u) {
        JsonObject res = new JsonObject();
        res.addProperty("token", u.token);
        res.addProperty("customer_id", u.customerId);
        res.addProperty("customer_type", u.customerType);
        res.addProperty("mobile", u.mobile);
        res.addProperty("nick_name", u.nickName);
        res.addProperty("e_mail", u.email);
        res.addProperty("uuid", u.photoUuid);
        return res;
    }

    /** A code was sent: the app shows msg and keeps the token for the next steps (not a login). */
    static JsonObject verifyCodeSent(String token) {
        JsonObject res = new JsonObject();
        res.addProperty("token", token);
        res.addProperty("msg", "验证码已发送");
        return res;
    }

    static boolean isPhone(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /** A new token for the phone's pending registration or recovery (table "pending_tokens"). */
    static String pendingToken(Store store, String purpose, String phone) {
        endPending(store, purpose, phone);
        Map<String, Object> row = store.insert("pending_tokens");
        row.put("purpose", purpose);
        row.put("user", phone);
        row.put("token", store.newToken());
        return (String) row.get("token");
    }

    /** The request must carry the phone's pending token, else 71003. */
    static void requirePending(Store store, String purpose, String phone, String token) throws ApiError {
        for (Map<String, Object> row : store.table("pending_tokens")) {
            if (purpose.equals(row.get("purpose")) && phone.equals(row.get("user")) && row.get("token").equals(token)) {
                return;
            }
        }
        throw ApiError.tokenInvalid();
    }

    static void endPending(Store store, String purpose, String phone) {
        Iterator<Map<String, Object>> it = store.table("pending_tokens").iterator();
        while (it.hasNext()) {
            Map<String, Object> row = it.next();
            if (purpose.equals(row.get("purpose")) && phone.equals(row.get("user"))) {
                it.remove();
            }
        }
    }
}
