/*
 * Connects the four view fields of a PraiseListAdapter.PraiseHolder to the views inside one list
 * row and clears them again. The constructor finds each id under the row's root and assigns the
 * typed view. unbind drops the holder reference and nulls the four fields, throwing
 * IllegalStateException if called a second time.
 */
package com.garvinex.zuilive.module.message.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class PraiseListAdapter$PraiseHolder_ViewBinding implements Unbinder {
    private PraiseListAdapter.PraiseHolder target;

    /**
     * Each lookup must find a view of the stated class under source, or construction fails.
     */
    public PraiseListAdapter$PraiseHolder_ViewBinding(PraiseListAdapter.PraiseHolder target, View source) {
        this.target = target;

        target.mPraiseProtraitSdv = Utils.findRequiredViewAsType(source, R.id.praise_protrait_sdv, "field 'mPraiseProtraitSdv'", SimpleDraweeView.class);
        target.mPraiseNameTv = Utils.findRequiredViewAsType(source, R.id.praise_name_tv, "field 'mPraiseNameTv'", ZUIBoldTextView.class);
        target.mPraiseBriefTv = Utils.findRequiredViewAsType(source, R.id.praise_brief_tv, "field 'mPraiseBriefTv'", ZUINormalTextView.class);
        target.mPraiseLineTv = Utils.findRequiredViewAsType(source, R.id.praise_line_tv, "field 'mPraiseLineTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking the local first lets the null check reject a repeat call before anything is
        // touched.
        PraiseListAdapter.PraiseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPraiseProtraitSdv = null;
        target.mPraiseNameTv = null;
        target.mPraiseBriefTv = null;
        target.mPraiseLineTv = null;
    }
}
