// Stand-in for Umeng push's com.umeng.message.common.UmLog (push 4.2.0 cannot load on the JVM, see PushAgent): the
// logging form the app calls, written to android.util.Log.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
