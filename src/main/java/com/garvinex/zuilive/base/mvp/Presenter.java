/*
 * Lifecycle contract a host drives: attachView and onCreate at creation, then resume, pause,
 * result and save callbacks, then onDestroy with detachView.
 */
package com.garvinex.zuilive.base.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface Presenter<V extends MvpView> {

    void onCreate(Bundle extras, Bundle savedInstanceState);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void attachView(V view);

    void detachView(boolean retainInstance);

    void onPause();

    void onDestroy();
}
