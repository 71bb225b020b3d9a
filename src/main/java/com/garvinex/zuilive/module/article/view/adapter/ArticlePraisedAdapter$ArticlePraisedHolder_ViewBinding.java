/*
 * Binds the single avatar view of an ArticlePraisedHolder from its item view, failing if the id is
 * absent, and nulls it on unbind.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

public class ArticlePraisedAdapter$ArticlePraisedHolder_ViewBinding implements Unbinder {
  private ArticlePraisedAdapter.ArticlePraisedHolder target;

  public ArticlePraisedAdapter$ArticlePraisedHolder_ViewBinding(
      ArticlePraisedAdapter.ArticlePraisedHolder target, View source) {
    this.target = target;

    target.mArticlePraisedProtraitSdv = Utils.findRequiredViewAsType(source, R.id.article_praised_protrait_sdv, "field 'mArticlePraisedProtraitSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ArticlePraisedAdapter.ArticlePraisedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.mArticlePraisedProtraitSdv = null;
  }
}
