/*
 * Binds the six views of the list's title row, which carries the time-order and hot-order
 * selectors, onto a TitleViewHolder, and nulls them again on unbind. Three fields are typed
 * ZUIBoldTextView, two are TextView and one is RelativeLayout. findRequiredViewAsType checks each
 * cast and throws IllegalStateException on a missing id or a mismatched type. The stored target
 * doubles as the bound flag: unbind clears it first, so a repeat call throws.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class ArticleDisplayAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ArticleDisplayAdapter.TitleViewHolder target;

  /**
   * The adapter's click handling uses only the two order selectors. All six ids are still
   * required, so the title layout must contain each of them or this constructor throws.
   */
  public ArticleDisplayAdapter$TitleViewHolder_ViewBinding(
      ArticleDisplayAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.mArticleDisplayBoldTitleTv =
        Utils.findRequiredViewAsType(source, R.id.article_display_bold_title_tv,
            "field 'mArticleDisplayBoldTitleTv'", ZUIBoldTextView.class);
    target.mArticleDisplayNormalTitleTv =
        Utils.findRequiredViewAsType(source, R.id.article_display_normal_title_tv,
            "field 'mArticleDisplayNormalTitleTv'", TextView.class);
    target.mArticleDisplayHotOrderTv =
        Utils.findRequiredViewAsType(source, R.id.article_display_hot_order_tv,
            "field 'mArticleDisplayHotOrderTv'", ZUIBoldTextView.class);
    target.mArticleDisplayLineTv =
        Utils.findRequiredViewAsType(source, R.id.article_display_line_tv, "field 'mArticleDisplayLineTv'",
            TextView.class);
    target.mArticleDisplayTimeOrderTv =
        Utils.findRequiredViewAsType(source, R.id.article_display_time_order_tv,
            "field 'mArticleDisplayTimeOrderTv'", ZUIBoldTextView.class);
    target.mArticleDisplayTitleRl =
        Utils.findRequiredViewAsType(source, R.id.article_display_title_rl, "field 'mArticleDisplayTitleRl'",
            RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ArticleDisplayAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleDisplayBoldTitleTv = null;
    target.mArticleDisplayNormalTitleTv = null;
    target.mArticleDisplayHotOrderTv = null;
    target.mArticleDisplayLineTv = null;
    target.mArticleDisplayTimeOrderTv = null;
    target.mArticleDisplayTitleRl = null;
  }
}
