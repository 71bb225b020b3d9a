/*
 * Callback for PhotoDraweeView's confirmed single taps that miss the photo, or any tap when no
 * photo listener is set.
 */
package com.garvinex.zuilive.common.views.photodraweeview;

import android.view.View;

/**
 * A tap on the view outside the photo; x and y are in the view's pixels.
 */
public interface PhotoViewTapListener {
    void onViewTap(View view, float x, float y);
}
