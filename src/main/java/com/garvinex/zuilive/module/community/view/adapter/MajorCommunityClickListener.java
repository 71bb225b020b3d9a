/*
 * Click handler for a boutique card: it keeps the adapter and a boutiqueItems index fixed when the
 * card is bound, and passes them, with the clicked view, to openBoutiqueDetail.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.view.View;

final class MajorCommunityClickListener implements View.OnClickListener {

    private final MajorCommunityAdapter adapter;
    private final int position;

    private MajorCommunityClickListener(MajorCommunityAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MajorCommunityAdapter adapter, int position) {
        return new MajorCommunityClickListener(adapter, position);
    }
    @Override public void onClick(View view) {
        adapter.openBoutiqueDetail(position,view);
    }
}
