/*
 * Adapts an ExoPlayer instance to the BaseMediaPlayer interface, so callers drive ExoPlayer
 * through MediaPlayer-style calls. The constructor builds the player once, with a load control
 * sized from the static bufferConfigMs or the second-based defaults. Each setDataSource variant
 * and playUrl turns a URI into a format-specific MediaSource over a shared HTTP-capable data
 * source factory, and prepare hands that source to the player. Two inner listeners, attached on
 * the first prepare, turn player callbacks into the base class's prepared, completion, error,
 * video-size and first-frame handlers, using preparationState so that prepared fires once per
 * preparation.
 */
package com.android.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.player.PlayerOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * preparationState moves INITIAL to PREPARING in prepare, then to PREPARED on the first ready
 * state, and back to INITIAL in reset.
 */
public class ExoMediaPlayer extends BaseMediaPlayer {
  private static final int INITIAL_STATE = 0;
  private static final int PREPARING_STATE = 1;
  private static final int PREPARED_STATE = 2;
  // [min, max] buffer durations in seconds
  public static long[] bufferConfigMs;
  private Context appContext;
  private MediaSource mediaSource;
  private int preparationState = INITIAL_STATE;
  private ExoPlayer player;

  private PlaybackStateListener playbackStateListener;

  private VideoSizeListener videoSizeListener;
  private final TransferListener transferListener;
  private final String userAgent;
  private boolean listenerAttached = false;
  private long minBufferSec = 180; //second
  private long maxBufferSec = 300; //second
  // 500 MB
  public long maxBufferBytes = 500 * 1024 * 1024;

  /**
   * A player with default options, renderers and user agent, and no transfer listener.
   */
  public ExoMediaPlayer(Context context) {
    this(context, new PlayerOptions(""), null, null, new DefaultRenderersFactory(context));
  }

  public ExoMediaPlayer(Context context, PlayerOptions options, TransferListener transferListener, String userAgent, DefaultRenderersFactory defaultRenderersFactory) {
    super(context, options);
    appContext = context.getApplicationContext();
    this.userAgent = userAgent;
    this.transferListener = transferListener;
    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
    long minbuff;
    long maxbuff;
    // Both bounds are converted from seconds to milliseconds, e.g. the defaults 180 and 300 become
    // 180000 and 300000 ms.
    if (bufferConfigMs != null && bufferConfigMs.length >= 2) {
      minbuff = bufferConfigMs[0] * 1000;
    } else {
      minbuff = minBufferSec * 1000;
    }
    if (bufferConfigMs != null && bufferConfigMs.length >= 2) {
      maxbuff = bufferConfigMs[1];
    } else {
      maxbuff = maxBufferSec;
    }
    maxbuff = maxbuff * 1000;
    // Only the min and max buffer durations are custom; the playback-start thresholds and byte
    // target keep the library defaults.
    BufferLoadControl loadControl = new BufferLoadControl(
        (new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)),
        minbuff,
        maxbuff,
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES, DefaultLoadControl.DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,
        0,
        false
    );
    // One player is built per instance and reused across data sources; reset clears it rather than
    // rebuilding it.
    player = new ExoPlayer.Builder(context, defaultRenderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
  }

