// Stand-in for the AP SDK's tools: asset properties and the third-party device info.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

import com.ap.android.trunk.sdk.core.others.ThirdParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class Tools {
    // Read by the channel module.
    public static volatile ThirdParams devInfo;

    // The key/values of assets/<name>; empty when the app has no such asset.
    public static HashMap<String, String> getAssetsPropConfig(Context context, String name) {
        HashMap<String, String> config = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            properties.load(in);
        } catch (IOException e) {
            LogUtils.w("Tools", "no asset " + name);
        }
        for (String key : properties.stringPropertyNames()) {
            config.put(key, properties.getProperty(key));
        }
        return config;
    }

    public static void setDevInfo(ThirdParams params) {
        devInfo = params;
    }
}
