// Stand-in server: articles (page, collect state, comment count), comments and replies on news and
// on island posts (one store: data "comments", kind "news" or "interact"), collections per user
// (data "collects") and the share counter by platform.
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static com.lantanor.ahd.server.StubServer.Req;
import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.counters;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.face;
import static com.lantanor.ahd.server.StubServer.nextId;
import static com.lantanor.ahd.server.StubServer.now;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.relogin;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.page;
import static com.lantanor.ahd.server.StubServer.userOf;

class ArticleApi {
    static void register() {
        on("news.example/user/news/jumpContent", req -> {
            JsonObject news = news(req.p("newsId"));
            if (news == null) {
                return new Resp(404, "text/plain", new byte[0]);
            }
            return Resp.html("<html><body><h2>" + news.get("title").getAsString() + "</h2><p>"
                    + news.get("digest").getAsString() + "</p></body></html>");
        });
        on("api.example/user/news/jumpWith", req -> {
            JsonObject news = news(req.p("newsId"));
            if (news == null) {
                return Resp.json(error("该新闻不存在"));
            }
            JsonObject o = ok();
            o.add("news", news);
            o.addProperty("hasCollect", collect(req.i("userId", 0), req.p("newsId")) == null ? 0 : 1);
            o.addProperty("comCount", comments("news", req.p("newsId"), 0).size());
            return Resp.json(o);
        });
        on("api.example/user/news/newsCollect", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            int userId = user.get("userId").getAsInt();
            JsonObject o = ok();
            JsonObject collect = collect(userId, req.p("newsId"));
            if (collect != null) {
                array("collects").remove(collect);
                o.addProperty("isCollect", 0);
            } else if (news(req.p("newsId")) != null) {
                collect = new JsonObject();
                collect.addProperty("userId", userId);
                collect.addProperty("newsId", req.p("newsId"));
                array("collects").add(collect);
                o.addProperty("isCollect", 1);
            } else {
                return Resp.json(error("该新闻不存在"));
            }
            return Resp.json(o);
        });
        on("api.example/user/getCollectNewsList", req -> {
            JsonObject user = userOf(req);
            if (user == null) {
                return Resp.json(relogin());
            }
            JsonArray list = new JsonArray();
            JsonArray collects = array("collects");
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject c = collects.get(i).getAsJsonObject();
                JsonObject news = news(c.get("newsId").getAsString());
                // tab 1 holds the articles GraphicNewsActivity opens (types 1 and 3), tab 2 the picture sets
                if (c.get("userId").getAsInt() == user.get("userId").getAsInt() && news != null
                        && (news.get("type").getAsInt() == 2) == (req.i("type", 1) == 2)) {
                    list.add(news);
                }
            }
            return Resp.json(page(list, req.i("page", 1), req.i("size", 10), "newsList"));
        });
        on("api.example/user/news/saveNewsComment", req -> save(req, "news", req.p("newsId")));
        on("api.example/user/interact/saveInteractComment", req -> save(req, "interact", req.p("interactId")));
        on("api.example/user/news/newsCommentList", req -> {
            JsonObject news = news(req.p("newsId"));
            JsonObject o = list("news", req.p("newsId"), req);
            o.addProperty("title", news == null ? "" : news.get("title").getAsString());
            return Resp.json(o);
        });
        on("api.example/user/interact/interactCommentList", req -> Resp.json(list("interact", req.p("interactId"), req)));
        on("api.example/user/news/newsReplyList", req -> replies("news", req.p("newsId"), req));
        on("api.example/user/interact/interactReplyList", req -> replies("interact", req.p("interactId"), req));
        on("api.example/user/interact/deleteComment", req -> {
            int id = req.i("id", 0);
            boolean found = false;
            for (Iterator<JsonElement> it = array("comments").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (c.get("id").getAsInt() == id || c.get("parentId").getAsInt() == id) {
                    found |= c.get("id").getAsInt() == id;
                    it.remove();
                }
            }
            return Resp.json(found ? ok() : error("该评论已删除"));
        });
        on("api.example/user/count/shareNews", req -> {
            counters.merge("shareNews:" + req.p("newsId") + ":" + req.p("shareType"), 1, Integer::sum);
            return Resp.json(ok());
        });
    }

    static JsonObject news(String newsId) {
        for (JsonElement e : array("news")) {
            if (e.getAsJsonObject().get("newsId").getAsString().equals(newsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject collect(int userId, String newsId) {
        for (JsonElement e : array("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsInt() == userId && c.get("newsId").getAsString().equals(newsId)) {
                return c;
            }
        }
        return null;
    }

    /** Comments of one news item or island post under the given parent (0: top level), oldest first. */
    static JsonArray comments(String kind, String target, int parentId) {
        JsonArray found = new JsonArray();
        for (JsonElement e : array("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("kind").getAsString().equals(kind) && c.get("target").getAsString().equals(target)
                    && c.get("parentId").getAsInt() == parentId) {
                found.add(c);
            }
        }
        return found;
    }

    private static JsonObject comment(int id) {
        for (JsonElement e : array("comments")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Resp save(Req req, String kind, String target) {
        JsonObject user = userOf(req);
        if (user == null) {
            return Resp.json(relogin());
        }
        String text = req.p("comContent");
        if (text == null || text.trim().isEmpty()) {
            return Resp.json(error("评论内容不能为空"));
        }
        int parentId = req.i("commentId", 0);
        JsonObject parent = parentId == 0 ? null : comment(parentId);
        if (parentId != 0 && parent == null) {
            return Resp.json(error("该评论已删除"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("comments", "id"));
        c.addProperty("kind", kind);
        c.addProperty("target", target);
        c.addProperty("parentId", parentId);
        c.addProperty("userId", user.get("userId").getAsInt());
        c.addProperty("userName", user.get("nickName").getAsString());
        c.addProperty("face", user.get("face").getAsString());
        c.addProperty("comContent", text);
        c.addProperty("createTime", now());
        array("comments").add(c);
        // the writer's own message, and one (with a push) for the author of the comment or post answered
        boolean news = kind.equals("news");
        JsonObject item = news ? news(target) : IslandApi.post(Integer.parseInt(target));
        JsonObject answered = parentId != 0 ? parent : news ? null : item;
        Integer owner = answered == null ? null : answered.get("userId").getAsInt();
        MessageApi.notify(user, owner, news ? 1 : 2, target, news ? item.get("type").getAsInt() : 0,
                item.get(news ? "title" : "content").getAsString(), parentId, text);
        JsonObject o = ok();
        o.addProperty("check", 0);
        return Resp.json(o);
    }

    /** A page of top-level comments, newest first, each with its first three replies. */
    private static JsonObject list(String kind, String target, Req req) {
        JsonArray top = comments(kind, target, 0);
        JsonArray rows = new JsonArray();
        for (int i = top.size() - 1; i >= 0; i--) {
            JsonObject row = shown(top.get(i).getAsJsonObject());
            JsonArray replies = comments(kind, target, row.get("id").getAsInt());
            JsonArray first = new JsonArray();
            for (int j = 0; j < Math.min(3, replies.size()); j++) {
                first.add(shown(replies.get(j).getAsJsonObject()));
            }
            row.add("reply", first);
            rows.add(row);
        }
        return page(rows, req.i("page", 1), req.i("size", 10), "commentList");
    }

    private static Resp replies(String kind, String target, Req req) {
        JsonObject comment = comment(req.i("commentId", 0));
        if (comment == null) {
            return Resp.json(error("该评论已删除"));
        }
        JsonArray replies = new JsonArray();
        for (JsonElement e : comments(kind, target, comment.get("id").getAsInt())) {
            replies.add(shown(e.getAsJsonObject()));
        }
        JsonObject o = page(replies, req.i("page", 1), req.i("size", 5), "replyList");
        o.add("comment", shown(comment));
        return Resp.json(o);
    }

    /** A comment as the app reads it: id, userId, userName, face (full URL), createTime, comContent. */
    private static JsonObject shown(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "userId", "userName", "createTime", "comContent"}) {
            o.add(key, c.get(key));
        }
        o.addProperty("face", face(c));
        return o;
    }
}
