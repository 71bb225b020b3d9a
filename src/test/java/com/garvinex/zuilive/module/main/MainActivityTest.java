/*
 * Drives the main screen against the local test server: after a seeded user logs in, it checks the
 * unread-message badge, the upgrade dialog raised by the version check, switching tabs between
 * fragments, and exiting with two back presses. A second test switches the server to
 * forced-upgrade mode and checks that the dialog cannot be dismissed. Each test starts the server
 * itself, and the @After hook stops it so no server state carries into the next test.
 * Screens.await polls until asynchronous results have reached the UI.
 */
package com.garvinex.zuilive.module.main;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.bus.event.CountEvent;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.module.message.view.fragment.MessageFragment;
import com.garvinex.zuilive.module.mine.view.MineFragement;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs after every test, including failed ones, so the next test never finds a server still
     * running from the last one.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void tabsBadgeUpgradeAndDoubleBackToExit() {
        Screens.startServer();
        Screens.logIn("zhou"); // two unread messages in the seed
        // setup() takes the activity through create, start and resume, so its requests for the
        // count and the version are already sent when it returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.message_text_count);
        // The badge and the dialog come from separate asynchronous requests, so the test waits for
        // both before it reads either one.
        await(() -> badge.getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null);
        assertEquals("2", badge.getText().toString());

        // a newer version than this one: the update dialog, its text as wide as the dialog's window (less padding);
        // its confirm hands the APK to the download manager
        Dialog update = ShadowDialog.getLatestDialog();
        View content = update.findViewById(R.id.dialog_content_tv);
        // Requiring more than half the root view's width, rather than an exact value, allows for
        // the dialog's padding while still failing if the text is squeezed to its content.
        assertTrue(content.getWidth() > content.getRootView().getWidth() / 2);
        update.findViewById(R.id.dialog_sure_tv).performClick();
        assertFalse(update.isShowing());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager counts enqueued requests, so exactly one means a single
        // confirm queues the APK once.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Calling the subscriber method directly sets the count without a network round trip; any
        // count above 99, such as 120 here, must show the fixed "99+" label.
        main.getMessageCountSucc(new CountEvent(120)); // a count past 99: the badge's label is not a number
        assertEquals("99+", badge.getText().toString());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        // Fragments are added with their class name as the tag, so a non-null lookup shows the
        // switch to tab 1 has been committed.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName()) != null);
        assertEquals(View.GONE, badge.getVisibility());
        tabs.getTabAt(2).select();
        await(() -> main.getSupportFragmentManager().findFragmentByTag(MineFragement.class.getName()) != null);
        // Switching to tab 2 hides the message fragment rather than removing it, so it is still
        // found by tag and reports isHidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName()).isHidden());

        // The first press only shows the toast and keeps the activity running; the looper is not
        // idled between the presses, so the second press always falls inside any time window the
        // exit uses.
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpgradeCannotBeDismissed() {
        Screens.startServer();
        // Set after the server starts and before the activity is built, because the version check
        // runs during setup.
        StubServer.setUpgradeForced(true);
        // No user is logged in here, so the upgrade dialog cannot depend on a logged-in user.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // no dismiss icon, yet the content is as wide as the dialog's window, its text and button each on one line
        View window = update.getWindow().getDecorView();
        View content = update.findViewById(R.id.dialog_content_tv);
        TextView sure = (TextView) update.findViewById(R.id.dialog_sure_tv);
        assertEquals(View.GONE, update.findViewById(R.id.dialog_dismiss_iv).getVisibility());
        // The content's parent must span the dialog window's decor view exactly, which keeps the
        // forced dialog full width even without the dismiss icon.
        assertEquals(window.getWidth(), ((View) content.getParent()).getWidth());
        assertTrue(content.getWidth() > window.getWidth() / 2);
        // A line count of one for both texts shows that neither wraps at that width.
        assertEquals(1, ((TextView) content).getLineCount());
        assertEquals(1, sure.getLineCount());
        // Pressing back on a forced dialog must leave it showing.
        update.onBackPressed();
        assertTrue(update.isShowing());
    }
}
