package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.common.views.player.callback.PlayerBackListener;

/**
 * Back listener whose onBack calls refreshLive on the held LivePlayActivity rather than finishing
 * it.
 */
final class LivePlayFinishCallback implements PlayerBackListener {
  private final LivePlayActivity activity;

  private LivePlayFinishCallback(LivePlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBack() {
    activity.refreshLive();

  }

  public static PlayerBackListener create(LivePlayActivity activity) {
    return new LivePlayFinishCallback(activity);
  }
}
