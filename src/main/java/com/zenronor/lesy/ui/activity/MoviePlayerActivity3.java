/*
 * Shows a movie detail page with an embedded ExoPlayer trailer: onCreate reads the id and title
 * extras, builds the views and the player, then requests the detail record. When the record
 * arrives, initData fills the text fields, the horizontal cast list and a related-movies fragment,
 * while getPlayerUrl downloads the source page on a background thread, pulls a video URL out of it
 * with a regex and hands it to initPlayer on the UI thread. initPlayer wraps the URL in a
 * MediaSource whose type is inferred from the URL. Player state callbacks drive a loading spinner,
 * a retry button and a periodic loop that copies position and buffer level into the seek bar.
 * Orientation changes switch between a portrait layout and a full-screen landscape one using
 * layout params saved in initView, and a subscribe button toggles a download task keyed by the
 * movie id.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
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
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.DownloadInfo;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MoreDataResponse;
import com.zenronor.lesy.data.bean.CastSection;
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.event.TitleClickEvent;
import com.zenronor.lesy.data.event.MovieClickEvent;
import com.zenronor.lesy.data.event.CastClickEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.adapter.CastListAdapter;
import com.zenronor.lesy.ui.dialogs.DownloadSelectDialog;
import com.zenronor.lesy.ui.fragment.RelatedMoviesFragment;
import com.zenronor.lesy.ui.popwindow.TitleListPopup;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.TimeFormatUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself as player listener, click listener for the header and control views, and seek
 * bar listener, so all UI and playback callbacks arrive on this one object and share its fields.
 */
public class MoviePlayerActivity3 extends BaseActivity implements Player.Listener, View.OnClickListener, SeekBar.OnSeekBarChangeListener
{

    /**
     * The BindView fields are filled from the layout returned by getLayoutId; onCreate uses them
     * right after super.onCreate, so they must already be bound by then.
     */
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;

    @BindView(R.id.dDec)
    SeekBar progressSeekBar;

