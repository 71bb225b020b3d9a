/*
 * Gson fills the fields from the server's JSON by their serialized names, and Parcelable lets the
 * order travel between Android components; the getters supply the pay request. The Parcel
 * constructor and writeToParcel must keep the same field order, because a Parcel is read back by
 * position, not by name.
 */
package com.garvinex.zuilive.module.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order as the server signs it: the seven values a PayReq carries, under WeChat's own
 * key names. They must reach WeChat unchanged, since the signature covers the others.
 */
public class WeChatPayInfo implements Parcelable {
    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timeStamp;
    /**
     * The JSON key is package, a Java keyword, hence the different field name.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("sign")
    private String sign;

    /**
     * Gson uses this no-argument constructor and then sets the fields by reflection.
     */
    public WeChatPayInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both methods.
     */
    protected WeChatPayInfo(Parcel in) {
        appId = in.readString();
        partnerId = in.readString();
        prepayId = in.readString();
        nonceStr = in.readString();
        timeStamp = in.readString();
        packageValue = in.readString();
        sign = in.readString();
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    /**
     * The same order as WeChatPayInfo(Parcel) reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(partnerId);
        dest.writeString(prepayId);
        dest.writeString(nonceStr);
        dest.writeString(timeStamp);
        dest.writeString(packageValue);
        dest.writeString(sign);
    }

    /**
     * Android looks up this field by name to rebuild the object from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<WeChatPayInfo> CREATOR = new Creator<WeChatPayInfo>() {
        @Override
        public WeChatPayInfo createFromParcel(Parcel in) {
            return new WeChatPayInfo(in);
        }

        @Override
        public WeChatPayInfo[] newArray(int size) {
            return new WeChatPayInfo[size];
        }
    };
}
