/*
 * Static helpers shared by screen tests: starting the local server, storing a signed-in user,
 * waiting on the main looper, and finding views by their text. await and idleFor both go through
 * idleUntil, which measures real time rather than looper time and keeps running queued main-thread
 * work while the app's background threads reply. withText and texts walk the view tree depth
 * first, children in order, and count only views that are shown.
 */
package com.garvinex.zuilive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the stand-in server, a stored login, waiting for the app's calls, views by text. */
public final class Screens {
    private Screens() {
    }

    /** A fresh stand-in server (the seed's state) on a free loopback port; the app's base URL points at it. */
    public static void startServer() {
        // The checked IOException is rethrown unchecked, so callers need no throws clause.
        try {
            StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the login of the seed user with this sign-in code, as LoginActivity does. */
    public static void logIn(String code) {
        // Blocks until the login call emits, and single() fails unless exactly one result arrives;
        // the result's string form is what gets stored.
        SettingsStore.setLoginUserInfo(ApiClient.getInstance().login(code).toBlocking().single().toString());
        SettingsStore.setChangeWechat(true);
    }

    /** Runs the main looper until done (the app's requests answer on other threads), at most 5 s. */
    public static void await(BooleanSupplier done) {
        if (!idleUntil(done, 5000)) {
            fail("timed out");
        }
    }

    /** Runs the main looper for millis of real time, as a user who waits. */
    public static void idleFor(long millis) {
        // The condition is never true, so this always runs for the full time.
        idleUntil(() -> false, millis);
    }

    private static boolean idleUntil(BooleanSupplier done, long millis) {
        // Each round runs the looper's queued work, checks done, then sleeps 10 ms for other
        // threads; with millis 0 the loop never runs and false comes back without idling.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** The shown view under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        // Text must match exactly, and a hidden view or one under a hidden parent is skipped; the
        // first match in child order wins.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under root, in layout order. */
    public static List<String> texts(View root, List<String> into) {
        // Empty texts are skipped; results go into the caller's list, which is returned so the
        // call can be used inline.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            into.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }
}
