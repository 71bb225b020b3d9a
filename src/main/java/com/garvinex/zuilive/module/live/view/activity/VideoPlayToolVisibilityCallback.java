/*
 * PlayerToolVisibilityListener registered in VideoPlayActivity.setupPlayer. Each visibility change
 * of the player's tools goes through the static onToolVisibilityChanged bridge to the private
 * applyFullscreen, which disables the fullscreen helper while tools show.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.view.View;

import com.garvinex.zuilive.common.views.player.callback.PlayerToolVisibilityListener;

final class VideoPlayToolVisibilityCallback implements PlayerToolVisibilityListener {
  private final VideoPlayActivity activity;

  private VideoPlayToolVisibilityCallback(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToolVisibilityChanged(View view, boolean visible) {
    VideoPlayActivity.onToolVisibilityChanged(activity, view, visible);

  }

  public static PlayerToolVisibilityListener create(VideoPlayActivity activity) {
    return new VideoPlayToolVisibilityCallback(activity);
  }
}
