/*
 * Binds the end-of-list holder's image and text views from its inflated layout and clears them on
 * unbind. It uses the same required-view lookup and single-use target rule as the course-row
 * binding.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class LiveListAdapter$LiveEndHolder_ViewBinding implements Unbinder {
    private LiveListAdapter.LiveEndHolder target;

    public LiveListAdapter$LiveEndHolder_ViewBinding(LiveListAdapter.LiveEndHolder target, View source) {
        this.target = target;

        target.mLiveDetailLiveEndIv = Utils.findRequiredViewAsType(source, R.id.live_detail_live_end_iv, "field 'mLiveDetailLiveEndIv'", ImageView.class);
        target.mLiveDetailEndTv = Utils.findRequiredViewAsType(source, R.id.live_detail_end_tv, "field 'mLiveDetailEndTv'", ZUINormalTextView.class);
    }

    @Override
    public void unbind() {
        LiveListAdapter.LiveEndHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw "Bindings already cleared." rather
        // than null the fields again.
        this.target = null;

        target.mLiveDetailLiveEndIv = null;
        target.mLiveDetailEndTv = null;
    }
}
