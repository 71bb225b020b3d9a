// Stand-in for Umeng push's com.umeng.message.UTrack (see PushAgent): the alias callback.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
