/*
 * Forwards each pull-to-refresh gesture to the fragment's refreshData, which refreshes its
 * SignRankPresenter. The constructor is private, so the static create method is the only way to
 * build one.
 */
package com.garvinex.zuilive.module.sign.view.fragment;

import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

final class SignRankRefreshListener implements PTRefreshLayout.OnRefreshListener {
  private final SignRankDetailFragment fragment;

  private SignRankRefreshListener(SignRankDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.refreshData();
  }

  public static PTRefreshLayout.OnRefreshListener create(SignRankDetailFragment fragment) {
    return new SignRankRefreshListener(fragment);
  }
}
