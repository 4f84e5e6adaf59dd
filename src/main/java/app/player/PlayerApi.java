/*
 * Declares the media-player contract. It covers data source, surface, volume and seek mode setup;
 * playback control through prepare, start, pause, stop, reset and release; and queries for
 * position, buffering, duration and playing state. Nested single-method interfaces define the
 * completion, info, prepared, video-size and error callbacks that the setters accept.
 * ExoPlayerAdapter implements it by forwarding each method to an ExoMediaPlayer.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.android.playersdk.common.SeekType;

import java.io.IOException;
import java.util.Map;

public interface PlayerApi {

    void setVolume(float volume);
    void prepare() throws IllegalStateException;
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
    void setSeekMode(SeekType type);
    void setOnCompletionListener(CompletionListener listener);
    void setOnInfoListener(InfoListener listener);
    /**
     * The event config (PlayerConfig) comes from the player SDK and is passed on unchanged.
     */
    void setEventListener(com.android.playersdk.common.PlayerConfig listener);
    long getBufferedPosition();
    long getCurrentPosition();
    long getDuration();
    void setOnPreparedListener(PreparedListener listener);
    void setOnVideoSizeChangedListener(VideoSizeListener listener);
    boolean isPlaying();
    void setOnErrorListener(ErrorListener listener);
    void pause() throws IllegalStateException;
    void release();
    void reset();
    void seekTo(long msec) throws IllegalStateException;
    void setSurface(Surface surfaceHolder);
    void start() throws IllegalStateException;
    void stop() throws IllegalStateException;

    interface CompletionListener {
        void onCompletion();
    }

    interface InfoListener {
        /**
         * The event code is an int, and any extra values arrive as a map keyed by name.
         */
        void onInfo(int what, Map<String, Object> extras);
    }

    interface PreparedListener {
        void onPrepared();
    }

    interface VideoSizeListener {
        /**
         * Reports new video dimensions along with num, den and a pixel aspect ratio. Note that num
         * is an int while den is a float.
         */
        void onVideoSizeChanged(int width, int height, int num, float den, float pixelAspectRatio);
    }

    interface ErrorListener {
        /**
         * An error arrives as an int type plus a text message.
         */
        void onError(int type, String errorMessage);
    }
}
