/*
 * Opens app screens, either by building intents or by calling an activity's own static start
 * method, and hands play requests to the interstitial ad manager. Several player entry points
 * first report an analytics event, then start MoviePlayerActivity, queue a rewarded-ad preload on
 * the main thread, and finish a calling MoviePlayerActivity3. Episode and music requests are
 * packed into a PlayEvent and passed to ActionInterstitialManager.tryShowAd; its boolean result
 * only decides whether source event 3 is logged. Pages inside PageContainerActivity are chosen by
 * a FeedbackPage value stored under BUNDLE_KEY_PAGE. refreshNoticeBadge loads notices on an IO
 * thread and sets the launcher badge on the main thread.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.AppRepository;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.data.bean.TvEpisodeListBean;
import com.zenronor.lesy.data.bean.ItemBean;
import com.zenronor.lesy.data.event.PlayEvent;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.mvc.activity.PhoneCodeVerifyActivity;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.ui.activity.CancelSubscriptionActivity;
import com.zenronor.lesy.ui.activity.DownloadHistoryActivity;
import com.zenronor.lesy.ui.activity.InstallPromptActivity;
import com.zenronor.lesy.ui.activity.EpisodeListActivity;
import com.zenronor.lesy.ui.activity.AddWidgetActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.activity.CastActivity;
import com.zenronor.lesy.ui.activity.CastActivity2;
import com.zenronor.lesy.ui.activity.MessageNoticeActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity3;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.SearchActivity;
import com.zenronor.lesy.ui.activity.ShortVideoActivity;
import com.zenronor.lesy.ui.activity.WebFragmentActivity;
import com.zenronor.lesy.util.badge.BadgeUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Intent辅助类,便于PageType跳转到指定页面
 */
public class IntentHelper {
    public static void reserved1(Context context, String title, int type, int source) {
    }

    public static void reserved2(Context context, int type, int source) {
    }

