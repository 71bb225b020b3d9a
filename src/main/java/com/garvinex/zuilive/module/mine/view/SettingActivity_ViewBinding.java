/*
 * Assigns SettingActivity's five bound view fields from a root view by id and expected type, and
 * clears them in unbind. A second unbind call throws.
 */
package com.garvinex.zuilive.module.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mSettingBackIv = Utils.findRequiredViewAsType(source, R.id.setting_back_iv, "field 'mSettingBackIv'", ImageView.class);
    target.mAboutSettingCacheNumTv = Utils.findRequiredViewAsType(source, R.id.about_setting_cache_num_tv, "field 'mAboutSettingCacheNumTv'", ZUINormalTextView.class);
    target.mAboutSettingMoreIv = Utils.findRequiredViewAsType(source, R.id.about_setting_more_iv, "field 'mAboutSettingMoreIv'", ImageView.class);
    target.mAboutSettingCacheNumRl = Utils.findRequiredViewAsType(source, R.id.about_setting_cache_num_rl, "field 'mAboutSettingCacheNumRl'", RelativeLayout.class);
    target.mAboutSettingQuitRl = Utils.findRequiredViewAsType(source, R.id.about_setting_quit_rl, "field 'mAboutSettingQuitRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated unbind reaches the exception instead of nulling the
    // fields again.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingBackIv = null;
    target.mAboutSettingCacheNumTv = null;
    target.mAboutSettingMoreIv = null;
    target.mAboutSettingCacheNumRl = null;
    target.mAboutSettingQuitRl = null;
  }
}
