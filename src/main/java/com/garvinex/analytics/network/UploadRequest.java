package com.garvinex.analytics.network;

import android.content.Context;

import com.b.a.a.b_2;
import com.b.a.a.o;
import com.garvinex.analytics.core.signature.ParamsSignature;
import com.garvinex.analytics.core.signature.SignedParams;
import com.garvinex.analytics.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class UploadRequest extends RequestHelper {
  
  public static void upload(Context context, String userId, String data, b_2 client, ResponseHandler responseHandler) {

    Map<String, String> reqMap = new HashMap<String, String>();
    SignedParams sp = ParamsSignature.sign(userId);

    reqMap.put("nice_log_upload", data);
    reqMap.put("timestamp", sp.getTimestamp() + "");
    reqMap.put("user_id", sp.getUserId() + "");
    reqMap.put("signature", sp.getSignature());

    client.a("ZM-analytics-sdk", "Android 1.0");

    Logger.log("reqMap=" + reqMap.toString());

    o params = new o(reqMap);
    send(context, "http://analytics.example/api/log/upload/", client, params, responseHandler);
  }

}
