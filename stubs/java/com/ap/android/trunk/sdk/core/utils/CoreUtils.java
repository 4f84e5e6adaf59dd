// Stand-in for the AP SDK's core utils: device ids and small checks.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class CoreUtils {
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // The first slot's IMEI, or null where the app may not read it.
    public static String getIMEI(Context context) {
        String[] imeis = getIMEIs(context);
        return imeis.length > 0 ? imeis[0] : null;
    }

    // The IMEI of each slot; read from Android 8 with READ_PHONE_STATE (Android 10 allows it only to
    // privileged apps).
    public static String[] getIMEIs(Context context) {
        List<String> imeis = new ArrayList<>();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                for (int slot = 0; slot < telephony.getPhoneCount(); slot++) {
                    String imei = telephony.getImei(slot);
                    if (imei != null) {
                        imeis.add(imei);
                    }
                }
            } catch (SecurityException e) {
                handleExceptions(e);
            }
        }
        return imeis.toArray(new String[0]);
    }

    // The OAID comes from the device maker's MSA service, which this app does not include.
    public static String getOAID(Context context) {
        return null;
    }

    public static void handleExceptions(Throwable t) {
        LogUtils.w("CoreUtils", "handled", t);
    }

    // Not null, and not an empty string.
    public static boolean isNotEmpty(Object o) {
        return o != null && !(o instanceof CharSequence && ((CharSequence) o).length() == 0);
    }
}
