/*
 * Fills IntroduceFragment's five TextView fields from the inflated root by id, and clears them
 * again on unbind. The fragment's fields must stay non-private so they can be assigned from here.
 */
package com.garvinex.zuilive.module.live.introduce.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.mTitleIntroduceTv = Utils.findRequiredViewAsType(source, R.id.title_introduce_tv, "field 'mTitleIntroduceTv'", TextView.class);
    target.mTeacherIntroduceTv = Utils.findRequiredViewAsType(source, R.id.teacher_introduce_tv, "field 'mTeacherIntroduceTv'", TextView.class);
    target.mTimeIntroduceTv = Utils.findRequiredViewAsType(source, R.id.time_introduce_tv, "field 'mTimeIntroduceTv'", TextView.class);
    target.mContentIntroduceTv = Utils.findRequiredViewAsType(source, R.id.content_introduce_tv, "field 'mContentIntroduceTv'", TextView.class);
    target.mLivingStatusIntroduceTv = Utils.findRequiredViewAsType(source, R.id.living_status_introduce_tv, "field 'mLivingStatusIntroduceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceFragment target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleIntroduceTv = null;
    target.mTeacherIntroduceTv = null;
    target.mTimeIntroduceTv = null;
    target.mContentIntroduceTv = null;
    target.mLivingStatusIntroduceTv = null;
  }
}
