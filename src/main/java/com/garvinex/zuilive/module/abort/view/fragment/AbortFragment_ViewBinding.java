/*
 * Binds the abort screen's views into an AbortFragment's fields and clears them again. The
 * constructor looks up each view by resource id in the source view. It casts each one to the
 * expected widget type and assigns it straight into the fragment's fields, so those fields must be
 * visible to this package. unbind reverses this by setting every field it filled back to null. The
 * two calls are paired: construct once per inflated layout, then unbind at most once, because the
 * binder forgets its target on the first unbind.
 */
package com.garvinex.zuilive.module.abort.view.fragment;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.stretchview.PullScrollView;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class AbortFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; the constructor sets it and unbind sets it to null, which is
   * how a second unbind is detected.
   */
  private AbortFragment target;

  /**
   * Every lookup here is required: Butterknife's Utils throws an IllegalStateException if an id is
   * absent from source or the found view is not of the given class, and the quoted field
   * description is what that message names. So the layout passed as source must contain all
   * thirty-four ids, and a failure partway leaves the earlier fields already assigned.
   */
  public AbortFragment_ViewBinding(AbortFragment target, View source) {
    this.target = target;

    // Each line follows one pattern of resource id, description for the error text and expected
    // class; changing a widget type in the layout means changing the class here and the field type
    // in AbortFragment together.
    target.mAbortTopBannerSdv = Utils.findRequiredViewAsType(source, R.id.abort_top_banner_sdv, "field 'mAbortTopBannerSdv'", SimpleDraweeView.class);
    target.mAbortTopRl = Utils.findRequiredViewAsType(source, R.id.abort_top_rl, "field 'mAbortTopRl'", RelativeLayout.class);
    target.mAbortConnentSsv = Utils.findRequiredViewAsType(source, R.id.abort_connent_ssv, "field 'mAbortConnentSsv'", PullScrollView.class);
    target.mAbortTitleTv = Utils.findRequiredViewAsType(source, R.id.abort_title_tv, "field 'mAbortTitleTv'", ZUIBoldTextView.class);
    target.mAbortTitleLineTv = Utils.findRequiredViewAsType(source, R.id.abort_title_line_tv, "field 'mAbortTitleLineTv'", TextView.class);
    target.mAbortNameTv = Utils.findRequiredViewAsType(source, R.id.abort_name_tv, "field 'mAbortNameTv'", ZUIBoldTextView.class);
    target.mAbortOwnerPortraitSdv = Utils.findRequiredViewAsType(source, R.id.abort_owner_portrait_sdv, "field 'mAbortOwnerPortraitSdv'", SimpleDraweeView.class);
    target.mAbortSubtitleTv = Utils.findRequiredViewAsType(source, R.id.abort_subtitle_tv, "field 'mAbortSubtitleTv'", ZUIBoldTextView.class);
    target.mAbortNunmbersTv = Utils.findRequiredViewAsType(source, R.id.abort_nunmbers_tv, "field 'mAbortNunmbersTv'", TextView.class);
    target.mAbortNoticeTv = Utils.findRequiredViewAsType(source, R.id.abort_notice_tv, "field 'mAbortNoticeTv'", TextView.class);
    target.mAbortNoticeRl = Utils.findRequiredViewAsType(source, R.id.abort_notice_rl, "field 'mAbortNoticeRl'", RelativeLayout.class);
    target.mAbortLivePlanTv = Utils.findRequiredViewAsType(source, R.id.abort_live_plan_tv, "field 'mAbortLivePlanTv'", TextView.class);
    target.mAbortLivePlanRl = Utils.findRequiredViewAsType(source, R.id.abort_live_plan_rl, "field 'mAbortLivePlanRl'", RelativeLayout.class);
    target.mAbortIntroductionRl = Utils.findRequiredViewAsType(source, R.id.abort_introduction_rl, "field 'mAbortIntroductionRl'", RelativeLayout.class);
    target.mAbortValidityTv = Utils.findRequiredViewAsType(source, R.id.abort_validity_tv, "field 'mAbortValidityTv'", TextView.class);
    target.mAbortValidityRl = Utils.findRequiredViewAsType(source, R.id.abort_validity_rl, "field 'mAbortValidityRl'", RelativeLayout.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    target.mAbortHasJoinedLl = Utils.findRequiredViewAsType(source, R.id.abort_has_joined_ll, "field 'mAbortHasJoinedLl'", LinearLayout.class);
    target.mAboutNotJoinNoticeTv = Utils.findRequiredViewAsType(source, R.id.about_not_join_notice_tv, "field 'mAboutNotJoinNoticeTv'", ZUINormalTextView.class);
    target.mAboutNotJoinIntroductionTv = Utils.findRequiredViewAsType(source, R.id.about_not_join_introduction_tv, "field 'mAboutNotJoinIntroductionTv'", ZUINormalTextView.class);
    target.mAboutNotJoinPlanTv = Utils.findRequiredViewAsType(source, R.id.about_not_join_plan_tv, "field 'mAboutNotJoinPlanTv'", ZUINormalTextView.class);
    target.mAboutNotJoinLl = Utils.findRequiredViewAsType(source, R.id.about_not_join_ll, "field 'mAboutNotJoinLl'", LinearLayout.class);
    target.mAboutMumbersPortraitFouthSdv = Utils.findRequiredViewAsType(source, R.id.about_mumbers_portrait_fouth_sdv, "field 'mAboutMumbersPortraitFouthSdv'", SimpleDraweeView.class);
    target.mAboutMumbersPortraitThirdSdv = Utils.findRequiredViewAsType(source, R.id.about_mumbers_portrait_third_sdv, "field 'mAboutMumbersPortraitThirdSdv'", SimpleDraweeView.class);
    target.mAboutMumbersPortraitSecondSdv = Utils.findRequiredViewAsType(source, R.id.about_mumbers_portrait_second_sdv, "field 'mAboutMumbersPortraitSecondSdv'", SimpleDraweeView.class);
    target.mAboutMumbersPortraitFirstSdv = Utils.findRequiredViewAsType(source, R.id.about_mumbers_portrait_first_sdv, "field 'mAboutMumbersPortraitFirstSdv'", SimpleDraweeView.class);
    target.mAboutNotJoinNoticeLine = Utils.findRequiredViewAsType(source, R.id.about_not_join_notice_line, "field 'mAboutNotJoinNoticeLine'", TextView.class);
    target.mAboutNotJoinPlanLine = Utils.findRequiredViewAsType(source, R.id.about_not_join_plan_line, "field 'mAboutNotJoinPlanLine'", TextView.class);
    target.mAboutNotJoinNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.about_not_join_notice_title_tv, "field 'mAboutNotJoinNoticeTitleTv'", ZUIBoldTextView.class);
    target.mAboutNotJoinPlanTitleTv = Utils.findRequiredViewAsType(source, R.id.about_not_join_plan_title_tv, "field 'mAboutNotJoinPlanTitleTv'", ZUIBoldTextView.class);
    target.mAbortSubtitleRl = Utils.findRequiredViewAsType(source, R.id.abort_subtitle_rl, "field 'mAbortSubtitleRl'", RelativeLayout.class);
    target.mAbortLiveIntroductionTv = Utils.findRequiredViewAsType(source, R.id.abort_live_introduction_tv, "field 'mAbortLiveIntroductionTv'", TextView.class);
    // The field name and the id differ here: mAbortHeadBgIv is filled from abort_head_bg, so
    // renaming the id means editing this line rather than one found by the field name.
    target.mAbortHeadBgIv = Utils.findRequiredViewAsType(source, R.id.abort_head_bg, "field 'mAbortHeadBgIv'", ImageView.class);
    // The stub is cast to ViewStubCompat, the support library type, so the layout must declare it
    // with that class rather than the framework ViewStub for the cast to pass.
    target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the member first means a repeated unbind finds null
    // and throws, while this call still holds the fragment it has to clear.
    AbortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset to null, so after unbind the fragment holds no
    // references to these views and any later use of them sees null; a field added to the
    // constructor needs a matching line here.
    target.mAbortTopBannerSdv = null;
    target.mAbortTopRl = null;
    target.mAbortConnentSsv = null;
    target.mAbortTitleTv = null;
    target.mAbortTitleLineTv = null;
    target.mAbortNameTv = null;
    target.mAbortOwnerPortraitSdv = null;
    target.mAbortSubtitleTv = null;
    target.mAbortNunmbersTv = null;
    target.mAbortNoticeTv = null;
    target.mAbortNoticeRl = null;
    target.mAbortLivePlanTv = null;
    target.mAbortLivePlanRl = null;
    target.mAbortIntroductionRl = null;
    target.mAbortValidityTv = null;
    target.mAbortValidityRl = null;
    target.mImageView2 = null;
    target.mAbortHasJoinedLl = null;
    target.mAboutNotJoinNoticeTv = null;
    target.mAboutNotJoinIntroductionTv = null;
    target.mAboutNotJoinPlanTv = null;
    target.mAboutNotJoinLl = null;
    target.mAboutMumbersPortraitFouthSdv = null;
    target.mAboutMumbersPortraitThirdSdv = null;
    target.mAboutMumbersPortraitSecondSdv = null;
    target.mAboutMumbersPortraitFirstSdv = null;
    target.mAboutNotJoinNoticeLine = null;
    target.mAboutNotJoinPlanLine = null;
    target.mAboutNotJoinNoticeTitleTv = null;
    target.mAboutNotJoinPlanTitleTv = null;
    target.mAbortSubtitleRl = null;
    target.mAbortLiveIntroductionTv = null;
    target.mAbortHeadBgIv = null;
    target.mEmptyViewStub = null;
  }
}