  /**
   * A null or empty user agent leaves the HTTP factory's own default in place. Connect and read
   * each time out after 8 seconds, and redirects may switch between http and https. The
   * DefaultDataSource wrapper also serves non-HTTP URIs such as local files and content URIs.
   */
  private DataSource.Factory createDataSourceFactory(String userAgent) {
    DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
    if (!TextUtils.isEmpty(userAgent)) {
      httpDataSourceFactory.setUserAgent(userAgent);
    }
    httpDataSourceFactory.setTransferListener(transferListener);
    httpDataSourceFactory.setConnectTimeoutMs(8 * 1000);
    httpDataSourceFactory.setReadTimeoutMs(8 * 1000);
    httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
    return new DefaultDataSource.Factory(appContext, httpDataSourceFactory);
  }
  /**
   * Besides building the source, this also sets the same MediaItem on the player, so calling it
   * replaces the player's current item.
   */
  private MediaSource createMediaSource2(Uri uri, String overrideExtension, String userAgent) {
    // With a null override the type is inferred from the URI, e.g. a path ending in .m3u8 gives
    // HLS and an ordinary .mp4 gives TYPE_OTHER, which is handled as progressive.
    @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
    DataSource.Factory mediaDataSourceFactory = createDataSourceFactory(userAgent);
    MediaItem.Builder stream = new MediaItem.Builder();
    stream.setDrmSessionForClearPeriods(true);
    stream.setUri(uri);
    MediaItem mediaItem = stream.build();
    player.setMediaItem(mediaItem);
    switch (type) {
      case C.TYPE_DASH:
        return new DashMediaSource.Factory(mediaDataSourceFactory)

            .createMediaSource(mediaItem);
      case C.TYPE_SS:
        return new SsMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(
                mediaItem);
      case C.TYPE_HLS:
        return new HlsMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(
                mediaItem);
      case C.TYPE_OTHER:
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(
                mediaItem);
      // Any inferred type without a matching factory fails here, before the media source field is
      // touched.
      default: {
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }

  /**
   * Called lazily from prepare; the flag keeps repeated prepares from adding duplicate listeners.
   */
  private void attachInternalListener() {
    playbackStateListener = new PlaybackStateListener();
    videoSizeListener = new VideoSizeListener();
    player.addListener(playbackStateListener);
    player.addListener(videoSizeListener);
    listenerAttached = true;
  }

  /**
   * External listeners go straight to the player and are independent of the internal ones.
   */
  public void addListener(Player.Listener listener) {
    player.addListener(listener);
  }

  public ExoPlayer getPlayer() {
    return player;
  }

  public void removeListener(Player.Listener listener) {
    if (null != listener) {
      player.removeListener(listener);
    }
  }

  @Override
  public void setPlaybackSpeed(float v) {
    PlaybackParameters param = new PlaybackParameters(v);
    player.setPlaybackParameters(param);
  }

  /**
   * The media source must have been set by a data source call or playUrl first; the state is set
   * to PREPARING before the player prepares so the ready callback can recognise this preparation.
   */
  @Override
  public void prepare() throws IllegalStateException {
    super.prepare();
    if (!listenerAttached) {
      attachInternalListener();
    }
    preparationState = PREPARING_STATE;
    player.prepare(this.mediaSource);
  }

  @Override
  public void setDataSource3(Context context, Uri uri, Map<String, String> map) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    super.setDataSource3(context, uri, map);
    this.mediaSource = createMediaSource2(uri, null, userAgent);
    this.dataSourceUrl = uri.toString();
  }

  @Override
  public void setVolume(float volume) {
    player.setVolume(volume);
  }

  @Override
  public long getBufferedPosition() {
    return player.getBufferedPosition();
  }

  @Override
  public void reset() {
    // Stopping and clearing items leaves the player reusable: a new data source and prepare are
    // needed before playback resumes.
    player.stop();
    player.clearMediaItems();
    preparationState = INITIAL_STATE;
  }

  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public long getDuration() {
    return player.getDuration();
  }

  @Override
  public boolean isPlaying() {
    // The player counts as playing only when it is ready and play-when-ready is set, so buffering
    // reports false.
    return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
  }

  @Override
  public void setDataSource2(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    super.setDataSource2(context, uri);
    this.mediaSource = createMediaSource2(uri, null, userAgent);
    this.dataSourceUrl = uri.toString();
  }

  @Override
  public void playUrl(String videoPath) {
    Uri uri = Uri.parse(videoPath);
    player.setPlayWhenReady(true);
    this.mediaSource = createMediaSource2(uri, null, userAgent);
    prepare();
  }

  @Override
  public void pause() throws IllegalStateException {
    player.setPlayWhenReady(false);
    super.pause();
  }

  @Override
  public void release() {
    if (videoSizeListener != null) {
      player.removeListener(videoSizeListener);
    }
    player.release();
    super.release();
  }

  @Override
  public void seekTo(long n) throws IllegalStateException {
    player.seekTo(n);
    super.seekTo(n);
  }

  @Override
  public void setDataSource(String videoPath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    super.setDataSource(videoPath);
    Uri uri = Uri.parse(videoPath);
    String overrideExtension = null;
    this.mediaSource = createMediaSource2(uri, overrideExtension, userAgent);
    this.dataSourceUrl = uri.toString();
  }

  @Override
  public void setSurface(android.view.Surface surface) {
    player.setVideoSurface(surface);
  }

  @Override
  public void start() throws IllegalStateException {
    player.setPlayWhenReady(true);
    super.start();
  }

  @Override
  public void stop() throws IllegalStateException {
    player.stop();
    super.stop();
  }

  @Override
  public void setDataSourceFileDescriptor(FileDescriptor fileDescriptor) throws IOException, IllegalArgumentException, IllegalStateException {

  }

  @Override
  public void setDataSourceFd(FileDescriptor fileDescriptor, long offset, long length) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

  }

  public void addAnalyticsListener(AnalyticsListener listener) {
    player.addAnalyticsListener(listener);
  }

  /**
   * Maps player state changes onto the base class's prepared, completion and error handlers.
   */
  private class PlaybackStateListener implements Player.Listener {

    @Override
    public void onPlaybackStateChanged(int playbackState) {
      // Only the first ready state after prepare counts as prepared; later ready states after
      // seeks or rebuffering are ignored because the state is already PREPARED.
      if (playbackState == Player.STATE_READY && preparationState == PREPARING_STATE) {
        handlePrepared();
        preparationState = PREPARED_STATE;
      } else if (playbackState == Player.STATE_ENDED) {
        handleCompletion();
      }
    }

    @Override
    public void onPlayerError(PlaybackException e) {
      // The cause's message is preferred when there is one, since it usually describes the
      // underlying failure better than the wrapper's.
      handlePlayerError(e.errorCode, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
    }
  }

  /**
   * Passes video dimensions and first-frame rendering on to the base class; surface size changes
   * are ignored.
   */
  private class VideoSizeListener implements Player.Listener {

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      // Width, height, unapplied rotation and pixel aspect ratio are forwarded unchanged from the
      // player's VideoSize.
      handleVideoSize(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio, 1);
    }

    @Override
    public void onRenderedFirstFrame() {
      handleRenderingStart();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

  }
}
