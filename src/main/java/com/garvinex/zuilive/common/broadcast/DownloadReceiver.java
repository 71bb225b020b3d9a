/*
 * Looks up the file of the download named in the broadcast and starts the installer on it. Nothing
 * happens when the broadcast has no id or the download has no file.
 */
package com.garvinex.zuilive.common.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Registered by MainActivity for DownloadManager.ACTION_DOWNLOAD_COMPLETE: when the upgrade APK
 * that ApkDownloader enqueued has finished, opens the package installer on it.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the intent carries no id, and the lookup below is skipped for
        // it.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // null while the download has not succeeded (failed, or not ours)
        Uri apk = id == -1 ? null : downloadManager.getUriForDownloadedFile(id);
        if (apk == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a receiver's context is not an activity; the read grant lets
        // the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
