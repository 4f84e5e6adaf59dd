// Stand-in for the AP ad SDK's native ad container: the view a native ad is bound to.
package com.ap.android.trunk.sdk.ad.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class APAdNativeAdContainer extends FrameLayout {
    public APAdNativeAdContainer(Context context) {
        super(context);
    }
}
