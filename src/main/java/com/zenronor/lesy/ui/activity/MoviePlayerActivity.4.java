package com.zenronor.lesy.ui.activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.player.PlayerType;
import com.android.player.PlayerOptions;
import com.android.player.VideoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.material.tabs.TabLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.PlaybackCache;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.adapter.SearchPagerAdapter;
import com.zenronor.lesy.ui.fragment.MovieInfoFragment;
import com.zenronor.lesy.ui.fragment.CommentListFragment;
import com.zenronor.lesy.ui.fragment.RelatedMoviesFragment;
import com.zenronor.lesy.ui.fragment.EpisodesFragment;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.view.CommentQuickView;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 电影详情
 */

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    MovieInfoFragment detailInfoDataFragment;
    CommentListFragment commentFragment;
    EpisodesFragment detailEpisodesDataFragment;

    RelatedMoviesFragment detailListDataFragment;
    @BindView(R.id.dCgU)
    TabLayout mTabLayout;
    @BindView(R.id.dDLr)
    CustomViewPager mViewPager;
    @BindView(R.id.denR)
    ImageView ib_save_favorite;
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;
    @BindView(R.id.diiu)
    ImageView iv_stop_show;
    @BindView(R.id.dCBT)
    TextView tv_progress_message;
    @BindView(R.id.dHHK)
    TextView tv_subscribe;

    @BindView(R.id.djnv)
    ImageView iv_subscribe;

    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;
    @BindView(R.id.dnCo)
    CommentQuickView m_comment_q;

    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;

    @BindView(R.id.dgwt)
    TextView tv_comment_count;
    private String gWord;

    LinearLayout ly_movie_info;
    ImageView iv_d_save;
    TextView tv_title;
    TextView tv_movie_info1;
    TextView tv_movie_board;
    private boolean isClickEspToChromecast;
    @BindView(R.id.dAal)
    RelativeLayout rl_chromecast_cover;
    List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> next2Player = new ArrayList<>();
    public EpisodeListAdapter mAdapter;
    private Context context = MoviePlayerActivity.this;
    private VideoPlayer player;
    String title = "";
    ArrayList<Fragment> frags = new ArrayList<Fragment>();
    private String[] titles;
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    private boolean is_P_AND_D = false;
    private MovieShareBean movieShareBean;
    boolean mVideoCached = false;
    private boolean setCC = false;
    private int if_success = 3;
    private long cache_len = 0;
    private long firstPlayTime;
    private int localParsingmSource;
    private String mBoardName;
    private String mPlayListId;
    private int mSource;
    private String mUseragent;
    private String movie_id;
    private String mtitle;
    private String nowPlayingUrl;
    private PlayRecord mdatabean = new PlayRecord();
    private float mPlaySpeed = 1.0F;
    private String floatStatus = "1";
    boolean isFirstDecoderFailed = false;
    private String mBoardId1 = "";
    private String mBoardId2 = "";
    private String chromecastCDNOrToUrl = "";

    /**
     * Fills the header from the detail response and then builds the tabs; the favorite and history
     * state use the movie id with "TV2" appended.
     */
    private void initData(MovieDetailResponse mDetailBean) {

        floatStatus = showFirstAD();


        // The board label is shown only when the name and both board ids are all present.
        if (!TextUtils.isEmpty(mDetailBean.data.board) && !TextUtils.isEmpty(mDetailBean.data.board_id_1) && !TextUtils.isEmpty(mDetailBean.data.board_id_2)) {
            mBoardId1 = mDetailBean.data.board_id_1;
            mBoardId2 = mDetailBean.data.board_id_2;
            mBoardName = mDetailBean.data.board;
            tv_movie_board.setVisibility(View.VISIBLE);
            tv_movie_board.setText(mDetailBean.data.board);
        }

        ly_movie_info.setVisibility(View.VISIBLE);
        // An existing mtitle wins; the response title only fills it when empty, while the
        // displayed title always comes from the response.
        if (TextUtils.isEmpty(mtitle)) {
            mtitle = mDetailBean.data.title;
        }
        title = mDetailBean.data.title;
        tv_title.setText(title);

        String movieInfo = mDetailBean.data.tags + "   IMDB: " + mDetailBean.data.rate;
        // movieInfo always contains the IMDB label, so only an empty rate hides this line.
        if (TextUtils.isEmpty(movieInfo) || TextUtils.isEmpty(mDetailBean.data.rate)) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        tv_movie_info1.setText(movieInfo);
        boolean isSave = MovieDownloadManager3.getInstance().isFavorite(movie_id + "TV2");
        ib_save_favorite.setSelected(isSave);
        iv_d_save.setSelected(isSave);
        control_progress_bar2.setVisibility(View.GONE);
        final boolean isInHistory = MovieDownloadManager3.getInstance().isInHistory(movie_id + "TV2");
        if (isInHistory) {
            tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
            iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.p14redirect_lock));
        } else {
            tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
            iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.h11cruise_simples));
        }

        initDetailDataFragment(mDetailBean);

    }


    /**
     * Builds either four tabs (episodes, comments, playlist, info) when data_2 has entries, or
     * three without the playlist; titles and frags must stay the same length and order.
     */
    private void initDetailDataFragment(MovieDetailResponse data) {


        try {
            mAdapter = new EpisodeListAdapter(context, data, movie_id, movieTVSeasonBean4, mSource);
            if (data.data_2 != null && data.data_2.size() > 0) {


                // The playlist key is taken from the second data_2 entry, while the related list
                // uses the first entry's data.
                if (data.data_2.size() > 1) {
                    mPlayListId = data.data_2.get(1).getPlaylist_key();
                }
                String movie_episode = LanguageManager.getInstance().getStringById(733);
                String music_play_list = LanguageManager.getInstance().getStringById(753);
                String movie_info = LanguageManager.getInstance().getStringById(757);
                titles = new String[]{movie_episode, LanguageManager.getInstance().getStringById(1296), music_play_list, movie_info};
                ArrayList<MovieListItem> t = new ArrayList<>();
                MovieListItem movieListItem = new MovieListItem();
                movieListItem.type = 0;
                movieListItem.featureData = data.data_2.get(0).getData();
                t.add(movieListItem);
                commentFragment = CommentListFragment.newInstance(movie_id);
                detailEpisodesDataFragment = EpisodesFragment.newInstance(movie_id, data, movieTVSeasonBean4, movieTVSeasonBean4.title, mSource);
                detailListDataFragment = RelatedMoviesFragment.newInstance(t);
                detailInfoDataFragment = MovieInfoFragment.newInstance(data);
                frags.add(detailEpisodesDataFragment);
                frags.add(commentFragment);
                frags.add(detailListDataFragment);
                frags.add(detailInfoDataFragment);
            } else {
                String movie_episode = LanguageManager.getInstance().getStringById(733);
                String movie_info = LanguageManager.getInstance().getStringById(757);
                titles = new String[]{movie_episode, LanguageManager.getInstance().getStringById(1296), movie_info};
                commentFragment = CommentListFragment.newInstance(movie_id);
                detailEpisodesDataFragment = EpisodesFragment.newInstance(movie_id, data, movieTVSeasonBean4, movieTVSeasonBean4.title, mSource);
                detailInfoDataFragment = MovieInfoFragment.newInstance(data);
                frags.add(detailEpisodesDataFragment);
                frags.add(commentFragment);
                frags.add(detailInfoDataFragment);

            }

            commentFragment.setGetCommentCountListener(new CommentListFragment.CommentCountListener() {
                @Override
                public void onCommentsLoaded(List<String> commentTexts) {

                    if (commentTexts != null && commentTexts.size() > 0) {
                        // The list is shuffled so the quick comment view starts on a random
                        // comment, which also becomes gWord.
                        Collections.shuffle(commentTexts);
                        gWord = commentTexts.get(0);
                        m_comment_q.startWithList(commentTexts);
                    } else {
                        m_comment_q.startWithText(LanguageManager.getInstance().getStringById(1258));
                    }
                }

                @Override
                public void onCountUpdated(String newCount) {
                    // 更新评论数量显示
                    tv_comment_count.setText(newCount);
                }
            });


            SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), frags, titles);
            for (int i = 0; i < titles.length; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
            }
            mViewPager.setAdapter(searchPagerAdapter);
            // Keeps every tab alive so switching tabs never recreates the fragments.
            mViewPager.setOffscreenPageLimit(titles.length);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Tab positions map to tracking points; the playlist and info tabs share point
                    // 55 in the three-tab layout because position 2 falls to the else branch.
                    if (i == 0) {
                        sendPoint(53);
                    } else if (i == 1) {
                        sendPoint(87);
                    } else if (i == 3) {
                        sendPoint(54);
                    } else {
                        sendPoint(55);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mTabLayout.setupWithViewPager(mViewPager);

            mAdapter.setOnItemClickListener(new EpisodeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {

                        // Tapping the episode already playing does nothing.
                        if (movieTVSeriesMyflixerDetailEPSBeanNew3.id == mAdapter.getDatas().get(position).id) {
                            return;
                        }
                        isClickEspToChromecast = true;
                        chromecastCDNOrToUrl = "";
                        rl_chromecast_cover.setVisibility(View.GONE);
                        // Any previous cast state and link are cleared before switching episodes,
                        // so the old episode's URL is not reused.
                        closeLink(0);

                        sendTimePoint(2);
                        final List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> newEpList = mAdapter.getDatas();
                        movieTVSeriesMyflixerDetailEPSBeanNew3 = mAdapter.getDatas().get(position);
                        next2Player.clear();
                        // Exactly one episode is marked as playing, the one tapped.
                        for (int i = 0; i < newEpList.size(); i++) {
                            newEpList.get(i).isPlaying = false;

                        }
                        movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                        if (detailEpisodesDataFragment != null) {
                            detailEpisodesDataFragment.setShareBean(movieShareBean);
                        }
                        mAdapter.notifyDataSetChanged();
                        sendPoint(10);

                        // The up-next queue is rebuilt from the tapped position after being
                        // cleared above.
                        setNext2PlayerData(newEpList, position);

                        loadData(movieTVSeasonBean4.id + "", movieTVSeasonBean4.title, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "",
                                movieTVSeriesMyflixerDetailEPSBeanNew3.title);

                    } catch (Exception e) {

                    }

                }
            });
            detailInfoDataFragment.setOnHeaderClickListener(new MovieInfoFragment.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 data3) {
                    sendPoint(18);
                    showCastPop(data3);

                }
            });
            fl_comment_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment button moves to the comments tab, which sits at index 1 in both
                    // layouts.
                    mViewPager.setCurrentItem(1);
                    showReplyEditPop();
                }
            });

        } catch (Exception e) {

            System.out.println();
        }


    }

    /**
     * Builds a new player for playUrl, deciding first whether a local cache can serve it and which
     * decoder setup to use.
     */
    private void initExoPlayer(String playUrl) {

        PlayerOptions options = new PlayerOptions("");

        try {
            if (is_P_AND_D) {


                // The cache row is looked up by the key episode id, movie id, "TV" and "mp4"
                // joined with "@@"; only the first match is used.
                ArrayList<PlaybackCache> playbackCaches = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaybackCache.class).whereIn("tv_id",
                        movieTVSeriesMyflixerDetailEPSBeanNew3.id + "@@" + movie_id + "@@TV@@mp4"));

                if (playbackCaches != null && playbackCaches.size() > 0) {
                    PlaybackCache playbackCache = playbackCaches.get(0);
                    // A cache row of type 6 counts as not cached, so the episode streams from the
                    // network.
                    if (playbackCache.type != 6) {
                        mVideoCached = true;

                        if (TextUtils.isEmpty(playbackCache.path)) {
                            String scheme = "mp4";
                            if (playUrl.contains(".m3u8")) {
                                scheme = "m3u8";
                            }
                            // With no stored path the cache key is built from titles: title
                            // "Show", season "S1", episode "E2" and an m3u8 URL give a sanitized
                            // "Show/S1 - E2" plus "_M3U8".
                            String musicFileName = mtitle + "/" + movieTVSeasonBean4.title + " - " + movieTVSeriesMyflixerDetailEPSBeanNew3.title;
                            musicFileName = MovieDownloadManager3.getInstance().sanitizeFileName(musicFileName);
                            String fileExtension = scheme.toUpperCase();

                            String savePath2 = musicFileName + "_" + fileExtension;
                            MovieDownloadManager3.getInstance().initCache( savePath2,1);
                        } else {
                            // The stored path is reduced to its last two segments, so
                            // "a/b/Show/Ep1.mp4" becomes "Show/Ep1.mp4"; a path with fewer than
                            // two segments throws here and the catch below turns caching off.
                            String[] path2File = playbackCache.path.split("/");
                            String dirName2 = path2File[path2File.length - 2];
                            final String fileName2 = path2File[path2File.length - 1];
                            String savePath2 = dirName2 + "/" + fileName2;
                            MovieDownloadManager3.getInstance().initCache( dirName2 + "/" + fileName2,2);
                        }

                    } else {
                        mVideoCached = false;
                    }
                } else {
                    mVideoCached = false;
                }

                options.setVideoCached(mVideoCached);

            } else {
                options.setVideoCached(false);
            }
        } catch (Exception e) {
            mVideoCached = false;
            options.setVideoCached(false);

        }

        DefaultRenderersFactory defaultRenderersFactory;

        // isFirstDecoderFailed picks between the two renderer setups, so it must be set before
        // initExoPlayer runs for the retry to take the reversed decoder order.
        if (isFirstDecoderFailed) {
            // After a first decoder failure, H.264 decoders are tried in reverse of the default
            // order, so playback retries with a decoder other than the one listed first; other
            // MIME types keep the default list.
            MediaCodecSelector customMediaCodecSelector = new MediaCodecSelector() {
                @Override
                public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
                    List<MediaCodecInfo> decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
                    if (MimeTypes.VIDEO_H264.equals(mimeType)) {
                        ArrayList<MediaCodecInfo> modifiedInfos = new ArrayList<>(decoderInfos);
                        Collections.reverse(modifiedInfos);
                        return modifiedInfos;
                    }
                    return decoderInfos;
                }
            };

            // The retry path prefers extension renderers over platform ones, while the normal path
            // keeps the default mode and only turns on decoder fallback.
            defaultRenderersFactory = new DefaultRenderersFactory(context.getApplicationContext())
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                    .setMediaCodecSelector(customMediaCodecSelector);
        } else {
            defaultRenderersFactory = new DefaultRenderersFactory(context.getApplicationContext())
                    .setEnableDecoderFallback(true);
        }


        player = new VideoPlayer(MoviePlayerActivity.this, PlayerType.EXO_PLAYER, options, transferlister, mUseragent, defaultRenderersFactory);
        player.getExoPlayer().setPlayWhenReady(true);
        player_view.setPlayer(player.getExoPlayer());
        player.addPlayerListener(MoviePlayerActivity.this);
        player.addAnalyticsListener(MoviePlayerActivity.this);
        // Cached playback goes through the proxy cache listener and playCached; every other case
        // parses the URL and prepares the player directly, logging but swallowing errors.
        if (is_P_AND_D) {
            if (mVideoCached) {
                player.setProxyCacheListener(mOnLocalProxyCacheListener);
                player.playCached(playUrl);
            } else {
                try {
                    Uri uri = Uri.parse(playUrl);
                    player.setDataSource(MoviePlayerActivity.this, uri);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // mVideoCached is reset so a value left from an earlier episode cannot leak into this
            // one.
            mVideoCached = false;
            try {
                Uri uri = Uri.parse(playUrl);
                player.setDataSource(MoviePlayerActivity.this, uri);
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The speed chosen earlier is applied again, because each episode builds a new player that
        // starts at its default rate.
        setPlaySpeed(mPlaySpeed);


    }

    private void initNativeAd() {

        BannerAdManager.getInstance().loadMrec(adlistener2, MoviePlayerActivity.this);


    }


    /**
     * Starts playback of a URL: saves the previous episode's watch time, releases the old player,
     * resets per-play state, then builds a new player.
     */
    private void initPlayer(String nowPlayingUrl, String boardName) {

        // The history time is saved before the old player is released, while its position can
        // still be read.
        saveHistoryTime();
        firstPlayTime = 0;
        if (isFinishing()) {
            return;
        }
        releasePlayer();

        tv_progress_message.setText(LanguageManager.getInstance().getStringById(342));
        iv_stop_show.setVisibility(View.GONE);
        // Records when loading began, presumably so load time can be measured once playback
        // starts.
        cache_len = new Date().getTime();
        if_success = 3;
        // The activity is checked again because it may have started finishing during the release
        // above.
        if (isFinishing()) {
            return;
        }

        mdatabean.boardName = boardName;
        // With no board name the record keeps neither URL nor source, so it cannot be replayed
        // from a parsed link.
        if (TextUtils.isEmpty(boardName)) {
            mdatabean.playUrl = "";
            mdatabean.source = 0;
        } else {
            mdatabean.playUrl = nowPlayingUrl;
            mdatabean.source = localParsingmSource;
        }
        this.nowPlayingUrl = nowPlayingUrl;
        setCC = false;
        initExoPlayer(nowPlayingUrl);

    }


    private void initRewarded() {
        RewardedAdManager.getInstance().setAdListener(adlistener4, MoviePlayerActivity.this);
        RewardedAdManager.getInstance().preloadAd(MoviePlayerActivity.this);
    }

}
