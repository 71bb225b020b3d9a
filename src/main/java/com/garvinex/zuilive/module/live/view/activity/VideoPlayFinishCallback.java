/*
 * PlayerBackListener handed to the player overlay in VideoPlayActivity.setupPlayer; when the
 * player reports a back action, onBack finishes the activity through closeActivity.
 */
package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.common.views.player.callback.PlayerBackListener;

final class VideoPlayFinishCallback implements PlayerBackListener {
  private final VideoPlayActivity activity;

  private VideoPlayFinishCallback(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBack() {
    activity.closeActivity();

  }

  public static PlayerBackListener create(VideoPlayActivity activity) {
    return new VideoPlayFinishCallback(activity);
  }
}
