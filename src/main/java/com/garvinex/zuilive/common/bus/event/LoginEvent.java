package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the user logged in.
 */
public class LoginEvent {
}
