/*
 * Links LongPicActivity's eleven view fields to the views of an inflated layout, and clears them
 * again. The constructor finds each field's view by its R.id inside source, checks that it exists
 * and has the declared class, and assigns it straight onto the target. That direct assignment is
 * why the fields in LongPicActivity must not be private. unbind drops the target first and then
 * nulls every field, so the activity stops holding the views.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class LongPicActivity_ViewBinding implements Unbinder {
    private LongPicActivity target;

    /**
     * Any lookup throws if the id is absent in source or the view has another class; the quoted
     * text names the field in that error.
     */
    public LongPicActivity_ViewBinding(LongPicActivity target, View source) {
        this.target = target;

        target.mArticleLongPicBackIv = Utils.findRequiredViewAsType(source, R.id.article_long_pic_back_iv, "field 'mArticleLongPicBackIv'", ImageView.class);
        target.mArticleSaveLongPicTv = Utils.findRequiredViewAsType(source, R.id.article_save_long_pic_tv, "field 'mArticleSaveLongPicTv'", ZUIBoldTextView.class);
        target.mArticleDetailTitleRl = Utils.findRequiredViewAsType(source, R.id.article_detail_title_rl, "field 'mArticleDetailTitleRl'", RelativeLayout.class);
        target.mLongPicTitleTv = Utils.findRequiredViewAsType(source, R.id.long_pic_title_tv, "field 'mLongPicTitleTv'", ZUIBoldTextView.class);
        target.mLongPicTitleRl = Utils.findRequiredViewAsType(source, R.id.long_pic_title_rl, "field 'mLongPicTitleRl'", RelativeLayout.class);
        target.mLongPicWriteTv = Utils.findRequiredViewAsType(source, R.id.long_pic_write_tv, "field 'mLongPicWriteTv'", ZUIBoldTextView.class);
        target.mLongPicCornerIv = Utils.findRequiredViewAsType(source, R.id.long_pic_corner_iv, "field 'mLongPicCornerIv'", ImageView.class);
        target.mSaveLongPicCommunityNameTv = Utils.findRequiredViewAsType(source, R.id.save_long_pic_community_name_tv, "field 'mSaveLongPicCommunityNameTv'", ZUIBoldTextView.class);
        target.mLongPicWeb = Utils.findRequiredViewAsType(source, R.id.long_pic_web, "field 'mLongPicWeb'", LinearLayout.class);
        target.mLongPicBottomSdv = Utils.findRequiredViewAsType(source, R.id.long_pic_bottom_sdv, "field 'mLongPicBottomSdv'", SimpleDraweeView.class);
        target.mLongPicSv = Utils.findRequiredViewAsType(source, R.id.long_pic_sv, "field 'mLongPicSv'", ScrollView.class);

    }

    @Override
    public void unbind() {
        LongPicActivity target = this.target;
        // Clearing this.target before the fields makes a second unbind fail here instead of
        // running again on the same activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArticleLongPicBackIv = null;
        target.mArticleSaveLongPicTv = null;
        target.mArticleDetailTitleRl = null;
        target.mLongPicTitleTv = null;
        target.mLongPicTitleRl = null;
        target.mLongPicWriteTv = null;
        target.mLongPicCornerIv = null;
        target.mSaveLongPicCommunityNameTv = null;
        target.mLongPicWeb = null;
        target.mLongPicBottomSdv = null;
        // After this the activity's view fields are all null, so any use of them past unbind
        // fails.
        target.mLongPicSv = null;

    }
}
