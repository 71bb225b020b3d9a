/*
 * Click handler for one own-group cell: it keeps the adapter, the bound holder and the position
 * captured at bind time. It hands them, with the clicked view, to openMineDetail, which uses the
 * holder to hide that cell's new-article badge before opening the detail screen.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.view.View;

final class MineCommunityClickListener implements View.OnClickListener {

    private final MineCommunityAdapter adapter;
    private final int position;
    private final MineCommunityAdapter.MineCommunityHolder holder;

    private MineCommunityClickListener(MineCommunityAdapter adapter, MineCommunityAdapter.MineCommunityHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(MineCommunityAdapter adapter, MineCommunityAdapter.MineCommunityHolder holder, int position) {
        return new MineCommunityClickListener(adapter, holder, position);
    }
    @Override public void onClick(View view) {
        adapter.openMineDetail(holder, position, view);
    }
}
