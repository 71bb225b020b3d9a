/*
 * A static helper with no state: each call to loadUnreadCount starts one request, so callers
 * decide when the count is refreshed.
 */
package com.garvinex.zuilive.module.message.subscriber;

import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CountEvent;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.network.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server how many messages are unread and posts the number as a CountEvent on the main
 * thread (the Message tab's badge and the community screen's message icon show it).
 */
public class UnreadCountLoader {

    /** Logged out there are no messages: nothing is asked. A failed request posts nothing. */
    public static void loadUnreadCount() {
        if (!SettingsStore.isLoggedIn()) {
            return;
        }
        // The request runs on the io scheduler and the event is posted on the main thread; optInt
        // gives 0 when the response has no count key, so such a response posts 0.
        ApiClient.getInstance().getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> BusProvider.getBus().post(new CountEvent(object.optInt("count"))),
                        Throwable::printStackTrace);
    }
}
