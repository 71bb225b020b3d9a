/*
 * Binds the five views of the ordering header row into a TopicDetailAdapter.OrderViewHolder and
 * clears them on unbind. Those views are the follower count text, the time and hot order switches,
 * the separator and the container, each found by its own resource id in the source view. unbind
 * nulls them all after detaching the holder, and a second call throws.
 */
package com.garvinex.zuilive.module.topic.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class TopicDetailAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  private TopicDetailAdapter.OrderViewHolder target;

  /**
   * Every lookup throws if its id is absent from source, so the order layout must define all five
   * ids.
   */
  public TopicDetailAdapter$OrderViewHolder_ViewBinding(TopicDetailAdapter.OrderViewHolder target, View source) {
    this.target = target;

    target.mTopicDisplayNumberTv = Utils.findRequiredViewAsType(source, R.id.topic_display_number_tv, "field 'mTopicDisplayNumberTv'", TextView.class);
    // Both order switches must be ZUIBoldTextView or a subclass of it, because the lookup casts
    // them to that type.
    target.mTopicDisplayTimeOrderTv = Utils.findRequiredViewAsType(source, R.id.topic_display_time_order_tv, "field 'mTopicDisplayTimeOrderTv'", ZUIBoldTextView.class);
    target.mTopicDisplayLineTv = Utils.findRequiredViewAsType(source, R.id.topic_display_line_tv, "field 'mTopicDisplayLineTv'", TextView.class);
    target.mTopicDisplayHotOrderTv = Utils.findRequiredViewAsType(source, R.id.topic_display_hot_order_tv, "field 'mTopicDisplayHotOrderTv'", ZUIBoldTextView.class);
    target.mTopicDisplayOrderRl = Utils.findRequiredViewAsType(source, R.id.topic_display_order_rl, "field 'mTopicDisplayOrderRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicDetailAdapter.OrderViewHolder target = this.target;
    // Guards against unbinding twice, which would otherwise null fields of a holder that may be
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicDisplayNumberTv = null;
    target.mTopicDisplayTimeOrderTv = null;
    target.mTopicDisplayLineTv = null;
    target.mTopicDisplayHotOrderTv = null;
    target.mTopicDisplayOrderRl = null;
  }
}
