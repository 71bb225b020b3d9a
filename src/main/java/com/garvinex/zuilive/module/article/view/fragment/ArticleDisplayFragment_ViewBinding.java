/*
 * Looks up nine views of an ArticleDisplayFragment's layout by id and stores them in the
 * fragment's fields, then sets those fields back to null on unbind. The constructor does every
 * lookup at once against the given root view. unbind clears the same nine fields and can run only
 * once per binding, so the fragment must not rely on these fields after unbinding.
 */
package com.garvinex.zuilive.module.article.view.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class ArticleDisplayFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value afterwards marks the binding as already cleared.
     */
    private ArticleDisplayFragment target;

    /**
     * source must be the inflated root that contains every id below. Each lookup throws an
     * exception naming the field if the id is absent or the view has another type, so one missing
     * view aborts the whole binding and leaves the fields set so far half-filled.
     */
    public ArticleDisplayFragment_ViewBinding(ArticleDisplayFragment target, View source) {
        this.target = target;

        target.mArticleDisplayRv = Utils.findRequiredViewAsType(source, R.id.article_display_rv, "field 'mArticleDisplayRv'", RecyclerView.class);
        target.mArticleDisplayRefreshPfl = Utils.findRequiredViewAsType(source, R.id.article_display_refresh_pfl, "field 'mArticleDisplayRefreshPfl'", PTRefreshLayout.class);
        target.mAddArticleFab = Utils.findRequiredViewAsType(source, R.id.article_add_fab, "field 'mAddArticleFab'", FloatingActionButton.class);
        target.mArticleDisplayBoldTitleTv = Utils.findRequiredViewAsType(source, R.id.article_display_bold_title_tv, "field 'mArticleDisplayBoldTitleTv'", ZUIBoldTextView.class);
        target.mArticleDisplayNormalTitleTv = Utils.findRequiredViewAsType(source, R.id.article_display_normal_title_tv, "field 'mArticleDisplayNormalTitleTv'", TextView.class);
        target.mArticleDisplayHotOrderTv = Utils.findRequiredViewAsType(source, R.id.article_display_hot_order_tv, "field 'mArticleDisplayHotOrderTv'", ZUIBoldTextView.class);
        target.mArticleDisplayTimeOrderTv = Utils.findRequiredViewAsType(source, R.id.article_display_time_order_tv, "field 'mArticleDisplayTimeOrderTv'", ZUIBoldTextView.class);
        target.mArticleDisplayTitleRl = Utils.findRequiredViewAsType(source, R.id.article_display_title_rl, "field 'mArticleDisplayTitleRl'", RelativeLayout.class);
        target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
    }

    @Override
    public void unbind() {
        ArticleDisplayFragment target = this.target;
        // Reading the field and then clearing it makes a second unbind throw instead of silently
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArticleDisplayRv = null;
        target.mArticleDisplayRefreshPfl = null;
        target.mAddArticleFab = null;
        target.mArticleDisplayBoldTitleTv = null;
        target.mArticleDisplayNormalTitleTv = null;
        target.mArticleDisplayHotOrderTv = null;
        target.mArticleDisplayTimeOrderTv = null;
        target.mArticleDisplayTitleRl = null;
        target.mEmptyViewStub = null;
    }
}
