// Stand-in for the AP SDK's config cache: one stored config (JSON) and its MD5.
package com.ap.android.trunk.sdk.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConfigCache {
    private final JSONObject mConfig;
    private final String mMd5;

    // json null or not JSON gives an empty config.
    ConfigCache(String json) {
        JSONObject config = null;
        String md5 = null;
        if (json != null) {
            try {
                config = new JSONObject(json);
                md5 = String.format("%032x", new BigInteger(1,
                        MessageDigest.getInstance("MD5").digest(json.getBytes(StandardCharsets.UTF_8))));
            } catch (JSONException | NoSuchAlgorithmException e) {
                CoreUtils.handleExceptions(e);
            }
        }
        mConfig = config;
        mMd5 = md5;
    }

    public boolean isNotEmpty() {
        return mConfig != null && mConfig.length() > 0;
    }

    public JSONObject getConfigObject() {
        return mConfig;
    }

    public String getConfigMD5() {
        return mMd5;
    }
}
