package com.garvinex.zuilive.module.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable holder for a community user's name and avatar. Gson fills both fields from the JSON
 * keys "name" and "avatar".
 */
public class CommunityUser implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, then avatar) must match the read order in the Parcel constructor.
        // Null strings survive the round trip.
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    /**
     * Gson can create instances through this empty constructor before filling the fields.
     */
    public CommunityUser() {

    }

    protected CommunityUser(Parcel in) {
        this.name = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<CommunityUser> CREATOR = new Creator<CommunityUser>() {
        @Override
        public CommunityUser createFromParcel(Parcel source) {
            return new CommunityUser(source);
        }

        @Override
        public CommunityUser[] newArray(int size) {
            return new CommunityUser[size];
        }
    };
}
