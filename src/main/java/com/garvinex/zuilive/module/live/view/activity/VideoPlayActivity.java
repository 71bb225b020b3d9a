/*
 * Loading starts in initViews, which registers a network receiver and asks the presenter for
 * course info. A failure shows an inflated empty view whose click reloads, and a success hides
 * that view, configures the player and posts tab setup. Small helper classes forward player and
 * view callbacks back into the activity, going through static bridges where the target method is
 * private. The playStarted and paused flags, set by player callbacks and by onPause and onResume,
 * decide whether rotation enters or leaves fullscreen. onDestroy unregisters the receiver and
 * releases the player.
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.dialog.CommonDialog;
import com.garvinex.zuilive.common.views.player.VideoPlayer;
import com.garvinex.zuilive.common.views.player.builder.PlayerOverlayBuilder;
import com.garvinex.zuilive.common.views.player.callback.PlayerEventAdapter;
import com.garvinex.zuilive.common.views.player.helper.PlayerFullscreenHelper;
import com.garvinex.zuilive.common.views.player.util.PlayerOrientationUtil;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.live.content.CommunityInfoPresenter;
import com.garvinex.zuilive.module.live.content.CommunityInfoView;
import com.garvinex.zuilive.module.live.assistance.view.AssistanceFragment;
import com.garvinex.zuilive.module.live.introduce.view.IntroduceFragment;
import com.garvinex.zuilive.module.live.view.adapter.TabPagerAdapter;
import com.zuimeia.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a recorded course video. The presenter loads the info and calls back through
 * CommunityInfoView. showCourse then builds the player overlay and posts tab setup.
 */
public class VideoPlayActivity extends MvpActivity implements CommunityInfoView {

    /**
     * Filled by VideoPlayActivity_ViewBinding with required lookups and set back to null by its
     * unbind.
     */
    @BindView(R.id.video_player)
    VideoPlayer mVideoPlayer;
    @BindView(R.id.video_player_tab)
    SlidingTabLayout mVideoPlayerTab;
    @BindView(R.id.video_player_vp)
    ViewPager mVideoPlayerVp;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;

    /**
     * Inflated from mEmptyViewStub on the first load error and null until then, so showLoadError
     * and showCourse both check it.
     */
    View emptyView;
    private TextView emptyTitleView;
    private TextView emptySubtitleView;
    private ImageView emptyReloadView;

    /**
     * Created anew on every showCourse and disabled at first, then enabled by onStartPlay; null
     * until the first course arrives, which is why applyFullscreen, onQuitFullscreen and
     * onConfigurationChanged check it.
     */
    private PlayerFullscreenHelper fullscreenHelper;
    /**
     * Set true by onStartPlay and never reset; together with paused it decides whether
     * onConfigurationChanged reacts to rotation.
     */
    private boolean playStarted;

    /**
     * True between onPause and onResume; while set, rotation neither enters nor leaves fullscreen.
     */
    private boolean paused;
    private List<String> tabTitles;
    private TabPagerAdapter tabAdapter;
    private IntroduceFragment introduceFragment;
    private AssistanceFragment assistanceFragment;

    /**
     * Built by setupTabs in the same order as tabTitles, introduce then assistance; both lists are
     * cleared and nulled in onDestroy.
     */
    private List<Fragment> fragments;
    /**
     * Only assigned in the locked branch of setupPlayer; showLockDialog dereferences it and is
     * reached only through the start listener set in that same branch.
     */
    private CommonDialog lockDialog;
    /**
     * Created in initViews before loading starts, filled with keys 1 to 4 in the locked branch of
     * setupPlayer, then handed to lockDialog as its arguments.
     */
    private SparseArray dialogItems;


    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private BroadcastReceiver netReceiver;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Every getPresenter() use in this class casts to CommunityInfoPresenter, so
     * createLivePresenter, or any override of it, must keep returning one.
     */
    @Override
    protected Presenter createPresenter(Context context) {
        return createLivePresenter(context);
    }

    /**
     * A ViewStub can be inflated only once, so the first error inflates it and caches its child
     * views, and later errors just make it visible again. Each call resets both texts, shows the
     * reload icon, and makes a click anywhere on the view run reloadData.
     */
    @Override
    public void showLoadError() {
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            bindEmptyViews(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        emptyTitleView.setText(this.getResources().getString(R.string.net_error_title));
        emptySubtitleView.setText(this.getResources().getString(R.string.net_error_subtitle));
        emptyReloadView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(VideoPlayClickListener.create(this));
    }

    /**
     * Hides an error view left from an earlier failure, so a successful retry replaces the error
     * screen with the player and tabs.
     */
    @Override
    public void showCourse(Course course) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        scheduleTabSetup(course);
        setupPlayer(course);
    }

