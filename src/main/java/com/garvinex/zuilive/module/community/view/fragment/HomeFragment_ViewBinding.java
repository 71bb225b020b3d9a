/*
 * Finds the four views HomeFragment uses in a root view and assigns them to its fields, then
 * clears those fields on unbind. findRequiredViewAsType throws an exception that names the field
 * if an id is missing or has the wrong view type.
 */
package com.garvinex.zuilive.module.community.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mHomeRefreshPfl = Utils.findRequiredViewAsType(source, R.id.home_refresh_pfl, "field 'mHomeRefreshPfl'", PTRefreshLayout.class);
    target.mCommunityRv = Utils.findRequiredViewAsType(source, R.id.community_rv, "field 'mCommunityRv'", RecyclerView.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
    target.mLoadingViewStub = Utils.findRequiredViewAsType(source, R.id.loading_view_stub, "field 'mLoadingViewStub'", ViewStubCompat.class);
  }

  /**
   * Can run only once. target is cleared before the fields, so a second call throws "Bindings
   * already cleared."
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeRefreshPfl = null;
    target.mCommunityRv = null;
    target.mEmptyViewStub = null;
    target.mLoadingViewStub = null;
  }
}
