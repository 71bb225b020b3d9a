/*
 * Holds the Application in a static field, so code without a Context can reach resources, screen
 * size and package version. setApplication must run first. Until then getContext returns null, and
 * every other method throws NullPointerException.
 */
package com.garvinex.zuilive.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AppContext {

    private static Application application;

    public static Context getContext() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    /**
     * These are pixel sizes from the current display metrics, so width and height swap when the
     * device rotates.
     */
    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName() {
        String name = "";
        try {

            PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        int code = 0;
        try {

            PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Formats the current metrics as "(width,height)", for example "(1080,1920)".
     */
    public static String getScreenSizeString() {
        /** 获取屏幕尺寸 */
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        StringBuilder sb = new StringBuilder();
        sb.append("(").append(w).append(",").append(h).append(")");

        return sb.toString();
    }

}
