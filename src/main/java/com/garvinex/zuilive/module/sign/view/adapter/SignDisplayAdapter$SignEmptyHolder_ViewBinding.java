/*
 * Binds the two title views of the empty-content row into a SignEmptyHolder and clears them on
 * unbind. ButterKnife.bind locates this class from the holder's binary name. Both lookups throw if
 * their id is missing or the view is not a ZUIBoldTextView.
 */
package com.garvinex.zuilive.module.sign.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class SignDisplayAdapter$SignEmptyHolder_ViewBinding implements Unbinder {
  private SignDisplayAdapter.SignEmptyHolder target;

  public SignDisplayAdapter$SignEmptyHolder_ViewBinding(SignDisplayAdapter.SignEmptyHolder target,
      View source) {
    this.target = target;

    target.mEmptyContentTitleTv = Utils.findRequiredViewAsType(source, R.id.sign_empty_content_title_tv, "field 'mEmptyContentTitleTv'", ZUIBoldTextView.class);
    target.mEmptyContentSubtitleTv = Utils.findRequiredViewAsType(source, R.id.sign_empty_content_subtitle_tv, "field 'mEmptyContentSubtitleTv'", ZUIBoldTextView.class);
  }

  @Override
  public void unbind() {
    SignDisplayAdapter.SignEmptyHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyContentTitleTv = null;
    target.mEmptyContentSubtitleTv = null;
  }
}
