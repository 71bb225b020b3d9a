/*
 * Shows a row of user avatars in a RecyclerView. The adapter keeps the caller's list by reference,
 * so its size and contents at bind time decide what appears. Every row inflates the same layout
 * and uses HeadViewHolder, whose avatar field ButterKnife attaches when the holder is built.
 */
package com.garvinex.zuilive.module.abort.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.module.user.model.User;

import java.util.List;

public class MumbersAdapter extends RecyclerView.Adapter {
    private List<User> items;
    private Context context;

    public MumbersAdapter(Context context, List<User> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HeadViewHolder.
        final HeadViewHolder headViewHolder = ((HeadViewHolder) holder);
        headViewHolder.mMumbersHeadSdv.setImageURI(items.get(position).getAvatarUrl());
        headViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // Only the first avatar receives fresh wrap-content parameters with all margins zero,
        // replacing whatever the inflated layout declared for it.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            headViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mumber_head_item, parent, false);
        return new HeadViewHolder(itemView);
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mumbers_head_sdv)
        SimpleDraweeView mMumbersHeadSdv;

        /**
         * ButterKnife.bind fills mMumbersHeadSdv from the item view through the matching
         * _ViewBinding class.
         */
        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
