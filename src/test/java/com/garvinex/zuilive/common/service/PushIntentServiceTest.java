/*
 * Starts PushIntentService with three push messages, one per type, and checks the notification
 * each one posts. Each notification must carry the message text, and its content intent must open
 * MainActivity first and the type's own screen on top. The live reminder must also pass the group
 * id from its nested extra and its target as int extras. Notification ids are expected to be 1, 2
 * and 3, in the order the pushes are sent.
 */
package com.garvinex.zuilive.common.service;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.module.message.view.activity.MessageCenterActivity;
import com.zuimeia.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

    @Test
    public void aPushPostsANotificationOpeningTheScreenItsTypeNames() {
        // The live reminder's extra is itself a JSON string inside the JSON, so its quotes are
        // escaped twice.
        String[] extras = {
                "{\"type\": \"article_praise\"}",
                "{\"type\": \"live_reminder\", \"extra\": \"{\\\"group\\\": {\\\"id\\\": 2}}\", \"target\": \"3\"}",
                "{\"type\": \"broadcast\", \"link\": \"http://127.0.0.1:8610/files/news.html\"}"};
        // Listed in the same order as the extras above, one target screen per push type.
        Class<?>[] screens = {MessageCenterActivity.class, LivePlayActivity.class, WebViewActivity.class};
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < extras.length; i++) {
            // the push SDK hands the message to the service as an Intent with its JSON in "body"
            String body = "{\"body\": {\"title\": \"ZuiLive\", \"text\": \"消息" + i + "\"}, \"extra\": " + extras[i] + "}";
            Robolectric.buildService(PushIntentService.class, new Intent().putExtra("body", body)).create().startCommand(0, i);
            // A separate final local so the lambda below can capture it.
            int id = i + 1;
            // Waits instead of checking at once, in case the service posts its notification from
            // another thread.
            await(() -> shadowOf(notifications).getNotification(id) != null);

            Notification posted = shadowOf(notifications).getNotification(id);
            assertEquals("消息" + i, shadowOf(posted).getContentText().toString());
            // The saved intents are the stack the notification opens: index 0 is the screen
            // underneath, index 1 the one on top.
            Intent[] opens = shadowOf(posted.contentIntent).getSavedIntents();
            assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
            assertEquals(screens[i].getName(), opens[1].getComponent().getClassName());
        }
        // Notification 2 comes from the live reminder: group id 2 must arrive as extra_id and
        // target "3" as extra_parameter 3.
        Intent live = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntents()[1];
        assertEquals(2, live.getIntExtra("extra_id", 0));
        assertEquals(3, live.getIntExtra("extra_parameter", 0));
    }
}
