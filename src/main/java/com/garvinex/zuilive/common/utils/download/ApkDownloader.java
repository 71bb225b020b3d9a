/*
 * Queues an APK download through ZMDownloadManager, taking context and strings from the
 * application singleton, so callers pass only a URL and a name. The request shows in the downloads
 * UI, may use Wi-Fi or mobile data, and saves into the public Downloads directory.
 */
package com.garvinex.zuilive.common.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.ZuiLiveApplication;
import com.zuimeia.sdk.download.providers.ZMDownloadManager;

public class ApkDownloader {

    public static void downloadApk(String url, String fileName) {
        Uri uri = Uri.parse(url);
        ZMDownloadManager.Request request = new ZMDownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(true); // 在系统下载中可见
        request.setTitle(ZuiLiveApplication.getInstance().getResources().getString(R.string.app_name));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); // WIFI或者2G/3G
        // The saved name wraps fileName with a fixed prefix and extension: "2.1" becomes
        // zhiqun_2.1.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zhiqun_" + fileName + ".apk"); // 下载文件名字
        request.setDescription(ZuiLiveApplication.getInstance().getResources().getString(R.string.update_updating));

        // 下载
        Context context = ZuiLiveApplication.getInstance();
        ZMDownloadManager downloader = new ZMDownloadManager(context, context.getContentResolver(), context.getPackageName());
        downloader.handleEnqueue(context, request);
    }
}
