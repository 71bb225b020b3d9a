/*
 * Drives the community page list. Position 0 is a single header that holds the user's own groups
 * in a nested three-column grid, plus a boutique section title; each later position is one
 * boutique group card. getItemViewType maps positions to types 0 and 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, shifting boutique indexes by one to
 * skip the header. Clicking a card goes through MajorCommunityClickListener back into
 * openBoutiqueDetail, which starts CommunityDetailActivity with the chosen Group.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.decoration.SpaceDecoration;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.view.activity.CommunityDetailActivity;

import java.util.List;

public class MajorCommunityAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * The caller's list objects are stored as given, so later changes to them appear on the next
     * bind.
     */
    private List<Group> mineItems;
    private List<Group> boutiqueItems;

    /**
     * True until the header has been bound once; it controls whether the header grid gets its
     * spacing decoration.
     */
    private boolean decorationPending = true;

    public MajorCommunityAdapter(List<Group> boutiqueItems, List<Group> mineItems, Context context){
        this.boutiqueItems = boutiqueItems;
        this.mineItems = mineItems;
        this.context = context;
    }

    static public class MineCommunityHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.mine_community_rv)
        RecyclerView mMineCommunityRv;
        @BindView(R.id.mine_community_title_tv)
        TextView mMineCommunityTitleTv;
        @BindView(R.id.community_boutique_title_tv)
        TextView mCommunityBoutiqueTitleTv;

        public MineCommunityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static public class BoutiqueCommunityHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.boutique_community_cover_sdv)
        SimpleDraweeView mBoutiqueCommunityCoverSdv;
        @BindView(R.id.community_boutique_title_tv)
        ZUINormalTextView mCommunityBoutiqueTitleTv;
        @BindView(R.id.community_boutique_subtitle_tv)
        ZUINormalTextView mCommunityBoutiqueSubtitleTv;
        @BindView(R.id.community_boutique_owner_tv)
        ZUINormalTextView mCommunityBoutiqueOwnerTv;
        @BindView(R.id.boutique_community_ll)
        LinearLayout mBoutiqueCommunityLl;
        @BindView(R.id.community_boutique_free_tv)
        TextView mCommunityBoutiqueFreeTv;

        public BoutiqueCommunityHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, which exists even when boutiqueItems is empty. With 4
        // boutique groups the list has 5 positions, 0 through 4.
        return boutiqueItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MineCommunityHolder) {

            MineCommunityHolder mineHolder = (MineCommunityHolder) holder;
            // The own-groups title and grid appear only when the user is logged in and has at
            // least one group; otherwise both are set to GONE, so they take no space.
            if(SettingsStore.isLoggedIn() && mineItems.size() !=0) {
                mineHolder.mMineCommunityTitleTv.setVisibility(View.VISIBLE);
                mineHolder.mMineCommunityRv.setVisibility(View.VISIBLE);
            }else{
                mineHolder.mMineCommunityTitleTv.setVisibility(View.GONE);
                mineHolder.mMineCommunityRv.setVisibility(View.GONE);
            }


            if(boutiqueItems.size() == 0){
                mineHolder.mCommunityBoutiqueTitleTv.setVisibility(View.GONE);
            }else {
                mineHolder.mCommunityBoutiqueTitleTv.setVisibility(View.VISIBLE);
            }
            // A new layout manager, decoration and nested adapter are built on every header bind,
            // so the grid always reflects the current mineItems.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            SpaceDecoration decoration = new SpaceDecoration(
                    context.getResources().getDimensionPixelOffset(R.dimen.item_padding_micro),
                    context.getResources().getDimensionPixelOffset(R.dimen.item_padding_micro));
            MineCommunityAdapter adapter = new MineCommunityAdapter(mineItems, context);
            mineHolder.mMineCommunityRv.setLayoutManager(gridLayoutManager);
            //为了RecyclerView局部刷新不会重复添加
            if(decorationPending) {
                mineHolder.mMineCommunityRv.addItemDecoration(decoration);
            }
            mineHolder.mMineCommunityRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Set only after the first header bind. Decorations accumulate on a RecyclerView, so
            // each extra add would widen the gaps again.
            decorationPending = false;

        }else {
            BoutiqueCommunityHolder boutiqueHolder = (BoutiqueCommunityHolder) holder;
            // Position 0 is the header, so card position p reads boutiqueItems.get(p - 1);
            // position 1 shows the first boutique group.
            boutiqueHolder.mBoutiqueCommunityCoverSdv.setImageURI(boutiqueItems.get(position - 1).getCoverImage().getUrl());
            boutiqueHolder.mCommunityBoutiqueTitleTv.setText(boutiqueItems.get(position - 1).getTitle());
            boutiqueHolder.mCommunityBoutiqueOwnerTv.setText(boutiqueItems.get(position - 1).getManager().getName());
            boutiqueHolder.mCommunityBoutiqueSubtitleTv.setText(boutiqueItems.get(position - 1).getBrief());
            // A positive price hides the free label, and a price of zero or below shows it. Both
            // branches set visibility, so a reused card never keeps the previous group's state.
            if (boutiqueItems.get(position - 1).getPrice() > 0) {
                boutiqueHolder.mCommunityBoutiqueFreeTv.setVisibility(View.GONE);
            } else {
                boutiqueHolder.mCommunityBoutiqueFreeTv.setVisibility(View.VISIBLE);
            }
            // The listener receives the boutique index, already shifted by one, so
            // openBoutiqueDetail can index boutiqueItems directly; position 3 becomes index 2.
            boutiqueHolder.mBoutiqueCommunityLl.setOnClickListener(MajorCommunityClickListener.create(this, position -1));
        }
    }

    /**
     * Sends the boutique group at pos to CommunityDetailActivity under the "extra_model" key. pos
     * is a boutiqueItems index, not an adapter position.
     */
    final void openBoutiqueDetail(int pos, View view){
        Intent intent = new Intent();
        intent.putExtra("extra_model", boutiqueItems.get(pos));
        intent.setClass(context,CommunityDetailActivity.class);
        context.startActivity(intent);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the header layout; any other value inflates a boutique row.
        if(viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.major_mine_community_layout, parent, false);
            return new MineCommunityHolder(v);
        }else{
            View v = LayoutInflater.from(context).inflate(R.layout.boutique_community_item, parent, false);
            return new BoutiqueCommunityHolder(v);
        }
    }
}
