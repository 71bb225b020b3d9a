/*
 * ButterKnife binding that fills VideoPlayActivity's four annotated view fields from a source view
 * and clears them again. The constructor must run before the activity touches those views, and
 * unbind may run only once.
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

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    /**
     * findRequiredViewAsType throws if an id is missing or its view has the wrong type, naming the
     * quoted field in the error.
     */
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", VideoPlayer.class);
        target.mVideoPlayerTab = Utils.findRequiredViewAsType(source, R.id.video_player_tab, "field 'mVideoPlayerTab'", SlidingTabLayout.class);
        target.mVideoPlayerVp = Utils.findRequiredViewAsType(source, R.id.video_player_vp, "field 'mVideoPlayerVp'", ViewPager.class);
        target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoPlayer = null;
        target.mVideoPlayerTab = null;
        target.mVideoPlayerVp = null;
        target.mEmptyViewStub = null;
    }
}
