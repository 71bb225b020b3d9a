/*
 * Backs SettingActivity. It reports the disk cache size as display text, clears Fresco's disk
 * caches in the background, and removes the user's push alias at logout.
 */
package com.garvinex.zuilive.module.mine.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.garvinex.suite.utils.storage.CacheDirs;
import com.garvinex.suite.utils.storage.FileUtils;
import com.garvinex.suite.utils.storage.SizeFormatter;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.utils.SettingsStore;

import java.io.File;

public class SettingPresenter extends BasePresenter {

  public SettingPresenter(Context context) {
    super(context);
  }
  @Override
  public void onCreate(Bundle extras, Bundle savedInstanceState) {
      
  }

  /**
   * Returns the plain string "0" when no cache directory is available. Otherwise the directory's
   * total size in bytes goes through SizeFormatter for display.
   */
  public String getCacheSize() {
      File cacheDir = CacheDirs.getDiskCacheDir(getContext());
      String cacheSize = "0";
      if (cacheDir == null) {
          cacheSize = "0";
      } else {
          long size = FileUtils.getSize(cacheDir);
          cacheSize = SizeFormatter.formatSize(getContext(), size);
      }
      return cacheSize;
  }

  public void clearCache() {
      // Runs on AsyncTask's shared executor and returns at once, so callers cannot tell when
      // clearing ends.
      AsyncTask.execute(new Runnable() {
          @Override
          public void run() {
              Fresco.getImagePipeline().clearDiskCaches();
          }
      });
  }
  public void unregisterPushAlias(){
          // The alias is the umeng_push_alias resource formatted with the stored user id, so this
          // has to run before login info is cleared. The callback's result is ignored.
          PushAgent.getInstance(getContext()).removeAlias(String.format(
              getContext().getResources().getString(R.string.umeng_push_alias),
              SettingsStore.getUserInfo().getId()),
              getContext().getResources().getString(R.string.umeng_push_type), new UTrack.ICallBack() {
                  @Override
                  public void onMessage(boolean isSuccess, String message) {

                  }
              });
  }
}
