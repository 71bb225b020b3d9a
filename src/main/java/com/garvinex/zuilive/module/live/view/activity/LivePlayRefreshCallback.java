/*
 * Adapts LivePlayActivity.refreshLive to the player's PlayerBackListener interface; create binds
 * the activity, and every onBack refreshes it.
 */
package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.common.views.player.callback.PlayerBackListener;

/**
 * Refresh listener (a PlayerBackListener) whose onBack calls refreshLive on the held
 * LivePlayActivity.
 */
final class LivePlayRefreshCallback implements PlayerBackListener {
  private final LivePlayActivity activity;

  private LivePlayRefreshCallback(LivePlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBack() {
    activity.refreshLive();

  }

  public static PlayerBackListener create(LivePlayActivity activity) {
    return new LivePlayRefreshCallback(activity);
  }
}
