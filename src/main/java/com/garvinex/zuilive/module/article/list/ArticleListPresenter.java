/*
 * Drives a paged list of one community's articles. loadPage requests 20 articles at a time from
 * ApiClient on an IO thread. The result comes back on the main thread through readHasNext,
 * onPageLoaded and applyResult, which replace or extend articles and tell the attached view what
 * changed. The loading flag allows one page request at a time; it is cleared on success, error,
 * completion or destroy. Bus events from other screens either reload page 1 or patch one row in
 * place, turning adapter positions into article indexes by subtracting the header rows. Join,
 * praise and delete actions each send one request and report the outcome to the view.
 */
package com.garvinex.zuilive.module.article.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.ArticleChangeEvent;
import com.garvinex.zuilive.common.bus.event.CommentEvent;
import com.garvinex.zuilive.common.bus.event.ClockInEvent;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.ArticleDeleteEvent;
import com.garvinex.zuilive.common.bus.event.CommentDeleteEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.PayStatus;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.exception.ResultException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListPresenter extends BasePresenter<ArticleListView> {

    /**
     * Holds the articles in adapter order, after the header rows. It is created in onCreate and
     * set to null in onDestroy, so it can only be used between the two.
     */
    private List<Article> articles;

    /**
     * First set from the extras, then replaced by the group in any page response that carries one.
     * Its id goes into every page request, so it must be non-null before the first load.
     */
    private Group community;

    /**
     * Last page number applied; loadNextPage asks for the page after it.
     */
    private int page;

    /**
     * May be null or empty; getSortType then sends "date".
     */
    private String sortType;

    /**
     * Set from has_next in each response just before that response is applied.
     */
    private boolean hasNext;

    /**
     * True while a page request is in flight; loadPage drops new calls until it is cleared.
     */
    private boolean loading = false;

    /**
     * When non-empty, the top activities take two adapter rows, and the event handlers subtract
     * those rows to find article indexes.
     */
    private List<ArticleActivity> topActivities = new ArrayList<>();

    private List<ArticleActivity> groupActivities = new ArrayList<>();

    private boolean showLoading = true;

    public ArticleListPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle state) {
        // Registers for the @Subscribe handlers below; onDestroy unregisters.
        BusProvider.register(this);
        if (extras.containsKey("extra_model")) {
            community = extras.getParcelable("extra_model");
        }
        articles = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        if (articles != null) {
            articles.clear();
        }
        articles = null;
        BusProvider.unregister(this);
        // super cancels a request in flight, which then never clears loading itself.
        loading = false;
        super.onDestroy();
    }

    public void reload() {
        // page is set by applyResult when page 1 arrives, so after a reload that is dropped or
        // fails the next page is still the one after those shown.
        loadPage(1, getSortType());
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public boolean hasMore() {
        return hasNext;
    }

    /**
     * hasMore is not checked here, and the call is dropped while another load runs.
     */
    public void loadNextPage() {
        loadPage(page + 1, getSortType());
    }

    private void loadPage(final int pageNo, String sortType) {
        // A call made during a running request is dropped. For page 1 the refresh indicator is
        // switched off, so a pull-to-refresh gesture that started it is not left showing.
        if (loading) {
            if (pageNo == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
            return;
        }

        loading = true;
        if (pageNo == 1 && isShowLoading()) {
            if (isViewAttached()) {
                getView().setRefreshing(true);
            }
            showLoading = true;
        }

        // For each response, readHasNext runs before onPageLoaded, so hasNext is already current
        // when the view is notified. An error goes to onPageError and completion goes to
        // resetLoading.
        addSubscription(ApiClient.getInstance()
                .getGroupArticles(community.getId(), pageNo, 20, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::readHasNext)
                .subscribe(
                        (json) -> onPageLoaded(pageNo, json),
                        this::onPageError,
                        this::resetLoading
                ));
    }

    /**
     * Stores a loaded page; the first three group activities are shown on top.
     */
    private void applyResult(int page, List<Article> list, Group community, List<ArticleActivity> groupActivities) {
        // With more than three activities the full list is kept and topActivities is a subList view
        // of its first three. With three or fewer, both take them all.
        loading = false;
        this.page = page;
        this.community = community;
        if (groupActivities.size() > 3) {
            this.groupActivities = groupActivities;
            this.topActivities = groupActivities.subList(0, 3);
        } else {
            this.groupActivities = groupActivities;
            this.topActivities = groupActivities;
        }

        // Page 1 replaces the whole list and redraws everything. Later pages append, and only the
        // inserted range is announced, starting at the old size. For example, with 20 articles
        // shown, a page of 20 announces an insert at 20 of 20 items.
        if (page == 1) {
            articles.clear();
            articles.addAll(list);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                getView().setLoadMoreEnabled(articles.size() == 0);
            }
        } else {
            int oldSize = articles.size();
            articles.addAll(list);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, oldSize, list.size());
                getView().setLoadMoreEnabled(articles.size() == 0);
            }
        }

        // The header is refreshed after every page, even when the activities were carried over
        // unchanged.
        if (isViewAttached()) {
            getView().showActivities(topActivities);
        }
    }

    /**
     * When a field is absent, the current community or top activities are reused, so a page
     * without them keeps the header unchanged.
     */
    private void onPageLoaded(int pageNo, JSONObject json) {
        // When group_activities is missing, topActivities is passed on. applyResult then stores
        // that list as groupActivities too, so groupActivities shrinks to the three shown on top.
        applyResult(pageNo,
                Article.fromJsonArray(json.optJSONArray("articles")),
                json.has("group") ? Group.fromJson(json.optJSONObject("group")) : community,
                json.has("group_activities") ? ArticleActivity.fromJsonArray(json.optJSONArray("group_activities")) : topActivities);
    }


    private void onJoinError(Throwable error) {
        if (getView() != null) {
            getView().showJoinFail();
        }
    }

    /**
     * A join that needs no payment succeeds at once. Otherwise the pay info from the response is
     * passed to the view's sendWxPay.
     */
    private void onJoinResult(JSONObject json) {
        if (getView() != null) {
            PayStatus status = PayStatus.fromJson(json);
            if (!status.isNeedPay()) {
                getView().showJoinSuccess();
            } else {
                getView().sendWxPay(status.getWxPayInfo());
            }
        }
    }

    /**
     * Only a ResultException is reported; any other error shows nothing.
     */
    private void onDeleteError(Throwable error) {
        if (error instanceof ResultException && getView() != null) {
            getView().showRequestFail();
        }
    }

    /**
     * Reloads page 1 instead of removing the row locally. Nothing happens once the view is gone.
     */
    private void onArticleDeleted(JSONObject json) {
        if (getView() != null) {
            getView().showArticleDeleted();
            reload();
        }
    }

    /**
     * Same pattern as onDeleteError: only a ResultException reaches the view, and it does so
     * through showJoinError.
     */
    private void onPraiseError(Throwable error) {
        if (error instanceof ResultException && getView() != null) {
            getView().showJoinError();
        }
    }

    private void onPraised(JSONObject json) {
        if (getView() != null) {
            getView().showPraised();
        }
    }

    /**
     * A failed load ends here, a successful one through resetLoading.
     */
    private void onPageError(Throwable error) {
        loading = false;
        if (isViewAttached()) {
            getView().showNetError();
        }
        error.printStackTrace();
    }

    private void readHasNext(JSONObject json) {
        // optInt gives 0 when has_next is missing or not a number, so such a response ends paging.
        hasNext = json.optInt("has_next") != 0;
    }

    /**
     * Completion callback of a page request. applyResult usually clears the flag first; this call
     * also covers a response that completes without emitting.
     */
    final void resetLoading() {
        loading = false;
    }

    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        reload();
        NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 5);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Subscribe
    public void loginSucc(LoginEvent event) {
        reload();
    }

    @Subscribe
    public void writeCommentSucc(CommentEvent commentEvent) {
        // An event with a position and the "from_normal_article_list" marker updates one row in
        // place. A position of -1 or an empty from marker reloads everything.
        if (commentEvent.getPosition() != -1 && !TextUtils.isEmpty(commentEvent.getFrom())) {
            if (isViewAttached() && commentEvent.getFrom().equals("from_normal_article_list")) {
                // Converts the adapter position to an article index. Top activities take 2 rows, and
                // an unseen notice takes 1 more: its stored timestamp differs from
                // getNoticeUpdateAt() and its text is non-empty. For example, adapter row 5 with
                // both becomes article 2.
                int position = commentEvent.getPosition();
                if (topActivities.size() > 0) {
                    position = position - 2;
                }
                if (SettingsStore.getLong("community" + community.getId()) != community.getNoticeUpdateAt()
                        && !TextUtils.isEmpty(community.getNotice())) {
                    position = position - 1;
                }
                // The computed index must fall inside articles. The change is announced at the
                // original adapter position, not at the article index.
                articles.get(position).setCommentNum(articles.get(position).getCommentNum() + 1);
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemChanged, commentEvent.getPosition(), -1);
            }
        } else {
            reload();
        }

        // Unlike the join handler, this prompt is offered only while notifications are disabled.
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 2);
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    @Subscribe
    public void commentDeleteSucc(CommentDeleteEvent event) {
        // Unlike the other reload handlers, this one reloads only while a view is attached.
        if (isViewAttached()) {
            reload();
        }
    }

    @Subscribe
    public void signSucc(ClockInEvent event) {
        reload();
    }

    @Subscribe
    public void deleteSuccEvent(ArticleDeleteEvent event) {
        // Uses the same header offset as writeCommentSucc. For example, event index 3 with top
        // activities and no unseen notice removes article 1, and the removal is announced at index
        // 3.
        int index = event.getIndex();
        if (topActivities.size() > 0) {
            index = index - 2;
        }
        if (SettingsStore.getLong("community" + community.getId()) != community.getNoticeUpdateAt()
                && !TextUtils.isEmpty(community.getNotice())) {
            index = index - 1;
        }
        articles.remove(articles.get(index));
        if (isViewAttached()) {
            getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRemoved, event.getIndex(), -1);
        }
    }

    @Subscribe
    public void articleChange(ArticleChangeEvent event) {
        // Copies a praise change made elsewhere into one row, using the same header offset as the
        // other row handlers.
        int position = event.getPosition();
        if (topActivities.size() > 0) {
            position = position - 2;
        }
        if (SettingsStore.getLong("community" + community.getId()) != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
            position = position - 1;
        }

        // A change from 1 to 0 lowers the count by one and takes out the praisedUsers entries
        // whose id matches the current user.
        if (articles.get(position).getPraiseType() == 1 && event.getPraiseType() == 0) {
            articles.get(position).setPraiseNum(articles.get(position).getPraiseNum() - 1);
            articles.get(position).setPraiseType(0);
            for (int i = 0; i < articles.get(position).getPraisedUsers().size(); i++) {
                if (articles.get(position).getPraisedUsers().get(i).getId() == SettingsStore.getUserInfo().getId()) {
                    articles.get(position).getPraisedUsers().remove(i);
                }
            }
        }

        // This check sees the type as the block above left it. That block sets 0 only when the
        // event carries 0, so at most one of the two blocks applies per call.
        if (articles.get(position).getPraiseType() == 0 && event.getPraiseType() == 1) {
            articles.get(position).setPraiseNum(articles.get(position).getPraiseNum() + 1);
            articles.get(position).setPraiseType(1);
            articles.get(position).getPraisedUsers().add(SettingsStore.getUserInfo());
        }

        // A stored -1 takes the event's type. A count and the current user are added only when the
        // event carries 1.
        if (articles.get(position).getPraiseType() == (-1)) {
            if (event.getPraiseType() == 0) {
                articles.get(position).setPraiseType(0);
            }
            if (event.getPraiseType() == 1) {
                articles.get(position).setPraiseType(1);
                articles.get(position).setPraiseNum(articles.get(position).getPraiseNum() + 1);
                articles.get(position).getPraisedUsers().add(SettingsStore.getUserInfo());
            }
        }
        if (isViewAttached()) {
            getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemChanged, event.getPosition(), -1);
        }
    }

    public void joinCommunity(int groupId) {
        // Reports only success or failure to the view; the reload after a join happens in
        // joinCommunitySucc.
        addSubscription(ApiClient.getInstance()
                .joinGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (json) -> onJoinResult(json),
                        this::onJoinError
                ));
    }

    public void praiseArticle(int articleId, int praiseType) {
        // The row's counts are not changed here; they change through articleChange events.
        addSubscription(ApiClient.getInstance()
                .praiseArticle(articleId, praiseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (json) -> onPraised(json),
                        this::onPraiseError
                ));
    }

    public void deleteArticle(int articleId, int position) {
        // On success, onArticleDeleted reloads page 1; the position argument is not passed on.
        addSubscription(ApiClient.getInstance()
                .deleteArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (json) -> onArticleDeleted(json),
                        this::onDeleteError
                ));
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Group getCommunity() {
        return community;
    }

    public List<ArticleActivity> getGroupActivities() {
        return groupActivities;
    }

    /**
     * When more than three activities arrived, this list is a subList view of groupActivities.
     */
    public List<ArticleActivity> getTopActivities() {
        return topActivities;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getSortType() {
        // A null or empty value falls back to "date", so every page request carries a sort value.
        return TextUtils.isEmpty(sortType) ? "date" : sortType;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        // Pass false to load page 1 without the refresh indicator; loadPage reads this flag only
        // for page 1.
        this.showLoading = showLoading;
    }


}
