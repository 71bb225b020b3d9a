// Stand-in for the WordPress editor's org.wordpress.android.editor.EditorFragmentAbstract (not served): the editor
// calls its host activity back through EditorFragmentListener, which the activity must implement.
package org.wordpress.android.editor;

import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;

import com.android.volley.toolbox.ImageLoader;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.ArrayList;

public abstract class EditorFragmentAbstract extends Fragment {
    public abstract void setTitle(CharSequence text);

    /** HTML. */
    public abstract void setContent(CharSequence text);

    public abstract void setTitlePlaceholder(CharSequence placeholder);

    public abstract void setContentPlaceholder(CharSequence placeholder);

    public abstract CharSequence getTitle() throws EditorFragmentNotAddedException;

    /** HTML, as a String. */
    public abstract CharSequence getContent() throws EditorFragmentNotAddedException;

    /** Appends the image at imageUrl (a local path while it uploads) to the body. */
    public abstract void appendMediaFile(MediaFile mediaFile, String imageUrl, ImageLoader imageLoader);

    /** Thrown when the title or body is read while the fragment is not added to an activity. */
    public static class EditorFragmentNotAddedException extends Exception {
    }

    public enum TrackableEvent {
    }

    /** Callbacks from the editor. The plain editor has no settings, media, retry or upload-cancel buttons and no
     * drag and drop, so it reports only its initialisation, content ready, the title mode and the text count. */
    public interface EditorFragmentListener {
        void onEditorFragmentInitialized();

        void onEditorFragmentContentReady();

        /** true while the title field has the focus. */
        void onTitleModeChanged(boolean isTitleMode);

        void onTextCountChanged(int textCount);

        void onImageInsertRequested(String path);

        void onSettingsClicked();

        void onAddMediaClicked();

        void onMediaRetryClicked(String mediaId);

        void onMediaUploadCancelClicked(String mediaId, boolean delete);

        void onFeaturedImageChanged(long mediaId);

        String onAuthHeaderRequested(String url);

        void saveMediaFile(MediaFile mediaFile);

        void onTrackableEvent(TrackableEvent event);
    }

    public interface EditorDragAndDropListener {
        void onMediaDropped(ArrayList<Uri> mediaUri);

        void onRequestDragAndDropPermissions(DragEvent dragEvent);
    }
}
