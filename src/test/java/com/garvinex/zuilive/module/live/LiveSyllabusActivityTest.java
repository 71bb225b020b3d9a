/*
 * Opens the syllabus screen for group 2 and reads back the HTML it loads into its WebView, the
 * first child of all_course_ll. The (?s) flag lets .* span line breaks, so the regex checks that
 * the three course titles appear in this order between the doctype and the closing html tag.
 */
package com.garvinex.zuilive.module.live;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.live.view.activity.LiveSyllabusActivity;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveSyllabusActivityTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void showsTheGroupsCourses() {
        Screens.startServer();
        LiveSyllabusActivity syllabus = Robolectric.buildActivity(LiveSyllabusActivity.class,
                new Intent().putExtra("extra_id", 2)).setup().get();
        WebView page = (WebView) ((ViewGroup) syllabus.findViewById(R.id.all_course_ll)).getChildAt(0);
        // getLastLoadData stays null until the screen calls loadData, which happens only after its
        // request answers.
        await(() -> shadowOf(page).getLastLoadData() != null);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html, html.matches("(?s)<!DOCTYPE html>.*夜景拍摄.*人像构图.*后期入门.*</html>"));
    }
}
