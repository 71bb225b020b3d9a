/*
 * Feeds a RecyclerView the rows of a community sign-in page. First comes a header with the sign
 * activity, the user's own standing and a top-three rank strip, then an optional notice row, then
 * one row per article or, in compact mode, empty-state placeholders. Nothing shows until setData
 * supplies the community and sign activity. getItemCount, getItemViewType and onBindViewHolder
 * repeat the same notice test, so they agree on whether position 1 is the notice. Article clicks
 * pass checkLogin and checkCommunityJoined, update the Article objects in place, then report
 * through OnSignActionListener.
 */
package com.garvinex.zuilive.module.sign.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.utils.ThumbnailUrls;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.span.LinkSpan;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.article.view.menu.ArticleMoreMenu;
import com.garvinex.zuilive.module.comment.view.activity.CommentListActivity;
import com.garvinex.zuilive.module.comment.view.activity.WriteCommentActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.main.view.activity.NoticeActivity;
import com.garvinex.zuilive.module.sign.model.SignInfo;
import com.garvinex.zuilive.module.sign.model.SignRank;
import com.garvinex.zuilive.module.sign.model.SignRanking;
import com.garvinex.zuilive.module.sign.view.activity.SignRankActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types are plain ints shared by getItemViewType and onCreateViewHolder. onBindViewHolder
 * dispatches by holder class instead, so the two must stay consistent.
 */
public class SignDisplayAdapter extends RecyclerView.Adapter {
    /**
     * The Activity passed to the constructor; it is used for inflation, resources, dialogs and
     * starting screens.
     */
    private Context context;
    private OnSignActionListener callback;
    /**
     * One popup instance is reused for every article's more button, and it reports through
     * articleMoreListener.
     */
    private ArticleMoreMenu morePopup;
    /**
     * The constructor replaces this with the caller's list reference. Like and dislike clicks
     * therefore change the same Article objects and praised-user lists the caller holds.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * signInfo, signRankList and communitySignInfo are assigned only in setData. The header
     * dereferences signInfo and signRankList directly, so setData must pass non-null values for
     * them before the header is bound.
     */
    private SignInfo signInfo;
    private SignRanking signRankList;
    private Group community;
    private ArticleActivity communitySignInfo;
    /**
     * When true, every row after the header and notice is an empty placeholder, and the row count
     * gains one extra row.
     */
    private boolean compact;
    /**
     * Rebuilt on each failed membership check; the join listener dismisses whichever dialog this
     * field holds last.
     */
    private JudgeDialog joinCommunityDialog;
    /**
     * An index into articles, not an adapter position. A more-button tap records it, and the
     * popup's delete handler reads it.
     */
    private int selectedPosition;

    /**
     * Field initializers run before this body, so articleMoreListener already exists when the
     * popup is created.
     */
    public SignDisplayAdapter(Activity activity, List<Article> articles, OnSignActionListener callback) {
        this.context = activity;
        this.articles = articles;
        this.callback = callback;
        morePopup = new ArticleMoreMenu(activity, articleMoreListener);
        // The popup's edit options are hidden, which fits the fact that only delete has an effect
        // in this adapter.
        morePopup.hideEditOptions(true);
    }


    /**
     * Only onDelete acts; edit, long-image saving and report have empty bodies.
     */
    private ArticleMoreMenu.Listener articleMoreListener = new ArticleMoreMenu.Listener() {
        @Override
        public void onEdit() {

        }

        @Override
        public void onSaveLongImg() {

        }

        @Override
        public void onDelete() {
            // Reports the article picked by the last more-button tap. The position passed is the
            // index into articles, which differs from the adapter position by the one or two
            // leading rows.
            callback.onManageArticle(articles.get(selectedPosition).getId(), selectedPosition);
            morePopup.dismiss();
        }

        @Override
        public void onReport() {

        }
    };

