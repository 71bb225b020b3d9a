/*
 * Holds one course as parsed from server JSON by Gson and carries it between Android components as
 * a Parcelable. fromJson turns an org.json object back into text and lets Gson fill the annotated
 * fields, with two flags read through BooleanTypeAdapter and the cover image through
 * ModelTypeAdapter. The Parcel constructor and writeToParcel must keep the same field order,
 * because a Parcel stores values by position and not by name. Several URL getters turn a null or
 * empty value into an empty string so callers need no null check.
 */
package com.garvinex.zuilive.module.community.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import com.garvinex.zuilive.common.model.PictureModel;
import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;
import com.garvinex.zuilive.common.utils.json.adapter.ModelTypeAdapter;
import com.garvinex.zuilive.module.live.model.Lecturer;

public class Course implements Parcelable {
    @SerializedName("begin_at")
    private long beginAt;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("is_simple")
    @JsonAdapter(BooleanTypeAdapter.class)
    private boolean isSimple;
    @SerializedName("is_free")
    @JsonAdapter(BooleanTypeAdapter.class)
    private boolean isFree;
    @SerializedName("live_status")
    private String liveStatus;
    @SerializedName("cover_image")
    @JsonAdapter(ModelTypeAdapter.class)
    private PictureModel coverImage;
    @SerializedName("id")
    private int id;
    @SerializedName("help_info")
    private String helpInfo;
    @SerializedName("desc")
    private String description;
    @SerializedName("lecturers")
    private List<Lecturer> lecturers;

    @SerializedName("media_m3u8_url")
    private String mediaM3u8Url;
    @SerializedName("media_mp4_url")
    private String mediaMp4Url;
    @SerializedName("play_rtmp_url")
    private String playRtmpUrl;
    @SerializedName("play_hls_url")
    private String playHlsUrl;
    @SerializedName("play_hdl_url")
    private String playHdlUrl;
    @SerializedName("tecent_im_group")
    private String tencentImGroup;

    public Course() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong value.
     */
    protected Course(Parcel in) {
        beginAt = in.readLong();
        title = in.readString();
        subTitle = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isSimple = in.readByte() != 0;
        isFree = in.readByte() != 0;
        liveStatus = in.readString();
        // Passes PictureModel's class loader so the nested Parcelable can be rebuilt; a null cover
        // image written by writeParcelable reads back as null.
        coverImage = in.readParcelable(PictureModel.class.getClassLoader());
        id = in.readInt();
        helpInfo = in.readString();
        description = in.readString();
        // Rebuilds the lecturer list through Lecturer.CREATOR, matching writeTypedList below; a
        // null list written there comes back as null.
        lecturers = in.createTypedArrayList(Lecturer.CREATOR);

        mediaM3u8Url = in.readString();
        mediaMp4Url = in.readString();
        playRtmpUrl = in.readString();
        playHlsUrl = in.readString();
        playHdlUrl = in.readString();
        tencentImGroup = in.readString();
    }

    /**
     * Serializes the JSONObject to a string and lets a fresh Gson parse it; fields absent from the
     * JSON keep the no-arg constructor's defaults of 0, false or null.
     */
    public static Course fromJson(JSONObject json) {
        Gson gson = new Gson();
        Type type = new TypeToken<Course>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    public long getBeginAt() {
        return beginAt;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isFree() {
        return isFree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public int getId() {
        return id;
    }

    public String getHelpInfo() {
        return helpInfo;
    }

    public String getDescription() {
        return description;
    }

    public List<Lecturer> getLecturers() {
        return lecturers;
    }

    public PictureModel getCoverImage() {
        return coverImage;
    }

    /**
     * Null and empty both come back as an empty string, so callers can use the value without a
     * null check.
     */
    public String getMediaMp4Url() {
        return TextUtils.isEmpty(mediaMp4Url) ? "" : mediaMp4Url;
    }

    public String getPlayRtmpUrl() {
        return TextUtils.isEmpty(playRtmpUrl) ? "" : playRtmpUrl;
    }

    public String getTencentImGroup() {
        return TextUtils.isEmpty(tencentImGroup) ? "" : tencentImGroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(beginAt);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeByte((byte) (isSimple ? 1 : 0));
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeString(liveStatus);
        dest.writeParcelable(coverImage, flags);
        dest.writeInt(id);
        dest.writeString(helpInfo);
        dest.writeString(description);
        dest.writeTypedList(lecturers);

        dest.writeString(mediaM3u8Url);
        dest.writeString(mediaMp4Url);
        dest.writeString(playRtmpUrl);
        dest.writeString(playHlsUrl);
        dest.writeString(playHdlUrl);
        dest.writeString(tencentImGroup);
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
