/*
 * Connects the fourteen views of a message row to the fields of MessageAdapter.MessageHolder and
 * later releases them. The constructor finds each view by resource id inside the row's root view
 * and stores it, already cast, in the holder. It runs when the holder calls ButterKnife.bind, so
 * the fields are set before the adapter binds any data. unbind nulls the same fields and the
 * stored target, and calling it a second time throws.
 */
package com.garvinex.zuilive.module.message.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class MessageAdapter$MessageHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null is how unbind tells that it has already run.
   */
  private MessageAdapter.MessageHolder target;

  public MessageAdapter$MessageHolder_ViewBinding(MessageAdapter.MessageHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another class.
    // The quoted field name goes into that error message.
    target.mMessageRedPointIv = Utils.findRequiredViewAsType(source, R.id.message_red_point_iv, "field 'mMessageRedPointIv'", ImageView.class);
    target.mMessagePortraitSdv = Utils.findRequiredViewAsType(source, R.id.message_portrait_sdv, "field 'mMessagePortraitSdv'", SimpleDraweeView.class);
    target.mMessageFriendNameTv = Utils.findRequiredViewAsType(source, R.id.message_friend_name_tv, "field 'mMessageFriendNameTv'", ZUIBoldTextView.class);
    target.mMessageActionTv = Utils.findRequiredViewAsType(source, R.id.message_action_tv, "field 'mMessageActionTv'", ZUINormalTextView.class);
    target.mMessageOfficialIv = Utils.findRequiredViewAsType(source, R.id.message_official_iv, "field 'mMessageOfficialIv'", ImageView.class);
    target.mMessageSubActionTv = Utils.findRequiredViewAsType(source, R.id.message_sub_action_tv, "field 'mMessageSubActionTv'", ZUINormalTextView.class);
    target.mMessageCommentContentTv = Utils.findRequiredViewAsType(source, R.id.message_comment_content_tv, "field 'mMessageCommentContentTv'", ZUINormalTextView.class);
    target.mMessageCommentDeleteTv = Utils.findRequiredViewAsType(source, R.id.message_comment_delete_tv, "field 'mMessageCommentDeleteTv'", ZUINormalTextView.class);
    target.mMessageTypeIv = Utils.findRequiredViewAsType(source, R.id.message_type_iv, "field 'mMessageTypeIv'", ImageView.class);
    target.mMessageTimeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'mMessageTimeTv'", ZUINormalTextView.class);
    target.mMessageTimeLl = Utils.findRequiredViewAsType(source, R.id.message_time_ll, "field 'mMessageTimeLl'", LinearLayout.class);
    target.mMessageArticleTitleOrContentTv = Utils.findRequiredViewAsType(source, R.id.message_article_title_or_content_tv, "field 'mMessageArticleTitleOrContentTv'", ZUIBoldTextView.class);
    target.mMessageImageContentSdv = Utils.findRequiredViewAsType(source, R.id.message_image_content_sdv, "field 'mMessageImageContentSdv'", SimpleDraweeView.class);
    target.mMessageLineTv = Utils.findRequiredViewAsType(source, R.id.message_line_tv, "field 'mMessageLineTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind stops at the null check and
    // never touches the holder again.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A view binding added there needs a
    // matching line in this method.
    target.mMessageRedPointIv = null;
    target.mMessagePortraitSdv = null;
    target.mMessageFriendNameTv = null;
    target.mMessageActionTv = null;
    target.mMessageOfficialIv = null;
    target.mMessageSubActionTv = null;
    target.mMessageCommentContentTv = null;
    target.mMessageCommentDeleteTv = null;
    target.mMessageTypeIv = null;
    target.mMessageTimeTv = null;
    target.mMessageTimeLl = null;
    target.mMessageArticleTitleOrContentTv = null;
    target.mMessageImageContentSdv = null;
    target.mMessageLineTv = null;
  }
}
