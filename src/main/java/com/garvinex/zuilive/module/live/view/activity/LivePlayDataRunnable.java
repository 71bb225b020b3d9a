/*
 * Runnable holding a LivePlayActivity and a Course; run passes that course to the activity's
 * setupTabs. The private constructor leaves the static create factory as the only entry.
 */
package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.module.community.model.Course;

final class LivePlayDataRunnable implements Runnable {
  private final LivePlayActivity activity;

  private final Course model;

  private LivePlayDataRunnable(LivePlayActivity activity, Course model) {
    this.activity = activity;
    this.model = model;
  }

  @Override public void run() {
    activity.setupTabs(model);

  }

  public static Runnable create(LivePlayActivity activity, Course model) {
    return new LivePlayDataRunnable(activity, model);
  }
}
