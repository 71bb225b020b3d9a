/*
 * Links PicDisplayActivity's five view fields to the views of an inflated layout by id and class,
 * and clears them again. unbind nulls target first, so a second call throws IllegalStateException.
 * It then nulls each field so the activity no longer holds the views.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.PicDisplayViewPager;
import com.garvinex.zuilive.common.views.StatusSaveImgView;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class PicDisplayActivity_ViewBinding implements Unbinder {
    private PicDisplayActivity target;

    public PicDisplayActivity_ViewBinding(PicDisplayActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another class; the
        // quoted text names the field in that error.
        target.mPicDisplayDownloadIconIv = Utils.findRequiredViewAsType(source, R.id.pic_display_download_icon_iv, "field 'mPicDisplayDownloadIconIv'", StatusSaveImgView.class);
        target.mPicDisplayDownloadTv = Utils.findRequiredViewAsType(source, R.id.pic_display_download_tv, "field 'mPicDisplayDownloadTv'", ZUIBoldTextView.class);
        target.mPicDisplayDownloadLl = Utils.findRequiredViewAsType(source, R.id.pic_display_download_ll, "field 'mPicDisplayDownloadLl'", LinearLayout.class);
        target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
        target.mPicDisplayVp = Utils.findRequiredViewAsType(source, R.id.pic_display_vp, "field 'mPicDisplayVp'", PicDisplayViewPager.class);

    }

    @Override
    public void unbind() {
        PicDisplayActivity target = this.target;
        // Reading and clearing target up front is what makes a repeated unbind fail instead of
        // silently nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPicDisplayDownloadIconIv = null;
        target.mPicDisplayDownloadTv = null;
        target.mPicDisplayDownloadLl = null;
        target.mTvIndicator = null;
        target.mPicDisplayVp = null;

    }
}