    /**
     * Backs the join-community dialog: cancel only closes it, while confirm asks the listener to
     * join and then closes it.
     */
    private JudgeDialog.JudgeListener joinDialogListener = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            joinCommunityDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            callback.onJoinCommunity();
            joinCommunityDialog.dismiss();
        }
    };

    /**
     * Shows as many rank frames as there are entries, capped at three. One entry shows the first
     * frame, two show the first two, and anything else shows all three. Zero would also reach the
     * default branch, but every caller passes a non-empty list.
     */
    private void setRankFrameVisibility(List<SignRank> list, FrameLayout rank_first, FrameLayout rank_second, FrameLayout rank_third) {
        switch (list.size()) {
            case 1:
                rank_first.setVisibility(View.VISIBLE);
                rank_second.setVisibility(View.GONE);
                rank_third.setVisibility(View.GONE);
                break;

            case 2:
                rank_first.setVisibility(View.VISIBLE);
                rank_second.setVisibility(View.VISIBLE);
                rank_third.setVisibility(View.GONE);
                break;

            default:
                rank_first.setVisibility(View.VISIBLE);
                rank_second.setVisibility(View.VISIBLE);
                rank_third.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the avatars of the first three entries (as many as there are). Places without an entry
     * keep their old image, and setRankFrameVisibility hides their frames.
     */
    private void setRankAvatars(List<SignRank> list, SimpleDraweeView rank_first, SimpleDraweeView rank_second, SimpleDraweeView rank_third) {
        // Lists of three or more take the default branch, which reads indices 0 to 2 only, so
        // extra entries are ignored. The callers' size checks keep empty lists out, since every
        // branch reads index 0.
        switch (list.size()) {
            case 1:
                rank_first.setImageURI(list.get(0).getUser().getAvatarUrl());
                break;

            case 2:
                rank_first.setImageURI(list.get(0).getUser().getAvatarUrl());
                rank_second.setImageURI(list.get(1).getUser().getAvatarUrl());
                break;

            default:
                rank_first.setImageURI(list.get(0).getUser().getAvatarUrl());
                rank_second.setImageURI(list.get(1).getUser().getAvatarUrl());
                rank_third.setImageURI(list.get(2).getUser().getAvatarUrl());
                break;
        }
    }

    /**
     * Returns true when logged in. Otherwise it opens LoginActivity with extra_parameter 2 and
     * returns false, and the caller drops the action, so the user has to tap again after logging
     * in.
     */
    private boolean checkLogin() {
        if (!SettingsStore.isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("extra_parameter", 2);
            context.startActivity(intent);
            return false;
        }

        return true;
    }

    /**
     * Returns true for members. For a non-member it builds and shows a fresh join dialog and
     * returns false; joining happens only if the user confirms, via callback.onJoinCommunity. It
     * reads community, which is non-null whenever rows have been bound.
     */
    private boolean checkCommunityJoined() {
        if (!community.isHasJoined()) {
            joinCommunityDialog = new JudgeDialog(context);
            joinCommunityDialog.setContents(context.getResources().getString(R.string.join_community_title),
                    context.getResources().getString(R.string.join_community_content),
                    context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.i_want_join), joinDialogListener);
            joinCommunityDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Only stores the four references and refreshes nothing, so the caller has to notify the
     * adapter afterwards. Passing null for the community or the sign activity empties the list.
     */
    public void setData(Group communityDetail, ArticleActivity communitySignInfo, SignRanking signRankList, SignInfo signInfo) {
        community = communityDetail;
        this.signInfo = signInfo;
        this.signRankList = signRankList;
        this.communitySignInfo = communitySignInfo;
    }

    /**
     * Affects row count and types only after the caller notifies the adapter.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        // Before setData, or with either value null, the list has no rows at all.
        if (community == null || communitySignInfo == null) {
            return 0;
        }

        // The notice row exists when the long saved under "sign_notice" plus the activity id
        // differs from the notice's update time and the notice text is non-empty. Once the saved
        // value equals the update time, the row is no longer counted.
        if (SettingsStore.getLong("sign_notice"+communitySignInfo.getId())!= communitySignInfo.getNoticeUpdateAt()&&!TextUtils.isEmpty(communitySignInfo.getNotice())) {
            if (!compact) {
                // Header, notice and one row per article: 5 articles give 7 rows.
                return articles.size() + 2;
            } else {
                // Compact mode counts one row more than the article count: 5 articles give the
                // header, the notice and 6 placeholder rows, 8 in all.
                return articles.size() + 3;
            }
        } else {
            if (!compact) {
                // Header plus articles: 5 articles give 6 rows.
                return articles.size() + 1;
            } else {
                // Header plus placeholder rows, one more than the article count. Zero articles
                // still give 2 rows, so an empty list shows one placeholder.
                return articles.size() + 2;
            }
        }
    }

    // View types: 1 sign detail, 2 article, 3 notice, 4 empty
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        if (community == null || communitySignInfo == null) {
            // RecyclerView does not reach this while data is missing, because getItemCount is then
            // 0.
            itemViewType = 2;
        } else {
            // Must match the test in getItemCount, so that the notice sits at position 1 exactly
            // when it was counted.
            if (SettingsStore.getLong("sign_notice"+communitySignInfo.getId())!= communitySignInfo.getNoticeUpdateAt()&&!TextUtils.isEmpty(communitySignInfo.getNotice())) {
                if (position == 0) {
                    itemViewType = 1;
                } else if (position == 1) {
                    itemViewType = 3;
                } else {
                    // Everything below the header and notice is an article row, or a placeholder
                    // in compact mode.
                    if (!compact) {
                        itemViewType = 2;
                    } else {
                        itemViewType = 4;
                    }
                }
            } else {
                if (position == 0) {
                    itemViewType = 1;
                } else {
                    if (!compact) {
                        itemViewType = 2;
                    } else {
                        itemViewType = 4;
                    }
                }
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1, 2 or 3 inflates the empty placeholder row.
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.sign_detail_item, parent, false);
            holder = new SignDetailHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.article_display_item, parent, false);
            holder = new ArticleDisplayHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.community_notice_item, parent, false);
            holder = new SignNoticeHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.sign_article_empty_item, parent, false);
            holder = new SignEmptyHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows bound before setData, or after it received null data, are left unchanged.
        if (community == null || communitySignInfo == null) {
            return;
        }
        final int clickIndex;
        if (holder instanceof ArticleDisplayHolder) {
            final StringBuilder builder = new StringBuilder();
            final ArticleDisplayHolder articleHolder = ((ArticleDisplayHolder) holder);
            // clickIndex maps an adapter position to an index into articles by subtracting the
            // leading rows. With the notice shown, position 2 is article 0; without it, position 1
            // is article 0. It is final, so every click handler below captures this bind's index.
            if (SettingsStore.getLong("sign_notice"+communitySignInfo.getId())!= communitySignInfo.getNoticeUpdateAt()&&!TextUtils.isEmpty(communitySignInfo.getNotice())) {
                clickIndex = position - 2;
            } else {
                clickIndex = position - 1;
            }

            // Shows the author's nickname, a bullet, and the author's sign-day total formatted
            // into the has_signned_days string.
            articleHolder.mArticleWriterNameTv.setText(articles.get(clickIndex).getAuthor().getNickname() + " • " + String.format(context.getResources().getString(R.string.has_signned_days), articles.get(clickIndex).getRankAllSum()));
            articleHolder.mArticleWriterPortraitSdv.setImageURI(articles.get(clickIndex).getAuthor().getAvatarUrl());

            // An empty thumbnail URL hides the cover; otherwise the cover is shown and sized
            // below.
            if (TextUtils.isEmpty(articles.get(clickIndex).getThumbnail().getThumbnailUrl().toString())) {
                articleHolder.mArticleCoverSdv.setVisibility(View.GONE);
            } else {
                articleHolder.mArticleCoverSdv.setVisibility(View.VISIBLE);
                articleHolder.mArticleCoverSdv.setImageURI(articles.get(clickIndex).getThumbnail().getUrl());

                // The cover keeps a fixed height and takes the width that preserves the
                // thumbnail's ratio, but never less than article_cover_min_width. At a 300 px
                // height, an 800 by 600 thumbnail gives 400 px. With a 200 px minimum, a 300 by
                // 900 one would give 100 px and is raised to 200.
                int height = context.getResources().getDimensionPixelSize(R.dimen.article_cover_height);
                int lowerWidth = context.getResources().getDimensionPixelOffset(R.dimen.article_cover_min_width);
                // A zero thumbnail height makes the float ratio infinite or NaN, and the int casts
                // below turn these into Integer.MAX_VALUE or 0.
                final float thumbnailWidth = articles.get(clickIndex).getThumbnail().getWidth();
                final float thumbnailHeight = articles.get(clickIndex).getThumbnail().getHeight();
                // The aspect ratio is applied only when the computed width exceeds the minimum;
                // otherwise the view's ratio is left as it is.
                if ((int) (thumbnailWidth / thumbnailHeight * height) > lowerWidth) {
                    articleHolder.mArticleCoverSdv.setAspectRatio(thumbnailWidth / thumbnailHeight);
                }

                // The params get the fixed cover height and the width chosen just below before
                // they are applied.
                ViewGroup.LayoutParams cardParams = articleHolder.mArticleCoverSdv.getLayoutParams();
                cardParams.height = height;
                if ((int) (thumbnailWidth / thumbnailHeight * height) > lowerWidth) {
                    cardParams.width = (int) (thumbnailWidth / thumbnailHeight * height);
                } else {
                    cardParams.width = lowerWidth;
                }
                articleHolder.mArticleCoverSdv.setLayoutParams(cardParams);

                // If the sized main image fails, the listener loads the thumbnail URL at the same
                // size through setImageURI. The other two overrides only call super.
                BaseControllerListener coverListener = new BaseControllerListener() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        articleHolder.mArticleCoverSdv.setImageURI(ThumbnailUrls.thumbnailUri(articles.get(clickIndex).getThumbnail().getThumbnailUrl().toString(), (int) (thumbnailWidth / thumbnailHeight * height), height));
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                    }
                };

                // Requests the main URL, resized by ThumbnailUrls to the computed width and the
                // fixed height. Setting this controller replaces the one setImageURI installed
                // above, so this sized request is the one that loads.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(ThumbnailUrls.thumbnailUri(articles.get(clickIndex).getThumbnail().getUrl().toString(), (int) (thumbnailWidth / thumbnailHeight * height), height))
                        .setControllerListener(coverListener)
                        .build();
                articleHolder.mArticleCoverSdv.setController(controller);
            }

            // A blank title hides the title view, though the text is still set again after the
            // excerpt.
            if (TextUtils.isEmpty(articles.get(clickIndex).getTitle())) {
                articleHolder.mArticleTitleTv.setVisibility(View.GONE);
            } else {
                articleHolder.mArticleTitleTv.setVisibility(View.VISIBLE);
                articleHolder.mArticleTitleTv.setText(articles.get(clickIndex).getTitle());
            }

            // The excerpt is trimmed for display, and its view is hidden further down when the
            // excerpt is empty.
            articleHolder.mArticleContentTv.setText(articles.get(clickIndex).getExcerpt().toString().trim());
            articleHolder.mArticleTitleTv.setText(articles.get(clickIndex).getTitle());
            articleHolder.mArticleLikeTv.setText(articles.get(clickIndex).getPraiseNum() + "");
            articleHolder.mArticleWriterTimeTv.setText(DateUtils.formatTimeAgo(articles.get(clickIndex).getCreatedAt()));
            // A zero comment count shows blank text instead of 0.
            articleHolder.mArticleCommentTv.setText(articles.get(clickIndex).getCommentNum() == 0 ? "" : articles.get(clickIndex).getCommentNum() + "");
            // praiseType 1 selects the like icon and colors the count, and 0 selects the dislike
            // icon. Other values, such as the -1 the like handler checks for, select neither.
            if (articles.get(clickIndex).getPraiseType() == 1) {
                articleHolder.mArticleLikeIv.setSelected(true);
                articleHolder.mArticleLikeTv.setTextColor(ContextCompat.getColor(context, R.color.article_like_color));
            } else {
                articleHolder.mArticleLikeIv.setSelected(false);
                articleHolder.mArticleLikeTv.setTextColor(ContextCompat.getColor(context, R.color.article_display_title_color));
            }

            if (articles.get(clickIndex).getPraiseType() == 0) {
                articleHolder.mArticleDislikeIv.setSelected(true);
            } else {
                articleHolder.mArticleDislikeIv.setSelected(false);
            }

            if (TextUtils.isEmpty(articles.get(clickIndex).getExcerpt())) {
                articleHolder.mArticleContentTv.setVisibility(View.GONE);
            } else {
                articleHolder.mArticleContentTv.setVisibility(View.VISIBLE);
            }

            // Only community managers see the more button that opens the delete popup.
            if (community.isManager()) {
                articleHolder.mArticleManagerMoreIv.setVisibility(View.VISIBLE);
            } else {
                articleHolder.mArticleManagerMoreIv.setVisibility(View.GONE);
            }

            // Builds the praised-users line: the nicknames in praisedUsers joined by
            // message_division, then an ending. The ending is message_more formatted with the
            // total when the total exceeds the list size, or message_agree otherwise. With users A
            // and B and praiseNum 5, the line is A, separator, B, then the message_more text with
            // 5. With praiseNum 2, it ends with message_agree instead.
            if (articles.get(clickIndex).getPraiseNum() > 0) {
                articleHolder.mArticlePraisedUsersTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < articles.get(clickIndex).getPraisedUsers().size(); i++) {
                    builder.append(articles.get(clickIndex).getPraisedUsers().get(i).getNickname());
                    if (i != (articles.get(clickIndex).getPraisedUsers().size() - 1))
                        builder.append(context.getResources().getString(R.string.message_division));
                    else {
                        if (articles.get(clickIndex).getPraiseNum() > articles.get(clickIndex).getPraisedUsers().size()) {
                            builder.append(String.format(context.getResources().getString(R.string.message_more), articles.get(clickIndex).getPraiseNum()));
                        } else {
                            builder.append(context.getResources().getString(R.string.message_agree));
                        }
                    }
                }

                articleHolder.mArticlePraisedUsersTv.setText(builder);
            } else {
                articleHolder.mArticlePraisedUsersTv.setVisibility(View.GONE);
            }

            // Records which article the popup acts on before showing the popup anchored below the
            // row at the configured offsets.
            articleHolder.mArticleManagerMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = clickIndex;
                    morePopup.showAsDropDown(articleHolder.itemView, context.getResources().getDimensionPixelOffset(R.dimen.article_more_x), context.getResources().getDimensionPixelOffset(R.dimen.article_more_y));
                }
            });

            // Opens the article detail screen with the article, the community and the adapter
            // position; the position passed is not the article index.
            articleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.trackEvent("click_article_item");
                    Intent intent = new Intent();
                    intent.putExtra("extra_model", articles.get(clickIndex));
                    intent.putExtra("extra_community_detail", community);
                    intent.putExtra("extra_parameter", position);
                    intent.putExtra("extra_from", "from_sign_article_list");
                    intent.setClass(context, ArticleDetailActivity.class);
                    context.startActivity(intent);
                }
            });

            // Liking updates the row and the Article at once, then reports the id through
            // onLikeArticle.
            articleHolder.mArticleLikeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.trackEvent("click_article_like");
                    if (checkLogin() && checkCommunityJoined()) {
                        // Tapping an already liked article does nothing.
                        if (articles.get(clickIndex).getPraiseType() != 1) {
                            articleHolder.mArticleLikeIv.setSelected(true);
                            // From a dislike (0) or no vote (-1), the count rises by one and the
                            // current user goes to the front of praisedUsers. For any other
                            // praiseType, only the icon and the stored type change. For example, 4
                            // likes with no vote become 5.
                            if (articles.get(clickIndex).getPraiseType() == 0 || articles.get(clickIndex).getPraiseType() == -1) {
                                articleHolder.mArticleDislikeIv.setSelected(false);
                                articles.get(clickIndex).setPraiseNum(articles.get(clickIndex).getPraiseNum() + 1);
                                articleHolder.mArticleLikeTv.setText(articles.get(clickIndex).getPraiseNum() + "");

                                articleHolder.mArticleLikeTv.setTextColor(ContextCompat.getColor(context, R.color.article_like_color));

                                articles.get(clickIndex).getPraisedUsers().add(0, SettingsStore.getUserInfo());
                                if (articles.get(clickIndex).getPraiseNum() > 0) {
                                    // The builder captured from this bind is reused, so it is
                                    // emptied before the line is rebuilt.
                                    builder.delete(0, builder.length());
                                    articleHolder.mArticlePraisedUsersTv.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < articles.get(clickIndex).getPraisedUsers().size(); i++) {
                                        builder.append(articles.get(clickIndex).getPraisedUsers().get(i).getNickname());
                                        if (i != (articles.get(clickIndex).getPraisedUsers().size() - 1))
                                            builder.append(context.getResources().getString(R.string.message_division));
                                        else {
                                            if (articles.get(clickIndex).getPraiseNum() > articles.get(clickIndex).getPraisedUsers().size()) {
                                                builder.append(String.format(context.getResources().getString(R.string.message_more), articles.get(clickIndex).getPraiseNum()));
                                            } else {
                                                builder.append(context.getResources().getString(R.string.message_agree));
                                            }
                                        }
                                    }

                                    articleHolder.mArticlePraisedUsersTv.setText(builder);
                                } else {
                                    articleHolder.mArticlePraisedUsersTv.setVisibility(View.GONE);
                                }
                            }

                            // The type is stored after the count change, so the branch above sees
                            // the previous vote.
                            articles.get(clickIndex).setPraiseType(1);
                            callback.onLikeArticle(articles.get(clickIndex).getId());
                        }
                    }
                }
            });

            // Disliking mirrors liking. Only a switch away from a like lowers the count and
            // removes the current user, matching praisedUsers entries by id.
            articleHolder.mArticleDislikeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.trackEvent("click_article_dislike");
                    if (checkLogin() && checkCommunityJoined()) {
                        // Tapping an already disliked article does nothing.
                        if (articles.get(clickIndex).getPraiseType() != 0) {
                            articleHolder.mArticleDislikeIv.setSelected(true);
                            // Only a previous like is undone, so 5 likes including this user's
                            // become 4. From no vote (-1), just the dislike icon and the type
                            // change.
                            if (articles.get(clickIndex).getPraiseType() == 1) {
                                articleHolder.mArticleLikeIv.setSelected(false);
                                articles.get(clickIndex).setPraiseNum(articles.get(clickIndex).getPraiseNum() - 1);
                                articleHolder.mArticleLikeTv.setText(articles.get(clickIndex).getPraiseNum() + "");

                                articleHolder.mArticleLikeTv.setTextColor(ContextCompat.getColor(context, R.color.article_display_title_color));

                                for (int i = 0; i < articles.get(clickIndex).getPraisedUsers().size(); i++) {
                                    if (articles.get(clickIndex).getPraisedUsers().get(i).getId() == SettingsStore.getUserInfo().getId()) {
                                        articles.get(clickIndex).getPraisedUsers().remove(i);
                                    }
                                }

                                // When the count reaches 0, the praised-users line is hidden.
                                if (articles.get(clickIndex).getPraiseNum() > 0) {
                                    builder.delete(0, builder.length());
                                    articleHolder.mArticlePraisedUsersTv.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < articles.get(clickIndex).getPraisedUsers().size(); i++) {
                                        builder.append(articles.get(clickIndex).getPraisedUsers().get(i).getNickname());
                                        if (i != (articles.get(clickIndex).getPraisedUsers().size() - 1))
                                            builder.append(context.getResources().getString(R.string.message_division));
                                        else {
                                            if (articles.get(clickIndex).getPraiseNum() > articles.get(clickIndex).getPraisedUsers().size()) {
                                                builder.append(String.format(context.getResources().getString(R.string.message_more), articles.get(clickIndex).getPraiseNum()));
                                            } else {
                                                builder.append(context.getResources().getString(R.string.message_agree));
                                            }
                                        }
                                    }

                                    articleHolder.mArticlePraisedUsersTv.setText(builder);
                                } else {
                                    articleHolder.mArticlePraisedUsersTv.setVisibility(View.GONE);
                                }
                            }

                            // Stored before reporting, so a repeat tap is stopped by the check
                            // above.
                            articles.get(clickIndex).setPraiseType(0);
                            callback.onDislikeArticle(articles.get(clickIndex).getId());
                        }
                    }
                }
            });

            // With no comments the tap goes straight to writing one; otherwise it opens the
            // comment list. Both screens get the article and the adapter position.
            articleHolder.mArticleCommentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtils.trackEvent("click_article_comment");
                    if (checkLogin() && checkCommunityJoined()) {
                        if (articles.get(clickIndex).getCommentNum() != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_model", articles.get(clickIndex));
                            intent.putExtra("extra_parameter", position);
                            intent.putExtra("extra_from", "from_sign_article_list");
                            intent.setClass(context, CommentListActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("extra_model", articles.get(clickIndex));
                            intent.putExtra("extra_parameter", position);
                            intent.putExtra("extra_from", "from_sign_article_list");
                            intent.setClass(context, WriteCommentActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });

        } else if (holder instanceof SignDetailHolder) {
            if (communitySignInfo == null) {
                return;
            }

            SignDetailHolder signHolder = ((SignDetailHolder) holder);
            // Header text comes from the sign activity: its title, today's sign count formatted
            // into sign_number_today, and its cover image.
            signHolder.mSignTitleTv.setText(communitySignInfo.getTitle());
            signHolder.mSignNumbersTv.setText(String.format(context.getResources().getString(R.string.sign_number_today), communitySignInfo.getClockinSum()));
            signHolder.mSignDisplayBannerSdv.setImageURI(communitySignInfo.getCoverImage());

            // The personal block always shows the logged-in user's avatar from SettingsStore.
            signHolder.mSignDetailUserPortaitSdv.setImageURI(SettingsStore.getUserInfo().getAvatarUrl());
            String detailDays = String.format(context.getResources().getString(R.string.sign_has_signned_days), signInfo.getSignedDays());
            SpannableString spannableString = new SpannableString(detailDays);
            // All three spans share one range. It depends on the formatted text containing both
            // marker characters, with the number starting two characters after the first and
            // ending one character before the second.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sign_0094A1));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_large_size));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Highlight the day count between "卡" and "天"
            spannableString.setSpan(colorSpan, detailDays.indexOf("卡") + 2, detailDays.indexOf("天") - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, detailDays.indexOf("卡") + 2, detailDays.indexOf("天") - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(styleSpan, detailDays.indexOf("卡") + 2, detailDays.indexOf("天") - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            signHolder.mSignDetailDaysTv.setText(spannableString);
            // Users with at least one signed day see their week, month and overall ranks joined by
            // two spaces; users with none see a no-rank message.
            if (signInfo.getSignedDays() > 0) {
                signHolder.mSignTotalRankTv.setText(String.format(context.getResources().getString(R.string.week_rank_number), signInfo.getWeekRank()) + "  " + String.format(context.getResources().getString(R.string.month_rank_number), signInfo.getMonthRank()) + "  " + String.format(context.getResources().getString(R.string.all_rank_number), signInfo.getAllRank()));
            } else {
                signHolder.mSignTotalRankTv.setText(context.getResources().getString(R.string.sign_has_no_rank));
            }

            // A today rank of 0 means not signed today, which shows the no-rank text, the
            // not-signed status and the off medal. Any other value shows that rank, the finished
            // status and the on medal.
            if (signInfo.getTodayRank() == 0) {
                signHolder.mSignTodayTv.setText(context.getResources().getString(R.string.today_have_no_rank));
                signHolder.mSignDetailStatusTv.setText(context.getResources().getString(R.string.has_not_sign));
                signHolder.mSignMedalIv.setImageResource(R.mipmap.medal_big_off);
            } else {
                signHolder.mSignTodayTv.setText(String.format(context.getResources().getString(R.string.today_rank_number), signInfo.getTodayRank()));
                signHolder.mSignDetailStatusTv.setText(context.getResources().getString(R.string.sign_finish));
                signHolder.mSignMedalIv.setImageResource(R.mipmap.medal_big_on);
            }

            // Guests and non-members lose the personal detail block, and the display height and
            // rank-row margin switch to alternate dimensions; members get the layout's own back.
            if (SettingsStore.isLoggedIn() && community.isHasJoined()) {
                signHolder.mSignDetailRl.setVisibility(View.VISIBLE);
                // Each branch sets both the display height and the bottom margin, so a recycled
                // header never keeps values from the other state.
                ViewGroup.LayoutParams params = signHolder.mSignDisplayRl.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                signHolder.mSignDisplayRl.setLayoutParams(params);
                // The cast assumes the rank-change view's layout params carry margins, as children
                // of margin-aware layouts such as RelativeLayout do.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) signHolder.mSignRankChangeRl.getLayoutParams();
                layoutParams.bottomMargin = 0;
                signHolder.mSignRankChangeRl.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams params = signHolder.mSignDisplayRl.getLayoutParams();
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.sign_display_height);
                signHolder.mSignDisplayRl.setLayoutParams(params);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) signHolder.mSignRankChangeRl.getLayoutParams();
                layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.sign_rank_change_margin_bottom);
                signHolder.mSignRankChangeRl.setLayoutParams(layoutParams);
                signHolder.mSignDetailRl.setVisibility(View.GONE);
            }

            // The strip shows the first non-empty ranking in the order today, week, overall, with
            // a matching label. For example, an empty today list and two weekly entries show the
            // week label and two avatars.
            if (signRankList.getToday() != null && signRankList.getToday().size() > 0) {
                signHolder.mSignRankTv.setText(context.getResources().getString(R.string.today_rank));
                setRankAvatars(signRankList.getToday(), signHolder.mSignRankFirstSdv, signHolder.mSignRankSecondSdv, signHolder.mSignRankThirdSdv);
                setRankFrameVisibility(signRankList.getToday(), signHolder.mSignRankFirstFl, signHolder.mSignRankSecondFl, signHolder.mSignRankThirdFl);
                signHolder.mSignNoRankTv.setVisibility(View.GONE);
            } else if (signRankList.getWeekRank() != null && signRankList.getWeekRank().size() > 0) {
                signHolder.mSignRankTv.setText(context.getResources().getString(R.string.week_rank));
                setRankAvatars(signRankList.getWeekRank(), signHolder.mSignRankFirstSdv, signHolder.mSignRankSecondSdv, signHolder.mSignRankThirdSdv);
                setRankFrameVisibility(signRankList.getWeekRank(), signHolder.mSignRankFirstFl, signHolder.mSignRankSecondFl, signHolder.mSignRankThirdFl);
                signHolder.mSignNoRankTv.setVisibility(View.GONE);
            } else if (signRankList.getAllRank() != null && signRankList.getAllRank().size() > 0) {
                signHolder.mSignRankTv.setText(context.getResources().getString(R.string.all_rank));
                setRankAvatars(signRankList.getAllRank(), signHolder.mSignRankFirstSdv, signHolder.mSignRankSecondSdv, signHolder.mSignRankThirdSdv);
                setRankFrameVisibility(signRankList.getAllRank(), signHolder.mSignRankFirstFl, signHolder.mSignRankSecondFl, signHolder.mSignRankThirdFl);
                signHolder.mSignNoRankTv.setVisibility(View.GONE);
            } else {
                // With no ranking at all, the three frames are hidden and the no-rank text is
                // shown.
                signHolder.mSignRankFirstFl.setVisibility(View.GONE);
                signHolder.mSignRankSecondFl.setVisibility(View.GONE);
                signHolder.mSignRankThirdFl.setVisibility(View.GONE);
                signHolder.mSignNoRankTv.setVisibility(View.VISIBLE);
            }

            // Opens the full ranking screen for this sign activity and community, with no login
            // check.
            signHolder.mSignRankChangeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtils.trackEvent("click_sign_rank");
                    Intent intent = new Intent();
                    intent.putExtra("extra_id", communitySignInfo.getId());
                    intent.putExtra("extra_model", community);
                    intent.setClass(context, SignRankActivity.class);
                    context.startActivity(intent);
                }
            });

            // Opens the notice screen with the full notice text.
            signHolder.mSignNoticeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_parameter", communitySignInfo.getNotice());
                    intent.setClass(context, NoticeActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof SignNoticeHolder) {
            SignNoticeHolder signNoticeHolder = ((SignNoticeHolder) holder);
            // Repeats the notice test. If the saved value changed after the row was counted, the
            // container is hidden.
            if (SettingsStore.getLong("sign_notice"+communitySignInfo.getId())!= communitySignInfo.getNoticeUpdateAt()&&!TextUtils.isEmpty(communitySignInfo.getNotice())) {
                signNoticeHolder.mCommunityNoticeRl.setVisibility(View.VISIBLE);
            } else {
                signNoticeHolder.mCommunityNoticeRl.setVisibility(View.GONE);
            }

            signNoticeHolder.mCommunityNoticeTitleTv.setText(context.getResources().getString(R.string.sign_notice));
            signNoticeHolder.mCommunityNoticeContentTv.setText(communitySignInfo.getNotice());
            // Links are rewritten only when the notice contains the http or https resource
            // strings.
            if (communitySignInfo.getNotice().contains(context.getResources().getString(R.string.http)) || communitySignInfo.getNotice().contains(context.getResources().getString(R.string.https))) {
                // Replace the auto-linked URL spans with in-app link spans
                Spannable spans = (Spannable) signNoticeHolder.mCommunityNoticeContentTv.getText();
                // The cast requires the TextView to hold its text as a Spannable, as it does once
                // link detection has added URL spans. Every URLSpan found is then replaced.
                URLSpan[] urlSpans = spans.getSpans(0, spans.length(), URLSpan.class);
                for (URLSpan span : urlSpans) {
                    String url = span.getURL();
                    // A span's URL can differ from the visible text. If it is not found verbatim,
                    // the http, https or rtsp resource prefix is stripped and the search is
                    // repeated.
                    int start = spans.toString().indexOf(url), end = start + url.length();
                    if (start == -1) {
                        if (url.contains(context.getResources().getString(R.string.http))) {
                            url = url.replace(context.getResources().getString(R.string.http), "");
                        } else if (url.contains(context.getResources().getString(R.string.https))) {
                            url = url.replace(context.getResources().getString(R.string.https), "");
                        } else if (url.contains(context.getResources().getString(R.string.rtsp))) {
                            url = url.replace(context.getResources().getString(R.string.rtsp), "");
                        }

                        start = spans.toString().indexOf(url);
                        end = start + url.length();
                    }

                    // URLs that still cannot be found are skipped and keep their original span.
                    if (start == -1) continue;

                    // The new LinkSpan keeps the full URL but covers only the first occurrence of
                    // the located text.
                    spans.removeSpan(span);
                    LinkSpan click = new LinkSpan(span.getURL(), context);
                    spans.setSpan(click, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

            // Membership is checked before login here, the reverse of the article handlers, so a
            // logged-out non-member sees the join dialog first. onCloseNotice runs only when both
            // checks pass.
            signNoticeHolder.mCommunityNoticeCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkCommunityJoined() && checkLogin()) {
                        callback.onCloseNotice();
                    }
                }
            });
        } else if (holder instanceof SignEmptyHolder) {
            SignEmptyHolder emptyHolder = ((SignEmptyHolder) holder);
            // The placeholder row always shows the same two fixed strings.
            emptyHolder.mEmptyContentTitleTv.setText(context.getResources().getString(R.string.empty_sign_title));
            emptyHolder.mEmptyContentSubtitleTv.setText(context.getResources().getString(R.string.empty_sign_subtitle));
        }
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching _ViewBinding class
     * when the holder is created. A missing view id therefore fails at construction.
     */
    public static class SignDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sign_display_banner_sdv)
        SimpleDraweeView mSignDisplayBannerSdv;
        @BindView(R.id.sign_title_tv)
        ZUIBoldTextView mSignTitleTv;
        @BindView(R.id.sign_numbers_tv)
        TextView mSignNumbersTv;
        @BindView(R.id.sign_rank_tv)
        ZUIBoldTextView mSignRankTv;
        @BindView(R.id.sign_rank_first_sdv)
        SimpleDraweeView mSignRankFirstSdv;
        @BindView(R.id.sign_rank_first_fl)
        FrameLayout mSignRankFirstFl;
        @BindView(R.id.sign_rank_second_sdv)
        SimpleDraweeView mSignRankSecondSdv;
        @BindView(R.id.sign_rank_second_fl)
        FrameLayout mSignRankSecondFl;
        @BindView(R.id.sign_rank_third_sdv)
        SimpleDraweeView mSignRankThirdSdv;
        @BindView(R.id.sign_rank_third_fl)
        FrameLayout mSignRankThirdFl;
        @BindView(R.id.sign_more_iv)
        ImageView mSignMoreIv;
        @BindView(R.id.sign_rank_change_rl)
        RelativeLayout mSignRankChangeRl;
        @BindView(R.id.sign_detail_user_portait_sdv)
        SimpleDraweeView mSignDetailUserPortaitSdv;
        @BindView(R.id.sign_detail_days_tv)
        ZUINormalTextView mSignDetailDaysTv;
        @BindView(R.id.sign_medal_iv)
        ImageView mSignMedalIv;
        @BindView(R.id.sign_detail_status_tv)
        ZUINormalTextView mSignDetailStatusTv;
        @BindView(R.id.sign_medal_ll)
        LinearLayout mSignMedalLl;
        @BindView(R.id.sign_total_rank_tv)
        ZUINormalTextView mSignTotalRankTv;
        @BindView(R.id.sign_today_tv)
        ZUINormalTextView mSignTodayTv;
        @BindView(R.id.sign_detail_rl)
        RelativeLayout mSignDetailRl;
        @BindView(R.id.sign_display_rl)
        RelativeLayout mSignDisplayRl;
        @BindView(R.id.sign_no_rank_tv)
        TextView mSignNoRankTv;
        @BindView(R.id.sign_notice_tv)
        TextView mSignNoticeTv;

        public SignDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its fields are filled during construction. Each bind sets new click listeners on these
     * views, replacing those from the previous bind.
     */
    public static class ArticleDisplayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_writer_portrait_sdv)
        SimpleDraweeView mArticleWriterPortraitSdv;
        @BindView(R.id.article_writer_name_tv)
        TextView mArticleWriterNameTv;
        @BindView(R.id.article_writer_time_tv)
        TextView mArticleWriterTimeTv;
        @BindView(R.id.article_title_tv)
        ZUIBoldTextView mArticleTitleTv;
        @BindView(R.id.article_content_tv)
        ZUINormalTextView mArticleContentTv;
        @BindView(R.id.article_cover_sdv)
        SimpleDraweeView mArticleCoverSdv;
        @BindView(R.id.article_like_iv)
        ImageView mArticleLikeIv;
        @BindView(R.id.article_like_tv)
        TextView mArticleLikeTv;
        @BindView(R.id.article_dislike_iv)
        ImageView mArticleDislikeIv;
        @BindView(R.id.article_like_rl)
        RelativeLayout mArticleLikeRl;
        @BindView(R.id.article_comment_rl)
        RelativeLayout mArticleCommentRl;
        @BindView(R.id.article_comment_tv)
        TextView mArticleCommentTv;
        @BindView(R.id.article_manager_more_iv)
        ImageView mArticleManagerMoreIv;
        @BindView(R.id.article_praised_users_tv)
        TextView mArticlePraisedUsersTv;

        public ArticleDisplayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the two text views of the placeholder row shown in compact mode.
     */
    public static class SignEmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sign_empty_content_title_tv)
        ZUIBoldTextView mEmptyContentTitleTv;
        @BindView(R.id.sign_empty_content_subtitle_tv)
        ZUIBoldTextView mEmptyContentSubtitleTv;

        public SignEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the notice row's views; the adapter toggles the container's visibility and rewrites
     * links in the content.
     */
    public static class SignNoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.community_notice_content_tv)
        TextView mCommunityNoticeContentTv;
        @BindView(R.id.community_notice_close_iv)
        ImageView mCommunityNoticeCloseIv;
        @BindView(R.id.community_notice_rl)
        RelativeLayout mCommunityNoticeRl;
        @BindView(R.id.community_notice_title_tv)
        TextView mCommunityNoticeTitleTv;

        public SignNoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Supplied in the constructor. The adapter has already updated its own rows before calling
     * onLikeArticle or onDislikeArticle, and onManageArticle receives the index into articles.
     */
    public interface OnSignActionListener {
        void onLikeArticle(int articleId);
        void onDislikeArticle(int articleId);
        void onManageArticle(int articleId, int position);
        void onJoinCommunity();
        void onCloseNotice();
    }
}
