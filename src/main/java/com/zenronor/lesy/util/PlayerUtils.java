/*
 * Pairs two side effects around playback. Start requests audio focus and keeps the screen on;
 * pause clears the screen flag and abandons focus, undoing the two steps in reverse order.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * What a player screen does around play and pause: audio focus and keeping the screen on.
 */
public class PlayerUtils {

    public static void onPlaybackStarted(Activity activity) {
        requestAudioFocus(activity);
        keepScreenOn(activity);
    }

    public static void onPlaybackPaused(Activity activity) {
        releaseKeepScreenOn(activity);
        abandonAudioFocus(activity);
    }

    public static void requestAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // There is no listener, so the app is not told when it loses focus, and the request's
        // result is ignored.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void abandonAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Abandons the request made with the same null listener.
        am.abandonAudioFocus(null);
    }

    public static void keepScreenOn(Activity activity) {
        // The flag belongs to the activity's window, so it lasts only while that window exists.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void releaseKeepScreenOn(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
