/*
 * Turns a PTRefreshLayout pull-to-refresh callback into a call to the fragment's reload. Instances
 * come only from of, because the constructor is private.
 */
package com.garvinex.zuilive.module.article.view.fragment;

import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

final class ArticleRefreshListener implements PTRefreshLayout.OnRefreshListener {
    private final ArticleDisplayFragment fragment;

    private ArticleRefreshListener(ArticleDisplayFragment fragment) {
        this.fragment = fragment;
    }

    public static PTRefreshLayout.OnRefreshListener of(ArticleDisplayFragment fragment) {
        return new ArticleRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
