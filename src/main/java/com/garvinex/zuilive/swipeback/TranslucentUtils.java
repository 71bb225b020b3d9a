/*
 * Chooses a conversion path by SDK level. Both paths scan the classes nested in Activity for one
 * whose simple name contains "TranslucentConversionListener". They then look up a declared
 * convertToTranslucent method taking that type and invoke it with a null listener. The API 21+
 * path first reads the activity's options through a declared getActivityOptions method and passes
 * them as a second argument. Each path catches Throwable, so a missing method or a rejected call
 * does nothing and the activity stays as it was.
 */
package com.garvinex.zuilive.swipeback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Makes an activity translucent through reflection on hidden Activity methods.
 */
public class TranslucentUtils {
    public static void convertToTranslucent(Activity activity) {
        // The two-argument form with options is used from API 21 up; older levels use the
        // single-listener form.
        if (Build.VERSION.SDK_INT >= 21) {
            convertToTranslucentWithOptions(activity);
        } else {
            convertToTranslucentCompat(activity);
        }

    }

    @TargetApi(21)
    public static void convertToTranslucentCompat(final Activity activity) {
        try {
            Class translucentConversionListenerClazz = null;
            Class[] classes = Activity.class.getDeclaredClasses();
            int count = classes.length;

            // The loop does not stop at a match, so if several nested classes match, the last one
            // wins.
            for(int i = 0; i < count; ++i) {
                Class clazz = classes[i];
                if(clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            Method convertToTranslucentMethod = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentConversionListenerClazz});
            convertToTranslucentMethod.setAccessible(true);
            // A single null is passed as the listener argument.
            convertToTranslucentMethod.invoke(activity, new Object[]{null});
        } catch (Throwable ignored) {
            // Any reflection failure is swallowed here, so callers get no signal that the
            // conversion failed.
            ;
        }

    }

    @TargetApi(21)
    private static void convertToTranslucentWithOptions(final Activity activity) {
        try {
            Class translucentConversionListenerClazz = null;
            Method getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions", new Class[0]);
            getActivityOptionsMethod.setAccessible(true);
            // Fetches the activity's current options so they can be handed back to
            // convertToTranslucent.
            Object options = getActivityOptionsMethod.invoke(activity, new Object[0]);
            Class[] classes = Activity.class.getDeclaredClasses();
            int count = classes.length;

            for(int i = 0; i < count; ++i) {
                Class clazz = classes[i];
                if(clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }


            Method convertToTranslucentMethod = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentConversionListenerClazz, ActivityOptions.class});
            convertToTranslucentMethod.setAccessible(true);
            // Passes a null listener and the fetched options as the two arguments.
            convertToTranslucentMethod.invoke(activity, null, options);
        } catch (Throwable ignored) {
            // Failures are swallowed silently, as in the compat path.
            ;
        }

    }
}
