/*
 * Shows sign-in rankings for a group, with four pages for today, week, month and overall. Each
 * page is a SignRankDetailFragment created with the presenter's target id and a rank-type string.
 * When a page is selected, its rank-type string is posted as a TextEvent. SignInEvent messages
 * from the bus fill the header with the signed-days text and the rank for the event's type. The
 * user header shows avatar and name only for a logged-in user who has joined the group; otherwise
 * that section is hidden. The bus registration made in initViews is undone in onDestroy.
 */
package com.garvinex.zuilive.module.sign.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.SignInEvent;
import com.garvinex.zuilive.common.bus.event.TextEvent;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.live.view.adapter.TabPagerAdapter;
import com.garvinex.zuilive.module.sign.presenter.SignDetailPresenter;
import com.garvinex.zuilive.module.sign.view.fragment.SignRankDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SignRankActivity extends MvpActivity {
    @BindView(R.id.setting_back_iv)
    ImageView mSettingBackIv;
    @BindView(R.id.sign_rank_user_portrait_sdv)
    SimpleDraweeView mSignRankUserPortraitSdv;
    @BindView(R.id.sign_rank_user_name_tv)
    ZUIBoldTextView mSignRankUserNameTv;
    @BindView(R.id.sign_rank_days_tv)
    ZUINormalTextView mSignRankDaysTv;
    @BindView(R.id.sign_rank_detail_rl)
    RelativeLayout mSignRankDetailRl;
    @BindView(R.id.sign_rank_number_tv)
    ZUIBoldTextView mSignRankNumberTv;
    @BindView(R.id.sign_rank_type_tv)
    ZUINormalTextView mSignRankTypeTv;
    @BindView(R.id.sign_rank_number_ll)
    LinearLayout mSignRankNumberLl;
    @BindView(R.id.sign_rank_name_ll)
    LinearLayout mSignRankNameLl;
    @BindView(R.id.sign_rank_rl)
    RelativeLayout mSignRankRl;
    @BindView(R.id.sign_rank_detail_vp)
    ViewPager mSignRankDetailVp;
    @BindView(R.id.sign_rank_no_data_tv)
    TextView mSignRankNoDataTv;
    @BindView(R.id.sign_rank_tab)
    SlidingTabLayout mSignRankTab;

    @Override
    protected Presenter createPresenter(Context context) {
        return createSignDetailPresenter(context);
    }

    protected SignDetailPresenter createSignDetailPresenter(Context context) {
        return new SignDetailPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.sign_rank_activity;
    }

    @Override
    protected void initViews() {
        BusProvider.register(this);
    }

    @Override
    protected void initListeners() {

        // isLoggedIn is checked first, so getGroup() is only read for a logged-in user.
        if (SettingsStore.isLoggedIn() && ((SignDetailPresenter) getPresenter()).getGroup().isHasJoined()) {
            mSignRankUserPortraitSdv.setImageURI(SettingsStore.getUserInfo().getAvatarUrl());
            mSignRankUserNameTv.setText(SettingsStore.getUserInfo().getNickname());

        } else {

            // Guests and non-members get no personal rank section, but the tabs are still built.
            mSignRankDetailRl.setVisibility(View.GONE);
        }
        initTabs();
    }

    @Override
    protected void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mSettingBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only page selection is handled. Positions 0 to 3 post the same rank-type strings that
        // initTabs gives to the fragments in the same order, and any other position posts nothing.
        mSignRankDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        BusProvider.getBus().post(new TextEvent("today"));
                        break;
                    case 1:
                        BusProvider.getBus().post(new TextEvent("weekrank"));

                        break;
                    case 2:
                        BusProvider.getBus().post(new TextEvent("monthrank"));

                        break;
                    case 3:
                        BusProvider.getBus().post(new TextEvent("allrank"));

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * Called by the bus between initViews and onDestroy. The days text is updated for any rank type;
     * the rank fields change only for the four known rank types. A null rank type throws.
     */
    @Subscribe
    public void signRankRefreshSucc(SignInEvent event) {


        // Builds the days text from the formatted resource string with the signed-day count filled
        // in.
        String text = String.format(getResources().getString(R.string.sign_has_signned_days), event.getSignInfo().getSignedDays());
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sign_0094A1));
        AbsoluteSizeSpan assoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sign_days_size));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The three spans share one range: from two characters after the first "卡" to one
        // character before the first "天". For example, with "卡" at index 3 and "天" at index 10,
        // the range covers indices 5 to 8.
        spannableString.setSpan(foregroundColorSpan, text.indexOf("卡") + 2, text.indexOf("天") - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(assoluteSizeSpan, text.indexOf("卡") + 2, text.indexOf("天") - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(styleSpan, text.indexOf("卡") + 2, text.indexOf("天") - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSignRankDaysTv.setText(spannableString);
        // Each rank type has its own block, and the four strings differ, so at most one block
        // runs. An unrecognized type leaves the number and label unchanged.
        if (event.getRankType().equals("today")) {
            mSignRankNumberTv.setText("" + event.getSignInfo().getTodayRank());
            mSignRankTypeTv.setText(getResources().getString(R.string.today_rank));
            // A rank of 0 or below counts as no data. The number becomes invisible but keeps its
            // space, the label is blanked, and the no-data text is shown; a positive rank reverses
            // this.
            if (event.getSignInfo().getTodayRank() <= 0) {
                mSignRankNumberTv.setVisibility(View.INVISIBLE);
                mSignRankTypeTv.setText("");
                mSignRankNoDataTv.setVisibility(View.VISIBLE);
            } else {
                mSignRankNoDataTv.setVisibility(View.GONE);
                mSignRankNumberTv.setVisibility(View.VISIBLE);
            }
        }
        if (event.getRankType().equals("weekrank")) {
            mSignRankNumberTv.setText("" + event.getSignInfo().getWeekRank());
            mSignRankTypeTv.setText(getResources().getString(R.string.week_rank));
            if (event.getSignInfo().getWeekRank() <= 0) {
                mSignRankNumberTv.setVisibility(View.INVISIBLE);
                mSignRankTypeTv.setText("");
                mSignRankNoDataTv.setVisibility(View.VISIBLE);
            } else {
                mSignRankNoDataTv.setVisibility(View.GONE);
                mSignRankNumberTv.setVisibility(View.VISIBLE);
            }
        }
        if (event.getRankType().equals("monthrank")) {
            mSignRankNumberTv.setText("" + event.getSignInfo().getMonthRank());
            mSignRankTypeTv.setText(getResources().getString(R.string.month_rank));
            if (event.getSignInfo().getMonthRank() <= 0) {
                mSignRankNumberTv.setVisibility(View.INVISIBLE);
                mSignRankTypeTv.setText("");
                mSignRankNoDataTv.setVisibility(View.VISIBLE);
            } else {
                mSignRankNoDataTv.setVisibility(View.GONE);
                mSignRankNumberTv.setVisibility(View.VISIBLE);
            }
        }
        if (event.getRankType().equals("allrank")) {
            mSignRankNumberTv.setText("" + event.getSignInfo().getAllRank());
            mSignRankTypeTv.setText(getResources().getString(R.string.all_rank));
            if (event.getSignInfo().getAllRank() <= 0) {
                mSignRankNumberTv.setVisibility(View.INVISIBLE);
                mSignRankTypeTv.setText("");
                mSignRankNoDataTv.setVisibility(View.VISIBLE);
            } else {
                mSignRankNoDataTv.setVisibility(View.GONE);
                mSignRankNumberTv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds four fragment-and-title pairs in matching order, so tab i, page i and the switch in
     * initData's listener all refer to the same rank type.
     */
    private void initTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        Fragment todayRank = SignRankDetailFragment.newInstance(((SignDetailPresenter) getPresenter()).getTargetId(), "today");
        titles.add(getResources().getString(R.string.sign_today));
        Fragment lastWeek = SignRankDetailFragment.newInstance(((SignDetailPresenter) getPresenter()).getTargetId(), "weekrank");
        titles.add(getResources().getString(R.string.sign_last_week));
        Fragment lastMonth = SignRankDetailFragment.newInstance(((SignDetailPresenter) getPresenter()).getTargetId(), "monthrank");
        titles.add(getResources().getString(R.string.sign_last_month));
        Fragment sumRank = SignRankDetailFragment.newInstance(((SignDetailPresenter) getPresenter()).getTargetId(), "allrank");
        titles.add(getResources().getString(R.string.sign_sum_rank));
        fragments.add(todayRank);
        fragments.add(lastWeek);
        fragments.add(lastMonth);
        fragments.add(sumRank);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);

        mSignRankDetailVp.setAdapter(pagerAdapter);
        mSignRankDetailVp.setOffscreenPageLimit(0);
        // The tab strip is attached after the adapter is set, so it can read the four titles from
        // the pager.
        mSignRankTab.setViewPager(mSignRankDetailVp);

    }
}
