package com.zenronor.lesy.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenronor.lesy.util.IntentHelper;

/**
 * Picture of a deferred deep link; a tap opens the linked movie, or else the linked TV show, in
 * the player the home guides use.
 */
public class DeeplinkDialog extends PlayGuideDialog {

    public DeeplinkDialog(Context context, Bitmap cover, String movieId, String tvId) {
        super(context, cover);
        setOnGuideClickListener(() -> {
            if (!TextUtils.isEmpty(movieId)) {
                IntentHelper.openPlayerAndClose(context, movieId, "", 1, 18, "", "", false);
            } else if (!TextUtils.isEmpty(tvId)) {
                IntentHelper.openEpisodePlayer(context, tvId, "", "", 18, 2, "", 4, "", "", false);
            }
        });
    }
}
