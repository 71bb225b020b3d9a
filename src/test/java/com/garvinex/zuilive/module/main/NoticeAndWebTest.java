/*
 * Checks that the notice screen shows the text it gets as an extra and turns the single URL inside
 * it into a clickable span that opens the web view screen with that URL, and that the web screen
 * loads the URL it is given. Neither test needs a server, because the URL is only passed between
 * intents and to a shadow WebView, which records it without fetching anything.
 */
package com.garvinex.zuilive.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.module.main.view.activity.NoticeActivity;
import com.garvinex.zuilive.module.main.view.activity.WebActivity;
import com.zuimeia.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndWebTest {
    private static final String LINK = "http://127.0.0.1:8610/files/plan.html";

    @Test
    public void noticeShowsItsTextAndItsLinkOpensTheWebScreen() {
        // Plain text comes before the URL, so the check for exactly one span shows that only the
        // URL is linked.
        String notice = "本周共读第三章，计划见 " + LINK;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("extra_parameter", notice);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.notice_content_tv);
        assertEquals(notice, content.getText().toString());

        // Searching spans over the whole text length finds every link the screen added.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, notice.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's onClick is called directly in place of a tap on the text; the intent it
        // starts is then read back from the activity's shadow.
        links[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(LINK, web.getStringExtra("URL"));
    }

    @Test
    public void webScreenLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("URL", LINK);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The shadow WebView records the last URL passed to loadUrl, so this checks the extra
        // reached loadUrl unchanged.
        assertEquals(LINK, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
