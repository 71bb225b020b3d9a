/*
 * A static facade over the "settings.pref" preference file. It holds the app version, login user
 * JSON and token, IM signature JSON, a few flags and timestamps, and the rolling push message id.
 * init must run first, because every method goes through the prefs field it sets. The user and IM
 * signature getters parse the stored JSON on each call. They fall back to a new empty instance
 * when nothing is stored or the JSON is malformed.
 */
package com.garvinex.zuilive.common.utils;

import android.content.Context;

import com.garvinex.suite.utils.preferences.PreferenceHelper;
import com.garvinex.zuilive.module.user.model.ImSignature;
import com.garvinex.zuilive.module.user.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {

    private static Context appContext;
    private static PreferenceHelper prefs;

    public static void init(Context ctx) {
        appContext = ctx;
        prefs = PreferenceHelper.newInstance(appContext, "settings.pref");
    }

    public static int getLastVersion() {
        return prefs.getInt("app_last_version", 0);
    }

    public static void setLastVersion(int version) {
        prefs.putInt("app_last_version", version);
    }

    public static String getLoginUserInfo() {
        return prefs.getString("login_user_info", "");
    }

    public static void setLoginUserInfo(String userinfo) {
        prefs.putString("login_user_info", userinfo);
    }

    /**
     * Clearing writes an empty string instead of removing the key, and the empty string is exactly
     * what getUserInfo treats as no user.
     */
    public static void clearLoginUserInfo() {
        prefs.putString("login_user_info", "");
    }

    /**
     * 获取im 签名信息
     */
    public static String getImSigInfo() {
        return prefs.getString("im_sig_info", "");
    }

    public static ImSignature getImSignature() {
        ImSignature imSignature;
        String imsignatinfo = getImSigInfo();
        // An empty value means no signature was stored. Unparsable JSON gets the same empty
        // ImSignature.
        if ("".equals(imsignatinfo)) {
            imSignature = new ImSignature();
        } else {
            try {
                imSignature = ImSignature.parse(new JSONObject(imsignatinfo));
            } catch (JSONException e) {
                imSignature = new ImSignature();
            }
        }
        return imSignature;
    }

    public static void setImSigInfo(String imSigInfo) {
        prefs.putString("im_sig_info", imSigInfo);
    }

    public static String getLoginUserToken() {
        return prefs.getString("login_user_token", "");
    }

    public static void setLoginUserToken(String token) {
        prefs.putString("login_user_token", token);
    }

    /**
     * There is no caching. Every call reparses the JSON and returns a new User.
     */
    public static User getUserInfo() {

        User user;
        String userinfo = getLoginUserInfo();
        if ("".equals(userinfo)) {
            user = new User();
        } else {
            try {
                JSONObject data = new JSONObject(userinfo);
                user = User.parse(data);
            } catch (JSONException e) {
                user = new User();
            }
        }
        return user;
    }

    /**
     * Login state comes only from the stored user JSON. A saved token without user info does not
     * count as logged in.
     */
    public static boolean isLoggedIn() {

        return getUserInfo().getId() > 0;
    }

    public static void setChangeWechat(boolean change) {
        prefs.putBoolean("change_wechat", change);
    }

    public static boolean isChangeWechat() {
        return prefs.getBoolean("change_wechat", false);
    }

    public static void setHasRequestPermission(boolean request) {
        prefs.putBoolean("has_request_permission", request);
    }

    public static boolean hasRequestPermission() {
        return prefs.getBoolean("has_request_permission", false);
    }

    public static void setNotificationTime(long time) {
        prefs.putLong("notification_time", time);
    }

    public static long getNotificationTime() {
        return prefs.getLong("notification_time",0);
    }


    /**
     * These generic keys share the file with the named settings, so getLong("notification_time")
     * returns the same value as getNotificationTime. A key that was never written reads as 0.
     */
    public static void putLong(String key, long time) {
        prefs.putLong(key, time);
    }

    public static long getLong(String key) {
        return prefs.getLong(key,0);
    }

    /**
     * PushIntentService increments this id once per push and resets it to 0 once it reaches 10. It
     * reads 0 before the first write.
     */
    public static int getMessageId(){
        return prefs.getInt("message_id",0);
    }

    public static void setMessageId(int ID){
        prefs.putInt("message_id",ID);
    }

}
