// Stand-in for Tencent IM's com.tencent.imsdk.TIMElemType.
package com.tencent.imsdk;

public enum TIMElemType {
    /**
     * Only Text here; Tencent IM also has Image, Sound, Custom and other element types.
     */
    Text
}
