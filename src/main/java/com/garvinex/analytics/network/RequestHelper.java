/*
 * Shared HTTP plumbing for upload requests. buildParams collects device, app, locale and time
 * fields into a URL query string, and send appends it to the API address. send posts only when
 * some network reports connected. Otherwise it fires a start and then, 500 ms later, a failure on
 * the response handler, so callers get the same callbacks either way. The version and language
 * helpers fall back to 0 or an empty string instead of throwing.
 */
package com.garvinex.analytics.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garvinex.analytics.core.util.DeviceInfo;
import com.garvinex.analysis.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RequestHelper {

  private static Handler handler = null;

  public static String getLanguage() {
    String lang = "";

    try {
      lang = Locale.getDefault().getLanguage();
      lang = lang != null ? lang : "";
      lang = lang.toLowerCase();
      // Only exact codes are rewritten: "zh" becomes "zh-cn", "tw" becomes "zh-tw" and "en"
      // becomes "en-us". Any other code, such as "fr", passes through lowercased, and any
      // exception yields "".
      lang = (lang != null && lang.equals("zh")) ? "zh-cn" : lang;
      lang = (lang != null && lang.equals("tw")) ? "zh-tw" : lang;
      lang = (lang != null && lang.equals("en")) ? "en-us" : lang;
    } catch (Throwable e) {
      lang = "";
    }

    return lang;
  }

  protected static String buildParams(Context context) {
    // HashMap keeps no fixed order, so the fields may appear in any order in the query string.
    Map<String, String> paramsMap = new HashMap<String, String>();

    paramsMap.put("openUDID", DeviceInfo.getOpenUdid(context));

        if (DeviceInfo.isPad(context))
            paramsMap.put("platform", "androidpad");
        else
            paramsMap.put("platform", "android");

    paramsMap.put("imsi", DeviceInfo.getImsi(context));

    // Concatenating with "" turns a null version name into the text "null" before encoding.
    paramsMap.put("appVersion", getVersionName(context) + "");
    paramsMap.put("appVersionCode", getVersionCode(context) + "");

    // 系统版本号，如:19
    paramsMap.put("systemVersion", Build.VERSION.SDK_INT + "");
    // 分辨率
    paramsMap.put("resolution", DeviceInfo.getResolution(context));

    paramsMap.put("channel", context.getString(R.string.zuimeia_sdk_analysis_channel));
    paramsMap.put("app_client", "android_downloader_analytics");
    paramsMap.put("lang", getLanguage());

        paramsMap.put("packageName", context.getPackageName());

    paramsMap.put("timestamp", System.currentTimeMillis() + "");

    String retParamsStr = "?";
    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
      String temp = entry.getValue();
      // If encoding throws, for example because a device lookup returned null, the field is sent
      // as NONE.
      String strValue = "NONE";
      try {
        strValue = URLEncoder.encode(temp, "UTF-8");
      } catch (Throwable e) {}

      retParamsStr += entry.getKey() + "=" + strValue + "&";
    }

    // Drops the trailing & left by the loop, so "?a=1&b=2&" becomes "?a=1&b=2". The map always
    // holds fields, so the cut never removes the leading "?".
    retParamsStr = retParamsStr.substring(0, retParamsStr.length() - 1);
    return retParamsStr;
  }

  protected static void send(final Context context, String apiAddress, AsyncHttpClient client, RequestParams params, final ResponseHandler responseHandler) {

    // The query string is rebuilt on every send, so its timestamp marks the moment of this
    // request.
    String url = apiAddress + buildParams(context);

    if (isNetworkAvailable(context)) {
      client.post(context, url, params, responseHandler);
    } else {
      // offline: report the failure shortly afterwards
      responseHandler.sendStartMessage();
      // The handler is created on the first offline send and bound to that caller's looper. Here
      // that is the main thread, because BaseUploader posts the upload there.
      if (handler == null) {
        handler = new Handler();
      }
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Status 0 with null headers and body marks a locally made offline failure, which
          // BaseUploader answers by storing the data.
          responseHandler.sendFailureMessage(0, null, null, new Exception());
        }
      }, 500);
    }
  }

  /**
   * @return 获取版本code
   */
  public static int getVersionCode(Context context) {
    // Stays 0 if the app's own package cannot be found.
    int verCode = 0;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      verCode = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return verCode;
  }

  /**
   * @return 获取版本名称
   */
  public static String getVersionName(Context context) {
    // Stays empty if the package lookup fails, but becomes null if the package declares no version
    // name.
    String verName = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      verName = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return verName;
  }

  /**
   * 判断网络是否连接
   */
  private static boolean isNetworkAvailable(Context context) {
    boolean isAvailable = false;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      // One interface in CONNECTED state is enough to count as online. A null manager or list
      // leaves the result false, and the request is handled as offline.
      NetworkInfo[] nf = cm.getAllNetworkInfo();
      if (nf != null) {
        for (int i = 0; i < nf.length; i++) {
          if (nf[i].getState() == NetworkInfo.State.CONNECTED) {
            isAvailable = true;
            break;
          }
        }
      }
    }

    return isAvailable;
  }
}
