/*
 * Binds the five views of a community notice row onto a CommunityNoticeHolder: its container,
 * icon, title, content text and close button. unbind nulls them again. The lookups throw
 * IllegalStateException when an id is missing from source or names a view of another type. The
 * icon field is matched through the community_notice_icon id, which has no _iv suffix, unlike the
 * field name.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class ArticleDisplayAdapter$CommunityNoticeHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to reject a second call.
   */
  private ArticleDisplayAdapter.CommunityNoticeHolder target;

  public ArticleDisplayAdapter$CommunityNoticeHolder_ViewBinding(
      ArticleDisplayAdapter.CommunityNoticeHolder target, View source) {
    this.target = target;

    target.mCommunityNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.community_notice_content_tv,
        "field 'mCommunityNoticeContentTv'", TextView.class);
    target.mCommunityNoticeCloseIv = Utils.findRequiredViewAsType(source, R.id.community_notice_close_iv,
        "field 'mCommunityNoticeCloseIv'", ImageView.class);
    target.mCommunityNoticeRl =
        Utils.findRequiredViewAsType(source, R.id.community_notice_rl, "field 'mCommunityNoticeRl'",
            RelativeLayout.class);
    target.mCommunityNoticeIconIv = Utils.findRequiredViewAsType(source, R.id.community_notice_icon,
        "field 'mCommunityNoticeIconIv'", ImageView.class);
    target.mCommunityNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.community_notice_title_tv,
        "field 'mCommunityNoticeTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDisplayAdapter.CommunityNoticeHolder target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunityNoticeContentTv = null;
    target.mCommunityNoticeCloseIv = null;
    target.mCommunityNoticeRl = null;
    target.mCommunityNoticeIconIv = null;
    target.mCommunityNoticeTitleTv = null;
  }
}
