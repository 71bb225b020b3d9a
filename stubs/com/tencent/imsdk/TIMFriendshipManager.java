// Stand-in for Tencent IM's com.tencent.imsdk.TIMFriendshipManager. It keeps the ModifyUserProfileParam /
// modifyProfile form the app calls (imsdk 5.x renamed it): the logged-in user's nickname and face URL, which the
// messages they send then carry.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    final Map<String, ModifyUserProfileParam> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.later(() -> callBack.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        profiles.put(user, param);
        TIMManager.later(callBack::onSuccess);
    }

    public static class ModifyUserProfileParam {
        String nickname;
        String faceUrl;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }
    }
}
