/*
 * Receives Umeng push messages, parses the JSON body into a UMessage, and turns its extra map into
 * a notification. Tapping the notification opens MainActivity with a screen chosen by the message
 * type on top of it. onMessage raises a persisted message id in SettingsStore before it calls
 * showNotification. showNotification uses that id as the PendingIntent request code and the
 * notification id, and wraps it back to 0 once it reaches 10. A type that matches no branch is
 * logged and posts nothing.
 */
package com.garvinex.zuilive.common.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.module.message.view.activity.MessageCenterActivity;
import com.zuimeia.ui.webview.WebViewActivity;

import java.util.Map;

import org.json.JSONObject;

public class PushIntentService extends UmengMessageService {
    private final static String LOG_TAG = PushIntentService.class.getName();
    /**
     * Routing type read from the message's extra map. While it is empty it matches no branch in
     * onMessage.
     */
    private String pushType = "";

    /**
     * PendingIntent.getActivities starts every intent in the array. The last one is the screen
     * shown, and the earlier ones form the back stack beneath it. FLAG_ONE_SHOT lets the
     * PendingIntent fire only once.
     */
    public void showNotification(Context context, UMessage msg, Intent[] intents) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setColor(ContextCompat.getColor(context, R.color.common_style_color))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);

        // A request code that differs from recent ones keeps this PendingIntent from being matched
        // to the one behind an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, SettingsStore.getMessageId(), intents, PendingIntent.FLAG_ONE_SHOT);
        // onMessage has already incremented the id, so values seen here run 1 to 10. When the id
        // is 10, the PendingIntent gets request code 10, but the notification below is posted as
        // id 0.
        if (SettingsStore.getMessageId() >= 10) {
            SettingsStore.setMessageId(0);
        }

        builder.setContentIntent(pendingIntent);
        // The id is read again after the reset, so notifications use ids 1 to 9 and then 0. That
        // gives ten slots. The eleventh push replaces the one posted with the same id.
        notificationManager.notify(SettingsStore.getMessageId(), builder.build());
    }

    @Override
    public void onMessage(final Context context, final Intent intent) {
        try {

            // The "body" extra holds the whole message as JSON. A malformed body throws
            // JSONException, which the catch at the end logs, and no notification is shown.
            String umessage = intent.getStringExtra("body");
            UMessage message = new UMessage(new JSONObject(umessage));


            UmLog.d(LOG_TAG, "message=" + umessage);    //消息体
            UmLog.d(LOG_TAG, "custom=" + message.custom);    //自定义消息的内容
            UmLog.d(LOG_TAG, "title=" + message.title);
            UmLog.d(LOG_TAG, "text=" + message.text);

            // The id advances for every parsed message, including types that post no notification.
            SettingsStore.setMessageId(SettingsStore.getMessageId() + 1);

            Map<String, String> extra = message.extra;
            String link = "";
            int activityId = 0;
            int target = 0;

            Intent dataIntent = new Intent();
            Intent mainIntent = new Intent(context, MainActivity.class);

            if (extra != null) {
                if (extra.containsKey("type"))
                    pushType = extra.get("type");

                if (extra.containsKey("link")) {
                    link = extra.get("link");
                }

                // For live reminders the "extra" value is itself a JSON string, and group.id
                // becomes activityId. Without a "group" object, optInt is called on null, and the
                // message ends in the catch below.
                if ("live_reminder".equals(pushType) && extra.containsKey("extra")) {
                    String data = extra.get("extra");
                    activityId = new JSONObject(data).optJSONObject("group").optInt("id");
                }

                if (extra.containsKey("target")) {
                    // A non-numeric target throws NumberFormatException, which also ends in the
                    // catch, with no notification.
                    target = Integer.parseInt(extra.get("target"));
                }
            }

            if (pushType.equals("article_comment") || pushType.equals("comment_reply") || pushType.equals("article_praise")) {
                dataIntent.setClass(context, MessageCenterActivity.class);
                showNotification(context, message, new Intent[]{mainIntent, dataIntent});
            } else if (pushType.equals("live_reminder")) {
                dataIntent.putExtra("extra_id", activityId);
                dataIntent.putExtra("extra_parameter", target);
                dataIntent.setClass(context, LivePlayActivity.class);
                showNotification(context, message, new Intent[]{mainIntent, dataIntent});
            } else if (pushType.equals("group") || pushType.equals("broadcast")) {
                dataIntent.putExtra("URL", link);
                dataIntent.setClass(context, WebViewActivity.class);

                showNotification(context, message, new Intent[]{mainIntent, dataIntent});
            }

        } catch (Exception e) {
            // Any failure in parsing or routing is only logged, so the push is silently dropped.
            UmLog.e(LOG_TAG, e.getMessage());
        }
    }

}
