/*
 * PlayerStartListener that answers the player's start tap by calling showLockDialog on the
 * LivePlayActivity it was built with through the static create factory.
 */
package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.common.views.player.callback.PlayerStartListener;

final class LivePlayDialogCallback implements PlayerStartListener {
  private final LivePlayActivity activity;

  private LivePlayDialogCallback(LivePlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStartClick() {
    activity.showLockDialog();

  }

  public static PlayerStartListener create(LivePlayActivity activity) {
    return new LivePlayDialogCallback(activity);
  }
}