    public static void reserved3(Context context, DownloadInfo2 playList, int type, boolean shuffle, int num, int source, int ttsource, String currentProcess) {
    }
    public static void openPlayerAndClose(Context context, String title, String movie_id, int parentId,int showType, String cover, String path, boolean autoplay) {
        // Playback only starts when download mode is on; otherwise nothing opens and the caller
        // stays open.
        if (DataSource.isDowbload()) {
            // isOnline is fixed to false on this path; autoplay is passed through unchanged.
            openPlayer(context, title, movie_id, parentId, showType, cover, path, false, autoplay);
            // 预加载激励广告放到消息队列中执行
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The preload needs an Activity, so it is skipped when the context is an
                    // application or service context.
                    if (context instanceof Activity) {
                        RewardedAdManager.getInstance().preloadAd((Activity) context);
                    }

                }
            });
            // Finishing the current MoviePlayerActivity3 after the new player is started keeps only
            // one player on the back stack.
            if (context instanceof MoviePlayerActivity3) {
                ((MoviePlayerActivity3)context).finish();
            }
        }
    }
    public static void reserved4(Context context, String title, int type, int source, int showType, int ttsource) {
    }
    /**
     * A null context is ignored. Otherwise MoviePlayerActivity starts with the given fields plus
     * fixed trailing flags, an empty string and 1.0F.
     */
    public static void openPlayer(Context context,  String title,String movie_id, int parentId,int showType, String cover,String path,  boolean isOnline,boolean autoplay) {
        if (context != null) {
            MoviePlayerActivity.startMyActivity(context,title,movie_id, parentId,showType,cover,path,  isOnline,false,false,false,"",autoplay,1.0F);
        }
    }

    /**
     * Unlike openPlayerAndClose, this does not check download mode. It always starts the episode,
     * queues the rewarded-ad preload, and finishes a MoviePlayerActivity3 caller.
     */
    public static void openEpisodePlayer(Context context, String title, String movie_id, String cover, int parentId, int showType, String path, int tID,String videoId,String type,boolean isOnline) {
     openEpisodeInPlayer(context, title, movie_id, cover, parentId, showType,path,tID,videoId,type,isOnline);
        // 预加载激励广告放到消息队列中执行
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    RewardedAdManager.getInstance().preloadAd((Activity) context);
                }

            }
        });
        if (context instanceof MoviePlayerActivity3) {
            ((MoviePlayerActivity3)context).finish();
        }
    }
    /**
     * Reports the item with cover as the third analytics argument. It then starts the player with
     * empty movie id and path, so the player relies on tID, parentId, videoId and type.
     */
    public static void openPlayerWithIds(Context context,  String title,String movie_id, int parentId,int showType, String cover,int tID,String videoId, String type, boolean isOnline) {
       //数据上报
        AnalyticsLogger.sendArtistItemEvent(parentId, title, cover, "", "", tID, videoId, type);
        MoviePlayerActivity.startMyActivity(context,title,"","",cover,tID,parentId,videoId,type,false,false,false,false,"",isOnline,1.0F);

    }
    /**
     * The analytics call gets path in the position where openPlayerWithIds passes cover.
     */
    public static void openEpisodeInPlayer(Context context,  String title,String movie_id, String cover, int parentId,int showType,String path,int tID,String videoId, String type, boolean isOnline) {
        //数据上报
        AnalyticsLogger.sendArtistItemEvent(parentId, title, path, "", "", tID, videoId, type);
        MoviePlayerActivity.startMyActivity(context,title,movie_id,cover,  path, tID,parentId, videoId,type,false,false,false,false, "",isOnline,1.0F);
    }
    /**
     * Forwards every argument, in the same order, to playEpisodes.
     */
    public static  void playEpisodesWithSource(Context context, String secondTitle, String TvTitle,String TvPath,String movie_id, String tID,String movie_path, String videoId, int showType,
                                               List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> list,String type){
        playEpisodes(context, secondTitle,TvTitle, TvPath,movie_id, tID, movie_path, videoId,  showType,list,type);
    }


    public static void playEpisodes(Context context, String secondTitle, String TvTitle,String TvPath, String movie_id,String tID, String movie_path, String videoId, int showType, List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> list,String type) {
        // When pageNumber is 0, the request goes through the ad manager as a PlayEvent; any other
        // value opens the player directly, with no ad step.
        if (SubscriptionManager.getInstance().pageNumber == 0){
            PlayEvent playEvent = new PlayEvent();
            playEvent.setContext(context);
            playEvent.setShowType(14);
            // The PlayEvent setters do not match the parameter names: movieId takes tID, watch_id
            // takes movie_path, season_id takes videoId, path takes movie_id and source takes
            // showType.
            playEvent.setMovieId(tID);
            playEvent.setWatch_id(movie_path);
            playEvent.setSeason_id(videoId);
            playEvent.setPath(movie_id);
            playEvent.setSource(showType);
            playEvent.settitle(TvTitle);
            playEvent.setTVtitle(secondTitle);

            playEvent.setCover(TvPath);
            playEvent.setBeanlist(list);
            playEvent.setTtsource(type);
            boolean downloadMode = PrefsUtil.getBoolean(context, "DOWNLOAD_MODE", false);
            boolean prioritySwitchOn = PrefsUtil.get(context, "PRIORITY_SWITCH_STATUS", false);
            // With both the download mode and the priority switch off, the event is still handed
            // over, but no source event is reported.
            if (downloadMode || prioritySwitchOn) {
                // tryShowAd gets the PlayEvent either way; only a true result, with at least one
                // flag on, logs source event 3.
                if (ActionInterstitialManager.getInstance().tryShowAd(context,playEvent)){
                    AnalyticsLogger.sendSourceIdEvent(3);
                }
            } else {
                ActionInterstitialManager.getInstance().tryShowAd(context,playEvent);
            }
        }else {
            // openPlayerFromEpisodes declares video_id before path, so movie_path arrives as
            // video_id and videoId arrives as path.
            openPlayerFromEpisodes(context, secondTitle,TvTitle,TvPath,movie_id, tID, movie_path,videoId, showType, list, false, 0, type);
        }

    }
    public static void openPlayerFromEpisodes(Context context, String secondTitle, String TvTitle, String TvPath, String movie_id,
                                              String tID, String video_id, String path, int showType, List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> list, boolean noNeedShowAd, int playWhenReady,String type) {
            // Starts MoviePlayerActivity directly, with no PlayEvent or ad step. Only tID, path,
            // video_id, secondTitle and showType are forwarded, with a fixed 1 and a final true.
            if (context != null) {
                MoviePlayerActivity.startMyActivity(context,tID, path,video_id, secondTitle, 1, showType, "", "", false, false, false,false, "",true,1.0F);
            }

    }

    public static void reserved5(Context context, String str, int showType, long parentId, int parentType, int effectiveTime, int type, List<ItemBean> NextListBean) {
    }
    public static void openPolicy(Context context) {
        Bundle arguments = new Bundle();
        // The page title is the app name; PageContainerActivity picks the page from
        // BUNDLE_KEY_PAGE.
        arguments.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.app_name));
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.POLICY.getValue());
        // The arguments travel as a nested bundle under BUNDLE_KEY_ARGS rather than as top-level
        // extras.
        intent.putExtra("BUNDLE_KEY_ARGS", arguments);
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context has to be an Activity for this start to
        // succeed.
        context.startActivity(intent);
    }

    public static void openSearch(Context context,int showType) {
        Intent intent = new Intent(context, SearchActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source",showType);
        context.startActivity(intent);
    }
    public static void openSearchWithWord(Context context,int showType,String word) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source",showType);
        // Same as openSearch, with the search term added under searchWord.
        intent.putExtra("searchWord",word);
        context.startActivity(intent);
    }

    /**
     * Opens the settings page in the caller's task; use openSettingsNewTask when only a
     * non-Activity context is available.
     */
    public static void openSettings(Activity activity) {
        Bundle arguments = new Bundle();
        arguments.putString("BUNDLE_KEY_TITLE", activity.getResources().getString(R.string.action_settings));
        Intent intent = new Intent(activity, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.SETTING.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", arguments);
        activity.startActivity(intent);
    }

    public static void openSettingsNewTask(Context context) {
        Bundle arguments = new Bundle();
        arguments.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.action_settings));
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.SETTING.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", arguments);
        // The NEW_TASK flag is the only difference from openSettings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Counts notices whose getUnread() returns 1 and shows that count on the launcher badge. The
     * application context is used, so no caller context is needed.
     */
    public static void refreshNoticeBadge() {
        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Notice.DataBean>>() {
                    @Override
                    public void call(List<Notice.DataBean> dataBeans) {

                        int unreadCount = 0;
                        // A null or empty list leaves the count at 0, which sets the badge to 0.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.get(i).getUnread() == 1) {
                                    unreadCount++;
                                }
                            }
                        }
                        // The badge is capped at two digits: for example, 130 unread notices show
                        // as 99.
                        if (unreadCount > 99) {
                            unreadCount = 99;
                        }
                        BadgeUtils.setCount(App.getInstance().getApplicationContext(), unreadCount);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The badge keeps its current count when the list cannot be loaded.
                    }
                });
    }



    public static void openFaq(Context context,String source) {
        Intent intent = new Intent(context, PageContainerActivity.class);
        // The source goes in as a top-level extra; there is no BUNDLE_KEY_ARGS bundle and no title
        // here.
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FAMILFAQ.getValue());
        intent.putExtra("source",source);
        context.startActivity(intent);
    }

    public static void openMessageForResult(Activity activity,String source,int requestCode) {
        // Starts LoginActivity; the result reaches the caller's onActivityResult with requestCode.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source",source);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openMessage(Context context,String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Same as openMessageForResult, but no result is returned to the caller.
        intent.putExtra("source",source);
        context.startActivity(intent);
    }

    // Downloads are listed on MainActivity's Mine tab.
    public static void openLibrary(Context context) {
        // MainActivity receives the action NOTIFY_TO_DING; NEW_TASK allows any context to make the
        // call.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("NOTIFY_TO_DING");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void openDetailPage(Context context, String sid,int showType, int source) {
        // Delegates to ShortVideoActivity's own start method with the sid, showType and source.
        ShortVideoActivity.startMyActivity(context, sid, showType, source);
    }
    public static void openPhoneCodeVerify(Context context, String phoneNumber,String password, String source) {
        PhoneCodeVerifyActivity.startActivity(context, phoneNumber, password, source);
    }

    public static void openCategory(Context context, int showType) {
        // Delegates to CancelSubscriptionActivity, passing showType.
        CancelSubscriptionActivity.startActivity(context,showType);
    }

    public static void openWelcome(Context context) {
        // Starts AddWidgetActivity without NEW_TASK, so an Activity context is required.
        Intent intent = new Intent(context,AddWidgetActivity.class);
        context.startActivity(intent);
    }
    public static void openMsgBox(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Same routing as openLibrary, with the action NOTIFY_TO_MSG_BOX instead.
        intent.setAction("NOTIFY_TO_MSG_BOX");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void openPlayerWithPlaylist(Context context, DownloadInfo2 playList, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        // Playback is routed through MainActivity with action NOTIFY_TO_PLAYER; putExtra compiles
        // here only because DownloadInfo2 is Parcelable or Serializable.
        intent.setAction("NOTIFY_TO_PLAYER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PLAYLIST", playList);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    public static void openMainFromActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // MAIN_COME_FROM is 1 on every MainActivity start in this class that sets it.
        intent.putExtra("MAIN_COME_FROM", 1);
        activity.startActivity(intent);
        // Finishing after the start removes the caller, so back from MainActivity does not return
        // to it.
        activity.finish();
    }


    /**
     * Plain MainActivity start with NEW_TASK and no action or extras.
     */
    public static void openPlayerMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openHelp( Context context) {
        // Starts MessageNoticeActivity without NEW_TASK, so an Activity context is required.
        Intent intent = new Intent(context, MessageNoticeActivity.class);
        context.startActivity(intent);
    }
    /**
     * Delegates to EpisodeListActivity's own start method with title, name, type and path.
     */
    public static void openDetailList( Context context, String title, String name, int type, String path) {
        EpisodeListActivity.startMyActivity( context, title, name, type,path);
    }
    public static void playVideoUrl(Activity context, String playUrl, String movieName, String id, int castingPlayer) {
        if (context != null){
            // An empty or null URL opens nothing.
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }
            // A URL containing the app's own package name is also dropped without opening
            // anything.
            if (playUrl.contains(context.getPackageName())){
                return;
            }
            Intent intent;
            // Only 0 selects CastActivity2; any other value, for example 1 or -1, selects
            // CastActivity.
            if (castingPlayer == 0){
                intent = new Intent(context, CastActivity2.class);
            }else {
                intent = new Intent(context, CastActivity.class);
            }
            intent.putExtra("playUrl",playUrl);
            intent.putExtra("movieName",movieName);
            intent.putExtra("movieId",id);
            context.startActivity(intent);
        }
    }
    /**
     * Alias of openDetail with the same arguments.
     */
    public static void openInfoPage(Context context, String name, String id, String path) {
        openDetail(context, name, id, path);
    }

    public static void openDetail(Context context, String name, String id, String path) {
        // Delegates to MoviePlayerActivity3 with name, id and path.
        MoviePlayerActivity3.startMyActivity(context,name, id, path);
    }

    public static void openWebPage(Context context, String name, String id, String path) {
        // Delegates to WebFragmentActivity, passing a fixed 1 between id and path.
        WebFragmentActivity.startActivity(context, name, id, 1, path);
    }

    public static void playMusic(Context context, DownloadInfo2 playList, int playType, int showtype,boolean shuff,int page_type,int type, String playlist_id) {
        // MUSIC_TYPE2 is set to true right away, before the queued decision below runs; that
        // decision may later reset it.
        PrefsUtil.put(App.getContext(),"MUSIC_TYPE2",true);
        PlayEvent playEvent = new PlayEvent();
        playEvent.setShowType(1);
        playEvent.setPlayList(playList);
        playEvent.setType(playType);
        playEvent.setSource(showtype);
        // Setter names do not match the parameters here either: source1 takes page_type and
        // page_type takes type.
        playEvent.setSource1(page_type);
        playEvent.setPage_type(type);
        playEvent.setPlaylist_id(playlist_id);
        playEvent.setShuffed(shuff);
        playEvent.setContext(context);
        // The ad and preference decision runs later on the main thread, so tryShowAd is never
        // called synchronously from here.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean downloadMode = PrefsUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                boolean prioritySwitchOn = PrefsUtil.get(context, "PRIORITY_SWITCH_STATUS", false);
                boolean ad = false;
                if (downloadMode || prioritySwitchOn) {
                    ad = true;
                }
                int backType = PrefsUtil.get(context, "PLAY_BACK_CHOOSE", -1);
                // When PLAY_BACK_CHOOSE is 0, both branches behave the same: tryShowAd runs, and
                // source event 3 is logged only if it returns true.
                if (backType == 0) {
                    if (ad) {
                            if (ActionInterstitialManager.getInstance().tryShowAd(context,playEvent)){
                                AnalyticsLogger.sendSourceIdEvent(3);
                            }
                    }else {
                    if (ActionInterstitialManager.getInstance().tryShowAd(context,playEvent)){
                        AnalyticsLogger.sendSourceIdEvent(3);
                    }
                }
                }else {
                    // Example: with both flags off and PLAY_BACK_CHOOSE unset, backType is -1.
                    // MUSIC_TYPE2 is then reset to false and MUSIC_TYPE to 0, and tryShowAd runs
                    // without logging.
                    if (!ad){
                        PrefsUtil.put(App.getContext(),"MUSIC_TYPE2",false);
                        PrefsUtil.put(App.getContext(),"MUSIC_TYPE",0);
                        ActionInterstitialManager.getInstance().tryShowAd(context,playEvent);
                        return;
                    }
                    if (ActionInterstitialManager.getInstance().tryShowAd(context,playEvent)){
                        AnalyticsLogger.sendSourceIdEvent(3);
                    }
                }

            }
        });

    }

    public static void reportSubtitleError(Context context, String name, String id, int time,String cc_lang) {
        Intent intent = new Intent(context, PageContainerActivity.class);
        // Unlike openPolicy, the title is a top-level extra, not part of a BUNDLE_KEY_ARGS bundle.
        intent.putExtra("BUNDLE_KEY_TITLE", name);
        intent.putExtra("fb_type", 5);
        String text = "Report subtitle time error";
        intent.putExtra("text", text);
        intent.putExtra("mid", id);
        // The time argument is stored under fb_subtitle_source; fb_type 5 goes with this fixed
        // report text.
        intent.putExtra("fb_subtitle_source", time);
        intent.putExtra("fb_subtitle_cc_lang", cc_lang);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_FAQ.getValue());
        context.startActivity(intent);
    }

    /**
     * Opens the FEEDBACK_FAQ page with no extras besides the page value.
     */
    public static void openFeedbackFaq(Context context) {
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_FAQ.getValue());
        context.startActivity(intent);
    }

    public static void openFeedbackWithType(Context context) {
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_FAQ.getValue());
        // Same page as openFeedbackFaq, with feedback type 19 preset.
        intent.putExtra("fb_type", 19);
        context.startActivity(intent);
    }

    public static void openHistory(Context context) {
        // Delegates to DownloadHistoryActivity's own start method.
        DownloadHistoryActivity.startActivity(context);
    }

    public static void openList(Activity context, int type, int from) {
        // Delegates to InstallPromptActivity, which takes an Activity here.
        InstallPromptActivity.startMyActivity( context, type, from);
    }

    public static void openPlayerPage(Context context, String title, String id) {
        // The id is passed both as the id and as the path argument.
        MoviePlayerActivity3.startMyActivity(context,title, id, id);
    }

    public static void restartMain(Context context) {
        SplashActivity activity = null;
       if (context instanceof SplashActivity){
           activity = (SplashActivity) context;
       }
        // The intent is built with the application instance but started through the caller's
        // context, which has no NEW_TASK flag.
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        context.startActivity(intent);
        // Only a SplashActivity caller is finished; any other caller stays on the back stack.
        if (activity != null){
            activity.finish();
        }
    }

   public static void restartMainWithData(Context context,Bundle data,Uri uri) {
        SplashActivity activity = null;
       if (context instanceof SplashActivity){
           activity = (SplashActivity) context;
       }
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        if (data != null){
            // putExtras runs after MAIN_COME_FROM is set, so a MAIN_COME_FROM key in data replaces
            // the value 1.
            intent.putExtras(data);
        }
        if (uri != null){
            // The URI becomes the intent's data and is not copied into the extras.
            intent.setData(uri);
        }
        context.startActivity(intent);
        if (activity != null){
            activity.finish();
        }
    }
}
