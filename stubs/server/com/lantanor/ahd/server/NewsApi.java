// Stand-in server: news channels with their columns, column feeds and special topics.
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.page;

class NewsApi {
    static void register() {
        on("api.example/user/news/getChannelList", req -> {
            JsonObject channel = find("channels", "channelId", req.p("channelId"));
            if (channel == null) {
                return Resp.json(error("频道不存在"));
            }
            JsonObject o = ok();
            o.add("channelList", channel.get("columns"));
            return Resp.json(o);
        });
        on("api.example/user/news/getNewsList", req ->
                Resp.json(page(news("channelId", req.p("channelId")), req.i("page", 1), req.i("size", 10), "newsList")));
        on("api.example/user/news/specialNewsList", req -> {
            JsonObject special = find("specials", "spId", req.p("spId"));
            if (special == null) {
                return Resp.json(error("专题不存在"));
            }
            JsonObject o = ok();
            o.add("special", special);
            o.add("newsList", news("spId", req.p("spId")));
            return Resp.json(o);
        });
    }

    private static JsonObject find(String array, String key, String value) {
        for (JsonElement e : array(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The news whose key has the value, in seed order. */
    private static JsonArray news(String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("news")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                list.add(e);
            }
        }
        return list;
    }
}
