/*
 * Click handler for one live-list row: it keeps the adapter and the row position captured at
 * creation, and hands both, with the clicked view, to the adapter's onLiveItemClick.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.view.View;

final class LiveListItemClickListener implements View.OnClickListener {

    private final LiveListAdapter adapter;
    private final int position;

    private LiveListItemClickListener(LiveListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(LiveListAdapter adapter, int position) {
        return new LiveListItemClickListener(adapter, position);
    }
    @Override public void onClick(View view) {
        adapter.onLiveItemClick(position, view);
    }
}
