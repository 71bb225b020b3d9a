/*
 * Holds a topic that Gson parses from the server's JSON: every Article field plus the follow-up
 * count.
 */
package com.garvinex.zuilive.module.topic.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garvinex.zuilive.module.article.model.Article;

import org.json.JSONObject;

/**
 * A topic: an article of a group that members follow up with articles of their own. The topic
 * page answers it with the number of its follow-ups. Passed on as an Article.
 */
public class Topic extends Article {

    @SerializedName("follow_count")
    private int followCount;

    /**
     * Gson fills the fields declared in Article as well; when follow_count is absent, the count
     * stays 0.
     */
    public static Topic fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), Topic.class);
    }

    public int getFollowCount() {
        return followCount;
    }
}
