/*
 * Binds the twelve view fields of LiveListAdapter.CommunityVideoHolder by finding required views
 * of the declared types under the holder's item view, and clears them in unbind. The holder's
 * constructor calls ButterKnife.bind with the inflated community_detail_item row, so every id
 * listed here must exist in that layout with a matching view type. unbind clears its own target
 * reference before nulling the fields, so it can run only once per binding.
 */
package com.garvinex.zuilive.module.live.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class LiveListAdapter$CommunityVideoHolder_ViewBinding implements Unbinder {
  private LiveListAdapter.CommunityVideoHolder target;

  /**
   * Runs inside the holder's constructor, before onBindViewHolder can touch any of these fields.
   */
  public LiveListAdapter$CommunityVideoHolder_ViewBinding(
      LiveListAdapter.CommunityVideoHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view is of another type. The quoted field
    // name identifies the failing field in that message.
    target.mFreeWatchCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.free_watch_community_detail_tv, "field 'mFreeWatchCommunityDetailTv'", ZUINormalTextView.class);
    target.mMonthCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.month_community_detail_tv, "field 'mMonthCommunityDetailTv'", ZUIBoldTextView.class);
    target.mDayCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.day_community_detail_tv, "field 'mDayCommunityDetailTv'", ZUIBoldTextView.class);
    target.mLiveTimeLl = Utils.findRequiredViewAsType(source, R.id.live_time_ll, "field 'mLiveTimeLl'", LinearLayout.class);
    target.mLiveDetailNotLiveLineLl = Utils.findRequiredViewAsType(source, R.id.live_detail_not_live_line_ll, "field 'mLiveDetailNotLiveLineLl'", LinearLayout.class);
    target.mLiveDetailLiveLineLl = Utils.findRequiredViewAsType(source, R.id.live_detail_live_line_ll, "field 'mLiveDetailLiveLineLl'", LinearLayout.class);
    // The cover is a SimpleDraweeView, which onBindViewHolder feeds with the cover URL through
    // setImageURI.
    target.mVideoCoverCommunityDetailSdv = Utils.findRequiredViewAsType(source, R.id.video_cover_community_detail_sdv, "field 'mVideoCoverCommunityDetailSdv'", SimpleDraweeView.class);
    target.mVideoTitleCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.video_title_community_detail_tv, "field 'mVideoTitleCommunityDetailTv'", TextView.class);
    target.mVideoSubtitleCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.video_subtitle_community_detail_tv, "field 'mVideoSubtitleCommunityDetailTv'", ZUINormalTextView.class);
    target.mLiveDetailLl = Utils.findRequiredViewAsType(source, R.id.live_detail_ll, "field 'mLiveDetailLl'", LinearLayout.class);
    target.mVideoHourCommunityDetailTv = Utils.findRequiredViewAsType(source, R.id.video_hour_community_detail_tv, "field 'mVideoHourCommunityDetailTv'", ZUIBoldTextView.class);
    target.mVideoCommunityLl = Utils.findRequiredViewAsType(source, R.id.video_community_ll, "field 'mVideoCommunityLl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiveListAdapter.CommunityVideoHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field that the constructor assigned, leaving the holder without view references.
    target.mFreeWatchCommunityDetailTv = null;
    target.mMonthCommunityDetailTv = null;
    target.mDayCommunityDetailTv = null;
    target.mLiveTimeLl = null;
    target.mLiveDetailNotLiveLineLl = null;
    target.mLiveDetailLiveLineLl = null;
    target.mVideoCoverCommunityDetailSdv = null;
    target.mVideoTitleCommunityDetailTv = null;
    target.mVideoSubtitleCommunityDetailTv = null;
    target.mLiveDetailLl = null;
    target.mVideoHourCommunityDetailTv = null;
    target.mVideoCommunityLl = null;
  }
}
