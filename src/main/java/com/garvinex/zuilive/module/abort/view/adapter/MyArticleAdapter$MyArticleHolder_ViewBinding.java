/*
 * Attaches the five text and image views of MyArticleAdapter.MyArticleHolder when the holder is
 * built, and nulls them on unbind. Each lookup requires the id to exist under the item view and to
 * match the declared class. A layout that lacks one of them, or that uses another widget type,
 * therefore fails at holder creation with the quoted field name in the message.
 */
package com.garvinex.zuilive.module.abort.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class MyArticleAdapter$MyArticleHolder_ViewBinding implements Unbinder {
  private MyArticleAdapter.MyArticleHolder target;

  public MyArticleAdapter$MyArticleHolder_ViewBinding(MyArticleAdapter.MyArticleHolder target,
      View source) {
    this.target = target;

    target.mMyArticleCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.my_article_create_time_tv, "field 'mMyArticleCreateTimeTv'", ZUINormalTextView.class);
    target.mMyArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.my_article_title_tv, "field 'mMyArticleTitleTv'", ZUIBoldTextView.class);
    target.mMyArticleContentTv = Utils.findRequiredViewAsType(source, R.id.my_article_content_tv, "field 'mMyArticleContentTv'", ZUINormalTextView.class);
    target.mMyArticleCoverSdv = Utils.findRequiredViewAsType(source, R.id.my_article_cover_sdv, "field 'mMyArticleCoverSdv'", SimpleDraweeView.class);
    // The community name only has to be a TextView, unlike the title and content, which need the
    // bold and normal ZUI subclasses.
    target.mMyArticleCommunityNameTv = Utils.findRequiredViewAsType(source, R.id.my_article_community_name_tv, "field 'mMyArticleCommunityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyArticleAdapter.MyArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyArticleCreateTimeTv = null;
    target.mMyArticleTitleTv = null;
    target.mMyArticleContentTv = null;
    target.mMyArticleCoverSdv = null;
    target.mMyArticleCommunityNameTv = null;
  }
}
