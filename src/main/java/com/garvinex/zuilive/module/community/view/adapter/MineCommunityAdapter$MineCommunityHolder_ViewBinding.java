/*
 * Binds and releases the seven views of one own-group grid cell: cover image, title, the clickable
 * container, the new-article badge with its count text, and the live indicator frame with its
 * animated image. Each lookup checks id and class at construction, throwing IllegalStateException
 * if the layout lacks the view or gives it a different type, so layout mismatches surface when the
 * cell is first created. unbind nulls every field and throws on a second call, once target is
 * null.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

public class MineCommunityAdapter$MineCommunityHolder_ViewBinding implements Unbinder {
  private MineCommunityAdapter.MineCommunityHolder target;

  public MineCommunityAdapter$MineCommunityHolder_ViewBinding(MineCommunityAdapter.MineCommunityHolder target,
      View source) {
    this.target = target;

    target.mCommunityCoverSdv = Utils.findRequiredViewAsType(source, R.id.community_cover_sdv, "field 'mCommunityCoverSdv'", SimpleDraweeView.class);
    target.mCommunityTitleTv = Utils.findRequiredViewAsType(source, R.id.community_title_tv, "field 'mCommunityTitleTv'", TextView.class);
    // mCommunityRL is resolved from the id community_item_ll, and that view must be a
    // RelativeLayout in the cell layout.
    target.mCommunityRL = Utils.findRequiredViewAsType(source, R.id.community_item_ll, "field 'mCommunityRL'", RelativeLayout.class);
    target.mCommunityNewArticlesNumTv = Utils.findRequiredViewAsType(source, R.id.community_new_articles_num_tv, "field 'mCommunityNewArticlesNumTv'", TextView.class);
    target.mCommunityNewArticlesNumRl = Utils.findRequiredViewAsType(source, R.id.community_new_articles_num_rl, "field 'mCommunityNewArticlesNumRl'", RelativeLayout.class);
    target.mCommunityIsLivingFl = Utils.findRequiredViewAsType(source, R.id.community_is_living_fl, "field 'mCommunityIsLivingFl'", FrameLayout.class);
    target.mCommunityIsLivingSdv = Utils.findRequiredViewAsType(source, R.id.community_is_living_sdv, "field 'mCommunityIsLivingSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MineCommunityAdapter.MineCommunityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunityCoverSdv = null;
    target.mCommunityTitleTv = null;
    target.mCommunityRL = null;
    target.mCommunityNewArticlesNumTv = null;
    target.mCommunityNewArticlesNumRl = null;
    target.mCommunityIsLivingFl = null;
    target.mCommunityIsLivingSdv = null;
  }
}
