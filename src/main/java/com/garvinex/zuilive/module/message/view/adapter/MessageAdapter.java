/*
 * Feeds a RecyclerView with a message inbox. Row 0 is always a header holding the
 * notification-permission prompt and the title bar; the rows after it each show one message, or a
 * single empty-state row when the empty flag is set. getItemCount and getItemViewType work out the
 * row kinds from that flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the row according to the message's type string. Binding also attaches tap handlers that
 * open comment, article, praise-list, deleted-article or web screens. The list and the flags are
 * read on every count and bind, so a change shows only once rows are rebound.
 */
package com.garvinex.zuilive.module.message.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.article.view.activity.ArticleDeletedActivity;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.comment.view.activity.CommentListActivity;
import com.garvinex.zuilive.module.main.view.activity.WebActivity;
import com.garvinex.zuilive.module.message.model.Message;
import com.garvinex.zuilive.module.message.view.activity.PraiseListActivity;
import com.garvinex.zuilive.module.user.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses plain RecyclerView.ViewHolder and tells the three row kinds apart with instanceof when
 * binding.
 */
public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed in, not copied, so changes made by the owner show up on the next count or
     * bind. The message at index i sits at adapter position i + 1.
     */
    private List<Message> messages;
    /**
     * Used to inflate rows, read strings and dimensions, and start activities from taps.
     */
    private Context context;
    /**
     * Fixed at construction; it decides whether the header row shows its title bar.
     */
    private boolean titleVisible;
    /**
     * When true, the adapter reports the header plus one empty-state row, whatever the message
     * list holds.
     */
    private boolean empty;
    /**
     * Starts as true, so the notification prompt in the header stays hidden until
     * setNotificationDismissed(false) is called.
     */
    private boolean notificationDismissed = true;

    public MessageAdapter(List<Message> messages, Context context, boolean titleVisible) {
        this.messages = messages;
        this.context = context;
        this.titleVisible = titleVisible;
    }

    /**
     * Only stores the flag. The flag changes getItemCount, so the caller has to notify the
     * RecyclerView of a data change for the rows to match.
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Also only stores the flag; the header row picks it up the next time position 0 is bound.
     */
    public void setNotificationDismissed(boolean notificationDismissed) {
        this.notificationDismissed = notificationDismissed;
    }

    /**
     * Holder for one message row. ButterKnife.bind in the constructor fills every annotated field
     * before the holder is returned.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_red_point_iv)
        ImageView mMessageRedPointIv;
        @BindView(R.id.message_portrait_sdv)
        SimpleDraweeView mMessagePortraitSdv;
        @BindView(R.id.message_friend_name_tv)
        ZUIBoldTextView mMessageFriendNameTv;
        @BindView(R.id.message_action_tv)
        ZUINormalTextView mMessageActionTv;
        @BindView(R.id.message_official_iv)
        ImageView mMessageOfficialIv;
        @BindView(R.id.message_sub_action_tv)
        ZUINormalTextView mMessageSubActionTv;
        @BindView(R.id.message_comment_content_tv)
        ZUINormalTextView mMessageCommentContentTv;
        @BindView(R.id.message_comment_delete_tv)
        ZUINormalTextView mMessageCommentDeleteTv;
        @BindView(R.id.message_type_iv)
        ImageView mMessageTypeIv;
        @BindView(R.id.message_time_tv)
        ZUINormalTextView mMessageTimeTv;
        @BindView(R.id.message_time_ll)
        LinearLayout mMessageTimeLl;
        @BindView(R.id.message_article_title_or_content_tv)
        ZUIBoldTextView mMessageArticleTitleOrContentTv;
        @BindView(R.id.message_image_content_sdv)
        SimpleDraweeView mMessageImageContentSdv;
        @BindView(R.id.message_line_tv)
        TextView mMessageLineTv;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row that always occupies position 0.
     */
    public static class NotificationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_notification_open_zbtv)
        ZUIBoldTextView mMessageNotificationOpenZbtv;
        @BindView(R.id.message_notification_open_rl)
        RelativeLayout mMessageNotificationOpenRl;
        @BindView(R.id.message_title_rl)
        RelativeLayout mMessageTitleRl;

        public NotificationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the empty-state row, which appears at position 1 when the empty flag is set.
     */
    public static class MessageEmptyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sign_empty_content_title_tv)
        ZUIBoldTextView mEmptyContentTitleTv;
        @BindView(R.id.sign_empty_content_subtitle_tv)
        ZUIBoldTextView mEmptyContentSubtitleTv;

        public MessageEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The extra row is the header. Example: 3 messages with the flag off give 4 rows (header plus
     * positions 1 to 3). With the flag on there are always 2.
     */
    @Override
    public int getItemCount() {
        if (!empty) {
            return messages.size() + 1;
        } else {
            return 2;
        }
    }

    /**
     * Returns 0 for the header, 1 for a message row and 2 for the empty row; onCreateViewHolder
     * maps these same numbers to layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (!empty) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the position, picks the branch. The class comes from the view type
        // that onCreateViewHolder received for this position.
        if (holder instanceof MessageHolder) {

            final MessageHolder messageHolder = (MessageHolder) holder;
            // Shifts past the header: position 3 reads messages.get(2).
            final int messageIndex = position - 1;

            // The first message has no divider line above it; every later message shows one.
            if (messageIndex == 0) {
                messageHolder.mMessageLineTv.setVisibility(View.GONE);
            } else {
                messageHolder.mMessageLineTv.setVisibility(View.VISIBLE);
            }

            if (messages.get(messageIndex).isRead()) {
                // INVISIBLE keeps the dot's space in the layout, so read and unread rows line up
                // the same way.
                messageHolder.mMessageRedPointIv.setVisibility(View.INVISIBLE);
            } else {
                messageHolder.mMessageRedPointIv.setVisibility(View.VISIBLE);
            }
            // These three types take the avatar and name from the first user, so their user list
            // must hold at least one entry. For several praisers the praise branch later replaces
            // the name.
            if (messages.get(messageIndex).getType().equals("article_comment") || messages.get(messageIndex).getType().equals("comment_reply") || messages.get(messageIndex).getType().equals("article_praise")) {
                messageHolder.mMessagePortraitSdv.setImageURI(messages.get(messageIndex).getUsers().get(0).getAvatarUrl());
                // Narrower than the 11 ems used for broadcast and group rows. It is set again on
                // every bind because a recycled holder keeps the last limit.
                messageHolder.mMessageFriendNameTv.setMaxEms(7);
                messageHolder.mMessageFriendNameTv.setText(messages.get(messageIndex).getUsers().get(0).getNickname());
            }
            // The branches set texts, visibilities and heights explicitly because a recycled
            // holder still carries whatever an earlier message left in these views.
            if (messages.get(messageIndex).getType().equals("article_comment")) {
                messageHolder.mMessageActionTv.setText(context.getResources().getString(R.string.message_comment_you));
                messageHolder.mMessageSubActionTv.setText("");
                messageHolder.mMessageCommentContentTv.setText(messages.get(messageIndex).getComment().getContent());
                messageHolder.mMessageTypeIv.setImageResource(R.mipmap.notification_ic_comment);
                messageHolder.mMessageTimeTv.setText(DateUtils.formatTimeAgo(messages.get(messageIndex).getTime()));

                // A removed comment empties the text and shows the deletion label. It also pins
                // the text view to the fixed height from message_content_delete_height, rather
                // than letting the empty text wrap to nothing.
                if (!messages.get(messageIndex).getComment().isValid()) {
                    messageHolder.mMessageCommentDeleteTv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageCommentContentTv.setText("");
                    ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                    layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.message_content_delete_height);
                    messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                } else {
                    // The height has to be reset to WRAP_CONTENT because the same layout params
                    // stay on a recycled view after a deleted-comment or single-praise bind
                    // changed them.
                    ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                    messageHolder.mMessageCommentDeleteTv.setVisibility(View.GONE);
                    // Preview precedence: article title, then article excerpt, and only when both
                    // are empty the article image.
                    if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getTitle())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getTitle());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getExcerpt())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getExcerpt());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else {
                        messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                        messageHolder.mMessageArticleTitleOrContentTv.setText("");
                        messageHolder.mMessageImageContentSdv.setImageURI(messages.get(messageIndex).getArticle().getThumbnail().getUrl());
                    }
                }
                // This runs after the comment block, so its visibility settings for the image and
                // the title view are the ones that stick. For an available article it repeats the
                // title/excerpt/image choice.
                if (!messages.get(messageIndex).getArticle().isValid()) {
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_pic_deleted);
                    messageHolder.mMessageImageContentSdv.setImageURI(uri);
                    // INVISIBLE rather than GONE keeps the title view's space in the layout while
                    // the placeholder picture shows.
                    messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.INVISIBLE);
                } else {
                    // Both views are made visible first and then narrowed: a title or excerpt
                    // hides the image, and only the last fallback keeps it.
                    messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getTitle())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getTitle());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getExcerpt())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getExcerpt());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else {
                        // Reached only when title and excerpt are both empty. The article must
                        // then carry a thumbnail, since getUrl is called on it directly.
                        messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                        messageHolder.mMessageArticleTitleOrContentTv.setText("");
                        messageHolder.mMessageImageContentSdv.setImageURI(messages.get(messageIndex).getArticle().getThumbnail().getUrl());
                    }
                }

                // Comment rows show the comment type icon and never the official badge.
                messageHolder.mMessageOfficialIv.setVisibility(View.GONE);
                messageHolder.mMessageTypeIv.setVisibility(View.VISIBLE);
            } else if (messages.get(messageIndex).getType().equals("comment_reply")) {
                // Follows the same rules as article_comment except for the action text. The
                // preview choice runs only once, inside the article check below.
                messageHolder.mMessageActionTv.setText(context.getResources().getString(R.string.message_reply_you));
                messageHolder.mMessageSubActionTv.setText("");
                messageHolder.mMessageCommentContentTv.setText(messages.get(messageIndex).getComment().getContent());
                messageHolder.mMessageTypeIv.setImageResource(R.mipmap.notification_ic_comment);
                // Both preview views start visible and are then adjusted by the comment check and
                // the article check.
                messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.VISIBLE);
                messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);


                // This mirrors the article_comment handling: fixed height and deletion label for a
                // removed comment, WRAP_CONTENT and no label otherwise.
                if (!messages.get(messageIndex).getComment().isValid()) {
                    messageHolder.mMessageCommentDeleteTv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageCommentContentTv.setText("");
                    ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                    layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.message_content_delete_height);
                    messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                    messageHolder.mMessageCommentDeleteTv.setVisibility(View.GONE);
                }

                // The article state decides the preview last, so it wins over the image visibility
                // set in the comment check.
                if (!messages.get(messageIndex).getArticle().isValid()) {
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_pic_deleted);
                    messageHolder.mMessageImageContentSdv.setImageURI(uri);
                    messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.INVISIBLE);
                } else {
                    messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getTitle())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getTitle());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getExcerpt())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getExcerpt());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else {
                        messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                        messageHolder.mMessageArticleTitleOrContentTv.setText("");
                        messageHolder.mMessageImageContentSdv.setImageURI(messages.get(messageIndex).getArticle().getThumbnail().getUrl());
                    }

                }

                messageHolder.mMessageTimeTv.setText(DateUtils.formatTimeAgo(messages.get(messageIndex).getTime()));


                messageHolder.mMessageOfficialIv.setVisibility(View.GONE);
                messageHolder.mMessageTypeIv.setVisibility(View.VISIBLE);
            } else if (messages.get(messageIndex).getType().equals("article_praise")) {

                // Praise rows carry no comment text; the deletion label is hidden near the end of
                // this branch.
                messageHolder.mMessageTimeTv.setText(DateUtils.formatTimeAgo(messages.get(messageIndex).getTime()));
                messageHolder.mMessageCommentContentTv.setText("");
                // With exactly one praiser, the name set above stays. The comment text view gets
                // height 0, so it takes no vertical space.
                if (messages.get(messageIndex).getUsers().size() == 1) {
                    messageHolder.mMessageActionTv.setText(context.getResources().getString(R.string.messag_praise_you));
                    messageHolder.mMessageSubActionTv.setText("");
                    messageHolder.mMessageTypeIv.setImageResource(R.mipmap.notification_ic_upvote);
                    ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                    layoutParams.height = 0;
                    messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                } else {
                    // With several praisers, the height goes back to WRAP_CONTENT so the second
                    // line of text can show.
                    ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);

                    StringBuilder text = new StringBuilder();
                    // Joins every nickname; the index check keeps the separator off the end.
                    // Example: users A, B and C give "A、B、C".
                    for (int j = 0; j < messages.get(messageIndex).getUsers().size(); j++) {
                        text.append(messages.get(messageIndex).getUsers().get(j).getNickname());
                        if (j != messages.get(messageIndex).getUsers().size() - 1) {
                            text.append("、");
                        }
                    }

                    // This overwrites the single name set from users.get(0) before the type
                    // branches.
                    messageHolder.mMessageFriendNameTv.setText(text);
                    // The format string receives the user count, for example 3 for three praisers;
                    // the sub-action line then carries the praise text.
                    messageHolder.mMessageActionTv.setText(String.format(context.getResources().getString(R.string.message_praise_people), messages.get(messageIndex).getUsers().size()));
                    messageHolder.mMessageSubActionTv.setText(context.getResources().getString(R.string.messag_praise_you));
                    messageHolder.mMessageTypeIv.setImageResource(R.mipmap.notification_ic_upvote);

                }

                // A deleted article shows the placeholder picture and hides the title. An
                // available article uses the same title, excerpt and thumbnail order as the other
                // branches.
                if (!messages.get(messageIndex).getArticle().isValid()) {
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageImageContentSdv.setImageResource(R.mipmap.notification_pic_deleted);
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_pic_deleted);
                    messageHolder.mMessageImageContentSdv.setImageURI(uri);
                    messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.INVISIBLE);
                } else {
                    messageHolder.mMessageArticleTitleOrContentTv.setVisibility(View.VISIBLE);
                    messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getTitle())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getTitle());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(messages.get(messageIndex).getArticle().getExcerpt())) {
                        messageHolder.mMessageArticleTitleOrContentTv.setText(messages.get(messageIndex).getArticle().getExcerpt());
                        messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                    } else {
                        messageHolder.mMessageImageContentSdv.setVisibility(View.VISIBLE);
                        messageHolder.mMessageArticleTitleOrContentTv.setText("");
                        messageHolder.mMessageImageContentSdv.setImageURI(messages.get(messageIndex).getArticle().getThumbnail().getUrl());
                    }

                }

                // Praise rows never have a removed comment or an official badge, so both are
                // hidden here.
                messageHolder.mMessageOfficialIv.setVisibility(View.GONE);
                messageHolder.mMessageCommentDeleteTv.setVisibility(View.GONE);
                messageHolder.mMessageTypeIv.setVisibility(View.VISIBLE);
            } else if (messages.get(messageIndex).getType().equals("broadcast")) {
                // Shows a fixed team name and the app launcher icon as avatar instead of a user.
                // Its wider 11-em limit is undone by the 7-em setting of user rows.
                messageHolder.mMessageFriendNameTv.setMaxEms(11);
                messageHolder.mMessageFriendNameTv.setText(context.getResources().getString(R.string.team_of_zhiqun));
                messageHolder.mMessagePortraitSdv.setImageResource(R.mipmap.ic_launcher);
                messageHolder.mMessageCommentContentTv.setText(messages.get(messageIndex).getContent());
                // WRAP_CONTENT undoes a fixed or zero height left by a comment or praise bind on a
                // recycled holder.
                ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                messageHolder.mMessageCommentDeleteTv.setVisibility(View.GONE);

                messageHolder.mMessageActionTv.setText("");
                messageHolder.mMessageSubActionTv.setText("");
                messageHolder.mMessageArticleTitleOrContentTv.setText("");
                messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                // The official badge takes the place of the type icon, which is hidden below.
                messageHolder.mMessageOfficialIv.setVisibility(View.VISIBLE);
                messageHolder.mMessageOfficialIv.setImageResource(R.mipmap.notification_ic_offical);
                messageHolder.mMessageTimeTv.setText(DateUtils.formatTimeAgo(messages.get(messageIndex).getTime()));
                messageHolder.mMessageTypeIv.setVisibility(View.GONE);
            } else if (messages.get(messageIndex).getType().equals("group")) {
                // Name and avatar come from the community, so for this type getCommunity and its
                // cover image must be non-null. A type matching none of these branches leaves
                // every view as the previous bind left it.
                messageHolder.mMessageTypeIv.setVisibility(View.GONE);
                messageHolder.mMessageFriendNameTv.setMaxEms(11);
                messageHolder.mMessageActionTv.setText("");
                messageHolder.mMessageSubActionTv.setText("");
                messageHolder.mMessageArticleTitleOrContentTv.setText("");
                messageHolder.mMessageCommentDeleteTv.setVisibility(View.GONE);

                messageHolder.mMessageImageContentSdv.setVisibility(View.GONE);
                messageHolder.mMessageOfficialIv.setVisibility(View.VISIBLE);
                messageHolder.mMessageOfficialIv.setImageResource(R.mipmap.notification_ic_group);
                messageHolder.mMessageFriendNameTv.setText(messages.get(messageIndex).getCommunity().getTitle());
                messageHolder.mMessagePortraitSdv.setImageURI(messages.get(messageIndex).getCommunity().getCoverImage().getUrl());
                messageHolder.mMessageCommentContentTv.setText(messages.get(messageIndex).getContent());
                ViewGroup.LayoutParams layoutParams = messageHolder.mMessageCommentContentTv.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                messageHolder.mMessageCommentContentTv.setLayoutParams(layoutParams);
                messageHolder.mMessageTimeTv.setText(DateUtils.formatTimeAgo(messages.get(messageIndex).getTime()));
            }

            // messageIndex is fixed when the row is bound. The listeners read whatever message sits
            // at that index when the tap happens.
            messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only hides the dot on screen; the Message's read state is not changed here.
                    messageHolder.mMessageRedPointIv.setVisibility(View.INVISIBLE);
                    // Comment-type taps open the article's comment list and pass whether the
                    // article was deleted.
                    if (messages.get(messageIndex).getType().equals("article_comment") || messages.get(messageIndex).getType().equals("comment_reply")) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_model", messages.get(messageIndex).getArticle());
                        intent.putExtra("extra_parameter", -1);
                        intent.putExtra("extra_from", "from_message_list");
                        if (!messages.get(messageIndex).getArticle().isValid()) {
                            intent.putExtra("extra_article_deleted", true);
                        } else {
                            intent.putExtra("extra_article_deleted", false);
                        }
                        intent.setClass(context, CommentListActivity.class);
                        context.startActivity(intent);
                    } else if (messages.get(messageIndex).getType().equals("article_praise")) {
                        // A deleted article goes to the deleted screen before the user count is
                        // checked. Example: 4 praisers open the article, 5 or more open the full
                        // praise list.
                        if (!messages.get(messageIndex).getArticle().isValid()) {
                            Intent intent = new Intent();
                            intent.setClass(context, ArticleDeletedActivity.class);
                            context.startActivity(intent);
                        } else if (messages.get(messageIndex).getUsers().size() < 5) {//fewer than five praisers: open the article
                            Intent intent = new Intent();
                            intent.putExtra("extra_model", messages.get(messageIndex).getArticle());
                            intent.putExtra("extra_community_detail", messages.get(messageIndex).getCommunity());
                            intent.putExtra("extra_parameter", -1);
                            intent.putExtra("extra_from", "from_message_list");
                            intent.setClass(context, ArticleDetailActivity.class);
                            context.startActivity(intent);
                        } else {//jump to PraiseListActivity
                            Intent intent = new Intent();
                            // The cast requires getUsers to return an ArrayList; any other List
                            // implementation throws ClassCastException here.
                            intent.putParcelableArrayListExtra("extra_models", (ArrayList) messages.get(messageIndex).getUsers());
                            intent.putExtra("extra_model", messages.get(messageIndex).getArticle());
                            intent.setClass(context, PraiseListActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (messages.get(messageIndex).getType().equals("broadcast") || messages.get(messageIndex).getType().equals("group")) {
                        // Broadcast and group rows open the message's URL in the in-app web
                        // screen. A type matching none of these branches does nothing on tap.
                        Intent intent = new Intent();
                        intent.putExtra("URL", messages.get(messageIndex).getUrl());
                        intent.setClass(context, WebActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            // The listener is set again on every bind and replaces the one from the previous
            // message.
            messageHolder.mMessageImageContentSdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageHolder.mMessageRedPointIv.setVisibility(View.INVISIBLE);
                    // Checking for null before isValid means a row without an article goes to the
                    // deleted screen instead of failing.
                    if (messages.get(messageIndex).getArticle() == null || !messages.get(messageIndex).getArticle().isValid()) {
                        Intent intent = new Intent();
                        intent.setClass(context, ArticleDeletedActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("extra_model", messages.get(messageIndex).getArticle());
                        intent.putExtra("extra_community_detail", messages.get(messageIndex).getCommunity());
                        intent.putExtra("extra_parameter", -1);
                        intent.putExtra("extra_from", "from_message_list");
                        intent.setClass(context, ArticleDetailActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            // This tap handles the preview title exactly like the preview image: deleted screen or
            // article detail.
            messageHolder.mMessageArticleTitleOrContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageHolder.mMessageRedPointIv.setVisibility(View.INVISIBLE);
                    if (messages.get(messageIndex).getArticle() == null || !messages.get(messageIndex).getArticle().isValid()) {
                        Intent intent = new Intent();
                        intent.setClass(context, ArticleDeletedActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("extra_model", messages.get(messageIndex).getArticle());
                        intent.putExtra("extra_community_detail", messages.get(messageIndex).getCommunity());
                        intent.putExtra("extra_parameter", -1);
                        intent.putExtra("extra_from", "from_message_list");
                        intent.setClass(context, ArticleDetailActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof MessageAdapter.NotificationHolder) {
            // Header row; this is always position 0.
            MessageAdapter.NotificationHolder notificationHolder = (MessageAdapter.NotificationHolder) holder;
            // With the default of true the prompt is hidden, so the header shows only the title
            // bar, if titleVisible allows it.
            if (notificationDismissed) {
                notificationHolder.mMessageNotificationOpenRl.setVisibility(View.GONE);
            } else {
                notificationHolder.mMessageNotificationOpenRl.setVisibility(View.VISIBLE);
            }
            if (titleVisible) {
                notificationHolder.mMessageTitleRl.setVisibility(View.VISIBLE);
            } else {
                notificationHolder.mMessageTitleRl.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind of the header and replaces the previous one.
            notificationHolder.mMessageNotificationOpenZbtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the user to the system notification settings through
                    // NotificationUtils.
                    NotificationUtils.openSettings(context);
                }
            });

        } else {
            // The cast assumes the only holder left after the two checks above is
            // MessageEmptyHolder, which is all onCreateViewHolder creates.
            MessageAdapter.MessageEmptyHolder messageEmptyHolder = (MessageAdapter.MessageEmptyHolder) holder;
            messageEmptyHolder.mEmptyContentTitleTv.setText(context.getResources().getString(R.string.message_empty_title));
            // Only the title carries text on the empty row; the subtitle is cleared.
            messageEmptyHolder.mEmptyContentSubtitleTv.setText("");
        }

    }

    /**
     * viewType comes from getItemViewType. Any value other than 0 or 1 inflates the empty
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type picks both the layout and the holder class, so onBindViewHolder can branch
        // on the holder class alone.
        RecyclerView.ViewHolder holder;
        View v;
        if (viewType == 0) {
            // Passing the parent with attachToRoot false resolves the layout's params against the
            // RecyclerView while leaving the attaching to the RecyclerView.
            v = LayoutInflater.from(context).inflate(R.layout.message_notification_item, viewGroup, false);
            holder = new MessageAdapter.NotificationHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.message_item, viewGroup, false);
            holder = new MessageHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.sign_article_empty_item, viewGroup, false);
            holder = new MessageAdapter.MessageEmptyHolder(v);
        }
        return holder;
    }
}
