/*
 * A comment record that Gson fills from the JSON keys named on its fields and that Android can
 * pass between components as a Parcelable. fromJson and listFromJson turn an org.json value back
 * into text and parse it with a new Gson, so the field annotations alone decide the mapping. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them. A parent
 * comment nests through both paths.
 */
package com.garvinex.zuilive.module.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;
import com.garvinex.zuilive.module.user.model.User;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Parcelable {

    @SerializedName("id")
    private int commentId;

    @SerializedName("content")
    private String content;

    @SerializedName("parent_comment")
    private Comment parentComment;

    @SerializedName("author")
    private User author;

    @SerializedName("created_at")
    private long createdAt;

    /**
     * The value of is_valid is parsed by BooleanTypeAdapter instead of Gson's default boolean
     * handling.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_valid")
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public Comment getParentComment() {
        return parentComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public long getCreatedAt() {
        return createdAt;
    }

    public User getAuthor() {
        return author;
    }

    public static Comment fromJson(JSONObject jsonObject) {
        Gson gson = new Gson();
        Type type = new TypeToken<Comment>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }

    public static List<Comment> listFromJson(JSONArray jsonArray) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type; with a raw List, Gson would build maps instead of
        // Comment objects.
        Type type = new TypeToken<List<Comment>>() {
        }.getType();
        return gson.fromJson(jsonArray.toString(), type);
    }

    public Comment() {
    }

    /**
     * Reads int, string, author, parent, long, byte, the same order writeToParcel uses; changing
     * one side alone shifts every later field.
     */
    protected Comment(Parcel in) {
        this.commentId = in.readInt();
        this.content = in.readString();
        this.author = in.readParcelable(User.class.getClassLoader());
        // The parent is read through this class's own CREATOR, so a chain of parents is rebuilt
        // recursively; a null written by writeParcelable reads back as null.
        this.parentComment = in.readParcelable(Comment.class.getClassLoader());
        this.createdAt = in.readLong();
        this.valid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commentId);
        dest.writeString(this.content);
        dest.writeParcelable(this.author, flags);
        dest.writeParcelable(this.parentComment, flags);
        dest.writeLong(this.createdAt);
        // The boolean is stored as byte 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
    }
}
