/*
 * Binds and releases the cover image view of a CommunityActivityCoverAdapter.CoverImageHolder: the
 * constructor finds community_activity_cover_sdv in source and stores it in the holder's field,
 * and unbind clears that field.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

public class CommunityActivityCoverAdapter$CoverImageHolder_ViewBinding implements Unbinder {
  private CommunityActivityCoverAdapter.CoverImageHolder target;

  public CommunityActivityCoverAdapter$CoverImageHolder_ViewBinding(CommunityActivityCoverAdapter.CoverImageHolder target,
      View source) {
    this.target = target;

    target.mCommunityActivityCoverSdv = Utils.findRequiredViewAsType(source, R.id.community_activity_cover_sdv, "field 'mCommunityActivityCoverSdv'", SimpleDraweeView.class);
  }

  /**
   * Works once per binding: it nulls target first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CommunityActivityCoverAdapter.CoverImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunityActivityCoverSdv = null;
  }
}
