/*
 * Looks up the views of the sign detail header row by id and stores them in a SignDetailHolder,
 * then releases them on unbind. ButterKnife.bind in the holder's constructor reaches this class
 * through the holder's binary name with the _ViewBinding suffix. All twenty-three lookups run in
 * the constructor, so the inflated layout must provide every id. The adapter reads these fields
 * when it binds the header.
 */
package com.garvinex.zuilive.module.sign.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

/**
 * Serves as the Unbinder for a single header holder.
 */
public class SignDisplayAdapter$SignDetailHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private SignDisplayAdapter.SignDetailHolder target;

  public SignDisplayAdapter$SignDetailHolder_ViewBinding(SignDisplayAdapter.SignDetailHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view cannot be cast to the listed
    // class, and its message uses the quoted field description. A single missing view aborts the
    // whole binding.
    target.mSignDisplayBannerSdv = Utils.findRequiredViewAsType(source, R.id.sign_display_banner_sdv, "field 'mSignDisplayBannerSdv'", SimpleDraweeView.class);
    target.mSignTitleTv = Utils.findRequiredViewAsType(source, R.id.sign_title_tv, "field 'mSignTitleTv'", ZUIBoldTextView.class);
    target.mSignNumbersTv = Utils.findRequiredViewAsType(source, R.id.sign_numbers_tv, "field 'mSignNumbersTv'", TextView.class);
    target.mSignRankTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_tv, "field 'mSignRankTv'", ZUIBoldTextView.class);
    // Each of the three rank slots comes as an avatar view plus its enclosing frame. The adapter
    // loads images into the avatar views and toggles visibility on the frames.
    target.mSignRankFirstSdv = Utils.findRequiredViewAsType(source, R.id.sign_rank_first_sdv, "field 'mSignRankFirstSdv'", SimpleDraweeView.class);
    target.mSignRankFirstFl = Utils.findRequiredViewAsType(source, R.id.sign_rank_first_fl, "field 'mSignRankFirstFl'", FrameLayout.class);
    target.mSignRankSecondSdv = Utils.findRequiredViewAsType(source, R.id.sign_rank_second_sdv, "field 'mSignRankSecondSdv'", SimpleDraweeView.class);
    target.mSignRankSecondFl = Utils.findRequiredViewAsType(source, R.id.sign_rank_second_fl, "field 'mSignRankSecondFl'", FrameLayout.class);
    target.mSignRankThirdSdv = Utils.findRequiredViewAsType(source, R.id.sign_rank_third_sdv, "field 'mSignRankThirdSdv'", SimpleDraweeView.class);
    target.mSignRankThirdFl = Utils.findRequiredViewAsType(source, R.id.sign_rank_third_fl, "field 'mSignRankThirdFl'", FrameLayout.class);
    target.mSignMoreIv = Utils.findRequiredViewAsType(source, R.id.sign_more_iv, "field 'mSignMoreIv'", ImageView.class);
    // This view is both a click target and a view whose bottom margin the adapter changes. Its
    // layout params must therefore carry margins.
    target.mSignRankChangeRl = Utils.findRequiredViewAsType(source, R.id.sign_rank_change_rl, "field 'mSignRankChangeRl'", RelativeLayout.class);
    target.mSignDetailUserPortaitSdv = Utils.findRequiredViewAsType(source, R.id.sign_detail_user_portait_sdv, "field 'mSignDetailUserPortaitSdv'", SimpleDraweeView.class);
    target.mSignDetailDaysTv = Utils.findRequiredViewAsType(source, R.id.sign_detail_days_tv, "field 'mSignDetailDaysTv'", ZUINormalTextView.class);
    target.mSignMedalIv = Utils.findRequiredViewAsType(source, R.id.sign_medal_iv, "field 'mSignMedalIv'", ImageView.class);
    target.mSignDetailStatusTv = Utils.findRequiredViewAsType(source, R.id.sign_detail_status_tv, "field 'mSignDetailStatusTv'", ZUINormalTextView.class);
    target.mSignMedalLl = Utils.findRequiredViewAsType(source, R.id.sign_medal_ll, "field 'mSignMedalLl'", LinearLayout.class);
    target.mSignTotalRankTv = Utils.findRequiredViewAsType(source, R.id.sign_total_rank_tv, "field 'mSignTotalRankTv'", ZUINormalTextView.class);
    target.mSignTodayTv = Utils.findRequiredViewAsType(source, R.id.sign_today_tv, "field 'mSignTodayTv'", ZUINormalTextView.class);
    // The detail block and the display container are the two views the adapter hides or resizes
    // depending on login and membership.
    target.mSignDetailRl = Utils.findRequiredViewAsType(source, R.id.sign_detail_rl, "field 'mSignDetailRl'", RelativeLayout.class);
    target.mSignDisplayRl = Utils.findRequiredViewAsType(source, R.id.sign_display_rl, "field 'mSignDisplayRl'", RelativeLayout.class);
    target.mSignNoRankTv = Utils.findRequiredViewAsType(source, R.id.sign_no_rank_tv, "field 'mSignNoRankTv'", TextView.class);
    target.mSignNoticeTv = Utils.findRequiredViewAsType(source, R.id.sign_notice_tv, "field 'mSignNoticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SignDisplayAdapter.SignDetailHolder target = this.target;
    // Throws on a repeated unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference held by the holder; after this, binding code must not run
    // against it.
    target.mSignDisplayBannerSdv = null;
    target.mSignTitleTv = null;
    target.mSignNumbersTv = null;
    target.mSignRankTv = null;
    target.mSignRankFirstSdv = null;
    target.mSignRankFirstFl = null;
    target.mSignRankSecondSdv = null;
    target.mSignRankSecondFl = null;
    target.mSignRankThirdSdv = null;
    target.mSignRankThirdFl = null;
    target.mSignMoreIv = null;
    target.mSignRankChangeRl = null;
    target.mSignDetailUserPortaitSdv = null;
    target.mSignDetailDaysTv = null;
    target.mSignMedalIv = null;
    target.mSignDetailStatusTv = null;
    target.mSignMedalLl = null;
    target.mSignTotalRankTv = null;
    target.mSignTodayTv = null;
    target.mSignDetailRl = null;
    target.mSignDisplayRl = null;
    target.mSignNoRankTv = null;
    target.mSignNoticeTv = null;
  }
}
