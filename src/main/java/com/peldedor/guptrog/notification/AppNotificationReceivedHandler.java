package com.peldedor.guptrog.notification;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * A notification that arrives is shown by the push client itself; the app does nothing more.
 */
public class AppNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
    }
}
