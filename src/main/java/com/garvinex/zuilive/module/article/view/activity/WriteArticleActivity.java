/*
 * Hosts a rich-text editor fragment for writing a new article, or editing the one the
 * ArticlePublishPresenter holds, and publishes the result through that presenter. Editor callbacks
 * drive the screen: title mode toggles the bottom bar, text count updates the counter, and
 * initialization fills placeholders and any existing article. A picked photo is appended to the
 * editor and handed to the presenter for upload. Progress and the uploaded URL come back through
 * the ArticlePublishView callbacks and are forwarded to the editor, cast to
 * EditorMediaUploadListener. Leaving with a non-empty body goes through a confirm dialog whose
 * confirm button finishes the activity.
 */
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

import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.EditorMediaUploadListener;

/**
 * Acts as its own click listener, editor listener and presenter view, so every callback reads and
 * writes the same editorFragment and presenter.
 */
public class WriteArticleActivity extends MvpActivity implements View.OnClickListener, ArticlePublishView, EditorFragmentAbstract.EditorDragAndDropListener, EditorFragmentAbstract.EditorFragmentListener {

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

    /**
     * Set to a new EditorFragment in addEditorFragment and possibly replaced in onAttachFragment;
     * it is null until then, so no editor call may come earlier.
     */
    private EditorFragmentAbstract editorFragment;

    // 编辑ID与路径Map
    private Map<String, String> uploadUrls;

    /**
     * Built in initListeners. dialogListener dereferences it, so the dialog must exist before
     * either button can fire.
     */
    private JudgeDialog confirmDialog;
    /**
     * Cancel only closes the dialog and keeps the draft. Confirm closes it and finishes the
     * activity, discarding the editor content. Each button logs its own tracking event first.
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
    protected int getContentViewLayoutId() {
        return R.layout.article_write_activity;
    }

    @Override
    protected void initViews() {
        // Must exist before onImageInsertRequested or insertUploadedImage look up a path. Keys are local media
        // paths and values are remote URLs.
        uploadUrls = new HashMap<String, String>();
    }

    @Override
    protected void initListeners() {

        // Holding an article means editing, so the publish button reads as confirm. The check
        // below runs afterwards and wins, so a sign-list origin shows the sign label even when
        // editing.
        if (((ArticlePublishPresenter) getPresenter()).getArticle() != null) {
            mArticleWritePublishTv.setText(getResources().getString(R.string.confirm));
        }

        // One dialog instance is shared by the back key and the cancel button.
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
        // All three clickable views route to onClick, which dispatches on view id.
        mArticleWriteSelectIv.setOnClickListener(this);
        mArticleWritePublishTv.setOnClickListener(this);
        mArticleWrtiteCancelIv.setOnClickListener(this);
    }

    @Override
    protected Presenter createPresenter(Context context) {
        // Delegates to newPresenter so a subclass can supply another ArticlePublishPresenter. The
        // casts throughout this class rely on the presenter being that type.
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
        // The toast uses the application context rather than this activity, which finishes on the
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
    public void onTitleModeChanged(boolean isTitleMode) {
        // Title mode hides the bottom bar with INVISIBLE, which keeps its layout space. The title
        // placeholder switches with the mode.
        if (isTitleMode) {
            mArticleWriteBottomRl.setVisibility(View.INVISIBLE);
            editorFragment.setTitlePlaceholder(getResources().getString(R.string.article_title_placeholder));
        } else {
            mArticleWriteBottomRl.setVisibility(View.VISIBLE);
            editorFragment.setTitlePlaceholder(getResources().getString(R.string.article_notitle_placeholder));
        }
    }

    /**
     * 发文字数的改变
     *
     * @param textCount
     */
    @Override
    public void onTextCountChanged(int textCount) {
        // The unit character is appended directly, so a count of 120 shows as 120字.
        mArticleWriteCountTv.setText(textCount + "字");
    }

