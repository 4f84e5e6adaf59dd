/*
 * Holds the broadcast action, extra key and button id that DownloadReceiver checks for.
 */
package com.zenronor.lesy.ui.notifications;

public class DownloadConstants {
    public static final int BUTTON_ID_1 = 1;
    public static final String ACTION_DOWNLOAD = "com.zenronor.lesy.localmusic.down";
    public static final String EXTRA_BUTTON_ID_TAGS = "intent_buttonid_tags";

}
