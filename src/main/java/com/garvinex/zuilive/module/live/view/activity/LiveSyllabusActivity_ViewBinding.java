/*
 * Fills the activity's three bound view fields by looking up required views of the expected types
 * under the source view, and nulls them again in unbind. unbind drops its target reference first,
 * so a second call throws IllegalStateException.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class LiveSyllabusActivity_ViewBinding implements Unbinder {
  private LiveSyllabusActivity target;

  public LiveSyllabusActivity_ViewBinding(LiveSyllabusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type. The
    // quoted field name appears in that error.
    target.mCommentBackIv = Utils.findRequiredViewAsType(source, R.id.comment_back_iv, "field 'mCommentBackIv'", ImageView.class);
    target.mCommentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mCommentBar'", RelativeLayout.class);
    target.mAllCourseLl = Utils.findRequiredViewAsType(source, R.id.all_course_ll, "field 'mAllCourseLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveSyllabusActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentBackIv = null;
    target.mCommentBar = null;
    target.mAllCourseLl = null;
  }
}
