/*
 * Drives the app's start as a user would, under Robolectric with native graphics so screens render
 * into real bitmaps. The launcher activity named in the manifest is set up, the requested
 * permissions are granted, and the activity it starts next is built from that intent. Any dialog
 * is printed and dismissed before each tab of main_tabs is selected in turn. show prints every
 * screen's texts and saves it as a PNG, and the server started at the beginning is stopped after
 * the test even when it fails.
 */
package com.garvinex.zuilive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.garvinex.zuilive.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README: mvn -B -q -Pstart test): the stand-in server on loopback, the launcher activity as Android starts
 * it, on to the main screen and its tabs; prints the texts on each screen and writes a PNG of it to target/screenshots.
 * Not a test of the default run (its name is no *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Granted twice: on the shadow application and through onRequestPermissionsResult, with
     * results in the same order as this array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port.
        System.out.println("Stand-in API server at " + StubServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start, post-create, resume and becoming visible,
        // so its window is laid out for the screenshot.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash, "splash");

        // the user allows the permissions the launcher asks for
        shadowOf(app).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Advances the main looper clock by 2 s so work the splash posted with a delay runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the splash's delay
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next.getComponent() == null) { // the permission request
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Robolectric records started activities without launching them, so the next one is built
        // here from the recorded intent.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Real time passes so that requests answered on other threads can reach the main looper.
        Screens.idleFor(3000);
        // The latest dialog is dismissed so it does not cover the tabs in the screenshots.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + Screens.texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            dialog.dismiss();
        }
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab gets 2 s to load before its screen is captured, and the file name carries
            // the tab index.
            tabs.getTabAt(i).select();
            Screens.idleFor(2000);
            show(main, "main-tab" + i);
        }
    }

    /** Prints the screen's texts and writes its PNG. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + "): " + Screens.texts(root, new ArrayList<>()));
        // Sized to the decor view, so the PNG matches the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so transparent areas come out white instead of empty.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The screenshot.dir system property overrides the default folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getPath());
    }
}
