/*
 * On Android 8.0 (API 26) and later, registers the "push" notification channel at default
 * importance; on older versions, which have no channels, it does nothing.
 */
package com.gallano.comsdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Creates the notification channel that push messages are shown in.
 */
public class PushUtil {
    private static final String CHANNEL_ID = "push";

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            Log.i("PushUtil", "init: channel " + CHANNEL_ID);
        }
    }
}
