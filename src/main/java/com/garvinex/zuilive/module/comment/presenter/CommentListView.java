/*
 * Callbacks that CommentListPresenter uses to show loaded comments, report load, delete or network
 * failures, and remove deleted rows.
 */
package com.garvinex.zuilive.module.comment.presenter;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.comment.model.Comment;

import java.util.List;

public interface CommentListView extends AdapterDataView {

    void showLoadError();
    void showComments(List<Comment> comments, int commentCount);
    void showCommentDeleted(int position);
    void showNetworkError();
}
