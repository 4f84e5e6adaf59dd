package com.zenronor.lesy.ui.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.android.player.PlayerManager;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.BoardBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.downservice.movieservice.MovieHistoryService;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.ui.fragment.BoardFragment;
import com.zenronor.lesy.ui.fragment.DetailEpisodesDataFragment;
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;
    private boolean isSetHistory;
    private int mSource;
    private String mBoardName;
    private String mBoardId1 = "";
    private String mBoardId2 = "";
    private boolean isClickChromeCast;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dAUx)
    TextView tv_x_speed;
    @BindView(R.id.dHCz)
    TextView tv_progress_message2;
    private MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private HistoryEntry mdatabean = new HistoryEntry();
    private String ori_type = "1";
    private float mPlaySpeed = 1.0F;

    List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> next2Player = new ArrayList<>();
    boolean isShowAlreadyText = false;
    private int alTextbutton = 0;
    String title = "";

    private class HistoryEntry {
        private String movieId;
        private String movieUrl;
        private int episodeIndex;
    }

    private boolean isPIPMode;
    private String movie_id;
    private long stayTime;
    private long openTime;
    private long currentTime;
    private long total_len = 0L;
    private boolean loadSubtitleStatus;
    DetailEpisodesDataFragment detailEpisodesDataFragment;
    private MovieShareBean movieShareBean;
    private PlayerManager player;
    private String subtitlePath;
    SubtitleSelectDialog movieSubtitleDialog;
    @BindView(R.id.dfAS)
    FrameLayout fl_container_board;
    @BindView(R.id.dGMs)
    ImageView iv_hd_dialog;
    @BindView(R.id.dgvT)
    ImageView iv_hd_sd_red_dot;
    @BindView(R.id.dkFM)
    TextView tv_hd_sd;
    TextView tv_price_only;
    @BindView(R.id.dBgc)
    View view_cover;

    private void sendTimePoint(long abandon) {
        stayTime = 0L;
        // Seconds since openTime; a clock change can make this negative, so the absolute value is
        // taken.
        stayTime = (System.currentTimeMillis() - openTime) / 1000L;
        if (stayTime < 0L) {
            stayTime = Math.abs(stayTime);
        }

        if (stayTime < 0L) {
            stayTime = Math.abs(stayTime);
        }

        // A zero duration sends nothing and keeps the counters, so they accumulate into the next
        // report.
        if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null && stayTime != 0L) {
            AnalyticsLogger.sendPlayTimeEvent(movie_id, title, "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id, movieTVSeriesMyflixerDetailEPSBeanNew3.title, 3, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len, lname, abandon, is_local, "" + mSource, firsttime, lagtimes, lagtimes_server, if_first, firsttime);
            /**clear**/
            firsttime = -1L;
            firsttime2 = -1L;
            openTime = 0L;
            lagtimes = 0L;
            lagtimes_server = 0L;
        }
    }

    private int tempPlayProgress = 0;
    private HashMap<Long, Long> startVideoAdtime = new HashMap<>();
    private boolean isiVideoAdShowing = true;
    private boolean banner3Loaded = false;
    private boolean banner3Showed = false;

    private void showCastDialog() {
        // Subscribers always cast; other paid types cast while remaining casts are under
        // dayLimitA, then see the purchase screen; free users need isClickChromeCast or get the
        // lock dialog.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            gotoDLAN();
            return;
        }
        if (!SubscriptionManager.getInstance().isTypeNone()) {
            if (SubscriptionManager.getInstance().getRemainingCast() < SubscriptionManager.getInstance().dayLimitA) {
                gotoDLAN();
                return;
            }
            SearchResultActivity.startActivity(MoviePlayerActivity.this, 21);

        } else if (SubscriptionManager.getInstance().isTypeNone()) {
            if (isClickChromeCast) {
                gotoDLAN();
            } else {
                showLockDialog("3");
            }
        }
    }

    private void setMusicLayout(boolean show) {
        ViewGroup.MarginLayoutParams musicParams = (ViewGroup.MarginLayoutParams) rl_guide_float_music.getLayoutParams();
        if (show) {
            // ori_type "1" and "2" get different margins; any other value leaves the margins
            // unchanged.
            if (TextUtils.equals("1", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 10.0F), 0, 0, ResourceUtils.dp2px(this, 45.0F));
            } else if (TextUtils.equals("2", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 20.0F), 0, 0, ResourceUtils.dp2px(this, 85.0F));
            }
        } else {
            if (TextUtils.equals("1", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 10.0F), 0, 0, ResourceUtils.dp2px(this, 20.0F));
            } else if (TextUtils.equals("2", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 20.0F), 0, 0, ResourceUtils.dp2px(this, 40.0F));
            }
        }
        rl_guide_float_music.setLayoutParams(musicParams);
    }

    private void setPlaySpeed(float speed) {
        if (player != null) {
            tv_x_speed.setText(speed + "X");
            mPlaySpeed = speed;
            // Only speed changes; pitch stays at 1.0 so voices are not shifted. Nothing happens
            // while the player is null.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0F);
            player.getExoPlayer().setPlaybackParameters(playbackParameters);
        }
    }

    private List<com.avery.subtitle.i.c> mSubtitles = new ArrayList<>();
    private com.avery.subtitle.b mSubtitleEngine = new com.avery.subtitle.b();

    public EpisodeListAdapter mAdapter;

    boolean cc_switch = true;

    private void setSubtitle(boolean isSubtitleSetting) {
        // player must be non-null here; the engine is bound to the ExoPlayer before a path is
        // given.
        mSubtitleEngine.b(player.getExoPlayer());
        mSubtitleEngine.setSubtitlePath(subtitlePath);
        mSubtitleEngine.setOnSubtitlePreparedListener(new com.avery.subtitle.c.b() {
            @Override
            public void a(@Nullable List<com.avery.subtitle.i.c> subtitles) {

                mSubtitleEngine.start();
                mSubtitles.clear();
                // The list is replaced, not appended, so reloading subtitles leaves no old cues.
                mSubtitles.addAll(subtitles);
                // 加载字幕状态
                loadSubtitleStatus = true;
                // The dialog gets the cues only once a duration is known.
                if (movieSubtitleDialog != null && player != null && total_len != 0L) {
                    movieSubtitleDialog.setSubtitles(mSubtitles, 0L);
                }

                // Syncs the engine to the last known position so cues match the current frame
                // after loading.
                mSubtitleEngine.v(currentTime);

            }
        });
        mSubtitleEngine.setOnSubtitleChangeListener(new com.avery.subtitle.c.a() {
            @Override
            public void c(@Nullable com.avery.subtitle.i.c cue) {
                // Cues are ignored while captions are off or in picture-in-picture, leaving the
                // last state shown.
                if (cc_switch && !isPIPMode) {
                    if (cue != null && !TextUtils.isEmpty(cue.f)) {
                        tv_subtitle.setVisibility(View.VISIBLE);
                        tv_subtitle.setText(cue.f);
                    } else {
                        tv_subtitle.setVisibility(View.GONE);
                        tv_subtitle.setText("");
                    }
                }

                System.out.println();
            }
        });

        if (isSubtitleSetting) {
            subtitleSetting(true);
        }
    }

    boolean isOkBannnerNative = false;

    private boolean isSeekBarTo = false;
    private int if_success = 3;
    private long link_len = 0L;
    private long m123_len = 0L;
    private long flixer_len = 0L;
    private long server_len = 0L;
    private long cache_len = 0L;
    private String lname = "0";
    private long is_local = 0L;
    private long firsttime = -1L;
    private long firsttime2 = -1L;
    private long lagtimes = 0L;
    private long lagtimes_server = 0L;
    private int if_first = 0;//0未计算 1播放 2拖动

    private void showBoardData() {
        AnalyticsLogger.sendItemTagEvent(movie_id, title, mSource, 41, "", "", 3, 0, "", "1", mBoardName, mBoardId2);
        control_progress_bar2.setVisibility(View.VISIBLE);
        view_cover.setVisibility(View.VISIBLE);
        fl_container_board.setVisibility(View.VISIBLE);
        ApiService.getBoardData(mBoardId1, mBoardId2, new ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseMessage) {

                BoardBean boardBean = GsonUtils.fromJson(responseMessage, BoardBean.class);
                // Only the conf entry whose id equals mBoardId1 opens the board fragment; the
                // loading bar hides as soon as any entry is read.
                if (boardBean != null && boardBean.getConf() != null) {
                    for (BoardBean.ConfBean bean : boardBean.getConf()) {
                        control_progress_bar2.setVisibility(View.GONE);
                        if (TextUtils.equals(mBoardId1, bean.getId())) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.dfAS, BoardFragment.newInstance(movie_id, title, mSource, 3, mBoardId1, mBoardId2, boardBean.getData(), bean.getSub()));
                            transaction.commit();
                            break;
                        }
                    }
                }

            }

            @Override
            public void onFailed(int responseCode, String responseMessage) {

            }
        });
    }

    private boolean isExistHdResources = false;
    private boolean isExistSdResources = false;
    private boolean isClickHdBt = false;
    private boolean isClickHdBubble = false;
    @BindView(R.id.dJKh)
    ImageView iv_native_close;
    @BindView(R.id.dJsB)
    LinearLayout ll_adcontainer;
    @BindView(R.id.dJSv)
    ImageView iv_banner_close;

    private void setClarityLandTv(int clarity) {
        // Clarity 0 skips the landscape badge logic and falls to default, which hides both HD
        // controls.
        if (clarity != 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isExistHdResources && isExistSdResources) {
                    tv_hd_sd.setVisibility(View.VISIBLE);
                }

                if (isClickHdBt) {
                    iv_hd_sd_red_dot.setVisibility(View.GONE);
                    hideHdBubble();
                } else {
                    // With only HD available the red dot is left unchanged.
                    if (isExistHdResources && !isExistSdResources) {
                        return;
                    }
                    if (isClickHdBubble && !SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        iv_hd_sd_red_dot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        switch (clarity) {
            case 3:
                tv_hd_sd.setText(LanguageManager.getInstance().getString(983));

                break;
            case 2:
                tv_hd_sd.setText(LanguageManager.getInstance().getString(984));

                break;
            case 1:
                tv_hd_sd.setText(LanguageManager.getInstance().getString(987));
                break;
            default:
                tv_hd_sd.setVisibility(View.GONE);
                iv_hd_dialog.setVisibility(View.GONE);
        }
    }

    // Resumes from the saved play progress once per playback
    private void setHistoryProgress(HistoryEntry entry) {
        if (SubscriptionManager.getInstance().isHistorySync()) {
            if (SessionManager2.isLogin()) {
                if (!isSetHistory) {
                    HistoryBean historyBean = MovieHistoryService.getInstance().getHistory(movie_id);
                    int playProgress;
                    // Saved progress is used only when it belongs to this same entry and is
                    // positive, otherwise playback starts from zero and if_first becomes 1.
                    if (historyBean != null && historyBean.listId.equals(entry.movieId) && (playProgress = historyBean.playProgress) > 0) {
                        if (player != null) {
                            // Marks the next position change as a programmatic seek so it can be
                            // told apart from a user drag.
                            isSeekBarTo = true;
                            player.seekTo(playProgress);
                        }
                        // if_first 2 records a resumed start and 1 a fresh start, matching the
                        // field's legend; it is sent with the play-time event.
                        if_first = 2;
                    } else {
                        if_first = 1;
                    }
                    isSetHistory = true;
                }
            } else if (!isSetHistory) {
                if (tempPlayProgress > 0) {
                    if (player != null) {
                        isSeekBarTo = true;
                        player.seekTo(tempPlayProgress);
                    }
                    if_first = 2;
                } else {
                    if_first = 1;
                }
                isSetHistory = true;
            }
        } else if (!isSetHistory) {
            HistoryBean historyBean = MovieHistoryService.getInstance().getHistory(movie_id);
            int playProgress;
            if (historyBean != null && historyBean.listId.equals(entry.movieId) && (playProgress = historyBean.playProgress) > 0) {
                if (player != null) {
                    isSeekBarTo = true;
                    player.seekTo(playProgress);
                }
                if_first = 2;
            } else {
                if_first = 1;
            }
            isSetHistory = true;
        }
    }

    private void setNext2PlayerData(List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> list, int position) {
        // Cleared first so the queue always reflects only the episodes after the current position.
        next2Player.clear();
        for (int i = 0; i < list.size(); i++) {
            // At most two following episodes are kept, position + 1 and position + 2; near the end
            // of the list fewer or none are added.
            if (i == position + 1) {
                next2Player.add(list.get(i));
            } else if (i == position + 2) {
                next2Player.add(list.get(i));
            }
        }
    }

    private void setNextOnePlayer(HistoryEntry entry) {
        if (mAdapter != null && !TextUtils.isEmpty(entry.movieId) && !TextUtils.isEmpty(entry.movieUrl)) {
            List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = mAdapter.getDatas();
            // the episode after the current one, or the first when the current is last or not found
            int nextIndex = 0;
            for (int i = 0; i < datas.size(); i++) {
                // Ids are compared as strings because the stored entry id was built with "" + id,
                // so both sides must use the same decimal form.
                if (entry.movieId.equals("" + datas.get(i).id)) {
                    if (i != datas.size() - 1) {
                        nextIndex = i + 1;
                    }
                    break;
                }
            }
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).isPlaying = false;
            }
            // Exactly one episode is flagged as playing; all flags are cleared first so a stale
            // highlight cannot remain.
            mAdapter.getDatas().get(nextIndex).isPlaying = true;
            if (detailEpisodesDataFragment != null) {
                detailEpisodesDataFragment.setShareBean(movieShareBean);
            }
            mAdapter.notifyDataSetChanged();
            showAdRewarded();
            setNext_player(nextIndex);
        }
    }

    private void setNext_player(int position) {
        if (mAdapter != null && player != null) {
            // Per-episode ad timing is reset because a new episode starts from its own timeline.
            startVideoAdtime.clear();
            List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = mAdapter.getDatas();
            movieTVSeriesMyflixerDetailEPSBeanNew3 = datas.get(position);
            String episodeId = "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id;
            player.stop();
            // The url is blanked so the entry describes the new episode only; setNextOnePlayer
            // skips when either field is empty.
            mdatabean.movieId = episodeId;
            mdatabean.movieUrl = "";
            setNext2PlayerData(datas, position);
            // movieTVSeasonBean4 must be set before this runs, since its id and title are read
            // without a null check.
            loadData("" + movieTVSeasonBean4.id, movieTVSeasonBean4.title, episodeId, movieTVSeriesMyflixerDetailEPSBeanNew3.title);
        }
    }

    private void setPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            tv_price_only.setVisibility(View.GONE);
            return;
        }
        try {
            // first character is the currency symbol, the rest the yearly amount
            String currency = price.substring(0, 1);
            // The text after the first character is parsed as a float and divided by 365, so
            // "$29.99" shows "$0.08"; a non-numeric remainder throws and hides the price view
            // instead of crashing.
            float perDay = Float.valueOf(price.substring(1, price.length())) / 365.0F;
            String perDayText = new DecimalFormat("##0.00").format(perDay);
            tv_price_only.setText(String.format(LanguageManager.getInstance().getString(783), currency + perDayText));
        } catch (Exception e) {
            tv_price_only.setVisibility(View.GONE);
            System.out.println();
        }
    }

    private void setSubTitleLocation(int location) {
        ViewGroup.MarginLayoutParams subtitleParams = (ViewGroup.MarginLayoutParams) tv_subtitle.getLayoutParams();
        if (location == 0) {
            subtitleParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 10.0F));
        } else if (location == 1) {
            if (TextUtils.equals("1", ori_type)) {
                subtitleParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 45.0F));
            } else if (TextUtils.equals("2", ori_type)) {
                subtitleParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 75.0F));
            }
        }
        tv_subtitle.setLayoutParams(subtitleParams);
    }

    private void setSubTitleLocation2() {
        ViewGroup.MarginLayoutParams messageParams = (ViewGroup.MarginLayoutParams) tv_progress_message2.getLayoutParams();
        if (TextUtils.equals("1", ori_type)) {
            messageParams.setMargins(0, ResourceUtils.dp2px(this, 5.0F), 0, 0);
        } else if (TextUtils.equals("2", ori_type)) {
            messageParams.setMargins(0, ResourceUtils.dp2px(this, 50.0F), 0, 0);
        }
        tv_progress_message2.setLayoutParams(messageParams);
    }

    private void showAD(LinearLayout layout) {
        BannerAdManager.getInstance().showBanner(layout, this);
    }

    private void showAD2(RelativeLayout layout) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                return;
            }
            // The native banner is shown once per ready signal; clearing the flag stops a repeat
            // until it is set again.
            if (isOkBannnerNative) {
                isOkBannnerNative = false;
                BannerAdManager.getInstance().showNativeAd(layout, this);
                iv_native_close.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showAD3() {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        banner3Showed = true;
        BannerAdManager.getInstance().showBanner(ll_adcontainer, this);
        // The close button appears only after the banner has both been requested and loaded.
        if (banner3Showed && banner3Loaded && iv_banner_close.getVisibility() == View.GONE) {
            iv_banner_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示激励视频
     */
    private void showAdRewarded() {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        boolean isVipFromInvite = PrefsUtil.getBoolean(ResourceUtils.getContext(),
                "INVITE_FRIEND_FULL_NEW", false);
        if (isVipFromInvite) {
            return;
        }

        // Page 1 uses the rewarded ad and pauses playback first; otherwise an interstitial is
        // tried instead.
        if (SubscriptionManager.getInstance().pageNumber == 1) {
            if (RewardedAdManager.getInstance().isAdReady(this)) {
                isiVideoAdShowing = false;
                onVideoPlayPause();
                RewardedAdManager.getInstance().showAd2(this);
                AnalyticsLogger.sendSourceIntEvent(6);
            } else {
                // No ad ready means nothing is shown now; a preload prepares the next attempt.
                RewardedAdManager.getInstance().preloadAd(this);
            }

        } else {
            ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getContext(), null);
        }
    }

    private void showAlreadyText(boolean start) {
        isShowAlreadyText = true;
        tv_already_down.setVisibility(View.VISIBLE);
        // The original bottom margin is captured once, before any layout change, so it can be
        // restored.
        if(alTextbutton == 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
            alTextbutton = layoutParams.bottomMargin;
        }
        if (start) {
            tv_already_down.start(LanguageManager.getInstance().getString(772));
        } else {
            tv_already_down.start(LanguageManager.getInstance().getString(191));
        }
        tv_already_down.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                // The text hides three seconds after typing ends; the null check covers the view
                // being gone by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null) {
                            tv_already_down.setVisibility(View.GONE);
                        }
                    }
                }, 3000L);
            }
        });
    }

    @BindView(R.id.dANJ)
    TypeTextView tv_already_down;
    @BindView(R.id.dgwt)
    TextView tv_comment_count;
    private void setCommentCount(int commentCount) {
        String commentCountStr = tv_comment_count.getText().toString();
        String finalCount = "";
        if (!TextUtils.isEmpty(commentCountStr)) {
            // The shown count must be a plain integer or parseInt throws; an empty view counts as
            // the first comment and shows "1" whatever the argument.
            finalCount = "" + (Integer.parseInt(commentCountStr) + commentCount);
        }else {
            finalCount = "1";
        }
        tv_comment_count.setText(finalCount);
    }

    @BindView(R.id.dgnL)
    RelativeLayout rl_guide_float_music;

}
