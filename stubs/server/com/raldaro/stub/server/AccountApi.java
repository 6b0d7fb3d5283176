package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend replacement, endpoints for sign-in, registration, passwords, user info, pictures,
 * adverts and agreement texts (issue 4).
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

        server.on("/user-if/registerverifycode", req -> {
            String phone = req.str("user");
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            store.sendSms(server, "register", phone);
            return verifyCodeSent();
        });

        server.on("/user-if/register", req -> {
            String phone = req.str("user");
            if (store.user(phone) != null) {
                throw new ApiError("10001", "该手机号已注册");
            }
            if (!store.checkSms("register", phone, req.str("verify_code"))) {
                throw new ApiError("10011", "验证码错误");
            }
            if (req.str("password").length() < 6) {
                throw new ApiError("10003", "密码至少六位");
            }
            store.smsCodes.remove("register:" + phone);
            store.addUser(phone, req.str("password"));
            return null;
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
                if (ad.get("adv_pos").getAsString().equals(req.str("adv_pos")) && res.size() < 3) {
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

    /** A code was sent: the app shows msg; the token is not a login. */
    static JsonObject verifyCodeSent() {
        JsonObject res = new JsonObject();
        res.addProperty("token", "");
        res.addProperty("msg", "验证码已发送");
        return res;
    }
}
