// Stand-in for the AP SDK's token holder: the token the SDK's server gave this session.
package com.ap.android.trunk.sdk.core.utils;

public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private volatile String mToken;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
