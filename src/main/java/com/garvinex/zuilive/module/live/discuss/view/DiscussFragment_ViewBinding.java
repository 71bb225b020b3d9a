/*
 * Butter Knife binding for DiscussFragment. The constructor finds each bound id in the inflated
 * view and assigns it to the fragment field; a missing view or a wrong type fails with that
 * field's description. unbind clears the fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.garvinex.zuilive.module.live.discuss.view;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class DiscussFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null.
   */
  private DiscussFragment target;

  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    target.mVideoDiscussList = Utils.findRequiredViewAsType(source, R.id.video_discuss_list, "field 'mVideoDiscussList'", ListView.class);
    target.mVideoDiscussInputEt = Utils.findRequiredViewAsType(source, R.id.video_discuss_input_et, "field 'mVideoDiscussInputEt'", EditText.class);
    target.mVideoDiscussSendTv = Utils.findRequiredViewAsType(source, R.id.video_discuss_send_tv, "field 'mVideoDiscussSendTv'", ZUINormalTextView.class);
    target.mVideoDiscussInputLl = Utils.findRequiredViewAsType(source, R.id.video_discuss_input_ll, "field 'mVideoDiscussInputLl'", LinearLayout.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
    target.mLoadingViewStub = Utils.findRequiredViewAsType(source, R.id.loading_view_stub, "field 'mLoadingViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    DiscussFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the old view hierarchy.
    target.mVideoDiscussList = null;
    target.mVideoDiscussInputEt = null;
    target.mVideoDiscussSendTv = null;
    target.mVideoDiscussInputLl = null;
    target.mEmptyViewStub = null;
    target.mLoadingViewStub = null;
  }
}
