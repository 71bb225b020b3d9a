/*
 * Gson maps each server entry onto these fields by their serialized names, and fromJsonArray
 * converts a whole org.json array by reparsing its text. The getters simply return the parsed
 * values, so a key absent from the JSON leaves its field null, false or 0.
 */
package com.garvinex.zuilive.module.message.model;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.user.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * One entry of the message list. type is article_comment, comment_reply or article_praise (users
 * did something to the article, the comment says what), broadcast (content from the team, url to
 * open) or group (content from the group, url to open).
 */
public class Message {
    @SerializedName("type")
    private String type;
    /**
     * The server's is_read value goes through BooleanTypeAdapter rather than Gson's default
     * boolean handling.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_read")
    private boolean read;
    @SerializedName("users")
    private ArrayList<User> users;
    @SerializedName("comment")
    private Comment comment;
    @SerializedName("article")
    private Article article;
    /**
     * The JSON key group maps to a field named community, which getCommunity returns.
     */
    @SerializedName("group")
    private Group community;
    @SerializedName("time")
    private long time;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;

    public static List<Message> fromJsonArray(JSONArray json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Message
        // objects rather than maps.
        Type type = new TypeToken<List<Message>>() {
        }.getType();
        // Reparses the array's text; an empty array gives an empty list.
        return new Gson().fromJson(json.toString(), type);
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public List<User> getUsers() {
        return users;
    }

    public Comment getComment() {
        return comment;
    }

    public Article getArticle() {
        return article;
    }

    public Group getCommunity() {
        return community;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
