// Stand-in for Tencent IM's com.tencent.imsdk.ext.message.TIMUserConfigMsgExt. It keeps the
// enableRecentContact(boolean) the app calls (imsdk 5.x dropped it); the in-process IM lists no recent contacts,
// so the setting is only kept.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt {
    private boolean recentContact;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
    }

    public TIMUserConfigMsgExt enableRecentContact(boolean enable) {
        recentContact = enable;
        return this;
    }
}
