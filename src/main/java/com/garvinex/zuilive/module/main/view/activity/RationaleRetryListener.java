package com.garvinex.zuilive.module.main.view.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that passes the pending permission request, the dialog and the pressed
 * button to SplashActivity.grantPermission.
 */
final class RationaleRetryListener implements DialogInterface.OnClickListener {
    private final PermissionRequest request;

    private RationaleRetryListener(PermissionRequest request) {
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(PermissionRequest request) {
        return new RationaleRetryListener(request);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.grantPermission(request, dialog, which);
    }
}
