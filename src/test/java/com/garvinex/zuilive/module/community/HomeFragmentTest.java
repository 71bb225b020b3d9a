/*
 * Drives the home tab of MainActivity through Robolectric against the local test server, which
 * each test starts through Screens and the After hook always stops. The first test checks the list
 * the server returns, then a pull-to-refresh that picks up a group joined behind the screen's
 * back, then a tap that opens the detail screen. The second checks the error view and its retry.
 * Both find the fragment by its class-name tag and wait on what the views show rather than on
 * network calls, because loading runs asynchronously.
 */
package com.garvinex.zuilive.module.community;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.view.activity.CommunityDetailActivity;
import com.garvinex.zuilive.module.community.view.fragment.HomeFragment;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: the user's groups in a grid, all groups below, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * The fragment is looked up by a tag equal to its class name; if MainActivity added it under
     * any other tag, findFragmentByTag returns null and getView throws a NullPointerException.
     */
    private static View homeOf(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }

    @Test
    public void groupsComeFromServerPullReloadsAndTapOpensDetail() {
        Screens.startServer();
        Screens.logIn("wang"); // in no group
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeOf(main);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.community_rv);
        await(() -> withText(home, "摄影进阶课") != null);
        assertEquals(6, list.getAdapter().getItemCount()); // the header and the five groups
        // With no joined groups, the grid of the user's own groups stays gone; the same view is
        // checked again after the join below.
        assertEquals(View.GONE, home.findViewById(R.id.mine_community_rv).getVisibility());

        // The join goes straight to the server and blocks until it answers, so the screen knows
        // nothing of it until the pull reloads.
        ApiClient.getInstance().joinGroup(4).toBlocking().single(); // joins the free 夜跑小组
        long t = SystemClock.uptimeMillis();
        View pull = home.findViewById(R.id.home_refresh_pfl);
        // The down, move and up share one timestamp; the drag from y 10 to y 900 on the refresh
        // layout is the pull that makes the fragment reload both lists.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
        RecyclerView mine = (RecyclerView) home.findViewById(R.id.mine_community_rv);
        // The await needs both conditions: the grid becomes visible and holds exactly the one
        // joined group.
        await(() -> mine.isShown() && mine.getAdapter().getItemCount() == 1);

        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled first and the test waits for the holder.
        list.scrollToPosition(2);
        await(() -> list.findViewHolderForAdapterPosition(2) != null);

        // Position 0 is the header, so position 2 is the second group; its detail intent carries
        // that group under extra_model, and its id is expected to be 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((Group) next.getParcelableExtra("extra_model")).getId());
    }

    @Test
    public void failedLoadShowsEmptyViewWhoseReloadRetries() {
        Screens.startServer();
        // Stopping right after starting leaves the client's base URL pointing at a closed port, so
        // the first load is sure to fail.
        StubServer.stop(); // the base URL now names a closed port
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeOf(main);
        await(() -> withText(home, main.getString(R.string.net_error_title)) != null);

        // The server is back before the tap, so the retry succeeds; the clickable area is the
        // empty view that holds the title, not the title itself.
        Screens.startServer();
        ((View) home.findViewById(R.id.empty_content_title_tv).getParent()).performClick();
        await(() -> withText(home, "晨读打卡") != null);
        // Once a group name shows, the empty view must be gone too, not just covered.
        assertEquals(View.GONE, ((View) home.findViewById(R.id.empty_content_title_tv).getParent()).getVisibility());
    }
}
