/*
 * Feeds a RecyclerView that shows one community's articles and can mix five row kinds: an activity
 * header, a title row with time or hot ordering, a dismissible community notice, article cards and
 * a tip row. getItemCount, getItemViewType and onBindViewHolder each work out the same row layout
 * from the community, the two header flags and whether the notice is unread. The notice counts as
 * unread when its notice text is non-empty and its update time differs from the value
 * SettingsStore keeps under "community" plus the community id. Article cards change like, dislike
 * and praised-user text in place before reporting to ArticleDisplayListener. Taps that need an
 * account or membership first go through checkLoggedIn and checkJoinedCommunity.
 */
package com.garvinex.zuilive.module.article.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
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
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder tells holders apart with instanceof
 * checks rather than through a type parameter.
 */
public class ArticleDisplayAdapter extends RecyclerView.Adapter {

  /**
   * Full activity list, shown when the header is expanded; previewActivities is the shorter list
   * shown when folded. The adapter reads both only while binding or toggling a header row.
   */
  List<ArticleActivity> allActivities;
  List<ArticleActivity> previewActivities;

  private Context context;
  /**
   * The constructor replaces this empty list with the caller's list reference, and like and
   * dislike taps change the Article objects in it directly.
   */
  private List<Article> articles = new ArrayList<>();
  /**
   * Set to null by the first header bind that has preview activities, after which no header bind
   * adds it again.
   */
  DividerDecoration divider;
  private CommunityActivityAdapter activityAdapter;
  private ArticleDisplayListener listener;
  private Group community;
  private ArticleMoreMenu moreMenu;
  /**
   * Adapter position and articles index of the card whose manager menu was opened last. onConfirm
   * reads clickedArticlePosition to pick the article to delete and passes clickedPosition on
   * unchanged.
   */
  private int clickedPosition;
  private int clickedArticlePosition;
  /**
   * Shared by the delete dialog and the join dialog. Each opening replaces it, and dialogListener
   * dismisses whichever dialog was created last.
   */
  private JudgeDialog dialog;
  /**
   * True while the header lists allActivities and false while it lists previewActivities; the
   * stretch label's click handler flips it.
   */
  private boolean activityExpanded;
  private boolean showHeader;
  private boolean showSecondHeader;
  private boolean hotOrder;
  private boolean showEmptyTip;
  /**
   * Cached by getItemCount; while community is null it is returned unchanged, so it stays 0 until
   * a community is set.
   */
  int itemCount;

  /**
   * Of the four menu actions only onDelete does anything. It asks for confirmation and leaves the
   * removal itself to dialogListener.
   */
  private ArticleMoreMenu.Listener moreMenuListener = new ArticleMoreMenu.Listener() {
    @Override public void onEdit() {

    }

    @Override public void onSaveLongImg() {

    }

    @Override public void onDelete() {
      dialog = new JudgeDialog(context);
      // The dialog has an empty title, the delete question as its body, then cancel and confirm
      // labels; confirming lands in dialogListener.onConfirm.
      dialog.setContents("", context.getResources().getString(R.string.delete_this_article),
          context.getResources().getString(R.string.cancel),
          context.getResources().getString(R.string.article_delete), dialogListener);
      dialog.show();
    }

    @Override public void onReport() {

    }
  };

  private JudgeDialog.JudgeListener dialogListener = new JudgeDialog.JudgeListener() {
    @Override public void onCancel() {
      dialog.dismiss();
    }

    // The join prompt from checkJoinedCommunity uses this same listener, so onConfirm tells the
    // two dialogs apart only by membership. A joined member or a manager triggers deletion of the
    // article at clickedArticlePosition; anyone else gets onJoinRequired.
    @Override public void onConfirm() {
      if (community.isHasJoined() || community.isManager()) {
        listener.onDeleteArticle(articles.get(clickedArticlePosition).getId(), clickedPosition);
      } else {
        listener.onJoinRequired();
      }

      // The more menu may still be open from the manager-icon tap that led to the delete dialog.
      // It is closed on confirm only; onCancel leaves it open.
      if (moreMenu != null && moreMenu.isShowing())
        moreMenu.dismiss();

      dialog.dismiss();
    }
  };

  /**
   * Callbacks to the host screen. onLike and onDislike fire after the card's count and icons have
   * already changed locally. onCloseNotice fires after the notice's update time has been stored.
   * onDeleteArticle carries the article id together with the adapter position of its row.
   */
  public interface ArticleDisplayListener {
    public void onLike(int articleId);

    public void onDislike(int articleId);

    void onTimeOrderSelected();

    void onHotOrderSelected();

    void onCloseNotice(int position);

    void onDeleteArticle(int articleId, int position);

    void onJoinRequired();
  }

  /**
   * Keeps the caller's article list by reference and builds the more menu once, with its edit
   * options hidden.
   */
  public ArticleDisplayAdapter(Activity context, List<Article> articles,
      ArticleDisplayListener listener) {
    this.context = context;
    this.articles = articles;
    this.listener = listener;
    this.moreMenu = new ArticleMoreMenu(context, moreMenuListener);
    moreMenu.hideEditOptions(true);

    // The divider between header activities is a white line whose height comes from
    // community_activity_divider. It is drawn only between items, not before the first or after
    // the last.
    divider = new DividerDecoration(this.context, LinearLayoutManager.VERTICAL);
    divider.setDrawable(new ColorDrawable(ContextCompat.getColor(this.context, R.color.white)));
    divider.setDividerHeight(
        this.context.getResources().getDimensionPixelOffset(R.dimen.community_activity_divider));
    divider.setDrawFirst(false);
    divider.setDrawLast(false);
  }

