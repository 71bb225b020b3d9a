/*
 * Holds one article as received from the server and lets it travel between Android components.
 * Gson fills the fields from JSON through fromJson or fromJsonArray, matching each field to the
 * snake_case key in its SerializedName annotation. The Parcel constructor and writeToParcel copy
 * the same sixteen fields in one fixed order, and the nested author, thumbnail, group and activity
 * objects are parcelled as Parcelables of their own. Only praise number, praise type and comment
 * number have setters.
 */
package com.garvinex.zuilive.module.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garvinex.zuilive.common.model.PictureModel;
import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;
import com.garvinex.zuilive.common.utils.json.adapter.ModelTypeAdapter;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.user.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article implements Parcelable {

    /**
     * Rebuilds articles through the Parcel constructor; newArray gives Android a typed array when
     * articles are parcelled as an array.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("excerpt")
    private String excerpt;

    /**
     * Gson hands this field to ModelTypeAdapter rather than reflecting over PictureModel itself.
     */
    @JsonAdapter(ModelTypeAdapter.class)
    @SerializedName("thumbnail")
    private PictureModel thumbnail;

    @SerializedName("author")
    private User author;

    @SerializedName("content")
    private String content;

    @SerializedName("editable_content")
    private String editableContent;

    /**
     * is_valid goes through BooleanTypeAdapter instead of Gson's default boolean handling.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_valid")
    private boolean isValid;

    @SerializedName("created_at")
    private long createdAt;

    @SerializedName("praise_num")
    private int praiseNum;

    @SerializedName("praise_type")
    private int praiseType;

    @SerializedName("comment_num")
    private int commentNum;

    @SerializedName("rank_all_sum")
    private int rankAllSum;

    @SerializedName("activity")
    private ArticleActivity activity;

    @SerializedName("group")
    private Group group;

    /**
     * Stays null when the JSON has no praised_users key; getPraisedUsers replaces that null with
     * an empty list.
     */
    @SerializedName("praised_users")
    private List<User> praisedUsers;

    /**
     * Gson builds instances through this no-argument constructor, so any key absent from the JSON
     * leaves its field at the Java default of 0, null or false.
     */
    public Article() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong data. A null list written by
     * writeTypedList comes back as null here.
     */
    protected Article(Parcel in) {
        id = in.readInt();
        title = in.readString();
        excerpt = in.readString();
        // Each nested class's loader lets readParcelable find that class's CREATOR; a null written
        // by writeParcelable reads back as null.
        thumbnail = in.readParcelable(PictureModel.class.getClassLoader());
        author = in.readParcelable(User.class.getClassLoader());
        content = in.readString();
        editableContent = in.readString();
        praiseNum = in.readInt();
        praiseType = in.readInt();
        createdAt = in.readLong();
        group = in.readParcelable(Group.class.getClassLoader());
        commentNum = in.readInt();
        rankAllSum = in.readInt();
        activity = in.readParcelable(ArticleActivity.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false, matching the write near the
        // end of writeToParcel.
        isValid = in.readByte() != 0;
        praisedUsers = in.createTypedArrayList(User.CREATOR);
    }

    /**
     * json must not be null, since its toString text is what Gson parses; the anonymous TypeToken
     * subclass keeps the target type available at runtime.
     */
    public static Article fromJson(JSONObject json) {
        Gson gson = new Gson();
        Type type = new TypeToken<Article>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    /**
     * The TypeToken lets Gson build Article elements rather than untyped maps; an empty array
     * gives an empty list.
     */
    public static List<Article> fromJsonArray(JSONArray json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Article>>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    /**
     * Lazily creates and stores the list, so later calls return the same instance and items added
     * by callers are kept; the next writeToParcel then writes this list instead of null.
     */
    public List<User> getPraisedUsers() {
        if (praisedUsers == null) {
            praisedUsers = new ArrayList<>();
        }
        return praisedUsers;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getRankAllSum() {
        return rankAllSum;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public ArticleActivity getActivity() {
        return activity;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * With no group set, returns a fresh Group on every call without storing it, so changes made
     * to that object are not kept by the article.
     */
    public Group getGroup() {
        if (null == this.group) {
            return new Group();
        }
        return group;
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public boolean isValid() {
        return isValid;
    }

    public PictureModel getThumbnail() {
        return thumbnail;
    }

    public User getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getEditableContent() {
        return editableContent;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * This write order is the contract the Parcel constructor relies on; the two sequences must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(excerpt);
        dest.writeParcelable(thumbnail, flags);
        dest.writeParcelable(author, flags);
        dest.writeString(content);
        dest.writeString(editableContent);
        dest.writeInt(praiseNum);
        dest.writeInt(praiseType);
        dest.writeLong(createdAt);
        dest.writeParcelable(group, flags);
        dest.writeInt(commentNum);
        dest.writeInt(rankAllSum);
        dest.writeParcelable(activity, flags);
        dest.writeByte(isValid ? (byte) 1 : 0);
        dest.writeTypedList(praisedUsers);
    }
}
