/*
 * TopicPresenter drives the topic screen through these calls: list changes, the refresh spinner,
 * and the outcome of joining, reporting and deleting.
 */
package com.garvinex.zuilive.module.topic.presenter;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;

import java.util.List;

/**
 * Callbacks that TopicPresenter makes on the main thread.
 */
public interface TopicView extends MvpView {

    /**
     * The presenter's article list changed: position and size of the change.
     */
    void onAdapterEvent(AdapterDataView.DataChangeType type, int position, int size);

    /**
     * A page of follow-ups arrived (getPage() tells which); the topic and group are set.
     */
    void showArticles(List<Article> list);

    void setRefreshing(boolean enable);

    void showRequestFailed();

    void onEmptyResult();

    void onRequestError();

    void onReportSucceeded();

    void onTopicDeleted();

    /**
     * Asked before a join request; true makes joinCommunity send nothing.
     */
    boolean isJoinPending();

    void onJoinSucceeded();

    void startWechatPay(WeChatPayInfo order);

    /**
     * onJoinFailed follows a server refusal (ResultException); onJoinError follows any other
     * failure.
     */
    void onJoinFailed();

    void onJoinError();
}
