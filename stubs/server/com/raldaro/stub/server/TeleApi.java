package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Backend replacement, endpoints for the teleconference program's /uc/client/... form API (issues 10, 11).
 * Users are RaldaRo's users ({@link Store.User}): the same phone, password and token. Every call
 * that needs a login answers a message with "没有登录" when the token is unknown, which is what
 * that program takes as "log in again".
 */
class TeleApi {

    /** The SMS purposes of this program's codes. */
    static final String SMS_REGISTER = "register";
    static final String SMS_LOSTPASS = "lostpass";

    static void register(final BackendServer server) {
        final Store store = server.store();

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
            JsonObject res = new JsonObject();
            res.addProperty("token", "");
            return res;
        });

        server.onForm("/user/register", req -> {
            String phone = req.param("user");
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            if (!store.checkSms(SMS_REGISTER, phone, req.param("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            if (req.param("password").length() < 6) {
                throw new ApiError("10003", "密码至少六位");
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
            Store.User u = store.user(phone);
            if (u == null) {
                throw new ApiError("10004", "该手机号未注册");
            }
            if (!store.checkSms(SMS_LOSTPASS, phone, req.param("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            if (req.param("password").length() < 6) {
                throw new ApiError("10003", "密码至少六位");
            }
            store.smsCodes.remove(SMS_LOSTPASS + ":" + phone);
            u.password = req.param("password");
            u.token = "";
            return null;
        });

        // 消息: 表 tele_messages 的行 {id, owner, title, msg, is_read "1"/"0", create_at}
        server.onForm("/message/list", req -> {
            Store.User u = requireUser(store, req);
            JsonArray items = new JsonArray();
            int unread = 0;
            for (Map<String, Object> row : store.table("tele_messages")) {
                if (!u.phone.equals(row.get("owner"))) {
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

        // 头像: GET /uc/client/user/loadphoto?user=&token=
        server.onGet("/uc/client/user/loadphoto", req -> {
            Store.User u = store.userByToken(req.params.get("token"));
            if (u == null || u.photoUuid.isEmpty() || !store.pictures.containsKey(u.photoUuid)) {
                return null;
            }
            return store.pictures.get(u.photoUuid).bytes;
        });
    }

    /** The user whose token the post carries, or "not logged in" (code 71003). */
    static Store.User requireUser(Store store, BackendServer.Req req) throws ApiError {
        Store.User u = store.userByToken(req.param("token"));
        if (u == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "没有登录或登录已失效，请重新登录");
        }
        return u;
    }

    /** The profile as /user/info and /login/login answer it (UserInfo). */
    static JsonObject info(Store.User u) {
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
        res.addProperty("valid_until", profile(u, "valid_until") == null ? "0" : profile(u, "valid_until"));
        res.addProperty("blance", Money.format(u.balance));
        return res;
    }

    /** A profile field the user set, or null (the app shows nothing for it). */
    private static String profile(Store.User u, String key) {
        Object v = u.profile.get(key);
        return v == null ? null : String.valueOf(v);
    }
}
