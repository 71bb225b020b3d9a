/*
 * Binds the four view fields of an ArticleTipHolder from a row's root view: the tip block, the
 * empty-list block and that block's title and subtitle text views. unbind nulls them again. A
 * missing id or a view of the wrong type makes the constructor throw IllegalStateException.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class ArticleDisplayAdapter$ArticleTipHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind clears it.
   */
  private ArticleDisplayAdapter.ArticleTipHolder target;

  public ArticleDisplayAdapter$ArticleTipHolder_ViewBinding(
      ArticleDisplayAdapter.ArticleTipHolder target, View source) {
    this.target = target;

    target.mArticleTipLl = Utils.findRequiredViewAsType(source, R.id.article_tip_ll, "field 'mArticleTipLl'",
        LinearLayout.class);
    target.mArticleEmptyLl =
        Utils.findRequiredViewAsType(source, R.id.article_empty_ll, "field 'mArticleEmptyLl'", LinearLayout.class);
    target.mArticleEmptyContentTitleTv = Utils.findRequiredViewAsType(source, R.id.article_empty_content_title_tv,
        "field 'mArticleEmptyContentTitleTv'", TextView.class);
    target.mArticleEmptyContentSubtitleTv = Utils.findRequiredViewAsType(source,
        R.id.article_empty_content_subtitle_tv, "field 'mArticleEmptyContentSubtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDisplayAdapter.ArticleTipHolder target = this.target;
    // unbind may run only once; the already-cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleTipLl = null;
    target.mArticleEmptyLl = null;
    target.mArticleEmptyContentTitleTv = null;
    target.mArticleEmptyContentSubtitleTv = null;
  }
}
