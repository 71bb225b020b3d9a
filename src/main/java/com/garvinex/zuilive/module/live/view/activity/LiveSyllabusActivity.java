/*
 * Shows a course syllabus as HTML in a WebView that is created at runtime and added to a bound
 * container. The presenter comes from createPresenter, and initData asks it to load the syllabus.
 * The showSyllabus callback of LiveSyllabusView reads the syllabus back from that presenter, wraps
 * it with HtmlUtils and loads it into the WebView. The back icon's listener, set in initListeners,
 * finishes the activity. showSyllabus needs initViews to have run first.
 */
package com.garvinex.zuilive.module.live.view.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.utils.HtmlUtils;
import com.garvinex.zuilive.module.live.presenter.LiveSyllabusPresenter;
import com.garvinex.zuilive.module.live.presenter.LiveSyllabusView;

public class LiveSyllabusActivity extends MvpActivity
        implements View.OnClickListener, LiveSyllabusView {

    /**
     * Created in initViews rather than bound, so it is null until initViews has run, and
     * showSyllabus depends on that order.
     */
    private WebView webView;

    @BindView(R.id.comment_back_iv)
    ImageView mCommentBackIv;
    @BindView(R.id.comment_bar)
    RelativeLayout mCommentBar;
    @BindView(R.id.all_course_ll)
    LinearLayout mAllCourseLl;

    @Override
    protected BasePresenter createPresenter(Context context) {
        // Goes through the protected factory newSyllabusPresenter so a subclass can supply its own
        // presenter. The casts in initData and showSyllabus require whatever it returns to be a
        // LiveSyllabusPresenter.
        return newSyllabusPresenter(context);
    }


    @Override
    public void onSyllabusEmpty() {

    }

    @Override
    public void showSyllabus() {
        // The presenter's syllabus is wrapped by HtmlUtils into a complete HTML string before it
        // is loaded.
        String data = HtmlUtils.wrapHtml(((LiveSyllabusPresenter) getPresenter()).getSyllabus());

        // The encoding argument is null; the charset is carried in the MIME type string instead.
        webView.loadData(data, "text/html;charset=UTF-8", null);
    }

    protected LiveSyllabusPresenter newSyllabusPresenter(Context context) {
        return new LiveSyllabusPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.live_syllabus_activity;
    }

    /**
     * Only starts the load on the presenter; nothing is displayed here.
     */
    @Override
    protected void initData() {
        ((LiveSyllabusPresenter) getPresenter()).loadSyllabus();
    }

    @Override
    protected void initViews() {

        // Built from getContext instead of being inflated, so the layout file has no WebView of
        // its own.
        webView = new WebView(getContext());
        //隐藏水平滚动栏
        webView.setHorizontalScrollBarEnabled(false);
        //隐藏垂直滚动栏
        webView.setVerticalScrollBarEnabled(false);
        // Appends to the bound container, so view binding must already have happened when initViews
        // runs.
        mAllCourseLl.addView(webView);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener (see initListeners). Any other id
        // reaches default and does nothing.
        switch (v.getId()) {

            case R.id.comment_back_iv:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    protected void initListeners() {
        // Registers the activity itself, so taps on the back icon are routed to onClick.
        mCommentBackIv.setOnClickListener(this);
    }
}
