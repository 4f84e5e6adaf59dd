// Stand-in for Kochava's Tracker: no attribution server answers here, so the install is attributed to no campaign.
package com.kochava.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Tracker {
    private static final String TAG = "Tracker";
    // The attribution of an install no campaign is credited with.
    private static final String NO_ATTRIBUTION = "{\"attribution\":\"false\"}";
    private static volatile String sAttribution = "";
    private static volatile String sAppGuid;

    // Starts tracking; the listener gets the attribution on the main thread.
    public static void configure(Configuration configuration) {
        sAppGuid = configuration.mAppGuid;
        sAttribution = NO_ATTRIBUTION;
        AttributionUpdateListener listener = configuration.mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionUpdated(NO_ATTRIBUTION));
        }
    }

    // The attribution (JSON); "" before configure.
    public static String getAttribution() {
        return sAttribution;
    }

    // Events go to the attribution server; with none here they are logged.
    public static void sendEvent(String name, String data) {
        Log.i(TAG, "event " + name + " " + data + " for app " + sAppGuid);
    }

    public static class Configuration {
        private String mAppGuid;
        private AttributionUpdateListener mListener;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            mAppGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            mListener = listener;
            return this;
        }
    }
}
