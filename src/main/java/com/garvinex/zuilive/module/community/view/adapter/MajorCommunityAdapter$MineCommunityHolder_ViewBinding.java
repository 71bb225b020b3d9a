/*
 * Binds, and later releases, the three views of the header holder: the nested grid, its title and
 * the boutique section title. Each lookup throws IllegalStateException at construction if the id
 * is missing or the view has the wrong class. Unbind may run only once; a second call throws
 * because target is already null.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class MajorCommunityAdapter$MineCommunityHolder_ViewBinding implements Unbinder {
  private MajorCommunityAdapter.MineCommunityHolder target;

  public MajorCommunityAdapter$MineCommunityHolder_ViewBinding(MajorCommunityAdapter.MineCommunityHolder target,
      View source) {
    this.target = target;

    target.mMineCommunityRv = Utils.findRequiredViewAsType(source, R.id.mine_community_rv, "field 'mMineCommunityRv'", RecyclerView.class);
    target.mMineCommunityTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_community_title_tv, "field 'mMineCommunityTitleTv'", TextView.class);
    // Uses the same id as the boutique card's title, but it is resolved inside the header layout
    // and typed as a plain TextView.
    target.mCommunityBoutiqueTitleTv = Utils.findRequiredViewAsType(source, R.id.community_boutique_title_tv, "field 'mCommunityBoutiqueTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MajorCommunityAdapter.MineCommunityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMineCommunityRv = null;
    target.mMineCommunityTitleTv = null;
    target.mCommunityBoutiqueTitleTv = null;
  }
}
