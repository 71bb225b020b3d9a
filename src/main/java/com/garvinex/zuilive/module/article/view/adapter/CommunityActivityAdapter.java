/*
 * Lists community activities, one row each, showing their covers, title, a count line from
 * getClockinSum and a medal chosen by hasClockin. onBindViewHolder reads everything from the
 * ArticleActivity at the row's position. Rows with several covers get a nested two-column grid
 * driven by CommunityActivityCoverAdapter; other rows get a single image. Tapping a row logs an
 * event and opens SignDisplayActivity for that activity's id.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.decoration.SpaceDecoration;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.sign.view.activity.SignDisplayActivity;

import java.util.List;

public class CommunityActivityAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ArticleActivity> activities;

    public CommunityActivityAdapter(Context context, List<ArticleActivity> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.community_activity_item, parent, false);
        return new CommunityActivityHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommunityActivityHolder communityActivityHolder = (CommunityActivityHolder) holder;

        // Two or more covers use the grid. Zero or one cover takes the single-image branch, which
        // reads get(0), so each activity needs at least one cover.
        if(activities.get(position).getCoverImages().size() > 1) {
            communityActivityHolder.mCommunityActivityCoverRv.setVisibility(View.VISIBLE);
            CommunityActivityCoverAdapter communityActivityCoverAdapter = new CommunityActivityCoverAdapter(context, activities.get(position).getCoverImages());
            // A new layout manager and adapter are set on every bind, so a recycled row always
            // shows this row's covers.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            // Horizontal and vertical spacing both use the same item_sign_head_divider offset.
            SpaceDecoration headItemDecoration = new SpaceDecoration(context.getResources().getDimensionPixelOffset(R.dimen.item_sign_head_divider),
                    context.getResources().getDimensionPixelOffset((R.dimen.item_sign_head_divider)));
            communityActivityHolder.mCommunityActivityCoverRv.setLayoutManager(gridLayoutManager);
            // A recycled row's grid has its adapter and spacing from an earlier bind.
            if (communityActivityHolder.mCommunityActivityCoverRv.getAdapter() == null) {
                // Decorations accumulate on a RecyclerView, so spacing is added only while no
                // adapter is set yet, that is, on the holder's first grid bind.
                communityActivityHolder.mCommunityActivityCoverRv.addItemDecoration(headItemDecoration);
            }
            communityActivityHolder.mCommunityActivityCoverRv.setAdapter(communityActivityCoverAdapter);
            communityActivityCoverAdapter.notifyDataSetChanged();
            // GONE takes the single cover out of the layout while the grid shows.
            communityActivityHolder.mCommunityActivityCoverSdv.setVisibility(View.GONE);
        } else {
            // INVISIBLE hides the grid but keeps its layout space, unlike the GONE used for the
            // single cover.
            communityActivityHolder.mCommunityActivityCoverRv.setVisibility(View.INVISIBLE);
            communityActivityHolder.mCommunityActivityCoverSdv.setVisibility(View.VISIBLE);
            communityActivityHolder.mCommunityActivityCoverSdv.setImageURI(activities.get(position).getCoverImages().get(0));
        }


        communityActivityHolder.mCommunityActivityTitleTv.setText(activities.get(position).getTitle());

        // A positive count is formatted into sign_number_today, so 12 fills its placeholder with
        // 12. Zero or less shows sign_none.
        if (activities.get(position).getClockinSum() > 0) {
            communityActivityHolder.mCommunityActivityNumbersTv.setText(String.format(context.getResources().getString(R.string.sign_number_today),
                    activities.get(position).getClockinSum()));
        } else {
            communityActivityHolder.mCommunityActivityNumbersTv.setText(context.getResources().getString(R.string.sign_none));
        }

        // The medal resource is set on every bind, so a recycled row never keeps another row's
        // state.
        if (activities.get(position).hasClockin()) {
            communityActivityHolder.mCommunityActivitySignIv.setImageResource(R.mipmap.medal_small_on);
        } else {
            communityActivityHolder.mCommunityActivitySignIv.setImageResource(R.mipmap.medal_small_off);
        }

        // Uses the position captured at bind time. A row whose position changed without a rebind
        // would open the activity at the old index.
        communityActivityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtils.trackEvent("click_sign_list");
                Intent intent = new Intent();
                intent.putExtra("extra_id", activities.get(position).getId());
                intent.setClass(context, SignDisplayActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per activity, with no cap.
        return activities.size();
    }

    public static class  CommunityActivityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.community_activity_cover_rv)
        RecyclerView mCommunityActivityCoverRv;
        @BindView(R.id.community_activity_title_tv)
        ZUIBoldTextView mCommunityActivityTitleTv;
        @BindView(R.id.community_activity_numbers_tv)
        ZUINormalTextView mCommunityActivityNumbersTv;
        @BindView(R.id.community_activity_sign_iv)
        ImageView mCommunityActivitySignIv;
        @BindView(R.id.community_activity_cover_sdv)
        SimpleDraweeView mCommunityActivityCoverSdv;

        public CommunityActivityHolder(View itemView) {
            super(itemView);
            // Fills all five annotated fields from the inflated item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
