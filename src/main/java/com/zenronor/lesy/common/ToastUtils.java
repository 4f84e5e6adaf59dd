/*
 * Shows short or long messages through one shared Toast, reusing it so each call updates its text
 * and duration and shows it again instead of building a new one.
 */
package com.zenronor.lesy.common;

import android.content.Context;
import android.widget.Toast;

import com.zenronor.lesy.base.App;

public class ToastUtils {
    /**
     * Built on first use from an application context, so it keeps no activity alive.
     */
    private static Toast toast;

    public static void showShort(String text) {
        // The shared Toast is given this call's duration each time it is reused.
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            // Toast.makeText needs a thread with a Looper, so callers off the main thread can post
            // through ThreadUtils.runOnMain.
            toast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            // The given context is used only when no Toast exists yet; later calls ignore it.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLong(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(App.getContext(), text, Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
