/*
 * Sends one payload right away, together with every stored log entry, or stores it for later. A
 * background thread compares the time since the last post with the configured delay. If the upload
 * is due, it records the new post time, loads all stored entries, merges them with the payload and
 * posts the request from the main thread. A Boolean true reply deletes exactly the entries that
 * were sent. Any other reply, a failure, or a call that is not yet due stores the payload as a new
 * entry, so it goes out with the next due upload.
 */
package com.garvinex.analytics.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.garvinex.analytics.core.dao.LogEntry;
import com.garvinex.analytics.network.ResponseHandler;
import com.garvinex.analytics.network.UploadRequest;
import com.garvinex.analytics.core.protocol.ResponseParser;
import com.garvinex.analytics.storage.EventDatabase;
import com.garvinex.analytics.storage.UploadTimeSettings;
import com.garvinex.analytics.core.util.Logger;

import org.apache.http.Header;

import java.util.List;

abstract class BaseUploader {

  protected static void sendIfDue(final Context context, final String userId, final String data) {

    // Null or empty data returns before any thread starts, so nothing is stored or sent.
    if (TextUtils.isEmpty(data)) {
      return;
    }

    // The handler is bound to the main looper, so the HTTP client starts from the main thread
    // while the preference and database work below stays on the worker thread.
    final Handler handler = new Handler(Looper.getMainLooper());
    new Thread() {
      @Override
      public void run() {
        long lastPostTime = UploadTimeSettings.getLastPostTime(context);
        long now = System.currentTimeMillis();
        // With the default 30000 ms delay, a call 10 s after the last post stores its data, and a
        // call 31 s after it uploads.
        if ((now - lastPostTime) > UploadTimeSettings.getPostDelay(context)) {
          // The post time is written before the request is made. Any call within the delay
          // therefore stores its data instead of starting a second upload, even if this upload
          // later fails.
          UploadTimeSettings.setLastPostTime(context, now);
          final List<LogEntry> list = EventDatabase.getInstance(context).loadAll();
          final String params = ResponseParser.buildUploadData(list, data);

          handler.post(new Runnable() {
            @Override
            public void run() {
              UploadRequest.upload(context, userId, params, new AsyncHttpClient(), new ResponseHandler() {

                @Override
                protected Object parseResponse(String content, boolean isFailure) throws Throwable {
                  Logger.log("", "RESULT=" + content);

                  return ResponseParser.parseResult(content);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content, Object jsonObject) {
                  // Only a Boolean true from parseResult counts as accepted. The list loaded
                  // before the request is the one deleted, so entries inserted while the request
                  // ran are kept.
                  if ((jsonObject != null) && (jsonObject instanceof Boolean)) {
                    if ((Boolean) jsonObject) {
                      new Thread() {
                        @Override
                        public void run() {
                          EventDatabase.getInstance(context).deleteAll(list);
                        }
                      }.start();
                    } else {
                      saveLog(context, data);
                    }
                  } else {
                    saveLog(context, data);
                  }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object jsonObject) {
                  saveLog(context, data);
                }

              });
            }
          });

        } else {
          // Not yet due: the payload waits in the database and is sent with the next due call.
          saveLog(context, data);
        }
      }
    }.start();
  }

  /**
   * Inserts the payload, stamped with the current time, on its own thread. loadAll returns entries
   * in timestamp order, so stored payloads are uploaded oldest first.
   */
  static void saveLog(final Context context, final String data) {
    new Thread() {
      @Override
      public void run() {
        LogEntry entry = new LogEntry();
        entry.setTimestamp(System.currentTimeMillis());
        entry.setData(data);

        EventDatabase.getInstance(context).insert(entry);
      }
    }.start();
  }

}
