/*
 * Shows one video in a feed: a poster, an embedded ExoPlayer surface, a seek bar and a buffering
 * spinner, plus like, favourite and share counters and buttons for details, full screen and
 * watching now. setData binds a VideoItem and sets the click handlers. setPlayer attaches a player
 * whose listener switches between poster, spinner and seek bar by playback state, and starts or
 * stops a 500 ms loop that copies position and duration into the seek bar. Like and favourite taps
 * toggle local records through MovieDownloadManager3, then update icons, counters, analytics and
 * the server. The detail button pauses playback, fetches movie info and shows a draggable popup
 * whose dismissal resumes playback.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.FavRecord;
import com.zenronor.lesy.data.bean.CollectTvItem;
import com.zenronor.lesy.data.bean.MovieInfoResponse;
import com.zenronor.lesy.data.bean.VideoListResponse2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.VideoDetailActivity;
import com.zenronor.lesy.ui.adapter.StarAdapter;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PlayerViewHolder;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each counter is kept twice, as the text and as the view tag, and the like and favourite toggles
 * read the tag to compute the next value.
 */
public class HistoryItemView extends RelativeLayout {
    private RelativeLayout rl_bg_all_view;
    /**
     * Source code passed to setData; the toggle and share handlers send it with their analytics
     * events.
     */
    private int mSource;
    private LinearLayout ly_zan;
    private LinearLayout ly_save_fav;
    private LinearLayout ly_share;
    public TextView tv_title;
    public ImageView iv_poster;
    private ColorProgressBar progress_bar;
    private ProgressBar seek_bar;
    private ImageView iv_zan;
    private ImageView iv_share;
    private ImageView iv_save_fav;
    private ImageView iv_stop;
    private TextView tv_zan_num;
    private TextView tv_save_fav_num;
    private TextView tv_share_num;
    private TextView tv_full;
    public TextView tv_watch_now;
    private TextView tv_detail;
    private RelativeLayout rl_player_view;
    public StyledPlayerView player_view;

