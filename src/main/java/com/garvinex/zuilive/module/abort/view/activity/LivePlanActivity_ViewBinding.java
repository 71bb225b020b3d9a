/*
 * Binds the back button and plan text fields of LivePlanActivity by id, and clears both on unbind.
 * A missing view or one of the wrong type makes the constructor fail with the quoted field name. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class LivePlanActivity_ViewBinding implements Unbinder {
  private LivePlanActivity target;

  public LivePlanActivity_ViewBinding(LivePlanActivity target, View source) {
    this.target = target;

    target.mLivePlanBackIv = Utils.findRequiredViewAsType(source, R.id.live_plan_back_iv, "field 'mLivePlanBackIv'", ImageView.class);
    target.mLivePlanContentTv = Utils.findRequiredViewAsType(source, R.id.live_plan_content_tv, "field 'mLivePlanContentTv'", ZUINormalTextView.class);
  }

  @Override
  public void unbind() {
    LivePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivePlanBackIv = null;
    target.mLivePlanContentTv = null;
  }
}