  /**
   * None of these setters notify the RecyclerView, so the caller has to refresh the list after
   * changing them. The community drives every count and row type; while it is null, cards are
   * never filled in.
   */
  public void setCommunity(Group community) {
    this.community = community;
  }

  public void setAllActivities(List<ArticleActivity> allActivities) {
    this.allActivities = allActivities;
  }

  public void setHotOrder(boolean hotOrder) {
    this.hotOrder = hotOrder;
  }

  public void setPreviewActivities(List<ArticleActivity> previewActivities) {
    this.previewActivities = previewActivities;
  }

  public void setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
  }

  public void setShowSecondHeader(boolean showSecondHeader) {
    this.showSecondHeader = showSecondHeader;
  }

  public void setShowEmptyTip(boolean showEmptyTip) {
    this.showEmptyTip = showEmptyTip;
  }

  /**
   * Counts the articles, plus one notice row while the notice is unread, plus one row per shown
   * header, plus one tip row when the user has not joined or the empty tip is on. Example: 5
   * articles, an unread notice, both headers, a joined user and no empty tip give 5 + 1 + 1 + 1 =
   * 8.
   */
  @Override public int getItemCount() {
    if (community != null) {
      if (SettingsStore.getLong("community" + community.getId())
              != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
        itemCount = articles.size() + 1;
      } else if (SettingsStore.getLong("community" + community.getId())
          == community.getNoticeUpdateAt()) {
        // Every branch apart from the unread-notice case, the nested ones included, yields
        // articles.size(); only an unread notice adds a row.
        itemCount = articles.size();
      } else {
        if (SettingsStore.getLong("community" + community.getId())
                != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
          itemCount = articles.size() + 1;
        } else if (!community.isHasJoined() && SettingsStore.getLong(
            "community" + community.getId()) == community.getNoticeUpdateAt()) {
          itemCount = articles.size();
        } else {
          itemCount = articles.size();
        }
      }

      if (showHeader) {
        itemCount += 1;
      }

      if (showSecondHeader) {
        itemCount += 1;
      }

      // The tip row appears for non-members even with the empty tip off, and only once when both
      // conditions hold.
      if (!community.isHasJoined() || showEmptyTip) {
        itemCount += 1;
      }
    }

    return itemCount;
  }

  /**
   * Returns 0 for an article card, 1 for the tip row, 2 for the notice, 3 for the activity header
   * and 4 for the title row, matching the layouts onCreateViewHolder inflates. Without a community
   * every position is an article card.
   */
  @Override public int getItemViewType(final int position) {
    int type = 0;

    if (community != null) {
      // With no headers and an unread notice, the notice is at 0, the articles at 1 to size and
      // the tip at size + 1. With no notice, the articles are at 0 to size - 1 and the tip at
      // size. Example with 3 articles and a notice: 0 is the notice, 1 to 3 are articles and 4 is
      // the tip.
      if (!showHeader && !showSecondHeader) {
        if (SettingsStore.getLong("community" + community.getId())
                != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
          if (position == 0) {
            type = 2;
          } else if (position == articles.size() + 1) {
            type = 1;
          } else {
            type = 0;
          }
        } else {
          if (position != articles.size()) {
            type = 0;
          } else {
            type = 1;
          }
        }
      } else {
        // With headers, the checks run in order, so the header, the title and the notice take the
        // first slots in that sequence. The tip takes an early slot only when showEmptyTip is on.
        // Example with both headers, an unread notice, 3 articles and the empty tip off: 0 is the
        // header, 1 the title, 2 the notice, 3 to 5 are articles and 6 is the tip.
        if (SettingsStore.getLong("community" + community.getId())
                != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
          if (position == 0 && showHeader) {
            type = 3;
          } else if (position == 0 && showSecondHeader) {
            type = 4;
          } else if (position == 0 && SettingsStore.getLong(
              "community" + community.getId()) != community.getNoticeUpdateAt()
              && !TextUtils.isEmpty(community.getNotice())) {
            type = 2;
          } else if (position == 0 && showEmptyTip) {
            type = 1;
          } else if (position == 1 && showHeader && showSecondHeader) {
            type = 4;
          } else if (position == 1 && SettingsStore.getLong(
              "community" + community.getId()) != community.getNoticeUpdateAt()
              && !TextUtils.isEmpty(community.getNotice())) {
            type = 2;
          } else if (position == 1 && showEmptyTip) {
            type = 1;
          } else if ((position == 2 && SettingsStore.getLong(
              "community" + community.getId()) != community.getNoticeUpdateAt()
              && !TextUtils.isEmpty(community.getNotice()) && showHeader && showSecondHeader)) {
            type = 2;
          } else if (position == 2 && showEmptyTip) {
            type = 1;
          } else {
            // Tip position, found by adding the leading rows to the articles: the notice plus each
            // shown header. With both headers and 3 articles that is 3 + 1 + 1 + 1 = 6.
            int tempValue = articles.size() + 1;
            tempValue += showHeader ? 1 : 0;
            if ((position != tempValue + (showSecondHeader ? 1 : 0))) {
              type = 0;
            } else {
              type = 1;
            }
          }
        } else {
          // No unread notice: the same order as above without the notice slot.
          if (position == 0 && showHeader) {
            type = 3;
          } else if (position == 0 && showSecondHeader) {
            type = 4;
          } else if (position == 0 && showEmptyTip) {
            type = 1;
          } else if (position == 1 && showHeader && showSecondHeader) {
            type = 4;
          } else if (position == 1 && showEmptyTip) {
            type = 1;
          } else if (position == 2 && showEmptyTip) {
            type = 1;
          } else {
            // Example with both headers, no notice, 3 articles and the empty tip off: tempValue is
            // 4, the tip sits at 5, and positions 2 to 4 are articles.
            int tempValue = articles.size() + (showHeader ? 1 : 0);
            if ((position != tempValue + (showSecondHeader ? 1 : 0))) {
              type = 0;
            } else {
              type = 1;
            }
          }
        }
      }
    } else {
      // Without a community every row is reported as an article card, although binding then fills
      // nothing in.
      type = 0;
    }

    return type;
  }

  /**
   * Dispatches by holder class. Most click handlers capture position and articlePosition as they
   * were at bind time, so a row must be rebound whenever the items before it shift.
   */
  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final int articlePosition;
    if (holder instanceof ArticleDisplayHolder) {
      if (community != null) {
        final StringBuilder sb = new StringBuilder();

        // articlePosition subtracts the leading rows from the adapter position: one for an unread
        // notice plus one per shown header. Example: both headers and a notice make position 4
        // article index 1; with no headers and no notice the two are equal.
        if (SettingsStore.getLong("community" + community.getId())
                != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
          if (showHeader && showSecondHeader) {
            articlePosition = position - 3;
          } else if (!showHeader && !showSecondHeader) {
            articlePosition = position - 1;
          } else {
            articlePosition = position - 2;
          }
        } else {
          if (showHeader && showSecondHeader) {
            articlePosition = position - 2;
          } else if (!showHeader && !showSecondHeader) {
            articlePosition = position;
          } else {
            articlePosition = position - 1;
          }
        }
        final ArticleDisplayHolder displayHolder = (ArticleDisplayHolder) holder;
        // Header rows are tagged 3 and every other bound row is tagged 2.
        displayHolder.itemView.setTag(2);
        if (!TextUtils.isEmpty(articles.get(articlePosition).getAuthor().getIntroduction())) {
          // Writer line is "name • introduction", or the name alone without one.
          displayHolder.mArticleWriterNameTv.setText(
              articles.get(articlePosition).getAuthor().getNickname() + " \u2022 "
                  + articles.get(articlePosition).getAuthor().getIntroduction());
        } else {
          displayHolder.mArticleWriterNameTv.setText(
              articles.get(articlePosition).getAuthor().getNickname());
        }
        // The avatar loads straight from the author's URL; the cover below goes through a sized
        // controller instead.
        displayHolder.mArticleWriterPortraitSdv.setImageURI(
            articles.get(articlePosition).getAuthor().getAvatarUrl());
        // A cover whose original URI is empty hides the image view; otherwise the view's box is
        // sized before loading.
        if (TextUtils.isEmpty(articles.get(articlePosition).getThumbnail().getOriginalUri().toString())) {
          displayHolder.mArticleCoverSdv.setVisibility(View.GONE);
        } else {
          displayHolder.mArticleCoverSdv.setVisibility(View.VISIBLE);
          displayHolder.mArticleCoverSdv.setImageURI(
              articles.get(articlePosition).getThumbnail().getUri());
          // The box is height pixels tall and as wide as the thumbnail's aspect ratio implies, but
          // never narrower than article_cover_min_width. The aspect ratio is applied only when
          // that scaled width is above the minimum. Example: an 800 x 400 thumbnail at height 300
          // with a minimum of 200 gives width 600 and ratio 2. A 100 x 400 thumbnail gives 75, so
          // the width becomes 200 and the view's earlier ratio is left as it was.
          final int height =
              this.context.getResources().getDimensionPixelSize(R.dimen.article_cover_height);
          final int minImageWidth = this.context.getResources()
              .getDimensionPixelOffset(R.dimen.article_cover_min_width);
          final float w = articles.get(articlePosition).getThumbnail().getWidth();
          final float h = articles.get(articlePosition).getThumbnail().getHeight();
          if (((int) (w / h * height) > minImageWidth)) {
            displayHolder.mArticleCoverSdv.setAspectRatio(w / h);
          }
          ViewGroup.LayoutParams layoutParams;
          layoutParams = displayHolder.mArticleCoverSdv.getLayoutParams();
          layoutParams.height = height;
          layoutParams.width =
              (int) (w / h * height) > minImageWidth ? (int) (w / h * height) : minImageWidth;
          displayHolder.mArticleCoverSdv.setLayoutParams(layoutParams);
          // Only onFailure adds behaviour: when the resized thumbnail built from getUri fails, it
          // loads one built from the original URI at the same size.
          BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
              super.onFinalImageSet(id, imageInfo, animatable);
            }

            @Override public void onIntermediateImageFailed(String id, Throwable throwable) {
              super.onIntermediateImageFailed(id, throwable);
            }

            @Override public void onFailure(String id, Throwable throwable) {
              super.onFailure(id, throwable);
              displayHolder.mArticleCoverSdv.setImageURI(
                  ThumbnailUrls.thumbnailUri(articles.get(articlePosition)
                          .getThumbnail()
                          .getOriginalUri()
                          .toString(), (int) (w / h * height), height));
            }
          };
          // This controller replaces the request started by setImageURI above. It asks for a
          // thumbnail at the scaled width, not the clamped layout width, and at the box height.
          AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
              .setUri(ThumbnailUrls.thumbnailUri(
                  articles.get(articlePosition).getThumbnail().getUri().toString(),
                  (int) (w / h * height), height))
              .setControllerListener(controllerListener)
              .build();
          displayHolder.mArticleCoverSdv.setController(controller);
        }

        if (TextUtils.isEmpty(articles.get(articlePosition).getTitle())) {
          displayHolder.mArticleTitleTv.setVisibility(View.GONE);
        } else {
          displayHolder.mArticleTitleTv.setVisibility(View.VISIBLE);
          displayHolder.mArticleTitleTv.setText(articles.get(articlePosition).getTitle());
        }
        // The excerpt is shown trimmed and is hidden further down when it is empty or only
        // whitespace.
        displayHolder.mArticleContentTv.setText(
            articles.get(articlePosition).getExcerpt().trim());
        displayHolder.mArticleTitleTv.setText(articles.get(articlePosition).getTitle());
        displayHolder.mArticleLikeTv.setText("" + articles.get(articlePosition).getPraiseNum());
        displayHolder.mArticleWriterTimeTv.setText(
            DateUtils.formatTimeAgo(articles.get(articlePosition).getCreatedAt()));
        // A comment count of 0 shows an empty label instead of the number 0.
        displayHolder.mArticleCommentTv.setText((articles.get(articlePosition).getCommentNum() == 0)
            ? "" : "" + articles.get(articlePosition).getCommentNum());

        // praiseType 1 means the user liked the article: the like icon is selected and the count
        // is tinted. 0 selects the dislike icon. Any other value leaves both icons unselected.
        if (articles.get(articlePosition).getPraiseType() == 1) {
          displayHolder.mArticleLikeIv.setSelected(true);
          displayHolder.mArticleLikeTv.setTextColor(
              ContextCompat.getColor(this.context,
                  R.color.article_like_color));
        } else {
          displayHolder.mArticleLikeIv.setSelected(false);
          displayHolder.mArticleLikeTv.setTextColor(
              ContextCompat.getColor(this.context, R.color.article_display_title_color));
        }

        if (articles.get(articlePosition).getPraiseType() == 0) {
          displayHolder.mArticleDislikeIv.setSelected(true);
        } else {
          displayHolder.mArticleDislikeIv.setSelected(false);
        }

        if (TextUtils.isEmpty(articles.get(articlePosition).getExcerpt())
            || articles.get(articlePosition).getExcerpt().trim().isEmpty()) {
          displayHolder.mArticleContentTv.setVisibility(View.GONE);
        } else {
          displayHolder.mArticleContentTv.setVisibility(View.VISIBLE);
        }

        // The more menu, and with it deletion, is offered only to managers.
        if (community.isManager()) {
          displayHolder.mArticleManagerMoreIv.setVisibility(View.VISIBLE);
        } else {
          displayHolder.mArticleManagerMoreIv.setVisibility(View.GONE);
        }

        // Builds the nicknames joined by message_division, then ends with message_more formatted
        // with the total when more users liked the article than are listed, or with message_agree
        // otherwise. Example: praiseNum 5 with users A and B gives A, the separator, B, then
        // message_more with 5. With a positive count but an empty list, the text is empty yet
        // visible.
        if (articles.get(articlePosition).getPraiseNum() > 0) {
          displayHolder.mArticlePraisedUsersTv.setVisibility(View.VISIBLE);
          for (int i = 0; i < articles.get(articlePosition).getPraisedUsers().size(); i++) {
            sb.append(articles.get(articlePosition).getPraisedUsers().get(i).getNickname());
            if ((i != articles.get(articlePosition).getPraisedUsers().size() - 1)) {
              sb.append(
                  this.context.getResources().getString(R.string.message_division));
            } else {
              if (articles.get(articlePosition).getPraiseNum()
                  > articles.get(articlePosition).getPraisedUsers().size()) {
                sb.append(String.format(this.context.getResources().getString(R.string.message_more),
                    articles.get(articlePosition).getPraiseNum()));
              } else {
                sb.append(this.context.getResources().getString(R.string.message_agree));
              }
            }
          }
          displayHolder.mArticlePraisedUsersTv.setText(sb);
        } else {
          displayHolder.mArticlePraisedUsersTv.setVisibility(View.GONE);
        }

        // Records which card opened the menu so dialogListener.onConfirm can delete that article.
        displayHolder.mArticleManagerMoreIv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            clickedPosition = position;
            clickedArticlePosition = articlePosition;
            moreMenu.showAsDropDown(displayHolder.itemView,
                context.getResources().getDimensionPixelOffset(R.dimen.article_more_x),
                context.getResources().getDimensionPixelOffset(R.dimen.article_more_y));
          }
        });

        // Opens the detail screen with the article, the community, the adapter position and the
        // list-origin tag.
        displayHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            EventUtils.trackEvent("click_article_item");
            Intent intent = new Intent();
            intent.putExtra("extra_model", articles.get(articlePosition));
            intent.putExtra("extra_community_detail", community);
            intent.putExtra("extra_parameter", position);
            intent.putExtra("extra_from", "from_normal_article_list");
            intent.setClass(context, ArticleDetailActivity.class);
            context.startActivity(intent);
          }
        });

        // Applies the like locally before telling the listener. The login and membership checks
        // come first and redirect the user instead of liking; a tap on an already liked article
        // does nothing.
        displayHolder.mArticleLikeRl.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            EventUtils.trackEvent("click_article_like");
            if (!checkLoggedIn())
              return;
            if (!checkJoinedCommunity())
              return;
            if (articles.get(articlePosition).getPraiseType() == 1)
              return;
            displayHolder.mArticleLikeIv.setSelected(true);
            // Coming from a dislike or no vote, the count rises by one and the current user is put
            // at the head of praisedUsers. The praised-users text is then rebuilt in sb, the
            // builder shared with the bind code above.
            if (articles.get(articlePosition).getPraiseType() == 0
                || articles.get(articlePosition).getPraiseType() == -1) {
              displayHolder.mArticleDislikeIv.setSelected(false);

              articles.get(articlePosition).setPraiseNum(articles.get(articlePosition).getPraiseNum() + 1);
              displayHolder.mArticleLikeTv.setText("" + articles.get(articlePosition).getPraiseNum());
              displayHolder.mArticleLikeTv.setTextColor(
                  ContextCompat.getColor(context, R.color.article_like_color));
              articles.get(articlePosition).getPraisedUsers().add(0, SettingsStore.getUserInfo());

              if (articles.get(articlePosition).getPraiseNum() > 0) {
                sb.delete(0, sb.length());
                displayHolder.mArticlePraisedUsersTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < articles.get(articlePosition).getPraisedUsers().size(); i++) {
                  sb.append(articles.get(articlePosition).getPraisedUsers().get(i).getNickname());
                  if ((i != articles.get(articlePosition).getPraisedUsers().size() - 1)) {
                    sb.append(context.getResources().getString(R.string.message_division));
                  } else {
                    if (articles.get(articlePosition).getPraiseNum()
                        > articles.get(articlePosition).getPraisedUsers().size()) {
                      sb.append(String.format(
                          context.getResources().getString(R.string.message_more),
                          articles.get(articlePosition).getPraiseNum()));
                    } else {
                      sb.append(context.getResources().getString(R.string.message_agree));
                    }
                  }
                }
                displayHolder.mArticlePraisedUsersTv.setText(sb);
              } else {
                displayHolder.mArticlePraisedUsersTv.setVisibility(View.GONE);
              }
            }
            // praiseType is set and the listener is told even when the earlier type was neither 0
            // nor -1; only the count and name update are skipped in that case.
            articles.get(articlePosition).setPraiseType(1);

            listener.onLike(articles.get(articlePosition).getId());
          }
        });

        // Mirrors the like handler: a tap on an already disliked article does nothing. Coming from
        // a like, it lowers the count, removes entries whose id matches the current user from
        // praisedUsers and rebuilds the text, hiding it once the count reaches 0.
        displayHolder.mArticleDislikeIv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            EventUtils.trackEvent("click_article_dislike");
            if (!checkLoggedIn())
              return;
            if (!checkJoinedCommunity())
              return;
            if (articles.get(articlePosition).getPraiseType() == 0)
              return;
            displayHolder.mArticleDislikeIv.setSelected(true);
            if (articles.get(articlePosition).getPraiseType() == 1) {
              displayHolder.mArticleLikeIv.setSelected(false);
              articles.get(articlePosition).setPraiseNum(articles.get(articlePosition).getPraiseNum() - 1);
              displayHolder.mArticleLikeTv.setText("" + articles.get(articlePosition).getPraiseNum());
              displayHolder.mArticleLikeTv.setTextColor(
                  ContextCompat.getColor(context, R.color.article_display_title_color));

              for (int i = 0; i < articles.get(articlePosition).getPraisedUsers().size(); i++) {
                if ((articles.get(articlePosition).getPraisedUsers().get(i).getId()
                    == SettingsStore.getUserInfo().getId())) {
                  articles.get(articlePosition).getPraisedUsers().remove(i);
                }
              }

              if (articles.get(articlePosition).getPraiseNum() > 0) {
                sb.delete(0, sb.length());
                displayHolder.mArticlePraisedUsersTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < articles.get(articlePosition).getPraisedUsers().size(); i++) {
                  sb.append(articles.get(articlePosition).getPraisedUsers().get(i).getNickname());
                  if ((i != articles.get(articlePosition).getPraisedUsers().size() - 1)) {
                    sb.append(context.getResources().getString(R.string.message_division));
                  } else {
                    if (articles.get(articlePosition).getPraiseNum()
                        > articles.get(articlePosition).getPraisedUsers().size()) {
                      sb.append(String.format(
                          context.getResources().getString(R.string.message_more),
                          articles.get(articlePosition).getPraiseNum()));
                    } else {
                      sb.append(context.getResources().getString(R.string.message_agree));
                    }
                  }
                }
                displayHolder.mArticlePraisedUsersTv.setText(sb);
              } else {
                displayHolder.mArticlePraisedUsersTv.setVisibility(View.GONE);
              }
            }
            // Coming from no vote, only the dislike icon and praiseType change; the count and the
            // names stay as they were.
            articles.get(articlePosition).setPraiseType(0);

            listener.onDislike(articles.get(articlePosition).getId());
          }
        });
        // Opens the comment list when the article has comments and goes straight to writing one
        // when it has none; both paths need login and membership.
        displayHolder.mArticleCommentRl.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            EventUtils.trackEvent("click_article_comment");
            if (!checkLoggedIn())
              return;

            if (!checkJoinedCommunity())
              return;
            if (articles.get(articlePosition).getCommentNum() != 0) {
              final Intent intent = new Intent();
              intent.putExtra("extra_model", articles.get(articlePosition));
              intent.putExtra("extra_parameter", position);
              intent.putExtra("extra_from", "from_normal_article_list");
              intent.setClass(context, CommentListActivity.class);
              context.startActivity(intent);
            } else {
              final Intent intent = new Intent();
              intent.putExtra("extra_model", articles.get(articlePosition));
              intent.putExtra("extra_parameter", position);
              intent.putExtra("extra_from", "from_normal_article_list");
              intent.setClass(context, WriteCommentActivity.class);
              context.startActivity(intent);
            }
          }
        });
      }
    } else if (holder instanceof ArticleTipHolder) {
      // The tip row holds two independent blocks, the tip and the empty-list message, each shown
      // or hidden on its own.
      ArticleTipHolder articleTipHolder = (ArticleTipHolder) holder;
      articleTipHolder.itemView.setTag(2);
      // The tip block is hidden for members and when there are no articles. && binds tighter than
      // ||, so a null community with articles shows it.
      if (community != null && community.isHasJoined()
          || articles.size() == 0) {
        articleTipHolder.mArticleTipLl.setVisibility(View.GONE);
      } else {
        articleTipHolder.mArticleTipLl.setVisibility(View.VISIBLE);
      }

      // The empty-list block shows only with showEmptyTip on. When no notice row sits above it,
      // its title gets the margin_top_empty_article top margin.
      if (!showEmptyTip) {
        articleTipHolder.mArticleEmptyLl.setVisibility(View.GONE);
      } else {
        if (SettingsStore.getLong("community" + community.getId())
                == community.getNoticeUpdateAt() || TextUtils.isEmpty(community.getNotice())) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) articleTipHolder.mArticleEmptyContentTitleTv.getLayoutParams();
          params.topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.margin_top_empty_article);
          articleTipHolder.mArticleEmptyContentTitleTv.setLayoutParams(params);
        }
        articleTipHolder.mArticleEmptyLl.setVisibility(View.VISIBLE);
        articleTipHolder.mArticleEmptyContentTitleTv.setText(
            this.context.getResources().getString(R.string.empty_article_title));
        articleTipHolder.mArticleEmptyContentSubtitleTv.setText(
            this.context.getResources().getString(R.string.empty_article_subtitle));
      }
    } else if (holder instanceof CommunityNoticeHolder) {
      final CommunityNoticeHolder noticeHolder = (CommunityNoticeHolder) holder;
      noticeHolder.itemView.setTag(2);
      // The container shows only while the notice is unread.
      if (SettingsStore.getLong("community" + community.getId())
              != community.getNoticeUpdateAt() && !TextUtils.isEmpty(community.getNotice())) {
        noticeHolder.mCommunityNoticeRl.setVisibility(View.VISIBLE);
      } else {
        noticeHolder.mCommunityNoticeRl.setVisibility(View.GONE);
      }
      noticeHolder.mCommunityNoticeTitleTv.setText(
          this.context.getResources().getString(R.string.community_article_notice));
      noticeHolder.mCommunityNoticeContentTv.setText(community.getNotice());
      noticeHolder.mCommunityNoticeIconIv.setImageResource(R.mipmap.ic_notice);
      // Link handling runs only when the notice contains the http or https resource string. It
      // casts the TextView's text to Spannable, so that text must already be spannable with
      // URLSpans attached, or the cast throws ClassCastException.
      if (community.getNotice()
          .contains(this.context.getResources().getString(R.string.http)) || community.getNotice()
          .contains(this.context.getResources().getString(R.string.https))) {
        Spannable html = (Spannable) noticeHolder.mCommunityNoticeContentTv.getText();
        URLSpan[] spans = html.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : spans) {
          String tempUrl = span.getURL();
          // Each URLSpan's target is searched for in the displayed text; a URL found at index
          // start is linked from start to start plus its length. For example, a 12-character URL
          // at index 5 covers 5 to 17.
          int start = html.toString().indexOf(tempUrl);
          int end = start + tempUrl.length();
          // retry without the scheme when the full URL is not found in the text
          if (start == -1) {
            if (tempUrl.contains(this.context.getResources().getString(R.string.http))) {
              tempUrl = tempUrl.replace(this.context.getResources().getString(R.string.http), "");
            } else if (tempUrl.contains(
                this.context.getResources().getString(R.string.https))) {
              tempUrl = tempUrl.replace(this.context.getResources().getString(R.string.https), "");
            } else if (tempUrl.contains(
                this.context.getResources().getString(R.string.rtsp))) {
              tempUrl = tempUrl.replace(this.context.getResources().getString(R.string.rtsp), "");
            }
            start = html.toString().indexOf(tempUrl);
            end = start + tempUrl.length();
          }
          // Spans whose text still cannot be found after stripping stay plain URLSpans. Found ones
          // are swapped for a LinkSpan that keeps the full original URL, even when the match used
          // the stripped text.
          if (start != -1) {
            html.removeSpan(span);
            html.setSpan(new LinkSpan(span.getURL(), this.context), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          }
        }
      }
      // Closing needs login and membership. It then marks the current noticeUpdateAt as seen under
      // the community key. Because the count and the row types test that value, the notice row
      // drops out of the layout.
      noticeHolder.mCommunityNoticeCloseIv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (!checkLoggedIn())
            return;

          if (!checkJoinedCommunity())
            return;

          // Stored before the listener call, so any count taken inside onCloseNotice already
          // leaves out the notice.
          SettingsStore.putLong("community" + community.getId(),
              community.getNoticeUpdateAt());
          listener.onCloseNotice(position);
          // A notification dialog follows only when createIfDue returns one.
          NotificationOpenDialog dialog =
              (NotificationOpenDialog) NotificationOpenDialog.createIfDue(context, 4);
          if (null != dialog) {
            dialog.show();
          }
        }
      });
    } else if (holder instanceof HeaderViewHolder) {
      // Sets up the nested activity list only when there are preview activities; with none, it and
      // its label are left as they were.
      final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
      headerHolder.itemView.setTag(3);
      if (previewActivities != null && previewActivities.size() > 0) {
        activityAdapter = new CommunityActivityAdapter(this.context, previewActivities);
        // Adds the divider only when there is more than one preview item. divider is cleared below
        // whenever previews exist, so if the first header bind has a single preview, later binds
        // never add it.
        if (divider != null && previewActivities.size() > 1) {
          headerHolder.mArticleDisplayCommunityActivityRv.addItemDecoration(divider);
        }
        headerHolder.mArticleDisplayCommunityActivityRv.setLayoutManager(
            new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        headerHolder.mArticleDisplayCommunityActivityRv.setAdapter(activityAdapter);
        // The stretch label reads sign_stretch_all only when there are more than three activities
        // in total.
        if (allActivities != null && allActivities.size() > 3) {
          headerHolder.mArticleDisplaySignStretchTv.setText(
              this.context.getResources().getString(R.string.sign_stretch_all));
        }

        // the decoration is added only once
        divider = null;
        headerHolder.mArticleDisplaySignStretchTv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Each toggle builds a fresh adapter and layout manager for the nested list, switching
            // between allActivities and previewActivities. It also flips the label between
            // sign_fold and sign_stretch_all.
            if (!activityExpanded) {
              activityExpanded = true;

              if (allActivities.size() > 3) {
                headerHolder.mArticleDisplaySignStretchTv.setText(
                    context.getResources().getString(R.string.sign_stretch_all));
              }
              activityAdapter = new CommunityActivityAdapter(context, allActivities);
              headerHolder.mArticleDisplayCommunityActivityRv.setLayoutManager(
                  new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
              headerHolder.mArticleDisplayCommunityActivityRv.setAdapter(activityAdapter);
              headerHolder.mArticleDisplaySignStretchTv.setText(
                  context.getResources().getString(R.string.sign_fold));
            } else {
              activityExpanded = false;

              activityAdapter = new CommunityActivityAdapter(context, previewActivities);
              headerHolder.mArticleDisplayCommunityActivityRv.setLayoutManager(
                  new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
              headerHolder.mArticleDisplayCommunityActivityRv.setAdapter(activityAdapter);
              headerHolder.mArticleDisplaySignStretchTv.setText(
                  context.getResources().getString(R.string.sign_stretch_all));
            }
          }
        });
      }
    } else if (holder instanceof TitleViewHolder) {
      final TitleViewHolder titleHolder = (TitleViewHolder) holder;
      titleHolder.itemView.setTag(2);
      // The selection of the two order labels follows hotOrder, so a rebind restores the last
      // choice.
      titleHolder.mArticleDisplayTimeOrderTv.setSelected(!hotOrder);
      titleHolder.mArticleDisplayHotOrderTv.setSelected(hotOrder);
      // Both order handlers update hotOrder and both labels before calling the listener, so the
      // selection already shows the new order when the callback runs.
      titleHolder.mArticleDisplayTimeOrderTv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          hotOrder = false;
          titleHolder.mArticleDisplayHotOrderTv.setSelected(hotOrder);
          titleHolder.mArticleDisplayTimeOrderTv.setSelected(!hotOrder);
          listener.onTimeOrderSelected();
        }
      });

      titleHolder.mArticleDisplayHotOrderTv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          hotOrder = true;
          titleHolder.mArticleDisplayHotOrderTv.setSelected(hotOrder);
          titleHolder.mArticleDisplayTimeOrderTv.setSelected(!hotOrder);
          listener.onHotOrderSelected();
        }
      });
    }
  }

  /**
   * Types 3 and 4 inflate headers only while their flag is on. 0 gives an article card, 1 the tip
   * row, and any other value, including 3 or 4 with the flag off, a notice row.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    if (showHeader && viewType == 3) {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.article_header_view_layout, parent, false);
      holder = new HeaderViewHolder(view);
    } else if (showSecondHeader && viewType == 4) {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.article_second_header_view_layout, parent, false);
      holder = new TitleViewHolder(view);
    } else {
      // This fallback also covers type 2, the notice row, through its last else.
      if (viewType == 0) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.article_display_item, parent, false);
        holder = new ArticleDisplayHolder(view);
      } else if (viewType == 1) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.not_join_community_item, parent, false);
        holder = new ArticleTipHolder(view);
      } else {
        View view =
            LayoutInflater.from(context).inflate(R.layout.community_notice_item, parent, false);
        holder = new CommunityNoticeHolder(view);
      }
    }

    return holder;
  }

  /**
   * Sends a logged-out user to LoginActivity with extra_parameter 2 and returns false, so the
   * calling tap handler stops.
   */
  private boolean checkLoggedIn() {
    if (!SettingsStore.isLoggedIn()) {
      Intent intent = new Intent(context, LoginActivity.class);
      intent.putExtra("extra_parameter", 2);
      context.startActivity(intent);
      return false;
    } else {
      return true;
    }
  }

  /**
   * For a non-member, shows the join dialog wired to dialogListener and returns false so the tap
   * is dropped. Confirming that dialog calls onJoinRequired unless the user is a manager.
   */
  private boolean checkJoinedCommunity() {
    if (!community.isHasJoined()) {
      dialog = new JudgeDialog(context);
      dialog.setContents(context.getResources().getString(R.string.join_community_title),
          context.getResources().getString(R.string.join_community_content),
          context.getResources().getString(R.string.cancel),
          context.getResources().getString(R.string.i_want_join), dialogListener);
      dialog.show();
      return false;
    } else {
      return true;
    }
  }

  /**
   * Article card views, filled by ButterKnife.bind in the constructor through the matching
   * _ViewBinding class.
   */
  public static class ArticleDisplayHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_comment_rl) RelativeLayout mArticleCommentRl;
    @BindView(R.id.article_comment_tv) TextView mArticleCommentTv;
    @BindView(R.id.article_content_tv) ZUINormalTextView mArticleContentTv;
    @BindView(R.id.article_cover_sdv) SimpleDraweeView mArticleCoverSdv;
    @BindView(R.id.article_dislike_iv) ImageView mArticleDislikeIv;
    @BindView(R.id.article_like_iv) ImageView mArticleLikeIv;
    @BindView(R.id.article_like_rl) RelativeLayout mArticleLikeRl;
    @BindView(R.id.article_like_tv) TextView mArticleLikeTv;
    @BindView(R.id.article_manager_more_iv) ImageView mArticleManagerMoreIv;
    @BindView(R.id.article_praised_users_tv) TextView mArticlePraisedUsersTv;
    @BindView(R.id.article_title_tv) ZUIBoldTextView mArticleTitleTv;
    @BindView(R.id.article_writer_name_tv) TextView mArticleWriterNameTv;
    @BindView(R.id.article_writer_portrait_sdv) SimpleDraweeView mArticleWriterPortraitSdv;
    @BindView(R.id.article_writer_time_tv) TextView mArticleWriterTimeTv;

    public ArticleDisplayHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Notice row views; the adapter sets the container's visibility, the texts, the icon and the
   * close handler on each bind.
   */
  public static class CommunityNoticeHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.community_notice_content_tv) TextView mCommunityNoticeContentTv;
    @BindView(R.id.community_notice_close_iv) ImageView mCommunityNoticeCloseIv;
    @BindView(R.id.community_notice_rl) RelativeLayout mCommunityNoticeRl;
    @BindView(R.id.community_notice_icon) ImageView mCommunityNoticeIconIv;
    @BindView(R.id.community_notice_title_tv) TextView mCommunityNoticeTitleTv;

    public CommunityNoticeHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Tip row views: the tip block and the empty-list block with its title and subtitle.
   */
  public static class ArticleTipHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_empty_content_subtitle_tv) TextView mArticleEmptyContentSubtitleTv;
    @BindView(R.id.article_empty_content_title_tv) TextView mArticleEmptyContentTitleTv;
    @BindView(R.id.article_empty_ll) LinearLayout mArticleEmptyLl;
    @BindView(R.id.article_tip_ll) LinearLayout mArticleTipLl;

    public ArticleTipHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Header row views, including the nested RecyclerView that receives a new
   * CommunityActivityAdapter on each bind and toggle.
   */
  public static class HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_display_community_activity_rv) RecyclerView mArticleDisplayCommunityActivityRv;
    @BindView(R.id.article_display_sign_rl) RelativeLayout mArticleDisplaySignRl;
    @BindView(R.id.article_display_sign_stretch_tv) ZUIBoldTextView mArticleDisplaySignStretchTv;
    @BindView(R.id.article_display_sign_title_rl) RelativeLayout mArticleDisplaySignTitleRl;
    @BindView(R.id.article_display_sign_title_tv) ZUIBoldTextView mArticleDisplaySignTitleTv;

    public HeaderViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Title row views; only the time-order and hot-order labels get handlers from the adapter.
   */
  public static class TitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_display_bold_title_tv) ZUIBoldTextView mArticleDisplayBoldTitleTv;
    @BindView(R.id.article_display_hot_order_tv) ZUIBoldTextView mArticleDisplayHotOrderTv;
    @BindView(R.id.article_display_line_tv) TextView mArticleDisplayLineTv;
    @BindView(R.id.article_display_normal_title_tv) TextView mArticleDisplayNormalTitleTv;
    @BindView(R.id.article_display_time_order_tv) ZUIBoldTextView mArticleDisplayTimeOrderTv;
    @BindView(R.id.article_display_title_rl) RelativeLayout mArticleDisplayTitleRl;

    public TitleViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
