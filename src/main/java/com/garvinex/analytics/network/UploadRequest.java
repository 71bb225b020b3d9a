/*
 * Wraps one upload payload with the timestamp, user id and signature from ParamsSignature, then
 * posts it as form fields through RequestHelper.send to the log upload path.
 */
package com.garvinex.analytics.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garvinex.analytics.core.signature.ParamsSignature;
import com.garvinex.analytics.core.signature.SignedParams;
import com.garvinex.analytics.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class UploadRequest extends RequestHelper {
  
  public static void upload(Context context, String userId, String data, AsyncHttpClient client, ResponseHandler responseHandler) {

    Map<String, String> reqMap = new HashMap<String, String>();
    SignedParams sp = ParamsSignature.sign(userId);

    reqMap.put("nice_log_upload", data);
    reqMap.put("timestamp", sp.getTimestamp() + "");
    reqMap.put("user_id", sp.getUserId() + "");
    reqMap.put("signature", sp.getSignature());

    // The header goes on the client passed in. BaseUploader creates a new client for each upload,
    // so the header is set once per request.
    client.addHeader("ZM-analytics-sdk", "Android 1.0");

    Logger.log("reqMap=" + reqMap.toString());

    RequestParams params = new RequestParams(reqMap);
    // The base address comes from the analytics.base.url system property, with a local fallback.
    // It must end with a slash, because the API path is appended to it directly.
    send(context, System.getProperty("analytics.base.url", "http://127.0.0.1:8610/") + "api/log/upload/", client, params, responseHandler);
  }

}
