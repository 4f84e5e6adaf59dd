// Stand-in for the AP ad SDK's APAdError: the code and message that ad and init listeners get.
package com.ap.android.trunk.sdk.ad.utils;

public class APAdError {
    // What every ad load answers here, as no ad server fills the slot.
    public static final APAdError NO_FILL = new APAdError(204, "no fill");
    public static final APAdError NOT_LOADED = new APAdError(-2, "ad not loaded");
    private final int mCode;
    private final String mMsg;

    public APAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
