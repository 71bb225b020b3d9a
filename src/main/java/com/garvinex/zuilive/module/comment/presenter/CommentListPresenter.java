/*
 * Loads an article's comments 20 at a time into a shared list, keeps that list in step with
 * loaded, appended and newly written comments, and tells CommentListView which adapter range
 * changed. refresh and loadNextPage both go through loadPage, where a loading flag allows only one
 * request at a time. Each response first updates hasNext and then replaces or extends the list.
 * onCreate must run first: it creates the list, reads the article from the extras and registers on
 * the event bus so writeCommentSucc receives new comments. onDestroy unregisters it.
 */
package com.garvinex.zuilive.module.comment.presenter;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CommentEvent;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.exception.ResultException;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentListPresenter extends BasePresenter<CommentListView> {

    /**
     * Guards loadPage against overlapping requests; it is set when a request starts and cleared on
     * completion or on failure.
     */
    private boolean loading = false;

    /**
     * Backing list for the adapter: page 1 replaces its contents, later pages append to it, and
     * newly written comments are inserted at index 0.
     */
    public List<Comment> comments;
    /**
     * Last page that loaded successfully, except that refresh sets it to 1 before its request
     * finishes; loadNextPage asks for page + 1.
     */
    private int page;

    /**
     * Taken from the last response's has_next; a missing key reads as 0 and so becomes false.
     */
    private boolean hasNext;

    private Article article;
    private int parameter;
    private String from = "";
    private boolean deleted;

    public CommentListPresenter(Context context) {
        super(context);
    }

    private void loadPage(final int page) {
        // A request made while another is in flight is dropped; for page 1 the refresh spinner is
        // still turned off so it does not keep spinning with no request behind it.
        if (loading) {
            if (page == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
            return;
        }

        loading = true;

        if (page == 1 && isViewAttached()) {
            getView().setRefreshing(false);
        }

        // doOnNext runs updateHasNext before the subscriber, so hasMore is already current when
        // the view reacts to the new page.
        addSubscription(
                ApiClient
                        .getInstance()
                        .fetchComments(article.getId(), page, 20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject jsonObject) {
                                updateHasNext(jsonObject);
                            }
                        })
                        .subscribe(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject jsonObject) {
                                onPageSuccess(page, jsonObject);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onPageFailure(throwable);
                            }
                        }, new Action0() {
                            // The completion callback clears loading after a success;
                            // onPageFailure clears it itself because RxJava does not call
                            // onCompleted after an error.
                            @Override
                            public void call() {
                                resetLoading();
                            }
                        })
        );
    }

    private void onCommentsLoaded(int page, List<Comment> pageComment, int commentCount) {
        // page advances only here, on success, so after a failed next-page load, loadNextPage asks
        // for the same page again.
        this.page = page;
        if (isViewAttached()) {
            getView().showComments(pageComment, commentCount);
        }
        // Page 1 replaces the whole list and asks for a full redraw instead of a range insert.
        if (page == 1) {
            comments.clear();
            comments.addAll(pageComment);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                getView().setLoadMoreEnabled(comments.size() == 0);
            }
        } else {
            // The insert range starts at the old size: with 20 comments held and a page of 15, the
            // view is told of 15 items inserted from position 20.
            int positionStart = comments.size();
            comments.addAll(pageComment);

            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, positionStart, pageComment.size());
                getView().setLoadMoreEnabled(comments.size() == 0);
            }
        }
    }

    /**
     * The response body is not read, and this presenter's list is not changed here; the view gets
     * the adapter position that was captured when the delete was requested.
     */
    private void onCommentDeleted(int position, JSONObject json) {
        if (getView() != null) {
            getView().showCommentDeleted(position);
        }
    }

    private void updateHasNext(JSONObject json) {
        hasNext = json.optInt("has_next") != 0;
    }

    /**
     * A missing comments_count reads as 0.
     */
    void onPageSuccess(int page, JSONObject json) {
        //noinspection unchecked
        onCommentsLoaded(
                page,
                Comment.listFromJson(json.optJSONArray("comments")),
                json.optInt("comments_count")
        );
    }

    private void onDeleteError(Throwable throwable) {
        // Only ResultException failures reach the view; any other error is dropped without a
        // message.
        if (throwable instanceof ResultException) {
            if (getView() != null) {
                getView().showNetworkError();
            }
        }
    }

    void onPageFailure(Throwable throwable) {
        loading = false;
        if (isViewAttached()) {
            getView().showLoadError();
        }

        throwable.printStackTrace();
    }

    void resetLoading() {
        loading = false;
    }

    /**
     * Only commentId goes to the server; position is the adapter row handed back to the view once
     * the server confirms.
     */
    public void deleteComment(int commentId, final int position) {
        addSubscription(
                ApiClient
                        .getInstance()
                        .deleteComment(commentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject jsonObject) {
                                onCommentDeleted(position, jsonObject);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onDeleteError(throwable);
                            }
                        })
        );
    }

    //******************************************* Lifecycle **********************************************

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; writeCommentSucc is the bus handler this
        // registration enables.
        BusProvider.register(this);
        if (extras != null && extras.containsKey("extra_model")) {
            article = extras.getParcelable("extra_model");
        }
        if (extras != null && extras.containsKey("extra_parameter")) {
            parameter = extras.getInt("extra_parameter");
        }
        if (extras != null && extras.containsKey("extra_from")) {
            from = extras.getString("extra_from");
        }
        if (extras != null && extras.containsKey("extra_article_deleted")) {
            deleted = extras.getBoolean("extra_article_deleted");
        }

        // comments is created only here, so onCreate must run before any page load or bus event
        // touches the list.
        this.comments = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);

        super.onDestroy();
    }

    // ****************************************** Interfaces *****************************************

    public void refresh() {
        // The counter is reset before the load, so a later loadNextPage continues from page 2.
        this.page = 1;
        loadPage(page);
    }

    public boolean hasMore() {
        return hasNext;
    }

    public void loadNextPage() {
        loadPage(page + 1);
    }

    public boolean isLoading() {
        return loading;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Article getArticle() {
        return article;
    }

    public int getParameter() {
        return parameter;
    }

    public String getFrom() {
        return from;
    }

    public boolean isDeleted() {
        return deleted;
    }

    //*********************************** Subscriber ************************************************

    @Subscribe
    public void writeCommentSucc(CommentEvent event) {
        // The new comment is placed at the top of the list, and the list is changed only while a
        // view is attached.
        if (isViewAttached()) {
            comments.add(0, event.getComment());
            getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemInsert, 0, -1);
            getView().setLoadMoreEnabled(comments.size() == 0);
        }

        // createIfDue decides whether the dialog is due; a null result means nothing is shown.
        NotificationOpenDialog notificationOpenDialog = (NotificationOpenDialog)NotificationOpenDialog.createIfDue(getContext(), 2);
        if (notificationOpenDialog != null)
            notificationOpenDialog.show();
    }

}
