/*
 * Drives VideoPlayer under Robolectric through its start button and checks the numbers
 * getCurrentState reports. setUp registers a 60-second media source with ShadowMediaPlayer before
 * any player exists, hosts the player as an activity's content view and keeps a handle on the
 * start button. Each test then configures the player with PlayerOverlayBuilder.build before it
 * clicks, so build must come first.
 */
package com.garvinex.zuilive.common.views.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.player.builder.PlayerOverlayBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * A key into ShadowMediaPlayer's media table: the same string must go to setUrl as setUp
     * registers.
     */
    private static final String URL = "http://127.0.0.1:8080/course.mp4";
    private VideoPlayer player;
    private View start;

    @Before
    public void setUp() {
        // The host's media: Robolectric's MediaPlayer plays this source for 60 s, prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        player = new VideoPlayer(activity, null);
        activity.setContentView(player);
        start = player.findViewById(R.id.player_start);
    }

    @Test
    public void joinedStartGoesFromIdleThroughPreparingToPlayingAndReleaseBackToIdle() {
        new PlayerOverlayBuilder().setUrl(URL).setPlayMode(1).build(player);
        assertEquals(0, player.getCurrentState());
        start.performClick();
        assertEquals(1, player.getCurrentState());
        // Right after the click the state reads 1, and it reads 2 only once the main looper has
        // run its queued work, so this drain is what moves the player on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, player.getCurrentState());
        player.release();
        assertEquals(0, player.getCurrentState());
    }

    @Test
    public void lockedStartTapGoesToTheStartListenerAndDoesNotPlay() {
        int[] taps = new int[1];
        new PlayerOverlayBuilder().setUrl(URL).setStartListener(() -> taps[0] += 1).build(player);
        start.performClick();
        // A second build replaces the listener. The first tap adds 1 and the second adds 10, so a
        // total of 11 shows each tap reached only the listener current at the time, and state 0
        // shows neither tap started playback.
        new PlayerOverlayBuilder().setUrl(URL).setStartListener(() -> taps[0] += 10).build(player);
        start.performClick();
        assertEquals(11, taps[0]);
        assertEquals(0, player.getCurrentState());
    }
}
