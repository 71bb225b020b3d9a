package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the user logged out.
 */
public class LogoutEvent {
}
