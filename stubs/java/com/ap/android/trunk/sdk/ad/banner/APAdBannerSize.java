// Stand-in for the AP ad SDK's banner sizes (dp).
package com.ap.android.trunk.sdk.ad.banner;

public enum APAdBannerSize {
    APAdBannerSize320x50(320, 50),
    APAdBannerSize728x90(728, 90);

    final int width;
    final int height;

    APAdBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
