// Stand-in for Tencent IM's com.tencent.imsdk.TIMRefreshListener: told when a login has synced the conversations.
package com.tencent.imsdk;

public interface TIMRefreshListener {
    void onRefresh();
}
