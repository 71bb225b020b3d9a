/*
 * Stateless dialog button listener that passes the dialog and the pressed button to the static
 * SplashActivity.exitApp, so one shared instance serves every dialog.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.content.DialogInterface;

final class SplashDialogDismissListener implements DialogInterface.OnClickListener {

    private final static SplashDialogDismissListener instance = new SplashDialogDismissListener();

    private SplashDialogDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.exitApp(dialog, which);
    }
}
