/*
 * Shows a list of comments in a RecyclerView, one comment_item row each, with author, avatar,
 * relative time, content and, for replies, the parent comment's author. A tap on another user's
 * comment hands it to the OnCommentActionListener; a long press on the current user's own comment
 * opens a CommentToolDialog, and the adapter saves that row's position and comment id so the
 * dialog's delete callback can pass them on through onCommentMenuAction. The disabled flag turns
 * off both actions. The list is stored by reference, so the caller's later changes to it appear
 * once the adapter is notified.
 */
package com.garvinex.zuilive.module.comment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.module.comment.view.popup.CommentToolDialog;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnCommentActionListener listener;

    private List<Comment> comments;

    /**
     * Written on a long press and read later by popupListener; only one pair is kept, so a newer
     * long press replaces the earlier one.
     */
    private int clickedPosition;
    private int clickedCommentId;

    private boolean disabled;

    public CommentAdapter(Context context, List<Comment> comments, OnCommentActionListener listener, boolean disabled) {
        this.comments = comments;
        this.context = context;
        this.listener = listener;
        this.disabled = disabled;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentHolder commentHolder = (CommentHolder) holder;

        // Both reply views are set on every bind, shown or GONE, because recycled holders may
        // still carry the previous row's reply state.
        if (comments.get(position).getParentComment() != null) {
            commentHolder.mCommentReplyZntv.setVisibility(View.VISIBLE);
            commentHolder.mCommentSomeoneZbtv.setVisibility(View.VISIBLE);
            commentHolder.mCommentSomeoneZbtv.setText(comments.get(position).getParentComment().getAuthor().getNickname());
        } else {
            commentHolder.mCommentReplyZntv.setVisibility(View.GONE);
            commentHolder.mCommentSomeoneZbtv.setVisibility(View.GONE);
        }

        commentHolder.mCommentOwnerZbtv.setText(comments.get(position).getAuthor().getNickname());
        commentHolder.mCommentAvatarSdv.setImageURI(comments.get(position).getAuthor().getAvatarUrl());
        commentHolder.mCommentTimeTv.setText(DateUtils.formatTimeAgo(comments.get(position).getCreatedAt()));
        commentHolder.mCommentContent.setText(comments.get(position).getContent());

        commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked on every tap, including taps that lead to no action below.
                EventUtils.trackEvent("click_comment_item");

                // Replying is only offered on comments written by other users
                Comment comment = comments.get(commentHolder.getAdapterPosition());
                // The item comes from getAdapterPosition at click time rather than the captured
                // position, so it matches the row's current item even after the list shifts
                // without a rebind.
                if (comment.getAuthor().getId() != SettingsStore.getUserInfo().getId() && !disabled) {
                    listener.onCommentClick(comment);
                }
            }
        });

        commentHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The delete menu is only offered on the current user's own comments
                int current = commentHolder.getAdapterPosition();
                // A new CommentToolDialog is built on each qualifying long press and anchored to
                // the time text view; disabled blocks it as it blocks taps.
                if (comments.get(current).getAuthor().getId() == SettingsStore.getUserInfo().getId() && !disabled) {
                    commentHolder.popupMenu = new CommentToolDialog(context, popupListener);
                    commentHolder.popupMenu.toggle(commentHolder.mCommentTimeTv);
                    // Saved while the dialog is open and before the user can pick delete, so
                    // popupListener reports this row.
                    clickedPosition = current;
                    clickedCommentId = comments.get(current).getCommentId();
                }
                // Returning false reports the long press as not consumed, leaving Android free to
                // continue its default long-click handling.
                return false;
            }
        });
    }

    /**
     * One listener is shared by every dialog this adapter opens; it forwards whichever id and
     * position were saved last, which is the most recently long-pressed row.
     */
    private CommentToolDialog.OnDeleteListener popupListener = new CommentToolDialog.OnDeleteListener() {
        @Override
        public void onDelete() {
            listener.onCommentMenuAction(clickedCommentId, clickedPosition);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        return new CommentHolder(view);
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_avatar_sdv)
        SimpleDraweeView mCommentAvatarSdv;
        @BindView(R.id.comment_owner_zbtv)
        ZUIBoldTextView mCommentOwnerZbtv;
        @BindView(R.id.comment_reply_zntv)
        ZUINormalTextView mCommentReplyZntv;
        @BindView(R.id.comment_someone_zbtv)
        ZUIBoldTextView mCommentSomeoneZbtv;
        @BindView(R.id.comment_time_tv)
        ZUINormalTextView mCommentTimeTv;
        @BindView(R.id.comment_content)
        ZUINormalTextView mCommentContent;

        /**
         * Replaced on each qualifying long press and not cleared when the holder is rebound.
         */
        public CommentToolDialog popupMenu;

        /**
         * ButterKnife.bind fills the six view fields through
         * CommentAdapter$CommentHolder_ViewBinding; the returned Unbinder is not stored, so the
         * fields stay set for the holder's lifetime.
         */
        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnCommentActionListener {
        void onCommentMenuAction(int commentId, int position);

        void onCommentClick(Comment comment);
    }

}