    /**
     * Static bridge so VideoPlayClickListener, a separate class, can reach the private reloadData.
     */
    static void onReloadClick(VideoPlayActivity activity, View view) {
        activity.reloadData(view);
    }

    /**
     * Static bridge so VideoPlayToolVisibilityCallback can reach the private applyFullscreen.
     */
    static void onToolVisibilityChanged(VideoPlayActivity activity, View view, boolean visible) {
        activity.applyFullscreen(view, visible);
    }

    /**
     * Must run right after the stub is inflated, since showLoadError writes to these three views
     * on every call.
     */
    private void bindEmptyViews(View emptyView) {
        emptyTitleView = (TextView) emptyView.findViewById(R.id.empty_content_title_tv);
        emptySubtitleView = (TextView) emptyView.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadView = (ImageView) emptyView.findViewById(R.id.empty_content_reload_iv);
    }

    protected CommunityInfoPresenter createLivePresenter(Context context) {
        return new CommunityInfoPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.video_acitivity;
    }

    /**
     * dialogItems is created before loadInfo because the course result leads to setupPlayer, whose
     * locked branch writes into it.
     */
    @Override
    protected void initViews() {
        registerNetReceiver();

        dialogItems = new SparseArray();
        ((CommunityInfoPresenter) getPresenter()).loadInfo();
    }

    /**
     * Inverts the flag: tools shown gives setEnable(false), tools hidden gives setEnable(true).
     * The view argument is unused, and nothing happens while no helper exists.
     */
    private void applyFullscreen(View view, boolean visible) {
        if (fullscreenHelper != null) {
            fullscreenHelper.setEnable(!visible);
        }
    }

    /**
     * Same request as initViews; the result comes back again through showCourse or showLoadError.
     */
    private void reloadData(View view) {
        ((CommunityInfoPresenter) getPresenter()).loadInfo();
    }

    /**
     * Defers setupTabs by posting it to getHandler() rather than calling it here.
     */
    private void scheduleTabSetup(Course course) {
        getHandler().post(VideoPlayDataRunnable.create(this, course));
    }

