/*
 * Opens VideoPlayActivity for recorded courses with the same extras as the live room, built by the
 * helpers in LivePlayActivityTest. The member test checks the details and the two tabs, then play,
 * pause and resume, and the fullscreen turn. The two non-member tests open courses of group 5 and
 * check the lock and the no-video tip. Each test starts the server itself, and the After hook
 * stops it.
 */
package com.garvinex.zuilive.module.live;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.views.player.VideoPlayer;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.live.view.activity.VideoPlayActivity;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A recorded course (摄影进阶课's 后期入门) as the course list opens it, for the member 周一鸣. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void memberPlaysTheVideoThatFollowsPauseAndResumeWithIntroduceAndAssistanceTabs() {
        Screens.startServer();
        Screens.logIn("zhou");
        Course course = LivePlayActivityTest.course(3);
        // The course's MP4 URL is registered with ShadowMediaPlayer as a 60-second media, so the
        // player can prepare it when start is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(course.getMediaMp4Url()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, LivePlayActivityTest.courseIntent(3)).setup();
        VideoPlayActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        await(() -> withText(root, "回放可随时观看") != null); // the assistance tab's help info
        // Each string must match the shown text exactly, trailing space included; the date is
        // formatted with the app's DateUtils from the course's begin time, so the check follows
        // whatever the server returns.
        for (String shown : new String[]{"后期入门", "周一鸣 ", DateUtils.formatMonthDayTime(course.getBeginAt()), "后期调色的基础。",
                screen.getString(R.string.tab_introduce), screen.getString(R.string.tab_assistance)}) {
            // Passing the string as the message names the one that is missing when the check
            // fails.
            assertNotNull(shown, withText(root, shown));
        }
        // A recorded course has no discussion, so the discuss tab must be absent.
        assertNull(withText(root, screen.getString(R.string.tab_discuss)));

        VideoPlayer player = (VideoPlayer) screen.findViewById(R.id.video_player);
        player.findViewById(R.id.player_start).performClick();
        // After the tap the player reaches state 2; pausing the activity moves it to 5, and
        // resuming brings it back to 2.
        await(() -> player.getCurrentState() == 2);
        controller.pause();
        assertEquals(5, player.getCurrentState());
        controller.resume();
        assertEquals(2, player.getCurrentState());

        // a tap shows the tool bar, whose fullscreen button turns the screen; the turn keeps the screen
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap, which must reveal the tool
        // bar.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(player.getToolView().isShown());
        player.getFullscreenButton().performClick();
        // The fullscreen button only requests landscape; the test applies the landscape qualifier
        // and delivers the configuration change itself, and the same instance must survive it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(screen, controller.get());
    }

    private static VideoPlayActivity openAsNonMember(int courseId) { // of 手机摄影小课 (9.9), for 陈思
        Screens.startServer();
        Screens.logIn("chen");
        // Starts the server and logs in itself, so the tests that call it do neither; every course
        // opened here is paired with group 5.
        return Robolectric.buildActivity(VideoPlayActivity.class, LivePlayActivityTest.courseIntent(5, courseId)).setup().get();
    }

    @Test
    public void paidCourseIsLockedForANonMember() {
        VideoPlayActivity screen = openAsNonMember(6);
        await(() -> withText(screen.findViewById(R.id.video_player), screen.getString(R.string.notice_lock)) != null);
        screen.findViewById(R.id.player_start).performClick();
        // Tapping start on a locked course shows a dialog, and the player stays in state 0.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((VideoPlayer) screen.findViewById(R.id.video_player)).getCurrentState());
    }

    @Test
    public void finishedCourseWithoutVideoShowsItsTip() {
        VideoPlayActivity screen = openAsNonMember(5); // free, its video not uploaded yet
        VideoPlayer player = (VideoPlayer) screen.findViewById(R.id.video_player);
        await(() -> withText(player, screen.getString(R.string.tips_living_finish)) != null);
        // With no video, the tip is shown in the player and its tool bar stays disabled.
        assertFalse(player.getToolView().isEnabled());
    }
}
