/*
 * Drives one push from arrival to playback. The app starts and the keyguard is put in restricted
 * input mode. A raw messaging intent then goes to PushMessagingService, and the test waits for the
 * single notification it posts. The intent saved in that notification's PendingIntent launches
 * SplashActivity, which leads to MainActivity and then to MoviePlayerActivity. Along that chain
 * the pushed "mid" must reach the player as its "movie_id" extra.
 */
package com.zenronor.lesy.entry;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.service.PushMessagingService;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push arriving while the phone is locked shows a notification; its tap opens the app on the pushed title. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void tappedPushOpensItsTitle() throws Exception {
        startApp();
        Context app = RuntimeEnvironment.getApplication();
        // Restricted input mode makes the keyguard report the device as locked, the case the class
        // comment names.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The extras carry the notification's title and body plus "mid" and "mname" naming the
        // title to open. setupService runs the service's creation before handleIntent is called on
        // it.
        Robolectric.setupService(PushMessagingService.class).handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "p1").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "New this week").putExtra("gcm.notification.body", "Orbitfall is here.")
                .putExtra("flag", "playmtype").putExtra("jobid", "p1").putExtra("mid", "104").putExtra("mname", "Orbitfall"));
        // The notification may be posted asynchronously, so the main looper is idled until exactly
        // one is active, with 10000 as the limit. A second active notification would keep the
        // condition false.
        idleUntil(() -> notifications.getActiveNotifications().length == 1, 10000);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("New this week", shadowOf(shown).getContentTitle());

        // getSavedIntent reads the Intent wrapped by the PendingIntent, so the tap itself never
        // has to be simulated.
        Intent launch = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // startNext picks up the activity SplashActivity started next, here MainActivity, which in
        // turn must start the player from the launch intent's extras.
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        // "104" is the "mid" extra sent with the push, so the title travels unchanged through
        // splash and main.
        assertEquals("104", play.getStringExtra("movie_id"));
    }
}
