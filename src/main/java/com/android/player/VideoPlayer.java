package com.android.player;

import android.content.Context;
import android.net.Uri;

import com.android.player.exoplayer.ExoMediaPlayer;
import com.android.playersdk.common.PlayerType;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * The movie screen's player: an ExoMediaPlayer that can also play a video through the cache proxy.
 */
public class VideoPlayer extends ExoMediaPlayer {
    private VideoCacheProxy.CacheListener proxyCacheListener;
    private VideoCacheProxy cacheProxy;

    // ExoPlayer is the only engine, so the type chooses nothing.
    public VideoPlayer(Context context, PlayerType type, PlayerOptions options, TransferListener transferListener,
                       String userAgent, DefaultRenderersFactory renderersFactory) {
        super(context, options, transferListener, userAgent, renderersFactory);
    }

    public ExoPlayer getExoPlayer() {
        return getPlayer();
    }

    public void addPlayerListener(Player.Listener listener) {
        addListener(listener);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource2(context, uri);
    }

    public void setProxyCacheListener(VideoCacheProxy.CacheListener listener) {
        proxyCacheListener = listener;
    }

    /**
     * With options.isVideoCached() the URL goes through a cache proxy, whose listener sets the
     * local URL as data source before the player is prepared; otherwise it is played directly.
     */
    public void playCached(String url) {
        if (!options.isVideoCached() || proxyCacheListener == null) {
            playUrl(url);
            return;
        }
        if (cacheProxy != null) {
            cacheProxy.stop();
        }
        cacheProxy = new VideoCacheProxy(context, options.getCacheKey(), proxyCacheListener);
        cacheProxy.start(url);
        prepare();
    }

    @Override
    public void release() {
        super.release();
        if (cacheProxy != null) {
            cacheProxy.stop();
        }
    }
}
