/*
 * Connects MessageFragment's list, refresh layout and two view stubs to the views under its root
 * and releases them. The constructor assigns each required view by id and type; unbind clears the
 * fragment reference, then nulls the four fields, and throws IllegalStateException on a second
 * call.
 */
package com.garvinex.zuilive.module.message.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private MessageFragment target;

  /**
   * Any id missing under source, or bound to another class, makes construction fail.
   */
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mMessageListRv = Utils.findRequiredViewAsType(source, R.id.message_list_rv, "field 'mMessageListRv'", RecyclerView.class);
    target.mMessageListRefreshPfl = Utils.findRequiredViewAsType(source, R.id.message_list_refresh_pfl, "field 'mMessageListRefreshPfl'", PTRefreshLayout.class);
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
    target.mLoginViewStub = Utils.findRequiredViewAsType(source, R.id.login_view_stub, "field 'mLoginViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageListRv = null;
    target.mMessageListRefreshPfl = null;
    target.mEmptyViewStub = null;
    target.mLoginViewStub = null;
  }
}
