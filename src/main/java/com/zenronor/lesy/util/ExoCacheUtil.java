package com.zenronor.lesy.util;

import android.os.Environment;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.zenronor.lesy.base.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExoCacheUtil {

    public static String TAG = "ExoCacheTool";

    // 設置快取大小限制
    public static long MAX_CACHE_BYTES = 500 * 1024 * 1024;

    public static String CACHE_SP_KEY = "CacheSpKey";

    // 快取目錄名稱
    public static String CACHE_DIR_NAME = "ExoCache";

    public static void clearCache(){
        // getExternalCacheDir can return null when shared storage is unavailable; the external
        // location is skipped then.
        File exCacheDir = App.getContext().getExternalCacheDir();
        String dirExCachePath = exCacheDir == null ? null : exCacheDir.getAbsolutePath() + File.separator + CACHE_DIR_NAME;
        String dirInCachePath = App.getContext().getCacheDir().getAbsolutePath() + File.separator + CACHE_DIR_NAME;
        if (dirExCachePath != null) {
            deleteRecursively(dirExCachePath);
        }
        deleteRecursively(dirInCachePath);
        PrefsUtil.putString(App.getContext(),CACHE_SP_KEY,"");
    }

    /**
     * Only subdirectories (the cached media) are deleted with all they hold; plain files at the top
     * level are kept. The root folder itself is never removed. list() returns null if the path is
     * not a readable directory.
     */
    private static boolean deleteRecursively(String rootPath) {
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            return false;
        }
        String[] files = rootFile.list();
        for (String fileName : files) {
            File file = new File(rootPath, fileName);
            if (file.isDirectory()) {
                MediaFileUtils.deleteDirectory(file.getAbsolutePath());
            }
        }
        return true;
    }

    private static SimpleCache simpleCache;

    private static Map<String, String> stringMap = new HashMap<>();

    private static Map<String, Integer> integerMap = new HashMap<>();

    /**
     * Chooses the external cache when media is mounted and it exists. clearCache must cover both
     * locations because the choice can differ between runs.
     */
    private static File getCacheDirectory() {
        String path = "";
        //判断是否挂载了SD卡
        File exCacheDir = App.getContext().getExternalCacheDir();
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) && exCacheDir != null){
            //使用外部缓存目录
            path = exCacheDir.getAbsolutePath() + File.separator + CACHE_DIR_NAME;
        }else{
            //否则使用内部缓存目录
            path = App.getContext().getCacheDir().getAbsolutePath() + File.separator + CACHE_DIR_NAME;
        }
        File cacheDirectory = new File(path);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        return cacheDirectory;
    }

    /**
     * SimpleCache allows only one instance per directory, so this lazy singleton must be the only
     * place it is created. It is not synchronized, so two first calls at once could both construct
     * it.
     */
    public static SimpleCache getSimpleCache() {
        if (simpleCache == null) {

            File cacheDirectory = getCacheDirectory();

            simpleCache = new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES));
        }

        return simpleCache;
    }

}
