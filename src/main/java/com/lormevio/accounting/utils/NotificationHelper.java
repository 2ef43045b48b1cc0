/*
 * Tells whether notifications from this app are enabled, read with the application context.
 */
package com.lormevio.accounting.utils;

import androidx.core.app.NotificationManagerCompat;

import com.lormevio.accounting.jz.JZApp;

public final class NotificationHelper {

    public static boolean isNotificationOpen() {
        return NotificationManagerCompat.from(JZApp.getAppContext()).areNotificationsEnabled();
    }
}
