/*
 * Implements PlayerApi by passing each call to one ExoMediaPlayer, created in the constructor and
 * kept as a BaseMediaPlayer. Both constructors end in the two-argument one. The one-argument form
 * supplies the EXO_PLAYER type, and the two-argument form ignores that type. Listener setters,
 * playback control and position queries all forward unchanged. The only state the adapter keeps is
 * the player reference, so any ordering rules between setDataSource, prepare, start, pause, stop,
 * reset and release come from the wrapped player. getExoPlayer gives callers direct access to the
 * underlying ExoPlayer.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.android.player.exoplayer.BaseMediaPlayer;
import com.android.player.exoplayer.ExoMediaPlayer;
import com.android.playersdk.common.PlayerType;
import com.android.playersdk.common.SeekType;
import com.google.android.exoplayer2.ExoPlayer;


import java.io.IOException;
import java.util.Map;

/**
 * Forwards every PlayerApi call to a single BaseMediaPlayer, which is always an ExoMediaPlayer, adding
 * no logic of its own.
 */
public class ExoPlayerAdapter implements PlayerApi {

    /**
     * Assigned once in the constructor and never replaced. It is typed as the base class, but
     * getExoPlayer depends on it holding an ExoMediaPlayer.
     */
    private BaseMediaPlayer player;

    /**
     * Chains to the two-argument constructor, which creates the player.
     */
    public ExoPlayerAdapter(Context context) {
        this(context, PlayerType.EXO_PLAYER);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    // The player type is ignored: an ExoPlayer-based implementation is always created.
    public ExoPlayerAdapter(Context context, PlayerType playerType) {
        this.player = new ExoMediaPlayer(context);
    }

    @Override
    public void prepare() throws IllegalStateException {
        player.prepare();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Forwards to setDataSource3 on the base player, passing the context, the URI and the
        // string map on as given.
        player.setDataSource3(context, uri, map);
    }

    @Override
    public void setSeekMode(SeekType seekType) {
        this.player.setSeekMode(seekType);
    }

    @Override
    public void setOnCompletionListener(final PlayerApi.CompletionListener completionListener) {
        this.player.setOnCompletionListener(completionListener);
    }

    @Override
    public void setOnInfoListener(final PlayerApi.InfoListener infoListener) {
        this.player.setOnInfoListener(infoListener);
    }

    @Override
    public void setEventListener(com.android.playersdk.common.PlayerConfig listener) {
        this.player.setEventListener(listener);
    }

    /**
     * Buffered position, current position and duration come back exactly as the wrapped player
     * reports them, with no conversion or caching here.
     */
    @Override
    public long getBufferedPosition() {
        return this.player.getBufferedPosition();
    }

    @Override
    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return this.player.getDuration();
    }

    @Override
    public void setOnPreparedListener(final PlayerApi.PreparedListener preparedListener) {
        this.player.setOnPreparedListener(preparedListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(final PlayerApi.VideoSizeListener videoSizeListener) {
        this.player.setOnVideoSizeChangedListener(videoSizeListener);
    }

    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void setOnErrorListener(final PlayerApi.ErrorListener errorListener) {
        this.player.setOnErrorListener(errorListener);
    }

    /**
     * The cast always succeeds because the constructor only ever assigns an ExoMediaPlayer to the
     * field.
     */
    public ExoPlayer getExoPlayer() {
        return ((ExoMediaPlayer) this.player).getPlayer();
    }

    @Override
    public void pause() throws IllegalStateException {
        this.player.pause();
    }

    @Override
    public void release() {
        // The field is not cleared after release, so any later call on this adapter still reaches
        // the same released player.
        this.player.release();
    }

    @Override
    public void reset() {
        this.player.reset();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // The millisecond target goes to the wrapped player unchanged, with no clamping against
        // the duration.
        this.player.seekTo(msec);
    }

    /**
     * Passing null detaches the current surface if BaseMediaPlayer follows MediaPlayer semantics.
     */
    @Override
    public void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }

    @Override
    public void start() throws IllegalStateException {
        this.player.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        this.player.stop();
    }
}
