package com.garvinex.zuilive.module.live.view.activity;

import com.garvinex.zuilive.module.community.model.Course;

/**
 * Posted by scheduleTabSetup. It runs setupTabs with the course given to showCourse, after
 * setupPlayer has run.
 */
final class VideoPlayDataRunnable implements Runnable {
  private final VideoPlayActivity activity;

  private final Course model;

  private VideoPlayDataRunnable(VideoPlayActivity activity, Course model) {
    this.activity = activity;
    this.model = model;
  }

  @Override public void run() {
    activity.setupTabs(model);

  }

  public static Runnable create(VideoPlayActivity activity, Course model) {
    return new VideoPlayDataRunnable(activity, model);
  }
}
