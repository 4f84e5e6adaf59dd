/*
 * Builds and posts the app's notifications through one lazily created instance, which keeps the
 * first context it was given and the system notification manager. showNotification and
 * showPlayNotification post an auto-cancelling notification with a custom layout. Tapping it opens
 * MainActivity: the first method asks for a main index, the second passes a video to play.
 * showQuickSearchNotification posts an ongoing notification with two buttons that broadcast to
 * NotificationButtonReceiver, but only when a stored preference and a download check allow it. On
 * Android O and later, each show method creates a notification channel before posting.
 */
package com.zenronor.lesy.ui.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;

public class NotificationHelper {

    /**
     * Fixed id of the quick-search notification, so posting it again replaces the one already
     * shown.
     */
    private static int QUICK_SEARCH_NOTIFICATION_ID = 321;
    /**
     * Id removed by cancelNotification; the show methods post under the id passed to them instead.
     */
    private int NOTIFICATION_ID = 123;

    private static NotificationHelper instance;
    /**
     * Set only in the constructor, which runs once, so it keeps the context from the first
     * getInstance call and later contexts are ignored.
     */
    private static Context context;

    NotificationManager notificationManager;
    Notification.Builder builder;

    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        builder = new Notification.Builder(context);
    }

    /**
     * 获取单例对象
     */
    public static NotificationHelper getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    public void cancelNotification() {
        // Exceptions thrown by cancel are printed and dropped.
        try {
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification(String content, int notificationId, String deepLink) {
        // Does nothing while no context is stored.
        if (context != null) {

            Notification.Builder builder = new Notification.Builder(context);
            Intent intent = new Intent(App.getInstance(), MainActivity.class);
            intent.putExtra("MAIN_COME_FROM", 7);
            intent.putExtra("GO_MAIN_INDEX", 1);
            // Every call here uses the same request code and target, so they share one
            // PendingIntent. FLAG_UPDATE_CURRENT then gives an older notification the extras of
            // the newest one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The layout's two text views get the given content and a string looked up through
            // LanguageManager.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.p22side_forward);
            rv.setTextViewText(R.id.dEvf, content);
            rv.setTextViewText(R.id.dkwS, LanguageManager.getInstance().getStringById(156));

            // Auto-cancel removes the notification once its content intent is tapped.
            builder.setContent(rv)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(null)
                    .setSmallIcon(R.drawable.o4delay_scoundrel);

            // Channels exist only from Android O on, and creating one whose id already exists does
            // not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel channel = new NotificationChannel(ResourceUtils.getString(R.string.app_name) + "s", ResourceUtils.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(ResourceUtils.getString(R.string.app_name));
            }

            Notification notification = builder.build();
            // Assigning defaults replaces any earlier default bits, so only the default sound is
            // requested, while FLAG_AUTO_CANCEL is OR-ed onto the flags the builder set.
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            AnalyticsLogger.onNotificationShown();
            // Posting under an id that is already shown replaces that notification.
            notificationManager.notify(notificationId, notification);
        }

    }

    public void showPlayNotification(String content, int notificationId, String deepLink, DownVideo downVideo) {
        if (context != null) {

            Notification.Builder builder = new Notification.Builder(context);
            Intent intent = new Intent(App.getInstance(), MainActivity.class);
            intent.putExtra("MAIN_COME_FROM", 7);
            // The video travels as an intent extra, so DownVideo must be Serializable or
            // Parcelable.
            intent.putExtra("GO_MAIN_PLAY", downVideo);
            // Unlike showNotification, the request code is the notification id, so each id gets
            // its own PendingIntent and video. Reusing an id overwrites its extra, because of
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.p22side_forward);
            rv.setTextViewText(R.id.dEvf, content);
            rv.setTextViewText(R.id.dkwS, LanguageManager.getInstance().getStringById(156));

            builder.setContent(rv)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(null)
                    .setSmallIcon(R.drawable.o4delay_scoundrel);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel channel = new NotificationChannel(ResourceUtils.getString(R.string.app_name) + "s", ResourceUtils.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(ResourceUtils.getString(R.string.app_name));
            }

            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            AnalyticsLogger.onNotificationShown();
            notificationManager.notify(notificationId, notification);
        }

    }

    public void showQuickSearchNotification() {
        // The stored value defaults to 2 when unset, so nothing is shown until 1 has been saved
        // and DataSource.isDowbload() returns true.
        int notifi_quick_search = (Integer) PrefsUtil.get(context, NotificationConstants.EXTRA_QUICK_SEARCH, Integer.valueOf(2));
        if ((notifi_quick_search == 1) && DataSource.isDowbload()) {
            if (context != null) {
                // The builder's channel id is the app name without the "s" suffix used for the
                // created channel's id.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ResourceUtils.getString(R.string.app_name));

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.e15privacy_inhale);


                Intent intent = new Intent(context, NotificationButtonReceiver.class);
                intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.CLICK_ID_1001);
                intent.setAction(NotificationConstants.ACTION_LOCAL_MUSIC);
                // Request codes 100 and 101 keep the two button PendingIntents apart: the intents
                // differ only in extras, so with a single code FLAG_UPDATE_CURRENT would make both
                // buttons send the last id.
                PendingIntent searchPI = PendingIntent.getBroadcast(context, NotificationConstants.REQUEST_CODE_BUTTON, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.dnpD, searchPI);

                Intent intent1 = new Intent(context, NotificationButtonReceiver.class);
                intent1.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.CLICK_ID_1002);
                intent1.setAction(NotificationConstants.ACTION_LOCAL_MUSIC);
                PendingIntent settingsPI = PendingIntent.getBroadcast(context, NotificationConstants.REQUEST_CODE_BUTTON + 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.dMlt, settingsPI);
                // Marked ongoing and not auto-cancelled, so a button tap leaves it in place; it
                // stays until it is cancelled under QUICK_SEARCH_NOTIFICATION_ID.
                builder.setContent(views).setPriority(NotificationCompat.PRIORITY_MAX)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setContentTitle(ResourceUtils.getString(R.string.app_name))
                        .setDeleteIntent(null).setSmallIcon(R.drawable.o4delay_scoundrel);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This method asks for high importance under the same channel id for which the
                    // other two show methods ask for default importance.
                    final NotificationChannel channel = new NotificationChannel(ResourceUtils.getString(R.string.app_name) + "s", ResourceUtils.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_HIGH);
                    channel.setSound(null, null);
                    channel.setLockscreenVisibility(4);
                    builder.setChannelId(ResourceUtils.getString(R.string.app_name));
                    notificationManager.createNotificationChannel(channel);
                }

                Notification notification = builder.build();
                // Always posted under the fixed quick-search id, so repeated calls update one
                // notification rather than stacking new ones.
                notificationManager.notify(QUICK_SEARCH_NOTIFICATION_ID, notification);
            }
        }
    }
}
