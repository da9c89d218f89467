package sytadex.android.app.Util;

import de.greenrobot.event.EventBus;

/**
 * Registers and unregisters subscribers on the default bus, skipping those already in that state.
 */
public class EventBusUtil {
    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
