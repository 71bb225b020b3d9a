/*
 * Wires an ArticleDisplayHolder to the views of one article card and later releases them. The
 * constructor finds each of the fourteen view fields in the card's root view by resource id and
 * casts it to the field's declared type. unbind undoes this by nulling the same fields. The binder
 * keeps its holder only until unbind, which may run just once.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class ArticleDisplayAdapter$ArticleDisplayHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ArticleDisplayAdapter.ArticleDisplayHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws IllegalStateException naming the field
   * when the id is absent from source or the view has another type. A layout lacking any of these
   * ids therefore fails here, when the holder is created, not while a row is being bound.
   */
  public ArticleDisplayAdapter$ArticleDisplayHolder_ViewBinding(
      ArticleDisplayAdapter.ArticleDisplayHolder target, View source) {
    this.target = target;

    target.mArticleWriterPortraitSdv =
        Utils.findRequiredViewAsType(source, R.id.article_writer_portrait_sdv,
            "field 'mArticleWriterPortraitSdv'", SimpleDraweeView.class);
    target.mArticleWriterNameTv =
        Utils.findRequiredViewAsType(source, R.id.article_writer_name_tv, "field 'mArticleWriterNameTv'",
            TextView.class);
    target.mArticleWriterTimeTv =
        Utils.findRequiredViewAsType(source, R.id.article_writer_time_tv, "field 'mArticleWriterTimeTv'",
            TextView.class);
    target.mArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.article_title_tv, "field 'mArticleTitleTv'",
        ZUIBoldTextView.class);
    target.mArticleContentTv = Utils.findRequiredViewAsType(source, R.id.article_content_tv, "field 'mArticleContentTv'",
        ZUINormalTextView.class);
    target.mArticleCoverSdv =
        Utils.findRequiredViewAsType(source, R.id.article_cover_sdv, "field 'mArticleCoverSdv'",
            SimpleDraweeView.class);
    target.mArticleLikeIv =
        Utils.findRequiredViewAsType(source, R.id.article_like_iv, "field 'mArticleLikeIv'", ImageView.class);
    target.mArticleLikeTv =
        Utils.findRequiredViewAsType(source, R.id.article_like_tv, "field 'mArticleLikeTv'", TextView.class);
    target.mArticleDislikeIv =
        Utils.findRequiredViewAsType(source, R.id.article_dislike_iv, "field 'mArticleDislikeIv'", ImageView.class);
    target.mArticleLikeRl =
        Utils.findRequiredViewAsType(source, R.id.article_like_rl, "field 'mArticleLikeRl'", RelativeLayout.class);
    target.mArticleCommentRl =
        Utils.findRequiredViewAsType(source, R.id.article_comment_rl, "field 'mArticleCommentRl'", RelativeLayout.class);
    target.mArticleCommentTv =
        Utils.findRequiredViewAsType(source, R.id.article_comment_tv, "field 'mArticleCommentTv'", TextView.class);
    target.mArticleManagerMoreIv = Utils.findRequiredViewAsType(source, R.id.article_manager_more_iv,
        "field 'mArticleManagerMoreIv'", ImageView.class);
    target.mArticlePraisedUsersTv = Utils.findRequiredViewAsType(source, R.id.article_praised_users_tv,
        "field 'mArticlePraisedUsersTv'", TextView.class);
  }

  /**
   * Clears the binder's own reference before nulling the holder's view fields, so after this
   * neither the binder nor these fields keep the card's views reachable.
   */
  @Override
  public void unbind() {
    ArticleDisplayAdapter.ArticleDisplayHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleWriterPortraitSdv = null;
    target.mArticleWriterNameTv = null;
    target.mArticleWriterTimeTv = null;
    target.mArticleTitleTv = null;
    target.mArticleContentTv = null;
    target.mArticleCoverSdv = null;
    target.mArticleLikeIv = null;
    target.mArticleLikeTv = null;
    target.mArticleDislikeIv = null;
    target.mArticleLikeRl = null;
    target.mArticleCommentRl = null;
    target.mArticleCommentTv = null;
    target.mArticleManagerMoreIv = null;
    target.mArticlePraisedUsersTv = null;
  }
}
