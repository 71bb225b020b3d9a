/*
 * Binds the two text views of the empty-list row to MessageAdapter.MessageEmptyHolder and clears
 * them again. The holder's ButterKnife.bind call reaches the constructor, and unbind may follow it
 * only once.
 */
package com.garvinex.zuilive.module.message.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class MessageAdapter$MessageEmptyHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageEmptyHolder target;

  public MessageAdapter$MessageEmptyHolder_ViewBinding(MessageAdapter.MessageEmptyHolder target,
      View source) {
    this.target = target;

    target.mEmptyContentTitleTv = Utils.findRequiredViewAsType(source, R.id.sign_empty_content_title_tv, "field 'mEmptyContentTitleTv'", ZUIBoldTextView.class);
    target.mEmptyContentSubtitleTv = Utils.findRequiredViewAsType(source, R.id.sign_empty_content_subtitle_tv, "field 'mEmptyContentSubtitleTv'", ZUIBoldTextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageEmptyHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding object can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyContentTitleTv = null;
    target.mEmptyContentSubtitleTv = null;
  }
}
