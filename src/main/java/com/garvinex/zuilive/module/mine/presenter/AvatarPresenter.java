/*
 * Drives profile editing for a MineView. When created, it fetches an upload token. It uploads a
 * chosen image file to Qiniu storage under a dated random key, and it sends profile changes to the
 * API. uploadAvatar passes whatever token fetchUploadToken has stored by then, so onCreate has to
 * run first. Profile results are observed on the main thread. Upload and profile results reach the
 * view only while it is attached. A successful profile save also rewrites the stored login user
 * and posts UserInfoChangeEvent on the bus.
 */
package com.garvinex.zuilive.module.mine.presenter;

import android.content.Context;
import android.os.Bundle;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.config.AppConfig;
import com.garvinex.zuilive.common.bus.event.UserInfoChangeEvent;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.user.model.User;
import com.garvinex.zuilive.network.ApiClient;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AvatarPresenter extends BasePresenter<MineView> {
  private User userInfo;

  public AvatarPresenter(Context context) {
    super(context);
  }

  /**
   * Set asynchronously by fetchUploadToken and stays null until the token request succeeds.
   */
  private String uploadToken;

  private void saveUploadToken(JSONObject object) {
    // optString yields an empty string rather than throwing when the response has no upload_token.
    uploadToken = object.optString("upload_token");
  }

  private static void printError(Throwable t) {
    t.printStackTrace();
  }

  /**
   * Does nothing if the view has gone. Otherwise the stored user info is replaced before
   * UserInfoChangeEvent is posted, so subscribers that read SettingsStore see the new profile.
   */
  private void onProfileUpdated(JSONObject object) {
    if (getView() == null) {
      return;
    }
    SettingsStore.setLoginUserInfo(object.toString());
    BusProvider.getBus().post(new UserInfoChangeEvent());
    getView().onProfileSaved();
  }

  /**
   * Every error, a server answer or a network failure, reaches an attached view as a failed save.
   */
  final void onProfileError(Throwable t) {
    if (isViewAttached()) {
      getView().onProfileSaveFailed();
    }
  }

  // Storage key of the form user/avatar/<year>/<month>/<day>/<uuid>.jpg
  public static String buildAvatarKey() {

    // A fresh UUID per call keeps keys distinct even for several uploads on the same day.
    String uuid = UUID.randomUUID().toString();

    Calendar c = Calendar.getInstance();
    // Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so the fifth day of
    // the third month gives "3/5/" after the year.
    String dateFormat = c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/";

    return "user/avatar/" + dateFormat + uuid + ".jpg";

  }

  private void fetchUploadToken() {
    // The request runs on the io scheduler and its result is delivered on the main thread. The
    // subscription is handed to BasePresenter through addSubscription.
    addSubscription(ApiClient.getInstance().getUploadToken()
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new Action1() {
      @Override
      public void call(Object object) {
        saveUploadToken((JSONObject) object);
      }
    }, new Action1() {
      @Override
      public void call(Object object) {
        // A failed token request is only logged; no view callback follows.
        printError((Throwable) object);
      }
    }));
  }

  @Override
  public void onCreate(Bundle extras, Bundle savedInstanceState) {
    // Registered on the bus here and unregistered in onDestroy.
    BusProvider.register(this);
    // Requested up front, but the call returns before the token arrives.
    fetchUploadToken();
    userInfo = SettingsStore.getUserInfo();
  }

  public void uploadAvatar(String path) {
    UploadManager uploadManager = new UploadManager(AppConfig.qiniuConfig());
    File file = new File(path);
    // The key is generated per call, so uploading the same file twice lands under two different
    // keys.
    String key = buildAvatarKey();
    uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
      @Override
      public void complete(String key, ResponseInfo info, JSONObject response) {
        // On success the storage key, not the local path, becomes a public URL through
        // AppConfig.fileUrl. The view gets that URL and can pass it to updateProfile as
        // portraitUri.
        if (info.isOK()) {
          String uploadedUrl = AppConfig.fileUrl(key);
          if (isViewAttached()) {
            getView().onAvatarUploaded(uploadedUrl);
          }
        } else {
          if (isViewAttached()) {
            getView().onAvatarUploadFailed();
          }
        }

      }
    }, null);
  }

  @Override
  public void onDestroy() {
    // Unregisters from the bus before the base class tears the presenter down.
    BusProvider.unregister(this);
    super.onDestroy();
  }

  public void updateProfile(String nickname, String portraitUri, String introduction) {
    // The user id is read from SettingsStore at call time. The result goes through
    // onProfileUpdated and any error through onProfileError.
    addSubscription(ApiClient.getInstance().updateUserProfile(SettingsStore.getUserInfo().getId(), nickname, portraitUri, introduction)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new Action1() {
      @Override
      public void call(Object object) {
        onProfileUpdated((JSONObject) object);
      }
    }, new Action1() {
      @Override
      public void call(Object object) {
        onProfileError((Throwable) object);
      }
    }));
  }

}
