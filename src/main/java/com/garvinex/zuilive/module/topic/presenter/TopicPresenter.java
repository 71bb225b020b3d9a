/*
 * Loads the topic screen from one paged request. Page one brings the topic, its group, the
 * caller's own follow-up and the first follow-ups; later pages only append follow-ups. Requests
 * run on the io scheduler and report on the main thread, and every answer checks isViewAttached
 * before it calls TopicView. A single loading flag, set by page loads and by joining, keeps
 * requests from overlapping. Bus events for joining, login and new articles reload page one, so
 * onCreate and onDestroy must keep registering and unregistering as a pair.
 */
package com.garvinex.zuilive.module.topic.presenter;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.ArticleWrittenEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.exception.ResultException;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.PayStatus;
import com.garvinex.zuilive.module.topic.model.Topic;
import com.garvinex.zuilive.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One topic (an article of a group, "extra_id" is its id) with its group and its follow-up
 * articles, page by page in hot or date order; likes of the follow-ups, joining the group,
 * reporting and deleting the topic. The adapter shows the list returned by getArticles().
 */
public class TopicPresenter extends BasePresenter<TopicView> {

    /**
     * Changed in place with clear and addAll and never replaced, because the adapter holds this
     * same list from getArticles.
     */
    private final List<Article> articles = new ArrayList<>();

    /**
     * Stays 0 when the screen is opened without extras.
     */
    private int topicId;

    private Topic topic;

    private Group community;

    /**
     * The caller's own follow-up of this topic, or null.
     */
    private Article joinedArticle;

    /**
     * Sent as the sort parameter of every page request.
     */
    private String order = "hot";

    /**
     * The last page that loaded, 0 before any. loadMore asks for page + 1, and a failed load
     * leaves this unchanged, so the same page is asked for again.
     */
    private int page;

    /**
     * True when the last page answer had a non-zero has_next.
     */
    private boolean hasNext;

    /**
     * True while a page or a join is requested; one request runs at a time.
     */
    private boolean loading;

    /**
     * Read only by the next loadPage, which then sets it back to true.
     */
    private boolean autoRefresh = true;

