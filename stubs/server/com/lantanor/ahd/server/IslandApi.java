// Stand-in server: the island board (posts with images, likes, collects, topic tags; their comments are
// ArticleApi's) and the mailbox.
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.face;
import static com.lantanor.ahd.server.StubServer.keepUpload;
import static com.lantanor.ahd.server.StubServer.nextId;
import static com.lantanor.ahd.server.StubServer.now;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.page;
import static com.lantanor.ahd.server.StubServer.relogin;
import static com.lantanor.ahd.server.StubServer.userOf;

class IslandApi {
    static void register() {
        on("api.example/user/interact/getInteractList", req -> {
            JsonObject me = userOf(req);
            JsonArray shown = new JsonArray();
            for (JsonElement e : array("interacts")) {
                shown.add(shown(e.getAsJsonObject(), me == null ? 0 : id(me)));
            }
            return Resp.json(page(shown, req.i("page", 1), req.i("size", 10), "interactList"));
        });
        // my posts (isCollect 0) or the posts I collected (isCollect 1)
        on("api.example/user/getInteractList", req -> {
            JsonObject me = userOf(req);
            if (me == null) {
                return Resp.json(relogin());
            }
            JsonArray shown = new JsonArray();
            for (JsonElement e : array("interacts")) {
                JsonObject post = e.getAsJsonObject();
                boolean mine = req.i("isCollect", 0) == 1 ? collects(post).contains(new JsonPrimitive(id(me)))
                        : post.get("userId").getAsInt() == id(me);
                if (mine) {
                    shown.add(shown(post, id(me)));
                }
            }
            return Resp.json(page(shown, req.i("page", 1), req.i("size", 10), "interactList"));
        });
        on("api.example/user/toInteract", req -> {
            JsonObject post = post(req.i("interactId", 0));
            if (post == null) {
                return Resp.json(error("该互动不存在"));
            }
            JsonObject o = ok();
            o.add("interact", shown(post, req.i("userId", 0)));
            return Resp.json(o);
        });
        on("api.example/user/interact/interactLike", req -> {
            JsonObject me = userOf(req);
            JsonObject post = post(req.i("interactId", 0));
            if (me == null || post == null) {
                return Resp.json(me == null ? relogin() : error("该互动不存在"));
            }
            JsonArray likes = post.getAsJsonArray("likeList");
            boolean had = false;
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (likes.get(i).getAsJsonObject().get("userId").getAsInt() == id(me)) {
                    likes.remove(i);
                    had = true;
                }
            }
            if (!had) {
                JsonObject like = new JsonObject();
                like.addProperty("userId", id(me));
                like.add("face", me.get("face"));
                JsonArray front = new JsonArray();
                front.add(like);
                front.addAll(likes);
                post.add("likeList", front);
            }
            JsonObject o = ok();
            o.addProperty("isLike", had ? 0 : 1);
            return Resp.json(o);
        });
        on("api.example/user/interact/interactCollect", req -> {
            JsonObject me = userOf(req);
            JsonObject post = post(req.i("interactId", 0));
            if (me == null || post == null) {
                return Resp.json(me == null ? relogin() : error("该互动不存在"));
            }
            JsonPrimitive meId = new JsonPrimitive(id(me));
            boolean had = collects(post).remove(meId);
            if (!had) {
                collects(post).add(meId);
            }
            JsonObject o = ok();
            o.addProperty("isCollect", had ? 0 : 1);
            return Resp.json(o);
        });
        on("api.example/user/interact/getTagList", req -> {
            JsonObject o = ok();
            o.add("tagList", array("interactTags"));
            return Resp.json(o);
        });
        // multipart: the text fields, and one file part per image (img0, img1, ...) kept and served back
        on("api.example/user/interact/saveInteractAndroid", req -> {
            JsonObject me = userOf(req);
            if (me == null) {
                return Resp.json(relogin());
            }
            JsonObject post = new JsonObject();
            post.addProperty("interactId", nextId("interacts", "interactId"));
            post.addProperty("userId", id(me));
            post.add("userName", me.get("nickName"));
            post.add("face", me.get("face"));
            post.addProperty("createTime", now());
            post.addProperty("position", req.p("position"));
            post.addProperty("content", req.p("content"));
            JsonObject tag = null;
            for (JsonElement e : array("interactTags")) {
                if (e.getAsJsonObject().get("tagId").getAsInt() == req.i("tagId", -1)) {
                    tag = e.getAsJsonObject();
                }
            }
            post.addProperty("tagId", tag == null ? -1 : tag.get("tagId").getAsInt());
            post.addProperty("tagName", tag == null ? "" : tag.get("tagName").getAsString());
            post.addProperty("color", req.i("color", -1));
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                JsonObject img = new JsonObject();
                img.addProperty("img", keepUpload(file.getValue()));
                images.add(img);
            }
            post.add("imgList", images);
            post.add("likeList", new JsonArray());
            post.add("collects", new JsonArray());
            JsonArray all = new JsonArray();
            all.add(post);
            all.addAll(array("interacts"));
            StubServer.data.add("interacts", all);
            JsonObject o = new JsonObject();
            o.addProperty("msg", "0");
            o.addProperty("check", 0);
            return Resp.json(o);
        });
        on("api.example/user/interact/deleteInteract", req -> {
            JsonArray all = array("interacts");
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("interactId").getAsInt() == req.i("interactId", 0)) {
                    all.remove(i);
                    JsonObject o = new JsonObject();
                    o.addProperty("msg", "0");
                    return Resp.json(o);
                }
            }
            return Resp.json(error("该互动不存在"));
        });
        on("api.example/user/interact/saveMail", req -> {
            JsonObject mail = new JsonObject();
            for (String key : new String[]{"type", "title", "content", "phone", "postcode", "email", "address", "isPub"}) {
                mail.addProperty(key, req.p(key));
            }
            array("mails").add(mail);
            return Resp.json(ok());
        });
    }

    static JsonObject post(int interactId) {
        for (JsonElement e : array("interacts")) {
            if (e.getAsJsonObject().get("interactId").getAsInt() == interactId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A post as the app reads it, with its counts, the viewer's like and collect marks and faces as URLs. */
    private static JsonObject shown(JsonObject post, int viewer) {
        JsonObject o = post.deepCopy();
        o.remove("collects");
        o.addProperty("face", face(post));
        for (JsonElement like : o.getAsJsonArray("likeList")) {
            like.getAsJsonObject().addProperty("face", face(like.getAsJsonObject()));
        }
        JsonArray likes = post.getAsJsonArray("likeList");
        boolean liked = false;
        for (JsonElement like : likes) {
            liked |= like.getAsJsonObject().get("userId").getAsInt() == viewer;
        }
        o.addProperty("likeCount", likes.size());
        o.addProperty("hasLike", liked ? 1 : 0);
        o.addProperty("collectCount", collects(post).size());
        o.addProperty("hasCollect", collects(post).contains(new JsonPrimitive(viewer)) ? 1 : 0);
        // comments live in the article area's store
        o.addProperty("commentCount", ArticleApi.comments("interact", o.get("interactId").getAsString(), 0).size());
        return o;
    }

    private static JsonArray collects(JsonObject post) {
        return post.getAsJsonArray("collects");
    }

    private static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }
}
