/*
 * Gson fills the four fields from the keys named in SerializedName, as a single object through
 * parse or as a list through fromJsonArray. The Parcel constructor and writeToParcel copy the same
 * four fields in one fixed order, and CREATOR lets Android rebuild a User from a Parcel on the
 * other side.
 */
package com.garvinex.zuilive.module.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user as the server sends it (login, profile, authors, praisers, members). Gson fills it, and it
 * moves between screens as a Parcelable. A fresh User has id 0, which means nobody is logged in.
 */
public class User implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatarUrl;
    @SerializedName("introduction")
    private String introduction;

    public User() {
    }

    /**
     * Reads in the order writeToParcel writes: id, nickname, avatar, introduction.
     */
    protected User(Parcel in) {
        // A new field must be added here and in writeToParcel at the same position; otherwise
        // every field read after it gets the wrong value.
        id = in.readInt();
        nickname = in.readString();
        avatarUrl = in.readString();
        introduction = in.readString();
    }

    /**
     * Keys absent from the object leave id at 0 and the strings null.
     */
    public static User parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), User.class);
    }

    public static List<User> fromJsonArray(JSONArray json) {
        // The TypeToken keeps the element type List<User>, which erasure would otherwise lose, so
        // Gson builds User objects and not maps.
        Type type = new TypeToken<List<User>>() {
        }.getType();
        return new Gson().fromJson(json.toString(), type);
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(introduction);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a User, or an array of them, from a
     * Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
