/*
 * Fills the six view fields of a CommentAdapter.CommentHolder from a row view, looking each up by
 * id with findRequiredViewAsType, and nulls them again on unbind. The string passed with each
 * lookup names the field in the error raised when a view is missing or has the wrong type, so a
 * layout that drops one of these ids fails at bind time instead of leaving a null field. The
 * target reference doubles as the record of whether the binding is still live.
 */
package com.garvinex.zuilive.module.comment.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;

public class CommentAdapter$CommentHolder_ViewBinding implements Unbinder {
    private CommentAdapter.CommentHolder target;

    public CommentAdapter$CommentHolder_ViewBinding(CommentAdapter.CommentHolder target, View source) {
        this.target = target;

        target.mCommentAvatarSdv = Utils.findRequiredViewAsType(source, R.id.comment_avatar_sdv, "field 'mCommentAvatarSdv'", SimpleDraweeView.class);
        target.mCommentOwnerZbtv = Utils.findRequiredViewAsType(source, R.id.comment_owner_zbtv, "field 'mCommentOwnerZbtv'", ZUIBoldTextView.class);
        target.mCommentReplyZntv = Utils.findRequiredViewAsType(source, R.id.comment_reply_zntv, "field 'mCommentReplyZntv'", ZUINormalTextView.class);
        target.mCommentSomeoneZbtv = Utils.findRequiredViewAsType(source, R.id.comment_someone_zbtv, "field 'mCommentSomeoneZbtv'", ZUIBoldTextView.class);
        target.mCommentTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_time_tv, "field 'mCommentTimeTv'", ZUINormalTextView.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", ZUINormalTextView.class);
    }

    @Override
    public void unbind() {
        CommentAdapter.CommentHolder target = this.target;
        // unbind may run once; the second call finds target null and throws rather than clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentAvatarSdv = null;
        target.mCommentOwnerZbtv = null;
        target.mCommentReplyZntv = null;
        target.mCommentSomeoneZbtv = null;
        target.mCommentTimeTv = null;
        target.mCommentContent = null;
    }
}
