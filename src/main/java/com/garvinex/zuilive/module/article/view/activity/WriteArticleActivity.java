package com.garvinex.zuilive.module.article.view.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.ZuiLiveApplication;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.TextFormatter;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.module.article.list.ArticlePublishPresenter;
import com.garvinex.zuilive.module.article.list.ArticlePublishView;
import com.garvinex.zuilive.module.article.model.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.wordpress.android.editor.b_2;
import org.wordpress.android.editor.c_2;

/**
 * Screen for writing an article. It hosts the editor fragment, sends picked images to the
 * presenter for upload, and passes the title and body to the presenter on publish. When the
 * presenter already holds an article, the editor is filled from it and the publish button reads as
 * confirm.
 */
public class WriteArticleActivity extends MvpActivity implements View.OnClickListener, ArticlePublishView, b_2.a_2, b_2.b_3 {

    @BindView(R.id.article_write_cancel_iv)
    ImageView mArticleWrtiteCancelIv;
    @BindView(R.id.article_write_editor)
    FrameLayout mArticleWriteEditor;
    @BindView(R.id.article_write_title_rl)
    RelativeLayout mArticleWriteTitleRl;
    @BindView(R.id.article_line)
    TextView mArticleLine;
    @BindView(R.id.article_write_select_iv)
    ImageView mArticleWriteSelectIv;
    @BindView(R.id.article_write_bottom_rl)
    RelativeLayout mArticleWriteBottomRl;
    @BindView(R.id.article_write_publish_tv)
    TextView mArticleWritePublishTv;
    @BindView(R.id.article_write_count_tv)
    TextView mArticleWriteCountTv;

    private b_2 editorFragment;

    // 编辑ID与路径Map
    private Map<String, String> uploadUrls;

