/*
 * Static holder for storage paths and app-wide state. The path getters build folders under the
 * public Download directory, the app's external files or cache directories, or the storage root,
 * create them with mkdirs, usually add an empty .nomedia file, and return a path string; when a
 * step throws, most return a path built the same way or a fixed relative constant instead. The
 * mutable static fields hold user, connected-device, search and price data shared by any code that
 * touches them, with no locking, and appId is read from resources when the class loads.
 */
package com.zenronor.lesy.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.connectsdk.device.ConnectableDevice;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.SearchResultBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    public static final String PACKAGE_NAME = "com.zenronor.lesy";
    public static final String MATE_MUSIC_DIR = "/MateMusic";
    public static final String MY_MOVIES_DIR = "/MyMovies";
    public static final String MY_TV_SERIES_DIR = "/MyTVSeries";
    public static final String MY_SUBTITLE_DIR = "/MySubtitle";
    public static final String LANGUAGE_STRING_DIR = "/MyLanguageString";
    public static final String code = "3721";
    /**
     * This is resolved when the class loads, so the ResourceUtils context must already be set at
     * that point.
     */
    public static final int appId = ResourceUtils.getContext().getResources().getInteger(R.integer.APP_ID);
    public static boolean debugEnabled = false;

    public static String userToken = "";

    public static String userName = "";

    public static String userAvatar = "";
    public static String currentPath;

    public static ConnectableDevice connectedDevice;

    public static LelinkServiceInfo lelinkService;

    public static String currentUrl;
    public static List<String> searchTags = new ArrayList<>();
    public static List<String> defaultSearchTags = new ArrayList<>();
    public static boolean forceInstallShown;
    public static String yearPrice;
    public static String weekPrice;

    /**
     * Only MEDIA_MOUNTED counts; read-only media returns false.
     */
    public static boolean isExternalStorageMounted() {
        boolean mounted = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mounted = true;
        }
        return mounted;
    }

    /**
     * If the external cache directory is unavailable, the fallback uses the internal cache directory.
     */
    public static String getExternalCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        try {
            // The result of mkdirs is ignored, so the path is returned even if the folder could
            // not be made.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * On success and on failure this returns "/Download/MyMovies", relative to the storage root
     * rather than absolute; the folder and the .nomedia file are only side effects.
     */
    public static String getMyMoviesDownloadPath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + MY_MOVIES_DIR);
        // A .nomedia file tells the media scanner to skip this folder.
        File nomedia = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + MY_MOVIES_DIR + "/.nomedia");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            return "/" + Environment.DIRECTORY_DOWNLOADS + MY_MOVIES_DIR;
        } catch (Exception e) {
            // The catch returns the same relative path, so callers cannot tell that creation
            // failed.
            return "/" + Environment.DIRECTORY_DOWNLOADS + MY_MOVIES_DIR;
        }
    }

    /**
     * Returns the absolute folder under the app's external Download files; on failure the same
     * path is built from root without being created.
     */
    public static String getMyMoviesFilesPath(Context context) {
        String root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File dir = new File(root + MY_MOVIES_DIR);
        File nomedia = new File(root + MY_MOVIES_DIR + "/.nomedia");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            return root + MY_MOVIES_DIR;
        }
    }

    /**
     * Same pattern as getMyMoviesDownloadPath: returns "/Download/MateMusic" whether or not
     * creation succeeds.
     */
    public static String getMateMusicDownloadPath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + MATE_MUSIC_DIR);
        File nomedia = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + MATE_MUSIC_DIR + "/.nomedia");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            return "/" + Environment.DIRECTORY_DOWNLOADS + MATE_MUSIC_DIR;
        } catch (Exception e) {
            return "/" + Environment.DIRECTORY_DOWNLOADS + MATE_MUSIC_DIR;
        }
    }

    /**
     * Same pattern as getMyMoviesFilesPath, for the MateMusic folder.
     */
    public static String getMateMusicFilesPath(Context context) {
        String root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File dir = new File(root + MATE_MUSIC_DIR);
        File nomedia = new File(root + MATE_MUSIC_DIR + "/.nomedia");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            return root + MATE_MUSIC_DIR;
        }
    }

    public static String getMateMusicCacheDir(Context context) {
        File dir;
        // Uses the app's Download files directory when storage is mounted or built in, otherwise
        // the external cache. A null directory throws at dir.exists, and the method falls through
        // to the bare "/MateMusic" constant.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            dir = context.getExternalCacheDir();
        }

        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return MATE_MUSIC_DIR;
    }

    /**
     * Like getMateMusicCacheDir but with the Movies files directory; its fallback is the same
     * "/MateMusic" constant.
     */
    public static String getMoviesDir(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            dir = context.getExternalCacheDir();
        }

        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return MATE_MUSIC_DIR;
    }

    /**
     * Creates /MateMusic at the storage root and always returns the relative "/MateMusic", even if
     * creation failed.
     */
    public static String getMateMusicStoragePath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + MATE_MUSIC_DIR);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
        return MATE_MUSIC_DIR;
    }

    /**
     * Absolute external cache path, or "/MateMusic" if that directory is null or creation throws.
     */
    public static String getCacheDirOrDefault(Context context) {
        File dir = context.getExternalCacheDir();
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return MATE_MUSIC_DIR;
    }

    /**
     * Returns "/Download/MyTVSeries" relative to the storage root in every case.
     */
    public static String getMyTVSeriesDownloadPath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + MY_TV_SERIES_DIR);
        File nomedia = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + MY_TV_SERIES_DIR + "/.nomedia");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            return "/" + Environment.DIRECTORY_DOWNLOADS + MY_TV_SERIES_DIR;
        } catch (Exception e) {
            return "/" + Environment.DIRECTORY_DOWNLOADS + MY_TV_SERIES_DIR;
        }
    }

    // The app's download directory, which holds MyMovies and MyTVSeries.
    public static String getRootPath(Context context) {
        // Throws if getExternalFilesDir returns null; nothing is created here.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * A bare folder name, not a path.
     */
    public static String getTempDirName() {
        return ".playTemp";
    }

    /**
     * Same pattern as getMyMoviesFilesPath, for MyTVSeries.
     */
    public static String getMyTVSeriesFilesPath(Context context) {
        String root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File dir = new File(root + MY_TV_SERIES_DIR);
        File nomedia = new File(root + MY_TV_SERIES_DIR + "/.nomedia");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            return root + MY_TV_SERIES_DIR;
        }
    }

    /**
     * Only the Download files directory is created, not the language folder; LanguageManager
     * appends version subfolders to this path. Since LANGUAGE_STRING_DIR starts with a slash, the
     * success path holds two separators in a row.
     */
    public static String getLanguageStringPath() {
        File dir = ResourceUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir != null) {
                return dir.getAbsolutePath() + File.separator + LANGUAGE_STRING_DIR;
            }

            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + LANGUAGE_STRING_DIR;
        } catch (Exception e) {
            // The fallback builds the folder under the public Download directory of the storage
            // root instead.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + LANGUAGE_STRING_DIR;
        }
    }

    /**
     * On success this returns the MY_SUBTITLE_DIR folder inside the Download files directory, as
     * the fallback paths do.
     */
    public static String getSubtitlePath() {
        File dir = ResourceUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir != null) {
                File subtitleDir = new File(dir.getAbsolutePath() + MY_SUBTITLE_DIR);
                // The result of mkdirs is not checked; the path is returned either way.
                subtitleDir.mkdirs();
                return subtitleDir.getAbsolutePath();
            }

            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + MY_SUBTITLE_DIR;
        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + MY_SUBTITLE_DIR;
        }
    }

    /**
     * If no app handles the URI, the ActivityNotFoundException is swallowed and nothing opens;
     * other exceptions reach the caller.
     */
    public static void openUri(Context context, String uri) {
        try {
            Uri webpage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * Search results and keywords held statically, so every reader sees the last values written.
     */
    public static List<SearchResultBean.DataBean2> movieList = new ArrayList<>();
    public static List<String> tvList = new ArrayList<>();
    public static List<String> subtitleList = new ArrayList<>();
    public static String searchKeyword = "";
    public static String lastKeyword = "";
}
