package com.garvinex.zuilive.common.bus.event;

/**
 * Posted by the clock-in page when it starts loading.
 */
public class LoadingEvent {
}
