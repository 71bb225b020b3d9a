/*
 * Feeds a RecyclerView showing one topic: a header with the topic itself, then either an ordering
 * bar followed by one row per follow article, or a single empty-state row when there are none.
 * Position 0 is the header, position 1 is the order bar or the empty state, and positions from 2
 * on map to followItems at index position - 2. onBindViewHolder fills holders from the shared
 * topicDetail, communityDetail and followItems. Its click listeners change followItems,
 * contentCollapsed and hotOrder in place and report likes, dislikes, joins and order changes to
 * the TopicActionListener. Comment, like and dislike taps first pass checkLogin and then
 * checkJoinCommunity, and the adapter itself never calls any notify method.
 */
package com.garvinex.zuilive.module.topic.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.utils.ThumbnailUrls;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.article.view.activity.PicDisplayActivity;
import com.garvinex.zuilive.module.comment.view.activity.CommentListActivity;
import com.garvinex.zuilive.module.comment.view.activity.WriteCommentActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.topic.model.Topic;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive typed as RecyclerView.ViewHolder and the
 * bind step dispatches on their class with instanceof.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read resources and start every screen that the rows open.
     */
    private Context context;
    /**
     * Not null-checked anywhere, so it must be set whenever a like, dislike, join or order tap can
     * fire.
     */
    private TopicActionListener actionListener;
    /**
     * Replaced in the constructor by the caller's own list, not a copy, so counts, praise types
     * and praisedUsers changed by the click handlers are visible to the caller.
     */
    private List<Article> followItems = new ArrayList<>();
    private Topic topicDetail;
    private Group communityDetail;
    /**
     * Most recent dialog built by checkJoinCommunity; joinDialogListener dismisses whichever
     * instance is stored here.
     */
    private JudgeDialog joinCommunityDialog;

    /**
     * Header fold state: true shows the excerpt and cover, false shows the full HTML. It lives in
     * the adapter so that a rebind of the header restores the last choice.
     */
    private boolean contentCollapsed = true;
    /**
     * Decides which order switch is drawn selected; it changes through setHotOrder or through taps
     * on the order bar.
     */
    private boolean hotOrder = true;

    /**
     * Raised after the adapter has already updated the row locally, and each article callback
     * receives only Article.getId().
     */
    public interface TopicActionListener {
        void onLike(int articleId);

        void onDislike(int articleId);

        void onJoinCommunity();

        void onTimeOrderSelected();

        void onHotOrderSelected();
    }

    /**
     * followItems must not be null, since getItemCount calls size() on it.
     */
    public TopicDetailAdapter(Context context, List<Article> followItems, TopicActionListener actionListener) {
        this.context = context;
        this.followItems = followItems;
        this.actionListener = actionListener;
    }

    public void setTopicDetail(Topic model) {
        this.topicDetail = model;
    }

    public void setCommunityDetail(Group model) {
        this.communityDetail = model;
    }

    /**
     * Only stores the flag; the order bar shows it the next time it binds.
     */
    public void setHotOrder(boolean isHotOrder) {
        this.hotOrder = isHotOrder;
    }


    /**
     * Takes effect when the header next binds; a header already on screen keeps its current state.
     */
    public void setContentCollapsed(boolean contentCollapsed) {
        this.contentCollapsed = contentCollapsed;
    }

    /**
     * @method getItemCount
     * @description: gets count of recycler view list
     */
    @Override
    public int getItemCount() {
        // Two fixed rows come before the articles, so both branches give size + 2. For example, 3
        // articles give 5 rows and none give 2.
        return followItems.size() == 0 ? 2 : followItems.size() + 2;
    }

    /**
     * @method getItemViewType
     * @description: gets item view type
     */
    @Override
    public int getItemViewType(int position) {
        // Type 1 (article) is the default, so every position from 2 on is an article row. With 3
        // articles, positions 0 to 4 give types 0, 3, 1, 1, 1; with none, positions 0 and 1 give 0
        // and 2.
        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1 && followItems.size() > 0) {
            viewType = 3;
        } else if (position == 1 && followItems.size() == 0) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, chosen by onCreateViewHolder from the view type, picks the branch; a
        // holder that matches none of the first three is treated as the order bar.
        if (holder instanceof TopicDetailViewHolder) {
            // Without a topic the header stays as inflated, with no text and no listeners set.
            if (null != topicDetail) {
                final TopicDetailViewHolder topicHolder = (TopicDetailViewHolder) holder;
                // Row tags are 2 for the header and the empty state, 1 for article rows and 3 for
                // the order bar.
                topicHolder.itemView.setTag(2);
                topicHolder.mTopicTitleTv.requestFocus();
                //no cover and short content: nothing to unfold
                if (TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString()) && topicDetail.getExcerpt().length() < 300) {
                    topicHolder.mTopicFoldLl.setVisibility(View.GONE);
                } else {
                    // Each header bind builds a new WebView, so its settings and page load start
                    // again every time.
                    WebView webView = new WebView(context);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setVerticalScrollBarEnabled(false);

                    // JavaScript is needed for the script injected after the page loads, which
                    // calls JsImageBridge under the name jsAndroid.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.addJavascriptInterface(new JsImageBridge(), "jsAndroid");
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {

                            super.onPageFinished(view, url);

                            // Once the page has loaded, this collects every img src and its
                            // original_src attribute into two parallel arrays and makes each image
                            // call openImage with its own src and both arrays. For example,
                            // tapping the second of three images passes that image's src and
                            // arrays of length 3.
                            view.loadUrl("javascript:(function(){ " +
                                    "var objs = document.getElementsByTagName(\"img\"); " +
                                    "var srcArray=new Array();  " +
                                    "var originalArray=new Array();  " +
                                    "for(var j=0;j<objs.length;j++){ " +
                                    "srcArray[j]=objs[j].src;" +
                                    "originalArray[j] = objs[j].getAttribute('original_src') " +
                                    "}  " +
                                    "for(var i=0;i<objs.length;i++){" +
                                    "objs[i].onclick=function(){  " +
                                    "window.jsAndroid.openImage(this.src,srcArray,originalArray);" +
                                    "}  " +
                                    "}    " +
                                    "})()");
                        }

                        // A link the page tries to open is handed to the system as an ACTION_VIEW
                        // intent; returning true keeps the WebView from loading it itself.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(request.getUrl());
                            context.startActivity(intent);
                            return true;
                        }

                        // String form of the same override; the platform calls whichever form its
                        // version supports, and both behave the same way.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                            return true;
                        }

                    });
                    // The WebView of an earlier bind is replaced by this one.
                    topicHolder.mTopicDetailWebRl.removeAllViews();
                    topicHolder.mTopicDetailWebRl.addView(webView);
                    topicHolder.mTopicFoldLl.setVisibility(View.VISIBLE);
                    // Handed over as it is (no URL encoding), so "#" and "%" in the HTML stay text.
                    webView.loadDataWithBaseURL(null, topicDetail.getContent(), "text/html", "UTF-8", null);
                }

                // setText still runs below even when the title is hidden, so a rebound view never
                // shows an older title.
                if (TextUtils.isEmpty(topicDetail.getTitle())) {
                    topicHolder.mTopicTitleTv.setVisibility(View.GONE);
                } else {
                    topicHolder.mTopicTitleTv.setVisibility(View.VISIBLE);
                }
                topicHolder.mTopicTitleTv.setText(topicDetail.getTitle());

                // Visibility depends on the full content, but the text shown is the excerpt.
                if (TextUtils.isEmpty(topicDetail.getContent())) {
                    topicHolder.mTopicContentTv.setVisibility(View.GONE);
                } else {
                    topicHolder.mTopicContentTv.setVisibility(View.VISIBLE);
                }
                topicHolder.mTopicContentTv.setText(topicDetail.getExcerpt());
                // Prefixing "" turns the count into a CharSequence, so setText(int) does not read
                // it as a resource id.
                topicHolder.mTopicCommentTv.setText("" + topicDetail.getCommentNum());

                // The author line is the nickname and introduction joined by a bullet, or the
                // nickname alone when there is no introduction.
                if (!TextUtils.isEmpty(topicDetail.getAuthor().getIntroduction())) {
                    topicHolder.mTopicWriterNameTv.setText(topicDetail.getAuthor().getNickname() + " \u2022 " + topicDetail.getAuthor().getIntroduction());
                } else {
                    topicHolder.mTopicWriterNameTv.setText(topicDetail.getAuthor().getNickname());
                }
                topicHolder.mTopicWriterPortraitSdv.setImageURI(topicDetail.getAuthor().getAvatarUrl());
                if (!TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString())) {
                    topicHolder.mTopicCoverSdv.setVisibility(View.VISIBLE);
                    // The setController call below replaces this request, so the view ends up
                    // showing the resized original.
                    topicHolder.mTopicCoverSdv.setImageURI(topicDetail.getThumbnail().getThumbnailUri());
                    // The cover is always maxHeight tall and its width follows the image ratio,
                    // but it never drops below minWidth. With maxHeight 300, a 1200x800 image
                    // gives 450, and a 400x800 image gives 150, which minWidth replaces if
                    // minWidth is larger.
                    final int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.article_cover_height);
                    final int minWidth = context.getResources().getDimensionPixelOffset(R.dimen.article_cover_min_width);
                    final float width = topicDetail.getThumbnail().getWidth();
                    final float height = topicDetail.getThumbnail().getHeight();

                    // The aspect ratio is applied only when the scaled width is the one chosen
                    // below, which keeps the two decisions consistent.
                    if ((int) (width / height * maxHeight) > minWidth) {
                        topicHolder.mTopicCoverSdv.setAspectRatio(width / height);
                    }

                    ViewGroup.LayoutParams lp = topicHolder.mTopicCoverSdv.getLayoutParams();
                    lp.height = maxHeight;
                    lp.width = (int) (width / height * maxHeight) > minWidth ? (int) (width / height * maxHeight) :
                            minWidth;
                    topicHolder.mTopicCoverSdv.setLayoutParams(lp);

                    // If the resized original fails to load, the view is pointed at the thumbnail
                    // URI at the same size instead.
                    BaseControllerListener controllerListener = new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            topicHolder.mTopicCoverSdv.setImageURI(ThumbnailUrls.thumbnailUri(topicDetail.getThumbnail().getThumbnailUri().toString(),
                                    (int) (width / height * maxHeight), maxHeight));
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            super.onIntermediateImageFailed(id, throwable);

                        }
                    };
                    // The first request uses ThumbnailUrls.thumbnailUri built from the original
                    // URI plus the computed width and maxHeight.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(ThumbnailUrls.thumbnailUri(topicDetail.getThumbnail().getOriginalUri().toString(),
                                    (int) (width / height * maxHeight),
                                    maxHeight))
                            .setControllerListener(controllerListener)
                            .build();
                    topicHolder.mTopicCoverSdv.setController(controller);
                } else {
                    topicHolder.mTopicCoverSdv.setVisibility(View.GONE);
                }


                // The bind applies the collapsed or the expanded state, as the fold toggle does.
                if (contentCollapsed) {
                    topicHolder.mTopicContentTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString())) {
                        topicHolder.mTopicCoverSdv.setVisibility(View.VISIBLE);
                    }
                    topicHolder.mTopicDetailWebRl.setVisibility(View.GONE);
                    // The fades change alpha only; visibility is already set above, so a view made
                    // GONE here disappears at once while its alpha runs to 0.
                    fadeIn(topicHolder.mTopicContentTv);
                    fadeIn(topicHolder.mTopicCoverSdv);
                    fadeOut(topicHolder.mTopicDetailWebRl);
                    topicHolder.mTopicFoldTv.setText(context.getResources().getString(R.string.topic_spread));
                    topicHolder.mTopicFoldIv.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap
                            .topic_ic_arrowdown));

                } else {
                    topicHolder.mTopicContentTv.setVisibility(View.GONE);
                    topicHolder.mTopicCoverSdv.setVisibility(View.GONE);
                    topicHolder.mTopicDetailWebRl.setVisibility(View.VISIBLE);
                    fadeIn(topicHolder.mTopicDetailWebRl);
                    topicHolder.mTopicFoldTv.setText(context.getResources().getString(R.string.topic_fold));
                    topicHolder.mTopicFoldIv.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.topic_ic_arrowup));
                }

                /*
                * toggle the topic content web
                */
                topicHolder.mTopicFoldLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same unfold test as the bind: there must be a cover or an
                        // excerpt of 300 characters or more, otherwise a tap does nothing. For
                        // example, a 120-character excerpt with no cover never opens the web
                        // content.
                        if (!TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString()) || topicDetail.getExcerpt()
                                .length() >= 300) {
                            // The shared contentCollapsed flag flips after the views are swapped,
                            // so later binds and the other toggle see the new state.
                            if (contentCollapsed) {
                                topicHolder.mTopicContentTv.setVisibility(View.GONE);
                                topicHolder.mTopicCoverSdv.setVisibility(View.GONE);
                                topicHolder.mTopicDetailWebRl.setVisibility(View.VISIBLE);

                                fadeIn(topicHolder.mTopicDetailWebRl);
                                fadeOut(topicHolder.mTopicContentTv);
                                fadeOut(topicHolder.mTopicCoverSdv);

                                contentCollapsed = false;
                                topicHolder.mTopicFoldTv.setText(context.getResources().getString(R.string
                                        .topic_fold));
                                topicHolder.mTopicFoldIv.setImageDrawable(ContextCompat.getDrawable(context, R
                                        .mipmap.topic_ic_arrowup));
                            } else {
                                topicHolder.mTopicContentTv.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString())) {
                                    topicHolder.mTopicCoverSdv.setVisibility(View.VISIBLE);
                                }
                                topicHolder.mTopicDetailWebRl.setVisibility(View.GONE);

                                fadeIn(topicHolder.mTopicContentTv);
                                fadeIn(topicHolder.mTopicCoverSdv);
                                fadeOut(topicHolder.mTopicDetailWebRl);

                                topicHolder.mTopicFoldTv.setText(context.getResources().getString(R.string
                                        .topic_spread));
                                topicHolder.mTopicFoldIv.setImageDrawable(ContextCompat.getDrawable(context, R
                                        .mipmap.topic_ic_arrowdown));
                                contentCollapsed = true;
                            }
                        }
                    }
                });
                /*
                * toggle the topic content web
                */
                topicHolder.mTopicContentLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the content area toggles in the same way as the fold row above,
                        // so a change to one should be mirrored in the other.
                        if (!TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString()) || topicDetail.getExcerpt()
                                .length() >= 300) {
                            if (contentCollapsed) {
                                topicHolder.mTopicContentTv.setVisibility(View.GONE);
                                topicHolder.mTopicCoverSdv.setVisibility(View.GONE);
                                topicHolder.mTopicDetailWebRl.setVisibility(View.VISIBLE);

                                fadeIn(topicHolder.mTopicDetailWebRl);
                                fadeOut(topicHolder.mTopicContentTv);
                                fadeOut(topicHolder.mTopicCoverSdv);

                                contentCollapsed = false;
                                topicHolder.mTopicFoldTv.setText(context.getResources().getString(R.string
                                        .topic_fold));
                                topicHolder.mTopicFoldIv.setImageDrawable(ContextCompat.getDrawable(context, R
                                        .mipmap.topic_ic_arrowup));
                            } else {
                                topicHolder.mTopicContentTv.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(topicDetail.getThumbnail().getUri().toString())) {
                                    topicHolder.mTopicCoverSdv.setVisibility(View.VISIBLE);
                                }
                                topicHolder.mTopicDetailWebRl.setVisibility(View.GONE);

                                fadeIn(topicHolder.mTopicContentTv);
                                fadeIn(topicHolder.mTopicCoverSdv);
                                fadeOut(topicHolder.mTopicDetailWebRl);

                                topicHolder.mTopicFoldTv.setText(context.getResources().getString(R.string
                                        .topic_spread));
                                topicHolder.mTopicFoldIv.setImageDrawable(ContextCompat.getDrawable(context, R
                                        .mipmap.topic_ic_arrowdown));
                                contentCollapsed = true;
                            }
                        }
                    }
                });


                /*
                * option of comment
                * !userManager.isLogin login page
                * join community show join dialog
                * if comment num == 0 start write comment activity
                * else start comment list activity
                */
                topicHolder.mTopicCommentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked first, then membership, and each failed check opens its
                        // own screen or dialog and ends the tap.
                        if (!checkLogin()) {
                            return;
                        }
                        if (!checkJoinCommunity()) {
                            return;
                        }

                        // With existing comments the list screen opens, with extra_topic_type set
                        // to "topic"; with none, the write screen opens directly, tagged
                        // from_topic_list.
                        if (topicDetail.getCommentNum() != 0) {
                            Intent commentTopicIntent = new Intent();
                            commentTopicIntent.putExtra("extra_model", topicDetail);
                            commentTopicIntent.putExtra("extra_from", "from_topic_detail");
                            commentTopicIntent.putExtra("extra_topic_type", "topic");
                            commentTopicIntent.setClass(context, CommentListActivity.class);
                            context.startActivity(commentTopicIntent);
                        } else {
                            Intent writeCommentIntent = new Intent();
                            writeCommentIntent.putExtra("extra_model", topicDetail);
                            writeCommentIntent.putExtra("extra_from", "from_topic_list");
                            writeCommentIntent.setClass(context, WriteCommentActivity.class);
                            context.startActivity(writeCommentIntent);
                        }
                    }
                });
            }
        } else if (holder instanceof FollowDetailViewHolder) {
            final FollowDetailViewHolder followHolder = (FollowDetailViewHolder) holder;
            followHolder.itemView.setTag(1);
            // Article rows start at adapter position 2, so position 2 reads followItems[0]. The
            // value is captured at bind time by every listener below.
            final int myPosition = position - 2;
            followHolder.mFollowContentTv.setText(followItems.get(myPosition).getExcerpt());
            if (TextUtils.isEmpty(followItems.get(myPosition).getThumbnail().getUri().toString())) {
                followHolder.mFollowCoverSdv.setVisibility(View.GONE);
            } else {
                followHolder.mFollowCoverSdv.setVisibility(View.VISIBLE);
                // Sized the same way as the header cover: height fixed at maxHeight, width from
                // the image ratio with minWidth as the floor.
                final int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.article_cover_height);
                final int minWidth = context.getResources().getDimensionPixelOffset(R.dimen.article_cover_min_width);
                final float width = followItems.get(myPosition).getThumbnail().getWidth();
                final float height = followItems.get(myPosition).getThumbnail().getHeight();
                if ((int) (width / height * maxHeight) > minWidth) {
                    followHolder.mFollowCoverSdv.setAspectRatio(width / height);
                }
                ViewGroup.LayoutParams lp = followHolder.mFollowCoverSdv.getLayoutParams();
                lp.height = maxHeight;
                lp.width = (int) (width / height * maxHeight) > minWidth ? (int) (width / height * maxHeight) :
                        minWidth;
                followHolder.mFollowCoverSdv.setLayoutParams(lp);

                BaseControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // Falls back to the item's thumbnail URI at the same computed size when
                        // the resized original fails.
                        followHolder.mFollowCoverSdv.setImageURI(ThumbnailUrls.thumbnailUri(followItems.get(myPosition)
                                .getThumbnail().getThumbnailUri().toString(), (int) (width / height * maxHeight), maxHeight));
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);

                    }
                };
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(ThumbnailUrls.thumbnailUri(followItems.get(myPosition)
                                        .getThumbnail().getOriginalUri().toString(),
                                (int) (width / height * maxHeight),
                                maxHeight))
                        .setControllerListener(controllerListener)
                        .build();
                followHolder.mFollowCoverSdv.setController(controller);
            }

            if (!TextUtils.isEmpty(followItems.get(myPosition).getAuthor().getIntroduction())) {
                followHolder.mFollowWriterNameTv.setText(followItems.get(myPosition).getAuthor().getNickname() + " \u2022 " +
                        followItems.get(myPosition).getAuthor().getIntroduction());
            } else {
                followHolder.mFollowWriterNameTv.setText(followItems.get(myPosition).getAuthor().getNickname());
            }
            followHolder.mFollowWriterPortraitSdv.setImageURI(followItems.get(myPosition).getAuthor().getAvatarUrl());
            // The "" prefix makes setText take text rather than treat the count as a resource id.
            followHolder.mFollowAgreeNumberTv.setText("" + followItems.get(myPosition).getPraiseNum());
            followHolder.mFollowCommentTv.setText("" + followItems.get(myPosition).getCommentNum());

            // The like and dislike listeners clear and rebuild this same builder, so it stays the
            // text source for this row.
            final StringBuilder praisedUsersBuilder = new StringBuilder();

            // The text is the praised nicknames joined by message_division; after the last name
            // comes message_more, formatted with the total, when more people praised than are
            // listed, otherwise message_agree. For example, praiseNum 5 with users [A, B] gives A,
            // division, B, then message_more with 5. A positive count with an empty list leaves
            // the row visible with empty text.
            if (followItems.get(myPosition).getPraiseNum() > 0) {
                followHolder.mFollowPraisedUsersTv.setVisibility(View.VISIBLE);

                for (int i = 0; i < followItems.get(myPosition).getPraisedUsers().size(); i++) {
                    praisedUsersBuilder.append(followItems.get(myPosition).getPraisedUsers().get(i).getNickname());
                    if (i != followItems.get(myPosition).getPraisedUsers().size() - 1) {
                        praisedUsersBuilder.append(context.getResources().getString(R.string.message_division));
                    } else {
                        if (followItems.get(myPosition).getPraiseNum() > followItems.get(myPosition).getPraisedUsers().size()) {
                            praisedUsersBuilder.append(String.format(context.getResources()
                                    .getString(R.string.message_more), followItems.get(myPosition)
                                    .getPraiseNum()));
                        } else {
                            praisedUsersBuilder.append(context.getResources().getString(R.string
                                    .message_agree));
                        }
                    }
                }
                followHolder.mFollowPraisedUsersTv.setText(praisedUsersBuilder);
            } else {
                followHolder.mFollowPraisedUsersTv.setVisibility(View.GONE);
            }

            // The click handlers set praiseType to 1 for like and 0 for dislike; any other value,
            // such as -1, leaves both icons unselected.
            if (followItems.get(myPosition).getPraiseType() == 1) {
                followHolder.mFollowLikeIv.setSelected(true);
                followHolder.mFollowLikeTv.setTextColor(ContextCompat.getColor(context, R.color.article_like_color));
                followHolder.mFollowAgreeNumberTv.setTextColor(ContextCompat.getColor(context, R.color
                        .article_like_color));
            } else {
                followHolder.mFollowLikeIv.setSelected(false);
                followHolder.mFollowLikeTv.setTextColor(ContextCompat.getColor(context, R.color
                        .article_display_title_color));
                followHolder.mFollowAgreeNumberTv.setTextColor(ContextCompat.getColor(context, R.color
                        .article_display_title_color));
            }

            if (followItems.get(myPosition).getPraiseType() == 0) {
                followHolder.mFollowDislikeIv.setSelected(true);
            } else {
                followHolder.mFollowDislikeIv.setSelected(false);
            }

            // Hidden when the excerpt is empty or only whitespace.
            if (TextUtils.isEmpty(followItems.get(myPosition).getExcerpt()) || followItems.get(myPosition)
                    .getExcerpt().trim()
                    .isEmpty()) {
                followHolder.mFollowContentTv.setVisibility(View.GONE);
            } else {
                followHolder.mFollowContentTv.setVisibility(View.VISIBLE);
            }

            // Depends only on communityDetail, so either every article row shows the manager
            // button or none does.
            if (communityDetail.isManager()) {
                followHolder.mFollowManagerMoreIv.setVisibility(View.VISIBLE);

            } else {
                followHolder.mFollowManagerMoreIv.setVisibility(View.GONE);
            }
            /*
            * option of like
            * !userManager.isLogin login page
            * join community show join dialog
            * change like image and number
            * add user want like
            */
            followHolder.mFollowLikeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login and membership gates come before any change to the row or the model.
                    if (!checkLogin()) {
                        return;
                    }
                    if (!checkJoinCommunity()) {
                        return;
                    }

                    //already like
                    if (followItems.get(myPosition).getPraiseType() == 1) {
                        return;
                    }
                    // The icon is selected at once, before the model changes below.
                    followHolder.mFollowLikeIv.setSelected(true);

                    // likeAnimated keeps the bounce from playing again while this holder stays
                    // liked; the dislike handler resets it, and the bind does not touch it.
                    if (!followHolder.likeAnimated) {
                        followHolder.likeAnimated = true;
                        //scale animator
                        scaleBounce(followHolder.mFollowAgreeNumberTv);
                    }
                    //change not related to like
                    if (followItems.get(myPosition).getPraiseType() == 0 ||
                            followItems.get(myPosition).getPraiseType() == -1) {
                        followHolder.mFollowDislikeIv.setSelected(false);
                        // The count rises by one locally, and the current user from SettingsStore
                        // goes to the front of praisedUsers. For example, praiseNum 2 with [A, B]
                        // becomes 3 with [me, A, B], ending in message_agree.
                        followItems.get(myPosition).setPraiseNum(followItems.get(myPosition).getPraiseNum() + 1);
                        followHolder.mFollowAgreeNumberTv.setText("" + followItems.get(myPosition).getPraiseNum());
                        followHolder.mFollowAgreeNumberTv.setTextColor(ContextCompat.getColor(context, R.color
                                .article_like_color));
                        followHolder.mFollowLikeTv.setTextColor(ContextCompat.getColor(context, R.color
                                .article_like_color));

                        followItems.get(myPosition).getPraisedUsers().add(0, SettingsStore.getUserInfo());



                        if (followItems.get(myPosition).getPraiseNum() > 0) {
                            // The text is rebuilt from scratch using the same rules as the bind.
                            praisedUsersBuilder.delete(0, praisedUsersBuilder.length());
                            followHolder.mFollowPraisedUsersTv.setVisibility(View.VISIBLE);
                            for (int i = 0; i < followItems.get(myPosition).getPraisedUsers().size(); i++) {
                                praisedUsersBuilder.append(followItems.get(myPosition).getPraisedUsers().get(i).getNickname());
                                if (i != followItems.get(myPosition).getPraisedUsers().size() - 1) {
                                    praisedUsersBuilder.append(context.getResources().getString(R.string
                                            .message_division));
                                } else {
                                    if (followItems.get(myPosition).getPraiseNum() > followItems.get(myPosition).getPraisedUsers().size()) {
                                        praisedUsersBuilder.append(String.format(context.getResources()
                                                .getString(R.string.message_more), followItems.get(myPosition)
                                                .getPraiseNum()));
                                    } else {
                                        praisedUsersBuilder.append(context.getResources().getString(R.string
                                                .message_agree));
                                    }
                                }
                            }
                            followHolder.mFollowPraisedUsersTv.setText(praisedUsersBuilder);
                        } else {
                            followHolder.mFollowPraisedUsersTv.setVisibility(View.GONE);
                        }

                    }
                    //like
                    followItems.get(myPosition).setPraiseType(1);
                    // The model already holds praiseType 1 when onLike runs, and the listener
                    // receives only the article id.
                    actionListener.onLike(followItems.get(myPosition).getId());
                }
            });

            /*
            * option of no related
            * !userManager.isLogin login page
            * join community show join dialog
            * change no related image and number
            * remove user from praised users
            */
            followHolder.mFollowDislikeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same gates as the like tap, in the same order.
                    if (!checkLogin()) {
                        return;
                    }
                    if (!checkJoinCommunity()) {
                        return;
                    }
                    //already no related
                    if (followItems.get(myPosition).getPraiseType() == 0) {
                        return;
                    }
                    // Clearing the flag lets the next like play the bounce again.
                    followHolder.likeAnimated = false;
                    followHolder.mFollowDislikeIv.setSelected(true);
                    //change like to not related
                    if (followItems.get(myPosition).getPraiseType() == 1) {
                        followHolder.mFollowLikeIv.setSelected(false);
                        followHolder.mFollowAgreeNumberTv.setTextColor(ContextCompat.getColor(context, R.color
                                .article_display_title_color));
                        followItems.get(myPosition).setPraiseNum(followItems.get(myPosition).getPraiseNum() - 1);
                        followHolder.mFollowAgreeNumberTv.setText("" + followItems.get(myPosition).getPraiseNum());
                        followHolder.mFollowLikeTv.setTextColor(ContextCompat.getColor(context, R.color
                                .article_display_title_color));

                        for (int i = 0; i < followItems.get(myPosition).getPraisedUsers().size(); i++) {
                            // Entries are matched against the current user by the id from
                            // SettingsStore.getUserInfo().
                            if (followItems.get(myPosition).getPraisedUsers().get(i).getId() == SettingsStore.getUserInfo().getId()) {
                                followItems.get(myPosition).getPraisedUsers().remove(i);
                            }
                        }

                        if (followItems.get(myPosition).getPraiseNum() > 0) {
                            // This rebuild puts message_agree before the first name and may add it
                            // again after the last. For example, praiseNum 3 with [A, B] gives
                            // message_agree, A, division, B, then message_more with 3.
                            praisedUsersBuilder.delete(0, praisedUsersBuilder.length());
                            followHolder.mFollowPraisedUsersTv.setVisibility(View.VISIBLE);
                            for (int i = 0; i < followItems.get(myPosition).getPraisedUsers().size(); i++) {
                                if (i == 0) {
                                    praisedUsersBuilder.append(context.getResources().getString(R.string
                                            .message_agree));
                                }
                                praisedUsersBuilder.append(followItems.get(myPosition).getPraisedUsers().get(i).getNickname());
                                if (i != followItems.get(myPosition).getPraisedUsers().size() - 1) {
                                    praisedUsersBuilder.append(context.getResources().getString(R.string
                                            .message_division));
                                } else {
                                    if (followItems.get(myPosition).getPraiseNum() > followItems.get(myPosition).getPraisedUsers().size()) {
                                        praisedUsersBuilder.append(String.format(context.getResources()
                                                .getString(R.string.message_more), followItems.get(myPosition)
                                                .getPraiseNum()));
                                    } else {
                                        praisedUsersBuilder.append(context.getResources().getString(R.string
                                                .message_agree));
                                    }
                                }
                            }
                            followHolder.mFollowPraisedUsersTv.setText(praisedUsersBuilder);
                        } else {
                            followHolder.mFollowPraisedUsersTv.setVisibility(View.GONE);
                        }

                    }
                    //no related
                    followItems.get(myPosition).setPraiseType(0);
                    // onDislike runs after praiseType has been set to 0, again with only the
                    // article id.
                    actionListener.onDislike(followItems.get(myPosition).getId());
                }
            });

            /*
            * option of comment
            * !userManager.isLogin login page
            * join community show join dialog
            * if comment num == 0 start write comment activity
            * else start comment list activity
            */
            followHolder.mFollowCommentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is tracked before the gates, so it is logged even when the tap is
                    // then stopped.
                    EventUtils.trackEvent("click_article_comment");
                    if (!checkLogin()) {
                        return;
                    }
                    if (!checkJoinCommunity()) {
                        return;
                    }
                    if (followItems.get(myPosition).getCommentNum() != 0) {
                        Intent commentTopicIntent = new Intent();

                        commentTopicIntent.putExtra("extra_model", followItems.get(myPosition));
                        // extra_parameter carries the adapter position, not the list index; for
                        // example, the first article sends 2.
                        commentTopicIntent.putExtra("extra_parameter", position);
                        commentTopicIntent.putExtra("extra_from", "from_topic_list");
                        commentTopicIntent.putExtra("extra_topic_type", "follow");
                        commentTopicIntent.setClass(context, CommentListActivity.class);
                        context.startActivity(commentTopicIntent);

                    } else {
                        Intent commentTopicIntent = new Intent();
                        commentTopicIntent.putExtra("extra_model", followItems.get(myPosition));
                        commentTopicIntent.putExtra("extra_parameter", position);
                        commentTopicIntent.putExtra("extra_from", "from_topic_list");
                        commentTopicIntent.setClass(context, WriteCommentActivity.class);
                        context.startActivity(commentTopicIntent);
                    }

                }
            });


            /*
            * item click article detail page
            */
            followHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening the article needs neither login nor membership, and the community
                    // goes along with the article and the adapter position.
                    Intent articleDetailIntent = new Intent();
                    articleDetailIntent.putExtra("extra_model", followItems.get(myPosition));
                    articleDetailIntent.putExtra("extra_community_detail", communityDetail);
                    articleDetailIntent.putExtra("extra_parameter", position);
                    articleDetailIntent.putExtra("extra_topic_type", "follow");
                    articleDetailIntent.putExtra("extra_from", "from_topic_list");
                    articleDetailIntent.setClass(context, ArticleDetailActivity.class);
                    context.startActivity(articleDetailIntent);

                }
            });
        } else if (holder instanceof EmptyStateViewHolder) {
            // The empty-state row has nothing to fill beyond its tag.
            holder.itemView.setTag(2);
        } else {
            final OrderViewHolder orderHolder = (OrderViewHolder) holder;
            orderHolder.itemView.setTag(3);
            // The two switches are always opposite, and hotOrder decides which one is selected, so
            // a rebind shows the last choice.
            orderHolder.mTopicDisplayHotOrderTv.setSelected(hotOrder);
            orderHolder.mTopicDisplayTimeOrderTv.setSelected(!hotOrder);
            // The count comes from topicDetail.getFollowCount(), formatted into the topic_number
            // string.
            orderHolder.mTopicDisplayNumberTv.setText(String.format(context.getResources().getString(R.string
                    .topic_number), topicDetail.getFollowCount()));
            orderHolder.mTopicDisplayHotOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the selection change at once, and the listener is called even
                    // when hot order was already selected; this adapter does not reorder
                    // followItems itself.
                    hotOrder = true;
                    orderHolder.mTopicDisplayHotOrderTv.setSelected(hotOrder);
                    orderHolder.mTopicDisplayTimeOrderTv.setSelected(!hotOrder);
                    actionListener.onHotOrderSelected();
                }
            });
            orderHolder.mTopicDisplayTimeOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mirror of the hot tap: the time switch becomes selected and
                    // onTimeOrderSelected is called.
                    hotOrder = false;
                    orderHolder.mTopicDisplayHotOrderTv.setSelected(hotOrder);
                    orderHolder.mTopicDisplayTimeOrderTv.setSelected(!hotOrder);
                    actionListener.onTimeOrderSelected();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Maps the types from getItemViewType: 0 is the header, 1 an article, 2 the empty state,
        // and anything else (3) the order bar.
        if (viewType == 0) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself while
            // still applying the parent's layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.topic_detail_item, parent, false);
            holder = new TopicDetailViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.topic_follow_item, parent, false);
            holder = new FollowDetailViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.follow_empty_layout, parent, false);
            holder = new EmptyStateViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.topic_order_item, parent, false);
            holder = new OrderViewHolder(view);
        }

        return holder;
    }


    /**
     * @method fadeOut
     * @description: view fade out
     * @params [view]
     * @return void
     */
    private void fadeOut(View view) {
        // Runs from alpha 1 to 0 over 700 ms, whatever the current alpha, and leaves visibility to
        // the caller.
        ObjectAnimator textFadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        textFadeOut.setDuration(700);
        textFadeOut.start();
    }

    /**
     * @method fadeIn
     * @description: view fade in
     * @params [view]
     * @return void
     */
    private void fadeIn(View view) {
        // Always starts from 0, so a view that was already visible flickers out before fading back
        // in.
        ObjectAnimator textFadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        textFadeIn.setDuration(700);
        textFadeIn.start();
    }

    /**
     * @method checkLogin
     * @description: check the user login, open the login page if not
     * @return boolean
     */
    private boolean checkLogin() {
        // LoginActivity receives extra_parameter 2, and returning false tells the caller to drop
        // the tap.
        if (!SettingsStore.isLoggedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra("extra_parameter", 2);
            context.startActivity(loginIntent);
            return false;
        }
        return true;
    }

    /**
     * @method checkJoinCommunity
     * @description: check whether the user is joined, show the join dialog if not
     * @return boolean
     */
    private boolean checkJoinCommunity() {
        // A new JudgeDialog is built for each failed check and stored so the shared listener can
        // dismiss it.
        if (!communityDetail.isHasJoined()) {
            joinCommunityDialog = new JudgeDialog(context);
            joinCommunityDialog.setContents(
                    context.getResources().getString(R.string.join_community_title),
                    context.getResources().getString(R.string.join_community_content),
                    context.getResources().getString(R.string.cancel),
                    context.getResources().getString(R.string.i_want_join),
                    joinDialogListener);
            joinCommunityDialog.show();
            return false;
        }

        return true;
    }

    /**
     * Shared by every join dialog, it dismisses whatever joinCommunityDialog holds, which is the
     * last one shown.
     */
    private JudgeDialog.JudgeListener joinDialogListener = new JudgeDialog
            .JudgeListener() {
        @Override
        public void onCancel() {
            joinCommunityDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            // Confirming calls only onJoinCommunity and does not repeat the tapped action; later
            // checks pass only once communityDetail reports joined.
            actionListener.onJoinCommunity();
            joinCommunityDialog.dismiss();
        }
    };


    /**
     * @method scaleBounce
     * @description: scale animator of like number
     * @params [view]
     * @return void
     */
    private void scaleBounce(final View view) {
        // X and Y scale together from 1 to 1.5 and back to 1 within 300 ms.
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleYDown).with(scaleXDown);
        scaleDown.setDuration(300);
        scaleDown.start();

        // Attached after start(); when the animation ends, the view is cast to TextView and
        // colored with R.color.FF333333, after the like handler had set article_like_color.
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color
                        .FF333333));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * @class TopicDetailViewHolder
     * @description: topic detail view
     */
    public static class TopicDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_title_tv)
        ZUIBoldTextView mTopicTitleTv;
        @BindView(R.id.topic_content_tv)
        ZUINormalTextView mTopicContentTv;
        @BindView(R.id.topic_content_ll)
        LinearLayout mTopicContentLl;
        @BindView(R.id.topic_cover_sdv)
        SimpleDraweeView mTopicCoverSdv;
        @BindView(R.id.topic_detail_web_rl)
        RelativeLayout mTopicDetailWebRl;
        @BindView(R.id.topic_fold_tv)
        TextView mTopicFoldTv;
        @BindView(R.id.topic_writer_portrait_sdv)
        SimpleDraweeView mTopicWriterPortraitSdv;
        @BindView(R.id.topic_writer_name_tv)
        TextView mTopicWriterNameTv;
        @BindView(R.id.topic_comment_tv)
        TextView mTopicCommentTv;
        @BindView(R.id.topic_fold_ll)
        LinearLayout mTopicFoldLl;
        @BindView(R.id.topic_fold_iv)
        ImageView mTopicFoldIv;
        @BindView(R.id.topic_comment_rl)
        RelativeLayout mTopicCommnetRl;


        public TopicDetailViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }
    }

    /**
     * @class JsImageBridge
     * @description: js interface for opening images of the topic web
     */
    class JsImageBridge {
        /**
         * @method openImage
         * @description: open image in app
         * @params [src, urls, originalUrls]
         * @return void
         */
        @JavascriptInterface
        public void openImage(String src, String[] urls, String[] originalUrls) {
            // index is the position of the clicked src in urls, or -1 if it is missing; with
            // duplicate srcs the first match wins. For example, tapping the third of three
            // distinct images gives 2.
            List<String> list = new ArrayList<>(Arrays.asList(urls));
            int index = list.indexOf(src);

            Intent picDisplayIntent = new Intent();
            // Both arrays go to PicDisplayActivity as received, and index points into urls.
            picDisplayIntent.putExtra("extra_model", urls);
            picDisplayIntent.putExtra("extra_models", originalUrls);
            picDisplayIntent.putExtra("extra_parameter", index);
            picDisplayIntent.setClass(context, PicDisplayActivity.class);
            context.startActivity(picDisplayIntent);

        }
    }

    /**
     * @class FollowDetailViewHolder
     * @description: follow detail view
     */
    public static class FollowDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.follow_writer_portrait_sdv)
        SimpleDraweeView mFollowWriterPortraitSdv;
        @BindView(R.id.follow_writer_name_tv)
        TextView mFollowWriterNameTv;
        @BindView(R.id.follow_agree_number_tv)
        ZUIBoldTextView mFollowAgreeNumberTv;
        @BindView(R.id.follow_agree_tv)
        ZUINormalTextView mFollowAgreeTv;
        @BindView(R.id.follow_cover_sdv)
        SimpleDraweeView mFollowCoverSdv;
        @BindView(R.id.follow_content_tv)
        ZUINormalTextView mFollowContentTv;
        @BindView(R.id.follow_like_iv)
        ImageView mFollowLikeIv;
        @BindView(R.id.follow_like_tv)
        TextView mFollowLikeTv;
        @BindView(R.id.follow_like_rl)
        RelativeLayout mFollowLikeRl;
        @BindView(R.id.follow_dislike_iv)
        ImageView mFollowDislikeIv;
        @BindView(R.id.follow_comment_iv)
        ImageView mFollowCommentIv;
        @BindView(R.id.follow_comment_tv)
        TextView mFollowCommentTv;
        @BindView(R.id.follow_comment_rl)
        RelativeLayout mFollowCommentRl;
        @BindView(R.id.follow_manager_more_iv)
        ImageView mFollowManagerMoreIv;
        @BindView(R.id.follow_praised_users_tv)
        ZUINormalTextView mFollowPraisedUsersTv;

        /**
         * Set by the like handler after the bounce plays and cleared by the dislike handler; it is
         * never reset when the holder is bound again.
         */
        public boolean likeAnimated = false;

        public FollowDetailViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * @class OrderViewHolder
     * @description: order view
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_display_number_tv)
        TextView mTopicDisplayNumberTv;
        @BindView(R.id.topic_display_time_order_tv)
        ZUIBoldTextView mTopicDisplayTimeOrderTv;
        @BindView(R.id.topic_display_line_tv)
        TextView mTopicDisplayLineTv;
        @BindView(R.id.topic_display_hot_order_tv)
        ZUIBoldTextView mTopicDisplayHotOrderTv;
        @BindView(R.id.topic_display_order_rl)
        RelativeLayout mTopicDisplayOrderRl;

        public OrderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * @class EmptyStateViewHolder
     * @description: empty state view
     */
    public static class EmptyStateViewHolder extends RecyclerView.ViewHolder {
        /**
         * No fields are bound, so the row only shows its inflated layout.
         */
        public EmptyStateViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
