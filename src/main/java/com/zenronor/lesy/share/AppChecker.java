/*
 * Keeps the package names of chat and social apps as string constants, and asks the PackageManager
 * whether one given package is installed on the device.
 */
package com.zenronor.lesy.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package names of the share targets and the installed-app check.
 */
public class AppChecker {
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String MESSENGER = "com.facebook.orca";
    public static final String TELEGRAM = "org.telegram.messenger";
    public static final String DISCORD = "com.discord";
    public static final String MESSENGER_LITE = "com.facebook.mlite";
    public static final String REDDIT = "com.reddit.frontpage";
    public static final String SNAPCHAT = "com.snapchat.android";
    public static final String TEXTNOW = "com.enflick.android.TextNow";

    public static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo with flags 0 throws NameNotFoundException for an absent package, so
        // reaching the return means the package exists. Any other exception is not caught here and
        // reaches the caller.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
