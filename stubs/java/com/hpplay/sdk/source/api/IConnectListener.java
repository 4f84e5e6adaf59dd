// Stand-in for hpplay Lelink's connect listener.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    // what of onDisconnect when the receiver could not be reached.
    int CONNECT_FAILED = -1;

    void onConnect(LelinkServiceInfo info, int type);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
