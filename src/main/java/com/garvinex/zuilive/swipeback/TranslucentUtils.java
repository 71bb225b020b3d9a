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
    /**
     * From SDK 21 the hidden convertToTranslucent also takes an ActivityOptions argument.
     */
    public static void convertToTranslucent(Activity activity) {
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
            // The hidden listener type is found by simple name, and the last match wins.
            Class[] e = Activity.class.getDeclaredClasses();
            int convertFromTranslucentMethod = e.length;

            for(int convertToTranslucentMethod = 0; convertToTranslucentMethod < convertFromTranslucentMethod; ++convertToTranslucentMethod) {
                Class clazz = e[convertToTranslucentMethod];
                if(clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            // If no listener type was found, lookup or invocation fails and the catch swallows it.
            Method convertFromTranslucentMethod1 = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentConversionListenerClazz});
            convertFromTranslucentMethod1.setAccessible(true);
            // A null listener means no callback when the conversion completes.
            convertFromTranslucentMethod1.invoke(activity, new Object[]{null});
        } catch (Throwable ignored) {
            ;
        }

    }

    @TargetApi(21)
    private static void convertToTranslucentWithOptions(final Activity activity) {
        try {
            Class e = null;
            // The activity's current options are read back so the conversion receives them.
            Method translucentConversionListenerClazz = Activity.class.getDeclaredMethod("getActivityOptions", new Class[0]);
            translucentConversionListenerClazz.setAccessible(true);
            Object convertToTranslucentMethod = translucentConversionListenerClazz.invoke(activity, new Object[0]);
            Class[] activityOptionsClazz = Activity.class.getDeclaredClasses();
            int clazz = activityOptionsClazz.length;

            for(int convertFromTranslucentMethod = 0; convertFromTranslucentMethod < clazz; ++convertFromTranslucentMethod) {
                Class method = activityOptionsClazz[convertFromTranslucentMethod];
                if(method.getSimpleName().contains("TranslucentConversionListener")) {
                    e = method;
                }
            }


            Method convertFromTranslucentMethod1 = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{e, ActivityOptions.class});
            convertFromTranslucentMethod1.setAccessible(true);
            // Arguments are a null listener and the options read above.
            convertFromTranslucentMethod1.invoke(activity, null, convertToTranslucentMethod);
        } catch (Throwable ignored) {
            ;
        }

    }
}
