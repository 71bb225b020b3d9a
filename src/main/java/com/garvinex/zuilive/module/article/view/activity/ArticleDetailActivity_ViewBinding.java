/*
 * Connects the views of an ArticleDetailActivity layout to fields on that activity and later
 * disconnects them. The constructor looks up each view by id under the given root and writes it
 * straight into the activity's field, so those fields cannot be private. unbind nulls the same
 * fields and drops the activity reference. The two run in that order, once each; a second unbind
 * throws.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private ArticleDetailActivity target;

  /**
   * Every lookup is required: a layout under source that lacks one of these ids, or holds it on a
   * view that cannot be cast to the declared type, makes construction throw instead of leaving a
   * null field.
   */
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // Top bar views: back, more and share icons plus their RelativeLayout container. The quoted
    // string only names the field in the error raised when the view is missing.
    target.mArticleDetailBackIv = Utils.findRequiredViewAsType(source, R.id.article_detail_back_iv, "field 'mArticleDetailBackIv'", ImageView.class);
    target.mArticleDetailMoreIv = Utils.findRequiredViewAsType(source, R.id.article_detail_more_iv, "field 'mArticleDetailMoreIv'", ImageView.class);
    target.mArticleDetailShareIv = Utils.findRequiredViewAsType(source, R.id.article_detail_share_iv, "field 'mArticleDetailShareIv'", ImageView.class);
    target.mArticleDetailTitleRl = Utils.findRequiredViewAsType(source, R.id.article_detail_title_rl, "field 'mArticleDetailTitleRl'", RelativeLayout.class);
    // Views with share ids, one text and two icons, bound individually.
    target.mArticleDetailShareTv = Utils.findRequiredViewAsType(source, R.id.article_detail_share_tv, "field 'mArticleDetailShareTv'", TextView.class);
    target.mArticleDetailShareFriendIv = Utils.findRequiredViewAsType(source, R.id.article_detail_share_friend_iv, "field 'mArticleDetailShareFriendIv'", ImageView.class);
    target.mArticleDetailShareGroupIv = Utils.findRequiredViewAsType(source, R.id.article_detail_share_group_iv, "field 'mArticleDetailShareGroupIv'", ImageView.class);
    // The like icon and like count are bound separately from their LinearLayout wrapper and from
    // the dislike icon.
    target.mArticleDetailLikeIv = Utils.findRequiredViewAsType(source, R.id.article_detail_like_iv, "field 'mArticleDetailLikeIv'", ImageView.class);
    target.mArticleDetailLikeNumTv = Utils.findRequiredViewAsType(source, R.id.article_detail_like_num_tv, "field 'mArticleDetailLikeNumTv'", TextView.class);
    target.mArticleDetailLikeLl = Utils.findRequiredViewAsType(source, R.id.article_detail_like_ll, "field 'mArticleDetailLikeLl'", LinearLayout.class);
    target.mArticleDetailDislikeIv = Utils.findRequiredViewAsType(source, R.id.article_detail_dislike_iv, "field 'mArticleDetailDislikeIv'", ImageView.class);
    // Author header views: a Fresco SimpleDraweeView for the portrait and ZUI text views for name
    // and time. The checked cast accepts the declared class or a subclass, so changing a view's
    // class in the layout requires changing it here too.
    target.mArticleDetailWebRl = Utils.findRequiredViewAsType(source, R.id.article_detail_web_rl, "field 'mArticleDetailWebRl'", RelativeLayout.class);
    target.mArticleDetailPortraitSdv = Utils.findRequiredViewAsType(source, R.id.article_detail_portrait_sdv, "field 'mArticleDetailPortraitSdv'", SimpleDraweeView.class);
    target.mArticleDetailNameTv = Utils.findRequiredViewAsType(source, R.id.article_detail_name_tv, "field 'mArticleDetailNameTv'", ZUIBoldTextView.class);
    target.mArticleDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.article_detail_time_tv, "field 'mArticleDetailTimeTv'", ZUINormalTextView.class);
    target.mArticleDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.article_detail_title_tv, "field 'mArticleDetailTitleTv'", TextView.class);
    // mArticleDetailSv and mLongPicSv further down are two separate ScrollViews under different
    // ids.
    target.mArticleDetailSv = Utils.findRequiredViewAsType(source, R.id.article_detail_sv, "field 'mArticleDetailSv'", ScrollView.class);
    // Views with long_pic ids. mLongPicWebLl is bound from R.id.long_pic_web, whose name lacks the
    // Ll suffix, so renaming either side must keep this id in step.
    target.mLongPicTitleTv = Utils.findRequiredViewAsType(source, R.id.long_pic_title_tv, "field 'mLongPicTitleTv'", ZUIBoldTextView.class);
    target.mLongPicTitleRl = Utils.findRequiredViewAsType(source, R.id.long_pic_title_rl, "field 'mLongPicTitleRl'", RelativeLayout.class);
    target.mLongPicWriteTv = Utils.findRequiredViewAsType(source, R.id.long_pic_write_tv, "field 'mLongPicWriteTv'", ZUIBoldTextView.class);
    target.mLongPicCornerIv = Utils.findRequiredViewAsType(source, R.id.long_pic_corner_iv, "field 'mLongPicCornerIv'", ImageView.class);
    target.mSaveLongPicCommunityNameTv = Utils.findRequiredViewAsType(source, R.id.save_long_pic_community_name_tv, "field 'mSaveLongPicCommunityNameTv'", ZUIBoldTextView.class);
    target.mLongPicWebLl = Utils.findRequiredViewAsType(source, R.id.long_pic_web, "field 'mLongPicWebLl'", LinearLayout.class);
    target.mLongPicBottomSdv = Utils.findRequiredViewAsType(source, R.id.long_pic_bottom_sdv, "field 'mLongPicBottomSdv'", SimpleDraweeView.class);
    target.mLongPicSv = Utils.findRequiredViewAsType(source, R.id.long_pic_sv, "field 'mLongPicSv'", ScrollView.class);
    target.mArticleDetailBottomLl = Utils.findRequiredViewAsType(source, R.id.article_detail_bottom_ll, "field 'mArticleDetailBottomLl'", LinearLayout.class);
    target.mArticleDefaultIv = Utils.findRequiredViewAsType(source, R.id.article_default_iv, "field 'mArticleDefaultIv'", ImageView.class);
    // The stub object itself is stored, so after it inflates its layout the field still refers to
    // the stub, not the inflated view.
    target.mLoadingViewStub = Utils.findRequiredViewAsType(source, R.id.loading_view_stub, "field 'mLoadingViewStub'", ViewStubCompat.class);
    target.mArticleCommentNumberTv = Utils.findRequiredViewAsType(source, R.id.article_comment_number_tv, "field 'mArticleCommentNumberTv'", ZUIBoldTextView.class);
    target.mArticleWriteCommentTv = Utils.findRequiredViewAsType(source, R.id.article_write_comment_tv, "field 'mArticleWriteCommentTv'", ZUIBoldTextView.class);
    target.mArticleDetailSaveLongPicIv = Utils.findRequiredViewAsType(source, R.id.article_detail_save_long_pic_iv, "field 'mArticleDetailSaveLongPicIv'", ImageView.class);
    // mLongPicTitle, a LinearLayout with id long_pic_title, is distinct from mLongPicTitleTv and
    // mLongPicTitleRl above; three fields share this prefix.
    target.mLongPicTitle = Utils.findRequiredViewAsType(source, R.id.long_pic_title, "field 'mLongPicTitle'", LinearLayout.class);
    target.mArticleDetailSignRl = Utils.findRequiredViewAsType(source, R.id.article_detail_sign_rl, "field 'mArticleDetailSignRl'", RelativeLayout.class);
    target.mArticleFriendCommunityLl = Utils.findRequiredViewAsType(source, R.id.article_friend_community_ll, "field 'mArticleFriendCommunityLl'", LinearLayout.class);
    // Only the RecyclerView is bound here; no layout manager or adapter is set on it.
    target.mArticleDetailPraisedRv = Utils.findRequiredViewAsType(source, R.id.article_detail_praised_rv, "field 'mArticleDetailPraisedRv'", RecyclerView.class);
    target.mArticleDetailPraisedNumTv = Utils.findRequiredViewAsType(source, R.id.article_detail_praised_num_tv, "field 'mArticleDetailPraisedNumTv'", TextView.class);
    target.mArticleDetailSignTitleTv = Utils.findRequiredViewAsType(source, R.id.article_detail_sign_title_tv, "field 'mArticleDetailSignTitleTv'", TextView.class);
  }

  /**
   * Copying target into a local and nulling the member first means a second call sees null and
   * throws IllegalStateException instead of clearing again.
   */
  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same thirty-seven fields in the constructor's order so the activity no longer
    // holds these views; a field added to the constructor needs a matching line here.
    target.mArticleDetailBackIv = null;
    target.mArticleDetailMoreIv = null;
    target.mArticleDetailShareIv = null;
    target.mArticleDetailTitleRl = null;
    target.mArticleDetailShareTv = null;
    target.mArticleDetailShareFriendIv = null;
    target.mArticleDetailShareGroupIv = null;
    target.mArticleDetailLikeIv = null;
    target.mArticleDetailLikeNumTv = null;
    target.mArticleDetailLikeLl = null;
    target.mArticleDetailDislikeIv = null;
    target.mArticleDetailWebRl = null;
    target.mArticleDetailPortraitSdv = null;
    target.mArticleDetailNameTv = null;
    target.mArticleDetailTimeTv = null;
    target.mArticleDetailTitleTv = null;
    target.mArticleDetailSv = null;
    target.mLongPicTitleTv = null;
    target.mLongPicTitleRl = null;
    target.mLongPicWriteTv = null;
    target.mLongPicCornerIv = null;
    target.mSaveLongPicCommunityNameTv = null;
    target.mLongPicWebLl = null;
    target.mLongPicBottomSdv = null;
    target.mLongPicSv = null;
    target.mArticleDetailBottomLl = null;
    target.mArticleDefaultIv = null;
    target.mLoadingViewStub = null;
    target.mArticleCommentNumberTv = null;
    target.mArticleWriteCommentTv = null;
    target.mArticleDetailSaveLongPicIv = null;
    target.mLongPicTitle = null;
    target.mArticleDetailSignRl = null;
    target.mArticleFriendCommunityLl = null;
    target.mArticleDetailPraisedRv = null;
    target.mArticleDetailPraisedNumTv = null;
    target.mArticleDetailSignTitleTv = null;
  }
}
