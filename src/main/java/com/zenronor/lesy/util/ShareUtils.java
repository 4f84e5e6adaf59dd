/*
 * Shares the app via DataResetHelper.share with type "app" and its title.
 */
package com.zenronor.lesy.util;

import android.app.Activity;

public class ShareUtils {

    public static void shareApp(Activity activity) {
        DataResetHelper.share(activity, "app", "", ScreenUtils2.getAppTitle(activity), 3);
    }
}
