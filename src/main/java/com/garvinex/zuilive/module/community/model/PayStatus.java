/*
 * Carries the server's answer to a join request: whether payment is needed and the WeChat payment
 * data that goes with it. Gson builds it from the JSON object in fromJson, reading need_pay
 * through BooleanTypeAdapter, and the Parcelable methods copy both fields in the same order.
 */
package com.garvinex.zuilive.module.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

import com.garvinex.zuilive.common.utils.json.adapter.BooleanTypeAdapter;

public class PayStatus implements Parcelable {
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("need_pay")
    private boolean needPay;
    @SerializedName("wx_pay_info")
    private WeChatPayInfo wxPayInfo;

    public PayStatus() {
    }

    /**
     * Reads the flag byte before the nested pay info, matching writeToParcel; a nonzero byte means
     * payment is needed.
     */
    protected PayStatus(Parcel in) {
        needPay = in.readByte() != 0;
        wxPayInfo = in.readParcelable(WeChatPayInfo.class.getClassLoader());
    }

    public static PayStatus fromJson(JSONObject json) {
        Gson gson = new Gson();
        Type type = new TypeToken<PayStatus>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public WeChatPayInfo getWxPayInfo() {
        return wxPayInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes true as 1 and false as 0; a null wxPayInfo is written as null and reads back as
        // null.
        dest.writeByte((byte) (needPay ? 1 : 0));
        dest.writeParcelable(wxPayInfo, flags);
    }

    public static final Creator<PayStatus> CREATOR = new Creator<PayStatus>() {
        @Override
        public PayStatus createFromParcel(Parcel in) {
            return new PayStatus(in);
        }

        @Override
        public PayStatus[] newArray(int size) {
            return new PayStatus[size];
        }
    };
}
