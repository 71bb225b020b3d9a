/*
 * Settings screen with a back button, a cache row and a logout row. On setup it shows the current
 * cache size from SettingPresenter and shows the logout row only to a logged-in user. The cache
 * and logout rows both open the same confirmation dialog. onClick records which action is pending
 * in actionType, and the shared dialogListener carries out that action on confirm. Logging out
 * clears the stored login and IM signature, posts LogoutEvent so MineFragement resets its user
 * row, and closes the screen.
 */
package com.garvinex.zuilive.module.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.LogoutEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.mine.presenter.SettingPresenter;

public class SettingActivity extends MvpActivity implements View.OnClickListener {

    @BindView(R.id.setting_back_iv)
    ImageView mSettingBackIv;
    @BindView(R.id.about_setting_cache_num_tv)
    ZUINormalTextView mAboutSettingCacheNumTv;
    @BindView(R.id.about_setting_more_iv)
    ImageView mAboutSettingMoreIv;
    @BindView(R.id.about_setting_cache_num_rl)
    RelativeLayout mAboutSettingCacheNumRl;
    @BindView(R.id.about_setting_quit_rl)
    RelativeLayout mAboutSettingQuitRl;

    @Override
    protected Presenter createPresenter(Context context) {
        return createSettingPresenter(context);
    }

    protected SettingPresenter createSettingPresenter(Context context) {
        return new SettingPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initViews() {
    // Registered on the bus here and unregistered in onDestroy.
    BusProvider.register(this);
    }

    @Override
    protected void initListeners() {
        // One dialog instance is reused for both confirmations.
        confirmDialog = new JudgeDialog(getContext());
        // The cast holds because createPresenter always returns a SettingPresenter from
        // createSettingPresenter.
        mAboutSettingCacheNumTv.setText(((SettingPresenter) getPresenter()).getCacheSize());

        if (SettingsStore.isLoggedIn()) {
            mAboutSettingQuitRl.setVisibility(View.VISIBLE);
        } else {
            mAboutSettingQuitRl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.setting_back_iv:
                finish();
                break;

            case R.id.about_setting_cache_num_rl:
                // Set before the dialog shows so that onConfirm knows which action this
                // confirmation is for.
                actionType = 1;
                confirmDialog.setContents("",
                        getResources().getString(R.string.are_you_sure_clean_cache),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                        dialogListener);
                confirmDialog.show();
                break;
            case R.id.about_setting_quit_rl:
                actionType = 2;
                confirmDialog.setContents("",
                        getResources().getString(R.string.are_you_sure_logout),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                        dialogListener);
                confirmDialog.show();
                break;
        }
    }


    private JudgeDialog confirmDialog;
    // Pending dialog action: 1 clears the cache, 2 logs out
    private int actionType;

    /**
     * Shared by both confirmations. Any actionType other than 1 or 2 makes onConfirm do nothing
     * and leaves the dialog open.
     */
    private JudgeDialog.JudgeListener dialogListener = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            confirmDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            if (actionType == 1) {
                EventUtils.trackEvent("click_setting_clear_cache");
                ((SettingPresenter) getPresenter()).clearCache();
                // The label switches to none_cache right away, while clearCache keeps clearing in
                // the background.
                mAboutSettingCacheNumTv.setText(getResources().getString(R.string.none_cache));
                confirmDialog.dismiss();
            } else if (actionType == 2) {
                EventUtils.trackEvent("click_setting_logout");
                ((SettingPresenter) getPresenter()).unregisterPushAlias();
                SettingsStore.clearLoginUserInfo();
                SettingsStore.setImSigInfo("");
                // Posted after the store is cleared, so subscribers such as MineFragement read the
                // logged-out state.
                BusProvider.getBus().post(new LogoutEvent());
                confirmDialog.dismiss();
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // All three views route to onClick, which switches on the view id.
        mAboutSettingQuitRl.setOnClickListener(this);
        mAboutSettingCacheNumRl.setOnClickListener(this);
        mSettingBackIv.setOnClickListener(this);
    }
}
