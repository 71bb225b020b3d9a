/*
 * Loads the articles of the user from SettingsStore.getUserInfo page by page, 20 per request, and
 * keeps the merged list that getArticles returns. refresh asks for page 1 and replaces the list,
 * and loadNextPage asks for page + 1 and appends to it. Each response first updates hasNext, then
 * showArticles stores the page number, changes the list and tells the view which range changed.
 * The loading flag lets one request run at a time, and onCreate must run before any load because
 * it creates the list.
 */
package com.garvinex.zuilive.module.abort.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户文章列表展示
 */

public class ArticleListPresenter extends BasePresenter<ArticleListView> {

    /**
     * Taken from has_next in the latest response. isLastPage returns its negation, so it reports
     * true until a response says there is more.
     */
    private boolean hasNext;
    /**
     * Last page that loaded successfully. It stays 0 until the first response, so a loadNextPage
     * before then asks for page 1.
     */
    private int page;
    private List<Article> articles;
    /**
     * Blocks overlapping requests. It is set in loadPage and cleared when the request completes
     * or fails.
     */
    private boolean loading = false;

    public ArticleListPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle parameters, Bundle savedState) {
        articles = new ArrayList<>();
    }

    public void refresh() {
        loadPage(1);
    }

    public boolean isLastPage() {
        return !hasNext;
    }

    /**
     * 加载指定页码的文章
     *
     * @param page 指定页码
     */
    private void loadPage(final int page) {
        // A call made while a request runs is dropped. A dropped refresh still stops the view's
        // refresh indicator so that it doesn't keep spinning.
        if (loading) {
            if (page == 1 && isViewAttached())
                getView().setRefreshing(false);
            return;
        }
        loading = true;
        if (page == 1 && isViewAttached()) {
            getView().setRefreshing(false);
        }

        addSubscription(ApiClient.getInstance()
                .getUserArticles(SettingsStore.getUserInfo().getId(), page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<JSONObject>() {
                    // doOnNext runs before the subscriber's onNext, so hasNext is already current
                    // when showArticles runs and when the view later asks isLastPage.
                    @Override
                    public void call(JSONObject jsonObject) {
                        parseHasNext(jsonObject);
                    }
                })
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        parseArticles(page, jsonObject);
                    }
                }, new Action1<Throwable>() {
                    // In RxJava 1 the completion action isn't called after an error, so
                    // handleError clears loading itself.
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        resetLoading();
                    }
                }));
    }

    private void parseArticles(final int page, JSONObject json) {
        showArticles(page, Article.fromJsonArray(json.optJSONArray("articles")));
    }

    private void parseHasNext(JSONObject jsonObject) {
        // A missing has_next reads as 0, which means no next page.
        this.hasNext = jsonObject.optInt("has_next") != 0;
    }

    final void resetLoading() {
        loading = false;
    }

    public void loadNextPage() {
        loadPage(this.page + 1);
    }

    private void showArticles(int page, List<Article> list) {
        // Set only on success, so after a failed loadNextPage the next attempt asks for the same
        // page number.
        this.page = page;
        if (isViewAttached()) {
            getView().showArticles(list);
        }
        // Page 1 replaces the contents in place and other pages append. For example, with 20 held,
        // a page 2 of 15 items gives ItemRangeInsert at start 20 with length 15.
        if (page == 1) {
            articles.clear();
            articles.addAll(list);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                // Passes true only when the list is empty after the update, and the activity shows
                // its empty view for true.
                getView().setLoadMoreEnabled(articles.size() == 0);
            }
        } else {
            int start = articles.size();
            articles.addAll(list);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, start, list.size());
                getView().setLoadMoreEnabled(articles.size() == 0);
            }
        }
    }

    private void handleError(Throwable throwable) {
        loading = false;
        if (isViewAttached()) {
            getView().showError();
        }

        throwable.printStackTrace();
    }

    public List<Article> getArticles() {
        return articles;
    }

}
