// Stand-in for Tencent IM's com.tencent.imsdk.TIMCallBack (imsdk needs Tencent's cloud and native libraries).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
