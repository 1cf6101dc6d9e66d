package com.peldedor.guptrog.notification;

import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.peldedor.guptrog.AppApplication;
import com.peldedor.guptrog.Splash;

/**
 * Opens the app with the "notification" extra, so Splash passes it on and MainActivity opens the
 * latest data.
 */
public class AppNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent intent = new Intent(AppApplication.getInstance(), Splash.class);
        intent.putExtra("notification", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppApplication.getInstance().startActivity(intent);
    }
}
