/*
 * Attaches the avatar view of MumbersAdapter.HeadViewHolder by id and type when the holder is
 * built, and nulls it on unbind, which may be called only once per binding.
 */
package com.garvinex.zuilive.module.abort.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

public class MumbersAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MumbersAdapter.HeadViewHolder target;

  public MumbersAdapter$HeadViewHolder_ViewBinding(MumbersAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.mMumbersHeadSdv = Utils.findRequiredViewAsType(source, R.id.mumbers_head_sdv, "field 'mMumbersHeadSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MumbersAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mMumbersHeadSdv = null;
  }
}
