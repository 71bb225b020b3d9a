/*
 * Opens LivePlayActivity the way the course list does, with a Course and its Group fetched from
 * the test server as parcelable extras. The tests check what the room shows for a living course, a
 * locked one, one not yet started, missing extras and a finished course. The Before hook starts
 * the server and logs in as a member of group 2; one test then logs in as a non-member instead.
 * The static helpers course and courseIntent are also used by the other live tests in this package
 * and need a running server.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.LivingFinishEvent;
import com.garvinex.zuilive.common.views.player.VideoPlayer;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;
import com.squareup.otto.Subscribe;
import com.zuimeia.ui.webview.WebViewActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live room as the course list opens it (the course and its group, 摄影进阶课), as its member 周一鸣. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {
    /**
     * The server starts before the login, and both happen before any helper below makes its
     * blocking requests.
     */
    @Before
    public void startServer() {
        Screens.startServer();
        Screens.logIn("zhou");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Blocks on the server's course detail and parses it with Course.fromJson; every caller passes
     * 2 as the second argument.
     */
    static Course course(int id) {
        return Course.fromJson(ApiClient.getInstance().getCourseDetail(id, 2).toBlocking().single());
    }

    /**
     * Without an explicit group id, the course is paired with group 2.
     */
    static Intent courseIntent(int id) {
        return courseIntent(2, id);
    }

    /**
     * Both the group and the course come from blocking requests, so the intent holds whatever the
     * server returns at this moment.
     */
    static Intent courseIntent(int groupId, int id) {
        Group group = Group.fromJson(ApiClient.getInstance().getCommunity(groupId).toBlocking().single());
        return new Intent().putExtra("extra_model", course(id)).putExtra("extra_community_detail", group);
    }

    @Test
    public void memberOfLivingCourseWatchesTheStreamWithThreeTabs() {
        // ShadowMediaPlayer only prepares data sources it has been told about, so the course's
        // RTMP URL is registered as a 60-second media before the room starts playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(course(2).getPlayRtmpUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class, courseIntent(2)).setup();
        LivePlayActivity room = controller.get();
        VideoPlayer player = (VideoPlayer) room.findViewById(R.id.live_player_vp);
        // The room must reach player state 2 and show the discuss tab, which depends on the course
        // loading; the other two tabs are checked after.
        await(() -> player.getCurrentState() == 2 && withText(room.findViewById(R.id.live_player_tab), "讨论") != null);
        for (int tab : new int[]{R.string.tab_introduce, R.string.tab_assistance}) {
            assertNotNull(withText(room.findViewById(R.id.live_player_tab), room.getString(tab)));
        }

        // the phone turned: the same room goes fullscreen, the stream goes on
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The controller still holds the same instance, so the room handled the rotation without
        // being recreated, and the player keeps state 2.
        assertSame(room, controller.get());
        assertTrue(player.isFullscreen());
        assertEquals(2, player.getCurrentState());
    }

    @Test
    public void nonMemberOfPaidGroupSeesTheLockWhoseDialogOpensTheGroupsPage() throws Exception {
        // Logging in again replaces the member login from the Before hook.
        Screens.logIn("chen"); // not in 摄影进阶课
        Intent intent = courseIntent(2);
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        await(() -> withText(room.findViewById(R.id.live_player_vp), room.getString(R.string.notice_lock)) != null);
        // On a locked course, tapping start opens the lock dialog instead of playing.
        room.findViewById(R.id.player_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), room.getString(R.string.living_lock_tips)));
        dialog.findViewById(R.id.dialog_sure_tv).performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page opened is the group's detail URL, passed to WebViewActivity under the URL
        // extra.
        assertEquals(((Group) intent.getParcelableExtra("extra_community_detail")).getDetailUrl(), page.getStringExtra("URL"));
        // The \A delimiter makes Scanner return the whole response as one token, so the group page
        // served by the test server is read in full and its title checked.
        assertTrue(new Scanner(new URL(page.getStringExtra("URL")).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<title>摄影进阶课</title>"));
        // The player stays in state 0 after the dialog, so nothing was played.
        assertEquals(0, ((VideoPlayer) room.findViewById(R.id.live_player_vp)).getCurrentState());
    }

    @Test
    public void initialCourseShowsNotStarted() {
        // Course 1 has not started: the tool bar is disabled and no discuss tab is built.
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, courseIntent(1)).setup().get();
        View root = room.getWindow().getDecorView();
        await(() -> withText(root, room.getString(R.string.living_not_started)) != null);
        assertFalse(((VideoPlayer) room.findViewById(R.id.live_player_vp)).getToolView().isEnabled());
        assertNull(withText(root, "讨论"));
    }

    @Test
    public void openedWithoutExtrasShowsTheLoadError() {
        // Without extras, the room has no course to show and must end on the load-error view
        // rather than crashing.
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        await(() -> withText(room.getWindow().getDecorView(), room.getString(R.string.net_error_title)) != null);
    }

    @Test
    public void refreshFindingTheCourseFinishedStopsThePlayerAndTellsTheCourseList() {
        // Plays the part of the course list: an Otto subscriber that records every
        // LivingFinishEvent posted on the bus.
        List<Object> posted = new ArrayList<>();
        Object courseList = new Object() {
            @Subscribe
            public void livingFinish(LivingFinishEvent event) {
                posted.add(event);
            }
        };
        BusProvider.register(courseList);
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, courseIntent(3)).setup().get();
        VideoPlayer player = (VideoPlayer) room.findViewById(R.id.live_player_vp);
        await(() -> withText(room.findViewById(R.id.live_player_tab), room.getString(R.string.tab_introduce)) != null);
        // the finished course has no live stream: the play fails and the room refreshes the course
        player.findViewById(R.id.player_start).performClick();
        // The await ends once the room has posted the finish event; the player must then be back
        // in state 0.
        await(() -> !posted.isEmpty());
        assertEquals(0, player.getCurrentState());
        // Unregistering keeps this subscriber from receiving events posted by later tests.
        BusProvider.unregister(courseList);
    }
}
