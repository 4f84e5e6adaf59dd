/*
 * Reads the system's available memory through ActivityManager and converts it from bytes to whole
 * megabytes with two integer divisions by 1024.
 */
package com.zenronor.lesy.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {
    public static final String CONFIG_KEY = "YOUR_CONFIG_KEY";

    /**
     * 获得可用的内存
     */
    public static void printAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; for example, an availMem of 3,221,225,472 bytes becomes
        // 3072.
        am.getMemoryInfo(mi);
        // 将获取的内存大小规格化
        int availMem = (int) (mi.availMem / 1024 / 1024);
    }


}
