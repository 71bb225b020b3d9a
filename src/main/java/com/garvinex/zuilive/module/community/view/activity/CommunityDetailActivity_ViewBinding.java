package com.garvinex.zuilive.module.community.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

/**
 * Binds the activity's views by id and releases them on unbind.
 */
public class CommunityDetailActivity_ViewBinding implements Unbinder {
  private CommunityDetailActivity target;

  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type. The quoted field name appears
    // in that error message.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.community_detail_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mCommunityDetailVp = Utils.findRequiredViewAsType(source, R.id.community_detail_vp, "field 'mCommunityDetailVp'", ViewPager.class);
    target.mExchangeCommunityDetailRl = Utils.findRequiredViewAsType(source, R.id.exchange_community_detail_rl, "field 'mExchangeCommunityDetailRl'", RelativeLayout.class);
    target.mExchangeCommunityRl = Utils.findRequiredViewAsType(source, R.id.exchange_community_rl, "field 'mExchangeCommunityRl'", RelativeLayout.class);
    target.mExchangeCommunityPriceRl = Utils.findRequiredViewAsType(source, R.id.exchange_community_price_rl, "field 'mExchangeCommunityPriceRl'", ZUIBoldTextView.class);
    target.mExchangeCommunityTv = Utils.findRequiredViewAsType(source, R.id.exchange_community_tv, "field 'mExchangeCommunityTv'", ZUINormalTextView.class);
    target.mHowJoinCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.how_join_community_detail_tv, "field 'mHowJoinCommunityDetailTv'", ZUIBoldTextView.class);
    target.mCommunityDetailBackIv = Utils.findRequiredViewAsType(source, R.id.community_detail_back_iv, "field 'mCommunityDetailBackIv'", ImageView.class);
    target.mFreeJoinTv = Utils.findRequiredViewAsType(source, R.id.free_join_tv, "field 'mFreeJoinTv'", TextView.class);
    target.mCommunityMessageCountTv = Utils.findRequiredViewAsType(source, R.id.community_message_count_tv, "field 'mCommunityMessageCountTv'", TextView.class);
    target.mCommunityMessageCenterFl = Utils.findRequiredViewAsType(source, R.id.community_message_center_fl, "field 'mCommunityMessageCenterFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind throws instead of running the cleanup again.
    CommunityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, any bus callback that runs later sees null views.
    // setMessagecount guards against this.
    target.mSlidingTabLayout = null;
    target.mCommunityDetailVp = null;
    target.mExchangeCommunityDetailRl = null;
    target.mExchangeCommunityRl = null;
    target.mExchangeCommunityPriceRl = null;
    target.mExchangeCommunityTv = null;
    target.mHowJoinCommunityDetailTv = null;
    target.mCommunityDetailBackIv = null;
    target.mFreeJoinTv = null;
    target.mCommunityMessageCountTv = null;
    target.mCommunityMessageCenterFl = null;
  }
}
