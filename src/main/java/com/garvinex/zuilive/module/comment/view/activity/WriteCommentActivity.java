/*
 * Screen where the user types a comment and taps the add button to submit it through a
 * CommentDetailPresenter, with a non-cancelable progress dialog shown while the request runs. The
 * presenter answers through the CommentDetailView callbacks: on failure the dialog closes and a
 * toast is shown; on success the new comment is posted on the event bus with the presenter's
 * parameter and from values, and the screen finishes. The back icon and add button share one click
 * handler, and every presenter access casts getPresenter() to CommentDetailPresenter.
 */
package com.garvinex.zuilive.module.comment.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.SwipeMvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CommentEvent;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.module.comment.presenter.CommentDetailPresenter;
import com.garvinex.zuilive.module.comment.presenter.CommentDetailView;

public class WriteCommentActivity extends SwipeMvpActivity implements View.OnClickListener, CommentDetailView {

    @BindView(R.id.comment_back_iv)
    ImageView mCommentBackIv;
    @BindView(R.id.comment_add_tv)
    ZUIBoldTextView mCommentAddTv;

    @BindView(R.id.comment_bar)
    RelativeLayout mCommentBar;
    @BindView(R.id.comment_write_content_et)
    EditText mCommentWriteContentEt;

    private ProgressDialog progressDialog;

    /**
     * Delegates to createPresenterImpl so a subclass can supply its own presenter; it must still
     * be a CommentDetailPresenter, or the casts in the rest of this class fail.
     */
    @Override
    protected Presenter createPresenter(Context context) {
        return createPresenterImpl(context);
    }

    @Override
    public void showError() {
        progressDialog.dismiss();
        ToastUtils.showLong(this, getResources().getString(R.string.request_fail));
    }

    @Override
    public void showComment(Comment comment) {
        progressDialog.dismiss();
        ToastUtils.showLong(this, getResources().getString(R.string.comment_commit_succ));
        // The event is posted before finish() and carries the presenter's parameter and from
        // values alongside the comment, so subscribers receive the context the presenter was set
        // up with.
        BusProvider.getBus().post(new CommentEvent(comment, ((CommentDetailPresenter) getPresenter()).getParameter(), ((CommentDetailPresenter) getPresenter()).getFrom()));
        finish();
    }

    protected CommentDetailPresenter createPresenterImpl(Context context) {
        return new CommentDetailPresenter(context);
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.write_comment_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // showError, showComment and onClick all use this dialog without a null check, so it has
        // to exist before any of them can run. Back does not cancel it, so it stays up while a
        // submit is pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        // When the presenter already holds a comment, the hint becomes the comment_reply_someone
        // string formatted with that comment author's nickname; otherwise the layout's own hint is
        // kept.
        if (((CommentDetailPresenter) getPresenter()).getComment() != null) {
            mCommentWriteContentEt.setHint(String.format(getString(R.string.comment_reply_someone), ((CommentDetailPresenter) getPresenter()).getComment().getAuthor().getNickname()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_iv:
                finish();
                break;
            case R.id.comment_add_tv:
                // Empty text is never sent, and a tap while the dialog is showing is ignored, so
                // repeated taps cannot submit twice; the dialog stays up until showError or
                // showComment dismisses it.
                if (!TextUtils.isEmpty(mCommentWriteContentEt.getText().toString()) && !progressDialog.isShowing()) {
                    progressDialog.show();
                    ((CommentDetailPresenter) getPresenter()).submitComment(mCommentWriteContentEt.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Only the back icon and the add button are wired to onClick; mCommentBar gets no
        // listener.
        mCommentAddTv.setOnClickListener(this);
        mCommentBackIv.setOnClickListener(this);
    }


}
