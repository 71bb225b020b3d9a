// Stand-in for Umeng push's com.umeng.message.PushAgent. The served push 4.2.0 cannot run here: its classes are
// class-file version 51 without stack map frames, so the JVM verifier rejects them under Robolectric (VerifyError in
// PushAgent.setSecret and UMessage.hasResourceFromInternet). This one keeps the device token and the aliases in the
// app's preferences; it keeps the removeAlias the app calls (push 4.2.0 names it deleteAlias).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final SharedPreferences prefs;
    /** The service pushes are handed to. */
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> serviceClass) {
        // This only keeps the class and nothing here starts the service, while Umeng's PushAgent
        // hands each received push to it.
        pushIntentServiceClass = serviceClass;
    }

    /** Gives this device its token, made once and kept. */
    public void register(IUmengRegisterCallback callback) {
        // The token is made on the device and the callback runs at once on the caller's thread,
        // while Umeng's agent gets the token from its server and calls back later.
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    /** Adds the alias under its type; the device must be registered first. */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (prefs.getString("device_token", null) == null) {
            callBack.onMessage(false, "not registered");
            return;
        }
        Set<String> aliases = new HashSet<>(prefs.getStringSet("alias_" + type, new HashSet<String>()));
        aliases.add(alias);
        prefs.edit().putStringSet("alias_" + type, aliases).apply();
        callBack.onMessage(true, alias);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        Set<String> aliases = new HashSet<>(prefs.getStringSet("alias_" + type, new HashSet<String>()));
        boolean removed = aliases.remove(alias);
        prefs.edit().putStringSet("alias_" + type, aliases).apply();
        callBack.onMessage(removed, removed ? alias : "alias not set");
    }
}
