/*
 * Binds each annotated field of WriteArticleActivity to its view under a layout root, and clears
 * them again. The constructor looks each view up by id and casts it to the field's type; Butter
 * Knife's findRequiredViewAsType throws if a view is missing. unbind nulls the fields and this
 * binding's own target reference. A second call to unbind therefore throws IllegalStateException.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

/**
 * Holds the target only between construction and unbind. A null target marks the cleared state.
 */
public class WriteArticleActivity_ViewBinding implements Unbinder {
  private WriteArticleActivity target;

  public WriteArticleActivity_ViewBinding(WriteArticleActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent, so a missing view
    // can be traced to its field.
    target.mArticleWrtiteCancelIv = Utils.findRequiredViewAsType(source, R.id.article_write_cancel_iv, "field 'mArticleWrtiteCancelIv'", ImageView.class);
    target.mArticleWriteEditor = Utils.findRequiredViewAsType(source, R.id.article_write_editor, "field 'mArticleWriteEditor'", FrameLayout.class);
    target.mArticleWriteTitleRl = Utils.findRequiredViewAsType(source, R.id.article_write_title_rl, "field 'mArticleWriteTitleRl'", RelativeLayout.class);
    target.mArticleLine = Utils.findRequiredViewAsType(source, R.id.article_line, "field 'mArticleLine'", TextView.class);
    target.mArticleWriteSelectIv = Utils.findRequiredViewAsType(source, R.id.article_write_select_iv, "field 'mArticleWriteSelectIv'", ImageView.class);
    target.mArticleWriteBottomRl = Utils.findRequiredViewAsType(source, R.id.article_write_bottom_rl, "field 'mArticleWriteBottomRl'", RelativeLayout.class);
    target.mArticleWritePublishTv = Utils.findRequiredViewAsType(source, R.id.article_write_publish_tv, "field 'mArticleWritePublishTv'", TextView.class);
    target.mArticleWriteCountTv = Utils.findRequiredViewAsType(source, R.id.article_write_count_tv, "field 'mArticleWriteCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WriteArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleWrtiteCancelIv = null;
    target.mArticleWriteEditor = null;
    target.mArticleWriteTitleRl = null;
    target.mArticleLine = null;
    target.mArticleWriteSelectIv = null;
    target.mArticleWriteBottomRl = null;
    target.mArticleWritePublishTv = null;
    target.mArticleWriteCountTv = null;
  }
}
