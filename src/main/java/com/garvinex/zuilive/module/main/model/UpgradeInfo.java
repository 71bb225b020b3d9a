/*
 * Holds an upgrade description that is parsed from a JSON object by Gson and passed between
 * Android components as a Parcelable. The JSON keys come from the @SerializedName values, and the
 * parcel carries the same six fields in a fixed order.
 */
package com.garvinex.zuilive.module.main.model;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;

public class UpgradeInfo implements android.os.Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<UpgradeInfo> CREATOR = new android.os.Parcelable.Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel in) {
            return new UpgradeInfo(in);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
    @SerializedName(value = "cover_image")
    private String coverImage;
    @SerializedName(value = "platform")
    private String platform;
    @SerializedName(value = "version")
    private int version;
    @SerializedName(value = "desc")
    private String desc;
    /**
     * is_force is read by BooleanTypeAdapter instead of Gson's default boolean handling.
     */
    @SerializedName(value = "is_force")
    @JsonAdapter(BooleanTypeAdapter.class)
    private boolean forceUpdate;
    @SerializedName(value = "download_link")
    private String downloadLink;

    public UpgradeInfo() {
    }

    /**
     * The read order must match writeToParcel exactly: cover image, platform, version,
     * description, force byte, download link. Reordering either side shifts every later field.
     */
    protected UpgradeInfo(Parcel in) {
        coverImage = in.readString();
        platform = in.readString();
        version = in.readInt();
        desc = in.readString();
        // The boolean travels as a byte: 1 for true, 0 for false. Any nonzero byte reads back as
        // true.
        forceUpdate = in.readByte() != 0;
        downloadLink = in.readString();
    }

    /**
     * Builds a new Gson on each call and reparses the object's string form. Keys that are absent
     * keep their defaults, so strings stay null, version stays 0 and force stays false.
     */
    public static UpgradeInfo fromJson(JSONObject object) {
        Gson gson = new Gson();
        Type type = new TypeToken<UpgradeInfo>() {
        }.getType();
        return gson.fromJson(object.toString(), type);
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isForce() {
        return forceUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImage);
        dest.writeString(platform);
        dest.writeInt(version);
        dest.writeString(desc);
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeString(downloadLink);
    }
}
