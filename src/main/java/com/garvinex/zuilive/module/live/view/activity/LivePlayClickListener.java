/*
 * Click listener that forwards each click it receives, along with the clicked view, to
 * LivePlayActivity.onReloadClick; instances come only from the static create factory.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.view.View;

final class LivePlayClickListener implements View.OnClickListener {
  private final LivePlayActivity activity;

  private LivePlayClickListener(LivePlayActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onReloadClick(view);
  }

  public static View.OnClickListener create(LivePlayActivity activity) {
    return new LivePlayClickListener(activity);
  }
}
