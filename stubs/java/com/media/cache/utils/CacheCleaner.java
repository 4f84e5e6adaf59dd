// Stand-in for com.media.cache's CacheCleaner: removes a key's cached files under the current cache root.
package com.media.cache.utils;

import com.media.cache.CacheConfig;
import com.media.cache.CacheManager;

import java.io.File;

public final class CacheCleaner {
    private CacheCleaner() {
    }

    // key is a path relative to the cache root (a file or a folder); nothing happens before initConfig.
    public static void clean(String key) {
        CacheConfig config = CacheManager.getInstance().getCacheConfig();
        if (config != null && key != null && !key.isEmpty()) {
            delete(new File(config.cacheRoot, key));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
