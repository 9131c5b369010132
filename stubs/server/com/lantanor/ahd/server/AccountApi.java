// Stand-in server: accounts and sessions (users kept in memory, passwords checked).
package com.lantanor.ahd.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.sessions;

class AccountApi {
    static void register() {
        on("api.example/user/login", req -> {
            JsonObject user = byPhone(req.p("phone"));
            if (user == null || !user.get("password").getAsString().equals(req.p("password"))) {
                return Resp.json(error("账号或密码有误"));
            }
            if (req.p("channelId") != null) {
                user.addProperty("channelId", req.p("channelId"));
            }
            return Resp.json(session(user));
        });
    }

    static JsonObject byPhone(String phone) {
        for (JsonElement e : array("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the user, answered as login does: sessionId and the user without password. */
    static JsonObject session(JsonObject user) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user.get("userId").getAsInt());
        JsonObject o = ok();
        o.addProperty("sessionId", sessionId);
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        o.add("user", shown);
        return o;
    }
}
