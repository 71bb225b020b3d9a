/*
 * Shows a community's profile page: a header with manager, title, description and brief, then
 * either a joined layout with notice, plan and validity or a not-joined layout with introduction,
 * plan and a linkified notice. The fragment gets a CommunityJoinPresenter from the overridable
 * createAbortPresenter and asks it to fetch the community in initListeners and again in
 * onReloadClicked. The CommunityView methods showCommunity and showError render a loaded group or
 * a failure. The notice, plan and introduction rows open detail screens from the presenter's
 * current model.
 */
package com.garvinex.zuilive.module.abort.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ViewStubCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.span.LinkSpan;
import com.garvinex.zuilive.common.views.stretchview.PullScrollView;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.abort.presenter.CommunityJoinPresenter;
import com.garvinex.zuilive.module.abort.presenter.CommunityView;
import com.garvinex.zuilive.module.abort.view.activity.IntroductionActivity;
import com.garvinex.zuilive.module.abort.view.activity.LivePlanActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.main.view.activity.NoticeActivity;

public class AbortFragment extends MvpFragment implements
        View.OnClickListener,
        CommunityView {

    @BindView(R.id.abort_nunmbers_tv)
    TextView mAbortNunmbersTv;
    @BindView(R.id.abort_connent_ssv)
    PullScrollView mAbortConnentSsv;

    //head view
    @BindView(R.id.abort_owner_portrait_sdv)
    SimpleDraweeView mAbortOwnerPortraitSdv;
    @BindView(R.id.abort_name_tv)
    ZUIBoldTextView mAbortNameTv;
    @BindView(R.id.abort_title_tv)
    ZUIBoldTextView mAbortTitleTv;
    @BindView(R.id.abort_subtitle_tv)
    ZUIBoldTextView mAbortSubtitleTv;
    @BindView(R.id.abort_top_banner_sdv)
    SimpleDraweeView mAbortTopBannerSdv;
    @BindView(R.id.abort_live_introduction_tv)
    TextView mAbortLiveIntroductionTv;
    @BindView(R.id.abort_validity_tv)
    TextView mAbortValidityTv;
    @BindView(R.id.abort_live_plan_tv)
    TextView mAbortLivePlanTv;
    @BindView(R.id.abort_notice_tv)
    TextView mAbortNoticeTv;
    @BindView(R.id.abort_subtitle_rl)
    RelativeLayout mAbortSubtitleRl;
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.abort_top_rl)
    RelativeLayout mAbortTopRl;
    @BindView(R.id.abort_title_line_tv)
    TextView mAbortTitleLineTv;
    @BindView(R.id.abort_live_plan_rl)
    RelativeLayout mAbortLivePlanRl;
    @BindView(R.id.abort_introduction_rl)
    RelativeLayout mAbortIntroductionRl;
    @BindView(R.id.abort_validity_rl)
    RelativeLayout mAbortValidityRl;
    @BindView(R.id.abort_notice_rl)
    RelativeLayout mAbortNoticeRl;
    @BindView(R.id.abort_head_bg)
    ImageView mAbortHeadBgIv;
    @BindView(R.id.about_not_join_introduction_tv)
    ZUINormalTextView mAboutNotJoinIntroductionTv;
    @BindView(R.id.about_not_join_plan_tv)
    ZUINormalTextView mAboutNotJoinPlanTv;
    @BindView(R.id.about_not_join_notice_tv)
    ZUINormalTextView mAboutNotJoinNoticeTv;

    @BindView(R.id.about_not_join_ll)
    LinearLayout mAboutNotJoinLl;
    @BindView(R.id.abort_has_joined_ll)
    LinearLayout mAbortHasJoinedLl;
    @BindView(R.id.about_not_join_plan_line)
    TextView mAboutNotJoinPlanLine;
    @BindView(R.id.about_not_join_notice_title_tv)
    ZUIBoldTextView mAboutNotJoinNoticeTitleTv;
    @BindView(R.id.about_not_join_plan_title_tv)
    ZUIBoldTextView mAboutNotJoinPlanTitleTv;
    @BindView(R.id.about_not_join_notice_line)
    TextView mAboutNotJoinNoticeLine;
    @BindView(R.id.about_mumbers_portrait_first_sdv)
    SimpleDraweeView mAboutMumbersPortraitFirstSdv;
    @BindView(R.id.about_mumbers_portrait_second_sdv)
    SimpleDraweeView mAboutMumbersPortraitSecondSdv;
    @BindView(R.id.about_mumbers_portrait_third_sdv)
    SimpleDraweeView mAboutMumbersPortraitThirdSdv;
    @BindView(R.id.about_mumbers_portrait_fouth_sdv)
    SimpleDraweeView mAboutMumbersPortraitFouthSdv;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;
    /**
     * Stays null until the first showError inflates the stub; after that the same view is shown or
     * hidden, because a stub can be inflated only once.
     */
    View emptyView;
    /**
     * These three references are set only by bindEmptyViews, so they are null until the empty view
     * exists.
     */
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;
    /**
     * Looks up the title, subtitle and reload icon inside the freshly inflated empty view; it runs
     * once, right after inflation.
     */
    private void bindEmptyViews(View emptyview) {
        emptyTitleTv = (TextView) emptyview.findViewById(R.id.empty_content_title_tv);
        emptySubtitleTv = (TextView) emptyview.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadIv = (ImageView) emptyview.findViewById(R.id.empty_content_reload_iv);
    }

    /**
     * Requests the community again from the presenter, making the same call that initListeners
     * makes on first load.
     */
    final void onReloadClicked(View emptyView) {
        CommunityJoinPresenter presenter = (CommunityJoinPresenter) getPresenter();
        presenter.fetchCommunity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abort_fragment;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        // Delegates to createAbortPresenter so that a subclass can supply its own presenter; the
        // other methods cast getPresenter to CommunityJoinPresenter.
        return createAbortPresenter(context);
    }

    @Override
    protected void initViews(View view) {
        // Only the joined layout's notice, plan and introduction rows route clicks to onClick; the
        // not-joined views get no listener here.
        mAbortNoticeRl.setOnClickListener(this);
        mAbortLivePlanRl.setOnClickListener(this);
        mAbortIntroductionRl.setOnClickListener(this);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The banner becomes the pull-scroll header, and its image comes from the presenter's
        // model, which must already hold a group with a cover image when this runs.
        mAbortConnentSsv.setHeader(mAbortTopBannerSdv);
        CommunityJoinPresenter communityJoinPresenter = (CommunityJoinPresenter) getPresenter();
        mAbortTopBannerSdv.setImageURI(communityJoinPresenter.getModel().getCoverImage().getUri());
    }

    @Override
    public void showCommunity(Group community) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // isHasJoined picks which of the two layouts is visible, and the other is set to GONE so
        // that only one shows.
        if (community.isHasJoined()) {
            // Line breaks are removed after trimming, so a notice written on several lines appears
            // as one run of text.
            mAbortNoticeTv.setText(community.getNotice().trim().replace("\n", ""));
            mAbortHasJoinedLl.setVisibility(View.VISIBLE);
            mAboutNotJoinLl.setVisibility(View.GONE);
            mAbortLivePlanTv.setText(community.getPlan().replace("\n", ""));
            // A positive price selects the paid validity format, and zero or less selects the free
            // one; both are filled with the expiry date as formatted by DateUtils.
            if (community.getPrice() > 0) {
                mAbortValidityTv.setText(String.format(getString(R.string.abort_validty), DateUtils.formatDate(community.getExpiredAt())));
            } else {
                mAbortValidityTv.setText(String.format(getString(R.string.abort_free_validty), DateUtils.formatDate(community.getExpiredAt())));
            }

            // An empty notice or plan hides its whole row, which also removes that row's click
            // target.
            if (TextUtils.isEmpty(community.getNotice())) {
                mAbortNoticeRl.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(community.getPlan())) {
                mAbortLivePlanRl.setVisibility(View.GONE);
            }

        } else {
            mAboutNotJoinLl.setVisibility(View.VISIBLE);
            mAbortHasJoinedLl.setVisibility(View.GONE);
            mAboutNotJoinIntroductionTv.setText(community.getDescription());
            mAboutNotJoinPlanTv.setText(community.getPlan());
            if (TextUtils.isEmpty(community.getNotice())) {
                mAboutNotJoinNoticeLine.setVisibility(View.GONE);
                mAboutNotJoinNoticeTv.setVisibility(View.GONE);
                mAboutNotJoinNoticeTitleTv.setVisibility(View.GONE);
            } else {
                mAboutNotJoinNoticeTv.setText(community.getNotice());
                if (!TextUtils.isEmpty(community.getNotice())) {
                    // Links are rewritten only when the notice contains the http or https resource
                    // string; the cast requires the view's text to be Spannable and throws
                    // ClassCastException otherwise.
                    if (community.getNotice().contains(getResources().getString(R.string.http)) || community.getNotice().contains(getResources().getString(R.string.https))) {
                        // replace the plain URL spans with in-app link spans
                        Spannable message = (Spannable) mAboutNotJoinNoticeTv.getText();
                        // Every URLSpan over the whole text is visited, and each one located in
                        // the text is replaced by a LinkSpan that carries the span's full URL.
                        URLSpan[] urls = message.getSpans(0, message.length(), URLSpan.class);
                        for (URLSpan url_span : urls) {
                            String url_string = url_span.getURL();
                            // indexOf returns the first occurrence, so a URL that appears twice
                            // maps both of its spans onto that first position.
                            int start = message.toString().indexOf(url_string);
                            int end = start + url_string.length();
                            // When the URL is not found as written, for example because the span
                            // adds a scheme prefix that the visible text lacks, the first matching
                            // prefix of http, https or rtsp is stripped and the search is
                            // repeated.
                            if (start == -1) {
                                if (url_string.contains(getResources().getString(R.string.http))) {
                                    url_string = url_string.replace(getResources().getString(R.string.http), "");
                                } else if (url_string.contains(getResources().getString(R.string.https))) {
                                    url_string = url_string.replace(getResources().getString(R.string.https), "");
                                } else if (url_string.contains(getResources().getString(R.string.rtsp))) {
                                    url_string = url_string.replace(getResources().getString(R.string.rtsp), "");
                                }
                                start = message.toString().indexOf(url_string);
                                end = start + url_string.length();
                            }
                            // A span whose text still cannot be located is left as the original
                            // URLSpan.
                            if (start != -1) {
                                message.removeSpan(url_span);
                                LinkSpan myURLSpan = new LinkSpan(url_span.getURL(), getContext());
                                message.setSpan(myURLSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(community.getPlan())) {
                mAboutNotJoinPlanLine.setVisibility(View.GONE);
                mAboutNotJoinPlanTv.setVisibility(View.GONE);
                mAboutNotJoinPlanTitleTv.setVisibility(View.GONE);
            } else {
                mAboutNotJoinPlanTv.setText(community.getPlan());
            }
        }

        // head view
        mAbortNameTv.setText(community.getManager().getName());
        // The header is filled for both layouts; getManager and getDescription are dereferenced,
        // so the group must carry a manager and a description.
        mAbortTitleTv.setText(community.getTitle());
        mAbortOwnerPortraitSdv.setImageURI(community.getManager().getAvatarUrl());
        mAbortLiveIntroductionTv.setText(community.getDescription().replace("\n", ""));

        // An empty brief hides the subtitle row, while a non-empty one only sets the text and
        // leaves the row's visibility as it was.
        if (TextUtils.isEmpty(community.getBrief())) {
            mAbortSubtitleRl.setVisibility(View.GONE);
        } else {
            mAbortSubtitleTv.setText(community.getBrief());
        }
    }

    /**
     * The returned presenter must be a CommunityJoinPresenter, because every caller casts
     * getPresenter to that class.
     */
    protected CommunityJoinPresenter createAbortPresenter(Context context) {
        return new CommunityJoinPresenter(context);
    }

    @Override
    protected void initListeners() {
        CommunityJoinPresenter presenter = (CommunityJoinPresenter) getPresenter();
        presenter.fetchCommunity();
    }

    @Override
    public void showError() {
        // A failed load shows a long toast, then the error view with the network error texts and a
        // visible reload icon.
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));

        // The stub is inflated on the first failure only; later failures reuse the view and make
        // it visible again.
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            bindEmptyViews(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        emptyTitleTv.setText(getResources().getString(R.string.net_error_title));
        emptySubtitleTv.setText(getResources().getString(R.string.net_error_subtitle));
        emptyReloadIv.setVisibility(View.VISIBLE);
        // A fresh listener from AbortClickListener is attached on every failure, replacing the
        // previous one.
        emptyView.setOnClickListener(AbortClickListener.create(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.abort_notice_rl:
                // Each row tracks its event before checking the model, so the event is logged even
                // when no group has loaded and nothing opens.
                EventUtils.trackEvent("click_about_notice");
                if (((CommunityJoinPresenter) getPresenter()).getModel() != null) {
                    intent = new Intent();
                    // NoticeActivity receives only the notice string under extra_parameter, while
                    // the plan and introduction screens receive the whole group under extra_model.
                    intent.putExtra("extra_parameter", ((CommunityJoinPresenter) getPresenter()).getModel().getNotice());
                    intent.setClass(getContext(), NoticeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.abort_live_plan_rl:
                EventUtils.trackEvent("click_about_plan");
                if (((CommunityJoinPresenter) getPresenter()).getModel() != null) {
                    intent = new Intent();
                    intent.putExtra("extra_model", ((CommunityJoinPresenter) getPresenter()).getModel());
                    intent.setClass(getContext(), LivePlanActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.abort_introduction_rl:
                EventUtils.trackEvent("click_about_introduction");
                if (((CommunityJoinPresenter) getPresenter()).getModel() != null) {
                    intent = new Intent();
                    intent.putExtra("extra_model", ((CommunityJoinPresenter) getPresenter()).getModel());
                    intent.setClass(getContext(), IntroductionActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
