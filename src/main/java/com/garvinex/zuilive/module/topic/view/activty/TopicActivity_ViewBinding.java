/*
 * Connects the views of a TopicActivity layout to the activity's fields and later disconnects
 * them. The constructor looks up each view by resource id under the given root view, casts it to
 * the field's type and stores it straight into the activity's field. unbind then drops the
 * activity reference and sets those same fields back to null. Construction must come first, and
 * unbind can succeed only once per binding.
 */
package com.garvinex.zuilive.module.topic.view.activty;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class TopicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to recognise that bindings were
   * already cleared.
   */
  private TopicActivity target;

  /**
   * source is the root to search, so every id below must exist in its hierarchy with a compatible
   * view class, or construction stops at the first failing lookup.
   */
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    // The quoted field description only labels the error that the lookup raises when a view is
    // missing or of the wrong type.
    target.mTopicDetailBackIv =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_back_iv, "field 'mTopicDetailBackIv'", ImageView.class);
    target.mTopicDetailMoreIv =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_more_iv, "field 'mTopicDetailMoreIv'", ImageView.class);
    target.mTopicDetailShareIv = Utils.findRequiredViewAsType(source, R.id.topic_detail_share_iv,
        "field 'mTopicDetailShareIv'", ImageView.class);
    target.mTopicDetailTitleRl = Utils.findRequiredViewAsType(source, R.id.topic_detail_title_rl,
        "field 'mTopicDetailTitleRl'", RelativeLayout.class);
    target.mTopicDisplayRv =
        Utils.findRequiredViewAsType(source, R.id.topic_display_rv, "field 'mTopicDisplayRv'", RecyclerView.class);
    target.mTopicDisplayRefreshPfl = Utils.findRequiredViewAsType(source, R.id.topic_display_refresh_pfl,
        "field 'mTopicDisplayRefreshPfl'", PTRefreshLayout.class);
    target.mTopicDisplayNumberTv =
        Utils.findRequiredViewAsType(source, R.id.topic_display_number_tv, "field 'mTopicDisplayNumberTv'", TextView.class);
    target.mTopicDisplayTimeOrderTv = Utils.findRequiredViewAsType(source, R.id.topic_display_time_order_tv,
        "field 'mTopicDisplayTimeOrderTv'", ZUIBoldTextView.class);
    target.mTopicDisplayLineTv =
        Utils.findRequiredViewAsType(source, R.id.topic_display_line_tv, "field 'mTopicDisplayLineTv'", TextView.class);
    target.mTopicDisplayHotOrderTv = Utils.findRequiredViewAsType(source, R.id.topic_display_hot_order_tv,
        "field 'mTopicDisplayHotOrderTv'", ZUIBoldTextView.class);
    target.mTopicDisplayOrderRl = Utils.findRequiredViewAsType(source, R.id.topic_display_order_rl,
        "field 'mTopicDisplayOrderRl'", RelativeLayout.class);
    target.mJoinTopicIv =
        Utils.findRequiredViewAsType(source, R.id.join_topic_iv, "field 'mJoinTopicIv'", ImageView.class);
    target.mJoinTopicTv =
        Utils.findRequiredViewAsType(source, R.id.join_topic_tv, "field 'mJoinTopicTv'", ZUIBoldTextView.class);
    target.mJoinTopicRl =
        Utils.findRequiredViewAsType(source, R.id.join_topic_rl, "field 'mJoinTopicRl'", RelativeLayout.class);
    // The stub itself is bound, not the view it would inflate, so the activity decides when and
    // whether the empty state appears.
    target.mEmptyViewStub =
        Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the member reference is set to
    // null.
    TopicActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field lets the views be released while the activity object itself may
    // still be referenced.
    target.mTopicDetailBackIv = null;
    target.mTopicDetailMoreIv = null;
    target.mTopicDetailShareIv = null;
    target.mTopicDetailTitleRl = null;
    target.mTopicDisplayRv = null;
    target.mTopicDisplayRefreshPfl = null;
    target.mTopicDisplayNumberTv = null;
    target.mTopicDisplayTimeOrderTv = null;
    target.mTopicDisplayLineTv = null;
    target.mTopicDisplayHotOrderTv = null;
    target.mTopicDisplayOrderRl = null;
    target.mJoinTopicIv = null;
    target.mJoinTopicTv = null;
    target.mJoinTopicRl = null;
    target.mEmptyViewStub = null;
  }
}
