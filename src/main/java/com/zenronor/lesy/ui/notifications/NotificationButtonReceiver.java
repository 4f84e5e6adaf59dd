/*
 * Handles taps on the custom notification buttons built by NotificationHelper. Every tap arrives
 * with the same action and is told apart by an integer button-id extra. The two quick-search
 * notification buttons either start MainActivity with the tapped id, when the session is active,
 * or open search or settings directly, and then close the notification shade through reflection.
 * Buttons 1 to 3 are forwarded as integers on the RxBus, and button 4 cancels the helper's
 * notification.
 */
package com.zenronor.lesy.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.SessionManager;
import com.zenronor.lesy.util.PrefsUtil;

import java.lang.reflect.Method;

public class NotificationButtonReceiver extends BroadcastReceiver {

    /**
     * 收起通知栏
     */
    private void collapseStatusBar(Context context) {
        // Any failure, such as a missing class or method or a refused call, is caught and printed,
        // so the shade just stays open.
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            if (statusBarManager == null) {
                return;
            }
            Method collapse;

            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            // Android 4.1 and below name the method collapse and later releases name it
            // collapsePanels, so the SDK level picks which name to look up.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }
            // Lets the reflective call through even if the method is not accessible from this
            // class.
            collapse.setAccessible(true);
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NotificationConstants.ACTION_LOCAL_MUSIC)) {
            // A missing button id reads as 0, which matches no case, so the broadcast is ignored.
            int buttonId = intent.getIntExtra(NotificationConstants.EXTRA_BUTTON_ID, 0);
            boolean playing = intent.getBooleanExtra(NotificationConstants.EXTRA_PLAYING, false);
            String musicName = intent.getStringExtra(NotificationConstants.EXTRA_MUSIC_NAME);
            String musicArtist = intent.getStringExtra(NotificationConstants.EXTRA_MUSIC_ARTIST);
            String musicIcon = intent.getStringExtra(NotificationConstants.EXTRA_MUSIC_ICON);
            switch (buttonId) {
                case NotificationConstants.CLICK_ID_1001:
                    // With an active session, MainActivity gets the tapped id in the quick-search
                    // extra. FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has
                    // no activity task to start into.
                    if (SessionManager.getInstance().isActive(context)) {
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra(NotificationConstants.EXTRA_QUICK_SEARCH, NotificationConstants.CLICK_ID_1001);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else {
                        // Otherwise the stored MOVIE_TYPE flag, false when unset, is written into
                        // the subscription manager, and search opens only if the manager then
                        // reports the user as subscribed.
                        boolean movieType = (Boolean) PrefsUtil.get(context, "MOVIE_TYPE", Boolean.FALSE);
                        SubscriptionManager.getInstance().setSubscribed(movieType);
                        if (SubscriptionManager.getInstance().isSubscribed()) {
                            IntentHelper.openSearch(context, 6);
                        }
                    }

                    // The shade is collapsed on both branches, so whatever screen opened is not
                    // hidden behind it.
                    collapseStatusBar(context);
                    break;
                case NotificationConstants.CLICK_ID_1002:
                    if (SessionManager.getInstance().isActive(context)) {
                        Intent ii = new Intent(context, MainActivity.class);
                        ii.putExtra(NotificationConstants.EXTRA_QUICK_SEARCH, NotificationConstants.CLICK_ID_1002);
                        ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(ii);
                    } else {
                        // Without an active session, settings open directly in a new task instead.
                        IntentHelper.openSettingsNewTask(context);

                    }
                    collapseStatusBar(context);
                    break;
                // Buttons 1 to 3 do no work here; they post their id on the RxBus, and subscribers
                // act on it.
                case NotificationConstants.BUTTON_ID_1:

                    RxBus.getInstance().post(1);
                    break;
                case NotificationConstants.BUTTON_ID_2:
                    RxBus.getInstance().post(2);
                    break;
                case NotificationConstants.BUTTON_ID_3:
                    RxBus.getInstance().post(3);
                    break;
                case NotificationConstants.BUTTON_ID_4:
                    // Cancels only the notification under the helper's fixed id 123, not the
                    // quick-search notification.
                    NotificationHelper.getInstance(context).cancelNotification();
                    break;
            }
        }
    }
}
