/*
 * Binds the four view fields of IntroductionActivity by id from a root view and clears them again
 * on unbind. The constructor fails through Utils.findRequiredViewAsType when a view is missing or
 * has another type, and the quoted field name appears in the message.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  public IntroductionActivity_ViewBinding(IntroductionActivity target, View source) {
    this.target = target;

    target.mIntroductionBackIv = Utils.findRequiredViewAsType(source, R.id.introduction_back_iv, "field 'mIntroductionBackIv'", ImageView.class);
    target.mIntroductionBannerIv = Utils.findRequiredViewAsType(source, R.id.introduction_banner_iv, "field 'mIntroductionBannerIv'", SimpleDraweeView.class);
    target.mIntroductionTitleTv = Utils.findRequiredViewAsType(source, R.id.introduction_title_tv, "field 'mIntroductionTitleTv'", ZUIBoldTextView.class);
    target.mIntroductionContentTv = Utils.findRequiredViewAsType(source, R.id.introduction_content_tv, "field 'mIntroductionContentTv'", ZUINormalTextView.class);
  }

  @Override
  public void unbind() {
    IntroductionActivity target = this.target;
    // Because the first unbind sets target to null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means it no longer holds the views after unbinding.
    target.mIntroductionBackIv = null;
    target.mIntroductionBannerIv = null;
    target.mIntroductionTitleTv = null;
    target.mIntroductionContentTv = null;
  }
}
