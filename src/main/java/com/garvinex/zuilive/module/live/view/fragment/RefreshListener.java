/*
 * Forwards the refresh layout's pull callback to LiveFragment.refreshData, keeping a strong
 * reference to the fragment.
 */
package com.garvinex.zuilive.module.live.view.fragment;

import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

final class RefreshListener implements PTRefreshLayout.OnRefreshListener {
  private final LiveFragment fragment;

  private RefreshListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static PTRefreshLayout.OnRefreshListener create(LiveFragment fragment) {
    return new RefreshListener(fragment);
  }

  /**
   * Every pull starts a refresh.
   */
  @Override public void onRefresh() {
    fragment.refreshData();
  }
}
