/*
 * Shows one article: the presenter loads it, then showArticleWithActivity fills the header, the
 * like and dislike bar, the praised-users grid and a WebView with the article's HTML. The same
 * data also fills a hidden long-picture layout. Clicks from the toolbar, the bottom bar, the
 * more-menu and the share and confirm dialogs lead to presenter calls or other screens, with login
 * and community-membership checks in front of most actions. Sharing captures the hidden layout as
 * a bitmap, saves it in a background task and hands the file to ImageSaver. The Otto bus links
 * this screen to others: it posts praise, delete and join events and listens for comment and edit
 * events, registering in initViews and unregistering in onDestroy.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.ZuiLiveApplication;
import com.garvinex.zuilive.activity.SwipeMvpActivity;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.ArticleChangeEvent;
import com.garvinex.zuilive.common.bus.event.CommentEvent;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.ArticleDeleteEvent;
import com.garvinex.zuilive.common.bus.event.ArticleWrittenEvent;
import com.garvinex.zuilive.common.bus.event.CommentDeleteEvent;
import com.garvinex.zuilive.common.bus.event.SignArticleDeleteEvent;
import com.garvinex.zuilive.common.bus.event.SignArticleEvent;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.FitImageLoader;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.utils.ShareImageUtils;
import com.garvinex.zuilive.common.utils.share.ImageSaver;
import com.garvinex.zuilive.common.utils.task.TaskCallback;
import com.garvinex.zuilive.common.utils.task.TaskDispatcher;
import com.garvinex.zuilive.common.views.decoration.SpaceDecoration;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.common.views.dialog.SaveProgressDialog;
import com.garvinex.zuilive.common.views.dialog.ShareDialog;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.article.list.ArticleDetailView;
import com.garvinex.zuilive.module.article.list.ArticlePresenter;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.article.view.adapter.ArticlePraisedAdapter;
import com.garvinex.zuilive.module.article.view.menu.ArticleMoreMenu;
import com.garvinex.zuilive.module.comment.view.activity.CommentListActivity;
import com.garvinex.zuilive.module.comment.view.activity.WriteCommentActivity;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;
import com.garvinex.zuilive.module.sign.view.activity.SignDisplayActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ArticleDetailActivity extends SwipeMvpActivity<ArticlePresenter> implements View.OnClickListener, ArticleDetailView {
    /**
     * Task code that share passes to TaskDispatcher and that onResult checks, so only this task's
     * result reaches the share step.
     */
    private static final int REQ_SHARE = 101;

    @BindView(R.id.article_detail_back_iv) ImageView mArticleDetailBackIv;
    @BindView(R.id.article_detail_more_iv) ImageView mArticleDetailMoreIv;
    @BindView(R.id.article_detail_share_iv) ImageView mArticleDetailShareIv;
    @BindView(R.id.article_detail_sv) ScrollView mArticleDetailSv;
    @BindView(R.id.article_detail_title_rl) RelativeLayout mArticleDetailTitleRl;
    @BindView(R.id.article_detail_title_tv) TextView mArticleDetailTitleTv;
    @BindView(R.id.article_detail_portrait_sdv) SimpleDraweeView mArticleDetailPortraitSdv;
    @BindView(R.id.article_detail_name_tv) ZUIBoldTextView mArticleDetailNameTv;
    @BindView(R.id.article_detail_time_tv) ZUINormalTextView mArticleDetailTimeTv;
    @BindView(R.id.article_detail_sign_rl) RelativeLayout mArticleDetailSignRl;
    @BindView(R.id.article_detail_sign_title_tv) TextView mArticleDetailSignTitleTv;
    @BindView(R.id.article_detail_web_rl) RelativeLayout mArticleDetailWebRl;
    @BindView(R.id.article_detail_like_iv) ImageView mArticleDetailLikeIv;
    @BindView(R.id.article_detail_like_num_tv) TextView mArticleDetailLikeNumTv;
    @BindView(R.id.article_detail_dislike_iv) ImageView mArticleDetailDislikeIv;
    @BindView(R.id.article_detail_share_friend_iv) ImageView mArticleDetailShareFriendIv;
    @BindView(R.id.article_detail_share_group_iv) ImageView mArticleDetailShareGroupIv;
    @BindView(R.id.article_detail_praised_num_tv) TextView mArticleDetailPraisedNumTv;
    @BindView(R.id.article_detail_praised_rv) RecyclerView mArticleDetailPraisedRv;
    @BindView(R.id.article_detail_share_tv) TextView mArticleDetailShareTv;
    @BindView(R.id.article_detail_bottom_ll) LinearLayout mArticleDetailBottomLl;
    @BindView(R.id.article_write_comment_tv) ZUIBoldTextView mArticleWriteCommentTv;
    @BindView(R.id.article_comment_number_tv) ZUIBoldTextView mArticleCommentNumberTv;
    @BindView(R.id.article_detail_like_ll) LinearLayout mArticleDetailLikeLl;
    @BindView(R.id.article_friend_community_ll) LinearLayout mArticleFriendCommunityLl;
    @BindView(R.id.article_detail_save_long_pic_iv) ImageView mArticleDetailSaveLongPicIv;
    @BindView(R.id.article_default_iv) ImageView mArticleDefaultIv;
    @BindView(R.id.loading_view_stub) ViewStubCompat mLoadingViewStub;

    @BindView(R.id.long_pic_sv) ScrollView mLongPicSv;
    @BindView(R.id.long_pic_title) LinearLayout mLongPicTitle;
    @BindView(R.id.long_pic_title_rl) RelativeLayout mLongPicTitleRl;
    @BindView(R.id.long_pic_title_tv) ZUIBoldTextView mLongPicTitleTv;
    @BindView(R.id.long_pic_write_tv) ZUIBoldTextView mLongPicWriteTv;
    @BindView(R.id.long_pic_corner_iv) ImageView mLongPicCornerIv;
    @BindView(R.id.long_pic_web) LinearLayout mLongPicWebLl;
    @BindView(R.id.long_pic_bottom_sdv) SimpleDraweeView mLongPicBottomSdv;
    @BindView(R.id.save_long_pic_community_name_tv) ZUIBoldTextView mSaveLongPicCommunityNameTv;

    /**
     * Holds the capture of the long-picture layout from share until the task's onResult, which
     * recycles it and sets the field back to null.
     */
    private Bitmap shareBitmap;
    /**
     * Created in initListeners instead of being bound from the layout, added into
     * mArticleDetailWebRl, and destroyed by hand in onDestroy.
     */
    private WebView webView;
    /**
     * Renders the article HTML inside the hidden long-picture layout. It is created in
     * fillLongPicView, so it stays null until an article has loaded, which is why onDestroy checks
     * it first.
     */
    private WebView longPicWebView;
    private ArticleMoreMenu articleMenu;
    private ShareDialog shareDialog;

    /**
     * Inflated from the stub on first use. Later calls only make it visible again, because a
     * ViewStub can be inflated once and then leaves the hierarchy.
     */
    View loadingView;
    private SaveProgressDialog loadingDialog;

    /**
     * Set by doInBackground when the bitmap is saved, and read by onResult when the share is
     * handed off.
     */
    String shareImagePath;

    private IWXAPI wxApi;

    private ProgressDialog progressDialog;

    /**
     * Reused for two prompts, the delete confirmation from the menu and the join-community prompt
     * from checkCommunityJoined. Both use deleteCallback, so what its confirm button does depends
     * on the user's membership.
     */
    private JudgeDialog deleteDialog;

    private String sourceFrom;

    private ImageSaver imageSaver;

    /**
     * Handles the more-menu entries. Edit passes the article to WriteArticleActivity, plus the
     * group activity when the presenter has one. Save opens LongPicActivity with the article only.
     */
    private ArticleMoreMenu.Listener menuCallback = new ArticleMoreMenu.Listener() {
        @Override
        public void onEdit() {
            EventUtils.trackEvent("click_more_edit");
            articleMenu.dismiss();
            Intent intent = new Intent();
            intent.putExtra("extra_model", getPresenter().getArticle());
            if (getPresenter().getGroupActivity() != null) {
                intent.putExtra("extra_community_activity_model", getPresenter().getGroupActivity());
            }
            intent.setClass(getContext(), WriteArticleActivity.class);
            startActivity(intent);
        }

        @Override
        public void onSaveLongImg() {
            EventUtils.trackEvent("click_more_save_long_pic");
            articleMenu.dismiss();
            Intent intent = new Intent();
            intent.putExtra("extra_model", getPresenter().getArticle());
            intent.setClass(getContext(), LongPicActivity.class);
            startActivity(intent);
        }

        @Override
        public void onDelete() {
            EventUtils.trackEvent("click_more_delete");
            deleteDialog = new JudgeDialog(getContext());
            // A clock-in article deleted by a non-manager gets a titled dialog with the
            // sign-specific warning. Every other case gets the plain warning with an empty title.
            // Both dialogs use deleteCallback.
            if (getPresenter().getArticle().getActivity() != null && "clock_in".equals(getPresenter().getArticle().getActivity().getType()) && !getPresenter().getGroup().isManager()) {
                deleteDialog.setContents(getResources().getString(R.string.delete_this_article_title), getResources().getString(R.string.delete_this_sign_article),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.article_delete), deleteCallback);
            } else {
                deleteDialog.setContents("", getResources().getString(R.string.delete_this_article),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.article_delete), deleteCallback);
            }
            deleteDialog.show();
        }

        @Override
        public void onReport() {
            EventUtils.trackEvent("click_more_report");
            // A logged-out user goes to LoginActivity with extra_parameter 2, the same value every
            // login redirect on this screen sends. A logged-in user must also pass
            // checkCommunityJoined before the report reaches the presenter.
            if (!SettingsStore.isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("extra_parameter", 2);
                startActivity(intent);
            } else {
                if (checkCommunityJoined()) {
                    getPresenter().reportArticle(getPresenter().getArticle().getId());
                }
            }
        }
    };
    /**
     * The share-dialog buttons use the same targets as the inline share buttons: 0 for a friend
     * and 1 for the friend community.
     */
    private ShareDialog.ShareListener shareCallback = new ShareDialog.ShareListener() {
        @Override
        public void onFriendShare() {
            EventUtils.trackEvent("click_share_friend");
            share(0);
        }

        @Override
        public void onGroupShare() {
            EventUtils.trackEvent("click_share_friend_community");
            share(1);

        }
    };

    private JudgeDialog.JudgeListener deleteCallback = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            deleteDialog.dismiss();
        }

        // Serves both prompts that use this listener. A member or manager confirming deletes the
        // article and closes the menu. A non-member's confirm is taken as accepting the join
        // prompt and calls joinCommunity instead. Nothing happens if the presenter has no group.
        @Override
        public void onConfirm() {
            if (getPresenter().getGroup() != null) {
                if (getPresenter().getGroup().isHasJoined() || getPresenter().getGroup().isManager()) {
                    getPresenter().deleteArticle(getPresenter().getArticle().getId());
                    articleMenu.dismiss();
                    deleteDialog.dismiss();
                } else {
                    getPresenter().joinCommunity(getPresenter().getGroup().getId());
                    deleteDialog.dismiss();
                }
            }

        }
    };

    private TaskCallback shareTaskCallback = new TaskCallback() {
        @Override
        public Object doInBackground(int taskCode, Object... params) {
            // Writes the captured bitmap to a file and returns the share target unchanged. The
            // target travels through params[0] because onResult only receives the return value.
            // For example, share(1) gives params[0] = 1, result 1, and then shareImage(path, 1).
            shareImagePath = ShareImageUtils.saveShareImage(getContext(), shareBitmap);
            return params[0];
        }

        @Override
        public void onResult(int taskCode, Object result) {
            if (taskCode == REQ_SHARE) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The bitmap is recycled only after the saved file path has been passed on,
                // because ImageSaver receives the file, not the bitmap.
                imageSaver.shareImage(shareImagePath, (Integer) result);
                if (shareBitmap != null) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
            }
        }
    };

    private void initWebView() {
        // JavaScript must stay enabled for the tap script injected in onPageFinished and for the
        // jsAndroid bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The name here must match the one the injected script calls, window.jsAndroid.openImage,
        // or image taps do nothing.
        webView.addJavascriptInterface(new ImageBridge(), "jsAndroid");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each load of the article HTML. The script gives every img an onclick
                // that sends its src, together with every image's src and original_src, to
                // ImageBridge.openImage.
                super.onPageFinished(view, url);
                // Make every image in the page open the native picture viewer when tapped
                view.loadUrl("javascript:(function(){ " +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var srcArray=new Array();  var originalArray=new Array(); " +
                        " for(var j=0;j<objs.length;j++){ srcArray[j]=objs[j].src;originalArray[j] = objs[j]" +
                        ".getAttribute('original_src') } " +
                        " for(var i=0;i<objs.length;i++){" +
                        "objs[i].onclick=function(){ " +
                        " window.jsAndroid.openImage(this.src,srcArray,originalArray);" +
                        "}" +
                        "  }" +
                        "    })()");
                // The placeholder image is hidden only once the content has finished loading. The
                // title row is then filled, or hidden when the article has no title.
                mArticleDefaultIv.setVisibility(View.GONE);
                if (TextUtils.isEmpty(getPresenter().getArticle().getTitle())) {
                    mArticleDetailTitleTv.setVisibility(View.GONE);
                } else {
                    mArticleDetailTitleTv.setText(getPresenter().getArticle().getTitle());
                }
            }

            // Used from API 24, where the WebView passes a request object. The String overload
            // below covers older versions. Both return true, so the WebView never follows a link
            // itself; links go to another app through ACTION_VIEW.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = request.getUrl();
                intent.setData(content_url);
                // A link no installed app opens stays where it is.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // A link no installed app opens stays where it is.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Fills the off-screen layout that share captures as an image: the title (or a hidden title
     * row), the author nickname, the community title, and a second WebView with the same HTML. It
     * reads the presenter's article, author and group, so it runs from showArticleWithActivity
     * after a load.
     */
    private void fillLongPicView() {
        if (TextUtils.isEmpty(getPresenter().getArticle().getTitle())) {
            mLongPicTitleRl.setVisibility(View.GONE);
        } else {
            mLongPicTitleTv.setText(getPresenter().getArticle().getTitle());
        }
        mLongPicWriteTv.setText(getPresenter().getArticle().getAuthor().getNickname());
        mSaveLongPicCommunityNameTv.setText(getPresenter().getArticle().getGroup().getTitle());

        longPicWebView = new WebView(getContext());
        longPicWebView.setHorizontalScrollBarEnabled(false);
        longPicWebView.setVerticalScrollBarEnabled(false);
        mLongPicWebLl.addView(longPicWebView);
        // A null encoding tells loadData the content is not base64, so the HTML string is used as
        // it is.
        longPicWebView.loadData(getPresenter().getArticle().getContent(), "text/html;charset=UTF-8", null);
    }

    @Override
    protected ArticlePresenter createPresenter(Context context) {
        // Delegates to buildPresenter, so a subclass can supply another presenter by overriding
        // that method alone.
        return buildPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.article_detail_activity;
    }

    /**
     * Registers on the bus, creates the WeChat API and ImageSaver, shows the loading view, then
     * asks the presenter to load. The result arrives in showArticleWithActivity or showLoadFail.
     */
    @Override
    protected void initViews() {
        BusProvider.register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        imageSaver = new ImageSaver(getContext());

        if (loadingView == null) {
            loadingView = mLoadingViewStub.inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        getPresenter().loadArticle();
    }

    /**
     * Creates the dialogs, the menu and the main WebView that showArticleWithActivity and the
     * click handlers use, so it must have run before the presenter delivers the article.
     */
    @Override
    protected void initListeners() {
        shareDialog = new ShareDialog(this, R.style.pageDialog, shareCallback);
        progressDialog = new ProgressDialog(getContext());
        articleMenu = new ArticleMoreMenu(this, menuCallback);
        loadingDialog = new SaveProgressDialog(getContext(), R.style.progressDialog, "正分享到微信");
        webView = new WebView(getContext());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        mArticleDetailWebRl.addView(webView);
        initWebView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * One click handler for every view registered in initData, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_detail_back_iv:
                finish();
                break;
            case R.id.article_detail_more_iv:
                EventUtils.trackEvent("click_article_detail_top_more");
                if (articleMenu != null) {
                    articleMenu.toggle(v);
                    break;
                }
                break;
            case R.id.article_detail_share_iv:
                EventUtils.trackEvent("click_article_detail_top_share");
                shareDialog.show();
                break;
            // Opens LongPicActivity with the article and sourceFrom. The menu's save entry opens
            // the same screen without sourceFrom.
            case R.id.article_detail_save_long_pic_iv:
                EventUtils.trackEvent("click_article_detail_save_long_pic");
                Intent intent = new Intent();
                intent.putExtra("extra_model", getPresenter().getArticle());
                intent.putExtra("extra_parameter", sourceFrom);
                intent.setClass(getContext(), LongPicActivity.class);
                startActivity(intent);
                break;
            case R.id.article_detail_share_friend_iv:
                EventUtils.trackEvent("click_article_detail_share_friend");
                share(0);
                break;
            case R.id.article_detail_share_group_iv:
                EventUtils.trackEvent("click_article_detail_share_friend_community");
                share(1);
                break;
            case R.id.article_detail_like_ll:
                EventUtils.trackEvent("click_article_detail_like");
                if (!SettingsStore.isLoggedIn()) {
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    intent1.putExtra("extra_parameter", 2);
                    startActivity(intent1);
                } else {
                    if (checkCommunityJoined()) {
                        // Like is ignored when the article is already liked (praiseType 1). From
                        // dislike (0) or no vote (-1), the count rises by one and takes the like
                        // color. The model and views change before the server call. Example: count
                        // 5, type -1, tap like, then count 6, type 1, and praiseArticle(id, 1).
                        if (getPresenter().getArticle().getPraiseType() == 1) {
                            return;
                        }
                        mArticleDetailLikeIv.setSelected(true);
                        if (getPresenter().getArticle().getPraiseType() == 0 || getPresenter().getArticle().getPraiseType() == -1) {
                            mArticleDetailDislikeIv.setSelected(false);
                            getPresenter().getArticle().setPraiseNum(getPresenter().getArticle().getPraiseNum() + 1);
                            mArticleDetailLikeNumTv.setText(getPresenter().getArticle().getPraiseNum() + "");
                            mArticleDetailLikeNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.article_like_color));
                        }
                        getPresenter().getArticle().setPraiseType(1);
                        getPresenter().praiseArticle(getPresenter().getArticle().getId(), 1);
                    }
                }
                break;
            case R.id.article_detail_dislike_iv:
                EventUtils.trackEvent("click_article_detail_dislike");
                if (!SettingsStore.isLoggedIn()) {
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    intent1.putExtra("extra_parameter", 2);
                    startActivity(intent1);
                } else {
                    if (checkCommunityJoined()) {
                        // Dislike is ignored when the article is already disliked (0). Only
                        // leaving a like lowers the count: count 6, type 1, tap dislike, then
                        // count 5 in the title color and type 0. From no vote (-1) the count stays
                        // as it is and only the dislike icon is selected.
                        if (getPresenter().getArticle().getPraiseType() == 0) {
                            return;
                        }
                        mArticleDetailDislikeIv.setSelected(true);
                        if (getPresenter().getArticle().getPraiseType() == 1) {
                            mArticleDetailLikeIv.setSelected(false);
                            getPresenter().getArticle().setPraiseNum(getPresenter().getArticle().getPraiseNum() - 1);
                            mArticleDetailLikeNumTv.setText(getPresenter().getArticle().getPraiseNum() + "");
                            mArticleDetailLikeNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.article_display_title_color));
                        }
                        getPresenter().getArticle().setPraiseType(0);
                        getPresenter().praiseArticle(getPresenter().getArticle().getId(), 0);
                    }
                }
                break;
            case R.id.article_write_comment_tv:
                EventUtils.trackEvent("click_article_detail_write_comment");
                if (!SettingsStore.isLoggedIn()) {
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    intent1.putExtra("extra_parameter", 2);
                    startActivity(intent1);
                } else {
                    if (checkCommunityJoined()) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("extra_model", getPresenter().getArticle());
                        intent1.putExtra("extra_parameter", getPresenter().getPosition());
                        // extra_from is set only for the two known list origins; any other origin
                        // leaves it out. getFrom is dereferenced here, so the presenter must
                        // report a non-null origin.
                        if (getPresenter().getFrom().equals("from_normal_article_list")) {
                            intent1.putExtra("extra_from", "from_normal_article_list");
                        } else if (getPresenter().getFrom().equals("from_sign_article_list")) {
                            intent1.putExtra("extra_from", "from_sign_article_list");
                        }
                        intent1.setClass(getContext(), WriteCommentActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.article_comment_number_tv:
                EventUtils.trackEvent("click_article_detail_comment_list");
                if (!SettingsStore.isLoggedIn()) {
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    intent1.putExtra("extra_parameter", 2);
                    startActivity(intent1);
                } else {
                    // With no comments yet, tapping the count opens the comment writer instead of
                    // an empty list. Otherwise it opens CommentListActivity with the same extras.
                    if (getPresenter().getArticle().getCommentNum() == 0) {
                        if (checkCommunityJoined()) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("extra_model", getPresenter().getArticle());
                            intent1.putExtra("extra_parameter", getPresenter().getPosition());
                            if (getPresenter().getFrom().equals("from_normal_article_list")) {
                                intent1.putExtra("extra_from", "from_normal_article_list");
                            } else if (getPresenter().getFrom().equals("from_sign_article_list")) {
                                intent1.putExtra("extra_from", "from_sign_article_list");
                            }
                            intent1.setClass(getContext(), WriteCommentActivity.class);
                            startActivity(intent1);
                        }
                    } else {
                        if (getPresenter().getArticle() != null) {
                            if (checkCommunityJoined()) {
                                Intent intent1 = new Intent();
                                intent1.putExtra("extra_model", getPresenter().getArticle());
                                intent1.putExtra("extra_parameter", getPresenter().getPosition());
                                if (getPresenter().getFrom().equals("from_normal_article_list")) {
                                    intent1.putExtra("extra_from", "from_normal_article_list");
                                } else if (getPresenter().getFrom().equals("from_sign_article_list")) {
                                    intent1.putExtra("extra_from", "from_sign_article_list");
                                }
                                intent1.setClass(getContext(), CommentListActivity.class);
                                startActivity(intent1);
                            }
                        }
                    }
                }
                break;
            case R.id.article_detail_sign_rl:
                EventUtils.trackEvent("click_sign_article_detail");
                Intent intent2 = new Intent();
                // showArticleWithActivity makes this row visible only for a clock-in activity the
                // user has not clocked in to.
                intent2.putExtra("extra_id", getPresenter().getGroupActivity().getId());
                intent2.setClass(getContext(), SignDisplayActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for members. For a non-member it shows the join prompt through the shared
     * deleteDialog and returns false, so the caller drops the action. Only isHasJoined is checked,
     * so a manager who has not joined is stopped here too.
     */
    private boolean checkCommunityJoined() {
        if (!getPresenter().getGroup().isHasJoined()) {
            deleteDialog = new JudgeDialog(getContext());
            deleteDialog.setContents(getResources().getString(R.string.join_community_title), getResources().getString(R.string.join_community_content),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.i_want_join), deleteCallback);
            deleteDialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each WebView is torn down in its own try, so an error with the first still lets the
        // second be released and the bus be unregistered. Each view is removed from its parent
        // before destroy.
        try {
            mArticleDetailWebRl.removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (longPicWebView != null) {
                mLongPicWebLl.removeView(longPicWebView);
                longPicWebView.removeAllViews();
                longPicWebView.destroy();
                longPicWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showReportFail() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void showDeleteFail() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void showArticleDeleted(int position) {
        ToastUtils.showLong(ZuiLiveApplication.getInstance(), getResources().getString(R.string.article_has_deleted));
        articleMenu.dismiss();
        if (getPresenter().getFrom().equals("from_normal_article_list")) {
            BusProvider.getBus().post(new ArticleDeleteEvent(position));
        } else if (getPresenter().getFrom().equals("from_sign_article_list")) {
            BusProvider.getBus().post(new SignArticleDeleteEvent());
        }
        finish();
    }

    @Override
    public void showPraiseFail() {

    }

    @Override
    public void showReportSuccess() {
        articleMenu.dismiss();
        ToastUtils.showLong(getContext(), getResources().getString(R.string.article_reqport_succ));
    }

    @Override
    public void showArticleWithActivity(Article article, ArticleActivity activity) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        fillLongPicView();
        if ("from_normal_article_list".equals(getPresenter().getFrom())) {
            if (activity != null && !TextUtils.isEmpty(activity.getType()) && activity.getType().equals("clock_in")) {
                if (!activity.hasClockin()) {
                    mArticleDetailSignTitleTv.setText(activity.getTitle());
                    mArticleDetailSignRl.setVisibility(View.VISIBLE);
                } else {
                    mArticleDetailSignRl.setVisibility(View.GONE);
                }
            } else {
                mArticleDetailSignRl.setVisibility(View.GONE);
            }
        } else {
            mArticleDetailSignRl.setVisibility(View.GONE);
        }
        mArticleDetailLikeNumTv.setText(article.getPraiseNum() + "");
        if (article.getPraiseType() == 1) {
            mArticleDetailLikeIv.setSelected(true);
            mArticleDetailLikeNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.article_like_color));
        } else if (article.getPraiseType() == 0) {
            mArticleDetailDislikeIv.setSelected(true);
        }

        mArticleDetailPortraitSdv.setImageURI(getPresenter().getArticle().getAuthor().getAvatarUrl());
        mArticleDetailNameTv.setText(getPresenter().getArticle().getAuthor().getNickname());
        mArticleDetailTimeTv.setText(DateUtils.formatDateTime(getPresenter().getArticle().getCreatedAt()));

        webView.loadData(article.getContent(), "text/html;charset=UTF-8", null);
        webView.reload();
        // The menu entries depend on three flags: authorship, by comparing the author id with the
        // stored user's id; membership, always false when logged out; and manager status.
        boolean isSelf = article.getAuthor().getId() == SettingsStore.getUserInfo().getId();
        boolean isMember = SettingsStore.isLoggedIn() ? article.getGroup().isHasJoined() : false;
        articleMenu.updateVisibility(isSelf, isMember, article.getGroup().isManager());
        mArticleCommentNumberTv.setText(getPresenter().getArticle().getCommentNum() + "");
        FitImageLoader.loadFitImage(mLongPicBottomSdv, article.getGroup().getCoverImage().getUrl(), getResources().getDimensionPixelSize(R.dimen.long_pic_bottom_width));

        // The praised-count label appears only for a positive count. The grid below lays the
        // praised users out eight per row.
        if (article.getPraiseNum() > 0) {
            mArticleDetailPraisedNumTv.setText(String.format(getResources().getString(R.string.article_praised_number), article.getPraiseNum()));
        } else {
            mArticleDetailPraisedNumTv.setVisibility(View.GONE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 8);
        layoutManager.setSmoothScrollbarEnabled(false);
        SpaceDecoration decoration = new SpaceDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.item_padding_micro), getContext().getResources().getDimensionPixelOffset(R.dimen.item_padding_micro));
        ArticlePraisedAdapter adapter = new ArticlePraisedAdapter(article.getPraisedUsers(), getContext(), article);
        mArticleDetailPraisedRv.setLayoutManager(layoutManager);
        mArticleDetailPraisedRv.addItemDecoration(decoration);
        mArticleDetailPraisedRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPraised(int position, int praiseType, String from) {
        if (position != -1) {
            if ("from_sign_article_list".equals(from)) {
                BusProvider.getBus().post(new SignArticleEvent(position, praiseType));
            } else if ("from_normal_article_list".equals(from)) {
                BusProvider.getBus().post(new ArticleChangeEvent(position, praiseType));
            }
        }
    }

    @Override
    public void sendWxPay(WeChatPayInfo payInfo) {
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.packageValue = payInfo.getPackageValue();
        req.sign = payInfo.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void showLoadFail(String message) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void showJoinFail() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_fail));
    }

    @Override
    public void showJoinSuccess() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_succ));
        BusProvider.getBus().post(new JoinCommunityEvent());
    }

    @Subscribe
    public void addCommentSucc(CommentEvent commentEvent) {
        getPresenter().getArticle().setCommentNum(getPresenter().getArticle().getCommentNum() + 1);
        mArticleCommentNumberTv.setText(getPresenter().getArticle().getCommentNum() + "");
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 2);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Subscribe
    public void commentDeleteSucc(CommentDeleteEvent event) {
        getPresenter().getArticle().setCommentNum(getPresenter().getArticle().getCommentNum() - 1);
        mArticleCommentNumberTv.setText(getPresenter().getArticle().getCommentNum() + "");
    }

    @Subscribe
    public void articleChange(ArticleWrittenEvent event) {
        getPresenter().loadArticle();
    }

    protected ArticlePresenter buildPresenter(Context context) {
        return new ArticlePresenter(context);
    }

    /**
     * Called from page JavaScript under the jsAndroid name. It finds the tapped image's index in
     * the src list and opens PicDisplayActivity with both lists. Example: srcs [a, b, c] and a tap
     * on b give position 1; a src not in the list gives -1.
     */
    class ImageBridge {
        @JavascriptInterface
        public void openImage(String imageUrl, String[] imageUrls, String[] originalUrls) {
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(imageUrls));
            int position = list.indexOf(imageUrl);
            Intent intent = new Intent();
            intent.putExtra("extra_model", imageUrls);
            intent.putExtra("extra_models", originalUrls);
            intent.putExtra("extra_parameter", position);
            intent.setClass(getContext(), PicDisplayActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        mArticleDetailBackIv.setOnClickListener(this);
        mArticleDetailMoreIv.setOnClickListener(this);
        mArticleDetailShareIv.setOnClickListener(this);
        mArticleDetailLikeLl.setOnClickListener(this);
        mArticleDetailDislikeIv.setOnClickListener(this);
        mArticleDetailShareFriendIv.setOnClickListener(this);
        mArticleDetailShareGroupIv.setOnClickListener(this);
        mArticleWriteCommentTv.setOnClickListener(this);
        mArticleCommentNumberTv.setOnClickListener(this);
        mArticleDetailSaveLongPicIv.setOnClickListener(this);
        mArticleDetailSignRl.setOnClickListener(this);
    }

    /**
     * Captures mLongPicSv, the hidden layout filled by fillLongPicView, on the calling thread. It
     * then saves and shares the image through a background task whose only parameter is the group:
     * 0 for a friend, 1 for the friend community. onResult closes the progress dialog shown here.
     */
    public void share(int group) {
        progressDialog.show();
        shareBitmap = ShareImageUtils.captureScrollView(mLongPicSv);
        TaskDispatcher.getInstance().execute(REQ_SHARE, shareTaskCallback, group);
    }
}
