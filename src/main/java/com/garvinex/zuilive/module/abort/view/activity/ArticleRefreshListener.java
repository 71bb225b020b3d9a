/*
 * Adapts the pull-to-refresh callback of PTRefreshLayout to MyArticleActivity, so each refresh
 * gesture calls the activity's reload method; create exposes the private constructor only through
 * the interface type.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

final class ArticleRefreshListener implements PTRefreshLayout.OnRefreshListener {
  private final MyArticleActivity activity;

  private ArticleRefreshListener(MyArticleActivity activity) {
    this.activity = activity;
  }

  public static PTRefreshLayout.OnRefreshListener create(MyArticleActivity activity) {
    return new ArticleRefreshListener(activity);
  }

  @Override public void onRefresh() {
    activity.reload();
  }
}
