/*
 * Copies the views of a SignRankActivity layout into the activity's fields, and clears them again
 * on unbind. The constructor looks up each id under the given source view and stores the view on
 * the target with the type its field expects. unbind returns the activity to its unbound state by
 * nulling every field the constructor set. Each binding can be unbound only once.
 */
package com.garvinex.zuilive.module.sign.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class SignRankActivity_ViewBinding implements Unbinder {
  private SignRankActivity target;

  /**
   * source must be the inflated root that holds all thirteen ids. If an id is missing or its view
   * has another class, findRequiredViewAsType throws, and the fields assigned before it stay set.
   */
  public SignRankActivity_ViewBinding(SignRankActivity target, View source) {
    this.target = target;

    target.mSettingBackIv = Utils.findRequiredViewAsType(source, R.id.setting_back_iv, "field 'mSettingBackIv'", ImageView.class);
    target.mSignRankTab = Utils.findRequiredViewAsType(source, R.id.sign_rank_tab, "field 'mSignRankTab'", SlidingTabLayout.class);
    target.mSignRankRl = Utils.findRequiredViewAsType(source, R.id.sign_rank_rl, "field 'mSignRankRl'", RelativeLayout.class);
    target.mSignRankDetailVp = Utils.findRequiredViewAsType(source, R.id.sign_rank_detail_vp, "field 'mSignRankDetailVp'", ViewPager.class);
    target.mSignRankUserPortraitSdv = Utils.findRequiredViewAsType(source, R.id.sign_rank_user_portrait_sdv, "field 'mSignRankUserPortraitSdv'", SimpleDraweeView.class);
    target.mSignRankUserNameTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_user_name_tv, "field 'mSignRankUserNameTv'", ZUIBoldTextView.class);
    target.mSignRankNumberTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_number_tv, "field 'mSignRankNumberTv'", ZUIBoldTextView.class);
    target.mSignRankNameLl = Utils.findRequiredViewAsType(source, R.id.sign_rank_name_ll, "field 'mSignRankNameLl'", LinearLayout.class);
    target.mSignRankDaysTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_days_tv, "field 'mSignRankDaysTv'", ZUINormalTextView.class);
    target.mSignRankTypeTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_type_tv, "field 'mSignRankTypeTv'", ZUINormalTextView.class);
    target.mSignRankNumberLl = Utils.findRequiredViewAsType(source, R.id.sign_rank_number_ll, "field 'mSignRankNumberLl'", LinearLayout.class);
    target.mSignRankDetailRl = Utils.findRequiredViewAsType(source, R.id.sign_rank_detail_rl, "field 'mSignRankDetailRl'", RelativeLayout.class);
    target.mSignRankNoDataTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_no_data_tv, "field 'mSignRankNoDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so the binding's own field can be cleared before the views
    // are released. A second call then sees null and throws.
    SignRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, so a view added to one list must be
    // added to the other.
    target.mSettingBackIv = null;
    target.mSignRankTab = null;
    target.mSignRankRl = null;
    target.mSignRankDetailVp = null;
    target.mSignRankUserPortraitSdv = null;
    target.mSignRankUserNameTv = null;
    target.mSignRankNumberTv = null;
    target.mSignRankNameLl = null;
    target.mSignRankDaysTv = null;
    target.mSignRankTypeTv = null;
    target.mSignRankNumberLl = null;
    target.mSignRankDetailRl = null;
    target.mSignRankNoDataTv = null;
  }
}
