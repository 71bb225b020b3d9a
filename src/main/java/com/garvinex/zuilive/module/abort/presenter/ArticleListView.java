/*
 * Callbacks that ArticleListPresenter uses to report a loaded page or a failed request, added to
 * the list-change calls of AdapterDataView.
 */
package com.garvinex.zuilive.module.abort.presenter;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.article.model.Article;

import java.util.List;

/**
 * 文章列表展示的回调接口
 */

public interface ArticleListView extends AdapterDataView{

    public void showArticles(List<Article> list);

    public void showError();
}
