/*
 * Fills the six view fields of a boutique-card holder from its inflated layout, and later clears
 * them. The constructor looks up each view by id under the source view and checks its type.
 * ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent or the
 * view has a different class, so a layout missing one of these views fails when the holder is
 * created, not when it is bound.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class MajorCommunityAdapter$BoutiqueCommunityHolder_ViewBinding implements Unbinder {
  private MajorCommunityAdapter.BoutiqueCommunityHolder target;

  public MajorCommunityAdapter$BoutiqueCommunityHolder_ViewBinding(MajorCommunityAdapter.BoutiqueCommunityHolder target, View source) {
    this.target = target;

    target.mBoutiqueCommunityCoverSdv = Utils.findRequiredViewAsType(source, R.id.boutique_community_cover_sdv, "field 'mBoutiqueCommunityCoverSdv'", SimpleDraweeView.class);
    target.mCommunityBoutiqueTitleTv = Utils.findRequiredViewAsType(source, R.id.community_boutique_title_tv, "field 'mCommunityBoutiqueTitleTv'", ZUINormalTextView.class);
    target.mCommunityBoutiqueSubtitleTv = Utils.findRequiredViewAsType(source, R.id.community_boutique_subtitle_tv, "field 'mCommunityBoutiqueSubtitleTv'", ZUINormalTextView.class);
    target.mCommunityBoutiqueOwnerTv = Utils.findRequiredViewAsType(source, R.id.community_boutique_owner_tv, "field 'mCommunityBoutiqueOwnerTv'", ZUINormalTextView.class);
    target.mBoutiqueCommunityLl = Utils.findRequiredViewAsType(source, R.id.boutique_community_ll, "field 'mBoutiqueCommunityLl'", LinearLayout.class);
    target.mCommunityBoutiqueFreeTv = Utils.findRequiredViewAsType(source, R.id.community_boutique_free_tv, "field 'mCommunityBoutiqueFreeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so a second unbind sees null and throws
    // instead of nulling an already released holder again.
    MajorCommunityAdapter.BoutiqueCommunityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder stop holding on to its layout once the binding
    // is released.
    target.mBoutiqueCommunityCoverSdv = null;
    target.mCommunityBoutiqueTitleTv = null;
    target.mCommunityBoutiqueSubtitleTv = null;
    target.mCommunityBoutiqueOwnerTv = null;
    target.mBoutiqueCommunityLl = null;
    target.mCommunityBoutiqueFreeTv = null;
  }
}
