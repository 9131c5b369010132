package com.lantanor.ahd.article;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.server.StubServer;

/** What the article tests share: an article screen once loaded, the comments the stand-in keeps. */
abstract class ArticleBase extends ServerBacked {
    /** The graphic article screen once its comment count has come. */
    static GraphicNewsActivity graphic(String newsId) {
        GraphicNewsActivity a = start(GraphicNewsActivity.class, new Intent().putExtra("newsId", newsId).putExtra("type", 1));
        // The count view turns visible only after the count answer arrives; until also lets
        // delayed tasks run.
        until(() -> a.findViewById(R.id.graphic_news_count).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The stored comment with this text, or null. */
    static JsonObject stored(String text) {
        // This holds the StubServer class lock while reading, which keeps out only code that takes
        // the same lock.
        synchronized (StubServer.class) {
            for (JsonElement e : StubServer.array("comments")) {
                if (e.getAsJsonObject().get("comContent").getAsString().equals(text)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** Adds a comment to the stand-in's store as another reader would have written it. */
    static void seedComment(int id, String kind, String target, int parentId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind", kind);
        c.addProperty("target", target);
        c.addProperty("parentId", parentId);
        // These comments always come from user 2, so they are never the logged-in seed user's own.
        c.addProperty("userId", 2);
        c.addProperty("userName", "市民小李");
        c.addProperty("face", "");
        c.addProperty("comContent", text);
        c.addProperty("createTime", "2024-05-02 08:00:00");
        StubServer.array("comments").add(c);
    }
}
