/*
 * Runs the runtime request for the phone-state and external-storage write permissions on behalf of
 * SplashActivity. requestPermissions checks whether both are already held. If they are not, it
 * either gives the activity a PermissionCallback so a rationale is shown first, or asks the system
 * directly. The system's answer arrives through onRequestPermissionsResult, which SplashActivity
 * must forward. Both paths use request code 0, and the result handler reacts only to that code.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    /**
     * Checked and requested as a group: hasSelfPermissions and verifyPermissions succeed only when
     * every entry is granted.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final class PermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<SplashActivity> activity;

        private PermissionCallback(SplashActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity activity = this.activity.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            }
        }

        @Override
        public void cancel() {
            SplashActivity activity = this.activity.get();
            if (activity != null) {
                activity.quitApp();
            }
        }
    }

    static void requestPermissions(SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionAccepted();
        } else {
            // True when the user denied before without choosing not to be asked again, so an
            // explanation comes before the system prompt.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                activity.showPermissionRequest(new PermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            }
        }
    }

    static void onRequestPermissionsResult(SplashActivity activity,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionAccepted();
                } else {
                    // After a denial, a false rationale flag means the system will not show its
                    // prompt again, so the activity gets showPermissionDialog rather than quitApp.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.showPermissionDialog();
                    } else {
                        activity.quitApp();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
