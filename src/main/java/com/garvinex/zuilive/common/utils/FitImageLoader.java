/*
 * Loads an image URL into a Fresco SimpleDraweeView and resizes the view to the image's aspect
 * ratio once the final image arrives. The view is first sized to full screen height. When that
 * would make it wider than maxwidth, the width is capped at maxwidth and the height is scaled
 * down. It mutates the view's existing LayoutParams, so the view must already have them.
 */
package com.garvinex.zuilive.common.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class FitImageLoader {
    public static void loadFitImage(final SimpleDraweeView draweeView, String url, final int maxwidth) {

        // These LayoutParams are captured before loading, and the listener writes into this same
        // object later.
        final ViewGroup.LayoutParams lp_image = draweeView.getLayoutParams();

        ControllerListener listener = new BaseControllerListener() {

            public void logIntermediate(String id, ImageInfo info) {
                Log.d("TAG", "Intermediate image received");
            }

            public void adjustLayout(String id, ImageInfo imageInfo, Animatable animatable) {

                if (imageInfo != null) {
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();

                    float radiow = ((float) width / (float) height);
                    int screenheight = AppContext.getScreenHeight();

                    int tempwidth = (int) (radiow * screenheight);

                    // Example: with screen height 1920, an 800x600 image and maxwidth 1080,
                    // tempwidth is 2560. That is over the cap, so the view becomes 1080 wide and
                    // 600*1080/800 = 810 high. With maxwidth 3000 it would be 2560x1920.
                    if (tempwidth > maxwidth) {
                        lp_image.width = maxwidth;
                        lp_image.height = (int) (((float) (height * maxwidth)) / ((float) width));
                    } else {
                        lp_image.width = (int) (radiow * AppContext.getScreenHeight());
                        lp_image.height = screenheight;
                    }
                    draweeView.setLayoutParams(lp_image);

                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the view keeps whatever size it had.
                throwable.printStackTrace();
            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // Only the final image resizes the view. Intermediate progressive frames are just
                // logged.
                adjustLayout(id, (ImageInfo) imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                logIntermediate(id, (ImageInfo) imageInfo);
            }
        };

        DraweeController
                controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener).setUri(Uri.parse(url))
                .build();

        draweeView.setController(controller);
    }
}
