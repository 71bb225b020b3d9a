/*
 * Hosts a WebView whose address comes from UrlPresenter. initViews configures the WebView,
 * initListeners wires the back arrow, and initData loads the address. Back walks the page history
 * before leaving, and the WebView is destroyed together with the activity.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.SwipeMvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.main.presenter.UrlPresenter;

/**
 * Shows the page of the "URL" extra (broadcast and group messages, links in a notice) under a
 * title bar that takes the page's title.
 */
public class WebActivity extends SwipeMvpActivity {

    @BindView(R.id.web_back_iv)
    ImageView mWebBackIv;
    @BindView(R.id.web_title_tv)
    ZUIBoldTextView mWebTitleTv;
    @BindView(R.id.web_title_rl)
    RelativeLayout mWebTitleRl;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return new UrlPresenter(context);
    }

    @Override
    protected void initViews() {
        // Pages that rely on scripts need this setting turned on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // links open in this screen, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
        // Receives the page's title and puts it into the title bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mWebTitleTv.setText(title);
            }
        });
    }

    @Override
    protected void initListeners() {
        mWebBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow closes the screen outright, unlike system Back, which first walks the
                // page history.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The cast relies on createPresenter returning a UrlPresenter; a null address leaves the
        // page blank.
        String url = ((UrlPresenter) getPresenter()).getUrl();
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** Back goes back in the page history first. */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources; the view must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
