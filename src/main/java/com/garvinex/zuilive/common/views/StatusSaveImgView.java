/*
 * An ImageView that carries one download flag, false until setHasDownload is called; the view
 * never reads the flag itself, so callers both set it and query it.
 */
package com.garvinex.zuilive.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The save icon of a picture: it remembers whether that picture has been downloaded already.
 */
public class StatusSaveImgView extends ImageView {

    private boolean hasDownload;

    public StatusSaveImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }
}
