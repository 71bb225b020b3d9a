/*
 * Shows a configurable alert with a title, body text, an optional cover image and up to three tap
 * targets, at 80% of the screen width. The caller passes a SparseArray of values and a
 * ButtonListener through setArguments, which copies the values into fields. onCreate re-reads
 * those values, binds the views, applies the values and wires the clicks, so setArguments and
 * setCoverResId have to be called before the dialog is first shown. Taps on the confirm, cancel or
 * close view only reach the listener, because the dialog never dismisses itself.
 */
package com.garvinex.zuilive.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView sureButton;

    private TextView cancelButton;

    private ImageView dismissView;

    private TextView contentView;

    private int coverResId;

    private SparseArray arguments;

    private ButtonListener listener;

    private String title = "";

    private String content;

    private String sureText;

    private String cancelText;

    private String coverUrl;

    private int buttonMode;

    private int autoLinkMask;

    /**
     * The width is 80% of the screen, so a 1080 px screen gives an 864 px dialog. Tapping outside
     * the dialog does not close it.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null,false);
        this.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(false);
        int screenWidth = AppContext.getScreenWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);
        getWindow().setAttributes(lp);
    }

    private void bindViews() {
        sureButton = (TextView) findViewById(R.id.dialog_sure_tv);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel_tv);
        TextView titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        contentView = (TextView) findViewById(R.id.dialog_content_tv);
        SimpleDraweeView coverSdv = (SimpleDraweeView) findViewById(R.id.dialog_cover_sdv);
        dismissView = (ImageView) findViewById(R.id.dialog_dismiss_iv);

        contentView.setAutoLinkMask(autoLinkMask);
        // The resource cover is set first, so a non-null coverUrl loaded just below replaces it.
        coverSdv.setImageResource(coverResId);
        titleTv.setText(title);
        contentView.setText(content);
        if (coverUrl != null) {
            coverSdv.setImageURI(coverUrl);
        }

        // When a button text is empty or null, the button keeps the label defined in the layout.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }

        // Mode 0 shows only confirm, 1 only cancel, 3 both, and 4 confirm only with the close icon
        // removed. Any other value leaves the layout's visibility as it is. INVISIBLE keeps the
        // hidden button's space in the layout.
        switch (buttonMode) {
            case 0:
                cancelButton.setVisibility(View.INVISIBLE);
                sureButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                cancelButton.setVisibility(View.VISIBLE);
                sureButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                cancelButton.setVisibility(View.VISIBLE);
                sureButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                cancelButton.setVisibility(View.INVISIBLE);
                sureButton.setVisibility(View.VISIBLE);
                dismissView.setVisibility(View.GONE);
                break;
        }

        // The line count is only known after layout, so the size is chosen just before the first
        // draw: one line gets 15sp and two or more get 12sp. The listener removes itself, so the
        // resize runs once.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (contentView.getLineCount() <= 1) {
                    contentView.setTextSize(15);
                } else {
                    contentView.setTextSize(12);
                }
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void setListeners() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dismissView.setOnClickListener(this);
    }

    /**
     * Keys 0 to 3 hold the title, content, confirm text and cancel text, and key 6 holds the cover
     * URL. Key 4 holds the button mode and is unboxed directly, so the array must contain it. Key
     * 5 holds the autolink mask, which falls back to phone numbers when absent.
     */
    private void readArguments() {
        title = (String) arguments.get(0);
        content = (String) arguments.get(1);
        sureText = (String) arguments.get(2);
        cancelText = (String) arguments.get(3);

        coverUrl = (String) arguments.get(6);
        buttonMode = (int) arguments.get(4);
        autoLinkMask = (int) arguments.get(5, Linkify.PHONE_NUMBERS);
    }

    public void setCoverResId(int resId) {
        this.coverResId = resId;
    }

    /**
     * The values are copied into fields here and again in onCreate. As a result, changes made to
     * the same array before the first show are picked up.
     */
    public void setArguments(SparseArray arguments, ButtonListener listener) {
        this.arguments = arguments;
        this.listener = listener;
        readArguments();
    }

    /**
     * Routes the tap by view id. The listener given to setArguments must be non-null by the time
     * any view can be tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_dismiss_iv:
                listener.onDismiss();
                break;
            case R.id.dialog_cancel_tv:
                listener.onCancel();
                break;
            case R.id.dialog_sure_tv:
                listener.onSure();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        bindViews();
        setListeners();
    }

    public interface ButtonListener {
        void onDismiss();

        void onCancel();

        void onSure();
    }
}
