package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.SpUtils;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.ToastUtil;
import com.zenronor.lesy.view.SrtView.SubtitleView;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        VideoGestureView.VideoGestureListener,
        VideoGestureView.VideoLockGestureListener,
        AnalyticsListener {

    private Context context = this;

    private class HistoryEntry {
        private String movieId;
        private String movieUrl;
        private int episodeIndex;
    }

    private String movie_id;
    private SubtitleInfoBean SubittleInfoBean;
    private HistoryEntry mdatabean = new HistoryEntry();
    String title = "";
    SubtitleSelectDialog movieSubtitleDialog;
    private String MOVIE_SUBTITLE;
    private int playUrlType;
    private int click_playing_Type;
    private boolean loadSubtitleStatus;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dmRX)
    TextView progressCurrentTimeLand;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.ddip)
    SeekBar progressSeekBarLand;
    @BindView(R.id.dLiZ)
    SeekBar progressSeekBarPip;
    @BindView(R.id.dmFZ)
    LinearLayout ly_toast;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dgtN)
    ImageView iv_movie_subtitle_line;
    @BindView(R.id.dHIJ)
    public RelativeLayout rl_playerview_container;
    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;

    boolean mVideoCached = false;
    private int localParsingmSource;
    private int mPercent = 0;
    private long total_len = 0;

    private com.android.player.VideoPlayer player;
    protected io.reactivex.disposables.b progressUpdateReactor;

    String cc_lang = DeviceUtil.getLanguage();
    boolean cc_switch = true;
    private List<com.avery.subtitle.i.c> mSubtitles = new ArrayList<>();
    private com.avery.subtitle.b mSubtitleEngine = new com.avery.subtitle.b();
    private long currentTime;

    private void subtitleSetting(boolean newCue) {
        // The picker only opens once subtitle info with at least one entry is loaded; otherwise
        // the info is fetched for the current movie id and nothing is shown yet.
        if (SubittleInfoBean != null && SubittleInfoBean.data.subtitle != null && SubittleInfoBean.data.subtitle.size() > 0) {
            control_progress_bar2.setVisibility(View.GONE);
            // The dialog gets 2 in landscape and 1 otherwise, so it can lay itself out for the
            // current orientation; the container's current height is passed along too.
            final int type = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
            ViewGroup.LayoutParams layoutParams = rl_playerview_container.getLayoutParams();
            // 防止弹窗重复弹出
            if (movieSubtitleDialog != null && movieSubtitleDialog.isShowing()) {
                return;
            } else {
                // The on/off state is reread from preferences each time the dialog opens, so a
                // toggle saved in an earlier session wins over the in-memory default of true.
                cc_switch = (boolean) SpUtils.get(this, "SUBTITLE_TYPE", true);
                movieSubtitleDialog = new SubtitleSelectDialog(this, cc_switch, mdatabean.movieId, title, type, SubittleInfoBean.data.subtitle, layoutParams.height, new SubtitleSelectDialog.SubtitleSelectListener() {
                    @Override
                    public void onSubtitleToggled(boolean isSelect) {
                        cc_switch = isSelect;
                        SpUtils.put(context, "SUBTITLE_TYPE", cc_switch);
                        if (isSelect) {
                            iv_movie_subtitle_line.setVisibility(View.VISIBLE);
                            tv_subtitle.setVisibility(View.VISIBLE);
                            // 打卡
                            EventReporter.sendIdFieldsEvent(6, mdatabean.movieId, title, "", "", 2);
                        } else {
                            iv_movie_subtitle_line.setVisibility(View.GONE);
                            tv_subtitle.setVisibility(View.GONE);
                            // 打卡
                            EventReporter.sendIdFieldsEvent(5, mdatabean.movieId, title, "", "", 2);
                        }
                    }

                    @Override
                    public void onSubtitleChosen(SubtitleInfoBean.MovieSubittleInfoBean2 bean) {
                        if (bean != null) {
                            mSubtitles.clear();
                            String string = context.getResources().getString(R.string.submit_off);
                            // Choosing the entry whose language equals the localized "off" string
                            // turns subtitles off instead of loading a track; any other entry
                            // loads that track and switches them on.
                            if (TextUtils.equals(bean.lang, string)) {
                                cc_switch = false;
                                tv_subtitle.setText("");
                                tv_subtitle.setVisibility(View.GONE);
                                iv_movie_subtitle_line.setVisibility(View.GONE);
                            } else {
                                cc_lang = bean.l_short;
                                cc_switch = true;
                                getSubtitleData(bean, false, mdatabean.movieId);
                                tv_subtitle.setVisibility(View.VISIBLE);
                                iv_movie_subtitle_line.setVisibility(View.VISIBLE);
                            }
                            SpUtils.put(context, "SUBTITLE_TYPE", cc_switch);
                            // Clearing this flag means the dismiss handler skips saving the offset
                            // until a new track has loaded.
                            loadSubtitleStatus = false;
                            movieSubtitleDialog.dismiss();
                        }

                    }

                    @Override
                    public void onCancel() {
                        MoviePlayerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (MoviePlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            MoviePlayerActivity.this.goneSystemUi();
                        }
                    }
                }, 2);
                movieSubtitleDialog.show();
                long tempTime = 0;
                // The dialog's list starts at video position plus the current subtitle offset;
                // with no player or an unknown total length it starts at 0.
                if (player != null && total_len != 0) {
                    tempTime = currentTime + player.getCurrentPosition();// 当前视频时间加偏移量为字幕初始时间
                } else {
                    tempTime = 0;
                }
                movieSubtitleDialog.setSubtitles(mSubtitles, tempTime);
                movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MoviePlayerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (MoviePlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            MoviePlayerActivity.this.goneSystemUi();
                        }
                    }
                });

                movieSubtitleDialog.setOnPlayClickListener(new SubtitleView.OnPlayClickListener() {
                    @Override
                    public void onPause() {
                        if (player != null) {
                            // 暂停视频
                            onVideoPlayPause();
                        }
                    }

                    @Override
                    public boolean onPlayClick(long position) {
                        if (player != null) {
                            if (position != -100) {
                                // The offset becomes the tapped subtitle time minus the content
                                // position, so that line lines up with the current frame. Example:
                                // tapping a line at 65000 ms while the content is at 60000 ms
                                // gives an offset of +5000, shown as "5.0s". A position of -100
                                // means no line was tapped, and the offset is left alone.
                                currentTime = position - player.getExoPlayer().getContentPosition();
                                mSubtitleEngine.v(currentTime);
                                if (currentTime > 0) {
                                    ToastUtil.show(getApplicationContext(), String.format(LanguageManager.getInstance().getString(435), String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                                } else {
                                    ToastUtil.show(getApplicationContext(), String.format(LanguageManager.getInstance().getString(326), String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                                }
                            }
                            // Playback resumes only when it is paused and click_playing_Type is
                            // not 1.
                            if (!isPlaying() && click_playing_Type != 1) {
                                // 播放视频
                                onVideoPlayStart();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // 字幕偏移量减少 500 毫秒
                movieSubtitleDialog.setOnSubtitleBackwardListener(view -> {
                    currentTime -= 500;
                    mSubtitleEngine.v(currentTime);
                    // The toast shows the user's change relative to the offset saved under
                    // MOVIE_SUBTITLE + "server", not the raw offset. Example: server 1000, offset
                    // 1500 gives disT 500, shown as "0.5s".
                    long disT = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                    String f = String.format("%.1f", Math.abs(disT / 1000.0));
                    if (disT > 0) {
                        ToastUtil.show(getApplicationContext(), String.format(LanguageManager.getInstance().getString(405), f + "s"));
                    } else {
                        ToastUtil.show(getApplicationContext(), String.format(LanguageManager.getInstance().getString(572), f + "s"));
                    }
                });
                // 字幕偏移量增加 500 毫秒
                movieSubtitleDialog.setOnSubtitleForwardListener(view -> {
                    currentTime += 500;
                    mSubtitleEngine.v(currentTime);
                    long disT = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                    String f = String.format("%.1f", Math.abs(disT / 1000.0));
                    if (disT > 0) {
                        ToastUtil.show(getApplicationContext(), String.format(LanguageManager.getInstance().getString(650), f + "s"));
                    } else {
                        ToastUtil.show(getApplicationContext(), String.format(LanguageManager.getInstance().getString(456), f + "s"));
                    }
                });
                // 恢复服务端的字幕偏移量
                movieSubtitleDialog.setOnSubtitleResetListener(view -> {
                    // Reset restores the server offset and clears the user's own stored offset to
                    // 0.
                    currentTime = PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                    mSubtitleEngine.v(currentTime);
                    PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE, 0);
                    ToastUtils.showShort(LanguageManager.getInstance().getString(620));
                });

                // This replaces the dismiss listener set above, since a dialog holds only one; the
                // keep-screen-on and hide-system-UI work is then left to onCancel.
                movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The source code sent with events is 4 when localParsingmSource is 5.
                        // When it is 1, the code is 6 for playUrlType 7 or 8 and stays 5
                        // otherwise. Any other value gives 3. The same mapping is repeated in the
                        // search handler and must be kept in step with it.
                        int sou = 5;
                        if (localParsingmSource == 5) {
                            sou = 4;
                        } else {
                            if (localParsingmSource == 1) {
                                if (playUrlType == 7 || playUrlType == 8) {
                                    sou = 6;
                                }
                            } else {
                                sou = 3;
                            }
                        }
                        // 保存设置
                        if (loadSubtitleStatus) {
                            // Only the user's part of the offset, the total minus the server part,
                            // is reported and saved. The direction code is "3" for zero, "1" for
                            // positive and "2" for negative.
                            long userTime = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                            // 打卡
                            if (userTime == 0) {
                                EventReporter.sendTimeEvent(title, 2, mdatabean.movieId, String.format("%.1f", Math.abs(userTime / 1000.0)), "3", sou + "", cc_lang);
                            } else if (userTime > 0) {
                                EventReporter.sendTimeEvent(title, 2, mdatabean.movieId, String.format("%.1f", Math.abs(userTime / 1000.0)), "1", sou + "", cc_lang);
                            } else {
                                EventReporter.sendTimeEvent(title, 2, mdatabean.movieId, String.format("%.1f", Math.abs(userTime / 1000.0)), "2", sou + "", cc_lang);
                            }
                            PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE, userTime);
                        }
                    }
                });

                movieSubtitleDialog.setOnSubtitleSearchListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int sou = 5;
                        if (localParsingmSource == 5) {
                            sou = 4;
                        } else {
                            if (localParsingmSource == 1) {
                                if (playUrlType == 7 || playUrlType == 8) {
                                    sou = 6;
                                }
                            } else {
                                sou = 3;
                            }
                        }
                        //跳转自定义搜索字幕
                        IntentHelper.openSubtitleSearch(context, title, movie_id, sou, cc_lang);
                        movieSubtitleDialog.dismiss();
                    }
                });

            }

        } else {
            if (mdatabean != null && !TextUtils.isEmpty(mdatabean.movieId)) {
                loadSubTitleInfo(newCue, mdatabean.movieId);
            }
        }
    }

    /**
     * 5 秒后自动隐藏toast
     */
    private void toastTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ly_toast != null && ly_toast.getVisibility() == View.VISIBLE) {
                    ly_toast.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    private void triggerProgressUpdate() {
        if (player == null) {
            return;
        }
        // 控制面板定时更新进度
        long currentTime = player.getCurrentPosition();
        if (movieSubtitleDialog != null) {
            movieSubtitleDialog.updatePosition(currentTime + this.currentTime);
        }
        int bufferPercent = player.getExoPlayer().getBufferedPercentage();
        long currentPosition = player.getExoPlayer().getContentPosition();
        long maxDuration = player.getDuration();

        long positionSeconds = currentPosition / 1000;
        String currentTime_ = TimeFormatUtil.formatSeconds(positionSeconds);
        progressCurrentTime.setText(currentTime_);
        progressCurrentTimeLand.setText(currentTime_);
        // The seek bars work in milliseconds cast to int. This holds for lengths up to about 24.8
        // days, beyond which the cast would overflow.
        progressSeekBar.setMax((int) maxDuration);
        progressSeekBarLand.setMax((int) maxDuration);
        progressSeekBarPip.setMax((int) maxDuration);
        progressSeekBar.setProgress((int) currentPosition);
        progressSeekBarLand.setProgress((int) currentPosition);
        progressSeekBarPip.setProgress((int) currentPosition);
        // A fully cached video uses its own cache percentage for the secondary progress; otherwise
        // the player's buffered percentage is used. Example: 40% of 7200000 ms gives 2880000.
        if (mVideoCached) {
            progressSeekBar.setSecondaryProgress((int) (mPercent * maxDuration / 100));
            progressSeekBarLand.setSecondaryProgress((int) (mPercent * maxDuration / 100));
            progressSeekBarPip.setSecondaryProgress((int) (mPercent * maxDuration / 100));
        } else {
            progressSeekBar.setSecondaryProgress((int) (bufferPercent * maxDuration / 100));
            progressSeekBarLand.setSecondaryProgress((int) (bufferPercent * maxDuration / 100));
            progressSeekBarPip.setSecondaryProgress((int) (bufferPercent * maxDuration / 100));
        }
        hideControl();
        if (mSubtitleEngine != null && player != null) {
            mSubtitleEngine.w(isPlaying(), player.getCurrentPosition());
        }

        startVideoAd(positionSeconds);

        // 显示导播浮窗
        if (bufferPercent > 95) {
            if (rl_control.getVisibility() == View.VISIBLE) {
                // 当界面可见时
                showFloatGuideMusic(true, 0);
            } else {
                // 当界面不可见时
                showFloatGuideMusic(false, 0);
            }
        }
    }


    public MediaSource buildMediaSource(String uri, String overrideExtension) {
        Uri contentUri = Uri.parse(uri);
        int type;
        // An explicit extension overrides the URI when picking the stream type, for URLs whose
        // path does not show the format. Example: "m3u8" is passed as ".m3u8" and gives HLS.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(contentUri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }

        MediaSource mediaSource;
        WeakReference<MediaSource> wr;
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(this);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        // Both the connect and read timeouts are 8 seconds, and redirects between http and https
        // are followed.
        factory.setConnectTimeoutMs(8000);
        factory.setReadTimeoutMs(8000);
        factory.setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, factory);
        // A new bandwidth meter is built on every call, so its estimates are not shared between
        // sources.
        dataSourceFactory.setTransferListener(builder.build().getTransferListener());
        switch (type) {
            case C.TYPE_DASH:// 解析dash格式
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), factory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            case C.TYPE_SS:// 解析ss格式
                mediaSource =
                        new SsMediaSource.Factory(
                                new DefaultSsChunkSource.Factory(dataSourceFactory), factory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            case C.TYPE_HLS:// 解析m3u8格式
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            case C.TYPE_OTHER:// 解析其他格式，mp4,3gp,m3a,wav 等
                mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            default: {
                // Any stream type outside DASH, SmoothStreaming, HLS and progressive makes this
                // throw instead of returning null.
                throw new IllegalStateException("Unsupported type: " + type);
            }

        }
        // The source is still strongly held by the local variable here, so the weak reference
        // cannot have been cleared when it is read.
        return wr.get();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    public void goneSystemUi() {
        // For SDK levels 12 to 18, View.GONE is passed as the system UI visibility value. From 19
        // on, sticky immersive mode hides the navigation and status bars until the user swipes,
        // and the window is also made fullscreen.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            // 全屏显示，隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void initBannerAd() {
        BannerAdManager.getInstance().loadBanner(adlistener3, this);
    }


    /**
     * A missing player counts as not playing.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * True only while a progress subscription exists and has not been disposed.
     */
    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }


}
