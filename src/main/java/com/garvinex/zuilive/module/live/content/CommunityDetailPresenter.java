/*
 * Backs a community course detail screen: onCreate pulls the course, group and both ids from the
 * launch bundle, and loadDetail or refreshDetail then fetch the detail for that course and group
 * id pair on an io thread. Each result comes back on the main thread, where it is parsed into
 * course and handed to the view, but only while a view is attached.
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

public class CommunityDetailPresenter extends BasePresenter<CommunityDetailView> {

    private Course course;
    private Group group;
    /**
     * Both ids stay 0 when onCreate finds neither an extra nor a parcelled model to take them
     * from, and that 0 is then sent with the detail request.
     */
    private int groupId;
    private int courseId;

    public CommunityDetailPresenter(Context context) {
        super(context);
    }

    private void onRefreshError(Throwable throwable) {
        if (getView() != null) {
            getView().showRefreshError();
        }
    }

    /**
     * The response is parsed only while a view is attached, so a late response leaves course
     * unchanged.
     */
    private void onRefreshSuccess(JSONObject json) {
        if (getView() != null) {
            course = Course.fromJson(json);
            getView().showRefreshed(course);
        }
    }

    private void onLoadError(Throwable throwable) {
        if (getView() != null) {
            getView().showLoadError();
        }
    }

    private void onLoadSuccess(JSONObject json) {
        if (getView() != null) {
            course = Course.fromJson(json);
            getView().showLoaded(course);
        }
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        if (bundle != null && bundle.containsKey("extra_model")) {
            course = bundle.getParcelable("extra_model");
        }
        if (bundle != null && bundle.containsKey("extra_community_detail")) {
            group = bundle.getParcelable("extra_community_detail");
        }
        // An explicit extra_id wins over the parcelled group: group is replaced by a new Group
        // marked as joined, so getGroup returns that object rather than the parcelled one.
        if (bundle != null && bundle.containsKey("extra_id")) {
            groupId = bundle.getInt("extra_id");
            group = new Group();
            group.setHasJoined(true);
        } else if (group != null) {
            groupId = group.getId();
        }
        // The course id follows the same order: extra_parameter first, otherwise the id of the
        // parcelled course.
        if (bundle != null && bundle.containsKey("extra_parameter")) {
            courseId = bundle.getInt("extra_parameter");
        } else if (course != null) {
            courseId = course.getId();
        }
    }

    public void loadDetail() {
        addSubscription(ApiClient.getInstance().getCourseDetail(courseId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> onLoadSuccess(jsonObject), throwable -> onLoadError(throwable)));
    }

    /**
     * Sends the same request as loadDetail; only the view callbacks differ, so the view can show
     * first-load and refresh outcomes separately.
     */
    public void refreshDetail() {
        addSubscription(ApiClient.getInstance().getCourseDetail(courseId, groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> onRefreshSuccess(jsonObject), throwable -> onRefreshError(throwable)));
    }

    public Course getCourse() {
        return course;
    }

    public Group getGroup() {
        return group;
    }
}
