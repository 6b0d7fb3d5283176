/*
 * Registers three dictionary routes on the stub server. Each route first requires a logged-in user
 * and reads the category's entries fresh from dicts.json. list copies the entries without group,
 * categorylist buckets code and caption by group in first-seen order, and detail returns the
 * matching entry or error 40004.
 */
package com.raldaro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Backend replacement: the dictionaries (code tables) an operator keeps, read from
 * data/dicts.json: {category: [{code, caption, group?, area?, comment?}]}.
 */
public class DictApi {

    static void register(BackendServer server) {
        // {category} -> [{code, caption, area, comment}]
        server.on("/dicts-if/list", req -> {
            server.store().requireUser(req);
            JsonArray res = new JsonArray();
            for (JsonElement e : entries(req.str("category"))) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("group");
                res.add(item);
            }
            return res;
        });
        // {category} -> [{category: group, items: [{code, caption}]}]
        server.on("/dicts-if/categorylist", req -> {
            server.store().requireUser(req);
            Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
            for (JsonElement e : entries(req.str("category"))) {
                JsonObject entry = e.getAsJsonObject();
                String group = entry.has("group") ? entry.get("group").getAsString() : "";
                if (!groups.containsKey(group)) {
                    groups.put(group, new JsonArray());
                }
                JsonObject item = new JsonObject();
                item.addProperty("code", entry.get("code").getAsString());
                item.addProperty("caption", entry.get("caption").getAsString());
                groups.get(group).add(item);
            }
            JsonArray res = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject category = new JsonObject();
                category.addProperty("category", g.getKey());
                category.add("items", g.getValue());
                res.add(category);
            }
            return res;
        });
        // {category, code} -> {code, caption, comment}
        server.on("/dicts-if/detail", req -> {
            server.store().requireUser(req);
            for (JsonElement e : entries(req.str("category"))) {
                if (e.getAsJsonObject().get("code").getAsString().equals(req.str("code"))) {
                    return e;
                }
            }
            throw new ApiError("40004", "没有该条目");
        });
    }

    static JsonArray entries(String category) {
        JsonElement list = Json.data("dicts.json").getAsJsonObject().get(category);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** The caption of a code in a category ("" when unknown). */
    public static String caption(String category, String code) {
        for (JsonElement e : entries(category)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("caption").getAsString();
            }
        }
        return "";
    }
}
