/*
 * PlayerStartListener set on the locked-course overlay by VideoPlayActivity.setupPlayer; a tap on
 * the player's start control opens the activity's lock dialog through showLockDialog.
 */
package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.common.views.player.callback.PlayerStartListener;

final class VideoPlayDialogCallback implements PlayerStartListener {
  private final VideoPlayActivity activity;

  private VideoPlayDialogCallback(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartClick() {
    activity.showLockDialog();

  }

  public static PlayerStartListener create(VideoPlayActivity activity) {
    return new VideoPlayDialogCallback(activity);
  }
}
