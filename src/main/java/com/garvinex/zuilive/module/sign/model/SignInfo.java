/*
 * Holds one response's sign-in counts and ranks, which Gson fills from the server's JSON object
 * through fromJson.
 */
package com.garvinex.zuilive.module.sign.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The logged-in user's clock-in standing in one activity: days signed and the place in each
 * ranking. A rank of 0 means the user is not ranked there.
 */
public class SignInfo {
    @SerializedName("signed_days")
    private int signedDays;
    @SerializedName("today_rank")
    private int todayRank;
    @SerializedName("week_rank")
    private int weekRank;
    @SerializedName("month_rank")
    private int monthRank;
    @SerializedName("all_rank")
    private int allRank;

    /**
     * The object goes to Gson as text, and Gson matches keys through the SerializedName names; a
     * key that is missing leaves its int field at 0.
     */
    public static SignInfo fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), SignInfo.class);
    }

    public int getSignedDays() {
        return signedDays;
    }

    public int getTodayRank() {
        return todayRank;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public int getMonthRank() {
        return monthRank;
    }

    public int getAllRank() {
        return allRank;
    }
}
