// Stand-in for the AP SDK's application lifecycle hook of a channel module.
package com.ap.android.trunk.sdk.core.base.lifecycle;

import android.app.Application;

public interface IApplicationLifecycle {
    void onProxyCreate(Application app);
}
