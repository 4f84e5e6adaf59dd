package com.zenronor.lesy.ui.activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.DownloadTaskBean;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.ui.fragment.CommentListFragment;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.view.QuickCommentView;
import com.zenronor.lesy.view.videogesture.BrightnessHelper;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    @BindView(R.id.dgTt)
    RelativeLayout ll_down;
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.diiu)
    ImageView iv_stop_show;

    @BindView(R.id.dfRu)
    TextView tv_episodes;
    @BindView(R.id.dDqa)
    ImageView iv_movie_subtitle;

    @BindView(R.id.dnqA)
    ImageView iv_movie_more;
    @BindView(R.id.daXo)
    LinearLayout ly_sub_submit;
    @BindView(R.id.dEOB)
    Button btn_retry;

    @BindView(R.id.dcMP)
    View view_progress_bar;

    @BindView(R.id.dmGE)
    View view_progress_bar_multi_line;
    @BindView(R.id.ddFD)
    ImageView next_player;

    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dHIJ)
    public RelativeLayout rl_playerview_container;
    TextView tv_movie_info1;
    ImageView iv_feedback;
    ImageView iv_d_save;
    ImageView iv_d_share;

    ImageView iv_no_ad;

    private ImageView iv_send_music;
    CommentListFragment commentFragment;
    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;
    @BindView(R.id.dGMs)
    ImageView iv_hd_dialog;
    TextView tv_movie_board;
    @BindView(R.id.dibQ)
    ImageView iv_vipPlayer_bg;
    @BindView(R.id.dCBT)
    TextView tv_progress_message;

    @BindView(R.id.daxO)
    TextView adj_player_fast_forward;
    @BindView(R.id.dKeD)
    TextView adj_player_retreat_quickly;
    @BindView(R.id.dntk)
    ImageView adj_player_state;
    @BindView(R.id.dmFZ)
    LinearLayout ly_toast;

    @BindView(R.id.dAUx)
    TextView tv_x_speed;
    @BindView(R.id.dBgc)
    View view_cover;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;

    private String gWord;

    private Context context = this;

    @BindView(R.id.dDec)
    SeekBar progressSeekBar;

    @BindView(R.id.dLiZ)
    SeekBar progressSeekBarPip;
    @BindView(R.id.ddip)
    SeekBar progressSeekBarLand;
    TextView tv_title;
    @BindView(R.id.ditn)
    TextView tv_float_remove;
    @BindView(R.id.dkFM)
    TextView tv_hd_sd;
    @BindView(R.id.dkri)
    TextView tv_float_txt;

    @BindView(R.id.dhfy)
    LinearLayout ly_all_header;
    private View headerView;

    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dCfJ)
    LinearLayout ly_button_land;

    @BindView(R.id.denR)
    ImageView ib_save_favorite;
    @BindView(R.id.dIeJ)
    ImageView ib_share;
    @BindView(R.id.dDVc)
    RelativeLayout ib_rl;
    private RelativeLayout.LayoutParams rl_playerview_container_layoutParams;

    @BindView(R.id.dbnT)
    LinearLayout ly_screen_da;
    @BindView(R.id.dIXm)
    ImageView iv_remove_ad;
    @BindView(R.id.dJSv)
    ImageView iv_banner_close;
    @BindView(R.id.dETo)
    ImageView iv_comment_header;
    @BindView(R.id.dAqg)
    ImageView iv_jieping;
    @BindView(R.id.dJKh)
    ImageView iv_native_close;
    @BindView(R.id.dnCo)
    QuickCommentView m_comment_q;

    @BindView(R.id.deGz)
    VideoGestureView ly_VG;
    private AudioManager mAudioManager;
    private int maxVolume = 0;
    private float brightness = 1.0F;
    private Window mWindow;
    private BrightnessHelper mBrightnessHelper;
    private WindowManager.LayoutParams mLayoutParams;
    private SubtitleInfoBean SubittleInfoBean;
    LinearLayout ly_movie_info;
    LinearLayout ll_ad_view;
    SubtitleSelectDialog movieSubtitleDialog;
    private TextView tv_prem_title2, tv_prem_title3;

    LinearLayout ly_ad_top;
    TextView tv_go_rm_ad;
    TextView tv_price_only;
    private boolean shareStatus;
    @BindView(R.id.dGoq)
    ImageView iv_pip;
    private String movie_id;
    private int page_type = 0;//  1-online 2-local
    private View ly_click_detail;
    private String mtitle;
    private String pipPlayUrl;

    private void initView() {
        if (SessionManager2.isLoggedIn()) {
            ImageLoader.loadImage(context, iv_comment_header, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.s23cellular_credential, null);
        ly_all_header.addView(headerView);
        tv_movie_info1 = headerView.findViewById(R.id.dEqn);
        tv_title = headerView.findViewById(R.id.dgbV);

        iv_feedback = headerView.findViewById(R.id.dJbt);
        iv_d_save = headerView.findViewById(R.id.dKKb);
        iv_d_share = headerView.findViewById(R.id.dLLn);
        iv_send_music = headerView.findViewById(R.id.dBSe);
        tv_movie_board = headerView.findViewById(R.id.dBRS);
        ly_movie_info = headerView.findViewById(R.id.dkBA);

        ll_ad_view = headerView.findViewById(R.id.djyC);
        ly_click_detail = headerView.findViewById(R.id.dItd);
        iv_no_ad = headerView.findViewById(R.id.dMsY);
        ly_ad_top = headerView.findViewById(R.id.dgTV);
        tv_go_rm_ad = headerView.findViewById(R.id.djRG);
        tv_prem_title2 = headerView.findViewById(R.id.dHRV);
        tv_prem_title3 = headerView.findViewById(R.id.dHRx);
        tv_price_only = headerView.findViewById(R.id.dltG);
        // Must run after the header views are looked up, since the price text views are only
        // assigned in the lines above.
        setPrice(StoragePaths.lastKeyword);
        tv_float_txt.setText(LanguageManager.getInstance().getStringById(773));
        tv_float_remove.setText(LanguageManager.getInstance().getStringById(550));
        tv_prem_title2.setText(LanguageManager.getInstance().getStringById(779));
        tv_prem_title3.setText(LanguageManager.getInstance().getStringById(780));
        tv_go_rm_ad.setText(LanguageManager.getInstance().getStringById(785));

        // A subscriber sees the VIP background and no ad banner; a paid user without a
        // subscription keeps the top banner; everyone else gets neither banner.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            ly_ad_top.setVisibility(View.GONE);
            iv_vipPlayer_bg.setVisibility(View.VISIBLE);
            iv_no_ad.setVisibility(View.GONE);
        } else {
            iv_vipPlayer_bg.setVisibility(View.GONE);
            if (SubscriptionManager.getInstance().isPaidUser()) {
                ly_ad_top.setVisibility(View.VISIBLE);
            } else {
                ly_ad_top.setVisibility(View.GONE);
                iv_no_ad.setVisibility(View.GONE);
            }
        }
        progressSeekBar.setOnSeekBarChangeListener(this);
        progressSeekBarLand.setOnSeekBarChangeListener(this);
        progressSeekBarPip.setOnSeekBarChangeListener(this);
        ly_screen_da.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);
        ly_screen_da.setOnClickListener(this);
        iv_d_save.setOnClickListener(this);
        iv_feedback.setOnClickListener(this);
        iv_d_share.setOnClickListener(this);
        iv_send_music.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        iv_comment_header.setOnClickListener(this);
        ly_button_land.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ib_save_favorite.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        ib_rl.setOnClickListener(this);
        iv_pip.setOnClickListener(this);
        iv_remove_ad.setOnClickListener(this);
        ly_click_detail.setOnClickListener(this);
        tv_x_speed.setOnClickListener(this);
        iv_stop_show.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        iv_movie_more.setOnClickListener(this);
        tv_episodes.setOnClickListener(this);
        ly_sub_submit.setOnClickListener(this);
        iv_no_ad.setOnClickListener(this);
        tv_movie_board.setOnClickListener(this);
        view_cover.setOnClickListener(this);
        next_player.setOnClickListener(this);
        ly_ad_top.setOnClickListener(this);

        adj_player_fast_forward.setOnClickListener(this);
        adj_player_state.setOnClickListener(this);
        adj_player_retreat_quickly.setOnClickListener(this);
        ly_toast.setOnClickListener(this);
        tv_hd_sd.setOnClickListener(this);
        iv_hd_dialog.setOnClickListener(this);
        iv_jieping.setOnClickListener(this);



        // Keep the portrait layout params of the player container and progress bars so orientation
        // changes can restore them; the landscape params below are built once here from the
        // portrait heights.
        rl_playerview_container_layoutParams = (RelativeLayout.LayoutParams)rl_playerview_container.getLayoutParams();
        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        // Landscape progress bar spans the full width at the portrait height, pinned to the parent
        // bottom with a 5 px bottom margin.
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);

        // Same portrait and landscape pair as above, for the multi-line progress bar.
        rlParamsPor_view_progress_bar_multi_line=(RelativeLayout.LayoutParams) view_progress_bar_multi_line.getLayoutParams();
        rlParamsLand_view_progress_bar_multi_line=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,rlParamsPor_view_progress_bar_multi_line.height);
        rlParamsLand_view_progress_bar_multi_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar_multi_line.setMargins(0,0,0,5);

        ly_VG.setVideoGestureListener(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = this.getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Starting brightness comes from the window attributes, not the system setting; a window
        // that has not overridden it reports a negative value here, replacing the 1.0F default.
        brightness = mLayoutParams.screenBrightness;


        // The picture-in-picture button stays hidden unless the device reports the feature.
        if (this.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            iv_pip.setVisibility(View.VISIBLE);
        }


        if (shareStatus) iv_remove_ad.setVisibility(View.GONE);

        setSubTitleLocation(0);
        m_comment_q.removeUnderLine();
        // Changing the selected quick comment only records its text in gWord; tapping an item
        // forwards the tap to the comment button.
        m_comment_q.setOnItemChangeClickListener(new QuickCommentView.OnItemChangeClickListener() {
            @Override
            public void onItem(int position, TextView textView) {
                gWord = textView.getText().toString();
                Log.d("WWWWW", position + "  m_comment_q: " + gWord);

            }
        });
        m_comment_q.setOnItemClickListener(new QuickCommentView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                fl_comment_btn.performClick();
            }
        });
    }

    /**
     * Resets the per-episode playback counters and subtitle state before choosing a source, so
     * values from the previous episode do not carry over.
     */
    private void loadData(String season_id, String seasonName, String watchId, String title) {
        if (commentFragment != null) commentFragment.setWatchID(season_id, watchId);
        lagtimes = 0;
        lagtimes_server = 0;
        isFirstPlayer = true;
        isFirstError = true;
        isFirstDecoderFailed = false;
        movieSubtitleDialog = null;
        SubittleInfoBean = null;

        // When the title splits into exactly four parts, only the fourth part is kept as the
        // display title; any other count leaves mtitle unchanged.
        List<String> list = MovieDownloadManager2.getInstance().splitUrls(mtitle);
        if (list != null && list.size() == 4) {
            mtitle = list.get(3);
        }

        // History is written before the source is chosen, so the episode is recorded even if
        // playback later fails.
        AddHistoryData(season_id, seasonName, watchId, title);
        tv_title2.setText(mtitle + " " + seasonName + " " + title);

        // Download rows are keyed as "<watchId>@@<movie_id>@@TV@@mp4"; only the first match is
        // checked, and only a row of type 6 counts as a usable local copy.
        ArrayList<DownloadTaskBean> streams =
                (ArrayList<DownloadTaskBean>) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadTaskBean.class).whereIn("tv_id",  watchId + "@@" + movie_id +  "@@TV@@mp4"));
        if (streams != null && streams.size() > 0 && 6 == streams.get(0).type) {
            String local_address = streams.get(0).local_address;
            // A type-6 row whose file is gone falls back to the online path, so page_type and
            // is_local are set only after the file check.
            if (new File(local_address).exists()) {
                page_type = 2;
                control_progress_bar.setVisibility(View.GONE);
                is_local = 1;
                // The local file starts playing at once; the CDN token is still fetched
                // afterwards.
                initPlayer(local_address, watchId);
                getCdnToken(watchId);
            } else {
                page_type = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.GONE);
                is_local = 2;
                getCdnToken(watchId);
            }
        }  else if (fromPip&& !TextUtils.isEmpty(pipPlayUrl)){
            page_type = 1;
            control_progress_bar.setVisibility(View.GONE);
            initPlayer(pipPlayUrl, watchId);
            is_local = 2;
            getCdnToken(watchId);
        }else {
            page_type = 1;
            control_progress_bar.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.GONE);
            is_local = 2;
            getCdnToken(watchId);
        }
    }

    /**
     * Fetches the title details, picks the season to play, then hands the response to initData.
     */
    private void loadDetail() {
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        ApiService.getTtInfo202(movie_id, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.GONE);
                loadData(season_id, seasonname, watch_id, mtitle);
            }

            @Override
            public void onSuccess(int code, String json) {
                movieTVHomeBean = GsonUtils.fromJson2(json, MovieDetailResponse.class);
                // Both sides of this check test the same field.
                if (movieTVHomeBean.data != null && movieTVHomeBean.data != null) {
                    SessionManager2.refreshIfEnabled(movieTVHomeBean.data.logout);
                }
                // The next-episode date is shown only when at least one season exists and the date
                // is non-empty.
                if (movieTVHomeBean.data != null && movieTVHomeBean.data.ssn_list != null && movieTVHomeBean.data.ssn_list.size() > 0
                        && !TextUtils.isEmpty(movieTVHomeBean.data.next_epsdate)) {
                    ly_update_time.setVisibility(View.VISIBLE);
                    tv_up_time.setText(movieTVHomeBean.data.next_epsdate);
                }
                // data is read here without the null check used above.
                mUseragent = movieTVHomeBean.data.ua;
                List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> season_list = movieTVHomeBean.data.ssn_list;
                HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                // Season choice, in priority order: the last season on first show (unless
                // returning from PiP); the season matching season_id when both ids are set; the
                // season saved in history.eps_cnts; otherwise the last season.
                if (isFirstShowVideo && !fromPip) {
                    movieTVSeasonBean4 = season_list.get(season_list.size() - 1);
                } else if (!TextUtils.isEmpty(watch_id) && !TextUtils.isEmpty(season_id)) {
                    for (MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 s : season_list) {
                        // Ids are compared as strings, so the numeric season id is joined to ""
                        // first.
                        if (TextUtils.equals("" + s.id, season_id)) {
                            movieTVSeasonBean4 = s;
                            break;
                        }
                    }
                } else if (history != null && !TextUtils.isEmpty(history.eps_cnts)) {
                    for (MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 s : season_list) {
                        if (TextUtils.equals("" + s.id, history.eps_cnts)) {
                            movieTVSeasonBean4 = s;
                            break;
                        }
                    }
                } else {
                    movieTVSeasonBean4 = season_list.get(season_list.size() - 1);
                }

                // If no season matched the id or the history entry, fall back to the last season.
                // An empty season list throws at any of the get(size - 1) calls.
                if (movieTVSeasonBean4 == null) {
                    movieTVSeasonBean4 = season_list.get(season_list.size() - 1);
                }
                initData(movieTVHomeBean);
            }
        });

    }

    /**
     * Portrait params are the live layout params taken from the views; the landscape params are
     * separate objects built in initView.
     */
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar_multi_line;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar_multi_line;
}
