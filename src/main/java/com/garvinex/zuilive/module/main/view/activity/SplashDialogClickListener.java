/*
 * Dialog button listener that passes the dialog and the pressed button to the given
 * SplashActivity's openAppSettings, keeping a strong reference to that activity while the dialog
 * holds it.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.content.DialogInterface;

final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    private SplashDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SplashActivity activity) {
        return new SplashDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings(dialog, which);
    }
}
