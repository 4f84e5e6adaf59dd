// Stand-in for the AP ad SDK's interstitial ad: no ad server answers here, so every load reports no fill.
package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class APAdInterstitial {
    private final String mSlotId;
    private final APAdInterstitialListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public APAdInterstitial(String slotId, APAdInterstitialListener listener) {
        mSlotId = slotId;
        mListener = listener;
    }

    // Mutes a loaded ad's video; none loads here.
    public void setMute(boolean mute) {
    }

    public void load() {
        LogUtils.i("APAdInterstitial", "no fill for slot " + mSlotId);
        mHandler.post(() -> mListener.onApAdInterstitialLoadFail(this, APAdError.NO_FILL));
    }

    // Only a loaded ad can be shown.
    public void presentWithActivity(Activity activity) {
        mHandler.post(() -> mListener.onApAdInterstitialPresentFail(this, APAdError.NOT_LOADED));
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
