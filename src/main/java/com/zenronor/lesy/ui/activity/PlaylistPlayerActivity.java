/*
 * Plays the tracks of one playlist as audio and keeps a track list, play icons, a seek bar and
 * time labels in step with the player. onCreate reads the launch extras and starts the playlist
 * request. If a track yid was passed, it also starts resolving that track right away. getDataList
 * fills the list and, with no yid given, picks the first track. getNewPlayUrlToPlay resolves a yid
 * to a stream URL, and myPlayM then rebuilds the player through buildMediaSource. Player state
 * callbacks start and stop a 500 ms progress loop. setListPlayStatus copies the play state back
 * into the row flags that the adapter draws from.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.bean.PlayUrlResponse;
import com.zenronor.lesy.data.bean.PlaylistResponse;
import com.zenronor.lesy.ui.adapter.GuideListAdapter;
import com.zenronor.lesy.ui.dialogs.PromoDialog;
import com.zenronor.lesy.util.PlayerUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own player, list-click and seek-bar listener, so all of those callbacks read and
 * write the same fields below.
 */
public class PlaylistPlayerActivity extends BaseActivity implements Player.Listener, GuideListAdapter.OnItemClickListener,	SeekBar.OnSeekBarChangeListener {

	@BindView(R.id.dgbV)
	TextView tv_title;
	@BindView(R.id.dDec)
	SeekBar progressSeekBar;
	@BindView(R.id.dLFa)
	TextView tv_bar_palyall;
	@BindView(R.id.dbNz)
	TextView tv_bar_fav;
	@BindView(R.id.ddrd)
	TextView tv_bar_down;
	@BindView(R.id.dITX)
	RecyclerView rv_data;

	@BindView(R.id.dEOB)
	Button btn_retry;
	@BindView(R.id.dMtQ)
	ImageView iv_play_btn;

	@BindView(R.id.dEtU)
	ImageView play_status_flag;

	@BindView(R.id.deFf)
	ImageView iv_back;

	@BindView(R.id.dCBn)
	StyledPlayerView	player_view;

	@BindView(R.id.dhZN)
	TextView tv_m_start_time;
	@BindView(R.id.dIjw)
	TextView tv_m_end_time;
	@BindView(R.id.dHIJ)
	RelativeLayout rl_playerview_container;
	@BindView(R.id.dePj)
	ImageView m_poster_cover;

	/**
	 * Playlist id from the intent, sent with the playlist request, with every analytics event and
	 * to the promo dialog.
	 */
	private String listID;
	/**
	 * Passed to setPlayWhenReady each time a player is built, so a freshly prepared track starts
	 * on its own only when this is true.
	 */
	private boolean isFistPlay;
	/**
	 * Holds a track yid rather than a URL: it is matched against SongItem.yid and sent to the
	 * play-URL request. When empty, the first track is used.
	 */
	private String playUrl;
	/**
	 * Cover template from the playlist response; each "##" is replaced by a track yid to get that
	 * track's poster, e.g. "c/##.jpg" with yid "k1" gives "c/k1.jpg".
	 */
	private String replace_cover;
	/**
	 * Null until a stream URL resolves, rebuilt for every track and nulled by releasePlayer, so
	 * callers check it before use.
	 */
	private SimpleExoPlayer player;

	/**
	 * The loaded track; onItemClick compares its yid with the clicked row to choose between
	 * toggling and switching.
	 */
	private PlaylistResponse.SongItem currentBean;
	private GuideListAdapter	guideListAdapter;
	/**
	 * Shared with the adapter through setDatas; after its selectStatus or playStatus flags change,
	 * notifyDataSetChanged must run for the rows to show it.
	 */
	private List<PlaylistResponse.SongItem> allDatas = new ArrayList<>();

	private String	movie_id;
	private String	movie_name;

	@Override
	protected int getLayoutId() {
		return R.layout.v23refreshing_desc;
	}

