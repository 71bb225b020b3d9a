/*
 * Lists articles in a RecyclerView, one card per Article showing its age, an optional title, the
 * trimmed excerpt, an optional cover and the group name. The list is held by reference and read
 * again on every bind and every tap. Tapping a card opens ArticleDetailActivity with the article
 * and its group as extras.
 */
package com.garvinex.zuilive.module.abort.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.ThumbnailUrls;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;

import java.util.List;

public class MyArticleAdapter extends RecyclerView.Adapter {
    private List<Article> articles;
    private Context context;

    public MyArticleAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyArticleHolder myArticleHolder = (MyArticleHolder) holder;
        myArticleHolder.mMyArticleCreateTimeTv.setText(DateUtils.formatTimeAgo(articles.get(position).getCreatedAt()));
        myArticleHolder.mMyArticleTitleTv.setText(articles.get(position).getTitle());

        // With no title, the title view is removed and the content may use three lines instead of
        // two, so the freed line goes to the excerpt.
        if (TextUtils.isEmpty(articles.get(position).getTitle())) {
            myArticleHolder.mMyArticleTitleTv.setVisibility(View.GONE);
            myArticleHolder.mMyArticleContentTv.setMaxLines(3);
        } else {
            myArticleHolder.mMyArticleTitleTv.setVisibility(View.VISIBLE);
            myArticleHolder.mMyArticleContentTv.setMaxLines(2);
        }

        myArticleHolder.mMyArticleContentTv.setText(articles.get(position).getExcerpt().trim());
        // The cover is hidden when the thumbnail URL renders as an empty string; getThumbnail and
        // its URL are dereferenced unconditionally, so both must be non-null.
        if (TextUtils.isEmpty(articles.get(position).getThumbnail().getUrl().toString())) {
            myArticleHolder.mMyArticleCoverSdv.setVisibility(View.GONE);
        } else {
            myArticleHolder.mMyArticleCoverSdv.setVisibility(View.VISIBLE);
            // This first request is replaced by the sized thumbnail request set a few lines below.
            myArticleHolder.mMyArticleCoverSdv.setImageURI(articles.get(position).getThumbnail().getUri());
            // The height in pixels comes from a dimension resource, and the width follows from the
            // image's aspect ratio. Example: an 800 by 400 thumbnail gives a ratio of 2.0, so with
            // a 150 px dimension the view's ratio is 2.0 and the requested thumbnail is 300 by
            // 150.
            int coverHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_banner_width);
            float imageWidth = articles.get(position).getThumbnail().getWidth();
            float imageHeight = articles.get(position).getThumbnail().getHeight();
            myArticleHolder.mMyArticleCoverSdv.setAspectRatio(imageWidth / imageHeight);
            myArticleHolder.mMyArticleCoverSdv.setImageURI(ThumbnailUrls.thumbnailUri(articles.get(position).getThumbnail().getUri().toString(), (int) (imageWidth / imageHeight * coverHeight), coverHeight));
        }
        myArticleHolder.mMyArticleCommunityNameTv.setText(articles.get(position).getGroup().getTitle());
        // The listener keeps the position from bind time and looks the article up in the list only
        // when tapped; the detail screen gets the article under extra_model and its group under
        // extra_community_detail.
        myArticleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("extra_model", articles.get(position));
                intent.putExtra("extra_community_detail", articles.get(position).getGroup());
                intent.setClass(context, ArticleDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView can add the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.my_article_item, parent, false);
        return new MyArticleHolder(itemView);
    }

    public static class MyArticleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_article_create_time_tv)
        ZUINormalTextView mMyArticleCreateTimeTv;
        @BindView(R.id.my_article_title_tv)
        ZUIBoldTextView mMyArticleTitleTv;
        @BindView(R.id.my_article_content_tv)
        ZUINormalTextView mMyArticleContentTv;
        @BindView(R.id.my_article_cover_sdv)
        SimpleDraweeView mMyArticleCoverSdv;
        @BindView(R.id.my_article_community_name_tv)
        TextView mMyArticleCommunityNameTv;

        public MyArticleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
