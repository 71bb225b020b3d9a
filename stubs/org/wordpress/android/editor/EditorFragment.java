// Stand-in for the WordPress editor's org.wordpress.android.editor.EditorFragment (not served): a plain editor with a
// title field and a body whose HTML holds the text and the appended images (<img src>, the local path until the
// upload succeeds, then the remote URL).
package org.wordpress.android.editor;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.garvinex.zuilive.R;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditorFragment extends EditorFragmentAbstract implements EditorMediaUploadListener {
    private EditorFragmentListener listener;
    private EditText titleView;
    private EditText contentView;
    private TextView uploadView;
    /** Images still uploading, by local media id. */
    private final Map<String, ImageSpan> uploading = new HashMap<>();

    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = source == null ? null : Drawable.createFromPath(source);
            if (drawable == null) {
                drawable = new ColorDrawable(0xFFCCCCCC);
            }
            drawable.setBounds(0, 0, Math.max(drawable.getIntrinsicWidth(), 200), Math.max(drawable.getIntrinsicHeight(), 200));
            return drawable;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (EditorFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new EditText(getActivity());
        titleView.setSingleLine(true);
        titleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                listener.onTitleModeChanged(hasFocus);
            }
        });
        contentView = new EditText(getActivity());
        contentView.setGravity(Gravity.TOP);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Characters written, without white space and the marks that stand for images.
                listener.onTextCountChanged(s.toString().replaceAll("[\\s\\uFFFC]", "").length());
            }
        });
        uploadView = new TextView(getActivity());
        uploadView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(uploadView);
        return root;
    }

    /**
     * Both callbacks fire at once, since the fields already exist when the activity is created;
     * the WordPress editor reports its initialisation only after its web view has loaded the
     * editor page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener.onEditorFragmentInitialized();
        listener.onEditorFragmentContentReady();
    }

    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void setContent(CharSequence text) {
        contentView.setText(text == null ? "" : Html.fromHtml(text.toString(), imageGetter, null));
    }

    @Override
    public void setTitlePlaceholder(CharSequence placeholder) {
        titleView.setHint(placeholder);
    }

    @Override
    public void setContentPlaceholder(CharSequence placeholder) {
        contentView.setHint(placeholder);
    }

    @Override
    public CharSequence getTitle() throws EditorFragmentNotAddedException {
        if (!isAdded()) {
            throw new EditorFragmentNotAddedException();
        }
        return titleView.getText().toString();
    }

    @Override
    public CharSequence getContent() throws EditorFragmentNotAddedException {
        if (!isAdded()) {
            throw new EditorFragmentNotAddedException();
        }
        // Html.toHtml writes each character past ASCII as &#NNNN;: the text's own characters are handed back.
        Matcher entity = Pattern.compile("&#(\\d+);").matcher(Html.toHtml(contentView.getText()));
        StringBuffer html = new StringBuffer();
        while (entity.find()) {
            entity.appendReplacement(html, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(entity.group(1))))));
        }
        return entity.appendTail(html).toString();
    }

    /** May be called off the main thread: the body is changed on it. */
    @Override
    public void appendMediaFile(final MediaFile mediaFile, final String imageUrl, ImageLoader imageLoader) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ImageSpan span = new ImageSpan(imageGetter.getDrawable(imageUrl), imageUrl);
                Editable text = contentView.getText();
                if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                    text.append('\n');
                }
                int start = text.length();
                text.append('\uFFFC');
                text.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append('\n');
                uploading.put(mediaFile.getMediaId(), span);
            }
        });
    }

    /**
     * This stub keeps one progress line for every upload and does not use localMediaId, whereas
     * the WordPress editor draws the progress on each image inside its web view.
     */
    @Override
    public void onMediaUploadProgress(String localMediaId, double progress) {
        uploadView.setVisibility(View.VISIBLE);
        uploadView.setText(getString(R.string.stub_editor_uploading, (int) (progress * 100)));
    }

    /** The image's src becomes the remote URL. */
    @Override
    public void onMediaUploadSucceeded(String localMediaId, MediaFile mediaFile, String remoteUrl) {
        ImageSpan span = uploading.remove(localMediaId);
        Editable text = contentView.getText();
        int start = text.getSpanStart(span);
        if (start >= 0) {
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ImageSpan(span.getDrawable(), remoteUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (uploading.isEmpty()) {
            uploadView.setVisibility(View.GONE);
        }
    }
}
