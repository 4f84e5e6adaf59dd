// Stand-in for hpplay Lelink's source SDK: no Lelink auth server or receiver answers here, so binding fails and browsing finds none.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class LelinkSourceSDK {
    private static final String TAG = "LelinkSourceSDK";
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBindSdkListener mBindListener;
    private INewPlayerListener mPlayerListener;
    private IBrowseListener mBrowseListener;
    private IConnectListener mConnectListener;
    private String mAppId;
    private final Runnable mBrowseFinished = () -> {
        if (mBrowseListener != null) {
            mBrowseListener.onBrowse(IBrowseListener.BROWSE_FINISHED, new ArrayList<>());
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        mBindListener = listener;
        return this;
    }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener listener) {
        mPlayerListener = listener;
        return this;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String secret) {
        // The context and secret are dropped here, so only the app id survives, and only for a log
        // line; the Lelink SDK uses all three to initialise and to authorise the app.
        mAppId = appId;
        return this;
    }

    // The app id and secret are checked by the Lelink auth server; none answers here.
    public void bindSdk() {
        Log.w(TAG, "no auth server for app " + mAppId);
        mHandler.post(() -> {
            if (mBindListener != null) {
                mBindListener.onBindCallback(false);
            }
        });
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        mBrowseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
    }

    public void startBrowse() {
        mHandler.post(mBrowseFinished);
    }

    public void stopBrowse() {
        mHandler.removeCallbacks(mBrowseFinished);
    }

    public void connect(LelinkServiceInfo info) {
        // Every connect attempt fails here; the Lelink SDK would try to reach the receiver and
        // report onConnect when it succeeds.
        mHandler.post(() -> {
            if (mConnectListener != null) {
                mConnectListener.onDisconnect(info, IConnectListener.CONNECT_FAILED, 0);
            }
        });
    }

    // Casting needs a connected receiver.
    public void startPlayMedia(LelinkPlayerInfo info) {
        Log.w(TAG, "no receiver for " + info);
        mHandler.post(() -> {
            if (mPlayerListener != null) {
                mPlayerListener.onError(null, INewPlayerListener.ERROR_NOT_CONNECTED, INewPlayerListener.ERROR_NOT_CONNECTED);
            }
        });
    }

    // The controls below act on a running cast; there is none.
    public void pause() {
        noCast("pause");
    }

    public void resume() {
        noCast("resume");
    }

    public void seekTo(int position) {
        noCast("seekTo " + position);
    }

    public void stopPlay() {
        noCast("stopPlay");
    }

    public void addVolume() {
        noCast("addVolume");
    }

    public void subVolume() {
        noCast("subVolume");
    }

    private void noCast(String command) {
        Log.w(TAG, command + ": no cast running");
    }
}
