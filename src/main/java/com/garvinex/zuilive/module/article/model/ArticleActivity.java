/*
 * Describes an activity attached to an article, carrying cover images, notice text, a type, the
 * has_clockin flag and clockin counts, and moves it between JSON and Parcels. Gson fills it
 * through fromJson or fromJsonArray using the SerializedName keys, and the Parcel constructor and
 * writeToParcel copy all eleven fields in one shared order. Most fields start with non-null
 * defaults, so keys missing from the JSON keep those values.
 */
package com.garvinex.zuilive.module.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleActivity implements Parcelable {

    public static final Creator<ArticleActivity> CREATOR = new Creator<ArticleActivity>() {
        @Override
        public ArticleActivity createFromParcel(Parcel in) {
            return new ArticleActivity(in);
        }

        @Override
        public ArticleActivity[] newArray(int size) {
            return new ArticleActivity[size];
        }
    };

    /**
     * -1 rather than 0 survives a JSON object without id, since Gson creates the object through
     * the no-argument constructor and so runs these initialisers.
     */
    @SerializedName("id")
    private int id = -1;

    @SerializedName("cover_image")
    private String coverImage = "";

    @SerializedName("cover_images")
    private List<String> coverImages;

    @SerializedName("title")
    private String title = "";

    @SerializedName("notice")
    private String notice = "";

    @SerializedName("notice_update_at")
    private long noticeUpdateAt;

    @SerializedName("type")
    private String type = "";

    /**
     * Starts at -1, so a JSON object without today_clockin_count yields -1, not 0.
     */
    @SerializedName("today_clockin_count")
    private int todayClockinCount = -1;

    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("has_clockin")
    private boolean hasClockin = false;

    @SerializedName("reminder")
    private String reminder;

    @SerializedName("clockin_sum")
    private int clockinSum;

    public ArticleActivity() {
    }

    /**
     * Must read in the order writeToParcel writes; a null coverImages list written by
     * writeStringList comes back as null from createStringArrayList.
     */
    protected ArticleActivity(Parcel in) {
        id = in.readInt();
        coverImage = in.readString();
        coverImages = in.createStringArrayList();
        title = in.readString();
        notice = in.readString();
        noticeUpdateAt = in.readLong();
        type = in.readString();
        todayClockinCount = in.readInt();
        // One byte on the wire: any nonzero value reads as true.
        hasClockin = in.readByte() != 0;
        reminder = in.readString();
        clockinSum = in.readInt();
    }

    /**
     * Parses the JSONObject's text again with a new Gson instance; a null json throws
     * NullPointerException.
     */
    public static ArticleActivity fromJson(JSONObject json) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArticleActivity>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    public static List<ArticleActivity> fromJsonArray(JSONArray json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ArticleActivity>>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    public int getClockinSum() {
        return clockinSum;
    }

    public int getId() {
        return id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * May return null when the JSON had no cover_images key, because this field has no default
     * value.
     */
    public List<String> getCoverImages() {
        return coverImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }

    public long getNoticeUpdateAt() {
        return noticeUpdateAt;
    }

    public String getType() {
        return type;
    }

    public boolean hasClockin() {
        return hasClockin;
    }

    public String getReminder() {
        return reminder;
    }

    /**
     * Order must stay identical to the Parcel constructor; any reorder misaligns every read that
     * follows it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(coverImage);
        dest.writeStringList(coverImages);
        dest.writeString(title);
        dest.writeString(notice);
        dest.writeLong(noticeUpdateAt);
        dest.writeString(type);
        dest.writeInt(todayClockinCount);
        dest.writeByte(hasClockin ? (byte) 1 : 0);
        dest.writeString(reminder);
        dest.writeInt(clockinSum);
    }
}
