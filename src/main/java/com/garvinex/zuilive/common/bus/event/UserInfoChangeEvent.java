package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the stored user's profile changed (the profile is read again from SettingsStore).
 */
public class UserInfoChangeEvent {
}
