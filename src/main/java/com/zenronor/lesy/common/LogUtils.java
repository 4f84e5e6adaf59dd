/*
 * Static logging helpers that write to Android's Log only while enabled is true. A null or empty
 * message is replaced by a placeholder, and an empty tag by LogShow. printChunks splits long text
 * into 4000-character pieces at the chosen level.
 */
package com.zenronor.lesy.common;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    public static final String TAG = "LogShow";
    private static final String NULL_MESSAGE = "Null_Default: Data is null!";
    /**
     * Defaults to false, so every method except printChunks writes nothing until a caller sets it.
     */
    public static boolean enabled;

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void debug(String message) {
        if (enabled) {
            // TextUtils.isEmpty covers both null and "", so a null message never reaches
            // printChunks, where message.length() would throw.
            if (TextUtils.isEmpty(message)) {
                Log.d(TAG, NULL_MESSAGE);
            } else {
                printChunks(message, "d", TAG);
            }
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            // Empty or null tags fall back to LogShow, and empty messages to the placeholder,
            // before chunking.
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            message = TextUtils.isEmpty(message) ? NULL_MESSAGE : message;
            printChunks(message, "d", tag);
        }
    }

    public static void error(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.e(TAG, NULL_MESSAGE);
            } else {
                printChunks(message, "e", TAG);
            }
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            message = TextUtils.isEmpty(message) ? NULL_MESSAGE : message;
            printChunks(message, "e", tag);
        }
    }

    public static void info(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.i(TAG, NULL_MESSAGE);
            } else {
                printChunks(message, "i", TAG);
            }
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            message = TextUtils.isEmpty(message) ? NULL_MESSAGE : message;
            printChunks(message, "i", tag);
        }
    }

    // Writes the message in pieces of at most 4000 characters at the given level.
    public static void printChunks(String message, String kind, String tag) {
        // A 9000-character message gives i = 0, 4000 and 8000, so it is logged as pieces of 4000,
        // 4000 and 1000 characters. An empty message makes the loop body never run, so nothing is
        // logged.
        for (int i = 0; i < message.length(); i += 4000) {
            String chunk = message.length() <= i + 4000 ? message.substring(i) : message.substring(i, i + 4000);
            if ("i".equals(kind)) {
                Log.i(tag, chunk);
            } else if ("d".equals(kind)) {
                Log.d(tag, chunk);
            } else if ("e".equals(kind)) {
                Log.e(tag, chunk);
            } else if ("w".equals(kind)) {
                Log.w(tag, chunk);
            } else {
                Log.v(tag, chunk);
            }
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.v(TAG, NULL_MESSAGE);
            } else {
                printChunks(message, "v", TAG);
            }
        }
    }

    public static void verbose(String tag, String message) {
        if (enabled) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            message = TextUtils.isEmpty(message) ? NULL_MESSAGE : message;
            printChunks(message, "v", tag);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.v(TAG, NULL_MESSAGE);
            } else {
                printChunks(message, "w", TAG);
            }
        }
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            message = TextUtils.isEmpty(message) ? NULL_MESSAGE : message;
            printChunks(message, "w", tag);
        }
    }
}
