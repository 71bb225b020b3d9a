/*
 * Looks up WriteCommentActivity's back icon, add button, bar and text field by id in the source
 * view and assigns them to its fields, then clears those fields on unbind. Each lookup throws if
 * its view is absent or of another type, naming the field in the message.
 */
package com.garvinex.zuilive.module.comment.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class WriteCommentActivity_ViewBinding implements Unbinder {
    private WriteCommentActivity target;

    public WriteCommentActivity_ViewBinding(WriteCommentActivity target, View source) {
        this.target = target;

        target.mCommentBackIv = Utils.findRequiredViewAsType(source, R.id.comment_back_iv, "field 'mCommentBackIv'", ImageView.class);
        target.mCommentAddTv = Utils.findRequiredViewAsType(source, R.id.comment_add_tv, "field 'mCommentAddTv'", ZUIBoldTextView.class);
        target.mCommentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mCommentBar'", RelativeLayout.class);
        target.mCommentWriteContentEt = Utils.findRequiredViewAsType(source, R.id.comment_write_content_et, "field 'mCommentWriteContentEt'", EditText.class);
    }

    @Override
    public void unbind() {
        WriteCommentActivity target = this.target;
        // Only the first unbind succeeds; target is nulled before the fields are cleared, so a
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentBackIv = null;
        target.mCommentAddTv = null;
        target.mCommentBar = null;
        target.mCommentWriteContentEt = null;
    }
}
