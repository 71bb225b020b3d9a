/*
 * Ties each view of a follow-article row to a field of a
 * TopicDetailAdapter.FollowDetailViewHolder, then clears those fields on request. The constructor
 * looks up fifteen views by resource id inside the given source view and stores each one, cast to
 * the field's declared type, in the holder. unbind nulls the same fifteen fields and drops the
 * held holder, so it can run only once for each binding.
 */
package com.garvinex.zuilive.module.topic.view.adapter;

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

public class TopicDetailAdapter$FollowDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null in unbind, which is how a second unbind call is detected.
   */
  private TopicDetailAdapter.FollowDetailViewHolder target;

  /**
   * Each findRequiredViewAsType call throws when its id is missing from source or has another
   * type, and the quoted field text appears in the error, so the row layout must declare every id
   * listed here.
   */
  public TopicDetailAdapter$FollowDetailViewHolder_ViewBinding(TopicDetailAdapter.FollowDetailViewHolder target, View source) {
    this.target = target;

    // Author avatar and cover are SimpleDraweeView, so the adapter can load them through Fresco
    // controllers.
    target.mFollowWriterPortraitSdv = Utils.findRequiredViewAsType(source, R.id.follow_writer_portrait_sdv, "field 'mFollowWriterPortraitSdv'", SimpleDraweeView.class);
    target.mFollowWriterNameTv = Utils.findRequiredViewAsType(source, R.id.follow_writer_name_tv, "field 'mFollowWriterNameTv'", TextView.class);
    target.mFollowAgreeNumberTv = Utils.findRequiredViewAsType(source, R.id.follow_agree_number_tv, "field 'mFollowAgreeNumberTv'", ZUIBoldTextView.class);
    target.mFollowAgreeTv = Utils.findRequiredViewAsType(source, R.id.follow_agree_tv, "field 'mFollowAgreeTv'", ZUINormalTextView.class);
    target.mFollowContentTv = Utils.findRequiredViewAsType(source, R.id.follow_content_tv, "field 'mFollowContentTv'", ZUINormalTextView.class);
    target.mFollowCoverSdv = Utils.findRequiredViewAsType(source, R.id.follow_cover_sdv, "field 'mFollowCoverSdv'", SimpleDraweeView.class);
    target.mFollowLikeIv = Utils.findRequiredViewAsType(source, R.id.follow_like_iv, "field 'mFollowLikeIv'", ImageView.class);
    target.mFollowLikeTv = Utils.findRequiredViewAsType(source, R.id.follow_like_tv, "field 'mFollowLikeTv'", TextView.class);
    target.mFollowLikeRl = Utils.findRequiredViewAsType(source, R.id.follow_like_rl, "field 'mFollowLikeRl'", RelativeLayout.class);
    target.mFollowDislikeIv = Utils.findRequiredViewAsType(source, R.id.follow_dislike_iv, "field 'mFollowDislikeIv'", ImageView.class);
    target.mFollowCommentIv = Utils.findRequiredViewAsType(source, R.id.follow_comment_iv, "field 'mFollowCommentIv'", ImageView.class);
    target.mFollowCommentTv = Utils.findRequiredViewAsType(source, R.id.follow_comment_tv, "field 'mFollowCommentTv'", TextView.class);
    target.mFollowCommentRl = Utils.findRequiredViewAsType(source, R.id.follow_comment_rl, "field 'mFollowCommentRl'", RelativeLayout.class);
    target.mFollowManagerMoreIv = Utils.findRequiredViewAsType(source, R.id.follow_manager_more_iv, "field 'mFollowManagerMoreIv'", ImageView.class);
    target.mFollowPraisedUsersTv = Utils.findRequiredViewAsType(source, R.id.follow_praised_users_tv, "field 'mFollowPraisedUsersTv'", ZUINormalTextView.class);
  }

  @Override
  public void unbind() {
    TopicDetailAdapter.FollowDetailViewHolder target = this.target;
    // A repeated unbind finds target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder after this call.
    this.target = null;

    // With the fields nulled, the holder no longer keeps the row's views reachable through them.
    target.mFollowWriterPortraitSdv = null;
    target.mFollowWriterNameTv = null;
    target.mFollowAgreeNumberTv = null;
    target.mFollowAgreeTv = null;
    target.mFollowContentTv = null;
    target.mFollowCoverSdv = null;
    target.mFollowLikeIv = null;
    target.mFollowLikeTv = null;
    target.mFollowLikeRl = null;
    target.mFollowDislikeIv = null;
    target.mFollowCommentIv = null;
    target.mFollowCommentTv = null;
    target.mFollowCommentRl = null;
    target.mFollowManagerMoreIv = null;
    target.mFollowPraisedUsersTv = null;
  }
}