    public HistoryItemView(Context context) {
        this(context, null);
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the item layout into this view, looks up the children, and sets the three fixed
     * labels from LanguageManager by string id. The player view is inflated on its own with no
     * parent and then added to rl_player_view, so that container is its only parent.
     */
    public HistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.t9topics_increased, this, true);
        rl_bg_all_view = findViewById(R.id.dIiJ);
        rl_player_view = findViewById(R.id.dKFU);
        ly_detail = findViewById(R.id.dhcv);
        ly_full = findViewById(R.id.dJmr);
        iv_poster = findViewById(R.id.dINO);
        tv_watch_now = findViewById(R.id.dAzF);
        tv_title = findViewById(R.id.dgbV);
        tv_detail = findViewById(R.id.dDxO);
        tv_zan_num = findViewById(R.id.djfK);
        tv_save_fav_num = findViewById(R.id.dgwl);
        tv_share_num = findViewById(R.id.djnw);
        tv_full = findViewById(R.id.dFnc);
        iv_save_fav = findViewById(R.id.dllp);
        iv_zan = findViewById(R.id.dnOD);
        iv_share = findViewById(R.id.dNpB);
        iv_stop = findViewById(R.id.dAXs);
        ly_zan = findViewById(R.id.dLkK);
        ly_save_fav = findViewById(R.id.deZU);
        ly_share = findViewById(R.id.dETi);
        progress_bar = findViewById(R.id.dcMP);
        seek_bar = findViewById(R.id.dDec);
        tv_watch_now.setText(LanguageManager.getInstance().getStringById(702));
        tv_detail.setText(LanguageManager.getInstance().getStringById(1240));
        tv_full.setText(LanguageManager.getInstance().getStringById(1248));
        progress_bar.setProgressColor(Color.WHITE);
        player_view = (StyledPlayerView) View.inflate(getContext(), R.layout.p9buffering_settings, null);
        rl_player_view.addView(player_view);
    }
    private LinearLayout ly_full;
    private LinearLayout ly_detail;


    /**
     * The interval in milliseconds at which progress updates are fired.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Holds the one active progress subscription; null or disposed means the loop is stopped,
     * which isProgressLoopRunning reports.
     */
    protected Disposable progressUpdateReactor;
    /**
     * Set only by setPlayer; until then every player action in this class is skipped by its null
     * check.
     */
    @Nullable
    public ExoPlayer mplayer;

    /**
     * Emits a tick every 500 ms, the first one after 500 ms, and delivers it on the main thread so
     * the seek bar can be changed. The filter drops ticks once the field no longer holds a live
     * subscription, and each tick that passes calls triggerProgressUpdate.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long tick) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Copies the player's content position and duration, both in milliseconds, into the seek bar
     * as progress and max. For example, position 12500 and duration 60000 give a bar a little over
     * one fifth full.
     */
    private void triggerProgressUpdate() {
        if (mplayer != null) {
            mplayer.getBufferedPercentage();
            long position = mplayer.getContentPosition();
            int duration = (int) mplayer.getDuration();
            seek_bar.setMax(duration);
            seek_bar.setProgress((int) position);
        }
    }

    /**
     * Start the periodic execution of progress update.
     */
    protected void startProgressLoop() {
        // Disposes any earlier subscription first, so repeated READY states never leave two loops
        // writing to the seek bar.
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = getProgressReactor();
    }

    /**
     * Stop the periodic execution of progress update.
     */
    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        // Clearing the field makes isProgressLoopRunning false even when no subscription existed.
        progressUpdateReactor = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop when the view comes back on screen only if the player is already ready;
        // otherwise the READY callback starts it.
        if (mplayer != null && mplayer.getPlaybackState() == Player.STATE_READY) {
            startProgressLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks while detached, so the loop does not keep running for a view that is off
        // screen.
        stopProgressLoop();
        super.onDetachedFromWindow();
    }

    /**
     * Pauses the bound player and shows the stop icon. The icon is shown only here, and it is
     * hidden again by onVideoPlayStart, by the READY state or by the playing callback.
     */
    public void onVideoPlayPause() {
        if (mplayer != null) {
            mplayer.pause();
            iv_stop.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resumes the player and hides the stop icon. Called by a single tap, by the detail request
     * when it shows no popup, and when the detail popup closes.
     */
    public void onVideoPlayStart() {
        if (mplayer != null) {
            mplayer.play();
            iv_stop.setVisibility(View.GONE);
        }
    }


    /**
     * Sets both toggle icons from the stored like and favourite state keyed by sid, then shows the
     * three counts and stores each count as the tag of its text view. saveLike and saveFav read
     * those tags back, so this must run before either toggle is tapped.
     */
    public void setDataType(VideoListResponse2.VideoItem videoItem) {

        if (MovieDownloadManager3.getInstance().isFavoriteTv(videoItem.sid)) {
            iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.q10concern_preview));
        } else {
            iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.y13indicator_truncation));

        }
        if (MovieDownloadManager3.getInstance().isCollectTv(videoItem.sid)) {
            iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.r21reacquire_scoundrel));
        } else {
            iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z23screen_smartly));

        }

        tv_zan_num.setText(videoItem.likes + "");
        tv_zan_num.setTag(videoItem.likes);
        tv_save_fav_num.setText(videoItem.fav + "");

        tv_save_fav_num.setTag(videoItem.fav);
        tv_share_num.setText(videoItem.share + "");
        tv_share_num.setTag(videoItem.share);
    }

    /**
     * Binds one item: records the source and the item, hides the stop icon, refreshes icons and
     * counts, loads the cover, and sets the item's click and touch listeners so they capture this
     * item. Calling it again for another item replaces all of these handlers.
     */
    public void setData(int source, VideoListResponse2.VideoItem videoItem) {
        mSource = source;
        iv_stop.setVisibility(View.GONE);
        mVideoItem = videoItem;
        setDataType(videoItem);
        if (videoItem.hori == 1) {//1:横屏   0 ：竖屏
            ly_full.setVisibility(View.VISIBLE);
        } else {
            ly_full.setVisibility(View.GONE);

        }

        ImageLoader.loadImage(ResourceUtils.getAppContext(), iv_poster, videoItem.cover, R.drawable.a20response_choices);
        tv_title.setText(videoItem.title);
        tv_watch_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsLogger.sendPlayStatusEvent(source, 1, videoItem.link, videoItem.sid, videoItem.sid, 2);
                // Type "1" opens the single-movie player; any other type, null included, opens the
                // episode player.
                if (TextUtils.equals(videoItem.type, "1")) {
                    IntentHelper.openPlayerAndClose(getContext(), videoItem.id, videoItem.title, 1, 20, "", "", false);
                } else {
                    IntentHelper.openEpisodePlayer(getContext(), videoItem.id, "", "", 20, 2, videoItem.title, 2, "", "", false);
                }

            }
        });
        ly_save_fav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                saveFav(videoItem, 0);
            }
        });
        ly_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                goShare(videoItem);
            }
        });
        ly_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                saveLike(videoItem, 0);
            }
        });

        ly_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Playback is paused while the detail request runs. loadDetailData resumes it on
                // failure or when there is no description, and otherwise the popup resumes it when
                // it closes.
                onVideoPlayPause();

                loadDetailData(videoItem.id);
                AnalyticsLogger.sendPlayStatusEvent(source, 6, videoItem.link, videoItem.sid, videoItem.sid, 2);
            }
        });
        ly_full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the player view, its listener and this item view to PlayerViewHolder
                // before the detail activity starts. The seek bar progress passed along is the
                // playback position in milliseconds, as kept by the progress loop.
                PlayerViewHolder.bind(player_view, mPlayerListener, HistoryItemView.this);
                VideoDetailActivity.startMyActivity(getContext(), videoItem, seek_bar.getProgress(),source);
                AnalyticsLogger.sendPlayStatusEvent(source, 7, videoItem.link, videoItem.sid, videoItem.sid, 2);
            }
        });
        // Splits taps on the background: a double tap likes the item just as the like button does,
        // and a single tap toggles pause and play. A single tap does nothing before a player is
        // set.
        rl_bg_all_view.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void doubleClick() {
                saveLike(videoItem, 0);
            }

            @Override
            public void oneClick() {
                if (mplayer != null) {
                    if (mplayer.isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }

            }

        }));
    }

    /**
     * Toggles the like record for the item's sid, then asks the manager for the resulting state
     * instead of assuming it, so the branch follows what was stored. The source argument is not
     * read; analytics use mSource.
     */
    private void saveLike(VideoListResponse2.VideoItem videoItem, int source) {
        if (videoItem != null) {
            CollectTvItem likeRecord = new CollectTvItem();
            likeRecord.movieId = videoItem.sid;
            likeRecord.postUrl = videoItem.cover;
            likeRecord.title = videoItem.title;
            likeRecord.videofrom = 4;
            MovieDownloadManager3.getInstance().toggleCollectTv(likeRecord, true);
            boolean selected = MovieDownloadManager3.getInstance().isCollectTv(likeRecord.movieId);
            // Liked: sets two red-dot preference flags, posts DOWN_POINT on RxBus, switches the
            // icon, logs event 9 and sends type 1 to the server.
            if (selected) {
                PrefsUtil.putBoolean(ResourceUtils.getAppContext(), "TV_DOWN_SAVE_RED_DOT", true);
                PrefsUtil.putBoolean(ResourceUtils.getAppContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
                iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.r21reacquire_scoundrel));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 9, "", videoItem.id, videoItem.sid, 2);
                sendLike(videoItem.sid, 1);
                // The cast expects the tag stored from videoItem.likes to be a Long. With a tag of
                // 41 the counter shows 42, and 42 becomes the new tag.
                long tempLike = (long) tv_zan_num.getTag();
                videoItem.likes = tempLike + 1;
                try {
                    tv_zan_num.setText(videoItem.likes + "");
                    tv_zan_num.setTag(videoItem.likes);
                } catch (Exception e) {

                }


            } else {
                // Unliked: logs event 10, sends type 2 and lowers the counter by one from the tag,
                // so 42 goes back to 41. The red-dot flags are left as they are.
                iv_zan.setImageDrawable(ResourceUtils.getDrawable(R.drawable.z23screen_smartly));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 10, "", videoItem.id, videoItem.sid, 2);
                sendLike(videoItem.sid, 2);
                long tempLike = (long) tv_zan_num.getTag();
                videoItem.likes = tempLike - 1;

                try {
                    tv_zan_num.setText(videoItem.likes + "");
                    tv_zan_num.setTag(videoItem.likes);
                } catch (Exception e) {

                }


            }
            // The selected state follows the stored state, so a state-aware drawable matches the
            // icon set above.
            iv_zan.setSelected(selected);
        }
    }


    /**
     * Works like saveLike for the favourite record: it toggles the record, reads back the stored
     * state, logs event 3 or 4 and sends server type 1 or 2. The count is kept in the tag of
     * tv_save_fav_num, and here too the source argument is not read.
     */
    private void saveFav(VideoListResponse2.VideoItem videoItem, int source) {
        if (videoItem != null) {
            FavRecord favRecord = new FavRecord();
            favRecord.movieId = videoItem.sid;
            favRecord.postUrl = videoItem.cover;
            favRecord.title = videoItem.title;
            favRecord.videofrom = 4;
            MovieDownloadManager3.getInstance().toggleFavoriteTv(favRecord, true);
            boolean selected = MovieDownloadManager3.getInstance().isFavoriteTv(favRecord.movieId);
            if (selected) {
                PrefsUtil.putBoolean(ResourceUtils.getAppContext(), "TV_DOWN_SAVE_RED_DOT", true);
                PrefsUtil.putBoolean(ResourceUtils.getAppContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
                iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.q10concern_preview));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 3, "", videoItem.id, videoItem.sid, 2);
                sendFav(videoItem.sid, 1);

                // Adds one to the tagged count, so 7 becomes 8; the removing branch below
                // subtracts one instead, turning 8 back into 7.
                long tempFav = (long) tv_save_fav_num.getTag();
                videoItem.fav = tempFav + 1;


                try {
                    tv_save_fav_num.setText(videoItem.fav + "");
                    tv_save_fav_num.setTag(videoItem.fav);
                } catch (Exception e) {

                }

            } else {
                iv_save_fav.setImageDrawable(ResourceUtils.getDrawable(R.drawable.y13indicator_truncation));
                AnalyticsLogger.sendPlayStatusEvent(mSource, 4, "", videoItem.id, videoItem.sid, 2);
                sendFav(videoItem.sid, 2);
                long tempFav = (long) tv_save_fav_num.getTag();
                videoItem.fav = tempFav - 1;


                try {
                    tv_save_fav_num.setText(videoItem.fav + "");
                    tv_save_fav_num.setTag(videoItem.fav);
                } catch (Exception e) {

                }

            }
            iv_save_fav.setSelected(selected);
        }

    }
    /**
     * Item from the latest setData. loadDetailData copies it when its request starts, so the popup
     * uses the item that asked for the details.
     */
    private VideoListResponse2.VideoItem mVideoItem;

    /**
     * Reports a like change for sid to the server, type 1 for added and 2 for removed, as saveLike
     * passes them. Neither result is used, and the local counter keeps the value already shown.
     */
    private void sendLike(String sid, int type) {

        ApiService.getSidTypeInfo345(sid, type, new ResultCallback() {
            @Override
            public void onSuccess(int requestCode, String resultBody) {

                System.out.println();
            }

            @Override
            public void onFailed(int requestCode, String message) {
                System.out.println();

            }
        });
    }

    /**
     * Same as sendLike, but for favourites; saveFav calls it with type 1 or 2.
     */
    private void sendFav(String sid, int type) {

        ApiService.getSidType345(sid, type, new ResultCallback() {
            @Override
            public void onSuccess(int requestCode, String resultBody) {

                System.out.println();
            }

            @Override
            public void onFailed(int requestCode, String message) {
                System.out.println();

            }
        });
    }

    /**
     * Attaches the given player: registers the state listener, fits the video inside the view
     * while keeping its aspect ratio, and shows the player in player_view. The argument must not
     * be null, because addListener is called on it directly.
     */
    public void setPlayer(ExoPlayer player) {
        mplayer = player;
        mplayer.addListener(mPlayerListener);
        player_view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player_view.setPlayer(mplayer);
    }

    /**
     * Drives the item's UI from player events. It is registered on the player in setPlayer and
     * also handed to PlayerViewHolder before full screen opens.
     */
    Player.Listener mPlayerListener = new Player.Listener() {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
            // Only hides the stop icon. Showing it happens in onVideoPlayPause, so a pause started
            // from elsewhere leaves the icon hidden.
            if (isPlaying) {
                iv_stop.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {

            // Each state sets which of spinner, seek bar and poster is visible and whether the
            // progress loop runs; only READY starts the loop, while ENDED and IDLE stop it.
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    System.out.println();
                    progress_bar.setVisibility(View.VISIBLE);
                    seek_bar.setVisibility(View.GONE);
                    break;
                case Player.STATE_ENDED:
                    stopProgressLoop();
                    progress_bar.setVisibility(View.GONE);
                    seek_bar.setVisibility(View.GONE);
                    break;
                // IDLE shows the spinner and the poster again, so a stopped player falls back to
                // the cover image.
                case Player.STATE_IDLE:
                    System.out.println();
                    stopProgressLoop();
                    progress_bar.setVisibility(View.VISIBLE);
                    seek_bar.setVisibility(View.GONE);
                    if (iv_poster != null) {
                        iv_poster.setVisibility(View.VISIBLE);

                    }

                    break;
                // READY starts the loop, hides the poster, spinner and stop icon, and shows the
                // seek bar over the playing video.
                case Player.STATE_READY:
                    startProgressLoop();
                    if (iv_poster != null) {
                        iv_poster.setVisibility(View.GONE);
                    }
                    progress_bar.setVisibility(View.GONE);
                    seek_bar.setVisibility(View.VISIBLE);
                    iv_stop.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            ToastUtils.showLong(error.getMessage());
            stopProgressLoop();
        }
    };

    /**
     * Requests movie info for the given id and parses it with GsonUtils. The popup opens only when
     * the data holds a description; a null result, missing data or a failed request resumes
     * playback instead, so the pause from the detail tap always ends.
     */
    private void loadDetailData(String sid) {
        final VideoListResponse2.VideoItem item = mVideoItem;
        ApiService.getIdInfo345(sid, new ResultCallback() {
            @Override
            public void onSuccess(int requestCode, String resultBody) {
                MovieInfoResponse movieInfosResponse = GsonUtils.fromJson2(resultBody, MovieInfoResponse.class);

                if (movieInfosResponse != null) {
                    // The popup opens only when a description is present. showDetailPopup reads
                    // desc without checking it again.
                    if (movieInfosResponse.data != null && movieInfosResponse.data.desc != null) {
                        showDetailPopup(movieInfosResponse, item);
                        return;
                    }

                }
                onVideoPlayStart();
            }

            @Override
            public void onFailed(int requestCode, String message) {
                System.out.println();
                onVideoPlayStart();

            }
        });
    }

    /**
     * Builds the detail sheet from the response: poster, title, a line of date, country and tags,
     * score, description, a star rating and a horizontal cast list from data.star. PopupHolder
     * supplies the window; this method fills in the views and sets the listeners.
     */
    private void showDetailPopup(MovieInfoResponse movieInfosResponse, VideoListResponse2.VideoItem item) {
        List<MovieInfoResponse.StarItem> list = movieInfosResponse.data.star;
        MovieInfoResponse.MovieInfo movieInfo = movieInfosResponse.data.desc;
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.l4unit_interface, null);
        PopupHolder popupHolder = new PopupHolder(popupView, null);
        PopupWindow popupWindow = popupHolder.getPopupWindow();
        popupView.findViewById(R.id.dGeN);
        View view_drag = popupView.findViewById(R.id.dGJy);
        RecyclerView recyclerView = popupView.findViewById(R.id.dioF);
        LinearLayout ly_content = popupView.findViewById(R.id.dbuy);
        DraggableScrollView sv_detail = popupView.findViewById(R.id.dEwE);
        ImageView iv_poster = popupView.findViewById(R.id.dcmE);
        TextView tv_title = popupView.findViewById(R.id.dmMs);
        TextView tv_sub_title = popupView.findViewById(R.id.dIuK);
        TextView tv_score = popupView.findViewById(R.id.dlJh);
        TextView tv_watch_now = popupView.findViewById(R.id.dKRe);
        TextView tv_detail = popupView.findViewById(R.id.dnrA);
        RatingBar rb_bar = popupView.findViewById(R.id.dkvG);
        ImageLoader.loadImage(getContext(), iv_poster, movieInfo.cover, R.drawable.a20response_choices);
        tv_title.setText(movieInfo.title);
        tv_sub_title.setText(movieInfo.pub_date + " / " + movieInfo.country + " / " + movieInfo.tags);
        tv_score.setText(movieInfo.rate);
        tv_detail.setText(movieInfo.description);

        // A non-empty rate string is parsed as a float and halved for the bar, so "8.4" gives 4.2,
        // while an empty or null rate gives 0. A string that is not a number makes Float.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(movieInfo.rate)) {
            float rate = Float.valueOf(movieInfo.rate);
            rb_bar.setRating(rate / 2);
        } else {
            rb_bar.setRating(0);
        }


        tv_watch_now.setText(LanguageManager.getInstance().getStringById(702));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The adapter gets the star list from the response as it is, laid out in one horizontal
        // row.
        StarAdapter starAdapter = new StarAdapter(getContext());
        starAdapter.setDatas(list);
        recyclerView.setAdapter(starAdapter);

        tv_watch_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the item that asked for the details, even if the view was rebound while
                // the request ran.
                AnalyticsLogger.sendPlayStatusEvent(mSource, 8, item.link, item.sid, item.sid, 2);

                if (TextUtils.equals(item.type, "1")) {
                    IntentHelper.openPlayerAndClose(getContext(), item.id, item.title, 1, 20, "", "", false);
                } else {
                    IntentHelper.openEpisodePlayer(getContext(), item.id, "", "", 20, 2, item.title, 2, "", "", false);

                }

            }
        });

        // The empty listener makes the content area clickable, so taps inside it stop there and do
        // not reach popupView, whose click closes the popup.
        ly_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Every way of closing the sheet, a tap outside the content, a drag down or a quick tap on
        // the handle, resumes playback through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onVideoPlayStart();
            }
        });

        // Drag handle: pulling down moves the scroll view with the finger, while pushing up keeps
        // it at its start position. On release the popup closes if the view ended below where it
        // began or if the touch lasted less than 200 ms.
        view_drag.setOnTouchListener(new View.OnTouchListener() {
            private float downY;//判断上滑下滑的依据
            private float scrollViewY;//滑动控件的当前y
            private long downTime;//判断点击的依据

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getRawY();
                        downTime = System.currentTimeMillis();
                        scrollViewY = sv_detail.getY();//只获取最初的就可以了
                        Log.d("myonTouch", "down=" + downY + "scoll=" + scrollViewY);
                        break;
                    // Given downY 300 and a start Y of 100, a finger at 350 moves the view to 150,
                    // and a finger at 280 leaves it at 100.
                    case MotionEvent.ACTION_MOVE:
                        float y = motionEvent.getRawY();//获取实时滑动的的y
                        Log.d("myonTouch", "move=" + y);
                        //  判断显示下滑还是上滑
                        if (y >= downY) {
                            // 实时y - 最初的y = 变化的距离（滑动距离）
                            // 当前y + 变化的距离 = 新的y
                            sv_detail.setY(scrollViewY + (y - downY));
                        } else {
                            sv_detail.setY(scrollViewY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = motionEvent.getRawY();
                        long upTime = System.currentTimeMillis();
                        Log.d("myonTouch", "up=" + upY);
                        // 判断点击的时间与滑动的最大距离
                        if (sv_detail.getY() > scrollViewY) {
                            popupWindow.dismiss();
                        }
                        // A press shorter than 200 ms counts as a tap and closes the popup even
                        // when the view did not move.
                        if (upTime - downTime < 200) {
                            popupWindow.dismiss();
                        }
                        break;
                }
                return true;//返回true代表当前的view在这个事件要主动处理事件，所以不能返回false，否则就close了
            }
        });
    }

    /**
     * Logs event 5, records the share locally through DataResetHelper, reports it to the server
     * and raises the shown count by one, so 12 becomes 13. Unlike likes and favourites, the count
     * comes from videoItem.share and not from the view tag.
     */
    private void goShare(VideoListResponse2.VideoItem videoItem) {
        AnalyticsLogger.sendPlayStatusEvent(mSource, 5, "", videoItem.id, videoItem.sid, 2);
        DataResetHelper.recordShare(getContext(), "mo", videoItem.id, videoItem.title, 3);
        sendShare(videoItem.id);
        tv_share_num.setText((videoItem.share + 1) + "");
        videoItem.share = videoItem.share + 1;

    }

    /**
     * Reports the share for the id passed by goShare. Both outcomes are ignored, and the counter
     * keeps its new value either way.
     */
    private void sendShare(String sid) {

        ApiService.getSidInfo349(sid, new ResultCallback() {
            @Override
            public void onSuccess(int requestCode, String resultBody) {

                System.out.println();
            }

            @Override
            public void onFailed(int requestCode, String message) {
                System.out.println();

            }
        });

    }

}
