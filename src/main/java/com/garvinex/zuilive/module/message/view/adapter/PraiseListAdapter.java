/*
 * Shows a list of User objects as rows built from praise_list_item. onCreateViewHolder inflates a
 * row and wraps it in a PraiseHolder, whose constructor binds its four views. onBindViewHolder
 * then fills the avatar, nickname and introduction for the row's position. The list is kept by
 * reference, so the row count follows whatever the caller puts in it, and the caller must notify
 * the adapter after changing it.
 */
package com.garvinex.zuilive.module.message.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.user.model.User;

import java.util.List;

public class PraiseListAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null: getItemCount and onBindViewHolder read it directly.
     */
    private List<User> items;
    private Context context;

    public PraiseListAdapter(List<User> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns PraiseHolder.
        PraiseHolder praiseHolder = (PraiseHolder) holder;

        praiseHolder.mPraiseProtraitSdv.setImageURI(items.get(position).getAvatarUrl());
        praiseHolder.mPraiseNameTv.setText(items.get(position).getNickname());
        praiseHolder.mPraiseBriefTv.setText(items.get(position).getIntroduction());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row its layout params without adding
        // it, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.praise_list_item, parent, false);

        return new PraiseHolder(view);
    }

    public static class PraiseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.praise_protrait_sdv)
        SimpleDraweeView mPraiseProtraitSdv;
        @BindView(R.id.praise_name_tv)
        ZUIBoldTextView mPraiseNameTv;
        @BindView(R.id.praise_brief_tv)
        ZUINormalTextView mPraiseBriefTv;
        @BindView(R.id.praise_line_tv)
        TextView mPraiseLineTv;

        public PraiseHolder(View itemView) {
            super(itemView);

            // Runs after super so itemView is set; fills the @BindView fields from the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
