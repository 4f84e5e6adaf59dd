/*
 * Runs the app's home screen: it builds a tabbed ViewPager and, during onCreate, starts cast,
 * attribution, billing, ads, broadcast receivers and several remote config requests whose replies
 * are written into SubscriptionManager fields and PrefsUtil keys. isExamine picks the layout. When
 * DataSource.isDowbload() is false it shows a two-page review layout, and otherwise a five-page
 * normal layout. The same bottom-bar and page-change path, through getNormalId/getExamineId,
 * synSelect and initTabPos, restyles the tabs and toolbar. Deep link data from Firebase, Facebook
 * or Kochava is stored under DEEP_LINK_DATA and announced with DeepLinkEvent; subscribeEvents
 * turns that event into loadBusinessMode, which can switch on DOWNLOAD_MODE and recreate the
 * activity. onResume and onPause add and remove the cast listeners, and onDestroy releases the ads
 * and receivers registered in onCreate.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hdl.m3u8.utils.SpListUtils;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.litesuits.orm.db.DataBase;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.cache.FeedbackSyncManager;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.ads.InterstitialAdManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.AdConfigResponse;
import com.zenronor.lesy.data.bean.ConfigItemBean;
import com.zenronor.lesy.data.bean.ConfigResponse;
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MessageResponse;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.PurchaseRecord;
import com.zenronor.lesy.data.bean.PushBean;
import com.zenronor.lesy.data.bean.RedPoint;
import com.zenronor.lesy.data.bean.YoutubeBaseUrlBean;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.data.event.DeepLinkEvent;
import com.zenronor.lesy.data.event.KeywordsUpdateEvent;
import com.zenronor.lesy.data.event.MessageCountEvent;
import com.zenronor.lesy.data.event.PageRefreshEvent;
import com.zenronor.lesy.data.event.UserInfoEvent;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.receiver.NetworkChangeReceiver;
import com.zenronor.lesy.receiver.RedPointReceiver;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.ui.dialogs.ConfirmDialog;
import com.zenronor.lesy.ui.dialogs.DailySignInDialog;
import com.zenronor.lesy.ui.dialogs.DownloadPromptDialog;
import com.zenronor.lesy.ui.dialogs.HangmanDialog;
import com.zenronor.lesy.ui.dialogs.DeeplinkDialog;
import com.zenronor.lesy.ui.dialogs.PrivacyNoticeDialog;
import com.zenronor.lesy.ui.dialogs.RedeemCodeDialog;
import com.zenronor.lesy.ui.dialogs.ReplyDialog;
import com.zenronor.lesy.ui.dialogs.ToastDialog;
import com.zenronor.lesy.ui.dialogs.UpdateDialog;
import com.zenronor.lesy.ui.fragment.ExploreFragment;
import com.zenronor.lesy.ui.fragment.MineFragment;
import com.zenronor.lesy.ui.fragment.FeaturedFragment;
import com.zenronor.lesy.ui.fragment.SubscriptionFragment;
import com.zenronor.lesy.ui.fragment.ShortVideoFragment;
import com.zenronor.lesy.ui.fragment.WebFragment;
import com.zenronor.lesy.ui.notifications.NotificationHelper;
import com.zenronor.lesy.ui.notifications.NotificationConstants;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.ui.search.SearchFragment;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.LinkRouter;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.PromoLauncher;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.util.chromecast.CastPromoPopups;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.zenronor.lesy.MESSAGE_RECEIVED_ACTION";
    /**
     * Broadcast action handled by HomeWatcherReceiver; receiving it while showtype is still 0
     * stores the broadcast's showtype, sets show777 and recreates the activity, so onResume can
     * then show the promo dialog.
     */
    public static String Refresh_UI = "Refresh_UI";
    /**
     * Index of the selected page, written by both page-change listeners; goSearchMovie,
     * onClickListener and onMainClick read it to choose analytics values, so it must follow the
     * pager rather than the last clicked tab.
     */
    public static int currentIndex = 0;
    /**
     * Set true in onResume and false in onPause; subscribeEvents shows the ToastDialog for the
     * hidden-interstitial event only while this is true.
     */
    public static boolean isForeground = false;
    /**
     * Filled from head_link.link_3 of the ad config reply in getAdTimeTimes, and left unchanged
     * when that link is absent.
     */
    public static String type_video;
    /**
     * Static, so it survives the recreate() done by HomeWatcherReceiver; onResume clears it before
     * calling show777dailog, which makes the dialog appear once per broadcast.
     */
    private static boolean show777 = false;
    /**
     * Static like show777 and set only while still 0, so after the first Refresh_UI broadcast
     * later ones are ignored, because nothing here resets it; a nonzero value also makes
     * initNormalPage pass true to ExploreFragment.newInstance.
     */
    private static int showtype = 0;
    /**
     * action, extras and type are copied from the launching or new intent in initNavitaion;
     * navigateplaying reads extras and type when the NOTIFY_TO_PLAYER action is routed.
     */
    String action;
    BillingClient billingClient;
    String cId;
    String cName;
    DownloadInfo2 extras;
    /**
     * Holds the redeem dialog so onCodeGiftClick can skip opening a second one while the first is
     * still showing.
     */
    RedeemCodeDialog dialog;
    int type;
    public Toolbar toolbar;
    private String TAG = MainActivity.class.getSimpleName();
    private Context mcontext = this;
    /**
     * Set when the settings icon is clicked and cleared on the next onResume.
     */
    private boolean isClickSetting = false;
    /**
     * Bottom-bar index of the previous onAction click, compared with the new index to detect a
     * rapid second tap on the same tab.
     */
    private int currentId = 0;
    private boolean feedbackIsShow = false;
    /**
     * Ever-growing counter used by changeSearchTags to rotate the search hint; it is taken modulo
     * the tag count, so it never indexes past the list.
     */
    private int tagIndex = 0;
    /**
     * Read once when the activity object is constructed; dealWithFCMSub and getShareData turn it
     * into op-event value 1 (enabled) or 2 (disabled).
     */
    private boolean notificationEnabled = NetworkUtils.areNotificationsEnabled(ResourceUtils.getContext());
    private boolean isPlaying = false;
    /**
     * 6 marks a search opened from the quick-search notification; goSearchMovie skips its category
     * event for that one call and then sets it back to 1.
     */
    private int quickSearchSource = 1;
    private CallbackManager callbackManager;
    /**
     * Polling timer created by getKochavaAgain; the tick handler cancels it once attribution
     * values arrive.
     */
    private CountDownTimer countDownTimer;
    private com.zenronor.lesy.ui.x.zenronor.SearchFragment trailerFragment;
    private SearchFragment examineSecondFragment;
    /**
     * Normal-mode page list in pager order: featured, explore, short video, mine, subscription.
     * getNormalId, initNormalTabPos and navigateDownloadding depend on this order; the field stays
     * null in review mode because only initNormalPage assigns it.
     */
    private List<Fragment> pages;
    private ExploreFragment exploreFragment;
    private FeaturedFragment featuredFragment;
    private MineFragment mineFragment;
    private ShortVideoFragment shortVideoFragment;
    private SubscriptionFragment subscriptionFragment;
    /**
     * Time of the last back press that showed the exit toast, used by gettimeoutType for
     * double-press exit.
     */
    private long mPreTime;
    /**
     * mBound and mService are set by the connection callbacks once bindWithService succeeds.
     */
    private boolean mBound;
    private DownloadService mService;
    @BindView(R.id.djjf)
    public CustomViewPager mViewPager;
    @BindView(R.id.dIrZ)
    public TextView title;
    @BindView(R.id.dgmr)
    LinearLayout ll_home_examine1;
    @BindView(R.id.dglg)
    LinearLayout ll_home_examine2;
    @BindView(R.id.dkVj)
    RelativeLayout ll_me;
    @BindView(R.id.diEm)
    RelativeLayout rl_home_movie;
    @BindView(R.id.dCpN)
    ImageView action_home_movie;
    @BindView(R.id.dBkM)
    TextView tv_home_movie;
    @BindView(R.id.dCbx)
    RelativeLayout mRlTv;
    @BindView(R.id.dCUl)
    TextView tv_tv;
    @BindView(R.id.dCjh)
    ImageView action_tv;
    @BindView(R.id.dNnF)
    TextView tv_has_local_music_home2;
    @BindView(R.id.dJNd)
    RelativeLayout mLlSetting;
    @BindView(R.id.daLw)
    ImageView action_setting;
    @BindView(R.id.dGXj)
    TextView tv_setting;
    @BindView(R.id.dbqz)
    RelativeLayout ll_short_video;
    @BindView(R.id.dLFB)
    ImageView action_short_video;
    @BindView(R.id.dlUR)
    TextView tv_short_video;
    @BindView(R.id.dfxE)
    TextView tv_remove;
    @BindView(R.id.djYj)
    ImageView action_remove;
    @BindView(R.id.dHxY)
    LinearLayout iv_movie_screen;
    @BindView(R.id.ddmB)
    LinearLayout tv_movie_gosearch;
    @BindView(R.id.dMGE)
    ImageView ivMine;
    @BindView(R.id.dCNG)
    FrameLayout fl_notice;
    @BindView(R.id.dbtu)
    TextView tvMeDownedNew;
    @BindView(R.id.dBUQ)
    TextView tv_home_examine1;
    @BindView(R.id.dBvL)
    TextView tv_home_examine2;
    @BindView(R.id.dbSB)
    RelativeLayout fl_record;
    @BindView(R.id.dkQe)
    ImageView iv_code_gift;
    @BindView(R.id.dbWU)
    LinearLayout ll_normal;
    @BindView(R.id.dEik)
    ImageView action_home_examine1;
    @BindView(R.id.dFSw)
    ImageView me_2;
    @BindView(R.id.ddEi)
    ImageView action_home_examine2;
    @BindView(R.id.dIMA)
    LinearLayout ll_examine;
    @BindView(R.id.dHnb)
    TextView tv_m_to_m_text;
    @BindView(R.id.ddqR)
    ImageView iv_icon_setting;
    @BindView(R.id.dmso)
    ImageView iv_movie_tv_history;
    @BindView(R.id.dKpo)
    TextView tv_record_go;
    @BindView(R.id.dBtj)
    TextView tv_record_txt;
    @BindView(R.id.dHoP)
    TextView tv_main_search;
    @BindView(R.id.dKsT)
    RelativeLayout rl_home_cast;
    @BindView(R.id.dKTj)
    MediaRouteButton mMediaRouteButton;
    @BindView(R.id.dJWq)
    View view_chromecast_cover;
    @BindView(R.id.dGNQ)
    RelativeLayout rl_movie_to_music_click;
    @BindView(R.id.dJSZ)
    TextView tv_m_to_m_redpoint;
    @BindView(R.id.dlsN)
    TextView tv_filter;
    @BindView(R.id.dnxs)
    RelativeLayout mRlRight;
    @BindView(R.id.dLAj)
    LinearLayout mIvIconTask;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.dlBL)
    View ll_botton_view;
    @BindView(R.id.dMyZ)
    TextView tv_message_size;
    @BindView(R.id.dIeu)
    TextView tv_mine;
    RedPointReceiver receiver;
    /**
     * Maps a notification action string to the Runnable to run; initNavitaion fills it and
     * loadEverything looks up the intent's action in it.
     */
    Map<String, Runnable> navigationMap = new HashMap<>();
    Runnable navigateplaying = new Runnable() {

        @Override
        public void run() {

            if (extras != null) {
                // Runs only when the intent carried a PLAYLIST extra; the remaining arguments are
                // passed to IntentHelper.playMusic as they stand.
                IntentHelper.playMusic(MainActivity.this, extras, type, -2, false, 0x72, 1, null);
            }
        }
    };
    Runnable navigatemsgBox = new Runnable() {
        @Override
        public void run() {

            IntentHelper.openHelp(MainActivity.this);
        }
    };

    /**
     * Jumps without animation to the first MineFragment in pages; in review mode pages is null, so
     * the runnable does nothing.
     */
    Runnable navigateDownloadding = new Runnable() {

        @Override
        public void run() {
            if (pages != null && pages.size() > 0) {
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i) instanceof MineFragment) {
                        mViewPager.setCurrentItem(i, false);
                        return;
                    }
                }
            }
        }
    };
    /**
     * Set by showHistoryRecord and read by its click listener; recordFlag 1 means resume the movie
     * entry, 2 the TV entry, and 0 that no entry was chosen.
     */
    RecentMovieItem movieHistoryBean = null;
    HistoryBean tvHistoryBean = null;
    int recordFlag = 0;
    private HomeWatcherReceiver homeWatcherReceiver;
    private CastContext mCastContext;
    /**
     * One listener instance, so chromecastPause can remove exactly what chromecastResume added.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new CastSessionListener();
    private CastSession mCastSession;
    private CastStateListener mCastStateListener;
    private NetworkChangeReceiver netWorkReceiver;
    /**
     * Source value passed to every status analytics event in loadBusinessMode; it stays 1 here.
     */
    private int movie_switch_source = 1;
    /**
     * Reference string compared with the resolution fields of the loadBusinessMode reply; a field
     * equal to it switches the matching feature flag on.
     */
    private String RESS_S = "15712*174";
    /**
     * When DownloadService binds, the binder's service is stored and asked to go foreground; a
     * disconnect only clears mBound and keeps the last service reference.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(@NotNull ComponentName name, @NotNull IBinder binder) {
            DownloadService.LocalBinder localBinder = (DownloadService.LocalBinder) binder;
            mService = localBinder.getService();
            mBound = true;
            bringServiceToForeground();
        }

        @Override
        public void onServiceDisconnected(@NotNull ComponentName name) {
            mBound = false;
        }
    };
    /**
     * Set inside the AppLovin init callback after ad loads are requested; showInterstitialAD does
     * nothing before then.
     */
    private boolean isInItAd = false;

    private void bindWithService() {
        // Binds DownloadService with the given flag value; the connection callback then calls
        // bringServiceToForeground, so binding is what promotes the service.
        bindService(new Intent(this, DownloadService.class), connection, 64);
    }

    private void bringServiceToForeground() {
        // Skipped when there is no bound service or the service already reports it is foreground,
        // so repeated binds do not restart it.
        if (mService != null && !mService.isForeground()) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.setAction("FOREGROUND_SERVICE");
            ContextCompat.startForegroundService(this, intent);
            mService.showForegroundService();
        }
    }

    public static void getkey(final Activity activity) {//获取签名方法
        // Each signing certificate is hashed with SHA and the Base64 digest is logged under
        // "KeyHash:"; both catch blocks only print the stack trace, so a failure has no other
        // effect.
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                try {
                    int flags = PackageManager.GET_SIGNATURES;
                    PackageInfo info = activity.getPackageManager().getPackageInfo(ResourceUtils.getPackageName(), flags);
                    for (Signature signature : info.signatures) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // The cast context gets first chance at volume keys; if CastContext cannot be
            // obtained, the exception is swallowed and normal key dispatch runs.
            return CastContext.getSharedInstance(this).onDispatchVolumeKeyEventBeforeJellyBean(event)
                    || super.dispatchKeyEvent(event);
        } catch (Exception e) {
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s24selected_rendered;
    }

    private void initChromecast() {
        try {
            // Cast setup runs only when Google Play services reports SUCCESS; otherwise
            // mCastContext stays null and chromecastPause and chromecastResume skip their cast
            // work.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this)
                    == ConnectionResult.SUCCESS) {
                CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
                mCastContext = CastContext.getSharedInstance(this);
                mCastStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int newState) {
                        // The cast entry stays visible for every cast state except
                        // NO_DEVICES_AVAILABLE, so it also shows while connecting or connected.
                        if (newState != CastState.NO_DEVICES_AVAILABLE) {
                            rl_home_cast.setVisibility(View.VISIBLE);
                        } else {
                            rl_home_cast.setVisibility(View.GONE);

                        }
                    }
                };

                if (view_chromecast_cover != null) {
                    // The cover view over the cast button sends the tap to PurchaseActivity
                    // (argument 22) instead of the route picker; chromecastResume decides when the
                    // cover is visible.
                    view_chromecast_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (featuredFragment != null)
                                AnalyticsLogger.sendVersionEvent(featuredFragment.getTabFragmentPageName(), "17");
                            PurchaseActivity.startActivity(MainActivity.this, 22);
                        }
                    });

                }
                // This listener only records analytics for a tap on the route button.
                mMediaRouteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (featuredFragment != null)
                            AnalyticsLogger.sendVersionEvent(featuredFragment.getTabFragmentPageName(), "17");

                    }
                });


            }
        } catch (Exception e) {

        }

    }

    private void chromecastPause() {
        // Removes both cast listeners so none fire while paused; chromecastResume adds them back,
        // keeping the add and remove calls paired.
        if (mCastContext != null) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mCastContext.getSessionManager()
                    .removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    private void chromecastResume() {
        if (mCastContext != null) {
            mCastContext.addCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
            // Takes the current session only when none is stored yet, so a session set by
            // CastSessionListener is not replaced.
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(this).getSessionManager()
                        .getCurrentCastSession();
            }
        }


        // The threshold is 3 opens when isLowThreshold() is true and 10 otherwise; for example 5
        // opens with the high threshold gives 5 < 10, so the cover visibility is left as it is.
        // Past the threshold the cover is hidden for VIP users and shown for everyone else, even
        // when cast is unavailable.
        if (SubscriptionManager.getInstance().getOpenCount() >= (SubscriptionManager.getInstance().isLowThreshold() ? 3 : 10)) {

            if (SubscriptionManager.getInstance().isVip()) {
                view_chromecast_cover.setVisibility(View.GONE);
            } else {
                view_chromecast_cover.setVisibility(View.VISIBLE);
            }
        }

    }


    private synchronized void show777dailog(final int type) {

        // Confirming launches the promo with the type stored in showtype; cancel and close do
        // nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSubmit() {
                PromoLauncher.launchWithType(MainActivity.this, "app", type, 3, "");
            }

            @Override
            public void onCancel() {

            }


            @Override
            public void onClose() {

            }
        });
        confirmDialog.show();


    }

    private void dealWithFCMSub(ConfigResponse response) {
        try {
            // An empty region tag is reported as "0". The second argument is 2 when notifications
            // were disabled at startup and 1 when they were enabled.
            if (!TextUtils.isEmpty(response.getData().getRegion_tag())) {
                PrefsUtil.putString(ResourceUtils.getContext(), "n_region", response.getData().getRegion_tag());
                if (!notificationEnabled) {
                    AnalyticsLogger.sendOpEvent(response.getData().getRegion_tag(), 2);
                } else {
                    AnalyticsLogger.sendOpEvent(response.getData().getRegion_tag(), 1);

                }

            } else {
                if (!notificationEnabled) {
                    AnalyticsLogger.sendOpEvent("0", 2);
                } else {
                    AnalyticsLogger.sendOpEvent("0", 1);
                }
            }
            // Topic is "mc_" plus the region tag with '-' replaced by '_', e.g. tag "ab-cd" gives
            // "mc_ab_cd"; a null tag gives "mc_". Any exception, such as missing data, is
            // swallowed and skips the remaining steps.
            subscription_theme("mc_" + (response.getData().getRegion_tag() == null ? "" : response.getData().getRegion_tag().replace("-", "_")));
        } catch (Exception e) {

        }

    }

    private void getAdTimeTimes() {
        // Fetches the ad configuration and copies its fields into SubscriptionManager; on failure
        // only ADTIME_TIME_NEW3 is reset to 0, and the other values keep what they held.
        ApiService.getAppInfo84(new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                AdConfigResponse bean = GsonUtils.fromJson2(response, AdConfigResponse.class);
                AdConfigResponse.DataBean data = bean.data;
                // setCMDJS reads MediaFileUtils.initJsUrl, so the URL has to be assigned before
                // that call.
                MediaFileUtils.initJsUrl = data.initjs;
                setCMDJS();
                if (data != null) {
                    // brand_ad 1 pauses SubscriptionManager and any other value unpauses it;
                    // cmdbtn 0 turns refreshing off and any other value turns it on.
                    if (bean.data.brand_ad == 1) {
                        SubscriptionManager.getInstance().setPaused(true);
                    } else {
                        SubscriptionManager.getInstance().setPaused(false);

                    }
                    if (bean.data.cmdbtn == 0) {
                        SubscriptionManager.getInstance().setRefreshing(false);
                    } else {
                        SubscriptionManager.getInstance().setRefreshing(true);

                    }
                    SubscriptionManager.getInstance().counter = bean.data.xcd_availble;
                    SubscriptionManager.getInstance().configBean = bean.data.playlist_reg;
                    SubscriptionManager.getInstance().cacheSeconds = bean.data.banner_ad_secs;
                    SubscriptionManager.getInstance().pageNumber = bean.data.mreward;
                    SubscriptionManager.getInstance().retryInterval = bean.data.mbanner_secs;
                    SubscriptionManager.getInstance().stringList = bean.data.myd;
                    SubscriptionManager.getInstance().maxItems = bean.data.ad_play_sec;
                    SubscriptionManager.getInstance().maxRetries = bean.data.line_sw_sec;
                    SubscriptionManager.getInstance().timeoutSeconds = bean.data.play_lock_tlimit;
                    SubscriptionManager.getInstance().status = bean.data.c1;
                    SubscriptionManager.getInstance().stringItems = bean.data.tel1;
                    SubscriptionManager.getInstance().lastRequestTime = bean.data.k5;
                    SubscriptionManager.getInstance().lastSyncTime = bean.data.k8;
                    SubscriptionManager.getInstance().dataBeans = bean.data.i2;
                    // The tab order is replaced only when the reply includes whale_regular,
                    // otherwise the earlier order is kept.
                    if (bean.data.whale_regular != null)
                        SubscriptionManager.getInstance().setTabOrderLists(bean.data.whale_regular);


                    // Inter-screen ad interval stored as received; onFailed writes 0 to the same
                    // key.
                    PrefsUtil.put(MainActivity.this, "ADTIME_TIME_NEW3", bean.data.inter_screen_ad_secs);
                    if (bean.data.head_link != null && bean.data.head_link.link_3 != null) {
                        type_video = bean.data.head_link.link_3;
                    }
                    com.android.player.PlayerSettings.preload = bean.data.preload;

                    // showSignInDialog reads lastSyncTime and lastRequestTime assigned just above,
                    // so it has to run after them.
                    showSignInDialog();
                }
            }

            @Override
            public void onFailed(int code, String error) {
                PrefsUtil.put(MainActivity.this, "ADTIME_TIME_NEW3", 0);

            }
        });
    }

    private void getDLInfo() {
        // Runs only in review mode, where loadBusinessMode may switch on download mode;
        // initGooglePay calls this once it finds an active purchase.
        if (!DataSource.isDowbload()) {

            loadBusinessMode();


        }
    }

    private void getGoogleAndFBDeepLinkData() {
        // The Facebook SDK is fully initialised before any check so fetchDeferredAppLinkData below
        // can run; the early return then skips both lookups once a deep link has been stored.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        String dpData = (String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "");
        if (!TextUtils.isEmpty(dpData)) {
            return;
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        // A Firebase link also sets PRIORITY_SWITCH_STATUS, even when another
                        // source already filled DEEP_LINK_DATA.
                        if (deepLink != null) {
                            PrefsUtil.put(MainActivity.this, "PRIORITY_SWITCH_STATUS", true);
                            String deep = (String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "");
                            // Checked again because the Facebook and Kochava lookups run at the
                            // same time; the first source to write DEEP_LINK_DATA keeps it, and
                            // its DeepLinkEvent makes subscribeEvents call loadBusinessMode.
                            if (TextUtils.isEmpty(deep)) {
                                PrefsUtil.put(MainActivity.this, "DEEP_LINK_DATA", deepLink.toString());
                                RxBus.getInstance().post(new DeepLinkEvent());
                            }
                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });

        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null) {
                            Uri deep = appLinkData.getTargetUri();
                            if (deep != null) {
                                String dp = (String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "");

                                // Only the Facebook path also calls showDeepLinkDialog, which
                                // shows its dialog only when download mode is on.
                                if (TextUtils.isEmpty(dp)) {
                                    PrefsUtil.put(MainActivity.this, "DEEP_LINK_DATA", deep.toString());
                                    showDeepLinkDialog();
                                    RxBus.getInstance().post(new DeepLinkEvent());
                                }
                            }
                        }

                    }
                }
        );


    }

    private void getKochavaAgain() {
        String dp = (String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "");

        // No polling once a deep link is stored; initKochava also calls this when an attribution
        // update has neither value.
        if (!TextUtils.isEmpty(dp)) {
            return;
        }
        // Runs up to 30 s with a tick every 3 s; each tick reads Tracker.getAttribution().
        countDownTimer = new CountDownTimer(30 * 1000, 3000) {


            @Override
            public void onTick(long l) {
                try {
                    String details = Tracker.getAttribution();
                    // No attribution yet, so the tick waits for the next one.
                    if (TextUtils.isEmpty(details)) {
                        return;
                    }
                    JSONObject jsonData = new JSONObject(details);
                    String network_name = jsonData.optString("network_id");
                    String adset_name = jsonData.optString("network");
                    // Either value is enough. For example network_id "12" with network "abc"
                    // stores "12,abc", and with network empty it stores "12,"; the timer is then
                    // cancelled so no further ticks write.
                    if (!TextUtils.isEmpty(adset_name) || !TextUtils.isEmpty(network_name)) {
                        PrefsUtil.put(MainActivity.this, "DEEP_LINK_DATA", network_name + "," + adset_name);
                        RxBus.getInstance().post(new DeepLinkEvent());
                        countDownTimer.cancel();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    private void getMessageData() {
        try {
            // Fetches messages newer than MESSAGE_BOX_TIME (0 on first run) together with the
            // current time in seconds; network failures and exceptions are ignored.
            long lastUpdateTime = PrefsUtil.getLong(MainActivity.this, "MESSAGE_BOX_TIME", 0L);
            ApiService.getUserTagInfo359(ScreenUtils2.now() / 1000L + "", lastUpdateTime + "", new ResultCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MessageResponse bean = GsonUtils.fromJson2(response, MessageResponse.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    MessageResponse.DataBeanNew databeannew = bean.getData();
                    List<Notice.DataBean> pushList = new ArrayList<>();
                    Notice.DataBean dataBean = databeannew.getReply();
                    List<Notice.DataBean> push = databeannew.getPush();
                    if (push != null && push.size() > 0) {
                        pushList.addAll(push);
                        // The first push's time is saved as the lower bound for the next request,
                        // so the same pushes are not fetched again.
                        PrefsUtil.putLong(MainActivity.this.getApplicationContext(), "MESSAGE_BOX_TIME", push.get(0).getPush_time());
                    }
                    // A reply counts only when it has a root_id. Its date string is parsed as an
                    // int into push_time (empty gives 0), and a_type "1" or "2" maps to the flags
                    // "17" or "playTT_Coment".
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getRoot_id())) {
                        if (TextUtils.isEmpty(dataBean.getDate())) {
                            dataBean.setPush_time(0);
                        } else {
                            dataBean.setPush_time(Integer.parseInt(dataBean.getDate()));
                        }
                        if (TextUtils.equals(dataBean.getA_type(), "1")) {
                            dataBean.setFlag("17");
                        } else if (TextUtils.equals(dataBean.getA_type(), "2")) {
                            dataBean.setFlag("playTT_Coment");
                        }
                        // jobid mirrors id so reply entries carry the same id field as push
                        // entries.
                        dataBean.setJobid(dataBean.getId());
                        pushList.add(dataBean);
                    }
                    List<Notice.DataBean> filteredList = new ArrayList<>();
                    for (Notice.DataBean item : pushList) {
                        // Entries flagged playlist or playsong are dropped before counting and
                        // storing.
                        if (!TextUtils.equals(item.getFlag(), "playlist") && !TextUtils.equals(item.getFlag(), "playsong")) {
                            filteredList.add(item);
                        }
                    }
                    if (filteredList.size() > 0) {
                        AppRepository.getInstance().noticeList()
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<List<Notice.DataBean>, List<Notice.DataBean>>() {
                                    @Override
                                    public List<Notice.DataBean> call(List<Notice.DataBean> dataBeans) {
                                        List<Notice.DataBean> dataBeanBeanList = new ArrayList<>();
                                        if (dataBeans != null) {
                                            for (Notice.DataBean dataBean1 : dataBeans) {
                                                // Stored notices with a root_id are earlier replies;
                                                // the map keeps only those so onNext can compare the
                                                // newest stored reply with the fetched one.
                                                if (!TextUtils.isEmpty(dataBean1.getRoot_id())) {
                                                    dataBeanBeanList.add(dataBean1);
                                                }
                                            }
                                        }
                                        return dataBeanBeanList;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<Notice.DataBean>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.d("TAG", "onError: " + e);
                                    }

                                    @Override
                                    public void onNext(List<Notice.DataBean> dataBeans) {
                                        // A new reply (no stored reply, or the first stored id
                                        // differs from the fetched id) sets all three comment
                                        // flags and posts a count of 0, which subscribeEvents
                                        // treats as "show the comment dot". With no reply, the
                                        // push count is posted only when pushes arrived.
                                        if (dataBean != null && !TextUtils.isEmpty(dataBean.getRoot_id())){
                                            if (dataBeans.size() > 0) {
                                                String sql_id = dataBeans.get(0).getId();
                                                if (!TextUtils.equals(sql_id, dataBean.getId())) {
                                                    PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_TAB", true);
                                                    PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_DING", true);
                                                    PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_DOT", true);
                                                    RxBus.getInstance().post(new MessageCountEvent(0));
                                                }
                                            } else {
                                                PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_TAB", true);
                                                PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_DING", true);
                                                PrefsUtil.putBoolean(App.getContext(), "MASSAGE_COMMENT_DOT", true);
                                                RxBus.getInstance().post(new MessageCountEvent(0));
                                            }
                                        } else {
                                            if (push != null && push.size() > 0) {
                                                RxBus.getInstance().post(new MessageCountEvent(filteredList.size()));
                                            }
                                        }
                                        // Insertion runs after the comparison, so the comparison
                                        // sees only what was stored before this fetch.
                                        if (filteredList.size() > 0) {
                                            AppRepository.getInstance()
                                                    .insertNotices(filteredList)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe();
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onFailed(int code, String error) {


                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    protected void setViewText() {
        {
            tv_setting.setText(LanguageManager.getInstance().getStringById(718));
            tv_mine.setText(LanguageManager.getInstance().getStringById(539));
            tv_tv.setText(LanguageManager.getInstance().getStringById(802));
            tv_filter.setText(LanguageManager.getInstance().getStringById(252));
            // MTT_TYPE 1 selects a different search hint text; the movie tab label is the same in
            // both branches.
            if (((int) PrefsUtil.get(this, "MTT_TYPE", 0)) == 1) {
                tv_home_movie.setText(LanguageManager.getInstance().getStringById(764));
                tv_main_search.setText(LanguageManager.getInstance().getStringById(184));
            } else {
                tv_main_search.setText(LanguageManager.getInstance().getStringById(195));
                tv_home_movie.setText(LanguageManager.getInstance().getStringById(764));
            }
            tv_record_go.setHint(LanguageManager.getInstance().getStringById(702));
            tv_short_video.setText(LanguageManager.getInstance().getStringById(1229));
            tv_m_to_m_text.setText(LanguageManager.getInstance().getStringById(1227));
        }
    }

    /**
     * 选项点击监听
     */
    private int getNormalId(View view, int id) {
        // Maps a bottom-bar view to its page index in initNormalPage order; an unmatched view
        // returns the id passed in (0 from onAction). Tapping the mine tab also hides its new-item
        // dot.
        switch (view.getId()) {
            case R.id.diEm:
                id = 0;
                break;
            case R.id.dJNd:
                id = 1;
                break;
            case R.id.dbqz:
                id = 2;
                break;
            case R.id.dkVj:
                id = 3;
                tvMeDownedNew.setVisibility(View.GONE);
                break;
            case R.id.dEqS:
                id = 4;
                break;

        }
        return id;
    }

    private int getExamineId(View view, int id) {
        // Review mode has only two tabs; any other view returns the passed default.
        switch (view.getId()) {
            case R.id.dgmr:
                id = 0;
                break;
            case R.id.dglg:
                id = 1;
                break;

        }
        return id;
    }

    private PushBean getPushBean(Bundle bundle) {
        PushBean pushBean = new PushBean();
        // Only keys present in the bundle are copied and unknown keys are ignored. Each key is
        // handled in the same try block, so an exception skips just that key.
        for (String key : bundle.keySet()) {
            if (key != null) {
                try {
                    if (key.equals("flag")) {
                        pushBean.setFlag(bundle.getString("flag"));
                    }
                    if (key.equals("pid")) {
                        pushBean.setPid(bundle.getString("pid"));
                    }
                    if (key.equals("sid")) {
                        pushBean.setSid(bundle.getString("sid"));
                    }
                    if (key.equals("songname")) {
                        pushBean.setSongname(bundle.getString("songname"));
                    }
                    if (key.equals("type")) {
                        // type is read with Bundle.getInt, which returns 0 when the stored value
                        // is not an int, e.g. a string "3".
                        pushBean.setType(bundle.getInt("type"));
                    }
                    if (key.equals("push_type")) {
                        pushBean.setPush_type(bundle.getString("push_type"));
                    }
                    if (key.equals("word")) {
                        pushBean.setWord(bundle.getString("word"));
                    }
                    if (key.equals("url")) {
                        pushBean.setUrl(bundle.getString("url"));
                    }
                    if (key.equals("mid")) {
                        pushBean.setMid(bundle.getString("mid"));
                    }
                    if (key.equals("mname")) {
                        pushBean.setMname(bundle.getString("mname"));
                    }
                    if (key.equals("TTid")) {
                        pushBean.setTTid(bundle.getString("TTid"));
                    }
                    if (key.equals("TTeps")) {
                        pushBean.setTTeps(bundle.getString("TTeps"));
                    }
                    if (key.equals("TTname")) {
                        pushBean.setTTname(bundle.getString("TTname"));
                    }
                    if (key.equals("jobid")) {
                        pushBean.setJobid(bundle.getString("jobid"));
                    }
                    if (key.equals("text")) {
                        pushBean.setText(bundle.getString("text"));
                    }
                    // The push's "id" and "update_time" go into the feedback fields, so routing
                    // can open a feedback thread.
                    if (key.equals("id")) {
                        pushBean.setFb_Id(bundle.getString("id"));
                    }
                    if (key.equals("update_time")) {
                        pushBean.setFb_update_time(bundle.getString("update_time"));
                    }
                } catch (Exception e) {

                }
            }
        }
        return pushBean;
    }


    private void getShareData() {
        // The FCM token is stored under FCM_REGID only when the token task succeeds.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@io.reactivex.annotations.NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult();
                PrefsUtil.putString(ResourceUtils.getContext(), "FCM_REGID", token);
            }
        });
        String languge = Locale.getDefault().getLanguage();
        // Topics subscribed: the ScreenUtils2 topic with '#' removed, the device language, the
        // formatted install date and the APP_ID string joined to the Android id.
        subscription_theme(ScreenUtils2.getTopic() != null ? ScreenUtils2.getTopic().replace("#", "") : "");
        subscription_theme(languge);
        subscription_theme(DateFormatUtil.formatDate(ScreenUtils2.getInstallTime()));
        String androidId = ScreenUtils2.getAndroidId(ResourceUtils.getContext());
        subscription_theme(ResourceUtils.getString(R.integer.APP_ID) + "_" + androidId);
        // In review mode only the notification op event is sent and the share config request is
        // skipped.
        if (!DataSource.isDowbload()) {

            if (notificationEnabled) {
                AnalyticsLogger.sendOpEvent("0", 1);
            } else {
                AnalyticsLogger.sendOpEvent("0", 2);

            }
            return;
        }

        ApiService.getShareInfo78(new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                ConfigResponse info = GsonUtils.fromJson2(response, ConfigResponse.class);
                if (info.getData() != null) {
                    // The image URL is saved and loaded once into a throwaway ImageView so the
                    // picture is fetched before it is needed.
                    if (!TextUtils.isEmpty(info.getData().getLoad())) {
                        PrefsUtil.putString(MainActivity.this, "OPEN_777_IMG_URL", info.getData().getLoad());
                        ImageLoader.load(MainActivity.this, new ImageView(MainActivity.this), info.getData().getLoad());
                    }
                    PrefsUtil.putInt(MainActivity.this, "OPEN_777", info.getData().getLoad1());
                    MediaFileUtils.saveConfig(MainActivity.this, info.getData().getCf());
                    ConfigResponse.DataBean.GdNstllBean info_bean = info.getData().getGd_nstll();
                    // A gd_nstll with nonzero status takes priority and opens the dialog in mode
                    // 1. Otherwise an upgrade with nonzero status opens mode 2. For VIP users the
                    // mode 1 branch returns early, which also skips dealWithFCMSub and the
                    // c1/l1/c2/c3/l3 storage below.
                    if (info_bean == null || info_bean.getStatus() == 0) {//更新版本
                        info_bean = info.getData().getUpgrade();
                        if (info_bean != null && info_bean.getStatus() != 0) {
                            UpdateDialog appdialog = new UpdateDialog(MainActivity.this, info_bean, 2);
                            appdialog.show();
                        }

                    } else {
                        if (SubscriptionManager.getInstance().isVip()) {
                            return;
                        }
                        // Static flag set before the forced-install dialog opens, readable
                        // elsewhere through StoragePaths.
                        StoragePaths.forceInstallShown = true;
                        UpdateDialog appdialog = new UpdateDialog(MainActivity.this, info_bean, 1);
                        appdialog.show();
                    }

                    dealWithFCMSub(info);
                    PrefsUtil.put(MainActivity.this, "c1", info.getData().getC1());
                    PrefsUtil.put(MainActivity.this, "l1", info.getData().getL1());
                    PrefsUtil.put(MainActivity.this, "SHOW_c2", info.getData().getC2());
                    SpListUtils.saveList(MainActivity.this, "SHOW_c3", info.getData().getC3());
                    SpListUtils.saveList(MainActivity.this, "SHOW_l3", info.getData().getL3());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                System.out.println();

            }
        });
    }

    private void getYoutubeBaseUrl() {
        ApiService.getYoutubeBaseUrl(new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                YoutubeBaseUrlBean bean = GsonUtils.fromJson2(response, YoutubeBaseUrlBean.class);
                // The web fragment's base URL is replaced only by a non-empty value; failures keep
                // the current one.
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.ymainpage)) {
                    WebFragment.mBaseurl = bean.data.ymainpage;
                }
            }

            @Override
            public void onFailed(int code, String error) {
                System.out.println();
            }
        });
    }

    private void gettimeoutType() {
        // Double-press exit. A press more than 2000 ms after the last toast shows the toast again
        // and restarts the window; a press within it exits. For example presses at 0 ms and 1500
        // ms exit, while presses at 0 ms and 2500 ms show two toasts.
        PrefsUtil.put(App.getInstance(), "is_first_in_app", false);
        if (System.currentTimeMillis() - mPreTime > 2000) {
            ToastUtils.show(this, getString(R.string.double_click_exit));
            mPreTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();

        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri link = intent.getData();
        if (link == null) return;

        // Firebase page links only set PRIORITY_SWITCH_STATUS; getGoogleAndFBDeepLinkData handles
        // their content.
        if (link.toString().contains("page.link")) {
            PrefsUtil.put(this, "PRIORITY_SWITCH_STATUS", true);
        } else {
            try {
                String path = MediaFileUtils.getPath(this, link);
                // When the first path lookup is neither audio nor video, a second resolver is
                // tried. Only a video file opens the player; audio paths and any exception do
                // nothing.
                if (!(MediaFileUtils.isAudioFile(path) || MediaFileUtils.isVideoFile(path))) {
                    path = MediaFileUtils.resolvePath(this, link);
                }
                if (MediaFileUtils.isVideoFile(path)) {
                    AnalyticsLogger.sendShortEvent(2, 118, path);
                    VideoPlayActivity.startMyActivity(this, MediaFileUtils.getFileName(path), path);
                }
            } catch (Exception e) {
            }

        }


    }

    private void initAD() {
        // VIP users skip all ad setup, so isInItAd stays false and showInterstitialAD never shows
        // anything.
        if (SubscriptionManager.getInstance().isVip()) {
            return;
        }
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                RewardedAdManager.getInstance().setAdListener(null, MainActivity.this);
                RewardedAdManager.getInstance().preloadAd(MainActivity.this);
                ActionInterstitialManager.getInstance().loadAd(MainActivity.this);
                InterstitialAdManager.getInstance().loadAd(MainActivity.this);
                BannerAdManager.getInstance().loadBanner(MainActivity.this);
                BannerAdManager.getInstance().loadMrecSecondary(MainActivity.this);
                // Set after every load has been requested, so the onResume and load-success calls
                // try to show an interstitial only after init.
                isInItAd = true;
            }
        });

    }

    private void initAllDownload() {

        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                // Only in download mode: stuck downloading states are reset and interrupted tasks
                // rescheduled before sendAllMStart decides whether the service needs starting.
                if (DataSource.isDowbload()) {
                    MovieDownloadManager3.getInstance().resetDownloadingStates();
                    MovieDownloadManager2.getInstance().resetInterruptedTasks();

                    MovieDownloadManager3.getInstance().notifyDownloadChanged();
                    MovieDownloadManager2.getInstance().scheduleDownloads();

                    sendAllMStart();
                }
            }
        });

    }

    private void initExaminePage() {
        // The review layout hides the normal bar and the toolbar and starts with the first tab
        // highlighted.
        ll_normal.setVisibility(View.GONE);
        ll_examine.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        List<Fragment> fragments = new ArrayList<>();

        action_home_examine1.setImageResource(R.drawable.r22comment_body);
        action_home_examine2.setImageResource(R.drawable.c1queue_line);

        tv_home_examine1.setTextColor(ContextCompat.getColor(this, R.color.aFY));
        tv_home_examine1.setText(ResourceUtils.getString(R.string.Trailer));
        if (trailerFragment == null) {
            trailerFragment = com.zenronor.lesy.ui.x.zenronor.SearchFragment.newInstance();
        }
        fragments.add(trailerFragment);
        if (examineSecondFragment == null) {
            examineSecondFragment = SearchFragment.newInstance();
            // The second fragment is added only when it is created here, so a repeat call builds
            // the list with just the trailer fragment.
            fragments.add(examineSecondFragment);
        }
        // Fragments restored by the system are removed before a new adapter is set, so restored
        // copies do not sit beside new ones; the cast mini controller is kept because it is not a
        // pager page.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> pages = getSupportFragmentManager().getFragments();
        if (pages != null) {
            for (Fragment fragment : pages) {
                if (TextUtils.equals(fragment.getClass().getSimpleName(), MiniControllerFragment.class.getSimpleName())) {
                    continue;
                }
                transaction.remove(fragment);
            }
            transaction.commit();

        }
        // The offscreen limit equals the page count, so every page stays alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        title.setVisibility(View.VISIBLE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                {
                    iv_icon_setting.setVisibility(View.GONE);
                    tv_movie_gosearch.setVisibility(View.GONE);
                    iv_movie_screen.setVisibility(View.GONE);
                    currentIndex = i;
                    synSelect(i);
                    initTabPos(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initTabPos(0);

        // When the current resolution equals the movie resolution, the review layout opens on its
        // second page.
        if ((TextUtils.equals(SubscriptionManager.getInstance().currentResolution, SubscriptionManager.getInstance().movieResolution))) {
            mViewPager.setCurrentItem(1);
        }
    }

    private void initExamineSelect(int id) {
        switch (id) {
            case 0:
                // resetNormalUi clears every tab first so only the chosen one is highlighted.
                resetNormalUi();
                action_home_examine1.setImageResource(R.drawable.r22comment_body);
                tv_home_examine1.setTextColor(ContextCompat.getColor(this, R.color.aFY));
                break;
            case 1:
                resetNormalUi();
                action_home_examine2.setImageResource(R.drawable.h15reacquire_scroll);
                tv_home_examine2.setTextColor(ContextCompat.getColor(this, R.color.aFY));
                break;

            default:
                break;
        }

    }

    private void initExamineTabPos(int postion) {

        // The same header (mine icon visible, right-hand actions hidden) is used for both review
        // pages; only the title text changes.
        ivMine.setImageResource(R.drawable.e0priest_remind);
        tv_home_examine2.setText(ResourceUtils.getString(R.string.MSearch));

        title.setVisibility(View.VISIBLE);

        mRlRight.setVisibility(View.GONE);
        iv_code_gift.setVisibility(View.GONE);
        mIvIconTask.setVisibility(View.GONE);
        ivMine.setVisibility(View.VISIBLE);
        if (postion == 0) {
            title.setText(ResourceUtils.getString(R.string.Trailer));

        } else if (postion == 1) {

            title.setText(ResourceUtils.getString(R.string.text_audio));

        }
    }

    private void initGooglePay() {
        // Purchase updates are ignored here; this client is used only to show in-app messages and
        // read prices and existing subscriptions.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            }
        };


        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)

                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Price and purchase queries run only when setup returns OK; other setup results
                // leave all subscription state unchanged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    billingClient.showInAppMessages(MainActivity.this, InAppMessageParams.newBuilder().addAllInAppMessageCategoriesToShow().build(), new InAppMessageResponseListener() {

                        @Override
                        public void onInAppMessageResponse(@NonNull InAppMessageResult billingResult) {
                            Log.d("TAG", "onInAppMessageResponse2: " + billingResult);


                        }
                    });
                    List<String> skuList = new ArrayList<>();
                    skuList.add(ResourceUtils.getString(R.string.year_id));
                    skuList.add(ResourceUtils.getString(R.string.week_id));




                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);


                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            System.out.println();
                            // Matches SKU ids against the year and week resources and stores their
                            // display prices in StoragePaths; other SKUs are ignored.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                for (int i = 0; i < skuDetailsList.size(); i++) {
                                    SkuDetails info = skuDetailsList.get(i);
                                    if (info != null) {
                                        if (TextUtils.equals(info.getSku(), ResourceUtils.getString(R.string.year_id))) {
                                            StoragePaths.yearPrice = info.getPrice();
                                        }
                                        if (TextUtils.equals(info.getSku(), ResourceUtils.getString(R.string.week_id))) {
                                            StoragePaths.weekPrice = info.getPrice();
                                        }
                                    }

                                }

                            }


                            // Queried inside the SKU callback, so prices are already set when
                            // purchase handling starts.
                            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {


                                @Override
                                public void onQueryPurchasesResponse(@NonNull final BillingResult responseCode, @NonNull final List<Purchase> purchases) {


                                    // Purchase handling is moved to the main thread because it can
                                    // start an activity and refresh the UI through getDLInfo.
                                    ThreadUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            com.zenronor.lesy.core.manager.billing.SubscriptionManager.savePurchases(purchases);
                                            SubscriptionManager2.getInstance().fetchProductInfo(MainActivity.this, purchases.size() > 0, true, null);

                                            if (purchases.size() > 0) {

                                                SubscriptionManager.getInstance().setSubscribedType(true);

                                                // In review mode a found purchase triggers
                                                // loadBusinessMode, which may switch on download
                                                // mode and recreate.
                                                getDLInfo();
                                                // Only the first SKU of each purchase is read, and
                                                // later purchases overwrite earlier ones: a week
                                                // purchase followed by a year purchase leaves
                                                // defaultType "3".
                                                for (int i = 0; i < purchases.size(); i++) {
                                                    String sku = purchases.get(i).getSkus().get(0);
                                                    if (TextUtils.equals(sku, ResourceUtils.getString(R.string.week_id))) {
                                                        SubscriptionManager.getInstance().defaultType = "1";
                                                    } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.year_id))) {
                                                        SubscriptionManager.getInstance().defaultType = "3";

                                                    } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.month_0))) {

                                                        SubscriptionManager.getInstance().defaultType = "2";

                                                    } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.family_adfree_week_id))) {
                                                        SubscriptionManager.getInstance().defaultType = "4";

                                                    } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.family_adfree_month_id))) {

                                                        SubscriptionManager.getInstance().defaultType = "5";

                                                    } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.family_adfree_year_id))) {

                                                        SubscriptionManager.getInstance().defaultType = "6";

                                                    }
                                                }


                                            } else {

                                                SubscriptionManager.getInstance().setSubscribedType(false);

                                            }

                                            // VIP users get the install prompt once;
                                            // IS_FIST_SHOW_M_TO_M stops it from opening again.
                                            if (SubscriptionManager.getInstance().isVip()) {
                                                boolean is_first_show_new = (boolean) PrefsUtil.get(MainActivity.this, "IS_FIST_SHOW_M_TO_M", false);//第一次显示
                                                if (!is_first_show_new) {
                                                    InstallPromptActivity.startMyActivity(MainActivity.this, 1, 1);
                                                    PrefsUtil.put(MainActivity.this, "IS_FIST_SHOW_M_TO_M", true);
                                                }
                                            }

                                        }
                                    });
                                }
                            });
                        }
                    });


                }


            }

            @Override
            public void onBillingServiceDisconnected() {
                // Same one-time prompt when billing disconnects, using whatever VIP state was
                // already known.
                if (SubscriptionManager.getInstance().isVip()) {
                    boolean is_first_show_new = (boolean) PrefsUtil.get(MainActivity.this, "IS_FIST_SHOW_M_TO_M", false);//第一次显示
                    if (!is_first_show_new) {
                        InstallPromptActivity.startMyActivity(MainActivity.this, 1, 1);
                        PrefsUtil.put(MainActivity.this, "IS_FIST_SHOW_M_TO_M", true);
                    }
                }
            }
        });
    }

    private void initHomepages() {
        // MAIN_COME_FROM defaults to 1; only 7 sends the come-from event.
        int openType = this.getIntent().getIntExtra("MAIN_COME_FROM", 1);
        if (openType == 7) {
            AnalyticsLogger.sendComeFromEvent(2, 5);
        }
        if (isExamine()) {
            initExaminePage();
        } else {
            initNormalPage();
        }
        // The GO_MAIN_PLAY extra is handled after the pages are built.
        setJumpIntent(getIntent());
    }

    private void initKochava() {
        // Kochava attribution updates are ignored when a deep link is already stored or when
        // attribution is "false". With neither value present polling starts; otherwise
        // "network_id,network" is stored and DeepLinkEvent posted.
        Tracker.configure(new Tracker.Configuration(this.getApplicationContext())
                .setAppGuid(ResourceUtils.getString(R.string.KOCHAVA_ID))
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    @Override
                    public void onAttributionUpdated(@NonNull String productDetails) {
                        try {
                            String dp = (String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "");

                            if (TextUtils.isEmpty(dp)) {
                                JSONObject jsonData = new JSONObject(productDetails);
                                if (TextUtils.equals("false", jsonData.optString("attribution", ""))) {
                                    return;
                                }
                                String network_name = jsonData.optString("network_id");
                                String adset_name = jsonData.optString("network");
                                if (TextUtils.isEmpty(adset_name) && TextUtils.isEmpty(network_name)) {
                                    getKochavaAgain();
                                } else {
                                    PrefsUtil.put(MainActivity.this, "DEEP_LINK_DATA", network_name + "," + adset_name);
                                    RxBus.getInstance().post(new DeepLinkEvent());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                }));
        // Polling also starts right after configuring, unless DEEP_LINK_DATA is already set.
        getKochavaAgain();
    }

    private void initNavitaion(Intent intent) {
        // Called from onCreate and onNewIntent; the map entries are put again each time with the
        // same keys, so they are overwritten rather than duplicated.
        action = intent.getAction();
        extras = (DownloadInfo2) intent.getSerializableExtra("PLAYLIST");
        type = intent.getIntExtra("TYPE", 0);
        navigationMap.put("NOTIFY_TO_PLAYER", navigateplaying);
        navigationMap.put("NOTIFY_TO_MSG_BOX", navigatemsgBox);
        navigationMap.put("NOTIFY_TO_DING", navigateDownloadding);
        loadEverything();

        Bundle push = intent.getExtras();
        if (push != null) {
            // Any extras bundle is converted and routed, including non-push launches; getPushBean
            // copies only the keys it knows.
            LinkRouter.routeActionBean(this, getPushBean(push));
        }
        if (intent.getIntExtra("NOTIFI_QUICK_SEARCH", -1) == NotificationConstants.CLICK_ID_1001) {
            quickSearchSource = 6;
            // Subscribed state is reloaded from MOVIE_TYPE first, and the quick search opens only
            // while it is true.
            boolean open = (boolean) PrefsUtil.get(this, "MOVIE_TYPE", false);
            SubscriptionManager.getInstance().setSubscribed(open);
            if (SubscriptionManager.getInstance().isSubscribed()) {
                goSearchMovie();
            }
        } else if (intent.getIntExtra("NOTIFI_QUICK_SEARCH", -1) == NotificationConstants.CLICK_ID_1002) {
            IntentHelper.openSettings(this);
        } else if (intent.getIntExtra("WIDGET_OPEN_DETAIL", -1) == 1005) {
            AnalyticsLogger.sendPairStringEvent("1", "");
        } else if (intent.getIntExtra("WIDGET_OPEN_DETAIL", -1) == 1004) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                SearchResultBean.SearchMovieDetailBean2 ads = (SearchResultBean.SearchMovieDetailBean2) extras.getSerializable("openWidget");
                if (ads != null) {
                    AnalyticsLogger.sendPairStringEvent("3", ads.id);

                    if (TextUtils.equals(ads.m_type_2, "myfx")) {

                        IntentHelper.openPlayerAndClose(MainActivity.this, ads.id, ads.title, 1, 19, "", "", false);
                    } else if (TextUtils.equals(ads.m_type_2, "tt_mflx")) {

                        IntentHelper.openEpisodePlayer(MainActivity.this, ads.id, "", "", 19, 2, ads.title, 3, "", "", false);
                    }

                }
            }


        } else if (intent.getIntExtra("WIDGET_OPEN_DETAIL", -1) == 1001) {

            IntentHelper.openSearchWithWord(MainActivity.this, 14, "");
        }
    }

    private void initNormalPage() {
        // Restores the mine-tab dot when a comment reply is still unread from an earlier run.
        if (PrefsUtil.getBoolean(App.getContext(), "MASSAGE_COMMENT_TAB", false)) {
            tvMeDownedNew.setVisibility(View.VISIBLE);
        }
        ll_normal.setVisibility(View.VISIBLE);
        ll_examine.setVisibility(View.GONE);
        getMessageData();
        pages = new ArrayList<>();

        iv_movie_tv_history.setVisibility(View.VISIBLE);
        boolean open = (boolean) PrefsUtil.get(this, "MOVIE_TYPE", false);
        SubscriptionManager.getInstance().setSubscribed(open);

        rl_home_movie.setVisibility(View.VISIBLE);
        mLlSetting.setVisibility(View.VISIBLE);
        ll_short_video.setVisibility(View.VISIBLE);

        if (SubscriptionManager.getInstance().isVip()) {

            // For VIP users the home dot shows until IS_SHOW_M_TO_M_RED is set by the entry click
            // in onClickListener.
            boolean is_show_music_red = (boolean) PrefsUtil.get(this, "IS_SHOW_M_TO_M_RED", false);
            if (is_show_music_red) {
                tv_has_local_music_home2.setVisibility(View.GONE);
            } else {
                tv_has_local_music_home2.setVisibility(View.VISIBLE);
            }


        }
        if (featuredFragment == null) {
            featuredFragment = FeaturedFragment.newInstance(true);
        }

        // Existing fragment instances are reused. The add order fixes the page indices used by
        // getNormalId, initNormalTabPos and onBackPressed: 0 featured, 1 explore, 2 short video, 3
        // mine, 4 subscription.
        pages.add(featuredFragment);
        if (exploreFragment == null) {

            exploreFragment = ExploreFragment.newInstance(showtype != 0);
        }
        pages.add(exploreFragment);
        if (shortVideoFragment == null) {
            shortVideoFragment = ShortVideoFragment.newInstance("", 0, 1);
        }
        pages.add(shortVideoFragment);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        pages.add(mineFragment);

        if (subscriptionFragment == null) {
            subscriptionFragment = SubscriptionFragment.newInstance(false, 7, "");
        }
        pages.add(subscriptionFragment);
        // Drop fragments restored by the system, except the cast mini controller
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (TextUtils.equals(fragment.getClass().getSimpleName(), MiniControllerFragment.class.getSimpleName())) {
                    continue;
                }
                transaction.remove(fragment);
            }
            transaction.commit();

        }
        mViewPager.setOffscreenPageLimit(pages.size());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages));
        title.setVisibility(View.VISIBLE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {


                iv_icon_setting.setVisibility(View.GONE);
                tv_movie_gosearch.setVisibility(View.GONE);
                iv_movie_screen.setVisibility(View.GONE);
                currentIndex = i;
                synSelect(i);
                initTabPos(i);
                // The featured page sets the toolbar to its own colour; every other page uses the
                // fixed colour.
                setToolbarBg(pages.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initTabPos(0);

        if ((TextUtils.equals(SubscriptionManager.getInstance().currentResolution, SubscriptionManager.getInstance().movieResolution))) {
            // Posted so the jump to page 0 runs after the new adapter has been laid out.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(0);
                }
            });
        }
    }

    private void initNormalSelect(int id) {
        switch (id) {
            case 0:

                // Clears every tab, then highlights the one for this index; indices outside 0–4
                // change nothing.
                resetNormalUi();
                action_home_movie.setImageResource(R.drawable.r22comment_body);
                tv_home_movie.setTextColor(ContextCompat.getColor(this, R.color.aFY));
                break;
            case 1:
                resetNormalUi();
                action_setting.setImageResource(R.drawable.b5stop_hauled);
                tv_setting.setTextColor(ContextCompat.getColor(this, R.color.aFY));
                break;
            case 2:

                resetNormalUi();
                action_short_video.setImageResource(R.drawable.m4side_localhost);
                tv_short_video.setTextColor(ContextCompat.getColor(this, R.color.aFY));

                break;
            case 3:

                resetNormalUi();
                me_2.setImageResource(R.drawable.q25virtue_tint);
                tv_mine.setTextColor(ContextCompat.getColor(this, R.color.aFY));
                break;
            case 4:


                resetNormalUi();
                action_remove.setImageResource(R.drawable.e0priest_remind);
                tv_remove.setTextColor(ContextCompat.getColor(this, R.color.aFY));
                break;

        }

    }

    private void initNormalTabPos(int pos) {
        // Each position below sets the whole header: positions 2 and 3 hide the toolbar and show
        // the notice area, and position 4 checks the gift icon and, for VIP users, the music
        // entry.
        fl_notice.setVisibility(View.GONE);
        ivMine.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        if (pos == 0) {
            iv_code_gift.setVisibility(View.GONE);

            iv_movie_tv_history.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            title.setText(ResourceUtils.getString(R.string.app_name));
            ivMine.setVisibility(View.GONE);
            mIvIconTask.setVisibility(View.GONE);
            rl_movie_to_music_click.setVisibility(View.GONE);
            mRlRight.setVisibility(View.VISIBLE);
            tv_movie_gosearch.setVisibility(View.VISIBLE);

        } else if (pos == 1) {
            iv_code_gift.setVisibility(View.GONE);
            iv_movie_tv_history.setVisibility(View.GONE);
            mRlRight.setVisibility(View.GONE);
            mIvIconTask.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            rl_movie_to_music_click.setVisibility(View.GONE);
            title.setText(LanguageManager.getInstance().getStringById(124));
            mRlRight.setVisibility(View.VISIBLE);
            tv_movie_gosearch.setVisibility(View.VISIBLE);
            iv_movie_screen.setVisibility(View.GONE);

        } else if (pos == 2) {
            iv_code_gift.setVisibility(View.GONE);
            fl_notice.setVisibility(View.VISIBLE);
            tvMeDownedNew.setVisibility(View.GONE);
            iv_movie_tv_history.setVisibility(View.GONE);
            title.setText(LanguageManager.getInstance().getStringById(539));
            title.setVisibility(View.VISIBLE);
            rl_movie_to_music_click.setVisibility(View.GONE);
            mRlRight.setVisibility(View.GONE);
            mIvIconTask.setVisibility(View.GONE);
            ivMine.setVisibility(View.VISIBLE);
            iv_icon_setting.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else if (pos == 3) {
            iv_code_gift.setVisibility(View.GONE);
            fl_notice.setVisibility(View.VISIBLE);
            tvMeDownedNew.setVisibility(View.GONE);
            iv_movie_tv_history.setVisibility(View.GONE);
            title.setText(LanguageManager.getInstance().getStringById(539));
            rl_movie_to_music_click.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.GONE);
            mIvIconTask.setVisibility(View.GONE);
            ivMine.setVisibility(View.VISIBLE);
            iv_icon_setting.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else if (pos == 4) {
            showCodeGift();
            fl_notice.setVisibility(View.GONE);
            tvMeDownedNew.setVisibility(View.GONE);
            iv_movie_tv_history.setVisibility(View.GONE);
            tv_has_local_music_home2.setVisibility(View.GONE);

            title.setText("");
            if (SubscriptionManager.getInstance().isVip()) {


                // The first time page 4 is shown, the time is stored; the entry hides once now ≥
                // stored + 2,592,000,000 ms (30 × 24 h). Until then its dot shows unless
                // IS_SHOW_M_TO_M_RED is set.
                long to_m_to_m_red_anti = (long) PrefsUtil.get(this, "IS_SHOW_M_TO_M_SHOW_TIME", 0l);//第一次显示
                long currentTime = System.currentTimeMillis();


                // Hide the entry 30 days after it was first shown
                if ((to_m_to_m_red_anti != 0 && currentTime >= (to_m_to_m_red_anti + 1000L * 60 * 60 * 24 * 30))) {
                    rl_movie_to_music_click.setVisibility(View.GONE);
                    tv_m_to_m_redpoint.setVisibility(View.GONE);
                } else {
                    if (to_m_to_m_red_anti == 0) {
                        PrefsUtil.put(this, "IS_SHOW_M_TO_M_SHOW_TIME", currentTime);
                    }
                    rl_movie_to_music_click.setVisibility(View.VISIBLE);
                    boolean is_show_m_to_m_red = (boolean) PrefsUtil.get(this, "IS_SHOW_M_TO_M_RED", false);
                    if (!is_show_m_to_m_red) {
                        tv_m_to_m_redpoint.setVisibility(View.VISIBLE);
                    } else {
                        tv_m_to_m_redpoint.setVisibility(View.GONE);
                    }
                }


            }


            title.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.GONE);
            mIvIconTask.setVisibility(View.GONE);
            ivMine.setVisibility(View.GONE);
            iv_icon_setting.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);

        }
    }

    private void initReceiver() {
        // Both receivers are kept in fields so onDestroy can unregister them. The home watcher
        // listens for system-dialog closes and Refresh_UI, and the network receiver for screen
        // on/off and connectivity at the highest priority.
        homeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Refresh_UI);
        registerReceiver(homeWatcherReceiver, homeFilter);
        final IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(Intent.ACTION_SCREEN_OFF);
        netFilter.addAction(Intent.ACTION_SCREEN_ON);
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netFilter.setPriority(Integer.MAX_VALUE);
        netWorkReceiver = new NetworkChangeReceiver();
        registerReceiver(netWorkReceiver, netFilter);
    }

    private void initRedPointLocal() {
        PrefsUtil.getInt(App.getInstance().getApplicationContext(), "SCAN_SIZE", -1);
    }

    private void initRedPointReceiver() {
        // Receives the app's REDPOINT broadcast; unregRedPointReceiver removes it in onDestroy.
        receiver = new RedPointReceiver();
        final IntentFilter homeFilter = new IntentFilter("com.zenronor.lesy.REDPOINT");
        registerReceiver(receiver, homeFilter);
    }

    private void initTabPos(int currentIndex) {
        // Dispatches to the header setup of whichever layout is active, with the same choice as
        // initHomepages.
        if (isExamine()) {
            initExamineTabPos(currentIndex);
        } else {
            initNormalTabPos(currentIndex);
        }
    }

    private void initToolbar() {
        // Sets the toolbar field, which initTabPos dereferences, so this must run before
        // initHomepages.
        toolbar = findViewById(R.id.dDna);
        setSupportActionBar(toolbar);
        title.setText(ResourceUtils.getString(R.string.app_name));
        title.setVisibility(View.GONE);
        mIvIconTask.setVisibility(View.GONE);

    }

    // Review mode is active until downloads are enabled
    private boolean isExamine() {
        return !DataSource.isDowbload();
    }

    private void loadBusinessMode() {


        // Runs only in review mode. It sends the stored deep link (or "0") and accepts only a
        // reply with status 200 and data.
        if (DataSource.isDowbload()) {
            return;
        }
        ApiService.getMainInfo145((String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "0"), new ResultCallback() {
            @Override
            public void onFailed(int code, String error) {

                System.out.println();
            }

            @Override
            public void onSuccess(int code, String response) {
                ConfigResponse2 info = GsonUtils.fromJson2(response, ConfigResponse2.class);
                if (info != null && info.getStatus() == 200) {
                    if (info.getData() != null) {
                        if (info.getData() != null) {
                            PrefsUtil.put(MainActivity.this, "ADTIME_TIME_NEW4", info.getData().prize_video_time);
                        }

                        SubscriptionManager.getInstance().pageSize = info.getData().search_union;
                        boolean changeData = false;


                        ConfigResponse2.DataBean.Tab7Bean tab7 = info.getData().getTab7();


                        if (tab7 != null) {
                            // tab7's resolution equal to RESS_S turns playing on, and any other
                            // value turns it off.
                            if ((info.getData().getTab7().resolution.equals(RESS_S))) {
                                SubscriptionManager.getInstance().setPlaying(true);
                            } else {
                                SubscriptionManager.getInstance().setPlaying(false);

                            }


                        }

                        if (info.getData().getTab5() != null) {

                            // WEBVIEW_TYPE becomes 1 when tab5 matches RESS_S and 0 otherwise, and
                            // is written only when it changes.
                            int webview_int = ((info.getData().getTab5().resolution.equals(RESS_S)) ? 1 : 0);
                            if (webview_int != (int) PrefsUtil.get(MainActivity.this, "WEBVIEW_TYPE", 0)) {

                                PrefsUtil.put(MainActivity.this, "WEBVIEW_TYPE", webview_int);

                            }

                        }

                        if (info.getData().getTab9() != null) {
                            SubscriptionManager.getInstance().setTab9Config(info.getData().getTab9());
                        }

                        if (info.getData().getTab9() != null) {
                            boolean is_subscribed = info.getData().getTab9().resolution.equals(RESS_S);
                            SubscriptionManager.getInstance().subResolution = info.getData().getTab9().resolution;
                            boolean is_show = info.getData().getTab9().resolution_tmp.equals(RESS_S);
                            boolean is_subscribed_mtt = info.getData().getTab9().resolution_tmp_tt.equals(RESS_S);

                            int mtt_int = is_subscribed_mtt ? 1 : 0;
                            boolean current_is_subed = (boolean) PrefsUtil.get(MainActivity.this, "MOVIE_TYPE", false);

                            // While MOVIE_TYPE is false, the feature turns on only if resolution
                            // and resolution_tmp both match and it is not already subscribed;
                            // otherwise it is set off. Once true, it is turned off only when
                            // resolution_tmp stops matching, e.g. resolution matching but
                            // resolution_tmp not gives off.
                            if (!current_is_subed) {
                                if (is_subscribed && is_show && !SubscriptionManager.getInstance().isSubscribed()) {
                                    AnalyticsLogger.sendStatusTypeEvent(1, 2, movie_switch_source);
                                    SubscriptionManager.getInstance().setSubscribed(true);
                                    PrefsUtil.put(MainActivity.this, "MOVIE_TYPE", true);
                                } else {
                                    AnalyticsLogger.sendStatusTypeEvent(2, 2, movie_switch_source);
                                    SubscriptionManager.getInstance().setSubscribed(false);
                                    PrefsUtil.put(MainActivity.this, "MOVIE_TYPE", false);
                                }
                            } else if (!is_show) {
                                SubscriptionManager.getInstance().setSubscribed(false);
                                PrefsUtil.put(MainActivity.this, "MOVIE_TYPE", false);
                            }


                            // MTT_TYPE follows resolution_tmp_tt (1 on a match, 0 otherwise);
                            // setViewText reads it to choose the search hint.
                            if (mtt_int != (int) PrefsUtil.get(MainActivity.this, "MTT_TYPE", 0)) {

                                PrefsUtil.put(MainActivity.this, "MTT_TYPE", mtt_int);

                            }

                        }


                        if (info.getData().getTab1() != null && info.getData().getTab1().getData() != null) {
                            // currentResolution and targetResolution come from the first tab1 item
                            // on every reply, and initNormalPage and initExaminePage compare
                            // currentResolution with movieResolution.
                            SubscriptionManager.getInstance().currentResolution = ((ConfigItemBean) info.getData().getTab1().getData().get(0)).getResolution();
                            SubscriptionManager.getInstance().targetResolution = ((ConfigItemBean) info.getData().getTab1().getData().get(0)).getSword();

                            boolean p_is_subscribed = PrefsUtil.getBoolean(MainActivity.this, "DOWNLOAD_MODE", false);
                            // DOWNLOAD_MODE is decided only while false. A match sets it true with
                            // OP_PAGE_TYPE "1" and marks a restart; a mismatch sets OP_PAGE_TYPE
                            // "3" and sends the reply's message.
                            if (!p_is_subscribed) {


                                boolean is_subscribed = ((ConfigItemBean) info.getData().getTab1().getData().get(0)).getResolution().equals(RESS_S);
                                String resolution = ((ConfigItemBean) info.getData().getTab1().getData().get(0)).getResolution();
                                PrefsUtil.putString(MainActivity.this, "DOWNLOAD_Resolution", resolution);
                                if (is_subscribed) {
                                    AnalyticsLogger.sendStatusTypeEvent(1, 1, movie_switch_source);
                                    PrefsUtil.putBoolean(MainActivity.this, "DOWNLOAD_MODE", true);
                                    PrefsUtil.putString(MainActivity.this, "OP_PAGE_TYPE", "1");
                                    changeData = true;

                                } else {
                                    PrefsUtil.putString(MainActivity.this, "OP_PAGE_TYPE", "3");
                                    AnalyticsLogger.sendStatusResultEvent(2, 1, movie_switch_source, info.getData().getTab1().getMsg());
                                }


                            }

                        }


                        if (changeData) {
                            // Recreating runs onCreate again, so initHomepages chooses the layout
                            // anew after download mode is switched on.
                            MainActivity.this.recreate();
                        }
                    }

                }
            }
        });
    }

    private void loadEverything() {
        // An unknown or null action finds no Runnable and nothing runs.
        Runnable navigation = navigationMap.get(action);
        if (navigation != null) navigation.run();
    }

    private void refreshMePoint() {

        boolean isLogin = App.sessionUtils.getBoolean("IS_LOGIN", false);

        // The red-point query runs on the io scheduler with results delivered on the main thread;
        // errors and the Boolean result get no handling here.
        AppRepository.getInstance().selectAllRedPoint(isLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isHasPoint) {

                    }
                });
    }

    private void releaseAdSourse() {
        ActionInterstitialManager.getInstance().destroyAd();
        BannerAdManager.getInstance().destroy();
        InterstitialAdManager.getInstance().destroyAd();
        // Ad objects are destroyed before super.onDestroy, and autoRenew is set to true.
        SubscriptionManager.getInstance().autoRenew = true;
    }

    private void resetNormalUi() {

        // Restores the unselected icons and colours for both layouts so the select methods can
        // highlight exactly one tab.
        action_home_examine1.setImageResource(R.drawable.m13between_bounces);
        me_2.setImageResource(R.drawable.g16content_maggot);
        action_home_examine2.setImageResource(R.drawable.c1queue_line);

        action_home_movie.setImageResource(R.drawable.m13between_bounces);
        action_remove.setImageResource(R.drawable.p15cheeks_container);
        action_setting.setImageResource(R.drawable.e4quartile_banish);
        action_short_video.setImageResource(R.drawable.n2comers_invalid);

        tv_setting.setTextColor(ContextCompat.getColor(this, R.color.ajX));
        tv_short_video.setTextColor(ContextCompat.getColor(this, R.color.ajX));
        tv_remove.setTextColor(ContextCompat.getColor(this, R.color.ajX));
        tv_mine.setTextColor(ContextCompat.getColor(this, R.color.ajX));
        tv_tv.setTextColor(ContextCompat.getColor(this, R.color.ajX));

        tv_home_movie.setTextColor(ContextCompat.getColor(this, R.color.ajX));
        tv_home_examine1.setTextColor(ContextCompat.getColor(this, R.color.ajX));
        tv_home_examine2.setTextColor(ContextCompat.getColor(this, R.color.ajX));
    }

    private void setCMDJS() {
        // Nothing is fetched without a script URL from the ad config; a fetched body is saved with
        // saveJsContext, and failures change nothing.
        if (TextUtils.isEmpty(MediaFileUtils.initJsUrl)) {
            return;
        }

        ApiService.getInfo165(MediaFileUtils.initJsUrl, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                System.out.println();
                MediaFileUtils.saveJsContext(MainActivity.this, response);
            }

            @Override
            public void onFailed(int code, String error) {
                System.out.println();
            }
        });
    }

    private void setJumpIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // A GO_MAIN_PLAY extra sets MUSIC_TYPE to 0 for audio or 1 for video, sets the two
            // return flags and opens the player; any exception is swallowed.
            DownVideo downVideo = (DownVideo) intent.getSerializableExtra("GO_MAIN_PLAY");
            if (downVideo != null) {
                if (downVideo.isAudio) {
                    PrefsUtil.put(ResourceUtils.getContext(), "MUSIC_TYPE", 0);//首页-音频
                } else {
                    PrefsUtil.put(ResourceUtils.getContext(), "MUSIC_TYPE", 1);//首页-视频
                }

                PrefsUtil.put(ResourceUtils.getContext(), "MUSIC_TYPE2", true);
                PrefsUtil.put(ResourceUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);


                VideoPlayActivity.startMyActivity(MainActivity.this, downVideo.getFileName(), downVideo.getAddress());
            }
        } catch (Exception e) {

        }


    }

    private void setToolbarBg(Fragment fragment) {
        try {
            if (fragment instanceof FeaturedFragment) {
                // mCurrentColor is read directly from the featured fragment so the toolbar matches
                // it; exceptions leave the colour unchanged.
                int colo = ((FeaturedFragment) fragment).mCurrentColor;
                toolbar.setBackgroundColor(colo);
            } else {
                toolbar.setBackgroundColor(getResources().getColor(R.color.afq));
            }
        } catch (Exception e) {

        }
    }

    public void showCodeGift() {
        try {
            String codeData = PrefsUtil.getString(App.getContext(), "CODE_TIME_GIFT", "");
            if (TextUtils.isEmpty(codeData)) {
                iv_code_gift.setVisibility(View.GONE);
                return;
            }
            // CODE_TIME_GIFT holds two parts joined by "##", and the second is an end time in
            // seconds. For example end 500 with now 400 s shows the icon, while end 400 with now
            // 500 hides it. A value without "##" throws, the exception is swallowed and the icon
            // is left as it was.
            String[] datas = codeData.split("##");
            long endTime = Long.parseLong(datas[1]);
            if (endTime > (System.currentTimeMillis() / 1000)) {
                iv_code_gift.setVisibility(View.VISIBLE);

            } else {
                iv_code_gift.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
    }

    private void showDeepLinkDialog() {
        // Runs only in download mode and only until SHOW_DEEPLINK_DIALOG is set, which the
        // callback does after showing the dialog.
        if (DataSource.isDowbload()) {
            boolean showDeepDialog = PrefsUtil.getBoolean(MainActivity.this, "SHOW_DEEPLINK_DIALOG", false);

            if (showDeepDialog) {
                return;
            }
            String deep = (String) PrefsUtil.get(MainActivity.this, "DEEP_LINK_DATA", "");
            if (!TextUtils.isEmpty(deep)) {
                Uri uri = Uri.parse(deep);
                String p = uri.getQueryParameter("p");
                // With no p query parameter, the second '&'-separated part of the raw link is
                // used, e.g. "x&img" gives p "img". m and tv are still read as query parameters.
                if (TextUtils.isEmpty(p)) {
                    String[] pDatas = deep.split("&");
                    if (pDatas.length > 1) {
                        p = pDatas[1];
                    }

                }
                if (!TextUtils.isEmpty(p)) {
                    String m = uri.getQueryParameter("m");
                    String tv = uri.getQueryParameter("tv");
                    ImageLoader.loadBitmap(MainActivity.this, p, new DeepLinkImageCallback(this, m, tv));
                }
            }
        }
    }

    private void showDownloaddingDialog(final boolean is_downing) {
        // is_downing selects the prompt variant for active downloads. Confirming clears
        // is_first_in_app and exits through the base back handler, which skips this class's
        // override and its dialog.
        DownloadPromptDialog cePorpmt = new DownloadPromptDialog(this, is_downing);
        cePorpmt.setListener(new DownloadPromptDialog.DownloadListener() {
            @Override
            public void onConfirm() {
                PrefsUtil.put(App.getInstance(), "is_first_in_app", false);

                MainActivity.super.onBackPressed();
            }

            @Override
            public void onShown() {

            }
        });
        if (!cePorpmt.isShowing()) {
            cePorpmt.show();
        }
    }

    private void showFeedbackMsgDialog() {
        // Feedback replies are ignored in review mode; otherwise the dialog is built on the main
        // thread, and confirming opens the feedback detail page with the entry's id and update
        // time.
        FeedbackSyncManager.getInstance().setListener(new FeedbackSyncManager.NewFeedbackListener() {
            @Override
            public void onNewFeedback(final FeedbackEntity entity) {

                if (isExamine()) {
                    return;
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ReplyDialog ceRpdia = new ReplyDialog(MainActivity.this, entity.content, new ReplyDialog.ReplyListener() {
                            @Override
                            public void onConfirm() {
                                Intent intents = new Intent(MainActivity.this, PageContainerActivity.class);
                                intents.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_DETAILS.getValue());
                                intents.putExtra("fb_details_id", entity.feedbackId);
                                intents.putExtra("fb_details_update", true);
                                intents.putExtra("fb_details_update_time", entity.update_time);
                                //open feedback details
                                startActivity(intents);
                            }

                            @Override
                            public void onCancel() {


                            }
                        });
                        ceRpdia.show();

                    }
                });
            }
        });
    }

    @OnClick(R.id.dHoP)
    public void goSearchMovie() {
        // Search source 7 when the current page is ExploreFragment, 5 for other pages, and 0 when
        // the adapter is not a TabPagerAdapter; the current hint text is passed as the search
        // word.
        int itemPosition = mViewPager.getCurrentItem();
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        String searchTag = tv_main_search.getText().toString();
        IntentHelper.openSearchWithWord(MainActivity.this,
                pagerAdapter != null && pagerAdapter instanceof TabPagerAdapter ? ((TabPagerAdapter) pagerAdapter).getItem(itemPosition) instanceof ExploreFragment ? 7 : 5 : 0, searchTag);


        int tabPosition;
        // On page 0 a featured sub-page other than 0 reports position 1; every other case reports
        // 3.
        if (currentIndex == 0) {
            if (featuredFragment != null) {
                AnalyticsLogger.sendVersionEvent(featuredFragment.getTabFragmentPageName(), "1");
                if (featuredFragment.getTabFragmentPage() != 0) {
                    tabPosition = 1;
                } else {
                    tabPosition = 3;
                }
            } else {
                tabPosition = 3;
            }
        } else {
            tabPosition = 3;
        }
        // A search opened from the quick-search notification sends no category event; the source
        // then goes back to 1.
        if (quickSearchSource != 6) {
            AnalyticsLogger.sendCategoryEvent(2, "", "", "", "", tabPosition);
        }
        quickSearchSource = 1;
    }

    /**
     * viewpager切换监听
     */
    private void synSelect(int idd) {
        // Same layout choice as initTabPos, so tab highlighting matches the header.
        if (isExamine()) {
            initExamineSelect(idd);
        } else {
            initNormalSelect(idd);
        }
    }

    private void unregRedPointReceiver() {
        // Only unregisters when initRedPointReceiver ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void updateSearchData() {
        // Rebuilds the shared tag list as defaults, then user searches, then related searches;
        // distinct keeps the first copy in that order, e.g. [a,b] plus [b,c] gives [a,b,c].
        StoragePaths.searchTags.clear();
        StoragePaths.searchTags.addAll(StoragePaths.defaultSearchTags);
        List<String> searchList = SpListUtils.getList(this, "USER_SEARCH_DATA");
        List<String> searchReka = SpListUtils.getList(this, "USER_RELATE_SEARCH_DATA");
        if (searchList.size() > 0) {
            StoragePaths.searchTags.addAll(searchList);
        }
        if (searchReka.size() > 0) {
            StoragePaths.searchTags.addAll(searchReka);
        }
        StoragePaths.searchTags = (List<String>) StoragePaths.searchTags.stream().distinct().collect(Collectors.toList());
    }

    public void changeSearchTags() {
        // Shows the tag at tagIndex modulo the list size, e.g. size 3 with tagIndex 4 shows index
        // 1; tagIndex grows even when the list is empty.
        if (StoragePaths.searchTags != null && StoragePaths.searchTags.size() > 0) {
            if (tagIndex < StoragePaths.searchTags.size()) {
                tv_main_search.setText(StoragePaths.searchTags.get(tagIndex));
            } else {
                tv_main_search.setText(StoragePaths.searchTags.get(tagIndex % StoragePaths.searchTags.size()));
            }
        }
        tagIndex++;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Tab clicks choose the page by layout; an index past the adapter's page count is not applied.
     * A rapid second tap on the same tab posts DOUBLE_CLICK_REFRESH so the page can reload.
     */
    @OnClick({2131363311, 2131362505, 2131362855, 2131363179, 2131362145, 2131363111, 2131363110, 2131362274})
    public void onAction(View v) {
        int index;
        if (isExamine()) {
            index = getExamineId(v, 0);
        } else {
            index = getNormalId(v, 0);
        }

        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > index) {
            mViewPager.setCurrentItem(index, false);

        }
        if (ClickThrottle.isRapidClick()) {
            if (currentId == index) {
                EventBus.getDefault().post("DOUBLE_CLICK_REFRESH");
            }
        }

        // Recorded even when the page was not changed, so the double-tap check compares with the
        // last tapped index.
        currentId = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 256 goes to the mine fragment only after a share took place; every result also
        // goes to the Facebook callback manager, created in onCreate, and triggers a red-point
        // refresh.
        if (requestCode == 256) {
            if (ShareState.shared) {
                if (mineFragment != null) {
                    mineFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
        refreshMePoint();
    }

    @Override
    public void onBackPressed() {

        // In download mode back first returns to page 0; on page 0 it opens the exit prompt, whose
        // variant depends on whether either download manager has unfinished work. Review mode uses
        // double-press exit.
        if (DataSource.isDowbload()) {
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
            } else {
                boolean isDownvideology = MovieDownloadManager3.getInstance().hasNonCompletedDownload();
                boolean isDownloadDossiers = MovieDownloadManager2.getInstance().hasActiveTasks();
                if ((isDownvideology || isDownloadDossiers)) {

                    showDownloaddingDialog(true);

                } else {
                    showDownloaddingDialog(false);
                }

            }
        } else {
            gettimeoutType();
        }


    }

    @OnClick({R.id.dEOB, R.id.dFYt, R.id.dGNQ, R.id.dHxY, R.id.dMGE, R.id.ddqR, R.id.dmso})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.dHxY:

                if (featuredFragment != null) {
                    ListTabActivity.startMyActivity(MainActivity.this, featuredFragment.getTabFragmentPage());
                }

                break;
            case R.id.dMGE:
                // The mine icon opens purchase in review mode and settings otherwise.
                if (isExamine()) {
                    PurchaseActivity.startActivity(MainActivity.this, 1);

                } else {
                    AnalyticsLogger.sendThreeIntEvent(1, 1, 1);

                    IntentHelper.openSettings(MainActivity.this);
                }
                break;
            case R.id.dEOB: {
                // Retry shows the progress dialog and hides its own button.
                showProgressDialog(0);
                btn_retry.setVisibility(View.GONE);
                break;
            }

            case R.id.dFYt: {
                AnalyticsLogger.sendPairIntEvent(!SessionManager2.isLoggedIn() ? 1 : 2, 21);
                IntentHelper.openHelp(MainActivity.this);
                tv_message_size.setVisibility(View.GONE);
                tvMeDownedNew.setVisibility(View.GONE);
                break;
            }

            case R.id.ddqR:
                if (SessionManager2.isLoggedIn()) {
                    AnalyticsLogger.sendPairIntEvent(2, 19);
                } else {
                    AnalyticsLogger.sendPairIntEvent(1, 19);
                }
                isClickSetting = true;
                IntentHelper.openSettings(MainActivity.this);
                break;
            case R.id.dmso:
                // Index 0 or 1 sends one event and 3 another; the history screen then opens for
                // every index.
                switch (currentIndex) {
                    case 0:
                    case 1:
                        AnalyticsLogger.sendIdValueEvent2(21, 1);

                        if (featuredFragment != null) {
                            AnalyticsLogger.sendVersionEvent(featuredFragment.getTabFragmentPageName(), "3");
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        AnalyticsLogger.sendIdValueEvent2(21, 2);
                    default:
                        break;
                }

                DownloadHistoryActivity.startActivity(this);

                break;
            case R.id.dGNQ:
                // Marks the music entry as seen so the dots in initNormalPage, initNormalTabPos
                // and subscribeEvents stay hidden.
                PrefsUtil.put(this, "IS_SHOW_M_TO_M_RED", true);
                InstallPromptActivity.startMyActivity(this, 0, 1);
                tv_m_to_m_redpoint.setVisibility(View.GONE);
                AnalyticsLogger.sendThreeIntEvent(25, 1, 1);
                break;

            default:
                break;

        }
    }

    @OnClick(R.id.dkQe)
    public void onCodeGiftClick() {
        // A second tap while the redeem dialog is showing is ignored.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new RedeemCodeDialog(this);
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language data is loaded before super.onCreate so localized text is ready when views are
        // set up.
        LanguageManager.getInstance().loadLanguageData();
        LanguageManager.getInstance().clearCache();
        // requestFeature must come before the content view is added, which is why the window setup
        // runs before super.onCreate.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From API 21 the layout draws under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        super.onCreate(savedInstanceState);
        initChromecast();

        initKochava();
        // Resets process-wide statics so ads and interstitials are re-enabled for this instance.
        App.currentActivity = this;
        RewardedAdManager.adShowPending = false;
        ActionInterstitialManager.enabled = true;
        InterstitialAdManager.interstitialEnabled = true;
        App.isForeground = true;
        PrefsUtil.put(ResourceUtils.getContext(), "MUSIC_TYPE", 1);//首页-视频
        PrefsUtil.put(ResourceUtils.getContext(), "MUSIC_TYPE2", true);
        initGooglePay();
        handleIntent(getIntent());


        PrefsUtil.put(ResourceUtils.getContext(), "MOVIE_FIRST_IN", true);
        App.sessionUtils.put("ALREADYIN", true);
        callbackManager = CallbackManager.Factory.create();
        // Toolbar before pages (initTabPos uses it), pages before initNavitaion
        // (navigateDownloadding scans pages), and callbackManager before any activity result can
        // arrive.
        initToolbar();
        initHomepages();

        initRedPointReceiver();
        refreshMePoint();
        getAdTimeTimes();
        getYoutubeBaseUrl();
        getGoogleAndFBDeepLinkData();
        initReceiver();
        initAllDownload();
        initAD();
        initNavitaion(getIntent());

        NotificationHelper.getInstance(this).showQuickSearchNotification();
        getShareData();
        showHistoryRecord();
        showNoticeDialog();

        getkey(this);

        showDeepLinkDialog();
        showFeedbackMsgDialog();

    }

    @Override
    protected void onDestroy() {
        // Ads are released before the base teardown; receivers registered in onCreate are then
        // unregistered.
        releaseAdSourse();
        super.onDestroy();
        unregRedPointReceiver();
        if (netWorkReceiver != null) {
            unregisterReceiver(netWorkReceiver);
        }
        if (homeWatcherReceiver != null) {
            unregisterReceiver(homeWatcherReceiver);
        }


    }

    @OnClick(R.id.dNpB)
    public void onMainClick(View view) {
        // The promo entry sends analytics for pages 0 and 1 and then launches the promo for every
        // page.
        if (view.getId() == R.id.dNpB) {

            switch (currentIndex) {
                case 0:
                case 1:
                    if (featuredFragment != null) {
                        AnalyticsLogger.sendVersionEvent(featuredFragment.getTabFragmentPageName(), "2");
                    }
                    break;
                default:
                    break;
            }

            PromoLauncher.launch(this, "app", "", 3, "");
            AnalyticsLogger.sendStringOnlyEvent("1");


        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // GO_MAIN_INDEX jumps only when it is nonzero and below the number of child views the
        // pager holds; the intent then goes through the same jump and navigation handling as
        // onCreate.
        handleIntent(intent);
        int intentIndex = 0;
        if (intent != null) {
            intentIndex = intent.getIntExtra("GO_MAIN_INDEX", 0);
            if (intentIndex < mViewPager.getChildCount() && intentIndex != 0) {
                mViewPager.setCurrentItem(intentIndex, false);
            }

        }
        setJumpIntent(intent);
        initNavitaion(intent);

    }

    @Override
    protected void onPause() {
        // Cast listeners are removed before pausing so no cast state change reaches a paused
        // screen.
        chromecastPause();
        isForeground = false;
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Cast listeners go back on, page 0 gets a "home" event, and the history panel is
        // scheduled to hide after 10 s. A pending promo dialog from Refresh_UI is shown once, the
        // search hint is rotated and an interstitial is tried.
        chromecastResume();
        isForeground = true;
        super.onResume();
        if (isClickSetting) {
            isClickSetting = false;
        }
        if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
            RxBus.getInstance().post("home");

        }
        refreshMePoint();

        RewardedAdManager.getInstance().preloadAd(this);
        postDelayRecord();
        if (show777) {

            show777 = false;
            show777dailog(showtype);
        }
        updateSearchData();
        changeSearchTags();
        showInterstitialAD();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @OnClick(R.id.dLAj)
    public void onViewTask() {
        // Only records analytics for the task icon.
        AnalyticsLogger.sendTaskEvent(1, 0, 7, 5, "");
    }

    public void openMovieOrTv(int type) {
        // The type argument is not read; with a featured fragment present, page 1 opens.
        if (featuredFragment != null) {

            mViewPager.setCurrentItem(1);


        }

    }

    public void postDelayRecord() {
        // Hides the history panel 10,000 ms later if it is still showing; onResume calls this each
        // time.
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (fl_record != null) {
                    if (fl_record.getVisibility() != View.GONE) {
                        fl_record.setVisibility(View.GONE);
                    }


                }
            }
        }, 10 * 1000);
    }

    /**
     * Any DownloadItem or DownloadTask of type 3 whose status is not 8 starts the download service
     * with ALL_START. From API 26 it must use startForegroundService; binding afterwards lets the
     * connection bring it to the foreground.
     */
    public void sendAllMStart() {
        boolean isAllStart = false;
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> downloadItems = dataBase.query(DownloadItem.class);
        ArrayList<DownloadTask> downloadTasks = dataBase.query(DownloadTask.class);
        for (int i = 0; i < downloadItems.size(); i++) {

            if (downloadItems.get(i).type == 3 && !(downloadItems.get(i).downStatus == 8)) {
                isAllStart = true;
                break;
            }
        }
        for (int i = 0; i < downloadTasks.size(); i++) {
            if (downloadTasks.get(i).type == 3 && !(downloadTasks.get(i).downStatus == 8)) {
                isAllStart = true;
                break;
            }
        }
        if (isAllStart) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.setAction("ALL_START");
            intent.putExtra("myDloadType", "ALL_STOP");
            if (Build.VERSION.SDK_INT >= 26) {


                startForegroundService(intent);
            } else {


                startService(intent);
            }
            bindWithService();
        }

    }

    private void showHistoryRecord() {
        // Shown only while subscribed and when the localized tip text exists; any exception leaves
        // the panel hidden.
        if (!SubscriptionManager.getInstance().isSubscribed()) {
            return;
        }
        String now_tip = LanguageManager.getInstance().getStringById(703);
        if (TextUtils.isEmpty(now_tip)) {
            return;
        }
        try {
            ArrayList<RecentMovieItem> movieHistoryList = MovieDownloadManager3.getInstance().getRecentMovies();
            ArrayList<HistoryBean> tvHistoryList = MovieDownloadManager2.getInstance().getAllHistory();
            if (movieHistoryList.size() > 0 || tvHistoryList.size() > 0) {

                if (movieHistoryList.size() > 0) {
                    movieHistoryBean = movieHistoryList.get(0);
                }
                if (tvHistoryList.size() > 0) {
                    tvHistoryBean = tvHistoryList.get(0);
                }
                // The newer first entry wins: only TV gives flag 2, only movie gives flag 1, and
                // with both the TV entry wins only when the movie entry's savedate is earlier, so
                // equal dates pick the movie.
                if (movieHistoryBean == null && tvHistoryBean != null) {

                    recordFlag = 2;
                    tv_record_txt.setText(TextSpanUtils.formatString(now_tip, tvHistoryBean.title, DateFormatUtil.formatDuration(tvHistoryBean.playProgress)));


                } else if (tvHistoryBean == null && movieHistoryBean != null) {

                    recordFlag = 1;

                    tv_record_txt.setText(TextSpanUtils.formatString(now_tip, movieHistoryBean.title, DateFormatUtil.formatDuration(movieHistoryBean.playProgress)));

                } else {
                    if (movieHistoryBean.savedate.before(tvHistoryBean.savedate)) {
                        recordFlag = 2;
                        tv_record_txt.setText(TextSpanUtils.formatString(now_tip, tvHistoryBean.title, DateFormatUtil.formatDuration(tvHistoryBean.playProgress)));
                    } else {

                        recordFlag = 1;
                        tv_record_txt.setText(TextSpanUtils.formatString(now_tip, movieHistoryBean.title, DateFormatUtil.formatDuration(movieHistoryBean.playProgress)));

                    }


                }

                // Resume opens the movie player or episode player depending on recordFlag and
                // hides the panel; tapping the text only hides it.
                tv_record_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsLogger.sendIdValueEvent2(19, 3);
                        if (recordFlag == 1) {//movie
                            cName = movieHistoryBean.title;
                            cId = movieHistoryBean.movieId;
                            IntentHelper.openPlayerAndClose(MainActivity.this, cId, cName, 1, 5, "", "", false);


                        } else if (recordFlag == 2) {
                            cName = tvHistoryBean.title;
                            cId = tvHistoryBean.movieId;
                            IntentHelper.openEpisodePlayer(MainActivity.this, cId, "", "", 5, tvHistoryBean.videofrom, cName, 4, "", "", false);
                        }
                        if (featuredFragment != null) {
                            AnalyticsLogger.sendPlaylistEvent(featuredFragment.getTabFragmentPageName(), "9", cId, cName, "", "", "", "");
                        }
                        fl_record.setVisibility(View.GONE);
                    }
                });


                tv_record_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (featuredFragment != null) {
                            AnalyticsLogger.sendVersionEvent(featuredFragment.getTabFragmentPageName(), "10");
                        }
                        AnalyticsLogger.sendIdValueEvent2(20, 3);
                        fl_record.setVisibility(View.GONE);

                    }
                });

                fl_record.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {

        }
    }

    private void showInterstitialAD() {
        // Nothing is tried before AppLovin init completes; a shown ad sends analytics and sets
        // SubscriptionManager.enabled false.
        if (!isInItAd) return;
        boolean isSuccess = InterstitialAdManager.getInstance().tryShowAd(MainActivity.this, null);

        if (isSuccess) {
            AnalyticsLogger.sendSourceIdEvent(1);
            SubscriptionManager.getInstance().enabled = false;
        }
    }


    private void showNoticeDialog() {


        // Review mode shows the privacy notice until SHOW_NOTICE is set; normal mode initialises
        // UMeng once, with the flag written before init.
        if (isExamine()) {


            boolean isShowNotice = PrefsUtil.getBoolean(this, "SHOW_NOTICE", false);

            if (isShowNotice) {
                return;

            }
            PrivacyNoticeDialog noticeDialog = new PrivacyNoticeDialog(this);
            noticeDialog.setActivity(this);
            noticeDialog.show();

        } else {


            boolean isInit = PrefsUtil.getBoolean(this, "UMENG_INIT", false);
            if (!isInit) {
                PrefsUtil.putBoolean(this, "UMENG_INIT", true);
                UMConfigure.init(this, 1, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

            }
        }


    }

    private void showSignInDialog() {


        // Runs only when the config set lastSyncTime to 1 for a non-VIP user who has neither a
        // hangman today nor an expired daily check.
        if (SubscriptionManager.getInstance().lastSyncTime == 1 && !SubscriptionManager.getInstance().isVip()) {

            long currentTime = System.currentTimeMillis();
            boolean is_hangman = MovieDownloadManager3.getInstance().hasHangmanToday(currentTime);
            boolean is_daily = MovieDownloadManager3.getInstance().isDailyCheckExpired(currentTime);

            if (!is_hangman && !is_daily) {


                com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().queryOwnedProducts(new com.zenronor.lesy.core.manager.billing.SubscriptionManager.ProductListCallback() {
                    @Override
                    public void onProducts(List<PurchaseRecord> products) {


                        // Requires no owned products, a nonzero lastRequestTime and STARTSIGNIN 1.
                        // lastRequestTime is in seconds: 1000 gives 1,000,000 ms, and at now
                        // 1,050,000 ms the difference 50,000 ms is within 24 h (86,400,000 ms), so
                        // the daily dialog opens. A later or future time opens hangman.
                        if (products == null || products.size() < 1) {
                            int is_sign_start = (int) PrefsUtil.get(ResourceUtils.getContext(), "STARTSIGNIN", 0);

                            if (SubscriptionManager.getInstance().lastRequestTime != 0 && is_sign_start == 1) {
                                long currentTime2 = System.currentTimeMillis();
                                long lastRequestTime = SubscriptionManager.getInstance().lastRequestTime * 1000L;


                                if ((currentTime2 - lastRequestTime <= 1000L * 60 * 60 * 24) && lastRequestTime <= currentTime2) {
                                    DailySignInDialog dailySignInDialog = new DailySignInDialog(MainActivity.this.mcontext, 2);
                                    dailySignInDialog.show();

                                } else {
                                    HangmanDialog hangmanDialog = new HangmanDialog(MainActivity.this.mcontext);
                                    hangmanDialog.show();

                                }
                            }


                        }

                    }
                });

            }
        }

    }

    private void subscription_theme(final String s) {
        // Failed subscriptions report the exception message to analytics; exceptions thrown while
        // starting the request are swallowed.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(s)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                AnalyticsLogger.sendTopicError(task.getException().getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            System.out.println();
        }

    }

    @Override
    public Resources getResources() {
        // AutoSize adjusts the global density on every resource access so layouts keep the scaled
        // size.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());

        return super.getResources();
    }

    @Override
    protected Subscription subscribeEvents() {
        // One main-thread subscription to the RxBus stream handles each event type below; unknown
        // objects are ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof UserInfoEvent) {
                            if (mineFragment != null) {
                                mineFragment.checkLoginStatus();
                            }
                        } else if (object instanceof MessageCountEvent) {
                            int count = ((MessageCountEvent) object).mCount;
                            // Count 0 means a new comment reply. Here the flags default to true,
                            // so a missing key still shows the dots.
                            if (count == 0) {
                                if (PrefsUtil.getBoolean(App.getContext(), "MASSAGE_COMMENT_TAB", true))
                                    tvMeDownedNew.setVisibility(View.VISIBLE);
                                if (PrefsUtil.getBoolean(App.getContext(), "MASSAGE_COMMENT_DING", true) && mineFragment != null) {
                                    mineFragment.setMessageVis("");
                                }

                            } else {
                                tvMeDownedNew.setVisibility(View.VISIBLE);
                                if (mineFragment != null) {
                                    mineFragment.setMessageVis(count + "");
                                }

                            }

                        } else if ((object.equals("islogin")) || (object instanceof PageRefreshEvent)) {

                        } else if ((object.equals("RX_RED_POINT") || object.equals("HOME_RED_POINT"))) {

                            refreshMePoint();
                        } else if (object.equals("REFRESH_SCAN")) {
                            initRedPointLocal();
                        } else if (object.equals("TIME_SLEEP_TIME_START")) {

                        } else if (object.equals("DOWN_POINT")) {
                            // Download dots are hidden while the user is on page 2 and shown on
                            // other pages.
                            if (mViewPager != null && mViewPager.getCurrentItem() == 2) {
                                tvMeDownedNew.setVisibility(View.GONE);
                            } else {
                                tvMeDownedNew.setVisibility(View.VISIBLE);
                            }

                        } else if (object.equals("double_finsh")) {
                            finish();

                        } else if (object instanceof RedPoint) {
                            if (((RedPoint) object).isHasPoint()) {
                                if (mViewPager != null && mViewPager.getCurrentItem() == 2) {
                                    tvMeDownedNew.setVisibility(View.GONE);
                                } else {
                                    tvMeDownedNew.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (object instanceof KeywordsUpdateEvent) {
                            changeSearchTags();
                        } else if (object instanceof DeepLinkEvent) {
                            // Deep link events re-run loadBusinessMode with the newly stored
                            // DEEP_LINK_DATA.
                            loadBusinessMode();
                        } else if (object.equals("AD_Mopub_Interstitial_Load_Success")) {
                            showInterstitialAD();
                        } else if (object.equals("AD_Mopub_Interstitial_AdHidden_NORMAL") && isForeground) {
                            ToastDialog dialog = new ToastDialog(MainActivity.this);
                            dialog.show();

                        } else if (object.equals("AD_Mopub_Interstitial_AdHidden")) {
                            // After an interstitial closes, a pending product link in
                            // SubscriptionManager2 is opened.
                            if (SubscriptionManager2.getInstance().loading) {
                                SubscriptionManager2.getInstance().openProduct(MainActivity.this, SubscriptionManager2.getInstance().linkUrl, !TextUtils.isEmpty(SubscriptionManager2.getInstance().linkUrl));
                            }

                        } else if (object.equals("SHOW_M_TO_M_REDPOINT") && SubscriptionManager.getInstance().isVip()) {
                            boolean is_show_music_red = (boolean) PrefsUtil.get(ResourceUtils.getContext(), "IS_SHOW_M_TO_M_RED", false);

                            if (is_show_music_red) {
                                tv_has_local_music_home2.setVisibility(View.GONE);
                            } else {
                                tv_has_local_music_home2.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());

    }

    @Override
    protected String pageName() {
        // Returns null for the page name used by BaseActivity.
        return null;
    }

    /**
     * Tracks the active cast session. An ended session is cleared only when it is the stored one;
     * start and end also refresh the options menu and show the cast popups.
     */
    private class CastSessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            if (session == mCastSession) {
                mCastSession = null;
            }
            invalidateOptionsMenu();
            CastPromoPopups.showSharePopup(MainActivity.this);

        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mCastSession = session;
            invalidateOptionsMenu();

        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {

        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {

        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            AnalyticsLogger.sendDeviceEvent("1", "", "", "2", "2", "1", "", "1", "", "", "");
            mCastSession = session;
            invalidateOptionsMenu();
            CastPromoPopups.showFreeUsagePopupA(MainActivity.this);
        }

        @Override
        public void onSessionStarting(CastSession session) {

        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {

        }

        @Override
        public void onSessionEnding(CastSession session) {

        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {

        }
    }

    /**
     * Being static, the callback holds no implicit reference to the activity; its explicit one is
     * cleared after either result.
     */
    private static class DeepLinkImageCallback implements ImageLoader.BitmapCallback {
        Activity context;
        String music_id;
        String tt_name_id;

        DeepLinkImageCallback(Activity context, String music_id, String tt_name_id) {
            this.context = context;
            this.music_id = music_id;
            this.tt_name_id = tt_name_id;
        }

        @Override
        public void onLoaded(Bitmap bitmap) {
            // A null bitmap shows nothing and leaves SHOW_DEEPLINK_DIALOG unset, so a later call
            // can try again.
            if (bitmap == null) {
                return;
            }
            DeeplinkDialog deeplinkDialog = new DeeplinkDialog(this.context, bitmap, music_id, tt_name_id);
            deeplinkDialog.show();
            // The flag is written only after the dialog is shown, which limits the dialog to one
            // appearance.
            PrefsUtil.putBoolean(this.context, "SHOW_DEEPLINK_DIALOG", true);

            context = null;
            music_id = null;
            tt_name_id = null;
        }

        @Override
        public void onFailed(Throwable t) {
            context = null;
            music_id = null;
            tt_name_id = null;
        }
    }

    /**
     * Handles system-dialog closes, where the home-key comparison result is not used, and
     * Refresh_UI, which can recreate the activity with a pending promo.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String REASON_KEY = "reason";
        private static final String HOME_KEY_VALUE = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                //如果原因是 HOME_KEY_VALUE，说明是按Home键导致的
                TextUtils.equals(HOME_KEY_VALUE, reason);
            } else if (TextUtils.equals(Refresh_UI, action)) {

                // showtype is static and only set from 0, so later Refresh_UI broadcasts do not
                // recreate the activity again.
                if (showtype == 0) {
                    showtype = intent.getIntExtra("showtype", 0);
                    show777 = true;
                    MainActivity.this.recreate();
                }
            }
        }

    }

}