    /**
     * Built in initListeners. Both the back key and the cancel icon show it whenever the body is
     * not empty.
     */
    private JudgeDialog confirmDialog;
    /**
     * Cancel only closes the dialog. Confirm closes it and finishes the activity without
     * publishing.
     */
    private JudgeDialog.JudgeListener dialogListener = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            EventUtils.trackEvent("click_write_article_abandon_cancel");
            confirmDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            EventUtils.trackEvent("click_write_article_abandon_confirm");
            confirmDialog.dismiss();
            WriteArticleActivity.this.finish();
        }
    };

    @Override
    protected int getContentViewLayoutId2() {
        return R.layout.article_write_activity;
    }

    @Override
    protected void initViews() {
        // Must exist before c(String) or insertUploadedImage look up a path. Keys are local media
        // paths and values are remote URLs.
        uploadUrls = new HashMap<String, String>();
    }

    @Override
    protected void initListeners() {

        // The sign-list check runs after this one, so when both hold, the button shows the sign
        // text.
        if (((ArticlePublishPresenter) getPresenter()).getArticle() != null) {
            mArticleWritePublishTv.setText(getResources().getString(R.string.confirm));
        }

        confirmDialog = new JudgeDialog(getContext());
        confirmDialog.setContents(getResources().getString(R.string.article_give_up_title),
                getString(R.string.article_give_up_content),
                getString(R.string.article_give_up_cancel),
                getString(R.string.articl_give_up_confirm), dialogListener);

        if ("from_sign_article_list".equals(((ArticlePublishPresenter) getPresenter()).getFrom())) {
            mArticleWritePublishTv.setText(getResources().getString(R.string.sign));
        }

        addEditorFragment();
    }

    @Override
    protected void initData() {
        mArticleWriteSelectIv.setOnClickListener(this);
        mArticleWritePublishTv.setOnClickListener(this);
        mArticleWrtiteCancelIv.setOnClickListener(this);
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return newPresenter(context);
    }

    protected ArticlePublishPresenter newPresenter(Context context) {
        return new ArticlePublishPresenter(context);
    }

    /**
     * 发表文章返回
     *
     * @param article
     */
    @Override
    public void showArticle(Article article) {
        // Uses the application instance, so the toast stays up after this activity finishes on the
        // next line.
        Toast.makeText(ZuiLiveApplication.getInstance(), getResources().getString(R.string.article_publish_succ), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 切换键盘和文章标题
     *
     * @param isTitleMode
     */
    @Override
    public void b(boolean isTitleMode) {
        // INVISIBLE hides the bottom bar in title mode but keeps its space in the layout. Each
        // mode sets its own placeholder.
        if (isTitleMode) {
            mArticleWriteBottomRl.setVisibility(View.INVISIBLE);
            editorFragment.c(getResources().getString(R.string.article_title_placeholder));
        } else {
            mArticleWriteBottomRl.setVisibility(View.VISIBLE);
            editorFragment.c(getResources().getString(R.string.article_notitle_placeholder));
        }
    }

    /**
     * 发文字数的改变
     *
     * @param textCount
     */
    @Override
    public void c(int textCount) {
        // For example, 120 shows as "120字".
        mArticleWriteCountTv.setText(textCount + "字");
    }

    /**
     * 选择图片
     *
     * @param mediaUrl
     */
    @Override
    public void showSelectedPhoto(final String mediaUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                org.wordpress.android.util.a.a_2 media = new org.wordpress.android.util.a.a_2();
                media.a(String.valueOf(System.currentTimeMillis()));
                // The flag is true whenever the URL contains "video" anywhere, including in a
                // folder name.
                media.b(mediaUrl.toString().contains("video"));

                editorFragment.a(media, mediaUrl, null);

                // onUploadProgress and insertUploadedImage cast to c_2 without checking. They rely
                // on uploads only starting here, under this check.
                if (editorFragment instanceof c_2)
                    ((ArticlePublishPresenter) getPresenter()).uploadImage(media, mediaUrl);
            }
        }).run();
    }

    /**
     * 获取图片上传后的链接，并加入文章
     *
     * @param media
     * @param mediaId
     */
    @Override
    public void onImageUploaded(org.wordpress.android.util.a.a_2 media, String mediaId) {
        // The local value from media.a() is the path key and mediaId is the remote URL.
        insertUploadedImage(media.a(), mediaId);
    }

    /**
     * 获取图片上传的进度
     *
     * @param localMediaId
     * @param progress
     */
    @Override
    public void onUploadProgress(String localMediaId, double progress) {
        c_2 editorFragment2 = (c_2) editorFragment;
        editorFragment2.a(localMediaId, progress);
    }

    @Override
    public void a(org.wordpress.android.util.a.a_2 media) {

    }

    @Override
    public String e(String mediaId) {
        return null;
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.article_upload_pic_fail));
    }

    /**
     * 文章的请求失败
     * @param errorMessage
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        // The passed message is ignored and a generic failure text is shown.
        Toast.makeText(ZuiLiveApplication.getInstance(), getResources().getString(R.string.request_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Any attached fragment of type b_2 replaces the reference set in addEditorFragment.
        if (fragment instanceof b_2)
            editorFragment = (b_2) fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void d(String value) {

    }

    @Override
    public void a(long value) {

    }

    @Override
    public void s() {

    }

    @Override
    public void t() {

    }

    @Override
    public void a(String mediaId, boolean started) {

    }

    @Override
    public void a(ArrayList<Uri> uris) {

    }

    @Override
    public void a(b_2.d_2 event) {

    }

    @Override
    public void onBackPressed() {
        try {
            // An empty body leaves at once, and any other body asks first. If reading the body
            // throws, the exception is only logged and the back key does nothing.
            if(TextUtils.isEmpty(editorFragment.e().toString())) {
                finish();
            } else {
                confirmDialog.show();
            }
        } catch (org.wordpress.android.editor.a_2.a_3 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(DragEvent event) {

    }

    private void insertUploadedImage(String path, String remoteUrl) {
        org.wordpress.android.util.a.a_2 media = new org.wordpress.android.util.a.a_2();
        media.a(path);
        media.f(remoteUrl);

        ((c_2) editorFragment).a(path, media, remoteUrl);

        // The entry is dropped once inserted, so a later c(path) will not insert the same image
        // again.
        if (uploadUrls.containsKey(path)) {
            uploadUrls.remove(path);
        }
    }

    @Override
    public void c(String path) {
        // Only paths with a stored remote URL are inserted. Unknown paths are ignored.
        if (uploadUrls.containsKey(path)) {
            insertUploadedImage(path, uploadUrls.get(path));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_write_cancel_iv:
                EventUtils.trackEvent("click_write_article_cancel");
                // Same rule as onBackPressed: leave when empty, otherwise ask.
                try {
                    if(TextUtils.isEmpty(editorFragment.e().toString())) {
                        finish();
                    } else {
                        confirmDialog.show();
                    }
                } catch (org.wordpress.android.editor.a_2.a_3 e) {
                    e.printStackTrace();
                }
                break;

            case R.id.article_write_select_iv:
                EventUtils.trackEvent("click_write_article_img_select");
                openImagePicker();
                break;

            case R.id.article_write_publish_tv:
                EventUtils.trackEvent("click_write_article_commit");

                try {
                    // Only the body must be non-empty, and the title from d() is not checked. With
                    // no article held, the text is submitted as new. Otherwise the same title and
                    // body go to fetchComments.
                    if (!TextUtils.isEmpty(editorFragment.e())) {
                        // Newlines are escaped before the text reaches the presenter.
                        String content = TextFormatter.escapeNewlines((String) editorFragment.e());

                        if (((ArticlePublishPresenter) getPresenter()).getArticle() == null) {
                            ((ArticlePublishPresenter) getPresenter()).submitArticle(editorFragment.d().toString(), content);
                        } else {
                            ((ArticlePublishPresenter) getPresenter()).fetchComments(editorFragment.d().toString(), content);
                        }
                    } else {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.article_has_nothing_input));
                    }
                } catch (org.wordpress.android.editor.a_2.a_3 e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void openImagePicker() {
        me.iwf.photopicker.a_2.a()
                .a(1)
                .b(true)
                .a(true)
                .c(true)
                .a(this, 233);
    }

    /**
     * 编辑器
     */
    @Override
    public void r() {
        // Sets placeholders first: the body uses the activity model's reminder when it is
        // non-empty, else the default text. An article held by the presenter then fills the title
        // and content last.
        editorFragment.c(getResources().getString(R.string.article_notitle_placeholder));

        if (((ArticlePublishPresenter) getPresenter()).getActivityModel() != null
                && !TextUtils.isEmpty(((ArticlePublishPresenter) getPresenter()).getActivityModel().getReminder())) {
            editorFragment.d(((ArticlePublishPresenter) getPresenter()).getActivityModel().getReminder());
        } else {
            editorFragment.d(getResources().getString(R.string.article_wirte_content));
        }

        if (((ArticlePublishPresenter) getPresenter()).getArticle() != null) {
            editorFragment.a(((ArticlePublishPresenter) getPresenter()).getArticle().getTitle());
            editorFragment.b(((ArticlePublishPresenter) getPresenter()).getArticle().getEditableContent());
        }
    }

    private void addEditorFragment() {
        // Added under the b_2 class name as tag. It is committed allowing state loss, so no
        // exception is thrown after state is saved, but the add may be lost on restore.
        editorFragment = new org.wordpress.android.editor.a_2();

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.article_write_editor, editorFragment, b_2.class.getName());
        fragmentTransaction.show(editorFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
