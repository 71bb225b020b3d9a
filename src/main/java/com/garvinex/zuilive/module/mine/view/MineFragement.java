/*
 * Renders the mine tab. A user row shows nickname, introduction and avatar from SettingsStore, and
 * rows for articles, settings and feedback open other screens. The user row is set once in
 * initListeners and again on each LoginEvent, LogoutEvent or UserInfoChangeEvent from the bus.
 * Other screens therefore change it by posting events rather than touching these views. Clicks on
 * the four clickable rows share one onClick that switches on the view id. The user and article
 * rows send logged-out users to LoginActivity.
 */
package com.garvinex.zuilive.module.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.config.AppConfig;
import com.garvinex.zuilive.common.bus.event.UserInfoChangeEvent;
import com.garvinex.zuilive.common.bus.event.LogoutEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.abort.view.activity.MyArticleActivity;
import com.garvinex.zuilive.module.mine.presenter.MinePresenter;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;
import com.zuimeia.ui.webview.WebViewActivity;

public class MineFragement extends MvpFragment implements View.OnClickListener {

    /**
     * These fields are assigned by MineFragement_ViewBinding, which is why they are not private.
     */
    @BindView(R.id.mine_user_name_tv)
    ZUIBoldTextView mMineUserNameTv;
    @BindView(R.id.mine_user_introduction_tv)
    ZUINormalTextView mMineUserIntroductionTv;
    @BindView(R.id.mine_user_portrait_sdv)
    SimpleDraweeView mMineUserPortraitSdv;
    @BindView(R.id.mine_more_iv)
    ImageView mMineMoreIv;
    @BindView(R.id.mine_user_rl)
    RelativeLayout mMineUserRl;
    @BindView(R.id.mine_publish_iv)
    ImageView mMinePublishIv;
    @BindView(R.id.mine_publish_rl)
    RelativeLayout mMinePublishRl;
    @BindView(R.id.mine_setting_iv)
    ImageView mMineSettingIv;
    @BindView(R.id.mine_setting_rl)
    RelativeLayout mMineSettingRl;
    @BindView(R.id.mine_feedback_iv)
    ImageView mMineFeedbackIv;
    @BindView(R.id.mine_feedback_rl)
    RelativeLayout mMineFeedbackRl;
    @BindView(R.id.mine_share_tv)
    ZUINormalTextView mMineShareTv;
    @BindView(R.id.mine_share_rl)
    RelativeLayout mMineShareRl;

    public static Fragment newInstance() {
        return new MineFragement();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    /**
     * Delegates to createMinePresenter so a subclass can supply another MinePresenter.
     */
    @Override
    protected Presenter createPresenter(Context context) {
        return createMinePresenter(context);
    }

    @Override
    protected void initViews(View v) {
        // Only these four rows get this fragment as their listener, so onClick handles only their
        // ids.
        mMineUserRl.setOnClickListener(this);
        mMinePublishRl.setOnClickListener(this);
        mMineSettingRl.setOnClickListener(this);
        mMineFeedbackRl.setOnClickListener(this);
    }

    @Override
    protected void initData(View parent, Bundle savedInstanceState) {

    }


    protected MinePresenter createMinePresenter(Context context) {
        return new MinePresenter(context);
    }

    @Override
    protected void initListeners() {
        // Registered before the row is rendered, and unregistered in onDestroy.
        BusProvider.register(this);
        if (SettingsStore.isLoggedIn()) {
            updateUserInfo();
        } else {
            // In the logged-out state a login prompt replaces the name and introduction, and the
            // portrait and arrow are hidden. logout repeats these same four steps.
            mMineUserNameTv.setText(getResources().getString(R.string.mine_login));
            mMineUserIntroductionTv.setText(getResources().getString(R.string.mine_unlogin_tip));
            mMineUserPortraitSdv.setVisibility(View.GONE);
            mMineMoreIv.setVisibility(View.GONE);
        }

    }

    /**
     * A LoginEvent also re-renders from the stored user info.
     */
    @Subscribe
    public void loginSucc(LoginEvent event) {
        updateUserInfo();
    }

    /**
     * SettingActivity posts LogoutEvent after clearing login info, and this resets the row to the
     * logged-out state.
     */
    @Subscribe
    public void logout(LogoutEvent event) {
        mMineUserNameTv.setText(getResources().getString(R.string.mine_login));
        mMineUserIntroductionTv.setText(getResources().getString(R.string.mine_unlogin_tip));
        mMineUserPortraitSdv.setVisibility(View.GONE);
        mMineMoreIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves the user and feedback branches; the article fallback and settings
        // branch build their own.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.mine_user_rl:
                if (SettingsStore.isLoggedIn()) {
                    // The same row tracks a different analytics event depending on login state.
                    EventUtils.trackEvent("click_mine_personal_info");
                    mIntent.setClass(getContext(), UserInfoEditActivity.class);
                    startActivity(mIntent);
                } else {
                    EventUtils.trackEvent("click_mine_login");
                    // Only this branch passes extra_parameter to LoginActivity; the article row
                    // opens it without that extra.
                    mIntent.putExtra("extra_parameter", 1);
                    mIntent.setClass(getContext(), LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.mine_publish_rl:
                // Tracked before the login check, so it also counts taps from logged-out users.
                EventUtils.trackEvent("click_mine_my_article");
                if (SettingsStore.isLoggedIn()) {
                    mIntent.setClass(getContext(), MyArticleActivity.class);
                    startActivity(mIntent);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_setting_rl:
                EventUtils.trackEvent("click_mine_setting");
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_feedback_rl:
                EventUtils.trackEvent("click_mine_report_to_us");
                // The base URL and "feedback" are joined as they are, so the base's own trailing
                // separator decides the resulting path.
                mIntent.putExtra("URL", AppConfig.getApiBaseUrl() + "feedback");
                mIntent.setClass(getContext(), WebViewActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the register in initListeners, so the bus stops delivering events to this
        // fragment once it is destroyed.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    private void updateUserInfo() {
        // Undoes the logged-out layout by showing the portrait and arrow again.
        mMineUserPortraitSdv.setVisibility(View.VISIBLE);
        mMineMoreIv.setVisibility(View.VISIBLE);
        mMineUserNameTv.setText(SettingsStore.getUserInfo().getNickname());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the
        // mine_replace_introduction placeholder.
        if (TextUtils.isEmpty(SettingsStore.getUserInfo().getIntroduction())) {
            mMineUserIntroductionTv.setText(getResources().getString(R.string.mine_replace_introduction));
        } else {
            mMineUserIntroductionTv.setText(SettingsStore.getUserInfo().getIntroduction());
        }
        // Each value comes from a fresh getUserInfo call, so the row reflects whatever
        // SettingsStore holds at this moment.
        mMineUserPortraitSdv.setImageURI(SettingsStore.getUserInfo().getAvatarUrl());
    }

    /**
     * AvatarPresenter posts this event after storing an updated profile, so the row picks up the
     * new nickname, introduction and avatar.
     */
    @Subscribe
    public void setUserInfo(UserInfoChangeEvent event) {
        updateUserInfo();
    }

}
