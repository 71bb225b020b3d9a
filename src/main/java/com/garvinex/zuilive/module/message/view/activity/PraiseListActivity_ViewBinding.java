/*
 * Connects a PraiseListActivity's six view fields to the views under a given root and later lets
 * go of them. The constructor looks up each id under source and stores the typed view in the
 * matching field on the activity. unbind clears the target reference first and then nulls every
 * field, so the activity keeps no views after it. unbind works once; a second call finds target
 * already null and throws IllegalStateException.
 */
package com.garvinex.zuilive.module.message.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class PraiseListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here means the bindings are cleared.
     */
    private PraiseListActivity target;

    /**
     * source is the root searched for each id. Every lookup is required, so a missing id or a view
     * of another class makes the constructor fail. The quoted field name is only used in that
     * failure message.
     */
    public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
        this.target = target;

        target.mPraiseBackIv = Utils.findRequiredViewAsType(source, R.id.praise_back_iv, "field 'mPraiseBackIv'", ImageView.class);
        target.mPraiseTitleTv = Utils.findRequiredViewAsType(source, R.id.praise_title_tv, "field 'mPraiseTitleTv'", ZUIBoldTextView.class);
        target.mMesssageCenterTitleRl = Utils.findRequiredViewAsType(source, R.id.messsage_center_title_rl, "field 'mMesssageCenterTitleRl'", RelativeLayout.class);
        target.mPraiseListRv = Utils.findRequiredViewAsType(source, R.id.praise_list_rv, "field 'mPraiseListRv'", RecyclerView.class);
        target.mPraiseListRefreshPfl = Utils.findRequiredViewAsType(source, R.id.praise_list_refresh_pfl, "field 'mPraiseListRefreshPfl'", PTRefreshLayout.class);
        target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are nulled
        // through the local.
        PraiseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPraiseBackIv = null;
        target.mPraiseTitleTv = null;
        target.mMesssageCenterTitleRl = null;
        target.mPraiseListRv = null;
        target.mPraiseListRefreshPfl = null;
        target.mEmptyViewStub = null;
    }
}
