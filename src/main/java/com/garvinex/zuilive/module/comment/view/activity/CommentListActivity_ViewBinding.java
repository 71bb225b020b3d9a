/*
 * Attaches each view field of CommentListActivity to the view with the matching id under the given
 * root, and clears them again in unbind. findRequiredViewAsType fails with the field name in its
 * message when an id is missing or its view has another type. unbind may run once; a second call
 * throws.
 */
package com.garvinex.zuilive.module.comment.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class CommentListActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CommentListActivity target;

    /**
     * Every listed view is required, so the activity's layout must contain each id with a matching
     * view type, including comment_display_rv, comment_bar and commnet_article_more_iv.
     */
    public CommentListActivity_ViewBinding(CommentListActivity target, View source){
        this.target = target;
        target.mCommentDisplayRv = Utils.findRequiredViewAsType(source, R.id.comment_display_rv, "field 'mCommentDisplayRv'",
                RecyclerView.class);
        target.mCommentDisplayRefreshPfl = Utils.findRequiredViewAsType(source, R.id.comment_display_refresh_pfl,
                "field 'mCommentDisplayRefreshPfl'", PTRefreshLayout.class);
        target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'",
                ViewStubCompat.class);
        target.mCommentBackIv = Utils.findRequiredViewAsType(source, R.id.comment_back_iv, "field 'mCommentBackIv'",
                ImageView.class);
        target.mCommentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mCommentBar'",
                RelativeLayout.class);
        target.mCommentOwnerPortrait = Utils.findRequiredViewAsType(source, R.id.comment_owner_portrait, "field 'mCommentOwnerPortrait'",
                SimpleDraweeView.class);
        target.mCommentBottomLl = Utils.findRequiredViewAsType(source, R.id.comment_bottom_ll, "field 'mCommentBottomLl'",
                LinearLayout.class);
        target.mCommentNumberTv = Utils.findRequiredViewAsType(source, R.id.comment_number_tv, "field 'mCommentNumberTv'",
                ZUIBoldTextView.class);
        target.mCommentArticleDeletedRl = Utils.findRequiredViewAsType(source, R.id.comment_article_deleted_rl,
                "field 'mCommentArticleDeletedRl'", RelativeLayout.class);
        target.mCommentArticleStatusTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_article_status_title_tv,
                "field 'mCommentArticleStatusTitleTv'", TextView.class);
        target.mCommentArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_article_title_tv,
                "field 'mCommentArticleTitleTv'", TextView.class);
        target.mCommentArticleMoreIv = Utils.findRequiredViewAsType(source, R.id.commnet_article_more_iv, "field 'mCommentArticleMoreIv'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        CommentListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as used before the activity's view fields
            // are set to null; the activity must not touch them after this.
            this.target = null;
            target.mCommentDisplayRv = null;
            target.mCommentDisplayRefreshPfl = null;
            target.mEmptyViewStub = null;
            target.mCommentBackIv = null;
            target.mCommentBar = null;
            target.mCommentOwnerPortrait = null;
            target.mCommentBottomLl = null;
            target.mCommentNumberTv = null;
            target.mCommentArticleDeletedRl = null;
            target.mCommentArticleStatusTitleTv = null;
            target.mCommentArticleTitleTv = null;
            target.mCommentArticleMoreIv = null;
        }
    }
}
