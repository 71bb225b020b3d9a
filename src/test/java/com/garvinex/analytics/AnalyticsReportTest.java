/*
 * Robolectric tests of the analytics library's reporting paths. The first cuts all networks and
 * expects a reported log to land in the event database. The second serves uploads from a local
 * HTTP server: an activation is posted straight away, a log sent soon after is stored, and once
 * the last post time is reset the next log is uploaded together with the stored one, leaving
 * storage empty. Static singletons are reset before each test, and waitFor drives the main looper
 * while the library's own threads work.
 */
package com.garvinex.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garvinex.analytics.core.ActivationReporter;
import com.garvinex.analytics.core.LogReporter;
import com.garvinex.analytics.core.dao.LogEntry;
import com.garvinex.analytics.network.RequestHelper;
import com.garvinex.analytics.storage.EventDatabase;
import com.garvinex.analytics.storage.SharedPrefs;
import com.garvinex.analytics.storage.UploadTimeSettings;
import com.garvinex.zuilive.stubserver.AnalyticsUploadHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshLibraryState() {
        // the library keeps singletons bound to the previous test's application
        ReflectionHelpers.setStaticField(EventDatabase.class, "instance", null);
        // Cleared by reflection, since the fields are static and would otherwise survive into the
        // next test.
        ReflectionHelpers.setStaticField(SharedPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestHelper.class, "handler", null);
    }

    @Test
    public void logThatCannotBeUploadedIsStored() throws Exception {
        // With no network reported, the library cannot post, so the log has to go to storage.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();

        LogReporter.reportLog(context, "7", "opened");

        // Reporting completes on other threads, so the test polls instead of checking at once.
        waitFor(() -> stored().size() == 1);
        assertTrue(stored().get(0).getData().contains("\"data\":\"opened\""));
    }

    @Test
    public void activationReachesServerAndLogWithinDelayGoesWithNextDueReport() throws Exception {
        AnalyticsUploadHandler server = new AnalyticsUploadHandler();
        // Port 0 lets the system pick a free loopback port; the URL below reads the actual port
        // back from the bound address.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/log/upload/", server);
        http.start();
        // Cleared in finally, so the property does not leak into later tests.
        System.setProperty("analytics.base.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            ActivationReporter.reportActivation(context, "7", "store-a");
            // the stand-in keeps only uploads whose signature checks out
            waitFor(() -> server.received.size() == 1);
            // The upload arrives as form fields, and nice_log_upload carries the JSON that must
            // include the channel given above.
            assertTrue(server.received.get(0).get("nice_log_upload").contains("\"channel\":\"store-a\""));

            LogReporter.reportLog(context, "7", "opened");
            // The log is stored rather than sent, because the post delay since the activation's
            // upload has not yet passed.
            waitFor(() -> stored().size() == 1);

            UploadTimeSettings.setLastPostTime(context, 0); // the post delay has passed
            LogReporter.reportLog(context, "7", "closed");
            // Both conditions are needed: a second upload, and an empty store showing the earlier
            // stored log went out with it.
            waitFor(() -> server.received.size() == 2 && stored().isEmpty());
            String upload = server.received.get(1).get("nice_log_upload");
            // The upload text is the failure message, so a mismatch shows what was sent.
            assertTrue(upload, upload.contains("\"data\":\"opened\"") && upload.contains("\"data\":\"closed\""));
        } finally {
            System.clearProperty("analytics.base.url");
            http.stop(0);
        }
    }

    private List<LogEntry> stored() {
        List<LogEntry> list = EventDatabase.getInstance(context).loadAll();
        // loadAll may return null, which is treated as an empty list.
        return list != null ? list : Collections.<LogEntry>emptyList();
    }

    /** Runs the main looper (and its clock) while the library's threads work, for at most 10 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the looper clock by 100 ms and sleeps 50 ms of real time, so 200
        // rounds come to 10 s real and 20 s of looper time.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks once more, so a condition never met fails the test.
        assertTrue(done.call());
    }
}
