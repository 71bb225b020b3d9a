/*
 * Fills the fragment's list, refresh layout and empty-view stub fields from its inflated layout,
 * and clears them on unbind. The constructor throws through findRequiredViewAsType if any of the
 * three ids is missing or has a view of another class. unbind can run only once.
 */
package com.garvinex.zuilive.module.sign.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

public class SignRankDetailFragment_ViewBinding implements Unbinder {
  private SignRankDetailFragment target;

  public SignRankDetailFragment_ViewBinding(SignRankDetailFragment target, View source) {
    this.target = target;

    target.mSignRankRv = Utils.findRequiredViewAsType(source, R.id.sign_rank__rv, "field 'mSignRankRv'", RecyclerView.class);
    target.mSignRankRefreshPfl = Utils.findRequiredViewAsType(source, R.id.sign_rank_refresh_pfl, "field 'mSignRankRefreshPfl'", PTRefreshLayout.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    SignRankDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any repeated unbind fails at the null check.
    this.target = null;

    target.mSignRankRv = null;
    target.mSignRankRefreshPfl = null;
    target.mEmptyViewStub = null;
  }
}
