/*
 * Presenter for a comment-writing screen. onCreate takes the target comment, the article, an int
 * parameter and a source string from the launch extras. submitComment sends the text through
 * ApiClient, either as a reply or as a new comment. The request runs on the io scheduler and its
 * result comes back on the main thread, where it is parsed into a Comment and handed to
 * CommentDetailView. Each request is registered through addSubscription from BasePresenter.
 */
package com.garvinex.zuilive.module.comment.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.network.ApiClient;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {

    /**
     * Comment being replied to; when it is null, submitComment posts a top-level comment instead
     * of a reply.
     */
    private Comment comment;
    /**
     * Article the comment belongs to; submitComment reads its id in both branches, so onCreate
     * must have found extra_model before any submit.
     */
    private Article article;
    /**
     * Read from the extras and only exposed through getParameter; it stays 0 when extra_parameter
     * is absent.
     */
    private int parameter;
    /**
     * Stays null when extra_from is absent.
     */
    private String from;

    public CommentDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Both error paths only ask the view for a generic error; the throwable itself is not
     * inspected.
     */
    private void onSubmitError(Throwable throwable) {
        getView().showError();
    }

    /**
     * Parses the server response into a Comment and shows it only if a view is still attached,
     * since the response can arrive after the screen has gone.
     */
    private void onSubmitted(JSONObject jsonObject) {
        Comment comment = Comment.fromJson(jsonObject);
        if (null != getView()) {
            getView().showComment(comment);
        }
    }

    private void onReplyError(Throwable throwable) {
        getView().showError();
    }

    private void onReplied(JSONObject jsonObject) {
        Comment comment = Comment.fromJson(jsonObject);
        if (null != getView()) {
            getView().showComment(comment);
        }
    }

    //******************************************* Lifecycle **********************************************

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // Each extra is read only when its key is present, so a missing key leaves that field at
        // its current value, and a null bundle leaves all four unset.
        if (extras != null && extras.containsKey("extra_community_detail")) {
            comment = extras.getParcelable("extra_community_detail");
        }
        if (extras != null && extras.containsKey("extra_model")) {
            article = extras.getParcelable("extra_model");
        }
        if (extras != null && extras.containsKey("extra_parameter")) {
            parameter = extras.getInt("extra_parameter");
        }
        if (extras != null && extras.containsKey("extra_from")) {
            from = extras.getString("extra_from");
        }
    }

    // ****************************************** Interfaces *****************************************

    public void submitComment(String content) {
        // Whether a target comment exists decides the endpoint: replyComment gets the article id
        // and the parent comment id, while postComment gets only the article id.
        if (comment != null) {
            addSubscription(
                    ApiClient
                            .getInstance()
                            .replyComment(content, article.getId(), comment.getCommentId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<JSONObject>() {
                                @Override
                                public void call(JSONObject jsonObject) {
                                    // A reply's result goes through onReplied, which parses
                                    // and shows the comment just as onSubmitted does.
                                    onReplied(jsonObject);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onReplyError(throwable);
                                }
                            })
            );
        } else {
            addSubscription(
                    ApiClient
                            .getInstance()
                            .postComment(content, article.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<JSONObject>() {
                                @Override
                                public void call(JSONObject jsonObject) {
                                    onSubmitted(jsonObject);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onSubmitError(throwable);
                                }
                            })
            );
        }
    }

    /**
     * getComment returns null when the screen was opened to write a new comment rather than a
     * reply.
     */
    public Comment getComment() {
        return comment;
    }

    public int getParameter() {
        return parameter;
    }

    public String getFrom() {
        return from;
    }
}
