// Stand-in for the AP SDK's request callback: before, then success or error, then after; cancel if cancelled.
package com.ap.android.trunk.sdk.core.utils.http;

public interface RequestCallback {
    void before();

    void after();

    void cancel();

    void error(String message);

    void success(Object response);
}
