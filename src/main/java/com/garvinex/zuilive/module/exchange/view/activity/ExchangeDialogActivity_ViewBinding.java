/*
 * Assigns ExchangeDialogActivity's six view fields from a root view and clears them on unbind.
 * Each lookup checks both the id and the view type.
 */
package com.garvinex.zuilive.module.exchange.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class ExchangeDialogActivity_ViewBinding implements Unbinder {
  private ExchangeDialogActivity target;

  /**
   * findRequiredViewAsType throws an exception naming the field if an id is missing or the view
   * has the wrong type, so a layout without any of these ids fails at binding time.
   */
  public ExchangeDialogActivity_ViewBinding(ExchangeDialogActivity target, View source) {
    this.target = target;

    target.mExchangeCancelIv = Utils.findRequiredViewAsType(source, R.id.exchange_cancel_iv, "field 'mExchangeCancelIv'", ImageView.class);
    target.mExchangeCodeEt = Utils.findRequiredViewAsType(source, R.id.exchange_code_et, "field 'mExchangeCodeEt'", EditText.class);
    target.mExchangeCommunityTv = Utils.findRequiredViewAsType(source, R.id.exchange_community_btn, "field 'mExchangeCommunityTv'", TextView.class);
    target.mExchangeFailTv = Utils.findRequiredViewAsType(source, R.id.exchange_fail_tv, "field 'mExchangeFailTv'", TextView.class);
    target.mExchangeCommunityIv = Utils.findRequiredViewAsType(source, R.id.exchange_community_iv, "field 'mExchangeCommunityIv'", ImageView.class);
    target.mExchangeBannerIv = Utils.findRequiredViewAsType(source, R.id.exchange_banner_iv, "field 'mExchangeBannerIv'", ImageView.class);
  }

  /**
   * Can run only once. target is cleared before the fields, so a second call throws "Bindings
   * already cleared."
   */
  @Override
  public void unbind() {
    ExchangeDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExchangeCancelIv = null;
    target.mExchangeCodeEt = null;
    target.mExchangeCommunityTv = null;
    target.mExchangeFailTv = null;
    target.mExchangeCommunityIv = null;
    target.mExchangeBannerIv = null;
  }
}
