/*
 * Groups four sign-in ranking lists (month, all-time, today and week), each a list of SignRank
 * entries. It is built from a JSON object by Gson or rebuilt from a Parcel. SignRank.CREATOR
 * recreates each entry when unparcelling.
 */
package com.garvinex.zuilive.module.sign.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SignRanking implements Parcelable {
    @SerializedName("monthrank")
    private List<SignRank> monthRank;
    @SerializedName("allrank")
    private List<SignRank> allRank;
    @SerializedName("today")
    private List<SignRank> today;
    @SerializedName("weekrank")
    private List<SignRank> weekRank;

    /**
     * createTypedArrayList reads back what writeTypedList wrote, so these four reads must stay in
     * the order month, all, today, week to match writeToParcel.
     */
    protected SignRanking(Parcel in) {
        monthRank = in.createTypedArrayList(SignRank.CREATOR);
        allRank = in.createTypedArrayList(SignRank.CREATOR);
        today = in.createTypedArrayList(SignRank.CREATOR);
        weekRank = in.createTypedArrayList(SignRank.CREATOR);
    }

    public static final Creator<SignRanking> CREATOR = new Creator<SignRanking>() {
        @Override
        public SignRanking createFromParcel(Parcel in) {
            return new SignRanking(in);
        }

        @Override
        public SignRanking[] newArray(int size) {
            return new SignRanking[size];
        }
    };

    /**
     * Round-trips the JSONObject through its string form so Gson fills the lists by their
     * SerializedName keys; a key absent from the JSON leaves its list null.
     */
    public static SignRanking fromJson(JSONObject object) {
        Gson gson = new Gson();
        Type type = new TypeToken<SignRanking>() {
        }.getType();
        return gson.fromJson(object.toString(), type);
    }

    public SignRanking() {
    }

    public List<SignRank> getAllRank() {
        return allRank;
    }

    public List<SignRank> getToday() {
        return today;
    }

    public List<SignRank> getWeekRank() {
        return weekRank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null, so null
        // lists stay null after parcelling.
        dest.writeTypedList(monthRank);
        dest.writeTypedList(allRank);
        dest.writeTypedList(today);
        dest.writeTypedList(weekRank);
    }
}
