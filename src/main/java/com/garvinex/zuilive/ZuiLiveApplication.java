/*
 * Sets up process-wide state when the application starts and exposes the application object
 * statically. onCreate stores the instance first, then hands it to the static holders, then starts
 * the image pipeline and registers for push messages. Code that calls getInstance or getContext
 * before onCreate has run gets null.
 */
package com.garvinex.zuilive;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.garvinex.zuilive.common.service.PushIntentService;
import com.garvinex.zuilive.common.utils.AppContext;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmLog;

/**
 * The app's process-wide state: the holders that the rest of the code reads statically (AppContext,
 * SettingsStore), the image pipeline and the push agent are set up here once, before any screen.
 */
public class ZuiLiveApplication extends Application {
    private static final String LOG_TAG = ZuiLiveApplication.class.getName();
    private static ZuiLiveApplication instance;

    public static ZuiLiveApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the holders and initializers below run, so anything they call that reads
        // getInstance already sees it.
        instance = this;
        AppContext.setApplication(this);
        SettingsStore.init(this);
        // Fresco must be initialized before any Fresco view is inflated, which is why it happens
        // here rather than in a screen.
        initFresco();
        initPush();
    }

    private void initFresco() {
        // Under Robolectric (the JVM) Fresco's native code cannot load: SoLoader in test mode, native code off.
        boolean jvm = "robolectric".equals(Build.FINGERPRINT);
        if (jvm) {
            SoLoader.setInTestMode();
        }
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(jvm)
                .build();
        Fresco.initialize(this, config);
    }

    /** Pushes are handed to PushIntentService, which turns them into notifications. */
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(PushIntentService.class);
        // Registration completes asynchronously, and the callbacks only log the device token or
        // the error code and description.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                UmLog.d(LOG_TAG, "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                UmLog.e(LOG_TAG, "push register failed: " + code + " " + desc);
            }
        });
    }
}
