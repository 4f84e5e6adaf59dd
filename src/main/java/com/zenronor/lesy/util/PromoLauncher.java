package com.zenronor.lesy.util;

import android.content.Context;

/**
 * The promo banner and dialog share the app through the share helper.
 */
public class PromoLauncher {

    public static void launch(Context context, String type, String id, int source, String title) {
        DataResetHelper.share(context, type, id, title, source);
    }

    public static void launchWithType(Context context, String type, int id, int source, String title) {
        DataResetHelper.share(context, type, String.valueOf(id), title, source);
    }
}
