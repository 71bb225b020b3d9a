/*
 * Runs the live course room. It asks CommunityDetailPresenter for the course, then either builds
 * the video player and the tabs, or shows an error view whose click retries. The player is locked
 * behind a purchase dialog when the user has not joined the group and the course is not free;
 * otherwise it may play, starting at once while the course is 'living'. A playback error triggers
 * refreshDetail, and a refreshed status of 'finished' stops playback and posts LivingFinishEvent.
 * Full screen stays disabled until the player is prepared, and rotation drives full screen only
 * after that and while resumed.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.LivingFinishEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.dialog.CommonDialog;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.common.views.player.VideoPlayer;
import com.garvinex.zuilive.common.views.player.builder.PlayerOverlayBuilder;
import com.garvinex.zuilive.common.views.player.helper.PlayerFullscreenHelper;
import com.garvinex.zuilive.common.views.player.helper.PlayerNetworkUtil;
import com.garvinex.zuilive.common.views.player.callback.PlayerEventAdapter;
import com.garvinex.zuilive.common.views.player.util.PlayerOrientationUtil;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.live.assistance.view.AssistanceFragment;
import com.garvinex.zuilive.module.live.content.CommunityDetailPresenter;
import com.garvinex.zuilive.module.live.content.CommunityDetailView;
import com.garvinex.zuilive.module.live.discuss.view.DiscussFragment;
import com.garvinex.zuilive.module.live.introduce.view.IntroduceFragment;
import com.garvinex.zuilive.module.live.view.adapter.TabPagerAdapter;
import com.zuimeia.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class LivePlayActivity extends MvpActivity implements CommunityDetailView {
    @BindView(R.id.live_player_vp)//播放器
    VideoPlayer mLivePlayer;
    @BindView(R.id.live_player_tab)//tab标题
    SlidingTabLayout mLivePlayerTab;
    @BindView(R.id.live_vp)//slidingTab中fragment
    ViewPager mLiveVp;
    @BindView(R.id.empty_view_stub)//加载失败视图
    ViewStubCompat mEmptyViewStub;
    /**
     * Set in onPrepared; until then onConfigurationChanged ignores rotation.
     */
    private boolean hasPlayed;
    /**
     * Kept in step with onPause and onResume, so rotations while the page is in the background do
     * not toggle full screen.
     */
    private boolean paused;//页面是否暂停
    private PlayerFullscreenHelper fullscreenHelper;//全屏

    /**
     * Arguments for the lock dialog, keyed 1 to 4. It is created in initViews, so setupPlayer must
     * run after initViews.
     */
    private SparseArray lockTips;
    private CommonDialog lockDialog;//未购买，弹框
    private BroadcastReceiver netReceiver;//网络改变接收器

    /**
     * Empty until showRefreshed stores the course status. The full-screen callbacks compare it to
     * 'finished' to keep full screen disabled once the live has ended.
     */
    private String liveStatus;// 直播状态
    /**
     * Inflated from mEmptyViewStub on the first load error, then reused by showing or hiding it.
     */
    View emptyView;
    private TextView emptyTitleTv;//加载失败标题
    private TextView emptySubtitleTv;//加载失败内容
    private ImageView emptyReloadIv;//加载失败按键
    /**
     * onSure opens the group's detail page in WebViewActivity, but only once the presenter has
     * the group.
     */
    private CommonDialog.ButtonListener dialogListener = new CommonDialog.ButtonListener() {


        @Override
        public void onSure() {
            if (((CommunityDetailPresenter) getPresenter()).getGroup() != null) {


                Intent intent = new Intent();
                intent.putExtra("URL", ((CommunityDetailPresenter) getPresenter()).getGroup().getDetailUrl());
                intent.setClass(getContext(), WebViewActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDismiss() {
            // lockDialog is assigned only on the locked path in setupPlayer, which is the only
            // path that can show this dialog.
            lockDialog.dismiss();
        }
    };

    /**
     * Looks the error widgets up inside the inflated stub; showLoadError calls this once, right
     * after inflation.
     */
    private void bindEmptyViews(View view) {
        emptyTitleTv = (TextView) view.findViewById(R.id.empty_content_title_tv);
        emptySubtitleTv = (TextView) view.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadIv = (ImageView) view.findViewById(R.id.empty_content_reload_iv);
    }

    /**
     * Click handler for the whole error view. It reloads the detail, which leads back to
     * showLoaded or showLoadError.
     */
    void onReloadClick(View view) {
        ((CommunityDetailPresenter) getPresenter()).loadDetail();
    }

    private void scheduleTabSetup(Course course) {
        // The tabs are built later from the handler queue, not inside showLoaded, so setupPlayer
        // runs first.
        getHandler().post(() -> setupTabs(course));//post设置tab页
    }

    private void setupPlayer(Course course) {

        // Built here and handed to the overlay as the player's cover. It shows the default picture
        // unless a cover URI loads.
        SimpleDraweeView coverImage = new SimpleDraweeView(this);
        coverImage.setImageResource(R.mipmap.video_cover_default);//设置默认封面

        // Assumes that when a course exists its cover image is non-null. Only the URI string may be
        // empty.
        if (((CommunityDetailPresenter) getPresenter()).getCourse() != null && !TextUtils.isEmpty(((CommunityDetailPresenter) getPresenter()).getCourse().getCoverImage().getUri().toString())) {//如果课程详情返回的结构有封面
            // A failure while building the Fresco request is printed and ignored, which leaves the
            // default cover in place.
            try {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(((CommunityDetailPresenter) getPresenter()).getCourse().getCoverImage().getUri())//封面图片地址
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(coverImage.getController())
                        .setImageRequest(request)
                        .build();
                coverImage.setController(controller);//设置封面
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        hidePlayerViews();
        fullscreenHelper = new PlayerFullscreenHelper(this, mLivePlayer);//全屏处理
        // Full screen starts disabled; onPrepared enables both the helper and the button once a
        // stream is ready.
        fullscreenHelper.setEnable(false);

        PlayerOverlayBuilder overlay = new PlayerOverlayBuilder();//播放器处理

        // Locked case: tapping start opens the purchase dialog instead of playing. getGroup() must
        // be non-null here, whereas onSure checks it for null.
        if (!((CommunityDetailPresenter) getPresenter()).getGroup().isHasJoined() && !course.isFree()) {//课程是付费的，但免费用户不能观看
            Drawable lockIcon = ContextCompat.getDrawable(getContext(), R.mipmap.video_ic_lock);
            String lockHint = getResources().getString(R.string.notice_lock);
            overlay.setStartIcon(lockIcon);
            overlay.setTipText(lockHint);

            // The four entries are passed unchanged to CommonDialog.setArguments, together with
            // dialogListener.
            lockTips.put(1, getResources().getString(R.string.living_lock_tips));
            lockTips.put(2, getString(R.string.living_detail));
            lockTips.put(3, "");
            lockTips.put(4, 0);
            lockDialog = new CommonDialog(getContext(), R.style.CustomDialogTheme);
            lockDialog.setArguments(lockTips, dialogListener);
            lockDialog.setCoverResId(R.mipmap.pic_method);

            overlay.setStartListener(() -> showLockDialog());

        } else {
            overlay.setPlayMode(1);
        }

        // Auto-play is off, so playback starts only from startPlayLogic below or from the start
        // tap. Back closes the activity, and refresh asks for the detail again.
        overlay.setShowPlayControls(false).setShowLiveStatusBar(false).setShowFullscreenButton(false).setShowControlPanel(false).setAutoPlay(false)
                .setShowTitle(true).setSpeed(1.0f).setShowState(false)
                .setCoverView(coverImage)//封面图片
                .setUrl(course.getPlayRtmpUrl())//课程播放url
                .setFollowLifecycle(false).setShowBackButton(true).setTitle(course.getTitle())//视频名称
                .setOnBackClickListener(() -> closePage())
                .setOnRefreshListener(() -> refreshLive())
                .setEventCallback(new PlayerEventAdapter() {
                    @Override
                    public void onPrepared(String what, Object... extra) {
                        super.onPrepared(what, extra);

                        // This is the first point where full screen is allowed. The play tracking
                        // event is also sent here, once for each prepare.
                        mLivePlayer.getFullscreenButton().setEnabled(true);//设置可以全屏
                        fullscreenHelper.setEnable(true);//可以全屏播放
                        hasPlayed = true;
                        EventUtils.trackEvent("click_course_play", EventUtils.createEventParams(((CommunityDetailPresenter) getPresenter()).getCourse()));
                    }

                    @Override
                    public void onStartPlay(String what, Object... extra) {
                        super.onStartPlay(what, extra);
                    }

                    @Override
                    public void onComplete(String what, Object... extra) {
                        super.onComplete(what, extra);
                        // After the live has finished, a completed stream leaves full screen
                        // disabled.
                        if (liveStatus.equals("finished"))//课程已结束
                            fullscreenHelper.setEnable(false);

                    }

                    @Override
                    public void onEnterFullscreen(String what, Object... extra) {
                        // The second extra is treated as the VideoPlayer now in full screen. Its
                        // play time and progress bar are hidden, as hidePlayerViews does for the
                        // inline player.
                        super.onEnterFullscreen(what, extra);
                        ((VideoPlayer) extra[1]).setPlayTimeGone(true);
                        ((VideoPlayer) extra[1]).setProgressBarGone(true);
                        ((VideoPlayer) extra[1]).setJoinStatus(1);
                    }

                    @Override
                    public void onQuitFullscreen(String what, Object... extra) {
                        super.onQuitFullscreen(what, extra);
                        if (fullscreenHelper != null) {
                            fullscreenHelper.backToPortrait();
                        }
                        if (liveStatus.equals("finished"))//课程已结束
                            fullscreenHelper.setEnable(false);
                    }

                    @Override
                    public void onPlayError(String what, Object... extra) {
                        // An error asks for a refresh; showRefreshed then checks whether the live
                        // has ended.
                        super.onPlayError(what, extra);
                        ((CommunityDetailPresenter) getPresenter()).refreshDetail();
                    }
                }).build(mLivePlayer);


        //全屏
        mLivePlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fullscreenHelper.toggleOrientation();//可横竖屏切换
                mLivePlayer.startFullscreen(getContext(), true, true);//进入全屏
            }
        });

        // Auto-start rule: the course is free or the user has joined, and the status is 'living'.
        // Example: a paid course with a joined user starts here while living, but a free course in
        // status 'initial' does not.
        if ((course.isFree() || ((CommunityDetailPresenter) getPresenter()).getGroup().isHasJoined()) && course.getLiveStatus().equals("living")) {//课程免费或用户是会员，且课程正在直播

            // Both branches start playback, but the non-Wi-Fi branch also returns, so in that case
            // the tool-view setup below does not run.
            if (!PlayerNetworkUtil.isWifiConnected(getContext())) {//判断网络,如果播放器不是在wifi状态下播放
                mLivePlayer.startPlayLogic();
                return;
            } else {
                mLivePlayer.startPlayLogic();//立即播放视频
            }
        }

        // For a course that has not started, the tool view is disabled and a notification prompt
        // may appear. createIfDue can return null, in which case nothing is shown.
        if (course.getLiveStatus().equals("initial")) {

            mLivePlayer.getToolView().setEnabled(false);
            NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 3);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            mLivePlayer.getToolView().setEnabled(true);
        }
    }

    /**
     * Builds the tab list. Titles and fragments are appended in the same order so that
     * TabPagerAdapter can pair them by index.
     */
    final void setupTabs(Course course) {

        Bundle args = new Bundle();
        // Every tab fragment gets this same Bundle, and IntroducePresenter reads its 'extra_model'
        // key.
        args.putParcelable("extra_model", course);//传递课程,course类

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        IntroduceFragment introduceFragment = new IntroduceFragment();
        introduceFragment.setArguments(args);
        titles.add(getString(R.string.tab_introduce));//课程介绍
        fragments.add(introduceFragment);

        // The discuss tab sits between introduce and assistance only when the course is living and
        // the user may watch it; otherwise there are two tabs.
        if (course.getLiveStatus().equals("living") && (((CommunityDetailPresenter) getPresenter()).getGroup().isHasJoined() || course.isFree())) {//正在直播,且用户是会员或课程免费
            titles.add(getString(R.string.tab_discuss));//课程评论
            DiscussFragment discussFragment = new DiscussFragment();
            discussFragment.setArguments(args);
            fragments.add(discussFragment);
        }
        titles.add(getString(R.string.tab_assistance));//赞助与支持

        AssistanceFragment assistanceFragment = new AssistanceFragment();
        assistanceFragment.setArguments(args);
        fragments.add(assistanceFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mLiveVp.setAdapter(pagerAdapter);
        mLivePlayerTab.setViewPager(mLiveVp);//将每个tab标题与ViewPager绑定
    }

    /**
     * Hides the inline player's title, progress bar and play time. The title and play time use
     * GONE, while the progress bar keeps its space with INVISIBLE.
     */
    private void hidePlayerViews() {
        mLivePlayer.getTitleTextView().setVisibility(View.GONE);//标题不显示
        mLivePlayer.getProgressBar().setVisibility(View.INVISIBLE);//播放进度条不显示
        mLivePlayer.getPlayTime().setVisibility(View.GONE);//播放时间不显示
    }

    //网络改变监听
    private void registerNetReceiver() {
        // Reacts to the app's 'net_change' broadcast. On a switch to Wi-Fi while the player
        // reports state 2, the stream is released and started again; other network types are
        // ignored.
        netReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0, which the switch handles like any other non-Wi-Fi
                // type.
                int type = intent.getIntExtra("net_type", 0);
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        if (mLivePlayer.getCurrentState() == 2) {
                            mLivePlayer.release();
                            mLivePlayer.startPlayLogic();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter("net_change");
        registerReceiver(netReceiver, filter);
    }

    final void refreshLive() {
        ((CommunityDetailPresenter) getPresenter()).refreshDetail();
    }

    final void closePage() {
        finish();
    }

    final void showLockDialog() {
        lockDialog.show();
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return newPresenter(context);
    }

    @Override
    public void showLoadError() {
        // A ViewStub can inflate only once, so later errors just make the kept view visible again.
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            bindEmptyViews(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        emptyTitleTv.setText(getResources().getString(R.string.net_error_title));//标题
        emptySubtitleTv.setText(getResources().getString(R.string.net_error_subtitle));//内容
        emptyReloadIv.setVisibility(View.VISIBLE);//按键

        emptyView.setOnClickListener(this::onReloadClick);
    }

    @Override
    public void showLoaded(Course course) {

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // setupPlayer needs lockTips from initViews and the presenter's loaded group, both ready
        // by now; the posted tab setup runs after this method returns.
        registerNetReceiver();//网络监听
        scheduleTabSetup(course);//设置tab页
        setupPlayer(course);//播放器的设置
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.live_player_activity;
    }

    @Override
    protected void initViews() {
        // liveStatus starts empty, so the 'finished' checks in the player callbacks stay false
        // until a refresh reports a status. The detail load started here leads to showLoaded or
        // showLoadError.
        liveStatus = "";
        lockTips = new SparseArray();
        ((CommunityDetailPresenter) getPresenter()).loadDetail();
    }

    @Override
    protected void initData() {

    }

    protected CommunityDetailPresenter newPresenter(Context context) {
        return new CommunityDetailPresenter(context);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {

        // Back first leaves full screen; it closes the page only from the inline player.
        if (mLivePlayer.isFullscreen()) {
            PlayerOrientationUtil.backFromFullscreen(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showRefreshError() {
        // A failed refresh forgets the last status, so the callbacks no longer treat the live as
        // finished.
        liveStatus = "";
    }

    @Override
    public void showRefreshed(Course course) {
        liveStatus = course.getLiveStatus();
        // When the live ends, the page drops out of full screen, keeps full screen disabled, shows
        // the cover again, stops playback and announces the end on the bus.
        if (liveStatus.equals("finished")) {
            mLivePlayer.setHasLivingFinishStatus(true);

            if (mLivePlayer.isFullscreen()) {
                VideoPlayer.quitFullscreen(getContext());// 直播过程中切换到竖屏
            }
            fullscreenHelper.setEnable(false);
            mLivePlayer.setCoverUri(((CommunityDetailPresenter) getPresenter()).getCourse().getCoverImage().getUri());//恢复封面图片
            mLivePlayer.release();
            BusProvider.getBus().post(new LivingFinishEvent());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Rotation is ignored until the stream has been prepared once, and while the activity is
        // paused.
        if (!hasPlayed || paused) {
            return;
        }

        // Landscape enters full screen if the player is not already in it. Portrait leaves full
        // screen and re-enables the helper so that the next rotation can enter again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mLivePlayer.isFullscreen()) {
                mLivePlayer.startFullscreen(getContext(), true, true);
            }
        } else {
            if (mLivePlayer.isFullscreen()) {
                PlayerOrientationUtil.backFromFullscreen(this);
            }
            if (fullscreenHelper != null)
                fullscreenHelper.setEnable(true);
        }
    }


    @Override
    protected void onDestroy() {
        // netReceiver is null when no load succeeded, because only showLoaded registers it.
        if (netReceiver != null) unregisterReceiver(netReceiver);//注销网络接收器

        // Stops playback and cancels the player's timers and animation before the activity is torn
        // down.
        mLivePlayer.release();
        mLivePlayer.releaseAllVideos();
        mLivePlayer.cancelProgressTimer();
        mLivePlayer.cancelDismissTimer();
        mLivePlayer.clearAnimation();
        mLivePlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }
}
