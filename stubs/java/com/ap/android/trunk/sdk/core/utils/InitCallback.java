// Stand-in for the AP SDK's init callback.
package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.ad.utils.APAdError;

public interface InitCallback {
    void onSDKInitializeSuccess();

    void onSDKInitializeFail(APAdError error);
}
