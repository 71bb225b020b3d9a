/*
 * Holds the single Otto bus as a static and forwards register and unregister to it.
 */
package com.garvinex.zuilive.common.bus;

import com.squareup.otto.Bus;

/**
 * The app's one event bus (Otto). Events are posted and delivered on the main thread; a
 * subscriber registers in its onCreate and unregisters in its onDestroy.
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getBus() {
        return BUS;
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        // Otto throws IllegalArgumentException when unregistering an object that is not
        // registered, so each register needs exactly one unregister.
        BUS.unregister(subscriber);
    }
}
