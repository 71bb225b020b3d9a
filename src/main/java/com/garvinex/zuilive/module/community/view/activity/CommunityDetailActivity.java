package com.garvinex.zuilive.module.community.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.SwipeMvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CountEvent;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.abort.view.fragment.AbortFragment;
import com.garvinex.zuilive.module.article.view.fragment.ArticleDisplayFragment;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;
import com.garvinex.zuilive.module.community.presenter.GroupPresenter;
import com.garvinex.zuilive.module.community.presenter.GroupView;
import com.garvinex.zuilive.module.exchange.view.activity.ExchangeDialogActivity;
import com.garvinex.zuilive.module.live.view.adapter.TabPagerAdapter;
import com.garvinex.zuilive.module.live.view.fragment.LiveFragment;
import com.garvinex.zuilive.module.message.subscriber.UnreadCountLoader;
import com.garvinex.zuilive.module.message.view.activity.MessageCenterActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailActivity extends SwipeMvpActivity<GroupPresenter> implements View.OnClickListener, GroupView {
    @BindView(R.id.community_detail_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.community_detail_vp)
    ViewPager mCommunityDetailVp;
    @BindView(R.id.exchange_community_detail_rl)
    RelativeLayout mExchangeCommunityDetailRl;
    @BindView(R.id.exchange_community_rl)
    RelativeLayout mExchangeCommunityRl;
    @BindView(R.id.exchange_community_price_rl)
    ZUIBoldTextView mExchangeCommunityPriceRl;
    @BindView(R.id.exchange_community_tv)
    ZUINormalTextView mExchangeCommunityTv;
    @BindView(R.id.how_join_community_detail_tv)
    ZUIBoldTextView mHowJoinCommunityDetailTv;
    @BindView(R.id.community_detail_back_iv)
    ImageView mCommunityDetailBackIv;
    @BindView(R.id.free_join_tv)
    TextView mFreeJoinTv;
    @BindView(R.id.community_message_count_tv)
    TextView mCommunityMessageCountTv;
    @BindView(R.id.community_message_center_fl)
    FrameLayout mCommunityMessageCenterFl;
    private int pendingParameter;
    private IWXAPI wxApi;

    /**
     * Builds the tabs. All fragments share one Bundle that carries the group under "extra_model".
     * The live tab exists only when the course count is nonzero, so there are 2 or 3 tabs.
     */
    private void setupTabs() {
        Bundle bundle = new Bundle();
        Parcelable group = getPresenter().getGroup();
        bundle.putParcelable("extra_model", group);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add(getResources().getString(R.string.community_article_title));
        ArticleDisplayFragment articleDisplayFragment = new ArticleDisplayFragment();
        articleDisplayFragment.setArguments(bundle);
        fragments.add(articleDisplayFragment);
        if (getPresenter().getGroup().getCourseCount() != 0) {
            titles.add(getResources().getString(R.string.community_live_title));
            LiveFragment liveFragment = new LiveFragment();
            liveFragment.setArguments(bundle);
            fragments.add(liveFragment);
        }
        titles.add(getResources().getString(R.string.community_abort_title));
        AbortFragment abortFragment = new AbortFragment();
        abortFragment.setArguments(bundle);
        fragments.add(abortFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mCommunityDetailVp.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mCommunityDetailVp);
        // The about tab is always added last. A user who has not joined therefore lands on index 1
        // or 2, depending on whether the live tab exists.
        if (getPresenter().getGroup().isHasJoined() == false) {
            mSlidingTabLayout.setCurrentTab(titles.size() - 1);
        }
    }

    @Override
    protected GroupPresenter createPresenter(Context context) {
        return buildPresenter(context);
    }

    @Override
    public void showGroups() {
        // Hides the join panel when any of the user's groups has this group's id. An empty list
        // leaves the panel as it was.
        for (int i = 0; i < getPresenter().getUserGroups().size(); i++) {
            if (getPresenter().getUserGroups().get(i).getId() == getPresenter().getGroup().getId()) {
                mExchangeCommunityDetailRl.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Sends the server-issued payment fields to WeChat as they were received, because the sign
     * covers them. This needs wxApi, which is created in initViews.
     */
    @Override
    public void showPayInfo(WeChatPayInfo info) {
        PayReq request = new PayReq();
        request.appId = info.getAppId();
        request.partnerId = info.getPartnerId();
        request.prepayId = info.getPrepayId();
        request.nonceStr = info.getNonceStr();
        request.timeStamp = info.getTimeStamp();
        request.packageValue = info.getPackageValue();
        request.sign = info.getSign();

        wxApi.sendReq(request);
    }

    @Override
    public void showLoadError() {

    }

    protected GroupPresenter buildPresenter(Context context) {
        return new GroupPresenter(context);
    }

    /**
     * Posting JoinCommunityEvent also reaches this activity's own joinCommunitySucc, which hides the join
     * panel.
     */
    @Override
    public void showNoPayRequired() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_succ));
        BusProvider.getBus().post(new JoinCommunityEvent());
    }

    @Override
    public void showJoinFail() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_fail));
    }

    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        mExchangeCommunityDetailRl.setVisibility(View.GONE);

    }

    /**
     * After a login, reloads the user's groups so that showGroups can hide the panel if the user
     * already belongs to this one.
     */
    @Subscribe
    public void loginSucc(LoginEvent event) {
        getPresenter().loadGroups();

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.community_detail_activity;
    }

    @Override
    protected void initViews() {
        // This registration is paired with the unregister in onDestroy. Bus events reach this
        // activity only between the two calls.
        BusProvider.register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        UnreadCountLoader.loadUnreadCount();
    }

    @Override
    protected void initListeners() {
        setupTabs();
        // The price panel is shown only for a loaded group that the user has not joined.
        if (getPresenter().getGroup() != null && !getPresenter().getGroup().isHasJoined()) {
            mExchangeCommunityDetailRl.setVisibility(View.VISIBLE);
            // prices with cents use the two-decimal format
            if (getPresenter().getGroup().getPrice() * 100.0 % 100.0 != 0.0) {
                // Worked example: a price of 12.5 gives 1250 % 100 = 50, so the two-decimal format
                // is used. A price of 30.0 gives 3000 % 100 = 0, so the zero-decimal format is
                // used.
                mExchangeCommunityPriceRl.setText(String.format(getResources().getString(R.string.community_format_two_price), getPresenter().getGroup().getPrice()));
            } else {
                mExchangeCommunityPriceRl.setText(String.format(getResources().getString(R.string.community_format_zero_price), getPresenter().getGroup().getPrice()));
            }
        }
        // A price of zero or below switches the panel to the free-join control and hides every
        // paid-exchange view.
        if (getPresenter().getGroup().getPrice()<=0){
            mExchangeCommunityRl.setVisibility(View.GONE);
            mExchangeCommunityPriceRl.setVisibility(View.GONE);
            mExchangeCommunityTv.setVisibility(View.GONE);
            mHowJoinCommunityDetailTv.setVisibility(View.GONE);
            mFreeJoinTv.setVisibility(View.VISIBLE);

        }

       }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_detail_back_iv:
                finish();
                break;
            case R.id.community_message_center_fl:
                mCommunityMessageCountTv.setVisibility(View.GONE);
                Intent messageIntent = new Intent();
                // The value is cleared after it is handed over, so a later visit to the message
                // center does not send it again.
                messageIntent.putExtra("extra_parameter", pendingParameter);
                pendingParameter = 0;
                messageIntent.setClass(getContext(), MessageCenterActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.exchange_community_rl:
                EventUtils.trackEvent("click_exchange_community");
                if (SettingsStore.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_id", getPresenter().getGroup().getId());
                    intent.setClass(getContext(), ExchangeDialogActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // The same value goes to LoginActivity from all three join paths.
                    intent.putExtra("extra_parameter", 2);
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.how_join_community_detail_tv:
                EventUtils.trackEvent("click_join_community");
                if (SettingsStore.isLoggedIn()) {
                    // The presenter answers through the GroupView callbacks: showPayInfo,
                    // showNoPayRequired or showJoinFail.
                    getPresenter().joinGroup(getPresenter().getGroup().getId());

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_parameter", 2);
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.free_join_tv:
                EventUtils.trackEvent("click_free_join_community");
                if (SettingsStore.isLoggedIn()) {
                    getPresenter().joinGroup(getPresenter().getGroup().getId());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_parameter", 2);
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the view teardown, so that bus events stop reaching this activity.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mExchangeCommunityRl.setOnClickListener(this);
        mCommunityDetailBackIv.setOnClickListener(this);
        mHowJoinCommunityDetailTv.setOnClickListener(this);
        mFreeJoinTv.setOnClickListener(this);
        mCommunityMessageCenterFl.setOnClickListener(this);
    }

    @Subscribe
    public void setMessagecount(CountEvent event) {
        if (mCommunityMessageCountTv != null) {
            mCommunityMessageCountTv.setVisibility(View.VISIBLE);
            if (event.getCount() > 0 && event.getCount() < 10) {
                mCommunityMessageCountTv.setText(event.getCount() + "");
                mCommunityMessageCountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.message_community_bg));
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mCommunityMessageCountTv.getLayoutParams();
                // The margin is set again on each count because the 10+ branch changes the badge's
                // size.
                marginParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.message_community_margin_left);
                mCommunityMessageCountTv.setLayoutParams(marginParams);
            } else if (event.getCount() >= 10) {
                ViewGroup.LayoutParams layoutParams = mCommunityMessageCountTv.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.message_community_count_width);
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.message_community_count_height);
                mCommunityMessageCountTv.setText("\u2026");
                mCommunityMessageCountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.message_community_more_bg));
            } else {
                mCommunityMessageCountTv.setVisibility(View.GONE);
            }
        }

    }
}
