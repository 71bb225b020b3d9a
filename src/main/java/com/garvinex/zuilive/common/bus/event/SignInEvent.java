/*
 * Immutable event pairing a loaded SignInfo with the ranking name it was loaded for; the name is
 * one of the same strings TextEvent carries.
 */
package com.garvinex.zuilive.common.bus.event;

import com.garvinex.zuilive.module.sign.model.SignInfo;

/**
 * Posted when a ranking page has loaded: the user's clock-in standing and the ranking it was
 * loaded for (today, weekrank, monthrank, allrank).
 */
public class SignInEvent {
    private final SignInfo signInfo;
    private final String rankType;

    public SignInEvent(SignInfo signInfo, String rankType) {
        this.signInfo = signInfo;
        this.rankType = rankType;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public String getRankType() {
        return rankType;
    }
}
