package com.garvinex.zuilive.module.main.view.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that passes the pending permission request, the dialog and the pressed
 * button to SplashActivity.rejectPermission.
 */
final class RationaleCancelListener implements DialogInterface.OnClickListener {
    private final PermissionRequest request;

    private RationaleCancelListener(PermissionRequest request) {
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(PermissionRequest request) {
        return new RationaleCancelListener(request);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.rejectPermission(request, dialog, which);
    }
}
