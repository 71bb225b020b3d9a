/*
 * Backs a course info screen: onCreate takes the course and group from the launch bundle, then
 * loadInfo requests their detail on an io thread. Back on the main thread, a success replaces
 * course and shows it, and a failure calls showLoadError.
 */
package com.garvinex.zuilive.module.live.content;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.network.ApiClient;

public class CommunityInfoPresenter extends BasePresenter<CommunityInfoView> {

    private Course course;
    private Group group;

    public CommunityInfoPresenter(Context context) {
        super(context);
    }

    private void onInfoError(Throwable throwable) {
        if (getView() != null) {
            getView().showLoadError();
        }
    }

    /**
     * The result is parsed only while a view is attached. Otherwise course keeps the parcelled
     * value.
     */
    private void onInfoSuccess(JSONObject json) {
        if (getView() != null) {
            course = Course.fromJson(json);
            getView().showCourse(course);
        }
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        // The bundle is read without a null check, so onCreate needs a non-null bundle.
        if (bundle.containsKey("extra_model")) {
            course = bundle.getParcelable("extra_model");
        }
        if (bundle.containsKey("extra_community_detail")) {
            group = bundle.getParcelable("extra_community_detail");
        }
    }

    public void loadInfo() {
        // Both course and group must already be set from the bundle before this call, since their
        // ids are read here directly.
        addSubscription(ApiClient.getInstance().getCourseDetail(course.getId(),group.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> onInfoSuccess(jsonObject), throwable -> onInfoError(throwable)));
    }

    public Course getCourse() {
        return course;
    }

    public Group getGroup() {
        return group;
    }
}
