/*
 * Attaches MyArticleActivity's list, refresh layout, back icon and empty-view stub fields to views
 * found under a source view, and detaches them again. The constructor looks up each required id
 * and checks its class, failing with the quoted field name when a view is missing or of another
 * type. unbind then nulls those fields, and it may run only once per binding.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

public class MyArticleActivity_ViewBinding implements Unbinder {
  private MyArticleActivity target;

  public MyArticleActivity_ViewBinding(MyArticleActivity target, View source) {
    this.target = target;

    target.mMyArticleRv = Utils.findRequiredViewAsType(source, R.id.my_article_rv, "field 'mMyArticleRv'", RecyclerView.class);
    target.mMyArticleRefreshPfl = Utils.findRequiredViewAsType(source, R.id.my_article_refresh_pfl, "field 'mMyArticleRefreshPfl'", PTRefreshLayout.class);
    target.mMyArticleBackIv = Utils.findRequiredViewAsType(source, R.id.my_article_back_iv, "field 'mMyArticleBackIv'", ImageView.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    MyArticleActivity target = this.target;
    // A second unbind call finds target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyArticleRv = null;
    target.mMyArticleRefreshPfl = null;
    target.mMyArticleBackIv = null;
    target.mEmptyViewStub = null;
  }
}
