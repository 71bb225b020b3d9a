// Stand-in for the maker's com.zuimeia.sdk.download.providers.ZMDownloadManager (never fetched): the download is
// handed on to Android's DownloadManager.
package com.zuimeia.sdk.download.providers;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class ZMDownloadManager {
    private final DownloadManager downloadManager;

    /** Android's DownloadManager keeps its own resolver and records the calling package itself. */
    public ZMDownloadManager(Context context, ContentResolver resolver, String packageName) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The download's id. */
    public long handleEnqueue(Context context, Request request) {
        return downloadManager.enqueue(request.request);
    }

    public static class Request {
        final DownloadManager.Request request;

        public Request(Uri uri) {
            request = new DownloadManager.Request(uri);
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            request.setVisibleInDownloadsUi(visible);
            return this;
        }

        public Request setTitle(CharSequence title) {
            request.setTitle(title);
            return this;
        }

        public Request setDescription(CharSequence description) {
            request.setDescription(description);
            return this;
        }

        /** DownloadManager.Request.NETWORK_* flags. */
        public Request setAllowedNetworkTypes(int flags) {
            request.setAllowedNetworkTypes(flags);
            return this;
        }

        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            request.setDestinationInExternalPublicDir(dirType, subPath);
            return this;
        }
    }
}
