/*
 * Turns a share-sheet id into a ShareHandler lambda that builds a plain-text ACTION_SEND intent
 * and starts it for a result. Each handler passes share one fixed target package, the device's
 * default SMS app, or null for a chooser. share then records in ShareState whether an activity
 * could be started.
 */
package com.zenronor.lesy.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Telephony;
import android.text.TextUtils;

import com.zenronor.lesy.common.LogUtils;

/**
 * Maps the share sheet's item ids to their handlers.
 */
public class AppConfig {
    // Request code the screens check in onActivityResult to unlock after a share.
    private static final int SHARE_REQUEST = 256;

    /**
     * Returns null for an unknown id.
     */
    public static ShareHandler getShareHandler(int id) {
        // Id 5 has no case, so it falls to default and returns null just like any id outside 1 to
        // 13.
        switch (id) {
            case 1:
                return (activity, item) -> share(activity, item, AppChecker.FACEBOOK);
            case 2:
                return (activity, item) -> share(activity, item, AppChecker.WHATSAPP);
            case 3:
                // The default SMS package is looked up when the handler runs, not when it is
                // built, so it follows the device's current setting. If the lookup gives null, the
                // share goes through the chooser just as id 13 does.
                return (activity, item) -> share(activity, item, Telephony.Sms.getDefaultSmsPackage(activity));
            case 4:
                return (activity, item) -> share(activity, item, AppChecker.INSTAGRAM);
            case 6:
                return (activity, item) -> share(activity, item, AppChecker.MESSENGER);
            case 7:
                return (activity, item) -> share(activity, item, AppChecker.TELEGRAM);
            case 8:
                return (activity, item) -> share(activity, item, AppChecker.DISCORD);
            case 9:
                return (activity, item) -> share(activity, item, AppChecker.MESSENGER_LITE);
            case 10:
                return (activity, item) -> share(activity, item, AppChecker.REDDIT);
            case 11:
                return (activity, item) -> share(activity, item, AppChecker.SNAPCHAT);
            case 12:
                return (activity, item) -> share(activity, item, AppChecker.TEXTNOW);
            case 13:
                return (activity, item) -> share(activity, item, null);
            default:
                return null;
        }
    }

    // Sends title and link as text to the package, or through the system chooser when it is null.
    private static void share(Activity activity, MenuItem2 item, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Example: a share title of "Watch" and a url of "u" give "Watch\nu", while a null or
        // empty title gives just "u". TextUtils.isEmpty covers both null and empty.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(item.getShareTitle()) ? item.getUrl() : item.getShareTitle() + "\n" + item.getUrl());
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            // Without a package the user picks the app, and createChooser shows the item's name as
            // the dialog title.
            intent = Intent.createChooser(intent, item.getName());
        }
        try {
            activity.startActivityForResult(intent, SHARE_REQUEST);
            // This line is reached only if startActivityForResult returned without throwing, so
            // the flag marks a started intent, not a completed share.
            ShareState.shared = true;
        } catch (ActivityNotFoundException e) {
            // If no activity handles the intent, for example because the named app is not
            // installed, the flag goes back to false and the error is only logged. Other
            // exceptions are not caught.
            ShareState.shared = false;
            LogUtils.error("share", "no app for " + packageName);
        }
    }
}
