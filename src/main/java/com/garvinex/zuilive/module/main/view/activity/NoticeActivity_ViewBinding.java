/*
 * Connects NoticeActivity's four @BindView fields to views in the given root by id through Butter
 * Knife's Utils, failing when a view is missing or has another type. unbind clears all four fields
 * again.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        target.mNoticeBackIv = Utils.findRequiredViewAsType(source, R.id.notice_back_iv, "field 'mNoticeBackIv'", ImageView.class);
        target.mNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'mNoticeTitleTv'", ZUIBoldTextView.class);
        target.mNoticeTitleRl = Utils.findRequiredViewAsType(source, R.id.notice_title_rl, "field 'mNoticeTitleRl'", RelativeLayout.class);
        target.mNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.notice_content_tv, "field 'mNoticeContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        // target is nulled before the fields, so bindings can be cleared only once; a second
        // unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNoticeBackIv = null;
        target.mNoticeTitleTv = null;
        target.mNoticeTitleRl = null;
        target.mNoticeContentTv = null;
    }
}
