/*
 * Wires MineFragement's bound view fields to the views found under a given root, and clears them
 * again in unbind. The constructor assigns all thirteen fields from the source view by id and
 * expected type. unbind drops the target before nulling every field, so a binding can be cleared
 * only once.
 */
package com.garvinex.zuilive.module.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class MineFragement_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as no longer live.
   */
  private MineFragement target;

  public MineFragement_ViewBinding(MineFragement target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws when the id is missing or the view has another
    // type. The quoted field name appears in that error message.
    target.mMineUserNameTv = Utils.findRequiredViewAsType(source, R.id.mine_user_name_tv, "field 'mMineUserNameTv'", ZUIBoldTextView.class);
    target.mMineUserIntroductionTv = Utils.findRequiredViewAsType(source, R.id.mine_user_introduction_tv, "field 'mMineUserIntroductionTv'", ZUINormalTextView.class);
    target.mMineUserPortraitSdv = Utils.findRequiredViewAsType(source, R.id.mine_user_portrait_sdv, "field 'mMineUserPortraitSdv'", SimpleDraweeView.class);
    target.mMineMoreIv = Utils.findRequiredViewAsType(source, R.id.mine_more_iv, "field 'mMineMoreIv'", ImageView.class);
    target.mMineUserRl = Utils.findRequiredViewAsType(source, R.id.mine_user_rl, "field 'mMineUserRl'", RelativeLayout.class);
    target.mMinePublishIv = Utils.findRequiredViewAsType(source, R.id.mine_publish_iv, "field 'mMinePublishIv'", ImageView.class);
    target.mMinePublishRl = Utils.findRequiredViewAsType(source, R.id.mine_publish_rl, "field 'mMinePublishRl'", RelativeLayout.class);
    target.mMineSettingIv = Utils.findRequiredViewAsType(source, R.id.mine_setting_iv, "field 'mMineSettingIv'", ImageView.class);
    target.mMineSettingRl = Utils.findRequiredViewAsType(source, R.id.mine_setting_rl, "field 'mMineSettingRl'", RelativeLayout.class);
    target.mMineFeedbackIv = Utils.findRequiredViewAsType(source, R.id.mine_feedback_iv, "field 'mMineFeedbackIv'", ImageView.class);
    target.mMineFeedbackRl = Utils.findRequiredViewAsType(source, R.id.mine_feedback_rl, "field 'mMineFeedbackRl'", RelativeLayout.class);
    target.mMineShareTv = Utils.findRequiredViewAsType(source, R.id.mine_share_tv, "field 'mMineShareTv'", ZUINormalTextView.class);
    target.mMineShareRl = Utils.findRequiredViewAsType(source, R.id.mine_share_rl, "field 'mMineShareRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragement target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.mMineUserNameTv = null;
    target.mMineUserIntroductionTv = null;
    target.mMineUserPortraitSdv = null;
    target.mMineMoreIv = null;
    target.mMineUserRl = null;
    target.mMinePublishIv = null;
    target.mMinePublishRl = null;
    target.mMineSettingIv = null;
    target.mMineSettingRl = null;
    target.mMineFeedbackIv = null;
    target.mMineFeedbackRl = null;
    target.mMineShareTv = null;
    target.mMineShareRl = null;
  }
}
