// Stand-in for the WordPress editor's org.wordpress.android.editor.EditorMediaUploadListener (not served), in the
// forked signatures the app calls.
package org.wordpress.android.editor;

import org.wordpress.android.util.helpers.MediaFile;

public interface EditorMediaUploadListener {
    void onMediaUploadProgress(String localMediaId, double progress);

    void onMediaUploadSucceeded(String localMediaId, MediaFile mediaFile, String remoteUrl);
}
