package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push client (the served client can't be had here). init() keeps the
 * builder's handlers; the push service's part, handing a notification to them, is
 * notificationReceived and notificationOpened here.
 */
public class OneSignal {
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * The context is dropped here, while OneSignal's Builder keeps it for init.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void notificationReceived(OSNotification notification) {
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
    }

    public static void notificationOpened(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        /**
         * The display option, unsubscribe flag and location prompt are all ignored here, unlike
         * OneSignal, which applies them on init.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder autoPromptLocation(boolean prompt) {
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