	/**
	 * Failure is ignored and leaves the list empty. When a yid came with the intent, playback was
	 * already requested in onCreate, so this only marks the matching row.
	 */
	private void getDataList() {
		ApiService.getDetailById1(listID, new ResultCallback() {
			@Override
			public void onSuccess(int code, String body) {
				PlaylistResponse playlistResponse = GsonUtils.fromJson2(body, PlaylistResponse.class);

				// A missing data block or an empty song list leaves the title, list and poster
				// untouched.
				if (playlistResponse.data != null && playlistResponse.data.songs_info != null && playlistResponse.data.songs_info.size() > 0) {
					replace_cover = playlistResponse.data.cover;

					tv_title.setText(playlistResponse.data.playlist_name);
					// Appends rather than replaces; the list is filled only here, and this runs
					// once from onCreate.
					allDatas.addAll(playlistResponse.data.songs_info);

					if (!TextUtils.isEmpty(playUrl)) {
						String replace = replace_cover.replace("##", playUrl);
						ImageLoader.load(PlaylistPlayerActivity.this, m_poster_cover, replace, R.drawable.p16forget_common);
						// Stops at the first row with the requested yid; if none matches,
						// currentBean stays null and no row is marked.
						for (PlaylistResponse.SongItem dataBean : allDatas) {
							if (TextUtils.equals(dataBean.yid, playUrl)) {
								currentBean = dataBean;
								dataBean.selectStatus = true;
								dataBean.playStatus = true;

								break;
							}
						}
					}else {

						// No yid was given, so the first track becomes current and is resolved
						// here; it is marked selected, but its play flag is left for
						// setListPlayStatus.
						currentBean = allDatas.get(0);
						String replace = replace_cover.replace("##", allDatas.get(0).yid);
						ImageLoader.load(PlaylistPlayerActivity.this, m_poster_cover, replace, R.drawable.p16forget_common);

						getNewPlayUrlToPlay(allDatas.get(0).yid);
						allDatas.get(0).selectStatus = true;
					}
					// The song count is sent as text, e.g. 12 songs sends "12".
					AnalyticsLogger.sendContactEvent2(movie_id, movie_name, playlistResponse.data.playlist_name, listID, allDatas.size() + "");

					guideListAdapter.setDatas(allDatas, replace_cover);
					guideListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailed(int code, String message) {
			}
		});
	}

	/**
	 * The progress dialog is dismissed on both failure and success. When no usable m4a URL comes
	 * back, the loop is stopped and the old player released, so the previous track does not keep
	 * playing under the newly selected row.
	 */
	private void getNewPlayUrlToPlay(String yid) {
		showProgressDialog(0);
		ApiService.getYidInfo125(yid, new ResultCallback() {

			@Override
			public void onFailed(int code, String message) {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(int code, String body) {
				PlayUrlResponse playUrlResponse = GsonUtils.fromJson2(body, PlayUrlResponse.class);
				// Rejects a null response, null data, or an empty m4a field.
				if (playUrlResponse==null || playUrlResponse.data==null ||TextUtils.isEmpty(playUrlResponse.data.m4a)){
					ToastUtils.showLong("No Have Resources");
					stopProgressLoop();
					releasePlayer();
				}else {
					myPlayM(playUrlResponse.data.m4a);
				}
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void setViewText() {
		// Bar labels come from LanguageManager by numeric string id.
		tv_bar_palyall.setText(LanguageManager.getInstance().getStringById(213));
		tv_bar_fav.setText(LanguageManager.getInstance().getStringById(1270));
		tv_bar_down.setText(LanguageManager.getInstance().getStringById(146));

	}

	/**
	 * Does nothing, not even the icon change, while no player exists. Otherwise it restarts the
	 * progress loop and takes audio focus before resuming.
	 */
	public void onVideoPlayStart() {
		if (player != null) {
			play_status_flag.setImageResource(R.drawable.w6linear_three);
			iv_play_btn.setImageResource(R.drawable.l7cloister_ring);
			startProgressLoop();

			PlayerUtils.requestAudioFocus(this);

			player.setPlayWhenReady(true);
		}
	}

	/**
	 * Mirror of onVideoPlayStart: releases audio focus and stops the loop before pausing.
	 */
	public void onVideoPlayPause() {
		if (player != null) {

			play_status_flag.setImageResource(R.drawable.h7manage_more);
			iv_play_btn.setImageResource(R.drawable.w9show_rects);

			PlayerUtils.abandonAudioFocus(this);
			stopProgressLoop();
			player.setPlayWhenReady(false);
		}
	}

	/**
	 * True only in STATE_READY with playWhenReady set. While buffering it is false, so a toggle
	 * during buffering calls onVideoPlayStart rather than pausing.
	 */
	public boolean isPlaying() {
		return player != null && player.getPlaybackState() == SimpleExoPlayer.STATE_READY && player.getPlayWhenReady();
	}

	/**
	 * 500 ms gives two label and seek-bar updates per second.
	 */
	protected static final int PROGRESS_LOOP_INTERVAL = 500;

	/**
	 * Handle of the running progress loop; null or disposed means the loop is stopped.
	 */
	protected Disposable	progressUpdateReactor;

	// Ticks every PROGRESS_LOOP_INTERVAL ms on the main thread while the loop is active
	private Disposable getProgressReactor() {
		Disposable fetchProgress = Observable
			.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.filter(progress -> isProgressLoopRunning())
			.subscribe(s -> triggerProgressUpdate());
		return fetchProgress;
	}

	public boolean isProgressLoopRunning() {
		return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
	}

	/**
	 * Disposes any previous loop first, so back-to-back starts, such as onVideoPlayStart followed
	 * by STATE_READY, leave only one loop ticking.
	 */
	protected void startProgressLoop() {
		if (progressUpdateReactor != null) {
			progressUpdateReactor.dispose();
		}
		progressUpdateReactor = getProgressReactor();
	}

	protected void stopProgressLoop() {
		if (progressUpdateReactor != null) {
			progressUpdateReactor.dispose();
		}
		progressUpdateReactor = null;
	}

	@Override
	protected String pageName() {
		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Extras are set by startMyActivity; an absent extra reads as null.
		movie_id = getIntent().getStringExtra("movie_id");
		movie_name = getIntent().getStringExtra("movie_name");
		listID = getIntent().getStringExtra("listID");
		playUrl = getIntent().getStringExtra("playUrl");

		initview();

		// The playlist request and the play-URL request below run side by side; neither waits for
		// the other.
		getDataList();

		if (!TextUtils.isEmpty(playUrl)) {
			isFistPlay = true;
			// isFistPlay is set first so the player built for this track starts as soon as it is
			// ready.
			getNewPlayUrlToPlay(playUrl);
		}
	}

	private void initview() {
		guideListAdapter = new GuideListAdapter(this);
		guideListAdapter.setOnItemClickListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rv_data.setLayoutManager(layoutManager);
		rv_data.setAdapter(guideListAdapter);

		btn_retry.setOnClickListener(view->{
		});

		progressSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * The listener is removed before stop, so the idle state change from stop never reaches
	 * onPlaybackStateChanged. The field is nulled so later null checks skip the released player.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.removeListener(this);
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Always tears down the old player and builds a new one before preparing, so each track gets a
	 * fresh player instance.
	 */
	private void myPlayM(String url) {
		if (TextUtils.isEmpty(url)) return;
		releasePlayer();
		initExoPlayer();

		initPlayer(url);

	}

	/**
	 * Builds the player with adaptive track selection and binds it to the view and this listener.
	 * It then sets isFistPlay to true, so every later player built here also starts when ready.
	 */
	private void initExoPlayer() {
		AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
		DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, adaptiveTrackSelectionFactory);
		player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
		player_view.setPlayer(player);

		player.addListener(this);
		player.setPlayWhenReady(isFistPlay);
		player.seekToDefaultPosition();
		isFistPlay = true;
	}

	private void initPlayer(String contentUrl) {
		// No extension override is given, so the media type is inferred from the URL itself.
		MediaSource mediaSource = buildMediaSource(contentUrl, null);
		if (player != null) {
			player.prepare(mediaSource);
		}
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		// Shows the retry button; reaching STATE_READY hides it again.
		btn_retry.setVisibility(View.VISIBLE);
		System.out.println();
	}

	@Override
	public void onPlaybackStateChanged(int playbackState) {
		switch (playbackState) {
			case Player.STATE_BUFFERING:
				System.out.println();
				break;
			case Player.STATE_ENDED:
				// Pauses (icons, focus, loop), rewinds to 0 and resets the bar and start label.
				// Because isPlaying is now false, setListPlayStatus clears the row's play flag.
				onVideoPlayPause();
				player.seekTo(0);
				progressSeekBar.setProgress(0);
				tv_m_start_time.setText("0:00");
				setListPlayStatus();

				break;
			case Player.STATE_IDLE:
				System.out.println();
				break;
			case Player.STATE_READY:
				// Icons switch to playing only when playWhenReady is set, but the loop starts
				// either way, so the labels also update when the player reaches READY paused.
				if (isPlaying()){
					play_status_flag.setImageResource(R.drawable.w6linear_three);
					iv_play_btn.setImageResource(R.drawable.l7cloister_ring);
				}

				startProgressLoop();
				// Duration is in milliseconds and formatted as whole seconds, e.g. 185000 ms gives
				// 185.
				String durationText = TimeFormatUtil.formatDuration(player.getDuration() / 1000);
				tv_m_end_time.setText(durationText);
				btn_retry.setVisibility(View.GONE);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The loop is stopped before releasing, so no tick reaches triggerProgressUpdate after the
		// player is nulled.
		stopProgressLoop();
		releasePlayer();
		super.onDestroy();
	}

	/**
	 * An override extension is prefixed with a dot before inference, e.g. "m3u8" is inferred as
	 * ".m3u8".
	 */
	public MediaSource buildMediaSource(String sourceUrl, String overrideExtension) {
		MediaSource mediaSource = null;

		Uri uri = Uri.parse(sourceUrl);
		int type = TextUtils.isEmpty(overrideExtension) ?
			Util.inferContentType(uri) :
			Util.inferContentType("." + overrideExtension);

		DefaultBandwidthMeter.Builder BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(this);
		// HTTP reads time out after 8 s each way and may follow http/https redirects;
		// DefaultDataSource wraps it so non-HTTP URIs can also load.
		DefaultHttpDataSource.Factory	dataSourceFactory2 = new DefaultHttpDataSource.Factory();
		dataSourceFactory2.setConnectTimeoutMs(8 * 1000);
		dataSourceFactory2.setReadTimeoutMs(8 * 1000);
		dataSourceFactory2.setAllowCrossProtocolRedirects(true);
		DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, dataSourceFactory2);
		factory.setTransferListener(BANDWIDTH_METER.build().getTransferListener());

		switch (type) {

			case C.TYPE_DASH:
				// DASH and SmoothStreaming read chunks through the wrapped factory and manifests
				// through the plain HTTP factory.
				mediaSource = new DashMediaSource.Factory(
					new DefaultDashChunkSource.Factory(factory),
					dataSourceFactory2
				).createMediaSource(MediaItem.fromUri(uri));
				break;
			case C.TYPE_HLS:
				mediaSource = new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
				break;
			case C.TYPE_SS:
				mediaSource = new SsMediaSource.Factory(
					new DefaultSsChunkSource.Factory(factory),
					dataSourceFactory2
				).createMediaSource(MediaItem.fromUri(uri));
				break;
			case C.TYPE_OTHER:
				// Plain files such as an m4a URL infer as TYPE_OTHER and land here.
				mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
				break;
			default:
				// Any other inferred type throws, and the exception leaves through initPlayer and
				// myPlayM.
				throw new IllegalStateException("Unsupported type: " + type);
		}

		return mediaSource;
	}

	/**
	 * The yid goes into the "playUrl" extra; passing null or empty starts playback from the first
	 * track instead.
	 */
	public static void startMyActivity(Context context, String id, String yid, String movieId, String movie_name) {
		Intent intent = new Intent(context, PlaylistPlayerActivity.class);
		intent.putExtra("listID", id);
		intent.putExtra("playUrl", yid);
		intent.putExtra("movie_id", movieId);
		intent.putExtra("movie_name", movie_name);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(PlaylistResponse.SongItem videoBean, int position) {
		sentPoint("8");

		// A tap on the loaded track toggles it and updates only that row's play flag.
		if (currentBean != null && TextUtils.equals(currentBean.yid, videoBean.yid)) {
			if (isPlaying()) {
				onVideoPlayPause();
				allDatas.get(position).playStatus = false;
			} else {
				onVideoPlayStart();
				allDatas.get(position).playStatus = true;
			}
		} else {
			// A tap on another track resolves it and shows the playing icons at once, before the
			// new player is ready. It then clears every row's flags and marks only the tapped row.
			getNewPlayUrlToPlay(videoBean.yid);

			play_status_flag.setImageResource(R.drawable.w6linear_three);
			iv_play_btn.setImageResource(R.drawable.l7cloister_ring);

			for (PlaylistResponse.SongItem dataBean : allDatas) {
				dataBean.selectStatus = false;
				dataBean.playStatus = false;
			}
			allDatas.get(position).selectStatus = true;
			allDatas.get(position).playStatus = true;
			isFistPlay = true;

			// The poster is swapped only once the playlist has supplied a cover template.
			if (!TextUtils.isEmpty(replace_cover)){
				String replace = replace_cover.replace("##", videoBean.yid);
				ImageLoader.load(this, m_poster_cover, replace, R.drawable.p16forget_common);
			}

			currentBean = videoBean;
		}
		// One refresh covers both branches.
		guideListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick1(PlaylistResponse.SongItem videoBean) {
		// Both row buttons log their own event index and open the promo dialog, with type 0 or 1.
		sentPoint("9");
		showGuideDialog(0);
	}

	@Override
	public void onItemClick2(PlaylistResponse.SongItem videoBean) {
		sentPoint("10");
		showGuideDialog(1);
	}

	private void showGuideDialog(int type) {
		PromoDialog promoDialog = new PromoDialog(this, type, listID);
		promoDialog.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the start label here; loop ticks set it in triggerProgressUpdate.
		// Progress is in milliseconds, so 65400 shows as 65 seconds.
		if (fromUser) {
			int progressSeconds = progress / 1000;

			String progressText = TimeFormatUtil.formatDuration(progressSeconds);
			tv_m_start_time.setText(progressText);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when the drag ends; the bar value is already in the player's milliseconds.
		if (player != null) {
			int progress = seekBar.getProgress();
			player.seekTo(progress);
		}
	}

	@OnClick({R.id.deFf, R.id.dMtQ, R.id.ddrd, R.id.dlKi, R.id.dbNz, R.id.dLFa, R.id.dHIJ})
	public void onClick(View view) {
		// dMtQ and dHIJ both toggle playback but log different event indexes; dlKi opens the
		// dialog without logging.
		switch (view.getId()) {
			case R.id.dMtQ:
				sentPoint("4");
				if (isPlaying()) {
					onVideoPlayPause();
				} else {
					onVideoPlayStart();
				}
				setListPlayStatus();
				break;
			case R.id.deFf:
				sentPoint("1");
				finish();
				break;
			case R.id.dbNz:
				sentPoint("6");
				showGuideDialog(0);
				break;
			case R.id.ddrd:
				sentPoint("7");
				showGuideDialog(1);
				break;

			case R.id.dHIJ:
				if (isPlaying()) {
					sentPoint("2");
					onVideoPlayPause();
				} else {
					sentPoint("3");
					onVideoPlayStart();
				}

				setListPlayStatus();
				break;
			case R.id.dlKi:
				showGuideDialog(1);
				break;
			case R.id.dLFa:
				sentPoint("5");
				showGuideDialog(1);
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Pauses whenever the activity stops; the player is kept, not released.
		onVideoPlayPause();
	}

	private void triggerProgressUpdate() {
		// Example: a position of 30500 ms and a duration of 185000 ms show labels for 30 and 185
		// seconds. The bar gets max 185000 and progress 30500, so its units stay in milliseconds.
		long currentPosition = player.getCurrentPosition();
		long duration = player.getDuration();

		String durationText = TimeFormatUtil.formatDuration(duration / 1000);
		String positionText = TimeFormatUtil.formatDuration(currentPosition / 1000);

		tv_m_start_time.setText(positionText);
		tv_m_end_time.setText(durationText);


		progressSeekBar.setMax((int) duration);
		progressSeekBar.setProgress((int) currentPosition);
	}

	/**
	 * Only the current track's row takes the live play state; all others are cleared. Nothing
	 * happens until a track is current and the list is loaded.
	 */
	private void setListPlayStatus() {
		if (currentBean != null && allDatas.size() > 0) {
			for (PlaylistResponse.SongItem dataBean : allDatas) {
				if (TextUtils.equals(currentBean.yid, dataBean.yid)) {
					dataBean.playStatus = isPlaying();
				} else {
					dataBean.playStatus = false;
				}
			}
			guideListAdapter.notifyDataSetChanged();
		}
	}

	public void sentPoint(String index) {
		// The title is read from the TextView, so events sent before the playlist loads carry the
		// layout's initial text.
		AnalyticsLogger.sendContactEvent(index,movie_id,movie_name,tv_title.getText().toString(),listID);
	}
}
