/*
 * Loads the paged list of users who praised an article through ApiClient and keeps the accumulated
 * User list that the adapter reads through getUsers. onCreate must run before any load: it takes
 * the Article from extra_model, whose id every request uses, and can pre-fill the users from
 * extra_models. loadUsers subscribes on an IO thread and observes on the main thread. For each
 * response, PraiseUpdatePaginationAction sets hasNext before PraiseResponseAction merges the users
 * array, replacing the list for page 1 and appending for later pages. A loading flag, cleared by
 * the response, error and completion callbacks, drops overlapping requests.
 */
package com.garvinex.zuilive.module.message.list;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.user.model.User;
import com.garvinex.zuilive.network.ApiClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PraiseListPresenter extends BasePresenter<PraiseView> {

    /**
     * Blocks overlapping requests; a response, a completion or an error clears it.
     */
    private boolean loading = false;
    private boolean refreshable = true;
    /**
     * Set from has_next; a missing field reads as 0 and counts as the last page.
     */
    private boolean hasNext;
    /**
     * Apart from refresh resetting it to 1, only a successful response changes it, so after a
     * failure loadNextPage asks for the same page again.
     */
    private int page;
    /**
     * Set only from the extra_model extra, and loadUsers calls getId on it, so it must be present
     * before the first load.
     */
    private Article article;
    /**
     * May start with users from extra_models; a page-1 response clears it and later pages append
     * to it.
     */
    private List<User> users = new ArrayList();

    public PraiseListPresenter(Context context) {
        super(context);
    }

    void handleResponse(int requestPage, JSONObject response) {
        // optJSONArray yields null when users is missing or is not an array, and that value goes
        // on to User.fromJsonArray.
        List<User> users = User.fromJsonArray(response.optJSONArray("users"));
        updateUsers(users, requestPage);
    }

    void handleError(Throwable throwable) {
        loading = false;
        if (isViewAttached()) {
            getView().showError();
        }
        throwable.printStackTrace();
    }

    private void updateUsers(List<User> users, int requestPage) {
        loading = false;
        page = requestPage;
        // Page 1 replaces the whole list and rebuilds the adapter, while later pages append at the
        // end.
        if (requestPage == 1) {
            this.users.clear();
            this.users.addAll(users);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                getView().setLoadMoreEnabled(this.users.size() == 0);
            }
        } else {
            // The old size, taken before addAll: with 20 users held and 15 arriving, the view is
            // told that 15 items were inserted at position 20.
            int positionStart = this.users.size();
            this.users.addAll(users);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, positionStart, users.size());
                getView().setLoadMoreEnabled(this.users.size() == 0);
            }
        }
        if (isViewAttached()) {
            getView().setUsers(users);
        }
    }

    void updatePagination(JSONObject response) {
        hasNext = response.optInt("has_next") != 0;
    }

    void finishLoading() {
        loading = false;
    }

    public void loadUsers(int page) {
        // A request is already running, so this call is dropped; for page 1 the view's refreshing
        // indicator is turned off.
        if (loading) {
            if (page == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
        } else {
            // Set before subscribing; only handleResponse, handleError or finishLoading clear it.
            loading = true;
            if (page == 1 && isRefreshable()) {
                if (isViewAttached()) {
                    getView().setRefreshing(true);
                }
                refreshable = true;
            }
            // Requests 20 users per page for the current article.
            Observable<JSONObject> observable = ApiClient.getInstance().getPraiseUsers(article.getId(), page, 20);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(PraiseUpdatePaginationAction.create(this))
                    .subscribe(
                            PraiseResponseAction.create(this, page),
                            PraiseErrorAction.create(this),
                            PraiseFinishAction.create(this)
                    );
            addSubscription(subscription);
        }
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        if (extras != null && extras.containsKey("extra_model")) {
            article = extras.getParcelable("extra_model");
        }
        if (extras != null && extras.containsKey("extra_models")) {
            // Appended so the list shows these users before the first response arrives.
            users.addAll(extras.getParcelableArrayList("extra_models"));
        }
    }

    /**
     * If a request is in flight, the load is dropped, and that request's response later overwrites
     * page with its own number.
     */
    public void refresh() {
        page = 1;
        loadUsers(page);
    }

    /**
     * Returns true until a response with a non-zero has_next arrives, including before the first
     * load.
     */
    public boolean isLastPage() {
        return !hasNext;
    }

    public void loadNextPage() {
        loadUsers(page + 1);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * Returns the live list that updateUsers changes, not a copy.
     */
    public List<User> getUsers() {
        return users;
    }

    public Article getArticle() {
        return article;
    }
}
