/*
 * Keeps a script and a function name in preferences and runs a function of the script with Rhino,
 * passing its string result to a callback. The Context overloads read the stored script, so
 * saveJsContext must have run first or the result is empty. The file helpers cover recursive
 * delete, whole-file read, unzip into a directory, JPEG save, media checks by extension and
 * turning uris into file paths. All byte copying goes through copy.
 */
package com.zenronor.lesy.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.LogUtils;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers, and the server-supplied script (initjs) whose function signs requests.
 */
public class MediaFileUtils {
    private static final String TAG = "MediaFileUtils";
    public static String initJsUrl;

    public interface StringCallback {
        void onResult(String value);
    }

    public static void saveJsContext(Context context, String script) {
        // Stored under "js_Context"; getJsContext reads it back with "" as the default.
        PrefsUtil.putString(context, "js_Context", script);
    }

    public static String getJsContext() {
        // Uses the app context, so it needs no caller context; nothing stored gives "".
        return PrefsUtil.getString(App.getContext(), "js_Context", "");
    }

    // The name of the signing function, from the config's "cf".
    public static void setJsFunctionName(Context context, String name) {
        // Stored under "JS_FunctionName"; saveConfig writes the same key.
        PrefsUtil.putString(context, "JS_FunctionName", name);
    }

    public static void saveConfig(Context context, String functionName) {
        setJsFunctionName(context, functionName);
    }

    public static void invokeJsFunction(Context context, String function, Object[] params, StringCallback callback) {
        // Runs the stored script; the callback has already run when this returns.
        invokeJsFunction(getJsContext(), function, params, callback);
    }

    public static void callJsFunction(Context context, String function, Object[] params, StringCallback callback) {
        invokeJsFunction(getJsContext(), function, params, callback);
    }

    // Runs the script with Rhino and hands the function's result to the callback on this thread;
    // a missing script or function, or a script error, gives "".
    public static void invokeJsFunction(String script, String function, Object[] params, StringCallback callback) {
        String result = "";
        if (!TextUtils.isEmpty(script) && !TextUtils.isEmpty(function)) {
            // enter binds a Rhino context to the current thread; the exit in finally must pair
            // with it even after an error.
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            try {
                // Android has no class generation, so Rhino must interpret.
                cx.setOptimizationLevel(-1);
                // Sets up the standard JavaScript globals without the bridge to Java packages, so
                // the script cannot reach Java classes.
                Scriptable scope = cx.initSafeStandardObjects();
                // The whole script is evaluated again on every call, so its top-level code reruns;
                // "initjs" names it in error messages, counting lines from 1.
                cx.evaluateString(scope, script, "initjs", 1, null);
                // A missing name gives Scriptable.NOT_FOUND, which fails the Function check and is
                // logged.
                Object fn = scope.get(function, scope);
                if (fn instanceof Function) {
                    // The function runs with the top scope as both scope and this; params become
                    // its arguments, and the result is converted with Rhino's toString.
                    result = org.mozilla.javascript.Context.toString(((Function) fn).call(cx, scope, scope, params));
                } else {
                    LogUtils.error(TAG, "no js function " + function);
                }
            } catch (RhinoException e) {
                LogUtils.error(TAG, e.getMessage());
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        }
        // Runs on the calling thread with "" on every handled failure path.
        callback.onResult(result);
    }

    public static boolean fileExists(String path) {
        // A null path counts as not existing instead of throwing.
        return path != null && new File(path).exists();
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static void deletePath(String path) {
        deleteFile(new File(path));
    }

    public static void deleteDirectory(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Runs after the children are removed, because a directory that is not empty cannot be
        // deleted.
        file.delete();
    }

    // The whole file as UTF-8, or null when it can't be read (e.g. not cached yet).
    public static String readTextFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decodes all bytes as UTF-8 at once, so the whole file is held in memory.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.warn(TAG, e.getMessage());
            return null;
        }
    }

    public static void unzip(String zipPath, String destDir, boolean deleteZip) throws IOException {
        File dest = new File(destDir);
        // Canonical paths resolve ".." and symbolic links, so each entry is checked by where it
        // really lands.
        String destPath = dest.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                String outPath = out.getCanonicalPath();
                // With destDir "/d", an entry "../x" resolves to "/x" and throws; entries written
                // before it stay on disk and the zip is kept.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Creates parent folders because entries may arrive without entries for their
                    // folders.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // copy stops at the end of the current entry, because ZipInputStream reads
                        // one entry at a time.
                        copy(in, os);
                    }
                }
            }
        }
        // Reached only when every entry was extracted.
        if (deleteZip) {
            new File(zipPath).delete();
        }
    }

    // Saves a JPEG under the app's pictures directory and returns its path, or null on failure.
    public static String savePhoto(Context context, String name, Bitmap bitmap) {
        // The app's own pictures folder on external storage; a file with the same name is
        // overwritten.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 100, the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.error(TAG, e.getMessage());
            return null;
        }
    }

    public static boolean isVideoFile(String path) {
        return mimeType(path).startsWith("video/");
    }

    public static boolean isAudioFile(String path) {
        return mimeType(path).startsWith("audio/");
    }

    private static String mimeType(String path) {
        if (path == null) {
            return "";
        }
        // The extension comes from the path turned into a file uri: "/m/Clip.MP4" gives "MP4".
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        // The extension is lowercased before lookup, so "MP4" finds "video/mp4"; an unknown
        // extension gives "", which fails both media checks.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return type == null ? "" : type;
    }

    // The file path of a file: or media-store content: uri, or null.
    public static String getPath(Context context, Uri uri) {
        // A file: uri already holds the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other uris are asked for the media-store DATA column; a null or empty cursor gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.warn(TAG, e.getMessage());
        }
        return null;
    }

    // Copies a content uri that has no file path into the cache, under its display name.
    public static String resolvePath(Context context, Uri uri) throws IOException {
        // The last path segment is the name used when the provider has no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        // Keeps only the last part of the name, so the copy lands directly in the cache folder; an
        // existing file of that name is replaced.
        name = new File(name).getName();
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
        }
        return out.getAbsolutePath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream; the loop also stops if it ever returns 0.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
