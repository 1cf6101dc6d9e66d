package com.onesignal;

/** Stand-in for OneSignal's notification (the served client can't be had here). */
public class OSNotification {
}
