// Stand-in for Tencent IM's com.tencent.imsdk.TIMConversationType.
package com.tencent.imsdk;

public enum TIMConversationType {
    /**
     * Only Group here; Tencent IM also has C2C and System conversations.
     */
    Group
}
