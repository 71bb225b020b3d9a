// Stand-in for Tencent IM's com.tencent.imsdk.TIMUserConfig: the listeners a login reports to.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMRefreshListener refreshListener;

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }
}
