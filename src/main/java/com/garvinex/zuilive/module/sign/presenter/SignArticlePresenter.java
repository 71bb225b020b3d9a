/*
 * Runs the paged list of clock-in articles for one sign group, keyed by the id from the screen's
 * extras. Pages of 20 come from getSignArticles; page 1 replaces the shared article list and
 * updates the group, activity, ranking and user-rank data, and later pages are appended. Bus
 * events received between onCreate and onDestroy either adjust single rows, for praise and comment
 * counts, or reload from page 1 after deletes, clock-ins and group joins. Delete, join and praise
 * calls report back to the view; a join may lead to a WeChat payment instead.
 */
package com.garvinex.zuilive.module.sign.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CommentEvent;
import com.garvinex.zuilive.common.bus.event.ClockInEvent;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.SignArticleDeleteEvent;
import com.garvinex.zuilive.common.bus.event.SignArticleEvent;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.exception.ResultException;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.PayStatus;
import com.garvinex.zuilive.module.sign.model.SignInfo;
import com.garvinex.zuilive.module.sign.model.SignRanking;
import com.garvinex.zuilive.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignArticlePresenter extends BasePresenter<SignView> {
    /**
     * Set for the whole time a page request is open, so only one page loads at a time.
     */
    private boolean loading = false;
    /**
     * Page of the last successful load. It is set in setData, so loadNextPage asks for the page
     * after the last one that actually arrived.
     */
    private int page;
    private boolean hasNext;
    /**
     * Stays 0 when the extras have no "extra_id".
     */
    private int signId;
    private Group group;
    private ArticleActivity groupActivity;
    private SignRanking rank;
    private SignInfo userRank;
    /**
     * The same list instance is returned by getArticles and changed in place, so the adapter sees
     * every update made here.
     */
    private List<Article> articles = new ArrayList<>();

    public SignArticlePresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle state) {
        // Registration must be matched by the unregister in onDestroy.
        BusProvider.register(this);
        if (extras != null && extras.containsKey("extra_id")) {
            signId = extras.getInt("extra_id");
        }
    }

    @Subscribe
    public void articleChange(SignArticleEvent event) {
        // The praise count changes only on a real state change, so a repeated event with the same
        // type leaves the count alone. From -1, type 0 sets the state without touching the count.
        // The event carries the adapter position: one ahead of the list index, one more while the
        // notice row shows (as in writeCommentSucc).
        int index = event.getPosition() - 1;
        // The notice row counts as shown when the stored value for this activity's key differs
        // from the notice update time and the notice text is not empty. Example: position 3 gives
        // index 2, and 1 while the notice row shows.
        if (SettingsStore.getLong("sign_notice" + groupActivity.getId()) != groupActivity.getNoticeUpdateAt() && !TextUtils.isEmpty(groupActivity.getNotice())) {
            index = index - 1;
        }
        // The event type is the same across all three checks, and none of them sets -1, so at most
        // one of the blocks changes the row.
        if (articles.get(index).getPraiseType() == 1 && event.getType() == 0) {
            articles.get(index).setPraiseNum(articles.get(index).getPraiseNum()-1);
            articles.get(index).setPraiseType(0);
        }
        if (articles.get(index).getPraiseType() == 0 && event.getType() == 1) {
            articles.get(index).setPraiseNum(articles.get(index).getPraiseNum()+1);
            articles.get(index).setPraiseType(1);
        }
        if (articles.get(index).getPraiseType() == -1) {
            if (event.getType() == 0) {
                articles.get(index).setPraiseType(0);
            }
            if (event.getType() == 1) {
                articles.get(index).setPraiseType(1);
                articles.get(index).setPraiseNum(articles.get(index).getPraiseNum()+1);
            }
        }
        // The list index is sent, and the view adds its leading rows.
        getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemChanged, index, -1);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus before the base cleanup.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * A clock-in article deleted from its detail page reloads the list from page 1.
     */
    @Subscribe
    public void deleteSignArticle(SignArticleDeleteEvent event) {
        // Any delete event reloads, whatever article it names.
        reload();
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Group getGroup() {
        return this.group;
    }

    public ArticleActivity getGroupActivity() {
        return this.groupActivity;
    }

    public void reload() {
        // The page is reset first. If a load is already running, loadPage drops this call and only
        // stops the refresh spinner.
        page = 1;
        loadPage(this.page);
    }

    public boolean hasMore() {
        // Taken from the latest response's has_next, so it refers to the page loaded last.
        return hasNext;
    }

    public void loadNextPage() {
        // Asks for the page after the last loaded one. A call made while a load is running is
        // dropped.
        loadPage(this.page + 1);
    }

    public boolean isLoading() {
        return loading;
    }

    private void setData(int page, List<Article> data, Group group, ArticleActivity groupActivity, SignRanking rank, SignInfo userRank) {
        // Header values change only on page 1 and only when they are not null, so a page 1 reply
        // without "rank" keeps the previous ranking.
        loading = false;
        this.page = page;
        if (group != null && this.page == 1) {
            this.group = group;
        }
        if (groupActivity != null && this.page == 1) {
            this.groupActivity = groupActivity;
        }
        if (rank != null && this.page == 1) {
            this.rank = rank;
        }
        if (userRank != null && this.page == 1) {
            this.userRank = userRank;
        }
        if (page == 1) {
            articles.clear();
            articles.addAll(data);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                getView().setLoadMoreEnabled(articles.size() == 0 );
            }
        } else {
            // The insert starts at the old size: with 20 articles loaded and 20 more received, the
            // range is 20 to 39.
            final int insertPosition = articles.size();
            articles.addAll(data);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, insertPosition, data.size());
                getView().setLoadMoreEnabled(articles.size() == 0);
            }
        }
        if (isViewAttached()) {
            // Runs after both kinds of page, passing the stored header data, which on later pages
            // is the data from page 1.
            getView().showSignResult(this.groupActivity, this.rank, this.userRank);
        }
    }

    void onPageError(Throwable e) {
        // The loading flag is cleared so a retry or pull-to-refresh can start a new request.
        loading = false;
        if(isViewAttached()){
            getView().onPageLoadFailed();
        }
        e.printStackTrace();
    }

    void resetLoading() {
        // Called on completion, after handlePage has already cleared the flag on success.
        loading = false;
    }

    /**
     * The position is the list index used by removeItem once the server accepts the delete.
     */
    public void deleteArticle(int articleId, final int position) {
        addSubscription(ApiClient.getInstance().deleteArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject response) {
                                removeItem(position, response);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onDeleteError(throwable);
                            }
                        }
                ));
    }

    public void joinGroup(int groupId) {
        addSubscription(ApiClient.getInstance().joinGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject response) {
                                onJoinResponse(response);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onJoinError(throwable);
                            }
                        }
                ));
    }

    public void praiseArticle(int articleId, int type) {
        addSubscription(ApiClient.getInstance().praiseArticle(articleId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject response) {
                                onPraiseResponse(response);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onPraiseError(throwable);
                            }
                        }
                )
        );
    }

    void onJoinResponse(JSONObject response) {
        if (getView() != null) {
            // The response decides whether the user joins at once or must first pay through the
            // returned WeChat payment info.
            PayStatus payStatus = PayStatus.fromJson(response);
            if (!payStatus.isNeedPay()) {
                getView().onJoinSucceeded();
            } else {
                getView().startWechatPay(payStatus.getWxPayInfo());
            }
        }
    }

    private void loadPage(final int page) {
        // While a load is running, the new request is dropped. For page 1 the refresh spinner is
        // still switched off so it does not keep spinning.
        if (loading) {
            if (page == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
            return;
        }
        loading = true;
        if (page == 1 && isViewAttached()) {
            getView().setRefreshing(true);
        }
        // Pages hold 20 articles.
        addSubscription(ApiClient.getInstance().getSignArticles(signId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        updateHasNext(response);
                    }
                })
                .subscribe(
                        new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject response) {
                                handlePage(page, response);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onPageError(throwable);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                resetLoading();
                            }
                        }
                )
        );
    }

    void onJoinError(Throwable e) {
        if (getView() != null) {
            getView().onJoinFailed();
        }
    }

    void updateHasNext(JSONObject response) {
        // A missing has_next reads as 0 and so ends paging.
        this.hasNext = response.optInt("has_next") != 0;
    }

    void handlePage(int page, JSONObject response) {
        // Each header key missing from the reply gives null, which setData treats as keep the
        // current value.
        setData(page,
                Article.fromJsonArray(response.optJSONArray("articles")),
                response.has("group") ? Group.fromJson(response.optJSONObject("group")) : null,
                response.has("group_activity") ? ArticleActivity.fromJson(response.optJSONObject("group_activity")) : null,
                response.has("rank") ? SignRanking.fromJson(response.optJSONObject("rank")) : null,
                response.has("user_rank") ? SignInfo.fromJson(response.optJSONObject("user_rank")) : null
        );
    }

    private void onPraiseError(Throwable e) {
        // Only ResultException reaches the view; other failures are ignored.
        if (e instanceof ResultException && getView() != null) {
            getView().onPraiseFailed();
        }
    }

    private void onPraiseResponse(JSONObject jsonObject) {
        if (getView() != null) {
            getView().onPraised();
        }
    }

    void onDeleteError(Throwable e) {
        if (e instanceof ResultException && getView() != null) {
            getView().onDeleteFailed();
        }
    }

    /**
     * The view is told first, then the item at that index is removed and its removal notified.
     * With no view attached, the list stays unchanged.
     */
    private void removeItem(int position, JSONObject jsonObject) {
        if (getView() != null) {
            getView().onArticleDeleted();
            articles.remove(articles.get(position));
            getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRemoved, position, -1);
        }
    }

    @Subscribe
    public void signSucc(ClockInEvent event) {
        // A new clock-in reloads from page 1 so it appears in the list.
        reload();
    }

    /**
     * 加入社群成功
     */
    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        reload();
        // createIfDue may return null, and the dialog is shown only when it returns one.
        NotificationOpenDialog notificationDialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 5);
        if (notificationDialog != null) {
            notificationDialog.show();
        }
    }

    @Subscribe
    public void writeCommentSucc(CommentEvent commentEvent) {
        // Position -1 or an empty from marker means reload everything. The "from_sign_article_list"
        // marker updates one row in place.
        if (commentEvent.getPosition() == -1 || TextUtils.isEmpty(commentEvent.getFrom())) {
            reload();
        } else if (isViewAttached() && commentEvent.getFrom().equals("from_sign_article_list")) {
            int realPosition = commentEvent.getPosition() - 1;
            if (SettingsStore.getLong("sign_notice" + groupActivity.getId()) != groupActivity.getNoticeUpdateAt() && !TextUtils.isEmpty(groupActivity.getNotice())) {
                realPosition = realPosition - 1;
            }
            articles.get(realPosition).setCommentNum(articles.get(realPosition).getCommentNum() + 1);
            // Notified with the list index; the view adds the leading rows.
            getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemChanged, realPosition, -1);
        }
        // The prompt to turn on notifications is offered only while they are off, and only when
        // createIfDue returns a dialog.
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            NotificationOpenDialog notificationDialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 1);
            if (notificationDialog != null) {
                notificationDialog.show();
            }
        }
    }
}
