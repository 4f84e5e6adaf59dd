/*
 * Shared keys and ids for notification broadcasts: NotificationHelper puts them into
 * PendingIntents and NotificationButtonReceiver reads them back, so each value has to match on
 * both sides.
 */
package com.zenronor.lesy.ui.notifications;

public class NotificationConstants {
    public static final int BUTTON_ID_1 = 1;
    public static final int BUTTON_ID_2 = 2;
    public static final int BUTTON_ID_3 = 3;
    public static final int BUTTON_ID_4 = 4;
    public static final int BUTTON_ID_6 = 6;
    /**
     * Notification 的 IntentAction
     */
    public static final String ACTION_LOCAL_MUSIC = "com.zenronor.lesy.localmusic";
    public static final String ACTION_MY_WIDGET = "com.zenronor.lesy.mywidget";
    /**
     * 1001 and 1002 are the two buttons of the quick-search notification, and they are also passed
     * to MainActivity as the NOTIFI_QUICK_SEARCH extra.
     */
    public static final int CLICK_ID_1001 = 1001;
    public static final int CLICK_ID_1002 = 1002;
    public static final int CLICK_ID_1003 = 1003;
    public static final int CLICK_ID_1004 = 1004;
    public static final int CLICK_ID_1005 = 1005;
    /**
     * 点击通知栏button时，传递的参数：按钮ID
     */
    public static final String EXTRA_BUTTON_ID = "intent_buttonid_tag";
    public static final String EXTRA_PLAYING = "playing_tag";
    public static final String EXTRA_MUSIC_NAME = "PLAYING_MUSIC_NAME";
    public static final String EXTRA_MUSIC_ARTIST = "PLAYING_MUSIC_ARTIST";
    public static final String EXTRA_MUSIC_ICON = "PLAYING_MUSIC_ICON";
    /**
     * Also serves as the preference key: a stored value of 1 turns on the quick-search
     * notification.
     */
    public static final String EXTRA_QUICK_SEARCH = "NOTIFI_QUICK_SEARCH";
    /**
     * 获得按钮点击事件PendingIntent时的请求吗
     */
    public static final int REQUEST_CODE_BUTTON = 100;
}
