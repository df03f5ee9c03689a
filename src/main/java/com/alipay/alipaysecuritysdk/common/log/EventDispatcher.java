/*
 * Logs each event, then passes it to one static listener if a listener is set.
 */
package com.alipay.alipaysecuritysdk.common.log;

import java.util.Map;

public final class EventDispatcher {
    public static EventListener listener;

    public interface EventListener {
        void on(String event, String code, String message, Map<String, String> map);
    }

    public static void dispatch(String event, String code, String message) {
        Logger.info("SEC_SDK-event", "event: " + event + ", " + code + ", " + message + ", ");
        // The field is read once into a local, so a concurrent reset to null cannot happen between
        // the check and the call.
        EventListener eventListener = listener;
        if (eventListener != null) {
            // The map argument is always null from this method.
            eventListener.on(event, code, message, null);
        }
    }
}
