package com.garvinex.zuilive.common.bus.event;

/**
 * Posted when a picture on the picture viewer is tapped at its normal scale (the viewer closes).
 */
public class ClosePicDisplayEvent {
}
