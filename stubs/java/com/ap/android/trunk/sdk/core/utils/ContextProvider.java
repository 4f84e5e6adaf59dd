// Stand-in for the AP SDK's context provider: the application context, found without being passed one.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

public class ContextProvider {
    // The running Application, from the framework's ActivityThread; null if there is none yet.
    public static Context getContext() {
        Class<?> thread = RefUtils.getClass("android.app.ActivityThread");
        return thread == null ? null : (Context) RefUtils.invokeMethod(thread, RefUtils.getMethod(thread, "currentApplication"));
    }
}
