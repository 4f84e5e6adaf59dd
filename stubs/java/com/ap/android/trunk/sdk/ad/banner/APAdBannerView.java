// Stand-in for the AP ad SDK's banner view: no ad server answers here, so every load reports no fill.
package com.ap.android.trunk.sdk.ad.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class APAdBannerView extends FrameLayout {
    private final String mSlotId;
    private final APAdBannerViewListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public APAdBannerView(String slotId, APAdBannerSize size, APAdBannerViewListener listener) {
        super(APCore.getContext());
        mSlotId = slotId;
        mListener = listener;
        setAdSize(size.width, size.height);
    }

    // Width and height in dp.
    public void setAdSize(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density)));
    }

    // The tip shows on a loaded ad's deeplink landing; none loads here.
    public void setDeeplinkTipWithTitle(String title) {
    }

    // A shown banner would be replaced every this many seconds; none is shown here.
    public void setRefreshTimer(int seconds) {
    }

    public void load() {
        LogUtils.i("APAdBannerView", "no fill for slot " + mSlotId);
        mHandler.post(() -> mListener.onAPAdBannerViewLoadFail(this, APAdError.NO_FILL));
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
