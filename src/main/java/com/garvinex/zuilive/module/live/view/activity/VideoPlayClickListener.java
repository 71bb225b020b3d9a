/*
 * Click listener for the load-error view: each click goes through the static
 * VideoPlayActivity.onReloadClick bridge to the activity's private reloadData, which requests
 * course info again.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.view.View;

final class VideoPlayClickListener implements View.OnClickListener {
  private final VideoPlayActivity activity;

  private VideoPlayClickListener(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    VideoPlayActivity.onReloadClick(activity, view);
  }

  public static View.OnClickListener create(VideoPlayActivity activity) {
    return new VideoPlayClickListener(activity);
  }
}
