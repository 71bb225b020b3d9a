/*
 * Finds the notice row's content text, close button, container and title by id, stores them in a
 * SignNoticeHolder, and nulls them on unbind. ButterKnife.bind reaches this class from the
 * holder's binary name plus the _ViewBinding suffix. Each lookup throws if its id is absent or the
 * view has another type.
 */
package com.garvinex.zuilive.module.sign.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class SignDisplayAdapter$SignNoticeHolder_ViewBinding implements Unbinder {
  private SignDisplayAdapter.SignNoticeHolder target;

  public SignDisplayAdapter$SignNoticeHolder_ViewBinding(SignDisplayAdapter.SignNoticeHolder target,
      View source) {
    this.target = target;

    target.mCommunityNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.community_notice_content_tv, "field 'mCommunityNoticeContentTv'", TextView.class);
    target.mCommunityNoticeCloseIv = Utils.findRequiredViewAsType(source, R.id.community_notice_close_iv, "field 'mCommunityNoticeCloseIv'", ImageView.class);
    // The container is the view the adapter shows or hides as a whole when the notice condition
    // changes.
    target.mCommunityNoticeRl = Utils.findRequiredViewAsType(source, R.id.community_notice_rl, "field 'mCommunityNoticeRl'", RelativeLayout.class);
    target.mCommunityNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.community_notice_title_tv, "field 'mCommunityNoticeTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SignDisplayAdapter.SignNoticeHolder target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunityNoticeContentTv = null;
    target.mCommunityNoticeCloseIv = null;
    target.mCommunityNoticeRl = null;
    target.mCommunityNoticeTitleTv = null;
  }
}
