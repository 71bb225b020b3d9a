/*
 * Binds the five views of a CommunityActivityHolder from its item view: the cover grid, the title,
 * the count text, the medal image and the single cover. It nulls them again on unbind. Each lookup
 * casts to the field's declared type and throws if the id is absent, so the item layout must
 * contain all five ids with matching view classes. unbind clears the target first, so calling it
 * twice throws IllegalStateException.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class CommunityActivityAdapter$CommunityActivityHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private CommunityActivityAdapter.CommunityActivityHolder target;

  public CommunityActivityAdapter$CommunityActivityHolder_ViewBinding(
      CommunityActivityAdapter.CommunityActivityHolder target, View source) {
    this.target = target;

    // The error text names the field, so a missing view can be traced to its binding.
    target.mCommunityActivityCoverRv = Utils.findRequiredViewAsType(source, R.id.community_activity_cover_rv, "field 'mCommunityActivityCoverRv'", RecyclerView.class);
    target.mCommunityActivityTitleTv = Utils.findRequiredViewAsType(source, R.id.community_activity_title_tv, "field 'mCommunityActivityTitleTv'", ZUIBoldTextView.class);
    target.mCommunityActivityNumbersTv = Utils.findRequiredViewAsType(source, R.id.community_activity_numbers_tv, "field 'mCommunityActivityNumbersTv'", ZUINormalTextView.class);
    target.mCommunityActivitySignIv = Utils.findRequiredViewAsType(source, R.id.community_activity_sign_iv, "field 'mCommunityActivitySignIv'", ImageView.class);
    target.mCommunityActivityCoverSdv = Utils.findRequiredViewAsType(source, R.id.community_activity_cover_sdv, "field 'mCommunityActivityCoverSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CommunityActivityAdapter.CommunityActivityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunityActivityCoverRv = null;
    target.mCommunityActivityTitleTv = null;
    target.mCommunityActivityNumbersTv = null;
    target.mCommunityActivitySignIv = null;
    target.mCommunityActivityCoverSdv = null;
  }
}
