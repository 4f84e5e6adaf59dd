// Stand-in for the AP SDK's channel manager: the optional channel module, which this app does not ship.
package com.ap.android.trunk.sdk.core.base.channel;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

public class ChannelManager {
    private static final String MODULE = "com.ap.android.trunk.sdk.channel.application.ChannelApplication";
    private final Context mContext;

    private ChannelManager(Context context) {
        mContext = context;
    }

    // True when the channel module is part of the app.
    public static boolean exists(Context context) {
        return RefUtils.getClass(MODULE) != null;
    }

    public static ChannelManager init(Context context) {
        return new ChannelManager(context);
    }

    // The module sets itself up through its IApplicationLifecycle; this only logs that it is present.
    public void load() {
        LogUtils.i("ChannelManager", "channel module present in " + mContext.getPackageName());
    }
}
