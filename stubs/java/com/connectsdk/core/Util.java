// Stand-in for Connect SDK's Util: runs work on the main thread.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public class Util {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUI(Runnable runnable) {
        MAIN.post(runnable);
    }
}
