package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.zenronor.lesy.common.PrefsUtils;
import com.zenronor.lesy.ui.dialogs.RateAppDialog;
import com.zenronor.lesy.ui.dialogs.ShareDialog;

/**
 * Share links for the app and its titles, the share-to-unlock info, and the one-time rating prompt.
 */
public class DataResetHelper {

    public interface LockListener {
        void onResult(String shareUrl, String shareTitle);
    }

    // "app" shares the store page; "mo" and other types share the config link ("l1") with the
    // id as the "m" or "tv" parameter that MainActivity's deep-link handling reads.
    private static String buildLink(Context context, String type, String id) {
        String link = PrefsUtil.get(context, "l1", "");
        if (TextUtils.equals(type, "app") || TextUtils.isEmpty(link)) {
            return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        }
        return Uri.parse(link).buildUpon()
                .appendQueryParameter(type.startsWith("mo") || type.startsWith("m_") ? "m" : "tv", id)
                .build().toString();
    }

    public static void share(Context context, String type, String id, String title, int source) {
        new ShareDialog((Activity) context, title, buildLink(context, type, id), source, null).show();
    }

    public static void shareMovie(Context context, String type, String id, String title, int source) {
        share(context, type, id, title, source);
    }

    public static void recordShare(Context context, String type, String id, String title, int source) {
        share(context, type, id, title, source);
    }

    public static void shareLink(Context context, String type, String id, int source, String title) {
        share(context, type, id, title, source);
    }

    // Shares a saved screenshot together with the title and link.
    public static void shareWithUri(Context context, String type, String id, String title, Uri image, int source) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + buildLink(context, type, id));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, LanguageManager.getInstance().getStringById(331)));
    }

    public static void requestShareInfo(Context context, String type, String id, String title, LockListener listener) {
        listener.onResult(buildLink(context, type, id), title);
    }

    public static void requestLock(Context context, String type, String id, String title, LockListener listener) {
        requestShareInfo(context, type, id, title, listener);
    }

    public static void requestUnlock(Context context, String type, String id, String title, LockListener listener) {
        requestShareInfo(context, type, id, title, listener);
    }

    public static void loadShareInfo(Context context, String type, String id, String title, LockListener listener) {
        requestShareInfo(context, type, id, title, listener);
    }

    // On logout: drops the titles unlocked by sharing ("UserUnlockTV" + id).
    public static void resetData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefsUtils.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("UserUnlockTV")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    // Arms the rating prompt once; RateAppDialog clears SHOW_STARTS_GUIDE when it shows.
    public static void armRatingPrompt(Context context) {
        if (!context.getSharedPreferences(PrefsUtils.PREF_NAME, Context.MODE_PRIVATE).contains("SHOW_STARTS_GUIDE")) {
            PrefsUtil.putBoolean(context, "SHOW_STARTS_GUIDE", true);
        }
    }

    // Shows the armed rating prompt; true when it was shown.
    public static boolean showRatingPromptIfArmed(Activity activity) {
        if (!PrefsUtil.getBoolean(activity, "SHOW_STARTS_GUIDE", false)) {
            return false;
        }
        new RateAppDialog(activity).show();
        return true;
    }

    public static String getChannel() {
        return ChannelUtils.getChannel();
    }
}
