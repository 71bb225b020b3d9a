/*
 * Fetches an image through Fresco's pipeline and saves the decoded bitmap as a quality-100 JPEG at
 * filePath. It reports the path or a failure through the optional ImageLoadCallback.
 * CallerThreadExecutor runs the subscriber on whichever pipeline thread delivers the result, which
 * is not necessarily the main thread.
 */
package com.garvinex.zuilive.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {

    /**
     * 下载图片并保存
     *
     * @param context           上下文
     * @param imgUrl            图片地址
     * @param filePath          保存地址
     * @param imageLoadCallback 加载回调
     */
    public static void downloadImage(Context context, final String imgUrl, final String filePath,
                                     final ImageLoadCallback imageLoadCallback) {

        Context appContext = context.getApplicationContext();

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .setProgressiveRenderingEnabled(true) //设为true，可以在图片没下载完成前，就一点点展示给用户看，效果就是从模糊到清晰；
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, appContext);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {

                // A null or recycled bitmap returns without calling either callback, so the caller
                // is never notified in that case.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                try {
                    // The file is always JPEG, whatever extension filePath carries.
                    BitmapUtils.saveBitmap(filePath, bitmap, 100);
                    if (imageLoadCallback != null)
                        imageLoadCallback.onSuccess(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (imageLoadCallback != null)
                        imageLoadCallback.onFailure();
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (imageLoadCallback != null)
                    imageLoadCallback.onFailure();
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * onSuccess receives the same filePath that was passed to downloadImage.
     */
    public interface ImageLoadCallback {

        public void onSuccess(String path);

        public void onFailure();
    }
}
