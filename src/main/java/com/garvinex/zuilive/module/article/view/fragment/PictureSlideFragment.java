/*
 * Shows one picture as a zoomable page and lets the user save it to storage. onCreate reads the
 * arguments set by newInstance and builds a PictureModel from the original URL. onCreateView binds
 * the views, and initViews loads the thumbnail through Fresco, hiding the spinner once the image
 * info arrives. Tapping the unzoomed picture posts a close event on the bus. The save button
 * downloads the thumbnail URI into the cache directory and reports the result with a toast and a
 * PicSavedEvent carrying this page's position.
 */
package com.garvinex.zuilive.module.article.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.garvinex.suite.utils.storage.FileUtils;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.ClosePicDisplayEvent;
import com.garvinex.zuilive.common.bus.event.PicSavedEvent;
import com.garvinex.zuilive.common.config.AppConfig;
import com.garvinex.zuilive.common.model.PictureModel;
import com.garvinex.zuilive.common.utils.ImageLoader;
import com.garvinex.zuilive.common.views.StatusSaveImgView;
import com.garvinex.zuilive.common.views.dialog.SaveProgressDialog;
import com.garvinex.zuilive.common.views.photodraweeview.PhotoDraweeView;
import com.garvinex.zuilive.common.views.photodraweeview.PhotoTapListener;
import com.garvinex.zuilive.common.views.photodraweeview.PhotoViewTapListener;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

import java.io.File;

public class PictureSlideFragment extends Fragment {

    Unbinder unbinder;

    private String imageUrl;
    private String originalUrl;
    private int position;

    /**
     * Null when the original URL argument is missing or empty; loading then only shows a failure
     * toast, and the save button does nothing.
     */
    private PictureModel pictureInfo;
    /**
     * Created again each time initViews runs. The save click shows it, and the download callbacks
     * or onDestroyView dismiss it.
     */
    private SaveProgressDialog progressDialog;
    /**
     * Tied to the main looper so the download callbacks update the dialog and views on the UI
     * thread, whichever thread they arrive on.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    @BindView(R.id.pic_display_sdv)
    PhotoDraweeView mPicDisplaySdv;

    @BindView(R.id.pic_download_icon_iv)
    StatusSaveImgView mPicDownloadIconIv;
    @BindView(R.id.pic_download_tv)
    ZUIBoldTextView mPicDownloadTv;

    @BindView(R.id.pic_download_ll)
    LinearLayout mPicDownloadLl;
    @BindView(R.id.pic_display_ll)
    LinearLayout mPicDisplayLl;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;


    /**
     * These keys must match the ones read in onCreate. position is sent back in PicSavedEvent so
     * listeners can tell which page was saved.
     */
    public static PictureSlideFragment newInstance(String imageUrl, String originalUrl, int position) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", imageUrl);
        bundle.putString("img_original_url", originalUrl);
        bundle.putInt("img_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after binding, because it dereferences the bound views. The spinner starts visible
     * and is hidden either when Fresco delivers the final image, or at once when there is no
     * picture to load.
     */
    private void initViews() {
        progressDialog = new SaveProgressDialog(getContext(), R.style.progressDialog, getResources().getString(R.string.saving_long_pic));
        mProgressBar.setVisibility(View.VISIBLE);
        if (pictureInfo != null) {
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(pictureInfo.getThumbnailUri());
            // Passing the view's current controller lets Fresco reuse it instead of allocating a
            // new one when the view is recreated.
            controller.setOldController(mPicDisplaySdv.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The view is resized and the spinner hidden only once image info arrives, and
                    // only while the views are bound (the page may be gone by then).
                    if (imageInfo == null || mPicDisplaySdv == null) {
                        return;
                    }
                    mPicDisplaySdv.update(imageInfo.getWidth(), imageInfo.getHeight());
                    mProgressBar.setVisibility(View.GONE);
                }
            });
            mPicDisplaySdv.setController(controller.build());
        } else {
            ToastUtils.showLong(getContext(), getResources().getString(R.string.pic_loading_fail));
            mProgressBar.setVisibility(View.GONE);
        }

        mPicDownloadLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pictureInfo != null) {
                    // The icon's download flag blocks a second save of the same page; the flag is
                    // set only after a successful download.
                    if (!mPicDownloadIconIv.getHasDownload()) {
                        progressDialog.show();
                        saveImage(pictureInfo.getThumbnailUri().toString());
                    } else {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.pic_has_download));
                    }
                }
            }
        });

        mPicDisplaySdv.setOnPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Only an unzoomed picture closes the display on tap; at any other scale the tap
                // is ignored, so zoomed viewing is not interrupted.
                if (mPicDisplaySdv != null && mPicDisplaySdv.getScale() == 1.0f) {
                    BusProvider.getBus().post(new ClosePicDisplayEvent());
                }
            }
        });
        mPicDisplaySdv.setOnViewTapListener(new PhotoViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
            }
        });
    }

    /**
     * Downloads the image at imagePath into the app's cache and reports the outcome on the main
     * thread. The caller has already shown the progress dialog, and both outcomes dismiss it.
     */
    private void saveImage(String imagePath) {
        // The download may end after this page was swiped away or the screen left: the callbacks
        // use the application's context, and the page's views only while they are bound.
        final Context context = getContext().getApplicationContext();
        // The target directory is created on demand, before the download writes into it.
        String imageDir = FileUtils.getCacheDir(getContext()) + File.separator + AppConfig.imageDir;
        File saveDir = new File(imageDir);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // The name comes from the current time in milliseconds, so each save gets a new file
        // instead of overwriting an earlier one.
        final String imageSavePath = imageDir + File.separator + System.currentTimeMillis() + ".jpg";
        ImageLoader.downloadImage(getContext(), imagePath, imageSavePath, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(String path) {
                // Asks the media scanner to index the new file so that gallery apps can list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtils.showShort(context, R.string.save_succ);
                        if (mPicDownloadIconIv != null) {
                            mPicDownloadIconIv.setHasDownload(true);
                            mPicDownloadTv.setFreezesText(true);
                        }
                        BusProvider.getBus().post(new PicSavedEvent(position));
                    }
                });
            }

            @Override
            public void onFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtils.showShort(context, R.string.save_error);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to empty strings and position 0; an empty original URL
        // leaves pictureInfo null.
        imageUrl = getArguments() != null ? getArguments().getString("img_url") : "";
        originalUrl = getArguments() != null ? getArguments().getString("img_original_url") : "";
        position = getArguments() != null ? getArguments().getInt("img_position") : 0;
        if (!TextUtils.isEmpty(originalUrl)) {
            pictureInfo = PictureModel.fromUrl(originalUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pic_display_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        // Dismissed before the views are torn down so that a dialog still showing does not outlive
        // the page's window.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
        // After this the bound fields are null, which the image and download callbacks check
        // before touching the views.
        unbinder.unbind();
    }

}
