/*
 * Callbacks AvatarPresenter makes on its view when a profile save or an avatar upload succeeds or
 * fails.
 */
package com.garvinex.zuilive.module.mine.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;

public interface MineView extends MvpView {

  void onProfileSaved();

  void onAvatarUploaded(String imageUrl);

  void onProfileSaveFailed();

  void onAvatarUploadFailed();
}
