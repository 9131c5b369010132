// Stand-in server: the home screen's endpoints (featured site, recommended news, photos).
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.data;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.page;

class HomeApi {
    static void register() {
        on("api.example/user/news/indexSite", req -> {
            JsonObject o = ok();
            o.add("site", data.get("site"));
            return Resp.json(o);
        });
        on("api.example/user/news/indexNews", req -> {
            JsonArray recommended = new JsonArray();
            for (JsonElement e : array("news")) {
                if (e.getAsJsonObject().has("recommend")) {
                    recommended.add(e);
                }
            }
            return Resp.json(page(recommended, req.i("page", 1), req.i("size", 10), "newsList"));
        });
        on("api.example/user/news/photoList", req -> {
            JsonArray photos = new JsonArray();
            for (JsonElement e : array("photos")) {
                if (e.getAsJsonObject().get("channelId").getAsString().equals(req.p("channelId"))) {
                    photos.add(e);
                }
            }
            JsonObject o = ok();
            o.add("photoList", photos);
            return Resp.json(o);
        });
    }
}
