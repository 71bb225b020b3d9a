/*
 * Turns each pull-to-refresh callback from a PTRefreshLayout into a reloadComments call on the
 * held CommentListActivity; the private constructor leaves the static create factory as the only
 * way to build one.
 */
package com.garvinex.zuilive.module.comment.view.activity;

import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

final class CommentListRefreshListener implements PTRefreshLayout.OnRefreshListener {
  private final CommentListActivity activity;

  private CommentListRefreshListener(CommentListActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.reloadComments();
  }

  public static PTRefreshLayout.OnRefreshListener create(CommentListActivity activity) {
    return new CommentListRefreshListener(activity);
  }
}
