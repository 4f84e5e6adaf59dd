// Stand-in for the AP SDK's config load callback.
package com.ap.android.trunk.sdk.core.utils;

public interface ConfigLoadCallback {
    void onSuccess(String source);

    void onFailure(String error);

    void onUnchanged();
}