    @BindView(R.id.dcMP)
    View view_progress_bar;
    @BindView(R.id.dIhw)
    ImageView startOrStop;
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.dIeJ)
    ImageView ib_share;
    @BindView(R.id.dkbb)
    ImageView ib_share2;
    @BindView(R.id.dbpj)
    TextView tv_date;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dMGr)
    TextView tv_gennes;
    @BindView(R.id.dcOH)
    TextView tv_description;
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;
    @BindView(R.id.dbnT)
    LinearLayout ly_screen_da;
    @BindView(R.id.dfhJ)
    LinearLayout ly_bg_image;
    @BindView(R.id.dGjf)
    ImageView iv_bg_image;
    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dJRS)
    RecyclerView rl_rec;
    @BindView(R.id.dmYR)
    LinearLayout ly_reserve;
    @BindView(R.id.dHHK)
    TextView tv_subscribe;
    @BindView(R.id.dBlb)
    TextView tv_cast_title;
    @BindView(R.id.dKtT)
    ImageView iv_sub;
    @BindView(R.id.dHIJ)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    /**
     * Holds the container's portrait params exactly as inflated, so that returning to portrait can
     * restore them after landscape has replaced them with MATCH_PARENT params.
     */
    private RelativeLayout.LayoutParams rl_playerview_container_layoutParams;//横竖屏切换时播放器区域的参数
    @BindView(R.id.dEdc)
    TextView end_time;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dGoq)
    ImageView iv_pip;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;//代码设置控件大小
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;//代码设置控件大小
    private CastListAdapter mTrailerAdapter;
    /**
     * Detail record from loadData; stays null until the request succeeds, which is why saveTrailer
     * returns early on null.
     */
    private MovieDetailResponse movieHomeBean;
    /**
     * Movie id from the intent; it is the key for the detail request, the share call, the
     * analytics events and the download task id.
     */
    private String mId;
    private String msearchText;
    private int screenHeight;
    private String mtitle;

    @Override
    protected int getLayoutId()
    {
        return R.layout.p16concern_moon;
    }


    /**
     * Default pattern for getString: it looks for a 480p entry whose mimeType is video/mp4 and
     * captures the following url value in group 1, allowing one or two arbitrary characters
     * (quotes, backslashes) between tokens. A non-empty HLS value from the remote tab config
     * overwrites this field, and the overwrite lasts for the rest of the activity.
     */
    private String vreg = "480p.{1,2},.{1,2}mimeType.{1,2}:.{1,2}video/mp4.{1,2},.{1,2}\"url.{1,2}\":.{1,2}\"(https://imdb-video.media-imdb.com/.*?mp4.*?)\"";

    /**
     * The extra keys written here ("title", "mId", "searchText") must match the ones onCreate
     * reads, or those fields come out null.
     */
    public static void startMyActivity(Context context, String mId, String title, String searchText) {
        Intent intent = new Intent(context, MoviePlayerActivity3.class);
        intent.putExtra("title", title);
        intent.putExtra("mId", mId);
        intent.putExtra("searchText", searchText);
        context.startActivity(intent);
    }

    /**
     * Hides the retry button first so that a fresh attempt starts clean; the catch below shows it
     * again if anything in the background step throws.
     */
    private void getPlayerUrl(String m_url)
    {
        btn_retry.setVisibility(View.GONE);
        // With no link, or a link containing this marker substring, nothing is fetched: the cover
        // image is shown in place of the player. This reads movieHomeBean.data.cover, so it must
        // only run after loadData has stored the detail record.
        if (TextUtils.isEmpty(m_url) || m_url.contains("myflixer")) {
            control_progress_bar.setVisibility(View.GONE);
            ly_bg_image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, iv_bg_image, movieHomeBean.data.cover, 0);
            return;
        }
        ly_bg_image.setVisibility(View.GONE);
        String finalM_url = m_url;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network fetch runs off the UI thread; getWebHtml returns an empty string on
                    // failure, so a failed fetch yields no regex match rather than an exception.
                    String html = getWebHtml("GET", finalM_url, null);

                    //远端获取正则
                    ConfigResponse2.DataBean.Tab9Bean tab9Bean = SubscriptionManager.getInstance().getTab9Config();
                    if (tab9Bean != null) {
                        String hlsRegex = tab9Bean.HLS;
                        if (!TextUtils.isEmpty(hlsRegex)) {
                            vreg = hlsRegex;
                        }
                    }
                    // An empty url here means no match; it is still passed on to initPlayer below.
                    String url = getString(vreg, html);

                    String bgurl = "";
                    //正则替换
                    String replacedUrl = url.replaceAll("\\\\u0026", "&");
                    int lindex = url.lastIndexOf("\\");
                    if (lindex != -1) {
                        bgurl = url.substring(0, lindex);
                        // Player calls must happen on the main thread, so initPlayer is posted
                        // there instead of being called from the worker.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer(replacedUrl);
                            }
                        });
                    } else {
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer(url);
                            }
                        });
                    }

                } catch (Exception e) {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns group 1 of the last match in srcStr, not the first, because every find() overwrites
     * the result; for a page holding two matching entries, the second URL wins. An empty or null
     * pattern, or no match at all, returns "". The pattern must contain at least one capture
     * group.
     */
    private String getString(String matchStr, String srcStr) {
        String returnSnifferValue = "";

        if (matchStr != null && !matchStr.isEmpty()) {
            Pattern pattern = Pattern.compile(matchStr);
            Matcher matcher = pattern.matcher(srcStr);
            while (matcher.find()) {
                returnSnifferValue = matcher.toMatchResult().group(1);
                System.out.println();
            }
        }
        return returnSnifferValue;
    }

    /**
     * Any exception, including a network or parse failure, is swallowed and turns into an empty
     * string, so callers never see an error from here. Only the literal "POST" takes the first
     * branch; every other method string goes through the second branch, which sends an
     * Accept-Encoding header and a desktop browser user agent.
     */
    private String getWebHtml(String methodType, String url, HashMap<String, String> map) {
        try {
            if (methodType.equals("POST")) {
                return Jsoup.connect(url).data(map).maxBodySize(0).timeout(10000).post().html();
            }

            return Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate").userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0").maxBodySize(0).timeout(600000).get().html();
        } catch (Exception exception) {
            return "";
        }
    }


    /**
     * Logs event code 5 before handing id and title to the shared share helper.
     */
    private void goShare() {
        sendPoint(5);
        DataResetHelper.share(this, "mo", mId, mtitle, 3);
    }

    /**
     * Fills the detail text and splits the data_2 sections into two outputs: sections whose module
     * key is "cast_info" feed the cast adapter, and every other section becomes two MovieListItem
     * rows for RelatedMoviesFragment, a type 3 header followed by a type 0 row carrying the
     * movies. For example, one cast section plus two other sections gives the cast list that
     * section's entries and the fragment four rows.
     */
    private void initData(MovieDetailResponse movieHomeBean) {
        tv_subscribe.setVisibility(View.VISIBLE);
        MovieDetailResponse.MovieTVSeriesMyflixerDetailBean2 vp = movieHomeBean.data;
        String description = vp.description;
        String year = vp.pub_date;
        String tags = vp.tags;
        // Each text view is only made visible when its value is non-empty, so empty fields stay in
        // the layout's default visibility.
        if (!TextUtils.isEmpty(description)) {
            tv_description.setText(description);
            tv_description.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(tags)) {
            tv_gennes.setText(LanguageManager.getInstance().getStringById(669) + ": " + tags);
            tv_gennes.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(year)) {
            tv_date.setText(LanguageManager.getInstance().getStringById(576) + ": " + year);
            tv_date.setVisibility(View.VISIBLE);
        }
        //演员信息
        List<CastSection> sections = movieHomeBean.data_2 ;
        ArrayList<MovieListItem> data = new ArrayList<>();
        if (sections != null && sections.size() > 0) {
            for (CastSection listData : sections) {

                // Sections with null data are skipped entirely, so they add neither cast entries
                // nor fragment rows.
                if(listData.getData()==null) continue;   //有的为空
                if (TextUtils.equals(listData.getModule_key(), "cast_info")) {
                    // listMovieTabBean is only appended to here and never cleared, so the cast
                    // list holds whatever earlier calls have added plus this call's entries.
                    listMovieTabBean.addAll(listData.getData());
                    continue;
                }
                MovieListItem listItem;
                listItem = new MovieListItem();
                listItem.type = 3;
                listItem.mlist_id = listData.getPlaylist_key();
                listItem.videoType = listData.getInfo_type();
                listItem.data_type = listData.getData_type();
                listItem.secdisplayname = listData.getName();
                listItem.secname = listData.getSecname();
                // The "see all" title is only carried when seeall is exactly "1"; any other value
                // leaves moreTitle unset.
                if (TextUtils.equals("1", listData.getSeeall())) {
                    listItem.moreTitle = listData.getSeeall_value();
                }
                data.add(listItem);
                listItem = new MovieListItem();
                listItem.type = 0;
                listItem.mlist_id = listData.getPlaylist_key();
                listItem.secdisplayname = listData.getName();
                listItem.secname = listData.getSecname();
                listItem.videoType = listData.getInfo_type();
                if (TextUtils.equals("1", listData.getSeeall())) {
                    listItem.moreTitle = listData.getSeeall_value();
                }
                listItem.display_type = (listData.getDisplay_type());
                listItem.data_type = (listData.getData_type());
                listItem.featureData = listData.getData();
                listItem.moreflag = listData.getModule_key();
                data.add(listItem);
            }
        }
        // mTrailerAdapter is created in initView, which runs before loadData, so it is normally
        // set by the time this callback arrives.
        if (mTrailerAdapter != null) {
            mTrailerAdapter.setDatas(listMovieTabBean);
            mTrailerAdapter.notifyDataSetChanged();
        }
        // The cast title and the cast list are hidden when no cast entries were collected.
        if (listMovieTabBean != null && listMovieTabBean.size() < 1) {
            tv_cast_title.setVisibility(View.GONE);
        } else {
            tv_cast_title.setVisibility(View.VISIBLE);
        }
        if (listMovieTabBean.size() < 1) {
            rl_rec.setVisibility(View.GONE);
        }
        // Replaces the related-movies container with a fragment built from the rows collected
        // above.
        setFragment(RelatedMoviesFragment.newInstance(data), R.id.dDcU);
    }

    /**
     * Must run before initExoPlayer and loadData: it builds the cast adapter that initData fills
     * and captures the layout params that onConfigurationChanged later restores.
     */
    private void initView() {
        ly_screen_da.setVisibility(View.VISIBLE);
        iv_pip.setVisibility(View.GONE);
        ly_button.setVisibility(View.VISIBLE);

        ly_screen_da.setOnClickListener(this);
        rl_playerview_container.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ib_share2.setOnClickListener(this);
        ly_button.setOnClickListener(this);

        progressSeekBar.setOnSeekBarChangeListener(this);

        tv_title.setText(mtitle);
        tv_title2.setText(mtitle);
        ly_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrailer();
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movieHomeBean != null && movieHomeBean.data != null) {
                    getPlayerUrl(movieHomeBean.data.source_link);
                }
            }
        });


        // Captured once from the inflated layout while the activity is in portrait; landscape
        // later sets new params, and portrait puts these back.
        rl_playerview_container_layoutParams = (RelativeLayout.LayoutParams) rl_playerview_container.getLayoutParams();//播放器区域的参数

        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();//不用重新创建新的对象
        // The landscape variant copies only the height of the portrait progress-bar params and
        // uses full width.
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//设置view_progress_bar在播放器窗口的底部，Landmode 模式
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);//设置view_progress_bar距离播放器窗口的底部5像素
        screenHeight = ScreenUtils2.getScreenHeight(this);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rl_rec.setLayoutManager(mLayoutManager);
        mTrailerAdapter = new CastListAdapter(this,mId,mtitle);
        rl_rec.setAdapter(mTrailerAdapter);
        // Sets the subscribe button to match the current download task state.
        setSubscribeType();
    }

    /**
     * Reads the task id mId + "TV3", the same string saveTrailer builds from mId + "TV" +
     * videofrom with videofrom 3; the two must stay in step or the button shows the wrong state.
     */
    private void setSubscribeType() {
        boolean subscribed = MovieDownloadManager3.getInstance().isInHistory(mId + "TV3");
        tv_subscribe.setSelected(subscribed);
        if (subscribed) {
            tv_subscribe.setText(LanguageManager.getInstance().getStringById(782));
            tv_subscribe.setTextColor(getResources().getColor(R.color.aGq));
            iv_sub.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.r19quick_counter));
            ly_reserve.setBackground(ResourceUtils.getDrawable(R.drawable.w18manage_rest));
        } else {
            tv_subscribe.setText(LanguageManager.getInstance().getStringById(789));
            tv_subscribe.setTextColor(getResources().getColor(R.color.aek));
            iv_sub.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.f21controls_right));
            ly_reserve.setBackground(ResourceUtils.getDrawable(R.drawable.m1serial_constrain));
        }
    }

    //预约/取消预约当前影片
    private void saveTrailer() {
        if (movieHomeBean == null) {
            return;
        }
        // With notifications off the settings dialog is shown, but the method does not return, so
        // the toggle below still runs.
        if (!NetworkUtils.isNotificationEnabled(this)) {
            showNoticeDialog();
        }
        try {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.videofrom = 3;
            downloadInfo.movieId = mId + "TV" + downloadInfo.videofrom;
            downloadInfo.postUrl = movieHomeBean.data.cover;
            downloadInfo.title = movieHomeBean.data.title;
            // Works as an add-or-remove toggle: the hasTask check right after shows which way it
            // went.
            MovieDownloadManager3.getInstance().toggleHistory(downloadInfo, true);
            if (MovieDownloadManager3.getInstance().isInHistory(downloadInfo.movieId)) {
                tv_subscribe.setText(LanguageManager.getInstance().getStringById(782));
                tv_subscribe.setTextColor(getResources().getColor(R.color.aGq));
                iv_sub.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.r19quick_counter));
                // A newly added task sets the red-dot preference and posts "DOWN_POINT" on the
                // bus, then logs event code 1; removal logs event code 2 instead.
                PrefsUtil.putBoolean(this, "TV_DOWN_SAVE_RED_DOT", true);
                ly_reserve.setBackground(ResourceUtils.getDrawable(R.drawable.w18manage_rest));
                RxBus.getInstance().post("DOWN_POINT");
                sendPoint(1);
            } else {
                tv_subscribe.setText(LanguageManager.getInstance().getStringById(789));
                tv_subscribe.setTextColor(getResources().getColor(R.color.aek));
                iv_sub.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.f21controls_right));
                ly_reserve.setBackground(ResourceUtils.getDrawable(R.drawable.m1serial_constrain));
                sendPoint(2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The confirm button opens the system network settings; cancel does nothing.
     */
    private void showNoticeDialog() {
        DownloadSelectDialog dialog = new DownloadSelectDialog(this,
                LanguageManager.getInstance().getStringById(705),
                LanguageManager.getInstance().getStringById(713),
                LanguageManager.getInstance().getStringById(701));
        dialog.show();
        dialog.setListener(new DownloadSelectDialog.ClickListener() {
            @Override
            public void onYes() {
                NetworkUtils.openNotificationSettings(ResourceUtils.getContext());
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * Builds the single player instance used by the whole activity. It must exist before the
     * detail callback reaches initPlayer, which silently does nothing when player is null.
     */
    private void initExoPlayer() {
        //设置播放参数
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);


        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext());
        // Decoder fallback lets playback try another decoder when the first one fails to
        // initialise.
        renderersFactory.setEnableDecoderFallback(true);// 当主解码方式出错时,使用备用解码方式；

        //构造播放器
        player = new ExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();

        player_view.setPlayer(player);
        player.addListener(this);


        // playWhenReady is set before any media is prepared, so playback starts as soon as
        // initPlayer supplies a source and it becomes ready.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }

    //设置播放资源，可以传入url
    private void initPlayer(String urls) {

        // buildMediaSource infers the stream type from the URL alone, because no suffix is passed.
        MediaSource mediaSource = buildMediaSource(urls, null);
        // 根据媒体源MediaSource,准备播放

        if (player != null) {
            player.prepare(mediaSource);
        }
    }

    /**
     * The detail request drives everything else: when it succeeds, initData fills the page and
     * getPlayerUrl starts playback.
     */
    private void loadData() {
        ApiService.getMainInfoFrom144(mId, "PlayerActivity_release", new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, @Nullable String response) {
                // An unparsable body or a record with null data ends the callback here, leaving
                // the page without detail text or video.
                movieHomeBean = GsonUtils.fromJson2(response, MovieDetailResponse.class);

                if (movieHomeBean != null && movieHomeBean.data != null) {
                    // Passes the record's logout flag to the session manager before the UI is
                    // filled.
                    SessionManager2.logoutIfRequested(movieHomeBean.data.logout);
                } else {
                    return;
                }

                initData(movieHomeBean);
                getPlayerUrl(movieHomeBean.data.source_link);


            }

            // Failures are ignored, so the page keeps its initial state and no retry is offered.
            @Override
            public void onFailed(int statusCode, @Nullable String errroMsg) {

            }
        });
    }

    /**
     * Removes the listener before stopping and releasing so no callbacks reach this activity
     * during teardown; nulling player makes every later player != null check skip its work.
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
     * 根据链接获取对应的MediaSource
     */
    public MediaSource buildMediaSource(String url, String iSuffix) {
        // With an empty or null suffix the type is inferred from the URI, otherwise from "." plus
        // the suffix; for example suffix "m3u8" becomes ".m3u8", which infers HLS.
        Uri uri = Uri.parse(url);
        int currentWindow;
        if (TextUtils.isEmpty(iSuffix)) {
            currentWindow = Util.inferContentType(uri);
        } else {
            currentWindow = Util.inferContentType(new StringBuilder(".").append(iSuffix).toString());
        }

        // The bandwidth meter listens to transfers through dff so that adaptive track selection
        // has throughput samples.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build(); //网络带宽计量
        // Connect and read timeouts are both 8000 ms, and redirects between http and https are
        // allowed.
        int timeoutMillis = 8000;
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setConnectTimeoutMs(timeoutMillis);
        dataSourceFactory.setReadTimeoutMs(timeoutMillis);
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        // DefaultDataSource wraps the HTTP factory so that non-HTTP URIs such as local files can
        // be read too, while http and https go through the HTTP factory.
        DefaultDataSource.Factory dff = new DefaultDataSource.Factory(this, dataSourceFactory);
        dff.setTransferListener(defaultBandwidthMeter.getTransferListener());


        MediaSource mediaSource;
        switch (currentWindow) {
            // Smooth Streaming and DASH fetch chunks through dff and manifests through the plain
            // HTTP factory.
            case C.TYPE_SS:
                //设置DataSource.Factory
                mediaSource = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dff), dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                //设置DataSource.Factory
                mediaSource = new HlsMediaSource.Factory(dff).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_DASH:
                //设置DataSource.Factory
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dff), dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            // Plain files with no recognised streaming type, such as an .mp4 URL, play through the
            // progressive source.
            case C.TYPE_OTHER:
                //设置DataSource.Factory
                mediaSource = new ProgressiveMediaSource.Factory(dff).createMediaSource(MediaItem.fromUri(uri));
                break;
            // Any other inferred type, for example RTSP, throws here; initPlayer does not catch
            // it.
            default:
                throw new IllegalStateException(new StringBuilder("Unsupported type: ").append(currentWindow).toString());
        }
        return mediaSource;
    }


    ExoPlayer player;

    /**
     * Reads the intent extras before initView, because initView writes mtitle into the title views
     * and passes mId and mtitle to the cast adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        msearchText = getIntent().getStringExtra("searchText");
        mtitle = getIntent().getStringExtra("title");
        mId = getIntent().getStringExtra("mId");

        initView();
        initExoPlayer();
        loadData();
        AnalyticsLogger.sendPairEvent4(mId,mtitle);

    }


    /**
     * secname is an event code rather than a name; this activity sends 1 after subscribing, 2
     * after unsubscribing, 4 for the "trailer_cl_kid" bus string, 5 for share and 6 for entering
     * fullscreen.
     */
    private void sendPoint(int secname) {

        AnalyticsLogger.sendTrailerEvent(secname,mId,mtitle,"","");
    }

    /**
     * Hides the control bar 5000 ms later, but only if it is still visible then, so a tap that
     * already hid it is not undone.
     */
    private void controllerTimer() {
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                            rl_control.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
    }


    /**
     * Landscape hides the detail header, shows the overlay back and share buttons, stretches the
     * player container to fill the screen and moves the progress bar to the bottom; portrait
     * reverses each step with the params saved in initView. Exceptions are swallowed, so a failure
     * leaves the layout part-way switched.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//横竖屏切换
        super.onConfigurationChanged(newConfig);
        try {
            //切换为横屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ly_screen_da.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_back2.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                ib_share.setVisibility(View.GONE);
                ib_share2.setVisibility(View.VISIBLE);

                // New MATCH_PARENT params are created here rather than editing the saved object,
                // which keeps the portrait params untouched for restoring.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_playerview_container.setLayoutParams(lp);

                view_progress_bar.setLayoutParams(rlParamsLand_view_progress_bar);

                // Full-screen system UI is only requested on the landscape path; the portrait path
                // clears these flags.
                goneSystemUi();

            } else {
                //切换为竖屏
                ly_screen_da.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                iv_back2.setVisibility(View.GONE);
                tv_title2.setVisibility(View.GONE);
                ib_share.setVisibility(View.VISIBLE);
                ib_share2.setVisibility(View.GONE);

                rl_playerview_container.setLayoutParams(rl_playerview_container_layoutParams);//这里直接用前面保存到rl_playerview_container_layoutParams里的布局参数设置给视频播放器区域

//          除了重新设置视频播放器区域，还要重新设置view_progress_bar的布局参数
                view_progress_bar.setLayoutParams(rlParamsPor_view_progress_bar);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * On API 19 and above it asks for immersive-sticky mode with the navigation and status bars
     * hidden, and also sets the window's full-screen flag.
     */
    public void goneSystemUi() {

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion > 11 && currentApiVersion < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


    }

    /**
     * Stops the progress loop before releasing the player so no tick reads a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();

    }


    /**
     * Sets localized texts for the cast title and the subscribe label through LanguageManager.
     */
    @Override
    protected void setViewText() {
        tv_cast_title.setText(LanguageManager.getInstance().getStringById(781));
        tv_subscribe.setText(LanguageManager.getInstance().getStringById(789));
    }



    /**
     * READY hides the spinner and retry button, sets the total time from the duration in
     * milliseconds divided by 1000 and starts the progress loop; ENDED stops the loop; BUFFERING
     * shows the spinner. For example a duration of 95000 ms is formatted from 95 seconds.
     */
    @Override
    public void onPlaybackStateChanged(@Player.State int state) {
        switch (state) {
            case Player.STATE_ENDED:
                //播放结束
                stopProgressLoop();
                break;
            case Player.STATE_READY:
                //源准备完毕
                btn_retry.setVisibility(View.GONE);
                control_progress_bar.setVisibility(View.GONE);
                if (player != null) {
                    long total = player.getDuration();
                    long position = player.getContentPosition();
                    String time = TimeFormatUtil.formatDuration(total / 1000);
                    end_time.setText(time);
                }
                startProgressLoop();
                break;
            case Player.STATE_BUFFERING:
                //缓冲中
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                break;
            case Player.STATE_IDLE:
                //默认状态
                System.out.println();
                break;
        }
    }


    /**
     * Any playback error hides the spinner and shows the retry button; the player itself is kept.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        control_progress_bar.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        System.out.println();
    }

    /**
     * The seek bar works in milliseconds (its max is the duration), so the label shows progress /
     * 1000 seconds; only user drags update it here, while loop ticks set the label themselves.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { //拖动
        if (fromUser) {
            String time = TimeFormatUtil.formatDuration(progress / 1000);
            progressCurrentTime.setText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The seek happens only when the drag ends, using the bar's millisecond value directly as the
     * position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {//停止拖动
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Resuming always requests playback, even if the user had paused before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onVideoPlayStart();
    }

    /**
     * Pausing in onStop rather than onPause keeps the video running while the activity is still
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
    }

    /**
     * Sets playWhenReady, shows the playing icon and starts the handler runnable; it does nothing
     * if the player has already been released.
     */
    public void onVideoPlayStart() {
        if (player != null) {
            player.setPlayWhenReady(true);
            startOrStop.setImageResource(R.drawable.o2sublimer_delta);
            handler.post(runnable);
        }
    }

    /**
     * Counterpart of onVideoPlayStart: clears playWhenReady, swaps the icon and removes the
     * runnable's pending callbacks.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageResource(R.drawable.b13added_comments);
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Cast entries collected by initData and handed to the cast adapter; it also decides whether
     * the cast title and list are shown.
     */
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> listMovieTabBean = new ArrayList<>();

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.dESG:
            case R.id.deFf:
                onBackPressed();
                break;
            // Tapping the header area logs event 6 and forces sensor landscape, which then reaches
            // onConfigurationChanged.
            case R.id.dbnT:
                sendPoint(6);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);  //切换至横屏模式
                break;
            case R.id.djLL:
                if (player != null)
                {
                    if (isPlaying())
                    {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }
                break;
            case R.id.dIeJ:
            case R.id.dkbb:
                goShare();
                break;
            // A tap on the player area within 500 ms of the previous one, as
            // ClickThrottle.isRapidClickWithin reports it, toggles playback; a single tap toggles the
            // control bar instead.
            case R.id.dHIJ:
                if (ClickThrottle.isRapidClickWithin(500)) {
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }

                } else {
                    showControl();
                }

                break;
        }
    }

    /**
     * Counts as playing only when the player is READY and playWhenReady is set, so buffering or
     * ended states report false and a tap resumes rather than pauses.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Auto-hide is only scheduled in landscape; in portrait the control bar stays visible until
     * tapped again.
     */
    private void showControl() {
        if (rl_control.getVisibility() == View.VISIBLE) {
            rl_control.setVisibility(View.GONE);
        } else {
            rl_control.setVisibility(View.VISIBLE);
            int currentOrientation = this.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                controllerTimer();
            }
        }

    }

    /**
     * Milliseconds passed as the period when the progress reactor is built.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Non-null and undisposed only while the progress loop is running; isProgressLoopRunning reads
     * exactly that.
     */
    protected Disposable progressUpdateReactor;

    @Override
    public void onBackPressed() {
        //默认是竖屏
        int currentOrientation = this.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //竖屏下正常的返回逻辑
            super.onBackPressed();
        }
    }

    private Handler handler = new Handler();
    /**
     * While started, this runnable only reschedules itself every 300 ms; onVideoPlayPause removes
     * it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Builds the periodic chain with PROGRESS_LOOP_INTERVAL milliseconds, a predicate that lets a
     * tick through only while isProgressLoopRunning is true, and a consumer that calls
     * triggerProgressUpdate for each tick that passes.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long interval) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long interval) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Copies player state into the UI: the label shows position in seconds, the bar's max is the
     * duration in ms, progress is the position in ms and secondary progress is the buffered share
     * of the max. For example, a max of 120000 with 25 percent buffered sets secondary progress to
     * 30000.
     */
    private void triggerProgressUpdate() {

        if (player != null) {
            int percent = player.getBufferedPercentage();
            long position = player.getContentPosition();
            long total = player.getDuration();
            String time = TimeFormatUtil.formatDuration(position / 1000);
            progressCurrentTime.setText(time);
            progressSeekBar.setMax((int) total);
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (percent / 100.0f)));
            progressSeekBar.setProgress((int) position);
        }
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Stops any previous loop first so at most one reactor is live at a time, even when READY is
     * reported again after a seek.
     */
    protected void startProgressLoop() {
        stopProgressLoop();
        progressUpdateReactor = getProgressReactor();
    }

    /**
     * Nulling the field after dispose makes isProgressLoopRunning false, so any tick still in
     * flight is filtered out.
     */
    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }

    /**
     * Listens to bus events on the main thread: a TitleClickEvent opens the title popup for its
     * item, and the exact string "trailer_cl_kid" logs event code 4; the other event types are
     * received but change nothing here.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof CastClickEvent) {
                    MovieListResponse.DataBeanX.DataBean.Movies20Bean bean = ((CastClickEvent) o).bean;
                } else if (o instanceof TitleClickEvent) {
                    MovieListItem bean = ((TitleClickEvent) o).bean;
                    MoviePlayerActivity3.this.onTitleClick(bean);

                } else if (o instanceof MovieClickEvent) {
                } else if (o instanceof String) {
                    String event = (String) o;
                    if (!TextUtils.isEmpty(event) && TextUtils.equals(event, "trailer_cl_kid")) {
                        sendPoint(4);
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Holds the most recently opened popup; each title click replaces it with a new one.
     */
    private TitleListPopup moviesDetailPopTitle;

    /**
     * Shows a popup under the player, then loads page 1 with 30 entries of the clicked list and
     * fills the popup with one type 0 row that copies the title's fields and carries the fetched
     * movies. A null title does nothing.
     */
    public void onTitleClick(MovieListItem title) {
        if (title == null)
            return;

        TitleListPopup popup = new TitleListPopup(this, title.secdisplayname);
        moviesDetailPopTitle = popup;
        popup.showAsDropDown(rl_playerview_container);

        List<MovieListItem> items = new ArrayList();
        ApiService.getMListPage177(title.mlist_id, 1, 30, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, @Nullable String response) {
                MoreDataResponse extraData = null;
                extraData = GsonUtils.fromJson2(response, MoreDataResponse.class);
                if (extraData != null && extraData.getData() != null) {
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info = extraData.getData().getMovies_info();
                    // An empty or missing movie list on success leaves the popup without data,
                    // while a request failure sets an empty list.
                    if (movies_info != null && movies_info.size() > 0) {
                        MovieListItem item = new MovieListItem();
                        item.type = 0;
                        item.mlist_id = title.mlist_id;
                        item.secdisplayname = title.secdisplayname;
                        item.secname = title.secname;
                        item.videoType = title.videoType;
                        item.moreTitle = title.moreTitle;
                        item.display_type = (title.display_type);
                        item.data_type = (title.data_type);
                        item.featureData = movies_info;
                        items.add(item);
                        popup.setData(items);
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, @Nullable String errroMsg) {
                popup.setData(items);
            }
        });

    }

    public long cacheBytesLength = 500 * 1024 * 1024;

    @Override
    protected String pageName() {
        return null;
    }
}
