/*
 * Callback for PhotoDraweeView's confirmed single taps that land on the drawn photo rectangle.
 */
package com.garvinex.zuilive.common.views.photodraweeview;

import android.view.View;

/**
 * A tap on the photo itself; x and y are fractions (0 to 1) of the photo's width and height.
 */
public interface PhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
