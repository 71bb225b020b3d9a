package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the user joined a group (by joining, paying or an exchange code).
 */
public class JoinCommunityEvent {
}
