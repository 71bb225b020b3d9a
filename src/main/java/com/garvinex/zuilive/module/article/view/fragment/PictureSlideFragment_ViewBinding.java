/*
 * Finds six views of a PictureSlideFragment's page layout by id and assigns them to its fields,
 * then sets them back to null on unbind. The fragment's callbacks treat a null mPicDisplaySdv or
 * mPicDownloadIconIv as a sign that unbind has already run. Any work that still needs the views
 * must therefore finish before unbind.
 */
package com.garvinex.zuilive.module.article.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.StatusSaveImgView;
import com.garvinex.zuilive.common.views.photodraweeview.PhotoDraweeView;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class PictureSlideFragment_ViewBinding implements Unbinder {
    private PictureSlideFragment target;

    /**
     * Each lookup throws an exception naming the field if the id is absent or the view has another
     * type, so the layout must contain all six ids.
     */
    public PictureSlideFragment_ViewBinding(PictureSlideFragment target, View source) {
        this.target = target;

        target.mPicDisplaySdv = Utils.findRequiredViewAsType(source, R.id.pic_display_sdv, "field 'mPicDisplaySdv'", PhotoDraweeView.class);
        target.mPicDownloadIconIv = Utils.findRequiredViewAsType(source, R.id.pic_download_icon_iv, "field 'mPicDownloadIconIv'", StatusSaveImgView.class);
        target.mPicDownloadTv = Utils.findRequiredViewAsType(source, R.id.pic_download_tv, "field 'mPicDownloadTv'", ZUIBoldTextView.class);
        target.mPicDownloadLl = Utils.findRequiredViewAsType(source, R.id.pic_download_ll, "field 'mPicDownloadLl'", LinearLayout.class);
        target.mPicDisplayLl = Utils.findRequiredViewAsType(source, R.id.pic_display_ll, "field 'mPicDisplayLl'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PictureSlideFragment target = this.target;
        // A second unbind throws because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPicDisplaySdv = null;
        target.mPicDownloadIconIv = null;
        target.mPicDownloadTv = null;
        target.mPicDownloadLl = null;
        target.mPicDisplayLl = null;
        target.mProgressBar = null;
    }
}
