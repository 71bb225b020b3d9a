/*
 * Shows a splash image, starts analytics, and lets the user reach MainActivity only after a
 * permission request made through PermissionHelper. When permission is accepted, the flag is
 * stored and MainActivity opens after 1500 ms; when it is refused, a non-cancelable dialog offers
 * the app settings page or quitting. Returning from settings re-checks READ_PHONE_STATE and either
 * shows that dialog again or moves on, so the screen loops until the permission is granted or the
 * process exits.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.SwipeMvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.AnalyticsHelper;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.main.presenter.ActivityPresenter;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends SwipeMvpActivity {


    @BindView(R.id.splash_iv)
    SimpleDraweeView mSplashIv;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        AnalyticsHelper.init(getContext());
        PermissionHelper.requestPermissions(this);
    }

    @Override
    protected void initListeners() {
        mSplashIv.setImageResource(R.mipmap.splash);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code openAppSettings uses, so only a return from the settings page is
        // handled, and only READ_PHONE_STATE is checked.
        switch (requestCode) {
            case 100:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionRationale();
                } else {
                    goToMainAfterDelay();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return createSplashPresenter(context);
    }

    protected ActivityPresenter createSplashPresenter(Context context) {
        return new ActivityPresenter(context, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed to PermissionHelper, the same helper that
        // started the request in initViews.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void onBackClick(View view) {
    }

    void onPermissionAccepted() {
        SettingsStore.setHasRequestPermission(true);
        goToMainAfterDelay();
    }

    /**
     * show permission alert dialog
     */
    void showPermissionDialog() {
        showPermissionRationale();
    }

    private void goToMainAfterDelay() {
        // The Runnable starts MainActivity and then finishes the splash so back does not return
        // here; the splash stays visible for the 1500 ms delay.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        }, 1500);
    }

    /**
     * open the app's settings page
     */
    final void openAppSettings(DialogInterface dialog, int which) {
        Context context = getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Started for a result with code 100 so that onActivityResult re-checks the permission
        // when the user returns.
        startActivityForResult(intent, 100);
    }

    /**
     * the user refused the permission
     */
    static void rejectPermission(PermissionRequest request, DialogInterface dialog, int which) {
        request.cancel();
    }

    /**
     * the user allowed the permission
     */
    static void grantPermission(PermissionRequest request, DialogInterface dialog, int which) {
        request.proceed();
    }

    /**
     * show the permission message dialog
     */
    private void showPermissionMessageDialog(int msg, final PermissionRequest request) {
        // Not cancelable, so the user must pick a button: allow calls proceed on the
        // PermissionRequest and refuse calls cancel.
        new AlertDialog.Builder(this)
                .setPositiveButton(getResources().getString(R.string.permission_allow), (dialog, which) -> grantPermission(request, dialog, which))
                .setNegativeButton(getResources().getString(R.string.permission_refuse), (dialog, which) -> rejectPermission(request, dialog, which))
                .setCancelable(false)
                .setMessage(msg)
                .show();
    }

    void showPermissionRequest(final PermissionRequest request) {
        showPermissionMessageDialog(R.string.permission_dialog_content, request);
    }

    void quitApp() {
        System.exit(0);
    }

    static void exitApp(DialogInterface dialog, int which) {
        System.exit(0);
    }


    private void showPermissionRationale() {
        // Not cancelable either: confirm opens the app settings page through openAppSettings and
        // cancel ends the process through exitApp.
        new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.permission_dialog_confirm), this::openAppSettings)
                .setNegativeButton(getString(R.string.permission_dialog_cancel), SplashActivity::exitApp)
                .setCancelable(false)
                .setMessage(getString(R.string.permission_dialog_content))
                .show();
    }
}
