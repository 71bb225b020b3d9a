/*
 * Fills the nested three-column grid of the user's own groups shown in the community page header.
 * Each cell shows a cover and title, a new-article badge when the group's count is nonzero, and an
 * animated live indicator when the group is live. A click goes through MineCommunityClickListener,
 * which carries the bound holder and position back to openMineDetail; that method hides the badge
 * on that cell and opens CommunityDetailActivity with the group.
 */
package com.garvinex.zuilive.module.community.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.view.activity.CommunityDetailActivity;

import java.util.List;

public class MineCommunityAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Group> items;

    public MineCommunityAdapter(List<Group> items, Context context){
        this.context = context;
        this.items = items;
    }

    static public class MineCommunityHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.community_cover_sdv)
        SimpleDraweeView mCommunityCoverSdv;
        @BindView(R.id.community_title_tv)
        TextView mCommunityTitleTv;
        @BindView(R.id.community_item_ll)
        RelativeLayout mCommunityRL;
        @BindView(R.id.community_new_articles_num_tv)
        TextView mCommunityNewArticlesNumTv;
        @BindView(R.id.community_new_articles_num_rl)
        RelativeLayout mCommunityNewArticlesNumRl;
        @BindView(R.id.community_is_living_fl)
        FrameLayout mCommunityIsLivingFl;
        @BindView(R.id.community_is_living_sdv)
        SimpleDraweeView mCommunityIsLivingSdv;

        public MineCommunityHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one cell per group; an empty list gives an empty grid, which the header already
        // hides in that case.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MineCommunityHolder communityHolder = (MineCommunityHolder)holder;
        communityHolder.mCommunityCoverSdv.setImageURI(items.get(position).getCoverImage().getUrl());
        communityHolder.mCommunityTitleTv.setText(items.get(position).getTitle());
        // Both branches set the badge's visibility, so a reused cell never shows the previous
        // group's count. A count of 3, for example, is formatted into the new_article_number
        // string.
        if(items.get(position).getNewArticleCount() != 0){
            communityHolder.mCommunityNewArticlesNumRl.setVisibility(View.VISIBLE);
            communityHolder.mCommunityNewArticlesNumTv.setText(String.format(context.getResources().getString(R.string.new_article_number), items.get(position).getNewArticleCount()));
        }else {
            communityHolder.mCommunityNewArticlesNumRl.setVisibility(View.GONE);
        }

        if(items.get(position).isLiving()) {
            communityHolder.mCommunityIsLivingFl.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.group_living_indicator);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
            communityHolder.mCommunityIsLivingSdv.setController(controller);
        }else {
            communityHolder.mCommunityIsLivingFl.setVisibility(View.GONE);
        }
        // The holder is captured along with the position so the click can hide the badge on this
        // exact cell.
        communityHolder.itemView.setOnClickListener(MineCommunityClickListener.create(this, communityHolder, position));
    }

    final void openMineDetail(MineCommunityHolder holder, final int pos, View view){
        // Only the visible badge is hidden; the Group's count is untouched, so a later rebind
        // shows the badge again if the count is still nonzero.
        if(holder.mCommunityNewArticlesNumRl.getVisibility() == View.VISIBLE){
            holder.mCommunityNewArticlesNumRl.setVisibility(View.GONE);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_model", items.get(pos));
        intent.setClass(context,CommunityDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.major_community_item, parent, false);
        return new MineCommunityHolder(v);
    }
}
