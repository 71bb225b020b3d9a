/*
 * Binds the header row's settings button, its notification-prompt container and its title
 * container to MessageAdapter.NotificationHolder, and unbind clears them. The binding happens in
 * the holder's constructor, and a second unbind throws.
 */
package com.garvinex.zuilive.module.message.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class MessageAdapter$NotificationHolder_ViewBinding implements Unbinder {
  private MessageAdapter.NotificationHolder target;

  public MessageAdapter$NotificationHolder_ViewBinding(MessageAdapter.NotificationHolder target,
      View source) {
    this.target = target;

    // All three lookups search the header row's root view. Each one throws if its id is missing or
    // the view has a different class.
    target.mMessageNotificationOpenZbtv = Utils.findRequiredViewAsType(source, R.id.message_notification_open_zbtv, "field 'mMessageNotificationOpenZbtv'", ZUIBoldTextView.class);
    target.mMessageNotificationOpenRl = Utils.findRequiredViewAsType(source, R.id.message_notification_open_rl, "field 'mMessageNotificationOpenRl'", RelativeLayout.class);
    target.mMessageTitleRl = Utils.findRequiredViewAsType(source, R.id.message_title_rl, "field 'mMessageTitleRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.NotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mMessageNotificationOpenZbtv = null;
    target.mMessageNotificationOpenRl = null;
    target.mMessageTitleRl = null;
  }
}
