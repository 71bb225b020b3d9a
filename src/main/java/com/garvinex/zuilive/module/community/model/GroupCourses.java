/*
 * Pairs one group with its list of courses, parsed by Gson from a JSON object with group and
 * courses keys and passed between components as a Parcelable. The course list starts empty, and
 * getGroup substitutes a new empty Group when none was parsed.
 */
package com.garvinex.zuilive.module.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupCourses implements Parcelable {
    @SerializedName("group")
    private Group group;
    @SerializedName("courses")
    private List<Course> courses = new ArrayList<>();

    public GroupCourses() {
    }

    /**
     * Reads the courses first and then the group, the same order writeToParcel writes them;
     * swapping either side breaks unmarshalling.
     */
    protected GroupCourses(Parcel in) {
        courses = in.createTypedArrayList(Course.CREATOR);
        group = in.readParcelable(Group.class.getClassLoader());
    }

    public static GroupCourses fromJson(JSONObject json) {
        Gson gson = new Gson();
        Type type = new TypeToken<GroupCourses>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    public List<Course> getCourses() {
        return courses;
    }

    /**
     * The substitute group is not stored, so each call without a parsed group returns a different
     * empty instance.
     */
    public Group getGroup() {
        return group == null ? new Group() : group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(courses);
        dest.writeParcelable(group, flags);
    }

    public static final Creator<GroupCourses> CREATOR = new Creator<GroupCourses>() {
        @Override
        public GroupCourses createFromParcel(Parcel in) {
            return new GroupCourses(in);
        }

        @Override
        public GroupCourses[] newArray(int size) {
            return new GroupCourses[size];
        }
    };
}
