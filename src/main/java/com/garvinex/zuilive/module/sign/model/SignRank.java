/*
 * Holds one sign-in ranking entry (id, user, sum, creation time), filled either by Gson through
 * the serialized JSON keys or from a Parcel. The Parcel constructor and writeToParcel must read
 * and write the fields in the same order, or unparcelling mixes up values.
 */
package com.garvinex.zuilive.module.sign.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garvinex.zuilive.module.user.model.User;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class SignRank implements Parcelable {
	@SerializedName("id")
	private int rankId;
	@SerializedName("user")
	private User user;
	@SerializedName("sum")
	private int sum;
	@SerializedName("created_at")
	private long createdAt;

	protected SignRank(Parcel in) {
		rankId = in.readInt();
		// The user is parcelled as a nested Parcelable, so User's class loader is passed to
		// rebuild it.
		user = in.readParcelable(User.class.getClassLoader());
		sum = in.readInt();
		createdAt = in.readLong();
	}

	public static final Creator<SignRank> CREATOR = new Creator<SignRank>() {
		@Override
		public SignRank createFromParcel(Parcel in) {
			return new SignRank(in);
		}

		@Override
		public SignRank[] newArray(int size) {
			return new SignRank[size];
		}
	};

	/**
	 * Turns the org.json array back into text so Gson can map each element onto SignRank by its
	 * SerializedName keys, returning a list in array order.
	 */
	public static List<SignRank> fromJsonArray(JSONArray array) {
		Gson gson = new Gson();
		Type type = new TypeToken<List<SignRank>>() {
		}.getType();
		return gson.fromJson(array.toString(), type);
	}

	public SignRank() {
	}

	public User getUser() {
		return user;
	}


	public int getSum() {
		return sum;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(rankId);
		dest.writeParcelable(user, flags);
		dest.writeInt(sum);
		dest.writeLong(createdAt);
	}
}
