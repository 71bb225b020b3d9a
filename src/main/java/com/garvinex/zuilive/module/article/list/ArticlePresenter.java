/*
 * Drives an article detail screen: it loads, praises, reports and deletes an article and joins its
 * community through ApiClient, pushing each outcome to an ArticleDetailView. Each public action
 * subscribes on the io scheduler, delivers on the Android main thread and hands the subscription
 * to addSubscription. Success and error go to small action objects that call back into the
 * package-private on… methods here, which drop the result when no view is attached. The article,
 * group, position and from values come from onCreate's extras and are read later by loadArticle
 * and the bus handler, so onCreate must run first.
 */
package com.garvinex.zuilive.module.article.list;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.exception.ResultException;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.PayStatus;
import com.garvinex.zuilive.network.ApiClient;

public class ArticlePresenter extends BasePresenter<ArticleDetailView> {

    /**
     * Set from extras in onCreate and replaced by the parsed response in onArticleLoaded;
     * loadArticle reads its id, so it must be non-null by then.
     */
    private Article article;
    private Group group;
    /**
     * Only onArticleLoaded sets this, so it stays null until a load succeeds with a group_activity
     * key, and the view can then receive null.
     */
    private ArticleActivity groupActivity;
    private int position;
    private String from = "";

    public ArticlePresenter(Context context) {
        super(context);
    }


    /**
     * The json argument is not read. The view gets the stored position and from, plus the praise
     * type.
     */
    void onPraised(int praiseType, JSONObject json) {
        if (getView() == null) {
            return;
        }

        getView().showPraised(position, praiseType, from);
    }

    void onJoinError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().showJoinFail();
    }

    void onJoinResult(JSONObject json) {
        if (getView() == null) {
            return;
        }

        // A join can either succeed outright or need payment: the PayStatus parsed from the
        // response decides, and only the paying case hands its pay info to the view.
        final PayStatus payStatus = PayStatus.fromJson(json);
        if (!payStatus.isNeedPay()) {
            getView().showJoinSuccess();
        } else {
            getView().sendWxPay(payStatus.getWxPayInfo());
        }
    }

    void onReportError(Throwable throwable) {
        // Only ResultException errors reach the view; any other throwable is dropped here with
        // nothing shown, and the delete, praise and load error handlers below behave the same way.
        if (!(throwable instanceof ResultException)) {
            return;
        }

        if (getView() == null) {
            return;
        }

        getView().showReportFail();
    }

    void onArticleDeleted(JSONObject json) {
        if (getView() == null) {
            return;
        }

        getView().showArticleDeleted(position);
    }

    void onDeleteError(Throwable throwable) {
        if (!(throwable instanceof ResultException)) {
            return;
        }

        if (getView() == null) {
            return;
        }

        getView().showDeleteFail();
    }

    void onReported(JSONObject json) {
        if (getView() == null) {
            return;
        }

        getView().showReportSuccess();
    }

    void onPraiseError(Throwable throwable) {
        if (!(throwable instanceof ResultException)) {
            return;
        }

        if (getView() == null) {
            return;
        }

        getView().showPraiseFail();
    }

    final void onArticleLoadError(Throwable throwable) {
        if (!(throwable instanceof ResultException)) {
            return;
        }

        if (getView() == null) {
            return;
        }

        final ResultException exception = (ResultException) throwable;
        // The text shown comes from the server result carried by the exception, so getResult and
        // getError must be non-null for any ResultException that arrives here.
        getView().showLoadFail(exception.getResult().getError().getMessage());
    }


    void onArticleLoaded(JSONObject json) {
        if (getView() == null) {
            return;
        }

        article = Article.fromJson(json);
        // group and groupActivity are only overwritten when their key is present, so a response
        // without a group key keeps the group passed in the extras.
        if (json.has("group")) {
            group = Group.fromJson(json.optJSONObject("group"));
        }
        if (json.has("group_activity")) {
            groupActivity = ArticleActivity.fromJson(json.optJSONObject("group_activity"));
        }
        getView().showArticleWithActivity(article, groupActivity);

    }


    public void reportArticle(int id) {
        addSubscription(ApiClient.getInstance().reportArticle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnReportedAction.create(this),
                        OnReportErrorAction.create(this)));
    }

    public void praiseArticle(int articleId, int praiseType) {
        addSubscription(ApiClient.getInstance().praiseArticle(articleId, praiseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnPraisedAction.create(this, praiseType),
                        OnPraiseErrorAction.create(this)));
    }


    /**
     * Registering on the bus here must be matched by unregister in onDestroy. Keys absent from the
     * bundle leave the defaults: article and group null, position 0, from "".
     */
    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        BusProvider.register(this);

        if (extras != null && extras.containsKey("extra_model")) {
            article = extras.getParcelable("extra_model");
        }


        if (extras != null && extras.containsKey("extra_community_detail")) {
            group = extras.getParcelable("extra_community_detail");
        }

        if (extras != null && extras.containsKey("extra_parameter")) {
            position = extras.getInt("extra_parameter");
        }

        if (extras != null && extras.containsKey("extra_from")) {
             from = extras.getString("extra_from");
        }

    }

    public void deleteArticle(int id) {
        addSubscription(ApiClient.getInstance().deleteArticle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnArticleDeletedAction.create(this),
                        OnDeleteErrorAction.create(this)));
    }


    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering JoinCommunityEvent to joinCommunitySucc once
        // the presenter is torn down; without it the presenter stays registered after destruction.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    public void joinCommunity(int id) {
        addSubscription(ApiClient.getInstance().joinGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnJoinResultAction.create(this),
                        OnJoinErrorAction.create(this)));
    }

    public void loadArticle() {
        // article must already be set, from extra_model or an earlier load, because its id is read
        // before any request is made.
        addSubscription(ApiClient.getInstance().getArticle(article.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnArticleLoadedAction.create(this),
                        OnArticleLoadErrorAction.create(this)));
    }

    public Article getArticle() {
        return article;
    }

    public Group getGroup() {
        return group;
    }

    public ArticleActivity getGroupActivity() {
        return groupActivity;
    }

    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        // This needs group non-null when the event arrives; the screen checks this group.
        group.setHasJoined(true);
        // createIfDue can return null, in which case the check below shows nothing; the result is
        // cast to NotificationOpenDialog before use.
        NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 5);
        if (dialog != null) {
            dialog.show();
        }
    }

    public int getPosition() {
        return position;
    }

    public String getFrom() {
        return from;
    }
}
