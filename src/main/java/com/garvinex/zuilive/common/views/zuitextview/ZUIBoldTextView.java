/*
 * A TextView that swaps its typeface for FontUtils.getBoldFont once construction ends, whichever
 * constructor code or layout inflation uses. The font is set after super returns, so it overrides
 * any typeface given by XML attributes or styles.
 */
package com.garvinex.zuilive.common.views.zuitextview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvinex.zuilive.common.utils.FontUtils;

/**
 * 默认的加粗字体TextView
 */

public class ZUIBoldTextView extends TextView {

    public ZUIBoldTextView(Context context) {
        super(context);

        applyTypeface(context);
    }

    public ZUIBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public ZUIBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context);
    }

    /**
     * TargetApi marks that the four-argument TextView super constructor needs API 21, so this
     * constructor is for Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZUIBoldTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        applyTypeface(context);
    }

    /**
     * All constructors end here so each path gets the same font; a later setTypeface call by the
     * caller still replaces it.
     */
    private void applyTypeface(Context context) {
        Typeface typeface = FontUtils.getBoldFont(context);
        setTypeface(typeface);
    }
}
