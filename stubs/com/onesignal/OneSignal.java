/*
 * The context is ignored; init() only keeps the handler and registers nothing with the push
 * service.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal 2.x push SDK, which no registry serves. It keeps the handler that
 * init() registers, and openNotification() does what the push service does when a delivered
 * notification is tapped.
 */
public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void enableNotificationsWhenActive(boolean enable) {
        Log.d("OneSignal", "notifications when active: " + enable);
    }

    /**
     * Only logged; OneSignal sends tags to its server.
     */
    public static void sendTag(String key, String value) {
        Log.d("OneSignal", "tag " + key + "=" + value);
    }

    /**
     * Opens a delivered notification, as a tap on it would.
     */
    public static void openNotification(String message, JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(message, additionalData, false);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
