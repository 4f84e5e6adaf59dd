// Stand-in for com.media.cache's CacheManager: holds the media cache's current config.
package com.media.cache;

import android.content.Context;

import java.io.File;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private volatile CacheConfig mConfig;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(CacheConfig config) {
        config.cacheRoot.mkdirs();
        mConfig = config;
    }

    public CacheConfig getCacheConfig() {
        return mConfig;
    }

    public static class CacheConfigBuilder {
        private File mCacheRoot;
        private boolean mUrlRedirect;
        private int mReadTimeOut;
        private int mConnTimeOut;
        private int mSocketTimeOut;
        private int mConcurrentCount = 1;
        private boolean mShouldM3U8Merged;

        // The default root is the app's cache dir.
        public CacheConfigBuilder(Context context) {
            mCacheRoot = new File(context.getCacheDir(), "media-cache");
        }

        public CacheConfigBuilder setCacheRoot(File cacheRoot) {
            mCacheRoot = cacheRoot;
            return this;
        }

        public CacheConfigBuilder setUrlRedirect(boolean urlRedirect) {
            mUrlRedirect = urlRedirect;
            return this;
        }

        public CacheConfigBuilder setTimeOut(int readTimeOut, int connTimeOut, int socketTimeOut) {
            mReadTimeOut = readTimeOut;
            mConnTimeOut = connTimeOut;
            mSocketTimeOut = socketTimeOut;
            return this;
        }

        public CacheConfigBuilder setConcurrentCount(int concurrentCount) {
            mConcurrentCount = concurrentCount;
            return this;
        }

        public CacheConfigBuilder setShouldM3U8Merged(boolean shouldM3U8Merged) {
            mShouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public CacheConfig buildConfig() {
            return new CacheConfig(mCacheRoot, mUrlRedirect, mReadTimeOut, mConnTimeOut, mSocketTimeOut,
                    mConcurrentCount, mShouldM3U8Merged);
        }
    }
}
