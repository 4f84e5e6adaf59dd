// Stand-in for the AP SDK's app meta util.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

public class AppMetaUtils {
    // The application id (package name).
    public static String getId(Context context) {
        return context.getPackageName();
    }
}
