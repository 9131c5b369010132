// Stand-in server: the user centre (profile, avatar, third-party bindings, account
// cancellation, recommender), working on the users and sessions in memory.
package com.lantanor.ahd.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.data;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.keepUpload;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.relogin;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.sessions;
import static com.lantanor.ahd.server.StubServer.userOf;

class UserCentreApi {
    static void register() {
        on("api.example/user/updateUser", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            for (String key : new String[]{"nickName", "userName", "birth", "cardCode", "profession"}) {
                if (req.p(key) != null) {
                    user.addProperty(key, req.p(key));
                }
            }
            user.addProperty("sex", req.i("sex", 3));
            return Resp.json(ok());
        });
        // the picture comes as the multipart file "face"; it is kept and served back at the new face path
        on("api.example/user/updateUserFace", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            byte[] face = req.files.get("face");
            if (face == null || face.length == 0) {
                return Resp.json(error("请选择头像"));
            }
            user.addProperty("face", keepUpload(face));
            return Resp.json(ok());
        });
        // type 2 WeChat, 3 Weibo; tokenId is the account there, which one user at most may bind
        on("api.example/user/threeSave", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            int type = req.i("type", 0);
            String key = type == 2 ? "wxid" : type == 3 ? "weiboid" : null;
            String tokenId = req.p("tokenId");
            if (key == null || tokenId == null || tokenId.isEmpty()) {
                return Resp.json(error("绑定失败"));
            }
            for (JsonElement e : array("users")) {
                if (e != user && tokenId.equals(e.getAsJsonObject().get(key).getAsString())) {
                    return Resp.json(error("该账号已绑定其他用户"));
                }
            }
            user.addProperty(key, tokenId);
            return Resp.json(ok());
        });
        // the account and all its sessions go
        on("api.example/user/cancel", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            array("users").remove(user);
            int userId = user.get("userId").getAsInt();
            sessions.values().removeIf(id -> id == userId);
            return Resp.json(ok());
        });
        // one recommender per device (phoneId)
        on("api.example/user/updateUserIntroducer", req -> {
            String phoneId = req.p("phoneId");
            String introducer = req.p("introducer");
            if (phoneId == null || phoneId.isEmpty()) {
                return Resp.json(error("无法识别设备"));
            }
            if (introducer == null || !introducer.matches("\\d{11}")) {
                return Resp.json(error("请输入正确的手机号码"));
            }
            JsonObject introducers = data.getAsJsonObject("introducers");
            if (introducers.has(phoneId)) {
                return Resp.json(error("您已填写过推荐人"));
            }
            introducers.addProperty(phoneId, introducer);
            return Resp.json(ok());
        });
    }
}
