package com.garvinex.zuilive.common.bus.event;

/**
 * Posted when the live course being played has finished.
 */
public class LivingFinishEvent {
}
