/*
 * Shows a list of cover image URIs in a RecyclerView, one SimpleDraweeView row per string,
 * inflating cover_image_item for each holder and setting each row's image from the string at its
 * position.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

import java.util.List;

public class CommunityActivityCoverAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mCovers;

    /**
     * Pads the list it is given in place: 2 covers gain two empty strings and 3 gain one, so both
     * cases end with 4 rows. Any other size is left as is. The caller's list object is the one
     * changed, and getItemCount counts the padding.
     */
    public CommunityActivityCoverAdapter(Context mContext, List<String> mCovers) {
        this.mContext = mContext;
        this.mCovers = mCovers;
        switch (this.mCovers.size()) {
            case 2:
                this.mCovers.add("");
                this.mCovers.add("");
                break;
            case 3:
                this.mCovers.add("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCovers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverImageHolder coverImageHolder = (CoverImageHolder) holder;
        coverImageHolder.mCommunityActivityCoverSdv.setImageURI(mCovers.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.cover_image_item, parent, false);
        return new CoverImageHolder(view);
    }

    /**
     * ButterKnife fills mCommunityActivityCoverSdv from the inflated row when the holder is built.
     */
    public static class CoverImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.community_activity_cover_sdv)
        SimpleDraweeView mCommunityActivityCoverSdv;

        public CoverImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
