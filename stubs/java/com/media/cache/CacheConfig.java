// Stand-in for com.media.cache's CacheConfig: the media cache's root and network settings.
package com.media.cache;

import java.io.File;

public class CacheConfig {
    public final File cacheRoot;
    public final boolean urlRedirect;
    public final int readTimeOut;
    public final int connTimeOut;
    public final int socketTimeOut;
    public final int concurrentCount;
    public final boolean shouldM3U8Merged;

    CacheConfig(File cacheRoot, boolean urlRedirect, int readTimeOut, int connTimeOut, int socketTimeOut,
                int concurrentCount, boolean shouldM3U8Merged) {
        this.cacheRoot = cacheRoot;
        this.urlRedirect = urlRedirect;
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.socketTimeOut = socketTimeOut;
        this.concurrentCount = concurrentCount;
        this.shouldM3U8Merged = shouldM3U8Merged;
    }
}
