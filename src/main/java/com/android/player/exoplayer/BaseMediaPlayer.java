/*
 * Holds a player's listeners and the MediaPlayer-like calls it exposes. A subclass implements the
 * abstract engine calls, overrides the lifecycle methods it needs, and calls the protected handle*
 * methods when its engine reports an event. Each handler forwards to its listener only while that
 * listener is set and events are enabled by the config given to setEventListener. release clears
 * every listener, so later engine events are dropped until a setter attaches one again.
 */
package com.android.player.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.android.player.PlayerOptions;
import com.android.playersdk.common.PlayerConfig;
import com.android.playersdk.common.SeekType;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import app.player.PlayerApi;

/**
 * Base of the players: the MediaPlayer-style calls of PlayerApi and its listeners. A subclass drives
 * the engine and reports through the handle* methods.
 */
public abstract class BaseMediaPlayer {
    protected final Context context;
    /**
     * Shared with the caller; VideoPlayer reads isVideoCached and getCacheKey from it when it
     * plays a URL.
     */
    protected final PlayerOptions options;
    protected String dataSourceUrl;
    /**
     * Null until setEventListener is called; while null, every event is reported.
     */
    private PlayerConfig eventConfig;
    private PlayerApi.PreparedListener preparedListener;
    private PlayerApi.CompletionListener completionListener;
    private PlayerApi.InfoListener infoListener;
    private PlayerApi.ErrorListener errorListener;
    private PlayerApi.VideoSizeListener videoSizeListener;

    /**
     * Both values are kept as given; subclasses reach them through the protected fields.
     */
    public BaseMediaPlayer(Context context, PlayerOptions options) {
        this.context = context;
        this.options = options;
    }

    public abstract void setVolume(float volume);

    public abstract long getBufferedPosition();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract boolean isPlaying();

    public abstract void setSurface(Surface surface);

    public abstract void setPlaybackSpeed(float speed);

    /**
     * VideoPlayer plays a URL through this directly when it is not played through the cache proxy.
     */
    public abstract void playUrl(String videoPath);

    /**
     * Back to idle: a new data source can be set and prepared.
     */
    public abstract void reset();

    public abstract void setDataSourceFileDescriptor(FileDescriptor fileDescriptor) throws IOException, IllegalArgumentException, IllegalStateException;

    public abstract void setDataSourceFd(FileDescriptor fileDescriptor, long offset, long length) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    // Lifecycle steps a subclass calls before acting on its engine; the base keeps no state for them.
    public void setDataSource(String videoPath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }

    public void setDataSource2(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }

    public void setDataSource3(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }

    /**
     * VideoPlayer.playCached calls this right after the proxy's start, which has already handed
     * the local URL to the proxy listener on the same thread, so that listener can set the data
     * source before prepare runs.
     */
    public void prepare() throws IllegalStateException {
    }

    public void start() throws IllegalStateException {
    }

    public void pause() throws IllegalStateException {
    }

    public void seekTo(long msec) throws IllegalStateException {
    }

    public void stop() throws IllegalStateException {
    }

    /**
     * A released player reports nothing more.
     */
    public void release() {
        // A setter called after release attaches its listener again; nothing here blocks that.
        preparedListener = null;
        completionListener = null;
        infoListener = null;
        errorListener = null;
        videoSizeListener = null;
    }

    /**
     * SeekType has no modes, so seeks keep the engine's default.
     */
    public void setSeekMode(SeekType type) {
    }

    /**
     * With a config that is not enabled the listeners are not called.
     */
    public void setEventListener(PlayerConfig config) {
        eventConfig = config;
    }

    public void setOnPreparedListener(PlayerApi.PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(PlayerApi.CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(PlayerApi.InfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PlayerApi.ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnVideoSizeChangedListener(PlayerApi.VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    /**
     * The config decides only when one is set: null reports, otherwise isEnabled does.
     */
    private boolean reports() {
        return eventConfig == null || eventConfig.isEnabled();
    }

    /**
     * Called by the subclass once its engine is ready; dropped while no listener is set.
     */
    protected void handlePrepared() {
        if (preparedListener != null && reports()) {
            preparedListener.onPrepared();
        }
    }

    protected void handleCompletion() {
        if (completionListener != null && reports()) {
            completionListener.onCompletion();
        }
    }

    /**
     * The first frame is on screen (MediaPlayer's MEDIA_INFO_VIDEO_RENDERING_START).
     */
    protected void handleRenderingStart() {
        if (infoListener != null && reports()) {
            // Sends MediaPlayer's first-frame code with a null extra, so a listener written for
            // MediaPlayer sees the code it expects.
            infoListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, null);
        }
    }

    /**
     * type and errorMessage go to the listener as the subclass gives them.
     */
    protected void handlePlayerError(int type, String errorMessage) {
        if (errorListener != null && reports()) {
            errorListener.onError(type, errorMessage);
        }
    }

    protected void handleVideoSize(int width, int height, int num, float den, int pixelAspectRatio) {
        // All five values go to the listener unchanged.
        if (videoSizeListener != null && reports()) {
            videoSizeListener.onVideoSizeChanged(width, height, num, den, pixelAspectRatio);
        }
    }
}
