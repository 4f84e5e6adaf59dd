// Stand-in for jeffmony videocache's VideoCacheConfig: where and how long videos are cached.
package com.jeffmony.videocache.common;

public class VideoCacheConfig {
    public final String filePath;
    public final int connTimeOut;
    public final int readTimeOut;
    // Cached files older than this (ms) are removed.
    public final long expireTime;
    // Oldest files are removed beyond this many bytes.
    public final long maxCacheSize;

    public VideoCacheConfig(String filePath, int connTimeOut, int readTimeOut, long expireTime, long maxCacheSize) {
        this.filePath = filePath;
        this.connTimeOut = connTimeOut;
        this.readTimeOut = readTimeOut;
        this.expireTime = expireTime;
        this.maxCacheSize = maxCacheSize;
    }
}