    /**
     * 选择图片
     *
     * @param mediaUrl
     */
    @Override
    public void showSelectedPhoto(final String mediaUrl) {
        // run() executes the body on the calling thread, so the media is appended and the upload
        // requested before this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                org.wordpress.android.util.helpers.MediaFile media = new org.wordpress.android.util.helpers.MediaFile();
                // The local media id is the current time in milliseconds as text. When
                // onImageUploaded receives this media, insertUploadedImage gets that same id as
                // its path.
                media.setMediaId(String.valueOf(System.currentTimeMillis()));
                // Any URL containing the substring video marks the media as video, for example a
                // path inside a video folder.
                media.setVideo(mediaUrl.contains("video"));

                editorFragment.appendMediaFile(media, mediaUrl, null);

                // onUploadProgress and insertUploadedImage cast to EditorMediaUploadListener without checking. They rely
                // on uploads only starting here, under this check.
                if (editorFragment instanceof EditorMediaUploadListener)
                    ((ArticlePublishPresenter) getPresenter()).uploadImage(media, mediaUrl);
            }
        }).run();
    }

    /**
     * 获取图片上传后的链接，并加入文章
     *
     * @param media
     * @param url
     */
    @Override
    public void onImageUploaded(org.wordpress.android.util.helpers.MediaFile media, String url) {
        // The local value from media.getMediaId() is the path key and url is the remote URL.
        insertUploadedImage(media.getMediaId(), url);
    }

    /**
     * 获取图片上传的进度
     *
     * @param localMediaId
     * @param progress
     */
    @Override
    public void onUploadProgress(String localMediaId, double progress) {
        ((EditorMediaUploadListener) editorFragment).onMediaUploadProgress(localMediaId, progress);
    }

    @Override
    public void saveMediaFile(org.wordpress.android.util.helpers.MediaFile media) {

    }

    /**
     * Supplies no auth header value for any media id.
     */
    @Override
    public String onAuthHeaderRequested(String mediaId) {
        return null;
    }

    /**
     * Every picked photo is in the editor and uploading; each upload reports on its own.
     */
    @Override
    public void onUploadComplete() {
    }

    @Override
    public void onUploadFailed() {
        // Only reports the failure. The media already appended in showSelectedPhoto stays in the
        // editor.
        ToastUtils.showLong(getContext(), getResources().getString(R.string.article_upload_pic_fail));
    }

    /**
     * 文章的请求失败
     * @param errorMessage
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        // The errorMessage argument is ignored, so every failure shows the same generic
        // request-failed toast.
        Toast.makeText(ZuiLiveApplication.getInstance(), getResources().getString(R.string.request_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Any attached fragment of type EditorFragmentAbstract replaces the reference set in addEditorFragment.
        if (fragment instanceof EditorFragmentAbstract)
            editorFragment = (EditorFragmentAbstract) fragment;
    }

    @Override
    public void onEditorFragmentContentReady() {

    }

    @Override
    public void onMediaRetryClicked(String value) {

    }

    @Override
    public void onFeaturedImageChanged(long value) {

    }

    @Override
    public void onSettingsClicked() {

    }

    @Override
    public void onAddMediaClicked() {

    }

    @Override
    public void onMediaUploadCancelClicked(String mediaId, boolean started) {

    }

    @Override
    public void onMediaDropped(ArrayList<Uri> uris) {

    }

    @Override
    public void onTrackableEvent(EditorFragmentAbstract.TrackableEvent event) {

    }

    /**
     * Overrides back without calling super. An empty body finishes at once; otherwise the confirm
     * dialog decides.
     */
    @Override
    public void onBackPressed() {
        try {
            if(TextUtils.isEmpty(editorFragment.getContent().toString())) {
                finish();
            } else {
                confirmDialog.show();
            }
        } catch (org.wordpress.android.editor.EditorFragment.EditorFragmentNotAddedException e) {
            // If the editor is not added, the exception is only logged and the back key does
            // nothing, so the user stays on the screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestDragAndDropPermissions(DragEvent event) {

    }

    /**
     * The same path is used as the editor's media id and as the map key, so it must match the id
     * assigned when the media was appended.
     */
    private void insertUploadedImage(String path, String remoteUrl) {
        org.wordpress.android.util.helpers.MediaFile media = new org.wordpress.android.util.helpers.MediaFile();
        media.setMediaId(path);
        media.setFileURL(remoteUrl);

        ((EditorMediaUploadListener) editorFragment).onMediaUploadSucceeded(path, media, remoteUrl);

        // The entry is dropped once inserted, so a later onImageInsertRequested(path) will not insert the same image
        // again.
        if (uploadUrls.containsKey(path)) {
            uploadUrls.remove(path);
        }
    }

    @Override
    public void onImageInsertRequested(String path) {
        // A path with no stored URL is ignored, so a request that comes before its URL is recorded
        // inserts nothing.
        if (uploadUrls.containsKey(path)) {
            insertUploadedImage(path, uploadUrls.get(path));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Follows the same empty-check-or-confirm rule as onBackPressed, with a tracking event
            // logged first.
            case R.id.article_write_cancel_iv:
                EventUtils.trackEvent("click_write_article_cancel");
                try {
                    if(TextUtils.isEmpty(editorFragment.getContent().toString())) {
                        finish();
                    } else {
                        confirmDialog.show();
                    }
                } catch (org.wordpress.android.editor.EditorFragment.EditorFragmentNotAddedException e) {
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
                    // Only the body must be non-empty, and the title from getTitle() is not checked. With
                    // no article held, the text is submitted as new. Otherwise the same title and
                    // body go to saveEdit.
                    if (!TextUtils.isEmpty(editorFragment.getContent())) {
                        // Newlines are escaped before sending. The cast assumes the editor returns
                        // its content as a String.
                        String content = TextFormatter.escapeNewlines((String) editorFragment.getContent());

                        if (((ArticlePublishPresenter) getPresenter()).getArticle() == null) {
                            ((ArticlePublishPresenter) getPresenter()).submitArticle(editorFragment.getTitle().toString(), content);
                        } else {
                            ((ArticlePublishPresenter) getPresenter()).saveEdit(editorFragment.getTitle().toString(), content);
                        }
                    } else {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.article_has_nothing_input));
                    }
                } catch (org.wordpress.android.editor.EditorFragment.EditorFragmentNotAddedException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Lets the user pick a single image, with a camera tile, GIFs and preview enabled, and starts
     * the picker for a result delivered to this activity.
     */
    private void openImagePicker() {
        me.iwf.photopicker.PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, 233);
    }

    /**
     * 编辑器
     */
    @Override
    public void onEditorFragmentInitialized() {
        // Runs once the editor reports it is initialized, so placeholders and any existing text
        // are only set on a ready editor.
        editorFragment.setTitlePlaceholder(getResources().getString(R.string.article_notitle_placeholder));

        // A non-empty reminder from the presenter's activity model replaces the default body
        // placeholder. A null model or an empty reminder falls back to the default.
        if (((ArticlePublishPresenter) getPresenter()).getActivityModel() != null
                && !TextUtils.isEmpty(((ArticlePublishPresenter) getPresenter()).getActivityModel().getReminder())) {
            editorFragment.setContentPlaceholder(((ArticlePublishPresenter) getPresenter()).getActivityModel().getReminder());
        } else {
            editorFragment.setContentPlaceholder(getResources().getString(R.string.article_wirte_content));
        }

        // When editing, the stored title and editable content are loaded into the editor,
        // replacing the placeholders.
        if (((ArticlePublishPresenter) getPresenter()).getArticle() != null) {
            editorFragment.setTitle(((ArticlePublishPresenter) getPresenter()).getArticle().getTitle());
            editorFragment.setContent(((ArticlePublishPresenter) getPresenter()).getArticle().getEditableContent());
        }
    }

    private void addEditorFragment() {
        // Added under the EditorFragmentAbstract class name as tag. It is committed allowing state loss, so no
        // exception is thrown after state is saved, but the add may be lost on restore.
        editorFragment = new org.wordpress.android.editor.EditorFragment();

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.article_write_editor, editorFragment, EditorFragmentAbstract.class.getName());
        fragmentTransaction.show(editorFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
