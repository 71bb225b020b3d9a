// Stand-in for Tencent IM's com.tencent.imsdk.TIMGroupManager: joining a group of the in-process IM.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Any non-empty group id names a group; a member asking again gets 10013 (already a member). */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.later(() -> callBack.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in"));
        } else if (groupId == null || groupId.isEmpty()) {
            TIMManager.later(() -> callBack.onError(10015, "invalid group id"));
        } else if (!TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).members.add(user)) {
            TIMManager.later(() -> callBack.onError(10013, "already a member of group " + groupId));
        } else {
            TIMManager.later(callBack::onSuccess);
        }
    }
}
