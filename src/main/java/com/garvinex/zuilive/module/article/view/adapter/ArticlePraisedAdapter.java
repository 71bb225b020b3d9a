/*
 * Shows the avatars of users who praised an article in a RecyclerView, capped at fifteen avatars
 * plus a more icon. getItemCount limits the rows, and onBindViewHolder picks an avatar or the icon
 * by position. Tapping any item opens PraiseListActivity with the article.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.message.view.activity.PraiseListActivity;
import com.garvinex.zuilive.module.user.model.User;

import java.util.List;

public class ArticlePraisedAdapter extends RecyclerView.Adapter{

    private List<User> praisedUsers;
    private Context context;
    private Article article;

    public ArticlePraisedAdapter(List<User> praisedUsers, Context context, Article article) {
        this.praisedUsers = praisedUsers;
        this.context = context;
        this.article = article;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.article_praised_item, parent, false);
        return new ArticlePraisedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticlePraisedHolder articlePraisedHolder = (ArticlePraisedHolder) holder;
        // Positions 0 to 14 show avatars. Position 15, which exists only when there are more than
        // 15 users, shows the more icon instead.
        if(position < 15) {
            articlePraisedHolder.mArticlePraisedProtraitSdv.setImageURI(praisedUsers.get(position).getAvatarUrl());
        } else {
            articlePraisedHolder.mArticlePraisedProtraitSdv.setImageResource(R.mipmap.article_ic_more);
        }

        // Every item, avatar or icon, opens the same full praise list. The article is passed under
        // extra_model.
        articlePraisedHolder.mArticlePraisedProtraitSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("extra_model", article);
                intent.setClass(context, PraiseListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // More than 15 users give 16 rows: 15 avatars and the more icon. With 20 users, users 16
        // to 20 appear only in the full list; with exactly 15 there is no icon.
        return praisedUsers.size() > 15 ? 16 : praisedUsers.size();
    }

    public static class  ArticlePraisedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_praised_protrait_sdv)
        SimpleDraweeView mArticlePraisedProtraitSdv;

        public ArticlePraisedHolder(View itemView) {
            super(itemView);
            // Fills mArticlePraisedProtraitSdv from the inflated item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
