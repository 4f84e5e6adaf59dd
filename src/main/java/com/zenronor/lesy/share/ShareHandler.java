package com.zenronor.lesy.share;

import android.app.Activity;

/**
 * Sends a share item to one target.
 */
public interface ShareHandler {
    void handle(Activity activity, MenuItem2 item);
}
