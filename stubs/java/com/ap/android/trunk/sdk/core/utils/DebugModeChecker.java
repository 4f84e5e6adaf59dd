// Stand-in for the AP SDK's debug mode checker: reads the debug switches of the core config.
package com.ap.android.trunk.sdk.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugModeChecker {
    private final JSONObject mConfig;

    public DebugModeChecker(ConfigCache config) {
        this(config.getConfigObject(), config.getConfigMD5());
    }

    // md5 names the config version in the log.
    public DebugModeChecker(JSONObject config, String md5) {
        mConfig = config != null ? config : new JSONObject();
        LogUtils.v("DebugModeChecker", "core config " + md5);
    }

    // True when id is listed under "debug_devices".
    public boolean isDebugDevice(String id) {
        JSONArray devices = mConfig.optJSONArray("debug_devices");
        for (int i = 0; id != null && devices != null && i < devices.length(); i++) {
            if (id.equals(devices.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isDebugEnabled() {
        return mConfig.optBoolean("debug");
    }

    // The server address that gives the SDK its token; null when the config names none.
    public String getTokenUrl() {
        String url = mConfig.optString("token_url");
        return url.isEmpty() ? null : url;
    }
}
