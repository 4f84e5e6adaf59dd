/*
 * Shows one short video full screen in a shared ExoPlayer view, with like, favourite and share
 * buttons, their counters and a cover image that opens the full title. onCreate reads the item
 * from the intent, fills the counters and requests the cover. onResume takes the player view from
 * PlayerViewHolder and swaps that holder's listener for this screen's own. onStop and onDestroy
 * hand the view and listener back. While the player is ready, a repeating progress loop copies the
 * playback position into the seek bar. On destroy it reports watch time and may save a
 * recent-history record.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.bean.MovieInfoResponse;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.data.bean.CollectTvItem;
import com.zenronor.lesy.data.bean.VideoListResponse2;
import com.zenronor.lesy.data.bean.FavRecord;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.PlayerViewHolder;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.SingleDoubleClickListener;
import com.zenronor.lesy.view.ColorProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Handles clicks on its own buttons through onClick, and taps on the background through a
 * SingleDoubleClickListener: a single tap toggles the control bar and a double tap likes.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delay in milliseconds between progress-loop ticks.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Non-null and not disposed only while the progress loop runs; isProgressLoopRunning reads it
     * on every tick.
     */
    protected Disposable progressUpdateReactor;
    @BindView(R.id.dIiJ)
    RelativeLayout rl_bg_all_view;
    @BindView(R.id.dKFU)
    RelativeLayout rl_player_view;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dDec)
    ProgressBar seek_bar;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.dllp)
    ImageView iv_save_fav;
    @BindView(R.id.dnOD)
    ImageView iv_zan;
    @BindView(R.id.dNpB)
    ImageView iv_share;
    @BindView(R.id.djfK)
    TextView tv_zan_num;
    @BindView(R.id.dgwl)
    TextView tv_save_fav_num;
    @BindView(R.id.djnw)
    TextView tv_share_num;
    @BindView(R.id.dLpW)
    ImageView iv_caver;
    @BindView(R.id.dAXs)
    ImageView iv_stop;
    @BindView(R.id.dDBd)
    ImageView startOrStop;
    @BindView(R.id.dcMP)
    ColorProgressBar progress_bar;
    /**
     * Borrowed from PlayerViewHolder in initExoPlayer and handed back in releasePlayer, so this
     * screen never creates or releases the player itself.
     */
    private StyledPlayerView playerView;
    private ExoPlayer player;
    /**
     * The item being shown, read from the "data" extra; onDestroy and the click handlers all read
     * it, so it must be set.
     */
    private VideoListResponse2.VideoItem beans1;
    private Context mcontext = VideoDetailActivity.this;
    private final Handler controlHandler = new Handler();
    /**
     * Epoch seconds at creation; onDestroy subtracts it to get the reported watch time.
     */
    private long startTime;
    /**
     * Epoch seconds set by startPlay; onDestroy uses it to decide whether to save history.
     */
    private long startOneTime;
    private long playProgress;
    private int mSource;

    /**
     * Attached to the player in initExoPlayer in place of the holder's listener, so these
     * callbacks run only while this screen owns the player.
     */
    Player.Listener mlister = new Player.Listener() {

        @Override
        public void onPlaybackStateChanged(int state) {


            // Buffering and idle show the spinner, and ended hides it; all three hide the seek
            // bar, so a stale position is never shown.
            switch (state) {
                case Player.STATE_BUFFERING:
                    System.out.println();
                    progress_bar.setVisibility(View.VISIBLE);
                    seek_bar.setVisibility(View.GONE);
                    break;

                case Player.STATE_ENDED:
                    progress_bar.setVisibility(View.GONE);
                    seek_bar.setVisibility(View.GONE);
                    break;

                case Player.STATE_IDLE:
                    System.out.println();
                    progress_bar.setVisibility(View.VISIBLE);
                    seek_bar.setVisibility(View.GONE);
                    break;

                // Restarts the progress loop on every ready state, for example after buffering;
                // startProgressLoop first disposes any running loop, so ticks never double up.
                case Player.STATE_READY:
                    startProgressLoop();
                    progress_bar.setVisibility(View.GONE);
                    seek_bar.setVisibility(View.VISIBLE);
                    iv_stop.setVisibility(View.GONE);

                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Playback errors only show the message; the player is left in its current state.
            ToastUtils.showLong(error.getMessage());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        // The defaults 0 apply when the extras are missing; startMyActivity always supplies all
        // three.
        mSource = getIntent().getIntExtra("Source", 0);
        playProgress = getIntent().getLongExtra("playProgress", 0);
        // No null check follows, so the intent must carry a "data" extra, as startMyActivity sets,
        // or the next lines throw.
        beans1 = (VideoListResponse2.VideoItem) getIntent().getSerializableExtra("data");
        initView();
        startTime = System.currentTimeMillis() / 1000;
        // initView runs before this and loadDetailData after it, so the counters and title appear
        // before the network cover request starts.
        AnalyticsLogger.sendPlayUrlEvent(mSource, beans1.link, beans1.id, beans1.sid, 1);
        loadDetailData(beans1.id);
    }

    /**
     * Hides the control bar 5000 ms after each call, but only if it is still visible, so a bar the
     * user already closed stays closed.
     */
    private void controllerTimer() {
        controlHandler.removeCallbacksAndMessages(null);
        controlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The null check covers the view field being unset by the time the delayed
                // runnable fires.
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }

            }
        }, 5000);
    }

    /**
     * Reports the share, records it locally, sends it to the server, then bumps the shown count;
     * the share sheet itself is not opened here.
     */
    private void goShare(VideoListResponse2.VideoItem itemsBean) {
        AnalyticsLogger.sendPlayStatusEvent(mSource, 5, "", itemsBean.id, itemsBean.sid, 1);
        //记录本地分享
        DataResetHelper.recordShare(mcontext, "mo", itemsBean.id, itemsBean.title, 3);
        sendShare(itemsBean.id);
        // The text is computed from the old count plus one before the field is updated, so the
        // text and the field agree: share 7 shows "8" and then sets the field to 8.
        tv_share_num.setText(itemsBean.share + 1 + "");
        itemsBean.share = itemsBean.share + 1;
    }

    @Override
    protected void setViewText() {
        progress_bar.setProgressColor(Color.WHITE);
    }

    /**
     * Runs on every onResume, so the view is moved back in each time the screen returns after
     * onStop gave it away.
     */
    private void initExoPlayer() {
        playerView = PlayerViewHolder.getPlayerView();
        player = (ExoPlayer) playerView.getPlayer();
        // Repeat-one loops the clip, so the ended state is reached only if the mode is changed.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // The holder's listener is removed while this screen plays; releasePlayer adds it back.
        player.removeListener(PlayerViewHolder.getPlayerListener());
        player.addListener(mlister);
        if (null != playerView) {
            // A view can have only one parent, so the player view must be detached from wherever
            // it sits before addView below, or Android throws.
            ViewGroup parent1 = (ViewGroup) playerView.getParent();
            if (parent1 != null && parent1 instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent1;
                vp.removeView(playerView);
            }
            ViewGroup.LayoutParams ll = playerView.getLayoutParams();
            ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(ll);
            // Clears any earlier copy of the view so the container holds exactly one player view.
            rl_player_view.removeAllViews();
            rl_player_view.addView(playerView);
        }
        // Playback starts, the progress loop runs and the 5-second hide timer is armed as soon as
        // the view is attached.
        onVideoPlayStart();
        startProgressLoop();
        controllerTimer();

    }

    private void initView() {
        tv_title.setText(beans1.title);
        // Icons reflect the locally stored favourite and collect state keyed by sid, not the
        // counts from the item.
        if (MovieDownloadManager3.getInstance().isFavoriteTv(beans1.sid))
            iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.q10concern_preview));
        else
            iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.y13indicator_truncation));
        if (MovieDownloadManager3.getInstance().isCollectTv(beans1.sid)) {

            iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.r21reacquire_scoundrel));
        } else {
            iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z23screen_smartly));
        }

        // The counts are stored as tags too; saveLike and saveFav read the tag, not the text, to
        // compute the next value.
        tv_zan_num.setText(beans1.likes + "");
        tv_zan_num.setTag(beans1.likes);
        tv_save_fav_num.setText(beans1.fav + "");
        tv_save_fav_num.setTag(beans1.fav);
        tv_share_num.setText(beans1.share + "");
        tv_share_num.setTag(beans1.share);
        iv_back2.setOnClickListener(this);
        iv_save_fav.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_zan.setOnClickListener(this);
        rl_bg_all_view.setOnClickListener(this);
        startOrStop.setOnClickListener(this);
        iv_caver.setOnClickListener(this);
        // Only sets startOneTime; actual playback begins in initExoPlayer on resume.
        startPlay();


        // This touch listener handles single and double taps on the background; the click listener
        // set above on the same view is a separate path.
        rl_bg_all_view.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void doubleClick() {
                saveLike(beans1, 0);
            }

            @Override
            public void oneClick() {
                if (rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                } else {
                    rl_control.setVisibility(View.VISIBLE);
                    controllerTimer();

                }
            }
        }));

    }

    private void startPlay() {

        // Set right after onCreate starts, so in practice it is close to startTime.
        startOneTime = System.currentTimeMillis() / 1000;
    }

    private void loadDetailData(String id) {

        // Only fetches a cover for iv_caver; failure is ignored and the view keeps whatever it
        // had.
        ApiService.getIdInfo345(id, new ResultCallback() {
            @Override
            public void onFailed(int code, String message) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String message) {
                MovieInfoResponse msgCollectResult = GsonUtils.fromJson2(message, MovieInfoResponse.class);
                // Nothing is loaded when the response, its data or desc is null, so the cover
                // stays unset in those cases.
                if (msgCollectResult != null && msgCollectResult.data != null) {
                    if (null != msgCollectResult.data.desc) {
                        // If loading the server cover throws, the item's own cover from the intent
                        // is used instead, with the same placeholder.
                        try {
                            ImageLoader.load(mcontext, iv_caver, msgCollectResult.data.desc.cover, R.drawable.a20response_choices);
                        } catch (Exception e) {
                            ImageLoader.load(mcontext, iv_caver, beans1.cover, R.drawable.a20response_choices);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z4attributed_history;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlHandler.removeCallbacksAndMessages(null);
        // Gives the shared player back before the holder is reset; releasePlayer returns early
        // only when no player was borrowed.
        releasePlayer();
        PlayerViewHolder.reset();
        try {
            // Example: startTime 1000, startOneTime 1001, endTime 1015 reports 15 seconds, and
            // since 1015 minus 1001 is 14, more than 10, history is saved; an endTime of 1011
            // gives exactly 10 and skips it.
            long endTime = System.currentTimeMillis() / 1000;
            AnalyticsLogger.sendPlayTimeEvent(beans1.link, beans1.id, 0, endTime - startTime, beans1.sid);
            if (endTime - startOneTime > 10) {
                saveHistoryTime(beans1);
            }
        } catch (Exception e) {
        }
    }

    private void saveHistoryTime(VideoListResponse2.VideoItem beans1) {

        // The record is built and saved on ThreadUtils' scheduled runner rather than on the main
        // thread while the screen is being destroyed.
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                RecentTvItem recentRecord = new RecentTvItem();
                recentRecord.movieId = beans1.sid;
                recentRecord.postUrl = beans1.cover;
                recentRecord.title = beans1.title;
                // Rate and source are fixed for every history entry written from this screen.
                recentRecord.rate = "0";
                recentRecord.videofrom = 3;
                MovieDownloadManager3.getInstance().saveRecentTv(recentRecord, true);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taking the player here pairs with onStop handing it back, so another screen can own it
        // while this one is hidden.
        initExoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dESG:
                finish();
                break;
            case R.id.dLpW:
                // A type of exactly "1" opens the player with openPlayerAndClose; any other type,
                // including null, opens the episode player.
                if (TextUtils.equals(beans1.type, "1")) {
                    IntentHelper.openPlayerAndClose(mcontext, beans1.id, beans1.title
                            , 1, 20, "", "", false);
                }else{
                    IntentHelper.openEpisodePlayer(mcontext, beans1.id, ""
                            , "", 20, 2, beans1.title, 2, "", "", false);
                }
                break;
            case R.id.dNpB:
                goShare(beans1);
                break;
            case R.id.dDBd:
                // Toggles on the player's current state, so repeated taps alternate between pause
                // and play.
                if (player != null) {
                    if (player.isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }
                break;
            case R.id.dllp:
                saveFav(beans1, 0);
                break;
            case R.id.dnOD:
                saveLike(beans1, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the local collect record for the item's sid, then reads the state back to choose the
     * branch, so the branch always matches the stored state after the toggle.
     */
    private void saveLike(VideoListResponse2.VideoItem itemsBean, int pos) {
        if (itemsBean != null) {
            CollectTvItem favRecord = new CollectTvItem();
            favRecord.movieId = itemsBean.sid;
            favRecord.postUrl = itemsBean.cover;
            favRecord.title = itemsBean.title;
            favRecord.videofrom = 4;
            MovieDownloadManager3.getInstance().toggleCollectTv(favRecord, true);
            // True means the toggle just turned the like on.
            boolean liked = MovieDownloadManager3.getInstance().isCollectTv(favRecord.movieId);
            if (liked) {
                // Both red-dot flags are set and DOWN_POINT is posted only when a like is added,
                // never when one is removed.
                PrefsUtil.putBoolean(ResourceUtils.getContext(), "TV_DOWN_SAVE_RED_DOT", true);
                PrefsUtil.putBoolean(ResourceUtils.getContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
                iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.r21reacquire_scoundrel));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 9, "", itemsBean.id, itemsBean.sid, 1);
                sendLike(itemsBean.sid, 1);
                // Reads the count from the tag set in initView. For example, tag 12 becomes 13
                // here or 11 in the removal branch, and both the tag and the item are updated so
                // the next toggle starts from the new value.
                long num = Long.valueOf(tv_zan_num.getTag() + "") + 1;
                itemsBean.likes = num;
                try {
                    tv_zan_num.setText(num + "");
                    tv_zan_num.setTag(num);
                } catch (Exception e) {
                }
            } else {
                iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z23screen_smartly));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 10, "", itemsBean.id, itemsBean.sid, 1);
                sendLike(itemsBean.sid, 2);
                long num = Long.valueOf(tv_zan_num.getTag() + "") - 1;
                itemsBean.likes = num;
                try {
                    tv_zan_num.setText(num + "");
                    tv_zan_num.setTag(num);
                } catch (Exception e) {
                }
            }
            // Keeps the selected state in step with the stored like state.
            iv_zan.setSelected(liked);
        }
    }

    /**
     * Mirrors saveLike for favourites, using the favourite record and count, and sends flag 1 when
     * adding or 2 when removing.
     */
    private void saveFav(VideoListResponse2.VideoItem itemsBean, int pos) {
        if (itemsBean != null) {
            FavRecord favRecord = new FavRecord();
            favRecord.movieId = itemsBean.sid;
            favRecord.postUrl = itemsBean.cover;
            favRecord.title = itemsBean.title;
            favRecord.videofrom = 4;
            // Toggles first, then isFavoriteTv reports the new state, which picks the add or
            // remove branch below.
            MovieDownloadManager3.getInstance().toggleFavoriteTv(favRecord, true);
            boolean favorited = MovieDownloadManager3.getInstance().isFavoriteTv(favRecord.movieId);
            if (favorited) {
                PrefsUtil.putBoolean(ResourceUtils.getContext(), "TV_DOWN_SAVE_RED_DOT", true);
                PrefsUtil.putBoolean(ResourceUtils.getContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
                iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.q10concern_preview));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 3, "", itemsBean.id, itemsBean.sid, 1);
                sendFav(itemsBean.sid, 1);
                // Same tag arithmetic as likes: a tag of 4 becomes 5 on add, or 3 on remove.
                long num = Long.valueOf(tv_save_fav_num.getTag() + "") + 1;
                itemsBean.fav = num;
                try {
                    tv_save_fav_num.setText(num + "");
                    tv_save_fav_num.setTag(num);
                } catch (Exception e) {
                }

            } else {
                iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.y13indicator_truncation));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 4, "", itemsBean.id, itemsBean.sid, 1);
                sendFav(itemsBean.sid, 2);
                long num = Long.valueOf(tv_save_fav_num.getTag() + "") - 1;
                itemsBean.fav = num;
                try {
                    tv_save_fav_num.setText(num + "");
                    tv_save_fav_num.setTag(num);
                } catch (Exception e) {
                }
            }
            iv_save_fav.setSelected(favorited);
        }
    }

    /**
     * Does nothing before initExoPlayer has set the player; otherwise it plays, shows the pause
     * icon and hides the paused overlay.
     */
    public void onVideoPlayStart() {
        if (player != null) {
            player.play();
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
            iv_stop.setVisibility(View.GONE);
        }
    }

    /**
     * The mirror of onVideoPlayStart: it pauses, swaps the button icon and shows the paused
     * overlay.
     */
    public void onVideoPlayPause() {

        if (player != null) {
            player.pause();
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.b13added_comments));
            iv_stop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The only shown way to start this screen; it sets the "Source", "data" and "playProgress"
     * extras that onCreate reads.
     */
    public static void startMyActivity(Context mContext, VideoListResponse2.VideoItem data, long s, int Source) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("Source", Source);
        intent.putExtra("data", data);
        intent.putExtra("playProgress", s);
        mContext.startActivity(intent);
    }

    /**
     * The request is sent without retry; both outcomes are ignored, so the local count is never
     * rolled back.
     */
    private void sendLike(String id, int flag) {
        ApiService.getSidTypeInfo345(id, flag, new ResultCallback() {
            @Override
            public void onFailed(int code, String message) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String message) {
                System.out.println();
            }
        });
    }

    /**
     * Flag 1 is sent when adding a favourite and 2 when removing one, as saveFav shows.
     */
    private void sendFav(String id, int flag) {
        ApiService.getSidType345(id, flag, new ResultCallback() {
            @Override
            public void onFailed(int code, String message) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String message) {
                System.out.println();
            }
        });
    }

    /**
     * Sends the share to the server; the outcome is ignored, and the local count has already
     * changed.
     */
    private void sendShare(String id) {
        ApiService.getSidInfo349(id, new ResultCallback() {
            @Override
            public void onFailed(int code, String message) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String message) {
                System.out.println();
            }
        });
    }


    /**
     * Triggers a progress update.
     */
    private void triggerProgressUpdate() {
        // Called on each progress tick; it does nothing before the player is borrowed.
        if (player != null) {
            int bufferedPercent = player.getBufferedPercentage();
            long position = player.getContentPosition();
            long duration = player.getDuration();
            // Max and progress are both set in milliseconds cast to int, so the bar fills in
            // proportion to position over duration.
            seek_bar.setMax((int) duration);
            seek_bar.setProgress((int) position);
        }
    }

    /**
     * Builds the ticking chain from PROGRESS_LOOP_INTERVAL in milliseconds. Each tick first passes
     * the test below, then calls triggerProgressUpdate.
     */
    private Disposable getProgressReactor() {
        return Observable
                .interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long interval) throws Exception {
                        // Reads the field on every tick, so once stopProgressLoop disposes or
                        // clears it, the remaining ticks stop updating the seek bar.
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long update) {
                        triggerProgressUpdate();
                    }
                });
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    protected void startProgressLoop() {
        // Disposing the old loop first keeps at most one loop running, even though initExoPlayer
        // and every ready state both call this.
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        // Clearing the field makes isProgressLoopRunning false even when it was never started.
        progressUpdateReactor = null;
    }

    private void releasePlayer() {
        if (player != null) {
            // Detaches the view from this screen's container so the holder's container can take it
            // without a second-parent error.
            ViewGroup parent1 = (ViewGroup) playerView.getParent();
            if (parent1 != null && parent1 instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent1;
                vp.removeView(playerView);
            }
            rl_player_view.removeAllViews();
            // Restores the holder's listener; together with adding the view back and
            // applyDataType, this leaves the holder ready to show the item again.
            player.removeListener(mlister);
            player.addListener(PlayerViewHolder.getPlayerListener());
            PlayerViewHolder.getPlayerContainer().addView(playerView);
            PlayerViewHolder.applyDataType(beans1);
            // The loop stops only after the view has moved, so no tick updates the seek bar once
            // the player belongs to the holder.
            stopProgressLoop();
        }
    }
}
