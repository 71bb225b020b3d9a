// Stand-in for Tencent IM's com.tencent.imsdk.TIMMessageStatus.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
