/*
 * Lists the outcomes that are reported to the article list screen, one method each. sendWxPay
 * passes the order info needed to start WeChat payment for a paid join, while the showJoin methods
 * report the join results.
 */
package com.garvinex.zuilive.module.article.list;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;

import java.util.List;

/**
 * The article list of one community: the activity header, joining (free or through WeChat pay),
 * like and delete results, and the page error.
 */
public interface ArticleListView extends AdapterDataView {

    void showActivities(List<ArticleActivity> previewActivities);

    void showJoinSuccess();

    void sendWxPay(WeChatPayInfo orderInfo);

    void showJoinFail();

    void showArticleDeleted();

    void showRequestFail();

    void showPraised();

    void showJoinError();

    void showNetError();
}
