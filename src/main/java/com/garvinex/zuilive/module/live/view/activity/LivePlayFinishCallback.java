/*
 * PlayerCloseListener whose onClose calls closePage on the LivePlayActivity it was given; the
 * private constructor means instances come only from the static create factory.
 */
package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.common.views.player.callback.PlayerCloseListener;

final class LivePlayFinishCallback implements PlayerCloseListener {
  private final LivePlayActivity activity;

  private LivePlayFinishCallback(LivePlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.closePage();

  }

  public static PlayerCloseListener create(LivePlayActivity activity) {
    return new LivePlayFinishCallback(activity);
  }
}
