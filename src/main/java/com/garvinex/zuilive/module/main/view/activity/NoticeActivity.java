/*
 * Shows a notice text, taken from the presenter's extra parameter, in one TextView and replaces
 * the web links already marked in it with LinkSpan links. initViews loads and renders the text,
 * and initData makes the back icon finish the screen.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.SwipeMvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.views.span.LinkSpan;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.main.presenter.ExtraParameterPresenter;

public class NoticeActivity extends SwipeMvpActivity {

    @BindView(R.id.notice_back_iv)
    ImageView mNoticeBackIv;
    @BindView(R.id.notice_title_tv)
    ZUIBoldTextView mNoticeTitleTv;
    @BindView(R.id.notice_title_rl)
    RelativeLayout mNoticeTitleRl;
    @BindView(R.id.notice_content_tv)
    TextView mNoticeContentTv;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.notice_activity;
    }

    @Override
    protected void initData() {
        mNoticeBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // The presenter is an ExtraParameterPresenter because createPresenter builds one through
        // createNoticePresenter; an override must keep that type.
        String notice = ((ExtraParameterPresenter) getPresenter()).getExtraParameter();
        showNoticeContent(notice);
    }

    private void showNoticeContent(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            mNoticeContentTv.setText(notice);
            // Link handling runs only when the text contains the R.string.http or R.string.https
            // string; the cast below needs the TextView to keep its text as a Spannable.
            if (notice.contains(getResources().getString(R.string.http)) || notice.contains(getResources().getString(R.string.https))) {
                Spannable s = (Spannable) mNoticeContentTv.getText();
                URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    String url = span.getURL();
                    // A span's URL can differ from the characters shown. When indexOf misses, the
                    // first scheme string found in the URL (http, then https, then rtsp resource)
                    // is removed and the search is repeated; either search finds the first
                    // occurrence in the text.
                    int start = s.toString().indexOf(url);
                    int end = start + url.length();
                    if (start == -1) {
                        if (url.contains(getResources().getString(R.string.http))) {
                            url = url.replace(getResources().getString(R.string.http), "");
                        } else if (url.contains(getResources().getString(R.string.https))) {
                            url = url.replace(getResources().getString(R.string.https), "");
                        } else if (url.contains(getResources().getString(R.string.rtsp))) {
                            url = url.replace(getResources().getString(R.string.rtsp), "");
                        }
                        start = s.toString().indexOf(url);
                        end = start + url.length();
                    }
                    // A span whose text cannot be located keeps its original URLSpan; otherwise a
                    // LinkSpan covers the visible range but still carries the span's full original
                    // URL.
                    if (start != -1) {
                        s.removeSpan(span);
                        LinkSpan linkSpan = new LinkSpan(span.getURL(), getContext());
                        s.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected Presenter createPresenter(Context context) {
        return createNoticePresenter(context);
    }

    protected ExtraParameterPresenter createNoticePresenter(Context context) {
        return new ExtraParameterPresenter(context);
    }
}
