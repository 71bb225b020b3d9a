/*
 * onCreate reads the group id from the extras, and loadSyllabus fetches the first page of courses
 * on the io scheduler and handles the result on the main thread. onCoursesLoaded either tells the
 * view the group is empty or stores the HTML and calls showSyllabus, after which the view reads
 * the HTML back through getSyllabus. Errors are only printed.
 */
package com.garvinex.zuilive.module.live.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.community.model.GroupCourses;
import com.garvinex.zuilive.network.ApiClient;

/**
 * Builds the syllabus of the group passed under "extra_id": its courses, in the server's order, as
 * an HTML list of begin time, title and subtitle.
 */
public class LiveSyllabusPresenter extends BasePresenter<LiveSyllabusView> {
    /**
     * Page size of the single request, so a group with more courses shows only the first 100.
     */
    private static final int MAX_COURSES = 100;

    private int groupId;
    private String syllabus;

    public LiveSyllabusPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // getInt returns 0 when the extra is missing.
        groupId = extras.getInt("extra_id");
    }

    public void loadSyllabus() {
        addSubscription(ApiClient.getInstance().getGroupCourses(groupId, 1, MAX_COURSES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCoursesLoaded, Throwable::printStackTrace));
    }

    private void onCoursesLoaded(JSONObject json) {
        // Parsed before the view check; if the view has detached, the result is dropped.
        List<Course> courses = GroupCourses.fromJson(json).getCourses();
        if (!isViewAttached()) return;
        if (courses.isEmpty()) {
            getView().onSyllabusEmpty();
            return;
        }
        StringBuilder html = new StringBuilder("<ul>");
        for (Course course : courses) {
            // Every text value is HTML-escaped, so a title like A<B appears literally instead of
            // breaking the markup.
            html.append("<li><small>").append(TextUtils.htmlEncode(DateUtils.formatMonthDayTime(course.getBeginAt())))
                    .append("</small><br><b>").append(TextUtils.htmlEncode(course.getTitle())).append("</b>");
            // The subtitle line is left out when the subtitle is null or empty.
            if (!TextUtils.isEmpty(course.getSubTitle())) {
                html.append("<br>").append(TextUtils.htmlEncode(course.getSubTitle()));
            }
            html.append("</li>");
        }
        syllabus = html.append("</ul>").toString();
        getView().showSyllabus();
    }

    /**
     * Null until a load with at least one course has completed.
     */
    public String getSyllabus() {
        return syllabus;
    }
}
