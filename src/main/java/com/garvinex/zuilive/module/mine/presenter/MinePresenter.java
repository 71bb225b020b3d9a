/*
 * Presenter that MineFragement creates; it keeps no state and its onCreate does nothing, so it
 * only hands the context to BasePresenter.
 */
package com.garvinex.zuilive.module.mine.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;

public class MinePresenter extends BasePresenter {

  public MinePresenter(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle extras, Bundle savedInstanceState) {

  }
}
