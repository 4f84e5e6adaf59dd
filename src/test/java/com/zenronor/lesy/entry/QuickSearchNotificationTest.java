/*
 * Stores 1 under "NOTIFI_QUICK_SEARCH" so MainActivity posts the quick-search notification at
 * start. It then inflates that notification's RemoteViews into a throwaway FrameLayout and clicks
 * its two buttons in turn. Clicking dnpD must start SearchActivity and clicking dMlt must start
 * PageContainerActivity, each read back through nextStarted right after its click.
 */
package com.zenronor.lesy.entry;

import static com.zenronor.lesy.TestSupport.nextStarted;
import static com.zenronor.lesy.TestSupport.startMain;
import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.SearchActivity;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The quick-search notification MainActivity posts at start when its setting is on (stored 1; this
 * version hides the switch, an earlier one stored it); its buttons open search and settings.
 */
@RunWith(AppTestRunner.class)
public class QuickSearchNotificationTest {

    @Test
    public void buttonsOpenSearchAndSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The value has to be stored before startMain, because the notification is posted while
        // MainActivity starts.
        PrefsUtil.put(app, "NOTIFI_QUICK_SEARCH", 1);
        startMain();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 relies on the quick-search notification being the first active notification.
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        FrameLayout panel = new FrameLayout(app);
        // apply inflates the RemoteViews for real, so the views carry their click handlers and
        // performClick fires them.
        panel.addView(shown.contentView.apply(app, panel));

        panel.findViewById(R.id.dnpD).performClick();
        // nextStarted is read after each click, so each assertion sees only the activity started
        // by that button.
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        panel.findViewById(R.id.dMlt).performClick();
        assertEquals(PageContainerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
