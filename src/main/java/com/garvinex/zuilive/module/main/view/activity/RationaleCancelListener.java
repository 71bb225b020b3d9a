package com.garvinex.zuilive.module.main.view.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that passes the pending permission request, the dialog and the pressed
 * button to SplashActivity.rejectPermission.
 */
final class RationaleCancelListener implements DialogInterface.OnClickListener {
    private final PermissionRequest listener;

    private RationaleCancelListener(PermissionRequest listener) {
        this.listener = listener;
    }

    public static DialogInterface.OnClickListener create(PermissionRequest listener) {
        return new RationaleCancelListener(listener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.rejectPermission(listener, dialog, which);
    }
}
