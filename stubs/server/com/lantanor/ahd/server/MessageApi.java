// Stand-in server: the user's messages, feedback and its replies, and the pushes a new message sends.
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.nextId;
import static com.lantanor.ahd.server.StubServer.now;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.page;
import static com.lantanor.ahd.server.StubServer.relogin;
import static com.lantanor.ahd.server.StubServer.user;
import static com.lantanor.ahd.server.StubServer.userOf;

public class MessageApi {
    static void register() {
        on("api.example/user/getUserMsg", req -> {
            JsonObject me = userOf(req);
            if (me == null) {
                return Resp.json(relogin());
            }
            JsonArray mine = new JsonArray();
            JsonArray all = array("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.get("userId").equals(me.get("userId")) && m.get("msgType").getAsInt() == req.i("msgType", 0)) {
                    mine.add(m);
                }
            }
            return Resp.json(page(mine, req.i("page", 1), req.i("size", 10), "msgList"));
        });
        on("api.example/user/feedback", req -> {
            JsonObject me = userOf(req);
            if (me == null) {
                return Resp.json(relogin());
            }
            JsonArray feedbacks = array("feedbacks");
            JsonObject f = new JsonObject();
            f.addProperty("feedBackId", nextId("feedbacks", "feedBackId"));
            f.add("userId", me.get("userId"));
            for (String key : new String[]{"content", "phone", "webType", "device", "soft", "phoneNum", "phoneWin"}) {
                f.addProperty(key, req.p(key));
            }
            f.addProperty("createTime", now());
            f.addProperty("replyContent", "");
            f.addProperty("replyTime", "");
            feedbacks.add(f);
            return Resp.json(ok());
        });
        on("api.example/user/toFeedBack", req -> {
            for (JsonElement e : array("feedbacks")) {
                if (e.getAsJsonObject().get("feedBackId").getAsInt() == req.i("feedBackId", 0)) {
                    JsonObject o = ok();
                    o.add("feedBack", e);
                    return Resp.json(o);
                }
            }
            return Resp.json(error("反馈不存在"));
        });
    }

    /**
     * For the comment endpoints, when a comment or reply is saved: the writer gets a message on the
     * "comment" tab (msgType 2); the owner of the post or comment answered, when someone else, gets
     * one on the "notify" tab (msgType 1) and a push to the channel they logged in with.
     * type 1 news (id = newsId), 2 island post (id = interactId); commentId 0 for a comment on
     * the news or post, else the id of the comment replied to; ownerId may be null.
     */
    public static void notify(JsonObject writer, Integer ownerId, int type, String id, int newsType,
                              String title, int commentId, String content) {
        String name = writer.get("nickName").getAsString();
        message(writer.get("userId").getAsInt(), 2, type, id, newsType, title, commentId, content, name);
        if (ownerId != null && ownerId != writer.get("userId").getAsInt()) {
            message(ownerId, 1, type, id, newsType, title, commentId, content, name);
            push(ownerId, type, id, newsType, title, commentId,
                    name + (commentId == 0 ? "对您进行了评论" : "对您的评论进行了回复"));
        }
    }

    private static void message(int userId, int msgType, int type, String id, int newsType, String title,
                                int commentId, String content, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("msgType", msgType);
        m.addProperty("type", type);
        m.addProperty("newsId", id);
        m.addProperty("newsType", newsType);
        m.addProperty("title", title);
        m.addProperty("msgHead", title);
        m.addProperty("commentId", commentId);
        m.addProperty("comContent", content);
        m.addProperty("userName", name);
        m.addProperty("createTime", now());
        array("messages").add(m);
    }

    /** Keeps the push payload PushReceiver reads, under "pushes" with the channel it goes to. */
    private static void push(int userId, int type, String id, int newsType, String title, int commentId, String content) {
        JsonObject p = new JsonObject();
        p.addProperty("id", array("pushes").size() + 1);
        p.addProperty("type", type);
        p.addProperty("newsId", id);
        p.addProperty("newsType", newsType);
        p.addProperty("title", title);
        p.addProperty("commentId", commentId);
        p.addProperty("content", content);
        JsonObject out = new JsonObject();
        out.add("channelId", user(userId).get("channelId"));
        out.addProperty("message", p.toString());
        array("pushes").add(out);
    }
}
