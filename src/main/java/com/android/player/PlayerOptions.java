package com.android.player;

/**
 * What a player is told before it starts: the cache key of its video (empty: made from the URL) and
 * whether the video is played through the cache.
 */
public class PlayerOptions {
    private final String cacheKey;
    private boolean videoCached;

    public PlayerOptions(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isVideoCached() {
        return videoCached;
    }

    public void setVideoCached(boolean videoCached) {
        this.videoCached = videoCached;
    }
}
