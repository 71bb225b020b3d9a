package com.garvinex.zuilive.module.article.list;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;

/**
 * Callbacks for the article detail screen: the article with its activity model, and the results
 * of loading, reporting, deleting, praising and joining its community (with WeChat pay).
 */
public interface ArticleDetailView extends MvpView {
    void showReportFail();
    void showDeleteFail();
    void showLoadFail(String errorMessage);
    void showArticleWithActivity(Article article, ArticleActivity activityModel);
    void showArticleDeleted(int position);
    void showPraised(int position, int praiseType, String from);
    void sendWxPay(WeChatPayInfo payInfo);
    void showPraiseFail();

    void showReportSuccess();
    void showJoinFail();

    void showJoinSuccess();
}
