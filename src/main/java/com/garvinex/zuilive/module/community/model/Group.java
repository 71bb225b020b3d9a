/*
 * Describes a community group as returned by the server, with its manager, members, price, join
 * and manager flags and notice data. Gson fills it from JSON through fromJson for one object or
 * listFromJson for a JSON array, and the Parcelable methods pass it between screens. The Parcel
 * constructor and writeToParcel walk the fields in the same fixed order, which any new field must
 * follow on both sides. setHasJoined is the only setter, letting callers change the joined flag
 * locally, and getManager and getNotice never return null.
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

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvinex.zuilive.common.model.PictureModel;
import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;
import com.garvinex.zuilive.common.utils.json.adapter.ModelTypeAdapter;
import com.garvinex.zuilive.module.user.model.User;

public class Group implements Parcelable {
    @SerializedName("cover_image")
    @JsonAdapter(ModelTypeAdapter.class)
    private PictureModel coverImage;
    @SerializedName("title")
    private String title;
    @SerializedName("manager")
    private CommunityUser manager;
    @SerializedName("id")
    private int id;
    @SerializedName("notice")
    private String notice;
    @SerializedName("course_count")
    private int courseCount;//课程数量
    @SerializedName("brief")
    private String brief;
    @SerializedName("desc")
    private String description;
    @SerializedName("has_joined")
    @JsonAdapter(BooleanTypeAdapter.class)
    private boolean hasJoined;
    @SerializedName("invitation_link")
    private String invitationLink;

    @SerializedName("price")
    private double price;

    @SerializedName("members")
    private List<User> members;//成员
    @SerializedName("enrolled_num")
    private int enrolledNum;
    @SerializedName("plan")
    private String plan;
    @SerializedName("expired_at")
    private long expiredAt;
    /**
     * Starts as an empty string when the no-arg constructor runs, which Gson uses because one
     * exists, so a response without link_qrcode leaves it empty rather than null.
     */
    @SerializedName("link_qrcode")
    private String qrCodeLink="";
    @SerializedName("is_manager")
    @JsonAdapter(BooleanTypeAdapter.class)
    private boolean isManager;
    @SerializedName("notice_update_at")
    private long noticeUpdateAt;

    @SerializedName("is_living")
    @JsonAdapter(BooleanTypeAdapter.class)
    private boolean isLiving;
    @SerializedName("new_articles_count")
    private int newArticlesCount;
    @SerializedName("detail_url")
    private String detailUrl;

    public Group() {
    }


    /**
     * Mirrors writeToParcel field by field, with the price as a double and each boolean as one
     * byte; a mismatch here would misread every later field.
     */
    protected Group(Parcel in) {
        coverImage = in.readParcelable(PictureModel.class.getClassLoader());
        title = in.readString();
        // The manager, like the cover image, needs its own class loader so the nested Parcelable
        // can be rebuilt.
        manager = in.readParcelable(CommunityUser.class.getClassLoader());
        id = in.readInt();
        notice = in.readString();
        courseCount = in.readInt();
        brief = in.readString();
        description = in.readString();
        hasJoined = in.readByte() != 0;
        invitationLink = in.readString();

        price = in.readDouble();

        // Rebuilds members through User.CREATOR, matching writeTypedList in writeToParcel.
        members = in.createTypedArrayList(User.CREATOR);
        enrolledNum = in.readInt();
        plan = in.readString();
        expiredAt = in.readLong();
        qrCodeLink = in.readString();
        isManager = in.readByte() != 0;
        noticeUpdateAt = in.readLong();

        isLiving = in.readByte() != 0;
        newArticlesCount = in.readInt();
        detailUrl = in.readString();
    }

    public static Group fromJson(JSONObject json) {
        Gson gson = new Gson();
        Type type = new TypeToken<Group>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    /**
     * The TypeToken keeps the generic List<Group> type, so Gson builds Group elements rather than
     * plain maps, each parsed as fromJson would parse a single group.
     */
    public static List<Group> listFromJson(JSONArray json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Group>>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    /**
     * Changes only this in-memory object; nothing is sent to the server, and copies already made
     * through a Parcel keep their old value.
     */
    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public int getNewArticleCount() {
        return newArticlesCount;
    }

    /**
     * The group's detail page, for the course screens' "about the group" link.
     */
    public String getDetailUrl() {
        return detailUrl;
    }

    public long getNoticeUpdateAt() {
        return noticeUpdateAt;
    }

    public boolean isManager() {
        return isManager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public boolean isHasJoined() {
        return hasJoined;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Falls back to a new empty CommunityUser when none was parsed, so callers never get null; the
     * fallback is not stored, so each such call returns a fresh instance.
     */
    public CommunityUser getManager() {
        return manager == null ? new CommunityUser() : manager;
    }

    public int getId() {
        return id;
    }

    /**
     * Null and empty notices both come back as an empty string.
     */
    public String getNotice() {
        return TextUtils.isEmpty(notice) ? "" : notice;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getBrief() {
        return brief;
    }

    public String getDescription() {
        return description;
    }

    public String getInvitationLink() {
        return invitationLink;
    }

    public double getPrice() {
        return price;
    }

    public String getPlan() {
        return plan;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public PictureModel getCoverImage() {
        return coverImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(coverImage, flags);
        dest.writeString(title);
        dest.writeParcelable(manager, flags);
        dest.writeInt(id);
        dest.writeString(notice);
        dest.writeInt(courseCount);
        dest.writeString(brief);
        dest.writeString(description);
        dest.writeByte((byte) (hasJoined ? 1 : 0));
        dest.writeString(invitationLink);

        dest.writeDouble(price);

        dest.writeTypedList(members);
        dest.writeInt(enrolledNum);
        dest.writeString(plan);
        dest.writeLong(expiredAt);
        dest.writeString(qrCodeLink);
        dest.writeByte((byte) (isManager ? 1 : 0));
        dest.writeLong(noticeUpdateAt);

        dest.writeByte((byte) (isLiving ? 1 : 0));
        dest.writeInt(newArticlesCount);
        dest.writeString(detailUrl);
    }

    /**
     * Used by Parcel to rebuild groups, including the nested group in GroupCourses and the
     * extra_model bundle entry read by GroupPresenter.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
