package com.zenronor.lesy.ui.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.android.player.VideoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.zenronor.lesy.R;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.DownloadInfo;
import com.zenronor.lesy.data.bean.MovieSeriesBean;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.RecentMovieBean;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.fragment.DetailEpisodesFragment;
import com.zenronor.lesy.util.chromecast.CastControllerActivity;
import com.zenronor.lesy.util.AudioFocusManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.PreferenceStore;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private SubtitleInfoBean SubittleInfoBean;
    ImageView iv_d_save;
    @BindView(R.id.ddip)
    SeekBar progressSeekBarLand;
    private CastSession mCastSession;
    @BindView(R.id.denR)
    ImageView ib_save_favorite;
    @BindView(R.id.djnv)
    ImageView iv_subscribe;
    @BindView(R.id.dHHK)
    TextView tv_subscribe;
    @BindView(R.id.dCBT)
    TextView tv_progress_message;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dEOB)
    Button btn_retry;
    DetailEpisodesFragment detailEpisodesDataFragment;
    private int page_type;
    private VideoPlayer player;
    private String movie_id;
    private  int mSource;
    private MovieDetailResponse movieTVHomeBean;
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private MovieSeriesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    private String ori_type = "1";
    private boolean isFirstShow = true;
    String seasonname = "";
    List<MovieSeriesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> next2Player = new ArrayList<>();
    public EpisodeListAdapter mAdapter;
    private String watch_id;
    private String floatStatus = "1";
    private String nowPlayingUrl;
    private String upLoadMovieUrl = "";
    private boolean setCC = false;
    private int tempPlayProgress = 0;
    private boolean isFirstShowVideo = false;
    private boolean fromPip = false;
    private MovieShareBean movieShareBean;

    interface PlaylistCallback {
        void onResult(List<String> mediaItems);
    }

    /**
     * Picks the episode to play from a fetched season and starts loading it. On failure it reports
     * the event and shows the retry button instead of the spinner.
     */
    private void loadMflxEps(MovieSeriesBean newMflxMovieSeriesBean, String url, String seasone_name, boolean success) {
        this.seasonname = seasone_name;
        if (success && newMflxMovieSeriesBean != null) {
            // On the first video shown, when not returning from picture-in-picture, it only marks
            // the episode stored in history as playing. Nothing is loaded on this path.
            if (isFirstShowVideo && !fromPip) {
                HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                for (MovieSeriesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 data : newMflxMovieSeriesBean.data.eps_list) {
                    if (TextUtils.equals("" + data.id, history.listId)) {
                        movieTVSeriesMyflixerDetailEPSBeanNew3 = data;
                        movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                        break;
                    }
                }

            } else {
                // Selection order: the explicit watch_id, but only when a URL was also given; then
                // the episode saved in history; then the first episode. If no id matches, it also
                // falls back to the first episode, so eps_list must not be empty here.
                HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                if (!TextUtils.isEmpty(watch_id) && !TextUtils.isEmpty(url)) {
                    for (MovieSeriesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 data : newMflxMovieSeriesBean.data.eps_list) {
                        if (TextUtils.equals("" + data.id, watch_id)) {
                            movieTVSeriesMyflixerDetailEPSBeanNew3 = data;
                            movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                            break;
                        }
                    }
                } else if (history != null && !TextUtils.isEmpty(history.listId)) {
                    for (MovieSeriesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 data : newMflxMovieSeriesBean.data.eps_list) {
                        if (TextUtils.equals("" + data.id, history.listId)) {
                            movieTVSeriesMyflixerDetailEPSBeanNew3 = data;
                            movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                            break;
                        }
                    }
                } else {
                    movieTVSeriesMyflixerDetailEPSBeanNew3 = newMflxMovieSeriesBean.data.eps_list.get(0);
                }
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 == null) {
                    movieTVSeriesMyflixerDetailEPSBeanNew3 = newMflxMovieSeriesBean.data.eps_list.get(0);
                }
                movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                // The season's whole episode list becomes the next-to-play data, starting from
                // index 0.
                setNext2PlayerData(newMflxMovieSeriesBean.data.eps_list, 0);
                loadData("" + movieTVSeasonBean4.id, movieTVSeasonBean4.title, "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id, movieTVSeriesMyflixerDetailEPSBeanNew3.title);
                if (isFirstShow && !fromPip) {
                    isFirstShow = false;
                }
            }
            if (mAdapter != null) {
                if (detailEpisodesDataFragment != null) {
                    detailEpisodesDataFragment.setShareBean(movieShareBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (!fromPip) {
                String next_epsdate = movieTVHomeBean.data.next_epsdate;
                // The event encodes whether another season is announced as 1 and absence as 2. For
                // example, an empty next_epsdate gives 2.
                int is_have_next_season = TextUtils.isEmpty(next_epsdate) ? 2 : 1;
                EventReporter.sendEpisodeListEvent(mSource, movie_id, seasone_name, "", "", 3, 0, 0, is_have_next_season, floatStatus);
            }
            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.GONE);
        }
    }


    boolean cc_switch = true;

    /**
     * Reads the stored subtitle switch and language before the request, so the choice made in
     * onSuccess uses the current settings. When b is true the user is told about a failure; when
     * false the failure stays silent.
     */
    private void loadSubTitleInfo(boolean b, String pid) {
        cc_switch = (boolean) PreferenceStore.get(this, "SUBTITLE_TYPE", true);
        subtitle_language = (String) PreferenceStore.get(this, "SUBTITLE_LANG_TYPE", "");
        ApiService.getVideoInfo163(pid, "2", new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                control_progress_bar2.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
                if (b) {
                    // Only a 404 with the message "fail" records that no subtitles exist, giving
                    // subtitleIsHave 2. Any other failure leaves the state unchanged and shows a
                    // generic message.
                    if (code == 404 && msg.equals("fail")) {
                        subtitleIsHave = 2;
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(278));
                    } else {
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(466));
                    }
                }
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String response) {
                // subtitleIsHave is 0 until a request answers, 1 after a success and 2 after a
                // confirmed absence.
                subtitleIsHave = 1;
                SubittleInfoBean = GsonUtils.fromJson(response, SubtitleInfoBean.class);
                try {
                    // Orders subtitles by display name. If sorting throws, the exception is
                    // ignored and the server order is kept.
                    Collections.sort(SubittleInfoBean.data.subtitle, (o1, o2) -> o1.l_display.compareTo(o2.l_display) > 0 ? 1 : -1);
                } catch (Exception exception) {
                }
                if (cc_switch) {
                    SubtitleInfoBean.MovieSubittleInfoBean2 mVideoInfoBean = null;
                    String deviceLang = DeviceUtil.getDeviceLanguage();
                    for (SubtitleInfoBean.MovieSubittleInfoBean2 vb : SubittleInfoBean.data.subtitle) {

                        // The language the user saved earlier wins over the device language.
                        // Entries already marked isSclect are skipped, so one subtitle is not
                        // picked twice.
                        if (
                                !vb.isSclect &&
                                        !TextUtils.isEmpty(subtitle_language) &&
                                        TextUtils.equals(subtitle_language, vb.l_display)
                        ) {
                            mVideoInfoBean = vb;
                            break;
                        }
                    }
                    if (mVideoInfoBean == null) {
                        for (SubtitleInfoBean.MovieSubittleInfoBean2 vb : SubittleInfoBean.data.subtitle) {
                            if (!vb.isSclect) {
                                if (vb.l_short != null && vb.l_short.equals(deviceLang)) {
                                    mVideoInfoBean = vb;
                                    break;
                                } else if (vb.l_short != null && vb.l_short.equals(DeviceUtil.getDeviceLanguage())) {
                                    mVideoInfoBean = vb;
                                } else {
                                    if (control_progress_bar2 != null) {
                                        control_progress_bar2.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    if (mVideoInfoBean != null) {
                        // Marks the chosen subtitle before fetching it, so a later call skips it.
                        mVideoInfoBean.isSclect = true;
                        getSubtitleData(mVideoInfoBean, b, pid);
                    }
                }
                System.out.println();
            }
        });
    }

    /**
     * Holds one watch entry passed to movieLinkShare: the id used for subtitles and the URL to
     * report.
     */
    private class HistoryEntry {
        private String movieId;
        private String movieUrl;
        private int episodeIndex;
    }

    private void movieLinkShare(HistoryEntry history) {
        // Subtitle info is requested only once per activity, on the first share call, with b false
        // so failures are not shown to the user.
        if (!setCC) {
            loadSubTitleInfo(false, history.movieId);
            setCC = true;
        }
        if (TextUtils.isEmpty(history.movieUrl)) {
            return;
        }
        // The same URL is reported only once in a row. An empty URL is never reported.
        if (upLoadMovieUrl != null && upLoadMovieUrl.equals(history.movieUrl)) return;
        upLoadMovieUrl = history.movieUrl;
        EventReporter.sendMovieLinkEvent(
                movie_id,
                page_type + "",
                "5",
                "success",
                "" + history.episodeIndex,
                "",
                6,
                "",
                history.movieId,
                0,
                0,
                history.movieUrl
        );
    }

    /**
     * Reports that the episode list was shown; it is skipped after picture-in-picture. Any
     * exception from missing detail data is ignored.
     */
    private void ponitSh() {
        try {
            if (!fromPip) {
                if (mAdapter != null) {
                    String next_epsdate = movieTVHomeBean.data.next_epsdate;

                    EventReporter.sendEpisodeShowEvent(
                            mSource,
                            movie_id,
                            movieTVHomeBean.data.title,
                            "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id,
                            movieTVSeriesMyflixerDetailEPSBeanNew3.title,
                            3,
                            mAdapter.getDatas().size(),
                            movieTVHomeBean.data.ssn_list.size(),
                            TextUtils.isEmpty(next_epsdate) ? 2 : 1,
                            TextUtils.isEmpty(movieTVHomeBean.data.board_id_1) ? "2" : "1",
                            movieTVHomeBean.data.board,
                            movieTVHomeBean.data.board_id_2,
                            floatStatus
                    );
                }
            }
        } catch (Exception ignored) {
        }
    }

    private String subtitle_language;

    private int subtitleIsHave = 0;
    private com.avery.subtitle.b mSubtitleEngine = new com.avery.subtitle.b();

    private long is_local = 0;
    private String chromecastCDNOrToUrl = "";

    /**
     * Sends the current episode plus any following ones to the cast device as one queue, then
     * opens the cast controller. If a cast session or its media client is missing, nothing is
     * loaded.
     */
    private void loadRemoteMedia(boolean fromStart) {
        get2Player(new MoviePlayerActivity.PlaylistCallback() {
            @Override
            public void onResult(List<String> mediaItemList) {
                String playUrl = null;
                // When is_local is 1, the cast URL comes from chromecastCDNOrToUrl; otherwise the
                // device is sent the URL the local player is using.
                if (is_local == 1) {
                    playUrl = chromecastCDNOrToUrl;
                } else {
                    playUrl = nowPlayingUrl;
                }
                if (TextUtils.isEmpty(playUrl)) return;
                if (mCastSession == null) {
                    return;
                }
                RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    return;
                }
                // Resumes from the local player's position. If the player is already released, it
                // uses the last progress saved by saveHistoryTime. fromStart overrides both with
                // 0.
                long position = (player == null) ? tempPlayProgress : player.getCurrentPosition();
                if (fromStart) {
                    position = 0;
                }
                RemoteMediaClient finalRemoteMediaClient = remoteMediaClient;
                String finalPlayUrl = playUrl;
                // Opens the controller on the first status update after the load. The callback
                // then unregisters itself, so one load starts the controller activity only once.
                remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
                    @Override
                    public void onStatusUpdated() {
                        Intent intent = new Intent(MoviePlayerActivity.this, CastControllerActivity.class);
                        startActivity(intent);
                        finalRemoteMediaClient.unregisterCallback(this);
                    }
                });
                // The queue order is the current episode first, then the entries of mediaItemList
                // in order. Each entry also starts playing on its own and is preloaded 20 seconds
                // before the previous one ends.
                MediaInfo mediaInfo = getMediaInfo(movieTVSeriesMyflixerDetailEPSBeanNew3, finalPlayUrl);
                MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(mediaInfo)
                        .setAutoplay(true).setPreloadTime(20).build();
                MediaQueueData.Builder builder = new MediaQueueData.Builder();
                ArrayList<MediaQueueItem> m = new ArrayList<>();
                m.add(mediaQueueItem);
                if (mediaItemList != null && mediaItemList.size() > 0) {
                    // URL i is paired with next2Player.get(i), so next2Player must hold at least
                    // as many episodes as mediaItemList, in the same order.
                    for (int i = 0; i < mediaItemList.size(); i++) {
                        String s = mediaItemList.get(i);
                        MediaInfo mediaInfo1 = getMediaInfo(next2Player.get(i), s);
                        MediaQueueItem mediaQueueItem1 = new MediaQueueItem.Builder(mediaInfo1)
                                .setAutoplay(true).setPreloadTime(20).build();
                        m.add(mediaQueueItem1);
                    }
                }
                builder.setItems(m);
                MediaQueueData queueData = builder.build();
                MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData.Builder()
                        .setQueueData(queueData).setAutoplay(Boolean.TRUE).setCurrentTime(position).build();
                finalRemoteMediaClient.load(mediaLoadRequestData);
            }
        });
    }

    AudioFocusManager audioFocusManager;

    /**
     * Reuses one focus manager. The playback callbacks are replaced on every call.
     */
    private void regAudioFocusListener() {
        if (audioFocusManager == null) {
            audioFocusManager = new AudioFocusManager(this);
        }
        audioFocusManager.setPlaybackControl(new AudioFocusManager.PlaybackControl() {
            @Override
            public void play() {
                if (audioFocusChangeBeforePlayerState) {
                    onVideoPlayStart();
                }
            }

            @Override
            public void pause() {
                // Remembers whether video was playing when focus was lost, so regaining focus
                // resumes only playback that the focus loss itself paused.
                audioFocusChangeBeforePlayerState = isPlaying();
                if (audioFocusChangeBeforePlayerState) {
                    onVideoPlayPause();
                }
            }
        });
    }

    boolean audioFocusChangeBeforePlayerState = false;

    /**
     * The listener is removed before stopping, so release does not call back into this activity.
     * The field is nulled so later calls and loadRemoteMedia see no player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
        mSubtitleEngine.destroy();
    }

    /**
     * Toggles the favourite and reports point on add, or 9 on removal. The stored state is read
     * back after the toggle to set both icons.
     */
    private void saveFav(int point) {
        try {
            FavoriteMovie favoriteMovie = new FavoriteMovie();
            favoriteMovie.videofrom = 2;
            // The key joins the id, "TV" and videofrom. For example, id 123 gives "123TV2".
            favoriteMovie.movieId = movie_id + "TV" + favoriteMovie.videofrom;
            favoriteMovie.postUrl = movieTVHomeBean.data.cover;
            favoriteMovie.title = movieTVHomeBean.data.title;
            MovieDownloadManager3.getInstance().toggleFavorite(favoriteMovie, true);
            boolean isinfavorite = MovieDownloadManager3.getInstance().isFavorite(favoriteMovie.movieId);
            if (isinfavorite) {
                sendPoint(point);
                PrefsUtil.put(MoviePlayerActivity.this, "TV_DOWN_SAVE_RED_DOT", true);
                PrefsUtil.put(ResourceUtils.getAppContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");

            } else {
                sendPoint(9);
            }
            ib_save_favorite.setSelected(isinfavorite);
            iv_d_save.setSelected(isinfavorite);
        } catch (Exception e) {
        }
    }

    /**
     * Toggles the season subscription for this show. Any exception, including missing detail data,
     * is ignored.
     */
    private void saveSub() {
        try {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.videofrom = 2;
            downloadInfo.movieId = movie_id + "TV" + downloadInfo.videofrom;
            downloadInfo.postUrl = movieTVHomeBean.data.cover;
            downloadInfo.title = movieTVHomeBean.data.title;
            downloadInfo.season_id = movieTVSeasonBean4.id;
            // Checked before the toggle: 36 is reported when the item was already subscribed, so
            // this action removes it; 35 is reported when it adds it.
            if (MovieDownloadManager3.getInstance().isInHistory(downloadInfo.movieId)) {
                sendPoint(36);
            } else {
                sendPoint(35);
            }
            MovieDownloadManager3.getInstance().toggleHistory(downloadInfo, true);
            boolean isinfavorite = MovieDownloadManager3.getInstance().isInHistory(downloadInfo.movieId);
            if (isinfavorite) {
                tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
                iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.p14redirect_lock));
                PrefsUtil.put(MoviePlayerActivity.this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
                iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.h11cruise_simples));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Progress is copied synchronously for casting. The history write runs as a scheduled task.
     */
    private void saveHistoryTime() {
        tempPlayProgress = (int) progressSeekBar.getProgress();
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {

                // ori_type "1" saves the portrait bar into MovieDownloadManager2 history. ori_type
                // "2" saves the landscape bar into the recent list of MovieDownloadManager3.
                if (TextUtils.equals("1", ori_type)) {
                    // A progress of 0 is not saved, so an unstarted player cannot overwrite a
                    // stored position. Only an existing record is updated; none is created here.
                    if (progressSeekBar.getProgress() > 0) {
                        HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                        if (history != null) {
                            history.playProgress = (int) progressSeekBar.getProgress();
                            history.totalPlayProgress = (int) progressSeekBar.getMax();
                            MovieDownloadManager2.getInstance().saveHistory(history, false);
                        }
                    }
                } else if (TextUtils.equals("2", ori_type)) {
                    if (progressSeekBarLand.getProgress() > 0) {
                        RecentMovieBean history = MovieDownloadManager3.getInstance().findRecentMovieById(movie_id);
                        if (history != null) {
                            history.playProgress = (int) progressSeekBarLand.getProgress();
                            history.totalPlayProgress = (int) progressSeekBarLand.getMax();
                            MovieDownloadManager3.getInstance().saveRecentMovie(history, false);
                        }
                    }
                }

            }
        });

    }


}
