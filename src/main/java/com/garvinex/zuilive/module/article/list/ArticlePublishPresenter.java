/*
 * Drives the article publish screen: onCreate reads the group, edited article, activity id,
 * origin, topic and community activity model from the extras, then requests an upload token.
 * submitArticle and saveEdit send the text through ApiClient on an io thread and deliver results
 * on the main thread through small action classes, which call the package-private handlers here.
 * Those handlers post a bus event and show the parsed article. Picked photos are resampled and
 * cached in the background and shown one by one. uploadImage stores a file under a dated key and
 * reports progress, the resulting URL or a failure to the view.
 */
package com.garvinex.zuilive.module.article.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;
import org.wordpress.android.util.helpers.MediaFile;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.config.AppConfig;
import com.garvinex.zuilive.common.bus.event.ClockInEvent;
import com.garvinex.zuilive.common.bus.event.ArticleWrittenEvent;
import com.garvinex.zuilive.common.utils.AppContext;
import com.garvinex.zuilive.common.utils.BitmapUtils;
import com.garvinex.zuilive.common.utils.ImageUtils;
import com.garvinex.zuilive.common.utils.task.TaskCallback;
import com.garvinex.zuilive.exception.ResultException;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.network.ApiClient;

public class ArticlePublishPresenter extends BasePresenter<ArticlePublishView> {

    /**
     * Filled only when the token request started in loadInitialData succeeds; uploadImage sends
     * whatever value is held at call time, so uploads depend on that request having finished.
     */
    private String uploadToken;

    /**
     * Read from "extra_id" and left at 0 when the key is absent; it is the group for both
     * postArticle and postClockIn.
     */
    private int groupId;

    /**
     * -1 means no activity id was restored. In that case submitArticle calls postArticle instead
     * of postClockIn.
     */
    private int activityId = -1;

    /**
     * Read from "extra_from"; it is read nowhere else in this class and is only handed back by
     * getFrom.
     */
    private String from = "";

    /** "extra_topic_id": the topic the article is posted as a follow-up of, 0 for none. */
    private int topicId;

    /**
     * The article being edited, read from "extra_model"; it stays null when that key is absent.
     */
    private Article article;

    /**
     * Read from "extra_community_activity_model" and only exposed through getActivityModel.
     */
    private ArticleActivity activityModel;

    /**
     * Holds the photo processing stream started by uploadSelectedPhotos; each new pick replaces
     * the reference.
     */
    private Subscription subscription;

    /**
     * A TaskCallback that does no work: doInBackground returns null and onResult ignores what it
     * gets.
     */
    private TaskCallback noopCallback = new TaskCallback() {
        @Override
        public Object doInBackground(int taskId, Object... params) {
            return null;
        }

        @Override
        public void onResult(int taskId, Object object) {

        }
    };


    public ArticlePublishPresenter(Context context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // The base presenter sees every result, including ones without an intent, before the early
        // return below.
        super.onActivityResult(requestCode, resultCode, intent);

        // A result without an intent carries no selected photos, so there is nothing to process.
        if (intent == null) {
            return;
        }

        switch (requestCode) {
            // request code of the photo picker
            case 233:
                uploadSelectedPhotos(intent);
                break;
        }
    }



    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // Each key is read only when present, so fields otherwise keep their defaults; for example
        // activityId stays -1 and submitArticle then posts an ordinary article.
        if (extras != null && extras.containsKey("extra_id")) {
            groupId = extras.getInt("extra_id", 0);
        }

        if (extras != null && extras.containsKey("extra_model")) {
            article = extras.getParcelable("extra_model");
        }

        if (extras != null && extras.containsKey("extra_parameter")) {
            activityId = extras.getInt("extra_parameter");
        }

        if (extras != null && extras.containsKey("extra_from")) {
            from = extras.getString("extra_from");
        }

        if (extras != null && extras.containsKey("extra_topic_id")) {
            topicId = extras.getInt("extra_topic_id");
        }

        if(extras != null && extras.containsKey("extra_community_activity_model")) {
            activityModel = extras.getParcelable("extra_community_activity_model");
        }

