// Stand-in for the AP ad SDK's native ad: no ad server answers here, so every load reports no fill and there are no assets.
package com.ap.android.trunk.sdk.ad.nativ;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.List;

public class APAdNative {
    private static final String TAG = "APAdNative";
    private final String mSlotId;
    private final APAdNativeListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public APAdNative(String slotId, APAdNativeListener listener) {
        mSlotId = slotId;
        mListener = listener;
    }

    // The tip shows on a loaded ad's deeplink landing; none loads here.
    public void setDeeplinkTipWithTitle(String title) {
    }

    public void load() {
        LogUtils.i(TAG, "no fill for slot " + mSlotId);
        mHandler.post(() -> mListener.onApAdNativeDidLoadFail(this, APAdError.NO_FILL));
    }

    // Binding needs a loaded ad.
    public void bindAdToView(APAdNativeAdContainer container, List<View> clickViews) {
        LogUtils.w(TAG, "no ad loaded for slot " + mSlotId + ", nothing to bind");
    }

    // The asset getters give a loaded ad's assets: null, as none loads here.
    public String getAPAdTitle() {
        return null;
    }

    public String getAPAdDescription() {
        return null;
    }

    public String getAPAdActionText() {
        return null;
    }

    public String getAPAdIconUrl() {
        return null;
    }

    public String getAPAdScreenshotUrl() {
        return null;
    }

    public APAdNativeVideoView getAPAdVideo() {
        return null;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
