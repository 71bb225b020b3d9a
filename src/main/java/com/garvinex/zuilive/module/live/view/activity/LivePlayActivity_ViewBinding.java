/*
 * Assigns LivePlayActivity's player, tab strip, pager and error stub fields from the content view
 * by id, and sets them back to null on unbind.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.player.VideoPlayer;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;

public class LivePlayActivity_ViewBinding implements Unbinder {
  private LivePlayActivity target;

  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_player_vp, "field 'mLivePlayer'", VideoPlayer.class);
    target.mLivePlayerTab = Utils.findRequiredViewAsType(source, R.id.live_player_tab, "field 'mLivePlayerTab'", SlidingTabLayout.class);
    target.mLiveVp = Utils.findRequiredViewAsType(source, R.id.live_vp, "field 'mLiveVp'", ViewPager.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    LivePlayActivity target = this.target;
    // Unbinding twice is rejected because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivePlayer = null;
    target.mLivePlayerTab = null;
    target.mLiveVp = null;
    target.mEmptyViewStub = null;
  }
}