    /**
     * Builds the cover overlay for one of three cases: locked (neither joined nor free), a
     * finished live with no MP4 URL, or playable. Needs the presenter's group and course to be loaded
     * already.
     */
    private void setupPlayer(Course course) {

        hideTitle();

        // Replaced on every call and kept off until onStartPlay enables it, so it stays inactive
        // before playback starts.
        fullscreenHelper = new PlayerFullscreenHelper(this, mVideoPlayer);
        fullscreenHelper.setEnable(false);

        PlayerOverlayBuilder overlayBuilder = new PlayerOverlayBuilder();
        // Each branch sets these two, and the shared builder chain applies them again, so the
        // branch decides the final icon and tip.
        Drawable iconImage = null;
        String messageText = "";

        SimpleDraweeView overlayView;

        // Neither joined nor free: show the lock overlay and prepare the lock dialog
        if (!((CommunityInfoPresenter) getPresenter()).getGroup().isHasJoined() && !((CommunityInfoPresenter) getPresenter()).getCourse().isFree()) {
            // Reached only when joined and free are both false; for example joined false with free
            // true goes to the else branch instead.
            overlayView = new SimpleDraweeView(this);

            // An empty cover URI string leaves the overlay without an image.
            if (!TextUtils.isEmpty(((CommunityInfoPresenter) getPresenter()).getCourse().getCoverImage().getUri().toString())) {

                overlayView.setImageURI(((CommunityInfoPresenter) getPresenter()).getCourse().getCoverImage().getUri());
            }
            iconImage = ContextCompat.getDrawable(getContext(),
                    R.mipmap.video_ic_lock);
            messageText = getResources().getString(R.string.notice_lock);

            // Set here and again with the same values by the shared chain below.
            overlayBuilder.setStartIcon(iconImage);
            overlayBuilder.setTipText(messageText);

            // Arguments for CommonDialog under keys 1 to 4: two resource strings, an empty string
            // and the integer 0.
            dialogItems.put(1, getString(R.string.living_lock_tips));
            dialogItems.put(2, getString(R.string.living_detail));
            dialogItems.put(3, "");
            dialogItems.put(4, 0);

            // The only assignment of lockDialog; lockDialogListener is already set because field
            // initializers run when the activity is constructed.
            lockDialog = new CommonDialog(getContext(), R.style.CustomDialogTheme);
            lockDialog.setArguments(dialogItems, lockDialogListener);
            lockDialog.setCoverResId(R.mipmap.pic_method);

            // A start tap opens the lock dialog instead of playing, and this branch never calls
            // setPlayMode.
            overlayBuilder.setStartListener(VideoPlayDialogCallback.create(this));

        } else {

            // Finished live with no MP4 shows the upload icon and finish tip and disables the tool
            // view. The URL is read from the course argument but the status from the presenter's
            // course.
            if (TextUtils.isEmpty(course.getMediaMp4Url()) && ((CommunityInfoPresenter) getPresenter()).getCourse().getLiveStatus().equals("finished")) {
                iconImage = ContextCompat.getDrawable(getContext(),
                        R.mipmap.video_ic_upload);
                messageText = getResources().getString(R.string.tips_living_finish);
                mVideoPlayer.getToolView().setEnabled(false);

                overlayView = new SimpleDraweeView(this);

                // This default cover stays if the URI string is empty or building the blurred
                // request fails.
                overlayView.setImageResource(R.mipmap.video_cover_default);
                if (!TextUtils.isEmpty(((CommunityInfoPresenter) getPresenter()).getCourse().getCoverImage().getUri().toString())) {
                    try {
                        // Fresco request that box-blurs the cover before display; setOldController
                        // lets the new controller take over from the view's existing one.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(((CommunityInfoPresenter) getPresenter()).getCourse().getCoverImage().getUri())
                                .setPostprocessor(new IterativeBoxBlurPostProcessor(10, 10))
                                .build();
                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setOldController(overlayView.getController())
                                .setImageRequest(request)
                                .build();
                        overlayView.setController(controller);
                    } catch (Exception e) {
                        // Any exception is only printed, leaving the default cover in place.
                        e.printStackTrace();
                    }
                }
            } else {
                // Playable case: cover image if a URI exists, the play icon and an empty tip.
                overlayView = new SimpleDraweeView(this);
                if (!TextUtils.isEmpty(((CommunityInfoPresenter) getPresenter()).getCourse().getCoverImage().getUri().toString())) {

                    overlayView.setImageURI(((CommunityInfoPresenter) getPresenter()).getCourse().getCoverImage().getUri());
                }
                iconImage = ContextCompat.getDrawable(getContext(),
                        R.mipmap.ic_play);
                messageText = "";
            }

            // Applied in both unlocked branches but not in the locked one.
            overlayBuilder.setPlayMode(1);
        }

        // Settings shared by every branch. The URL comes from the course argument even when locked
        // or empty, the title from the presenter's course, and build applies everything to
        // mVideoPlayer.
        overlayBuilder.setTouchEnabled(true)
                .setRotateAuto(false)
                .setLockLandscape(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(5.0F)
                .setCoverView(overlayView)
                .setStartIcon(iconImage)
                .setTipText(messageText)
                .setUrl(course.getMediaMp4Url())
                .setCacheWithPlay(false)
                .setLooping(false)
                .setTitle(((CommunityInfoPresenter) getPresenter()).getCourse().getTitle())
                .setBackListener(VideoPlayFinishCallback.create(this))
                .setEventCallback(new PlayerEventAdapter() {

                    // Enables the fullscreen helper and sets playStarted so onConfigurationChanged
                    // begins reacting to rotation, then tracks a click_course_play event with the
                    // presenter's course.
                    @Override
                    public void onStartPlay(String what, Object... extra) {
                        super.onStartPlay(what, extra);
                        fullscreenHelper.setEnable(true);
                        playStarted = true;

                        EventUtils.trackEvent(
                                "click_course_play"
                                , EventUtils.createEventParams(((CommunityInfoPresenter) getPresenter()).getCourse())
                        );
                    }

                    @Override
                    public void onPrepared(String what, Object... extra) {
                        super.onPrepared(what, extra);
                    }

                    // Expects a VideoPlayer at extra index 1; if that player is fullscreen when
                    // playback ends, the activity leaves fullscreen.
                    @Override
                    public void onComplete(String what, Object... extra) {
                        super.onComplete(what, extra);
                        if (((VideoPlayer) extra[1]).isFullscreen()) {
                            VideoPlayer.quitFullscreen(getContext());
                        }
                    }

                    // Sets join status 1 on the fullscreen player instance taken from extra index
                    // 1.
                    @Override
                    public void onEnterFullscreen(String what, Object... extra) {
                        super.onEnterFullscreen(what, extra);
                        ((VideoPlayer) extra[1]).setJoinStatus(1);
                    }

                    // Returns the helper to portrait once fullscreen ends, skipping this when no
                    // helper exists.
                    @Override
                    public void onQuitFullscreen(String what, Object... extra) {
                        super.onQuitFullscreen(what, extra);
                        if (fullscreenHelper != null) {
                            fullscreenHelper.backToPortrait();
                        }
                    }
                })
                .setToolVisibilityListener(VideoPlayToolVisibilityCallback.create(this))
                .build(mVideoPlayer);

        // Rotates first, then starts fullscreen; when the new orientation reaches
        // onConfigurationChanged, that method checks isFullscreen before starting fullscreen
        // itself.
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullscreenHelper.toggleOrientation();
                mVideoPlayer.startFullscreen(getContext(), true, true);
            }
        });

    }

    /**
     * One Bundle carries the course under extra_model to both fragments. Each call rebuilds both
     * lists and a new adapter, adding titles and fragments in matching order.
     */
    final void setupTabs(Course course) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_model", course);

        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        introduceFragment = new IntroduceFragment();
        introduceFragment.setArguments(bundle);
        tabTitles.add(getString(R.string.tab_introduce));

        assistanceFragment = new AssistanceFragment();
        assistanceFragment.setArguments(bundle);
        tabTitles.add(getString(R.string.tab_assistance));

        fragments.add(introduceFragment);
        fragments.add(assistanceFragment);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mVideoPlayerVp.setAdapter(tabAdapter);
        mVideoPlayerTab.setViewPager(mVideoPlayerVp);
    }

    /**
     * Acts only after playback started and while not paused. Landscape enters fullscreen unless
     * already in it; any other orientation leaves fullscreen if needed and re-enables the helper.
     * Example: rotating to landscape during play with isFullscreen false calls startFullscreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (playStarted && !paused) {
            boolean fullscreenLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (fullscreenLandscape) {
                if (!mVideoPlayer.isFullscreen()) {
                    mVideoPlayer.startFullscreen(getContext(), true, true);
                }
            } else {
                if (mVideoPlayer.isFullscreen()) {
                    PlayerOrientationUtil.backFromFullscreen(this);
                }
                if (fullscreenHelper != null) {
                    fullscreenHelper.setEnable(true);
                }
            }
        }
    }

    private void hideTitle() {
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    }

    private void registerNetReceiver() {

        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to 0, which equals ConnectivityManager.TYPE_MOBILE, so
                // it falls through the switch like any other non-Wi-Fi type.
                int networkType = intent.getIntExtra("net_type", 0);
                switch (networkType) {
                    case ConnectivityManager.TYPE_WIFI:
                        // On Wi-Fi, a player in state 2 is paused and its play logic started
                        // again; other states are left alone.
                        if (mVideoPlayer.getCurrentState() == 2) {
                            mVideoPlayer.onVideoPause();
                            mVideoPlayer.startPlayLogic();
                        }
                        break;
                }
            }
        };
        // Listens for the app's own net_change action, not the system connectivity broadcast.
        IntentFilter intentFilter = new IntentFilter("net_change");
        registerReceiver(netReceiver, intentFilter);

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and does not finish the activity.
        if (mVideoPlayer.isFullscreen()) {
            PlayerOrientationUtil.backFromFullscreen(this);
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the lists dropped before the player is released;
        // super.onDestroy runs last.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (fragments != null) {
            fragments.clear();
        }
        if (tabTitles != null) {

            tabTitles.clear();
        }
        fragments = null;
        tabTitles = null;
        mVideoPlayer.release();
        mVideoPlayer.clearAnimation();
        mVideoPlayer.cancelTimers();
        super.onDestroy();


    }

    /**
     * Initialized at construction, so it exists before setupPlayer hands it to the dialog. onSure
     * opens the group's detail page, onCancel does nothing, and onDismiss closes the dialog.
     */
    private CommonDialog.ButtonListener lockDialogListener = new CommonDialog.ButtonListener() {

        @Override
        public void onSure() {
            Intent intent = new Intent();
            // Opens the group's detail URL in WebViewActivity under the "URL" extra.
            intent.putExtra("URL", ((CommunityInfoPresenter) getPresenter()).getGroup().getDetailUrl());
            intent.setClass(getContext(), WebViewActivity.class);
            startActivity(intent);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {
            lockDialog.dismiss();
        }
    };

    /**
     * Called from VideoPlayDialogCallback; lockDialog exists only if the locked branch of
     * setupPlayer has run.
     */
    final void showLockDialog() {
        lockDialog.show();
    }

    /**
     * Called from VideoPlayFinishCallback when the player reports a back action.
     */
    final void closeActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        // Pauses the video and sets paused, so rotation while the activity is paused does not
        // toggle fullscreen.
        super.onPause();
        mVideoPlayer.onVideoPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Resumes only from player state 5, leaving every other state to the player.
        if (mVideoPlayer.getCurrentState() == 5) {
            mVideoPlayer.onVideoResume();
        }
    }
}
