/*
 * Reads the active network through ConnectivityManager and checks whether its type is Wi-Fi or
 * mobile. Checks whether notifications are allowed and opens the app's notification settings.
 * Subscribes to and unsubscribes from Firebase Cloud Messaging topics. getNetworkType and
 * areNotificationsEnabled only forward.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenronor.lesy.base.App;

/**
 * Network state, plus the notification switch and the FCM topics that reminders use.
 */
public class NetworkUtils {

    /**
     * Uses the app context, so it can be called without one.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(App.getContext());
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected network of Wi-Fi type counts; other types, such as Ethernet, are
        // neither Wi-Fi nor mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getNetworkType() {
        return ScreenUtils2.getNetworkType(App.getContext());
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which is why each check tests for null first.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Needed because the context may not be an activity, and starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void addKey(String topic) {
        // The returned Task is not observed, so the call returns before the subscription is done
        // and failures go unreported.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static void removeKey(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