        // Runs on every creation, after all extras have been read.
        loadInitialData();
    }

    private void loadInitialData() {
        // Success goes to OnInitialDataLoadedAction; a failure is only printed by
        // ErrorLoggingAction and nothing is shown to the view.
        Subscription subscription = ApiClient.getInstance()
                .getUploadToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnInitialDataLoadedAction.create(this), ErrorLoggingAction.getInstance());
        addSubscription(subscription);
    }

    void saveUploadToken(JSONObject data) {
        // optString yields an empty string when "upload_token" is missing, so the field becomes
        // empty rather than null in that case.
        uploadToken = data.optString("upload_token");
    }

    /**
     * The activity id picks both the endpoint and the handlers. With -1 the result goes to
     * onArticlePosted; with any other value it goes to onClockInPosted, which also posts
     * a ClockInEvent.
     */
    public void submitArticle(String title, String content) {
        // For example, extras with "extra_parameter" 12 lead to postClockIn(groupId, title,
        // content, 12), while extras without it lead to postArticle with topicId.
        if (activityId == -1) {
            Subscription subscription = ApiClient.getInstance()
                    .postArticle(groupId, title, content, topicId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OnArticlePostedAction.create(this), OnPostErrorAction.create(this));

            addSubscription(subscription);
        } else {
            Subscription subscription = ApiClient.getInstance()
                    .postClockIn(groupId, title, content, activityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OnClockInPostedAction.create(this), OnClockInErrorAction.create(this));

            addSubscription(subscription);
        }
    }

    /**
     * article must already be restored from "extra_model", because its id keys the edit
     * request.
     */
    public void saveEdit(String title, String content) {
        Subscription subscription = ApiClient.getInstance()
                .editArticle(article.getId(), title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnEditSavedAction.create(this), OnEditErrorAction.create(this));
        addSubscription(subscription);
    }

    void onArticlePosted(JSONObject data) {
        // The event is posted only while a view is attached, and before the parsed article is
        // shown.
        if (getView() != null) {
            BusProvider.getBus().post(new ArticleWrittenEvent());
            getView().showArticle(Article.fromJson(data));
        }
    }

    void onEditSaved(JSONObject data) {
        if (getView() != null) {
            BusProvider.getBus().post(new ArticleWrittenEvent());
            getView().showArticle(Article.fromJson(data));
        }
    }

    void showPostError(Throwable throwable) {
        // Only a ResultException carries a server message to display; any other Throwable shows
        // nothing.
        if (throwable instanceof ResultException) {
            ResultException ex = (ResultException) throwable;
            getView().showErrorMessage(ex.getResult().getError().getMessage());
        }
    }

    void showEditError(Throwable throwable) {
        if (throwable instanceof ResultException) {
            ResultException ex = (ResultException) throwable;
            getView().showErrorMessage(ex.getResult().getError().getMessage());
        }
    }

    void showClockInError(Throwable throwable) {
        if (throwable instanceof ResultException) {
            ResultException ex = (ResultException) throwable;
            getView().showErrorMessage(ex.getResult().getError().getMessage());
        }
    }

    /**
     * Same flow as onArticlePosted, but it posts ClockInEvent instead of ArticleWrittenEvent.
     */
    void onClockInPosted(JSONObject data) {
        if (getView() != null) {
            BusProvider.getBus().post(new ClockInEvent());
            getView().showArticle(Article.fromJson(data));
        }
    }

    private void uploadSelectedPhotos(final Intent intent) {
        // Decoding and caching run on an io thread. Each cached path is emitted as soon as it is
        // written, so photos appear one at a time on the main thread before onUploadComplete.
        subscription = Observable.create((subscriber -> {
            try {
                // Screen dimensions bound the sampled decode, so large photos are not decoded at
                // full size.
                int width = AppContext.getScreenWidth();
                int height = AppContext.getScreenHeight();

                // If the extra is absent the loop throws, and the catch below turns that into
                // onError.
                for (String f : intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)) {
                    Bitmap bitmap = BitmapUtils.decodeSampledFile(f, width, height, 800);
                    String path = ImageUtils.saveToCache(bitmap);

                    subscriber.onNext(path);
                }

                // Reached only after every path has been emitted; any exception skips it.
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        getView().onUploadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onPhotoSelected((String) o);
                    }

                    public void onPhotoSelected(String file) {
                        getView().showSelectedPhoto(file);
                    }
                });
    }

    public void uploadImage(final MediaFile media, String filePath) {
        // A new UploadManager is built on each call from AppConfig.qiniuConfig().
        UploadManager uploadManager = new UploadManager(AppConfig.qiniuConfig());

        File file = new File(filePath);

        // The image is decoded only to read its size for the storage key; it is recycled right
        // after.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // A file that is no image fails like a failed upload.
        if (bitmap == null) {
            if (isViewAttached()) {
                getView().onUploadFailed();
            }
            return;
        }
        String path = buildImagePath(bitmap.getWidth(), bitmap.getHeight());

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // Only the progress handler is supplied. Progress is reported under the media id, not
        // under the storage key.
        UploadOptions options = new UploadOptions(null, "", false, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                if(getView() != null) {
                    getView().onUploadProgress(media.getMediaId(), v);
                }
            }
        }, null);

        // The generated path becomes the stored object's key, and the callback reports under the
        // same MediaFile that was passed in.
        uploadManager.put(file, path, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success, the public URL is the file URL setting followed by the returned key.
                if (info.isOK()) {
                    String url = AppConfig.fileUrl(key);
                    if(isViewAttached()) {
                        getView().onImageUploaded(media, url);
                    }
                } else {
                    if(isViewAttached()) {
                        getView().onUploadFailed();
                    }
                }
            }
        }, options);
    }

    /**
     * Builds a unique key such as "article/img/Y/M/D/<uuid>_1080x1920.jpg" for a 1080 by 1920
     * image, where Y, M and D are the current year, month and day.
     */
    public static String buildImagePath(int width, int height) {
        String fileName = UUID.randomUUID().toString();

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; month and day are not zero-padded, so a
        // single-digit month gives one digit.
        String datePath = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + "/";

        String directory = "article/img/" + datePath;

        return directory + fileName + "_" + width + "x" + height + ".jpg";
    }

    public Article getArticle() {
        return article;
    }

    public String getFrom() {
        return from;
    }

    public ArticleActivity getActivityModel() {
        return activityModel;
    }

    /**
     * Used by ErrorLoggingAction; it only prints the stack trace.
     */
    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
