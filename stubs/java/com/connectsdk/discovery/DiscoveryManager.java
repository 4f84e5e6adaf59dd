// Stand-in for Connect SDK's DiscoveryManager: no TV answers here, so each search reports that none was found.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    private static DiscoveryManager sInstance;
    private final List<DiscoveryManagerListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNoneFound = () -> {
        for (DiscoveryManagerListener listener : mListeners) {
            listener.onDiscoveryFailed(this, new ServiceCommandError(0, "no device found"));
        }
    };
    private boolean mServiceIntegration;

    public enum PairingLevel {
        OFF
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new DiscoveryManager();
        }
    }

    public static DiscoveryManager getInstance() {
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance.stop();
            sInstance = null;
        }
    }

    // The device kinds (DLNA, Roku, Fire TV ...) to search for; none answers here.
    public void registerDefaultDeviceTypes() {
    }

    // Pairing applies when connecting to a found device; none is found here.
    public void setPairingLevel(PairingLevel level) {
    }

    public void setServiceIntegration(boolean enabled) {
        mServiceIntegration = enabled;
    }

    public boolean isServiceIntegrationEnabled() {
        return mServiceIntegration;
    }

    public void addListener(DiscoveryManagerListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mHandler.post(mNoneFound);
    }

    public void stop() {
        mHandler.removeCallbacks(mNoneFound);
    }
}
