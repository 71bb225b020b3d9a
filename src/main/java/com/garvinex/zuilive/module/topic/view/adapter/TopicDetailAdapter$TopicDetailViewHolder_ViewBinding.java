/*
 * Binds twelve views of the topic header row into a TopicDetailAdapter.TopicDetailViewHolder and
 * clears them on unbind. The constructor resolves each resource id in source and casts the view to
 * the field's type. unbind detaches the holder first and then nulls the same twelve fields, and it
 * throws if the binding was already cleared.
 */
package com.garvinex.zuilive.module.topic.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class TopicDetailAdapter$TopicDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null once unbind has run.
   */
  private TopicDetailAdapter.TopicDetailViewHolder target;

  public TopicDetailAdapter$TopicDetailViewHolder_ViewBinding(TopicDetailAdapter.TopicDetailViewHolder target, View source) {
    this.target = target;

    // Title and content must be the app's bold and normal text view types, or subclasses of them,
    // because each lookup casts to exactly these classes.
    target.mTopicTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_title_tv, "field 'mTopicTitleTv'", ZUIBoldTextView.class);
    target.mTopicContentTv = Utils.findRequiredViewAsType(source, R.id.topic_content_tv, "field 'mTopicContentTv'", ZUINormalTextView.class);
    target.mTopicContentLl = Utils.findRequiredViewAsType(source, R.id.topic_content_ll, "field 'mTopicContentLl'", LinearLayout.class);
    target.mTopicCoverSdv = Utils.findRequiredViewAsType(source, R.id.topic_cover_sdv, "field 'mTopicCoverSdv'", SimpleDraweeView.class);
    // The WebView that the adapter creates is added into this container, so it must be a
    // ViewGroup, and it is a RelativeLayout here.
    target.mTopicDetailWebRl = Utils.findRequiredViewAsType(source, R.id.topic_detail_web_rl, "field 'mTopicDetailWebRl'", RelativeLayout.class);
    target.mTopicFoldTv = Utils.findRequiredViewAsType(source, R.id.topic_fold_tv, "field 'mTopicFoldTv'", TextView.class);
    target.mTopicWriterPortraitSdv = Utils.findRequiredViewAsType(source, R.id.topic_writer_portrait_sdv, "field 'mTopicWriterPortraitSdv'", SimpleDraweeView.class);
    target.mTopicWriterNameTv = Utils.findRequiredViewAsType(source, R.id.topic_writer_name_tv, "field 'mTopicWriterNameTv'", TextView.class);
    target.mTopicCommentTv = Utils.findRequiredViewAsType(source, R.id.topic_comment_tv, "field 'mTopicCommentTv'", TextView.class);
    target.mTopicFoldLl = Utils.findRequiredViewAsType(source, R.id.topic_fold_ll, "field 'mTopicFoldLl'", LinearLayout.class);
    target.mTopicFoldIv = Utils.findRequiredViewAsType(source, R.id.topic_fold_iv, "field 'mTopicFoldIv'", ImageView.class);
    // Field mTopicCommnetRl is filled from id topic_comment_rl, so renaming it means changing both
    // the assignment and the quoted text.
    target.mTopicCommnetRl = Utils.findRequiredViewAsType(source, R.id.topic_comment_rl, "field 'mTopicCommnetRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicDetailAdapter.TopicDetailViewHolder target = this.target;
    // A second unbind throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTitleTv = null;
    target.mTopicContentTv = null;
    target.mTopicContentLl = null;
    target.mTopicCoverSdv = null;
    target.mTopicDetailWebRl = null;
    target.mTopicFoldTv = null;
    target.mTopicWriterPortraitSdv = null;
    target.mTopicWriterNameTv = null;
    target.mTopicCommentTv = null;
    target.mTopicFoldLl = null;
    target.mTopicFoldIv = null;
    target.mTopicCommnetRl = null;
  }
}
