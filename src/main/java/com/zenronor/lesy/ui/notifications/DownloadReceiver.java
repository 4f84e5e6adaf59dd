/*
 * Receives download broadcasts and logs a download-button click only when the button-id extra
 * equals BUTTON_ID_1; other ids, or a missing extra that defaults to 0, do nothing.
 */
package com.zenronor.lesy.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenronor.lesy.util.AnalyticsLogger;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadConstants.ACTION_DOWNLOAD)) {

            int buttonId = intent.getIntExtra(DownloadConstants.EXTRA_BUTTON_ID_TAGS, 0);
            switch (buttonId) {
                case DownloadConstants.BUTTON_ID_1:
                    AnalyticsLogger.onDownloadButtonClicked();
                    break;
            }
        }

    }
}
