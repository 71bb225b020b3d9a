/*
 * Callbacks that CommentDetailPresenter uses to show a submitted comment or a failed submit.
 */
package com.garvinex.zuilive.module.comment.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.comment.model.Comment;

public interface CommentDetailView extends MvpView {

    void showError();
    void showComment(Comment comment);
}
