/*
 * Binds the header row's views onto a HeaderViewHolder: two bold text views, two relative-layout
 * containers and the nested RecyclerView that lists community activities. unbind nulls all five.
 * Lookups go through findRequiredViewAsType, so a missing id or a view of another type in the
 * header layout throws IllegalStateException when the holder is created. unbind is single-use: it
 * clears the stored target first, and a second call throws.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class ArticleDisplayAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ArticleDisplayAdapter.HeaderViewHolder target;

  public ArticleDisplayAdapter$HeaderViewHolder_ViewBinding(
      ArticleDisplayAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.mArticleDisplaySignTitleTv = Utils.findRequiredViewAsType(source,
        R.id.article_display_sign_title_tv, "field 'mArticleDisplaySignTitleTv'", ZUIBoldTextView.class);
    target.mArticleDisplaySignStretchTv = Utils.findRequiredViewAsType(source,
        R.id.article_display_sign_stretch_tv, "field 'mArticleDisplaySignStretchTv'", ZUIBoldTextView.class);
    target.mArticleDisplaySignTitleRl = Utils.findRequiredViewAsType(source,
        R.id.article_display_sign_title_rl, "field 'mArticleDisplaySignTitleRl'", RelativeLayout.class);
    target.mArticleDisplayCommunityActivityRv = Utils.findRequiredViewAsType(source,
        R.id.article_display_community_activity_rv, "field 'mArticleDisplayCommunityActivityRv'", RecyclerView.class);
    target.mArticleDisplaySignRl = Utils.findRequiredViewAsType(source,
        R.id.article_display_sign_rl, "field 'mArticleDisplaySignRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ArticleDisplayAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means the binder itself no longer holds on
    // to the holder.
    this.target = null;

    target.mArticleDisplaySignTitleTv = null;
    target.mArticleDisplaySignStretchTv = null;
    target.mArticleDisplaySignTitleRl = null;
    target.mArticleDisplayCommunityActivityRv = null;
    target.mArticleDisplaySignRl = null;
  }
}
