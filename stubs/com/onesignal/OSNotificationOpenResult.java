package com.onesignal;

/** Stand-in for OneSignal's opened-notification result (the served client can't be had here). */
public class OSNotificationOpenResult {
    public final OSNotification notification;

    public OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
