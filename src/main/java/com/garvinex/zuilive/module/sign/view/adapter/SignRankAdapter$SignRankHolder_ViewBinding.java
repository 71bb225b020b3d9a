/*
 * Fills the six view fields of one sign rank row's SignRankHolder from the row view, and clears
 * them on unbind. The constructor resolves each id under the row's root view. unbind nulls the
 * same six fields and refuses a second call.
 */
package com.garvinex.zuilive.module.sign.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class SignRankAdapter$SignRankHolder_ViewBinding implements Unbinder {
  private SignRankAdapter.SignRankHolder holder;

  /**
   * source is the row view handed to the holder. A missing id, or a view of another class, makes
   * findRequiredViewAsType throw while the holder is being built.
   */
  public SignRankAdapter$SignRankHolder_ViewBinding(SignRankAdapter.SignRankHolder holder,
      View source) {
    this.holder = holder;

    holder.mSignRankPortraitSdv = Utils.findRequiredViewAsType(source, R.id.sign_rank_portrait_sdv, "field 'mSignRankPortraitSdv'", SimpleDraweeView.class);
    holder.mSignRankCrown = Utils.findRequiredViewAsType(source, R.id.sign_rank_crown, "field 'mSignRankCrown'", ImageView.class);
    holder.mSignRankFirstFl = Utils.findRequiredViewAsType(source, R.id.sign_rank_first_fl, "field 'mSignRankFirstFl'", FrameLayout.class);
    holder.mSignRankNameTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_name_tv, "field 'mSignRankNameTv'", ZUIBoldTextView.class);
    holder.mSignRankNumberTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_number_tv, "field 'mSignRankNumberTv'", ZUINormalTextView.class);
    holder.mSignRankTimeTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_time_tv, "field 'mSignRankTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The binding's own reference is nulled first, so a repeated unbind hits the null check and
    // throws instead of clearing twice.
    SignRankAdapter.SignRankHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mSignRankPortraitSdv = null;
    holder.mSignRankCrown = null;
    holder.mSignRankFirstFl = null;
    holder.mSignRankNameTv = null;
    holder.mSignRankNumberTv = null;
    holder.mSignRankTimeTv = null;
  }
}
