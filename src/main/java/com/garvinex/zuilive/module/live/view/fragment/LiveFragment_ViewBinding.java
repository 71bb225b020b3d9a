/*
 * Binds LiveFragment's three view fields from the inflated layout and clears them again on unbind.
 */
package com.garvinex.zuilive.module.live.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has a different type. The quoted field
    // name goes into that error message.
    target.mCommunityDetailRv = Utils.findRequiredViewAsType(source, R.id.community_detail_rv, "field 'mCommunityDetailRv'", RecyclerView.class);
    target.mRefreshCommunityDetailPl = Utils.findRequiredViewAsType(source, R.id.refresh_community_detail_layout, "field 'mRefreshCommunityDetailPl'", PTRefreshLayout.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunityDetailRv = null;
    target.mRefreshCommunityDetailPl = null;
    target.mEmptyViewStub = null;
  }
}
