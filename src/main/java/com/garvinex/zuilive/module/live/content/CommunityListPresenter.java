/*
 * Pages through a group's courses twenty at a time. refresh loads page 1 and loadMore asks for
 * page + 1, both through loadPage. A loading flag keeps one request in flight; it is set before
 * the request and cleared on error or completion. Each response sets hasNext, then is parsed,
 * merged into courses and reported to the view.
 */
package com.garvinex.zuilive.module.live.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.GroupCourses;
import com.garvinex.zuilive.network.ApiClient;

public class CommunityListPresenter extends BasePresenter<CommunityListView> {
    /**
     * Set to a page only once that page is merged, apart from refresh resetting it to 1 first.
     * After a failed loadMore, the next loadMore asks for the same page again.
     */
    private int page;
    private boolean loading = false;
    private boolean hasNext;
    private Group group;
    private List<Course> courses = new ArrayList<>();

    public CommunityListPresenter(Context context) {
        super(context);
    }

    private void loadPage(int nextPage) {
        // A call made while a request runs is dropped. For page 1 the refreshing state is cleared,
        // because this call will produce no result.
        if (loading) {
            if (nextPage == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
            return;
        }

        loading = true;
        if (nextPage == 1 && isViewAttached()) {
            getView().setRefreshing(true);
        }

        addSubscription(ApiClient.getInstance().getGroupCourses(group.getId(), nextPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(json -> parseHasNext(json))
                .subscribe(json -> onPageJson(nextPage, json), throwable -> onPageError(throwable), () -> finishLoading()));
    }

    private void onPageLoaded(int nextPage, GroupCourses groupCourses) {
        page = nextPage;
        // Later requests use the id of the group parsed from the response.
        group = groupCourses.getGroup();
        // Page 1 replaces the list and asks for a full rebind, while later pages append and report
        // only the inserted range. Example: with 20 courses held and 15 arriving, the insert
        // starts at 20 with a count of 15.
        if (nextPage == 1) {
            courses.clear();
            courses.addAll(groupCourses.getCourses());
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                getView().setLoadMoreEnabled(courses.size() == 0);
            }
        } else {
            int positionStart = courses.size();
            courses.addAll(groupCourses.getCourses());
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, positionStart, groupCourses.getCourses().size());
                getView().setLoadMoreEnabled(courses.size() == 0);
            }
        }
        if (isViewAttached()) {
            getView().showPage(groupCourses);
        }
    }

    private void onPageJson(int nextPage, JSONObject json) {
        onPageLoaded(nextPage, GroupCourses.fromJson(json));
    }

    private void onPageError(Throwable throwable) {
        loading = false;
        if (isViewAttached()) {
            getView().showLoadError();
        }
        throwable.printStackTrace();
    }

    private void parseHasNext(JSONObject jsonObject) {
        // A missing has_next reads as 0 through optInt, so the list is then treated as on its last
        // page.
        hasNext = jsonObject.optInt("has_next") != 0;
    }

    final void finishLoading() {
        loading = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        // The bundle must be non-null. Without extra_model, group stays null and loadPage cannot
        // read the group id.
        if (bundle.containsKey("extra_model")) {
            group = bundle.getParcelable("extra_model");
        }
    }

    @Override
    public void onDestroy() {
        if (courses != null) {
            courses.clear();
        }
        super.onDestroy();
    }

    public void refresh() {
        page = 1;
        loadPage(page);
    }

    public boolean isLastPage() {
        return !hasNext;
    }

    public void loadMore() {
        loadPage(page + 1);
    }

    public Group getGroup() {
        return group;
    }

    public List<Course> getCourses() {
        return courses;
    }
}