    public TopicPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so bus events reach only a live
        // presenter.
        BusProvider.register(this);
        if (extras != null) {
            topicId = extras.getInt("extra_id");
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    public void refresh() {
        loadPage(1);
    }

    public void loadMore() {
        loadPage(page + 1);
    }

    /**
     * False: the next reload runs without the pull-to-refresh spinner (a change of order).
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * "hot" or "date".
     */
    public void setOrder(String order) {
        this.order = order;
    }

    private void loadPage(final int pageNo) {
        // While any request runs, the new one is dropped. For page one, the spinner that a pull
        // has already shown is turned off, so it does not spin with no request behind it.
        if (loading) {
            if (pageNo == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
            return;
        }
        loading = true;
        // The spinner is shown only for page one and only when autoRefresh was left on.
        if (pageNo == 1 && autoRefresh && isViewAttached()) {
            getView().setRefreshing(true);
        }
        // Reset at once, so only the single load after setAutoRefresh(false) runs without the
        // spinner.
        autoRefresh = true;
        // Pages hold 20 follow-ups; the lambda carries pageNo to onPageLoaded, which needs it to
        // choose between replacing and appending.
        addSubscription(ApiClient.getInstance()
                .getTopicArticles(topicId, pageNo, 20, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onPageLoaded(pageNo, json), this::onPageError));
    }

    /**
     * Page 1 replaces the list and the topic, its group and the caller's follow-up; later pages
     * append.
     */
    private void onPageLoaded(int pageNo, JSONObject json) {
        loading = false;
        page = pageNo;
        // A missing has_next reads as 0, which means there is no next page.
        hasNext = json.optInt("has_next") != 0;
        List<Article> list = Article.fromJsonArray(json.optJSONArray("articles"));
        if (pageNo == 1) {
            topic = Topic.fromJson(json.optJSONObject("topic"));
            community = Group.fromJson(json.optJSONObject("group"));
            // Checked with has, so an absent key gives null and getJoinedArticleId then answers
            // -1.
            joinedArticle = json.has("joined_article") ? Article.fromJson(json.optJSONObject("joined_article")) : null;
            articles.clear();
        }
        // Taken before addAll so the insert range starts at the first new row: 20 rows plus a page
        // of 15 gives ItemRangeInsert at 20 with a count of 15.
        int oldSize = articles.size();
        articles.addAll(list);
        // The data is kept even with no view, so the getters still answer with the latest page.
        if (!isViewAttached()) {
            return;
        }
        if (pageNo == 1) {
            getView().onAdapterEvent(AdapterDataView.DataChangeType.DataSetChanged, 0, articles.size());
            // An empty first page is reported only after the reset event, so the old rows are
            // cleared first.
            if (list.isEmpty()) {
                getView().onEmptyResult();
            }
        } else {
            getView().onAdapterEvent(AdapterDataView.DataChangeType.ItemRangeInsert, oldSize, list.size());
        }
        getView().showArticles(list);
    }

    private void onPageError(Throwable error) {
        // Clearing the flag lets a pull or loadMore try again.
        loading = false;
        if (isViewAttached()) {
            getView().setRefreshing(false);
            getView().showRequestFailed();
        }
    }

    /**
     * articleId: the follow-up's id; type 1 likes, 0 dislikes (the adapter has shown it already).
     */
    public void updateLike(int articleId, int type) {
        // The answer is not read; only a failure reaches the view, through onRequestError.
        addSubscription(ApiClient.getInstance().praiseArticle(articleId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> { }, this::onRequestError));
    }

    /**
     * A free group is joined at once; a paid one answers a WeChat pay order.
     */
    public void joinCommunity(int groupId) {
        // Nothing is sent when no view is attached or when the view reports a join already
        // pending.
        if (!isViewAttached() || getView().isJoinPending()) {
            return;
        }
        // Set without checking it first; while it is set, every loadPage call is dropped until the
        // join answers.
        loading = true;
        addSubscription(ApiClient.getInstance().joinGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJoinAnswered, this::onJoinError));
    }

    private void onJoinAnswered(JSONObject json) {
        loading = false;
        if (!isViewAttached()) {
            return;
        }
        PayStatus status = PayStatus.fromJson(json);
        // A paid group answers with a pay order, which the view hands to WeChat pay; otherwise the
        // group is joined already.
        if (status.isNeedPay()) {
            getView().startWechatPay(status.getWxPayInfo());
        } else {
            getView().onJoinSucceeded();
        }
    }

    private void onJoinError(Throwable error) {
        loading = false;
        if (!isViewAttached()) {
            return;
        }
        // A ResultException carries a refusal from the server; any other throwable is a transport
        // or parsing failure.
        if (error instanceof ResultException) {
            getView().onJoinFailed();
        } else {
            getView().onJoinError();
        }
    }

    public void report(int articleId) {
        addSubscription(ApiClient.getInstance().reportArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (isViewAttached()) {
                        getView().onReportSucceeded();
                    }
                }, this::onRequestError));
    }

    /**
     * position: the topic's row (0); the server deletes by id alone.
     */
    public void deleteTopic(int articleId, int position) {
        addSubscription(ApiClient.getInstance().deleteArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (isViewAttached()) {
                        getView().onTopicDeleted();
                    }
                }, this::onRequestError));
    }

    /**
     * Shared failure path of liking, reporting and deleting; the request is not sent again.
     */
    private void onRequestError(Throwable error) {
        if (isViewAttached()) {
            getView().onRequestError();
        }
    }

    /**
     * Joined (here, by paying or elsewhere) or logged in: membership and the caller's follow-up
     * change, so the page is loaded again.
     */
    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        // refresh goes through loadPage, so this event is dropped if a request is running.
        refresh();
    }

    @Subscribe
    public void loginSucc(LoginEvent event) {
        refresh();
    }

    /** An article was written, such as a follow-up of this topic from the join button. */
    @Subscribe
    public void addArticleSucc(ArticleWrittenEvent event) {
        refresh();
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Topic getTopic() {
        return topic;
    }

    public Group getCommunity() {
        return community;
    }

    public Article getJoinedArticle() {
        return joinedArticle;
    }

    /**
     * The id of the caller's follow-up, or -1 when there is none.
     */
    public int getJoinedArticleId() {
        return joinedArticle == null ? -1 : joinedArticle.getId();
    }

    public int getTopicId() {
        return topicId;
    }

    public int getPage() {
        return page;
    }

    /**
     * Also true while a join request runs, not only during a page load.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * False before any page has loaded.
     */
    public boolean hasMoreData() {
        return hasNext;
    }
}
