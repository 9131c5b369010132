// Stand-in server: accounts and sessions (users kept in memory, passwords checked), SMS codes
// (kept per phone in data "codes" and printed, as the SMS the user would get), third-party login.
package com.lantanor.ahd.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.data;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.nextId;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.relogin;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.sessions;
import static com.lantanor.ahd.server.StubServer.userOf;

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
        // type 1 register, 2 forgotten password, 3 bind phone
        on("api.example/user/code", req -> {
            String phone = req.p("phone");
            if (phone == null || phone.isEmpty()) {
                return Resp.json(error("请输入手机号"));
            }
            int type = req.i("type", 0);
            if (type == 1 && byPhone(phone) != null) {
                return Resp.json(error("该手机号已注册"));
            }
            if (type == 2 && byPhone(phone) == null) {
                return Resp.json(error("该手机号未注册"));
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            data.getAsJsonObject("codes").addProperty(phone, code);
            System.out.println("stand-in SMS to " + phone + ": " + code);
            return Resp.json(ok());
        });
        on("api.example/user/register", req -> {
            String phone = req.p("phone");
            if (!codeOk(phone, req.p("code"))) {
                return Resp.json(error("验证码错误"));
            }
            if (byPhone(phone) != null) {
                return Resp.json(error("该手机号已注册"));
            }
            JsonObject user = newUser(phone, req.p("password"));
            array("users").add(user);
            return Resp.json(ok());
        });
        on("api.example/user/forgetPassword", req -> {
            JsonObject user = byPhone(req.p("phone"));
            if (user == null) {
                return Resp.json(error("该手机号未注册"));
            }
            if (!codeOk(req.p("phone"), req.p("code"))) {
                return Resp.json(error("验证码错误"));
            }
            user.addProperty("password", req.p("newPassword"));
            return Resp.json(ok());
        });
        on("api.example/user/repassword", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            if (!user.get("password").getAsString().equals(req.p("oldPassword"))) {
                return Resp.json(error("原密码错误"));
            }
            user.addProperty("password", req.p("newPassword"));
            return Resp.json(ok());
        });
        // a first bind also sets the password; the user logs in again afterwards
        on("api.example/user/updateUserPhone", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            String phone = req.p("phone");
            if (!codeOk(phone, req.p("code"))) {
                return Resp.json(error("验证码错误"));
            }
            JsonObject owner = byPhone(phone);
            if (owner != null && owner != user) {
                return Resp.json(error("该手机号已被绑定"));
            }
            if (user.get("phone").getAsString().isEmpty()) {
                user.addProperty("password", req.p("passWord"));
            }
            user.addProperty("phone", phone);
            sessions.values().removeIf(id -> id == user.get("userId").getAsInt());
            return Resp.json(ok());
        });
        // type 2 WeChat, 3 Weibo; tokenId is the account there; an unknown account becomes a user without phone
        on("api.example/user/threelogin", req -> {
            String key = req.i("type", 0) == 2 ? "wxid" : "weiboid";
            String tokenId = req.p("tokenId");
            if (tokenId == null || tokenId.isEmpty()) {
                return Resp.json(error("授权失败"));
            }
            for (JsonElement e : array("users")) {
                if (tokenId.equals(e.getAsJsonObject().get(key).getAsString())) {
                    return Resp.json(session(e.getAsJsonObject()));
                }
            }
            JsonObject user = newUser("", "");
            user.addProperty(key, tokenId);
            user.addProperty("nickName", req.p("userName"));
            user.addProperty("face", req.p("face"));
            user.addProperty("sex", req.i("sex", 3));
            array("users").add(user);
            return Resp.json(session(user));
        });
        // the app reads msg 2 as logged out
        on("api.example/user/logout", req -> {
            if (req.p("sessionId") != null) {
                sessions.remove(req.p("sessionId"));
            }
            return Resp.json(relogin());
        });
    }

    static JsonObject byPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (JsonElement e : array("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    static boolean codeOk(String phone, String code) {
        JsonObject codes = data.getAsJsonObject("codes");
        if (phone == null || code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    static JsonObject newUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", nextId("users", "userId"));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        for (String k : "nickName,userName,face,birth,cardCode,profession,channelId,wxid,weiboid,qqid,diploma,device".split(",")) {
            user.addProperty(k, "");
        }
        user.addProperty("sex", 3);
        return user;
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
