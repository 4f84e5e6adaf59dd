package com.zenronor.lesy.view.videogesture;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the system screen brightness (0-255), the level a window shows while it sets none itself.
 */
public class BrightnessHelper {
    private final ContentResolver mResolver;

    public BrightnessHelper(Activity activity) {
        mResolver = activity.getContentResolver();
    }

    public int getBrightness() {
        // Half brightness when the setting cannot be read.
        return Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 128);
    }
}
