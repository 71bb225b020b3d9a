/*
 * Shows an article as one scrollable page and saves that page as a single image. initData fills
 * the title, author and group views from the ArticleDetailPresenter's article and loads the
 * article HTML into a WebView built in code. A tap on the save label captures the ScrollView into
 * bitmap and records its width, then hands both to screenshotCallback through TaskDispatcher under
 * request code 100. When that code comes back, the bitmap is released, a toast is shown and the
 * screen closes.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.ZuiLiveApplication;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.FitImageLoader;
import com.garvinex.zuilive.common.utils.ShareImageUtils;
import com.garvinex.zuilive.common.utils.task.TaskCallback;
import com.garvinex.zuilive.common.utils.task.TaskDispatcher;
import com.garvinex.zuilive.common.views.dialog.SaveProgressDialog;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.article.list.ArticleDetailPresenter;

/**
 * Des:文章长图
 */

public class LongPicActivity extends MvpActivity {

    @BindView(R.id.article_long_pic_back_iv)
    ImageView mArticleLongPicBackIv;
    @BindView(R.id.article_save_long_pic_tv)
    ZUIBoldTextView mArticleSaveLongPicTv;
    @BindView(R.id.article_detail_title_rl)
    RelativeLayout mArticleDetailTitleRl;
    @BindView(R.id.long_pic_title_tv)
    ZUIBoldTextView mLongPicTitleTv;
    @BindView(R.id.long_pic_title_rl)
    RelativeLayout mLongPicTitleRl;
    @BindView(R.id.long_pic_write_tv)
    ZUIBoldTextView mLongPicWriteTv;
    @BindView(R.id.long_pic_corner_iv)
    ImageView mLongPicCornerIv;
    @BindView(R.id.save_long_pic_community_name_tv)
    ZUIBoldTextView mSaveLongPicCommunityNameTv;
    @BindView(R.id.long_pic_web)
    LinearLayout mLongPicWeb;
    @BindView(R.id.long_pic_bottom_sdv)
    SimpleDraweeView mLongPicBottomSdv;
    @BindView(R.id.long_pic_sv)
    ScrollView mLongPicSv;

    /**
     * bitmap and bitmapWidth are written by the save click and read by screenshotCallback, so both
     * must be set before the task is dispatched.
     */
    private Bitmap bitmap;
    private int bitmapWidth;//截图得到的bitmap宽度
    private WebView webView;

    /**
     * A new dialog is made on each save tap; it is only dismissed in onDestroy.
     */
    SaveProgressDialog progressDialog;


    @Override
    protected Presenter createPresenter(Context context) {
        // Delegates to a hook that a subclass can override; initData casts getPresenter() to
        // ArticleDetailPresenter, which the hook's return type guarantees.
        return createLongPicPresenter(context);
    }

    protected ArticleDetailPresenter createLongPicPresenter(Context context) {
        return new ArticleDetailPresenter(context);
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.article_long_pic_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // A null or empty title hides the whole title row rather than showing an empty text view.
        if (TextUtils.isEmpty(((ArticleDetailPresenter) getPresenter()).getArticle().getTitle())){
            mLongPicTitleRl.setVisibility(View.GONE);
        }else {
            mLongPicTitleTv.setText(((ArticleDetailPresenter) getPresenter()).getArticle().getTitle());
        }
        mLongPicWriteTv.setText(((ArticleDetailPresenter) getPresenter()).getArticle().getAuthor().getNickname()); //作者

        mSaveLongPicCommunityNameTv.setText(((ArticleDetailPresenter) getPresenter()).getArticle().getGroup().getTitle());
        // The group cover is fitted to the long_pic_bottom_width dimension, read in pixels.
        FitImageLoader.loadFitImage(mLongPicBottomSdv, ((ArticleDetailPresenter) getPresenter()).getArticle().getGroup().getCoverImage().getUrl(), getResources().getDimensionPixelSize(R.dimen.long_pic_bottom_width));

        // The WebView is built from the activity context and kept in a field so onDestroy can tear
        // it down.
        webView = new WebView(getContext());
        mLongPicWeb.addView(webView);
        // The article body goes in as HTML with UTF-8 named in the MIME type, and it is not
        // base64-encoded.
        webView.loadData(((ArticleDetailPresenter) getPresenter()).getArticle().getContent(), "text/html;charset=UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is closed while the
        // activity still exists.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            // Child views are removed before the WebView is destroyed; nulling the field makes a
            // second call skip this block.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private TaskCallback screenshotCallback = new TaskCallback() {
        @Override
        public Object doInBackground(int requestCode, Object... params) {
            // Works on the bitmap and width stored by the last save tap; params is not read.
            ShareImageUtils.shareBitmap(getContext(), bitmap, bitmapWidth);
            return null;
        }

        @Override
        public void onResult(int requestCode, Object result) {
            // Only request code 100, the one used by the save click, is handled; any other code
            // does nothing.
            if (requestCode == 100) {
                // The save task is done with the screenshot (shareBitmap recycles it), so it is
                // released here rather than in onDestroy, which may come while the task runs.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // The toast uses the application instance, and finish() then closes the screen,
                // which leads to onDestroy dismissing the progress dialog.
                ToastUtils.showLong(ZuiLiveApplication.getInstance(), getResources().getString(R.string.save_album));
                finish();
            }
        }
    };

    @Override
    protected void initListeners() {
        mArticleLongPicBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mArticleSaveLongPicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The dialog is shown before the capture, so it is already up while the page is
                 // drawn into a bitmap.
                 progressDialog = new SaveProgressDialog(getContext(), R.style.progressDialog,
                        getResources().getString(R.string.saving_long_pic));
                progressDialog.show();
                // The width comes from the same ScrollView that was captured; for example, a view
                // 1080 pixels wide gives bitmapWidth 1080, which is passed to shareBitmap along
                // with the bitmap.
                bitmap = ShareImageUtils.captureScrollView(mLongPicSv);
                bitmapWidth = mLongPicSv.getWidth();
                // Request code 100 must match the check in onResult; otherwise the bitmap is not
                // released and the screen stays open.
                TaskDispatcher.getInstance().execute(100, screenshotCallback);
            }
        });
    }
}
