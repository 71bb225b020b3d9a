/*
 * Gson fills name from the JSON key of the same name. writeToParcel and the Parcel constructor
 * move that single string, and CREATOR lets Android rebuild single instances and arrays.
 */
package com.garvinex.zuilive.module.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A course's lecturer; Course carries a typed list of them through its parcel.
 */
public class Lecturer implements Parcelable {
    @SerializedName("name")
    private String name;

    public Lecturer() {
    }

    protected Lecturer(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    /**
     * Android requires this public static field named CREATOR to rebuild Lecturer objects from a
     * Parcel.
     */
    public static final Creator<Lecturer> CREATOR = new Creator<Lecturer>() {
        @Override
        public Lecturer createFromParcel(Parcel in) {
            return new Lecturer(in);
        }

        @Override
        public Lecturer[] newArray(int size) {
            return new Lecturer[size];
        }
    };
}
