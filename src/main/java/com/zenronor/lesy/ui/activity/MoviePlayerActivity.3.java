package com.zenronor.lesy.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DownloadCallback;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.MovieDetailBean;
import com.zenronor.lesy.data.bean.MovieTvSeriesData;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.ui.dialogs.CastGuideDialog;
import com.zenronor.lesy.ui.dialogs.ConfirmDialog;
import com.zenronor.lesy.ui.dialogs.ShareDialog;
import com.zenronor.lesy.ui.popwindow.DropDownPopup;
import com.zenronor.lesy.ui.popwindow.HdBubblePopup;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ImageSaver;
import com.zenronor.lesy.util.StringTableProvider;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PreferenceStore;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.MarqueeTextView;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.w;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener
        , VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private Context context = this;
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;
    String title = "";
    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;

    @BindView(R.id.dFZj)
    RelativeLayout rl_control;

    private boolean isClickPlayPause = false;
    public boolean unLockDown;

    private ImageView iv_send_music;

    private long currentTime;

    private boolean isPIPMode;//控制播放器画中画样式
    private long is_local = 0;//1=cdn

    @BindView(R.id.dJWC)
    MediaRouteButton media_route_cover_button;
    @BindView(R.id.dAWy)
    TextView tv_play_chromecast;
    @BindView(R.id.dJWq)
    View view_chromecast_cover;

    private String chromecastCDNOrToUrl = "";

    private int playUrlType;

    private String MOVIE_SUBTITLE;
    @BindView(R.id.dmma)
    ImageView ib_tv;
    @BindView(R.id.dhhA)
    View ic_remind_server;
    private boolean isClickChromeCast;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dibQ)
    ImageView iv_vipPlayer_bg;
    private int localParsingmSource;
    private CastContext mCastContext;
    private CastStateListener mCastStateListener;
    @BindView(R.id.dKTj)
    MediaRouteButton mMediaRouteButton;
    private SessionManager mSessionManager;
    private int mSource;
    private MovieShareBean movieShareBean;
    private String movie_id;
    private String subtitlePath;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dcMP)
    View view_progress_bar;

    private void getSubtitleData(SubtitleInfoBean.MovieSubittleInfoBean2 subtitleInfoBean, boolean realIsSubtitle, String lang) {
        subtitlePath = StoragePaths.getSubtitlePath() + File.separator + subtitleInfoBean.t_name;
        // The preference key is the given language prefix joined with the subtitle's own lang, so
        // each language pair keeps its own delay.
        MOVIE_SUBTITLE = lang + subtitleInfoBean.lang;
        // A subtitle file already on disk skips the download, and its offset is rebuilt as the
        // user's saved delay plus the server delay stored on first download. Both default to 0.
        if (new File(StoragePaths.getSubtitlePath() + File.separator + subtitleInfoBean.t_name).exists()) {
            //获取当前字幕的延迟时间 再加上本地建议时间
            currentTime = PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0L) +
                    PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);
            setSubtitle(realIsSubtitle);
        } else {
            // The archive is saved as the unpacked file name plus ".zip" and unpacked into the
            // same folder, so the existence check above finds the extracted file next time.
            ApiService.fetchRequest(subtitleInfoBean.sub, StoragePaths.getSubtitlePath() + File.separator + subtitleInfoBean.t_name + ".zip", new DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    try {
                        MediaFileUtils.unzip(file.getAbsolutePath(), StoragePaths.getSubtitlePath(), true);
                        // A source of 5 always takes the mflx offsets; a source of 1 takes them
                        // only with play URL type 7 or 8. Since && binds tighter than ||, this
                        // reads as 5 || (1 && (7 || 8)).
                        boolean shouldUseMflixForward = localParsingmSource == 5
                                || localParsingmSource == 1
                                && (playUrlType == 7 || playUrlType == 8);

                        // A positive forward value shifts subtitles earlier as a positive delay,
                        // and a positive delay value is stored negated. Forward wins when both are
                        // set, and with neither set the offset stays 0.
                        double subDelay = 0;
                        if (shouldUseMflixForward) {
                            if (subtitleInfoBean.mflx_forward > 0)
                                subDelay = subtitleInfoBean.mflx_forward;
                            else if (subtitleInfoBean.mflx_delay > 0)
                                subDelay = -subtitleInfoBean.mflx_delay;
                        } else {
                            if (subtitleInfoBean.m123_forward > 0)
                                subDelay = subtitleInfoBean.m123_forward;
                            else if (subtitleInfoBean.m123_delay > 0)
                                subDelay = -subtitleInfoBean.m123_delay;
                        }

                        // Converts seconds to milliseconds and truncates toward zero, so a delay
                        // of 1.5 becomes -1500 and 0.0004 becomes 0.
                        currentTime = (long) (subDelay * 1000);
                        // The server offset is saved under a key with a "server" suffix, apart
                        // from the user's own adjustment under MOVIE_SUBTITLE, so that a later
                        // cached load can add the two together.
                        PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE + "server", currentTime);
                        setSubtitle(realIsSubtitle);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println();
                }

                @Override
                public void onFailed(String errorMessage) {
                    // The view is null-checked because the download can finish after the layout
                    // has been unbound.
                    if (control_progress_bar2 != null)
                        control_progress_bar2.setVisibility(View.GONE);
                }
            });
        }
    }

    private MovieTvSeriesData.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;

    private String nowPlayingUrl;

    private void goShare(int from) {
        sendPoint(from);
        DataResetHelper.shareMovie(this, "tt", movie_id, title, 3);
    }

    private int getMyWindowHeight() {
        return ScreenUtils2.getWindowHeight(this);
    }

    private int getMyWindowWidth() {
        return ScreenUtils2.getWindowWidth(this);
    }

    private void gotoDLAN() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.g13service_masks, null);
        DropDownPopup dropDownPopup = new DropDownPopup(-135, contentView, ib_tv);
        PopupWindow popupWindow = dropDownPopup.getPopupWindow();
        TextView tv_screenshot_copy = contentView.findViewById(R.id.dLRl);
        tv_screenshot_copy.setText(StringTableProvider.getInstance().getStringById(977));
        tv_screenshot_copy.setOnClickListener(new View.OnClickListener() {


                                                  @Override
                                                  public void onClick(View v) {
                                                      AnalyticsLogger.sendItemEvent2(movie_id,
                                                              title, mSource,
                                                              73, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id : "",
                                                              movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "",
                                                              3, 0, "");
                                                      // With is_local 1 (cdn) the cast URL is handed off
                                                      // instead of the current player URL. The last
                                                      // argument, 0 here and 1 in the next item, picks the
                                                      // hand-off mode.
                                                      IntentHelper.playVideoUrl(MoviePlayerActivity.this, is_local == 1 ? chromecastCDNOrToUrl : nowPlayingUrl, title, movie_id, 0);
                                                      popupWindow.dismiss();
                                                  }
                                              }
        );

        TextView screenshot_save = contentView.findViewById(R.id.deHv);
        screenshot_save.setText(StringTableProvider.getInstance().getStringById(991));
        screenshot_save.setOnClickListener(new View.OnClickListener() {


                                               @Override
                                               public void onClick(View v) {

                                                   AnalyticsLogger.sendItemEvent2(movie_id,
                                                           title, mSource,
                                                           74, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id : "",
                                                           movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "",
                                                           3, 0, "");
                                                   IntentHelper.playVideoUrl(MoviePlayerActivity.this, is_local == 1 ? chromecastCDNOrToUrl : nowPlayingUrl, title, movie_id, 1);
                                                   popupWindow.dismiss();
                                               }
                                           }
        );

        TextView shareScreenshot = contentView.findViewById(R.id.dHrC);
        shareScreenshot.setText(StringTableProvider.getInstance().getStringById(1077));
        shareScreenshot.setOnClickListener(new View.OnClickListener() {


                                               @Override
                                               public void onClick(View v) {
                                                   String playUrl = is_local == 1 ? chromecastCDNOrToUrl : nowPlayingUrl;
                                                   ShareDialog shareDialog = new ShareDialog(MoviePlayerActivity.this, playUrl, movie_id, title, mSource);
                                                   shareDialog.show();
                                                   popupWindow.dismiss();
                                               }
                                           }
        );
    }


    private void goDownload(int from) {
        String size = "";
        if (movieShareBean != null && movieShareBean.data != null) {
            MovieShareBean.MovieTVSeriesMyflixerDetailShareBean2 data = movieShareBean.data;
            MovieDetailBean.MovieDetailBean3 hd = data.hd;
            MovieDetailBean.MovieDetailBean3 sd = data.sd;
            // HD wins only when it has both a link and a size. Otherwise SD is used under the same
            // test, and if neither passes the space check is skipped entirely.
            if (hd != null && !TextUtils.isEmpty(hd.link) && !TextUtils.isEmpty(hd.size)) {
                size = hd.size;
            } else if (sd != null && !TextUtils.isEmpty(sd.link) && !TextUtils.isEmpty(sd.size)) {
                size = sd.size;
            }
        }
        if (!TextUtils.isEmpty(size)) {
            // The size string is divided by 1024 before comparing with getFreeSpace(), so both
            // must be in matching units. A size that is not numeric throws NumberFormatException
            // here.
            double requiredSpace = Double.parseDouble(size) / 1024;
            long availableSpace = ScreenUtils2.getFreeSpace();
            DecimalFormat df = new DecimalFormat("##0.00");
            // Shortfall shown in the dialog: 2048 required less 1500 free formats as "548.00".
            double sp = requiredSpace - ((double) availableSpace);
            String spToDouble = df.format(sp);
            //剩余空间够吗
            if (availableSpace < requiredSpace) {
                ConfirmDialog dialog2 = new ConfirmDialog(context, new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1, spToDouble);
                dialog2.show();
                return;
            }
        }
        sendPoint(from);

        // Users subscribed on any channel download without limit. Other non-none types are capped
        // by dayLimitB. Type none gets 3, and past that only when unLockDown is set; if not, the
        // unlock dialog shows.
        int alreadyCount = SubscriptionManager.getInstance().getRemainingDow();
        //是订阅会员
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            addDLTask();
        } else if (!SubscriptionManager.getInstance().isTypeNone()) {
            if (alreadyCount < SubscriptionManager.getInstance().dayLimitB) {
                addDLTask();
            } else {
                UpgradeActivity.startActivity(this, 10);
            }
        } else if (SubscriptionManager.getInstance().isTypeNone()) {
            if (alreadyCount < 3) {
                addDLTask();
            } else {
                if (unLockDown) {
                    addDLTask();
                } else {
                    showLockDialog("2");
                }
            }
        }
    }

    private void goFeedBack(FeedbackPage page) {
        sendPoint(60);
        String mid = movie_id + "_0";
        // The id is concatenated with "", so the isEmpty test never fails once the episode is
        // non-null. The suffix is "_0" only when there is no episode.
        if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null && !TextUtils.isEmpty(movieTVSeriesMyflixerDetailEPSBeanNew3.id + "")) {
            mid = movie_id + "_" + movieTVSeriesMyflixerDetailEPSBeanNew3.id;
        }
        Intent intent2 = new Intent(context, PageContainerActivity.class);
        intent2.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent2.putExtra("mid", mid);
        context.startActivity(intent2);
    }


    private void gotoChromecast(boolean autoStart) {
        //是订阅会员
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            loadRemoteMedia(autoStart);
        } else if (!SubscriptionManager.getInstance().isTypeNone()) {
            // Same tiering as downloads, but cast use is capped by dayLimitA, and type none needs
            // isClickChromeCast to be set, which the unlock dialog flow sets.
            if (SubscriptionManager.getInstance().getRemainingCast() < SubscriptionManager.getInstance().dayLimitA) {
                loadRemoteMedia(autoStart);
            } else {
                UpgradeActivity.startActivity(this, 22);
            }
        } else if (SubscriptionManager.getInstance().isTypeNone()) {
            if (isClickChromeCast) {
                loadRemoteMedia(autoStart);
            } else {
                showLockDialog("3");
            }
        }
    }


    private void goScreenshot() {
        // Playback is paused while the frame is captured and previewed, and resumed on dismiss
        // unless the user had paused it themselves.
        if (isPlaying()) {
            onVideoPlayPause();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.f23quick_overcoats, null);
        PopupHolder popupHolder = new PopupHolder(contentView, null);
        PopupWindow popupWindow = popupHolder.getPopupWindow();
        ImageView iv_screenshot_copy = contentView.findViewById(R.id.dINO);
        ImageView iv_screenshot = contentView.findViewById(R.id.dGjf);
        ImageView iv_screenshot_close = contentView.findViewById(R.id.dnKe);
        TextView tv_screenshot_save = contentView.findViewById(R.id.dGVN);
        LinearLayout ll_screenshot_save = contentView.findViewById(R.id.dbun);
        tv_screenshot_save.setText(StringTableProvider.getInstance().getStringById(765));

        View child3 = player_view.getVideoSurfaceView();
        // Only a TextureView surface can return a bitmap. With a SurfaceView, the popup opens with
        // no preview and no save action.
        if (child3 instanceof TextureView) {
            TextureView textureView2 = (TextureView) child3;
            Bitmap bmp3 = textureView2.getBitmap();
            //显示预览图
            ImageLoader.displayBitmap(this, iv_screenshot, bmp3);
            String watermarkText = (String) PreferenceStore.get(this, "SHOW_c2", "");
            // The watermark is drawn on the captured frame, and only that copy is saved to the
            // gallery and shared.
            Bitmap bmp = ImageSaver.addWatermark(watermarkText, bmp3, 50, 164, this);
            //显示带水印预览图
            iv_screenshot_copy.setImageBitmap(bmp);

            ll_screenshot_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = ImageSaver.saveToGallery(context, bmp);
                    DataResetHelper.shareWithUri(context, "tt", movie_id, title, uri, 3);
                }
            });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isClickPlayPause) {
                    onVideoPlayStart();
                }
            }
        });

        iv_screenshot_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    HdBubblePopup wwtechHdBubblePop = null;

    private void initChromecast() {
        try {
            // Cast setup runs only when Play Services is available. Any exception is swallowed, so
            // a failed init leaves mCastContext null and casting silently off.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {

                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                        mMediaRouteButton);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                        media_route_cover_button);

                mCastContext = CastContext.getSharedInstance(this);
                mSessionManager = mCastContext.getSessionManager();
                mCastStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int newState) {
                        // The route button is shown once any device state appears but never hidden
                        // again here.
                        if (newState != CastState.NO_DEVICES_AVAILABLE) {
                            mMediaRouteButton.setVisibility(View.VISIBLE);
                        }
                    }
                };

                mMediaRouteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsLogger.sendItemEvent2(movie_id,
                                title, mSource,
                                14, "", "",
                                1, 0, "");
                    }
                });

                if (tv_play_chromecast != null) {
                    tv_play_chromecast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsLogger.sendItemEvent2(movie_id,
                                    title, mSource,
                                    72, "", "",
                                    1, 0, "");
                            gotoChromecast(false);
                        }
                    });
                }

                // With a connected cast session, local loading visuals are hidden because playback
                // is remote.
                if (mSessionManager.getCurrentCastSession() != null && mSessionManager.getCurrentCastSession().isConnected()) {
                    if (view_progress_bar != null) {
                        view_progress_bar.setVisibility(View.GONE);
                        iv_vipPlayer_bg.setVisibility(View.GONE);
                    }
                }

                if (view_chromecast_cover != null) {
                    view_chromecast_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCastContext != null) {
                                // Tapping the cover with no devices opens the guide. With devices
                                // present it goes to the upgrade page, since that cover blocks
                                // locked users.
                                if (mCastContext.getCastState() == CastState.NO_DEVICES_AVAILABLE) {
                                    CastGuideDialog castGuideDialog = new CastGuideDialog(MoviePlayerActivity.this, "0");
                                    castGuideDialog.show();
                                } else {
                                    UpgradeActivity.startActivity(MoviePlayerActivity.this, 22);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    //延时隐藏服务器提示
    private void goneTime() {
        // The hint hides after maxItems seconds. Because maxItems * 1000 is int arithmetic, it
        // would overflow past about 2.1 million seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ic_remind_server has no null check, so the delayed run assumes the view is still
                // bound.
                if (ic_remind_server.getVisibility() == View.VISIBLE) {
                    ic_remind_server.setVisibility(View.GONE);
                }
            }
        }, SubscriptionManager.getInstance().maxItems * 1000);
    }

    private Disposable getProgressReactor() {
        // Ticks every 500 ms on the scheduler given to A3 and drops ticks while the progress loop
        // is not running. The caller owns the returned Disposable and must dispose it.
        return w.I2(500L, TimeUnit.MILLISECONDS)
                .A3(io.reactivex.l0.e.a.b())
                .J1(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.e Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .d5(new Consumer<Long>() {
                    @Override
                    public void accept(Long timer) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    private void hideControl() {
        // Controls are hidden only in picture-in-picture mode, where the small window cannot show
        // them.
        if (isPIPMode) {
            tv_subtitle.setVisibility(View.GONE);
            ivScreenLock.setVisibility(View.GONE);
            rl_control.setVisibility(View.GONE);
            showHideLandRemoveAdIv(false);
        }
    }

    private void hideHdBubble() {
        if (wwtechHdBubblePop != null) {
            wwtechHdBubblePop.dismiss();
        }
    }

    private void initAd() {
        BannerAdManager.getInstance().loadSecondaryBannerWithListener(adlistener1, this);
    }


    private void goGuideMusi() {

        long lastTime = (Long) PreferenceStore.get(this, "SHOW_GUIDE_POP_TIME_PLAY", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        //记录展示次数
        int showTimeNum = (Integer) PreferenceStore.get(this, "SHOW_GUIDE_POP_TIME_num", 0);
        String guideContent = (String) PreferenceStore.get(this, "c1", "");
        // The guide shows at most 3 times in total, at least 24 hours apart, and only when guide
        // text is configured.
        if (currentTimeMillis - lastTime > 3600 * 24 * 1000 && !TextUtils.isEmpty(guideContent) && showTimeNum < 3) {
            View fromInflater = LayoutInflater.from(this).inflate(R.layout.e6sublimer_vendor, null);
            DropDownPopup buzzerPop = new DropDownPopup(-400, fromInflater, iv_send_music);
            PopupWindow popupWindow = buzzerPop.getPopupWindow();
            // The popup is non-focusable and does not close on outside touches, so the player
            // stays usable; it closes itself after 8 seconds.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            MarqueeTextView textView = (MarqueeTextView) fromInflater.findViewById(R.id.dhfl);
            textView.setRepetType(2);
            textView.setContent(guideContent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 8000);
            //记录展示时间和次数
            PreferenceStore.put(this, "SHOW_GUIDE_POP_TIME_PLAY", System.currentTimeMillis());
            PreferenceStore.put(this, "SHOW_GUIDE_POP_TIME_num", showTimeNum + 1);
        }

    }
}
