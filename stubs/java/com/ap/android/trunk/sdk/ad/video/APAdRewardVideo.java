// Stand-in for the AP ad SDK's rewarded video: no ad server answers here, so every load reports no fill.
package com.ap.android.trunk.sdk.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class APAdRewardVideo {
    private final String mSlotId;
    private final APAdRewardVideoListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public APAdRewardVideo(String slotId, APAdRewardVideoListener listener) {
        mSlotId = slotId;
        mListener = listener;
    }

    // Mutes a loaded ad's video; none loads here.
    public void setMute(boolean mute) {
    }

    // The tip shows on a loaded ad's deeplink landing; none loads here.
    public void setDeeplinkTipWithTitle(String title) {
    }

    public void load() {
        LogUtils.i("APAdRewardVideo", "no fill for slot " + mSlotId);
        mHandler.post(() -> mListener.onAPAdRewardVideoLoadFail(this, APAdError.NO_FILL));
    }

    // Only a loaded ad can be shown.
    public void presentWithViewContainer(Activity activity) {
        mHandler.post(() -> mListener.onAPAdRewardVideoPresentFail(this, APAdError.NOT_LOADED));
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
