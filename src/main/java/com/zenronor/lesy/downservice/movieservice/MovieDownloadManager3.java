/*
 * Stores the download queue and the user's library lists (favorites, recent items, history,
 * subscriptions, watch-later, search text, daily check-ins) through LiteOrm, and moves one
 * download at a time through a chain of lookups. The main-thread handler picks the first row of
 * type 1, and startDownloadTask marks it type 2. signPlayRequest and fetchPlayerDetail then load a
 * signed detail into the shared movieDetail field. resolvePlayUrl tries its links through playUrl
 * and parseWebVideoUrl until one answers or markDownloadError stores type 5. The canStartDownload
 * gate and pendingCount block a second start until they are reset.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.media.cache.CacheConfig;
import com.media.cache.CacheManager;
import com.media.cache.utils.CacheCleaner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.CollectTvItem;
import com.zenronor.lesy.data.bean.DailyCheckRecord;
import com.zenronor.lesy.data.bean.DownloadInfo;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.FavRecord;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieConfigResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.data.bean.SearchHistory;
import com.zenronor.lesy.data.bean.SubscribeItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.bean.WatchLaterItem;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.DownloadHelper;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ListUtils;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloadManager3 {

    /**
     * The single shared instance; the gate, counter and detail fields below live on it, so every
     * caller of getInstance sees one download pipeline state.
     */
    private static MovieDownloadManager3 instance;

    /**
     * Creates the instance on first call; the second null check inside the class lock stops a
     * thread that waited on the lock from building another one.
     */
    public static MovieDownloadManager3 getInstance() {
        if (instance == null) {
            synchronized (MovieDownloadManager3.class) {
                if (instance == null) {
                    instance = new MovieDownloadManager3();
                }
            }
        }
        return instance;
    }

    private String pattern1080P = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";

    private String pattern720P = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";

    private String pattern360P = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";

    /**
     * Probes a candidate link with a request. A successful answer hands the same link to
     * DownloadHelper, and a failure walks the fallback order. getUrlPattern is the next link to
     * try after a type-5 attempt; an empty value ends that branch.
     */
    private void playUrl(String url, final DownloadItem info, final String getUrlPattern) {
        // The detail this item was resolved from, put back before the fallbacks below read it,
        // since another item's detail may have replaced it while the URL was being checked.
        final MovieDetailResponse itemDetail = movieDetail;
        ApiService.fetchStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Reopens the start gate once a link answers; a further start still needs
                // pendingCount back at 1 (see startDownloadTask).
                canStartDownload = true;
                // The file kind is chosen by substring alone: any link containing .m3u8, even
                // inside a query string, is downloaded as m3u8, and everything else as mp4.
                if (url.contains(".m3u8")) {
                    // The sixth argument reports 1 when the attempt came from the mflx_vid link
                    // (playingType 1) and 2 for any other source.
                    AnalyticsLogger.sendFileExtEvent(info.getMovie_id(), info.title,
                            "m3u8", "1", "success",
                            (info.playingType == 1) ? 1 : 2,
                            11,
                            "",
                            "", "", "");
                    DownloadHelper.getInstance(ResourceUtils.getContext()).downloadMovie(ResourceUtils.getContext(), info.fileName, info.getMovie_id(),
                            "m3u8", url);
                } else {

                    AnalyticsLogger.sendFileExtEvent(info.getMovie_id(), info.title,
                            "mp4", "1", "success",
                            (info.playingType == 1) ? 1 : 2,
                            11,
                            "",
                            "", "", "");
                    DownloadHelper.getInstance(ResourceUtils.getContext()).downloadMovie(ResourceUtils.getContext(), info.fileName, info.getMovie_id(),
                            "mp4", url);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                movieDetail = itemDetail;
                // Fallback order after a failed probe: a type-5 attempt with a non-empty fallback
                // retries as type 1 with no further fallback; a type-1 attempt, or type 5 with
                // nothing left, goes to web resolution; a web-resolved link (type 4) or any other
                // type ends in markDownloadError.
                if (info.playingType == 5 && !TextUtils.isEmpty(getUrlPattern)) {
                    info.playingType = 1;
                    // Passing an empty fallback here means a second failure cannot loop back to
                    // the first link.
                    playUrl(getUrlPattern, info, "");
                } else if (info.playingType != 1 && info.playingType != 5) {
                    markDownloadError(info, msg);
                } else {
                    // parseWebVideoUrl sets type 4, so a link it finds that also fails reaches
                    // markDownloadError instead of coming back here.
                    parseWebVideoUrl(info, "");
                }

            }
        });


    }

    /**
     * The constructor is public, so an instance made with new has its own gate, counter and detail
     * fields, separate from the one returned by getInstance.
     */
    public MovieDownloadManager3() {
    }



    /**
     * Builds the request signature. The device id with the current Unix time in seconds appended
     * is passed to a script function whose name is read from preferences. The same seconds value
     * is then passed to fetchPlayerDetail, so the timestamp sent matches the one signed. Example:
     * device id "abc" at second 42 gives the parameter "abc42" and timestamp "42".
     */
    private void signPlayRequest(DownloadItem info) {
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        long timestamp = System.currentTimeMillis() / 1000;
        Object[] params = {deviceId + timestamp};

        // Reads preferences through the context captured when this singleton was built, not
        // through any context passed to addDownload.
        String jsFunction = PrefsUtil.get(context, "JS_FunctionName", "");

        MediaFileUtils.invokeJsFunction(ResourceUtils.getContext(), jsFunction, params,
                new MediaFileUtils.StringCallback() {
                    @Override
                    public void onResult(String signValue) {
                        fetchPlayerDetail(info, "" + timestamp, signValue);
                    }
                });
    }

    /**
     * Requests the signed detail for the item. The parsed result replaces the shared movieDetail,
     * and then resolvePlayUrl picks a link from it. A request failure marks the row as failed with
     * the server message.
     */
    private void fetchPlayerDetail(final DownloadItem item, String timestamp,
                                   String sign) {
        // Resets the attempt marker to 0 because resolvePlayUrl only proceeds from 0; a restarted
        // item that still held 1, 4 or 5 from an earlier run would otherwise fail with
        // PLAYINGTYPENULL.
        item.playingType = 0;
        ApiService.getDetailSigned144(
                item.getMovie_id(),
                "PlayerActivity_release",
                "" + timestamp,
                sign,
                new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        markDownloadError(item, msg);
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(int code, String response) {
                        // movieDetail is a shared field, not a per-item value; the steps below
                        // read it at once, and playUrl keeps its own copy for the later fallback.
                        movieDetail = GsonUtils.fromJson2(response,
                                MovieDetailResponse.class);

                        // The logout flag is only checked when the detail parsed; a null detail
                        // still goes on to resolvePlayUrl, which records MOVIEHOMEBEANNULL.
                        if (movieDetail != null && movieDetail.data != null) {
                            SessionManager2.logoutIfRequested(movieDetail.data.logout);
                        }

                        SubscriptionManager.getInstance().getTab9Config();
                        resolvePlayUrl(item);

                    }
                });

    }

    /**
     * Start gate: it stays false from the moment startDownloadTask claims a row until playUrl
     * succeeds, markDownloadError runs or resetDownloadingStates is called.
     */
    private boolean canStartDownload = true;

    /**
     * Claims a row for downloading; it needs both the gate open and pendingCount at 1. Trace:
     * notifyDownloadChanged sets pendingCount to 1, this call passes and raises it to 2, and a
     * later call with the gate reopened sees 2 > 1 and returns, opening the gate again. So each
     * reset of the counter lets one row start.
     */
    private void startDownloadTask(final DownloadItem info) {
        if (info == null)
            return;
        if (info.getMovie_id() == null) {
            return;
        }
        // Closing the gate before any network work keeps repeated handler messages from signing
        // the same row twice.
        if (canStartDownload) {
            canStartDownload = false;
        } else {
            return;
        }

        // A refused start puts the gate back, so once pendingCount is reset a later message can
        // let a row through.
        if (pendingCount > 1) {
            canStartDownload = true;
            return;
        }

        pendingCount++;
        // Type 2 is stored before signing, so the handler's type-1 scan skips this row and
        // anything reacting to the posted id reads the new state.
        info.type = 2;
        LiteOrmHelper.getInstance().update(info,
                ConflictAlgorithm.Replace);
        postEvent(info.getMovie_id());
        signPlayRequest(info);
    }

    /**
     * Same steps as startDownloadTask without the gate or pendingCount checks. It runs from
     * handler message 2, which finishDownload posts, so it can start a row while another is in
     * progress.
     */
    private void restartDownloadTask(final DownloadItem info) {
        if (info == null)
            return;
        if (info.getMovie_id() == null) {
            return;
        }

        info.type = 2;
        LiteOrmHelper.getInstance().update(info,
                ConflictAlgorithm.Replace);
        postEvent(info.getMovie_id());
        signPlayRequest(info);
    }

    /**
     * Captured once when the singleton is created; used for preferences and for building the
     * WebView in parseWebVideoUrl.
     */
    private Context context = ResourceUtils.getContext();

    /**
     * Chooses the first link to try from the shared detail: cflink first (type 5, with mflx_vid
     * kept as its fallback), then mflx_vid (type 1), then web resolution. Example: cflink empty
     * and mflx_vid set gives type 1, isPlayv_myflxt holds the link and isPlayNowUrlType becomes 1.
     */
    private void resolvePlayUrl(final DownloadItem info) {
        if (movieDetail != null && movieDetail.data != null) {
            MovieDetailResponse.MovieTVSeriesMyflixerDetailBean2 item = movieDetail.data;
            String getUrlPattern = item.mflx_vid;

            // Only a fresh attempt (type 0, as set by fetchPlayerDetail) proceeds; any other value
            // is recorded as PLAYINGTYPENULL.
            if (info.playingType == 0) {
                if (!TextUtils.isEmpty(item.cflink)) {
                    info.playingType = 5;
                    playUrl(movieDetail.data.cflink, info, getUrlPattern);
                } else if (!TextUtils.isEmpty(getUrlPattern)) {
                    info.playingType = 1;
                    info.isPlayv_myflxt = getUrlPattern;
                    info.isPlayNowUrlType = 1;

                    // In this branch cflink is empty, so the fallback passed along is empty or
                    // null, and a failed probe goes straight to web resolution.
                    playUrl(getUrlPattern, info, movieDetail.data.cflink);
                } else {
                    parseWebVideoUrl(info, movieDetail.data.cflink);
                }
            } else {
                markDownloadError(info, PLAYINGTYPENULL);
            }
        } else {
            markDownloadError(info, MOVIEHOMEBEANNULL);
        }

    }

    /**
     * Fixed error texts stored in error_Analytical_Info and sent with the analytics event when no
     * detail or no fresh attempt type is available.
     */
    private static final String MOVIEHOMEBEANNULL = "movieHomeBean=null";

    private static final String PLAYINGTYPENULL = "playingType=null";

    /**
     * Asks MovieLinkResolver to extract a playable link from the page given by mflx_url and its
     * request fields. A found link goes to playUrl while the type is 4, so its failure is final.
     * movieDetail must be non-null here; playUrl restores it before calling in.
     */
    private void parseWebVideoUrl(final DownloadItem info, final String getUrlPattern) {
        info.playingType = 4;
        // With no page URL, a non-empty fallback is probed once as type 5; otherwise the row fails
        // with mUtils_no_url.
        if(TextUtils.isEmpty(movieDetail.data.mflx_url)){
            if (!TextUtils.isEmpty(getUrlPattern)) {
                info.playingType = 5;
                playUrl(getUrlPattern, info, "");

            } else {
                markDownloadError(info, "mUtils_no_url");
            }
            return;
        }
        // A new WebView is created for every resolution attempt, on the context captured at
        // construction.
        WebView webView = new WebView(context);
        MovieLinkResolver.getInstance().start(webView, info.getMovie_id(),
                movieDetail.data.mflx_rq, movieDetail.data.mflx_url,
                movieDetail.data.source, movieDetail.data.mheader,
                new MovieLinkResolver.ResolveCallback() {
                    @Override
                    public void onLinkFound(String url, int id) {
                        playUrl(url, info, getUrlPattern);
                    }

                    @Override
                    public void onFailed(String msg) {
                        markDownloadError(info, msg);
                    }
                });

    }

    private void postEvent(String movieId) {
        org.greenrobot.eventbus.EventBus.getDefault().post(movieId);
    }

    /**
     * Records a failed attempt. It reopens the gate, logs the reason with the current attempt
     * type, and marks the first stored row with the same movie id as type 5 with the reason. It
     * then calls notifyDownloadChanged so the next type-1 row can start. The stored row is
     * changed, not info, so info keeps its old type in memory.
     */
    private void markDownloadError(DownloadItem info, String error_info) {

        canStartDownload = true;
        AnalyticsLogger.sendFileExtEvent(info.getMovie_id(), info.title, "mp4", "1", error_info, info.playingType,
                11, "",
                "", "", "");
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        List<DownloadItem> dataList = liteOrm.query(DownloadItem.class);
        // A linear scan over every row that stops at the first id match; an id with no stored row
        // changes nothing but still triggers the refresh and the event.
        for (int i = 0; i < dataList.size(); i++) {
            DownloadItem item4 = dataList.get(i);
            if (item4 != null) {
                if (item4.getMovie_id() != null) {
                    if (item4.getMovie_id().equals(info.getMovie_id())) {
                        item4.type = 5;
                        item4.error_Analytical_Info = error_info;
                        liteOrm.update(item4,
                                ConflictAlgorithm.Replace);
                        break;
                    }
                }
            }
        }
        notifyDownloadChanged();
        postEvent(info.getMovie_id());
    }

    private final int defaultCount = 1;
    /**
     * Start counter read by startDownloadTask: 1 lets one start through and 2 or more refuses it.
     * notifyDownloadChanged and refreshDownloadFlags put it back to 1; it is public, so other code
     * can also set it.
     */
    public int pendingCount = 1;
    /**
     * Detail from the latest fetchPlayerDetail success. It is shared by every item, so
     * resolvePlayUrl and parseWebVideoUrl read whatever detail was stored last.
     */
    private MovieDetailResponse movieDetail;

    /**
     * Runs after a new download row is added. Subscribers get nothing, and users who are not paid
     * only have a download experience counted. Paid users with two or fewer remaining get the
     * quota popup built and are also counted; paid users with more remaining get neither.
     */
    private void showPremiumPrompt(Context ctx) {
        final int remaining = SubscriptionManager.getInstance()
                .getRemainingDow();

        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }

        if (!SubscriptionManager.getInstance().isPaidUser()) {
            SubscriptionManager.getInstance().addDowExperience();
            return;
        }

        /// Show reminder if <=2 remaining
        if (remaining <= 2) {
            View popup = LayoutInflater.from(ctx)
                    .inflate(R.layout.d0memory_forecasts, null);
            PopupHolder holder = new PopupHolder(popup, null);
            PopupWindow popupWindow = holder.getPopupWindow();

            TextView quotaText = popup.findViewById(R.id.dgbV);
            TextView titleText = popup.findViewById(R.id.dMdX);
            LinearLayout subscribeLayout = popup.findViewById(R.id.dnGu);
            TextView subscribeText = popup.findViewById(R.id.dAlm);
            TextView laterText = popup.findViewById(R.id.dECB);
            laterText.getPaint().setFlags(laterText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // unlocked = 2 - remaining: remaining 1 gives "1 time", remaining 0 gives "2 times",
            // and a negative remaining such as -1 gives "3 times".
            int unlocked = 2 - remaining;
            String unlockedStr = unlocked == 1 ? unlocked + " time"
                    : unlocked + " times";
            // String 791 is used as a format with one placeholder that receives the count text.
            quotaText.setText(String.format(
                    LanguageManager.getInstance().getStringById(791),
                    unlockedStr));

            titleText.setText(LanguageManager.getInstance().getStringById(792));
            subscribeText.setText(
                    ResourceUtils.getString(R.string.Get_Premium));

            // Each of the three click targets dismisses the popup and logs its own source code (5,
            // 6 or 2); only the subscribe row opens PurchaseActivity, with 15 as its argument.
            subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.sendIdSourceEvent(5, 5);
                    PurchaseActivity.startActivity(ctx, 15);
                    popupWindow.dismiss();
                }
            });
            popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.sendIdSourceEvent(6, 5);
                    popupWindow.dismiss();
                }
            });

            laterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    AnalyticsLogger.sendIdSourceEvent(2, 5);
                }
            });


            // The experience is counted when the popup is built, whether or not the user taps
            // anything.
            SubscriptionManager.getInstance().addDowExperience();
            AnalyticsLogger.sendSourceOnlyIntEvent(5);
        }
    }

    /**
     * Deletes exactly the given rows; any row not in the list stays.
     */
    public void deleteSubscribes(List<SubscribeItem> downloadInfos) {
        LiteOrmHelper.getInstance().delete(downloadInfos);
    }

    /**
     * Removes every character in REPLACE_FILENAME_PATTERN: backslash, slash, colon, asterisk,
     * question mark, double quote, dollar, angle brackets, pipe, hash and percent. Example:
     * "a:b?c#1" becomes "abc1". The pattern is compiled on every call, and a null name throws.
     */
    public String sanitizeFileName(String name) {
        Pattern pattern = Pattern.compile(REPLACE_FILENAME_PATTERN);
        Matcher matcher = pattern.matcher(name);
        return matcher.replaceAll("");
    }

    /**
     * Copies a status report onto the stored row. videoFrom 0 looks in DownloadItem by movie_id,
     * and any other value looks in DownloadTask by tv_id, both with the same movieId. Only the
     * first match changes, and no match means no write.
     */
    public void updateDownloadStatus(MovieDownloadInfo info) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        if (info.videoFrom == 0) {
            ArrayList<DownloadItem> localList = liteOrm.query(QueryBuilder
                    .create(DownloadItem.class).whereIn("movie_id",
                            info.movieId));

            if (localList != null && localList.size() > 0) {
                DownloadItem downloadItem = localList.get(0);
                downloadItem.downStatus = info.status;
                // The stored download URL is replaced only when the reported URL contains the
                // fixed host fragment; any other URL, including an empty or null one, leaves
                // downUrl as it was.
                if (info.url != null && !info.url.isEmpty() && info.url.contains("media-cdn.example")) {
                    downloadItem.downUrl = info.url;
                }
                liteOrm.update(downloadItem,
                        ConflictAlgorithm.Replace);
            }
        } else {
            ArrayList<DownloadTask> localList = liteOrm.query(QueryBuilder
                    .create(DownloadTask.class).whereIn("tv_id",
                            info.movieId));
            if (localList != null && localList.size() > 0) {
                DownloadTask downloadItem = localList.get(0);
                downloadItem.downStatus = info.status;
                // Task rows also take the reported name as their title.
                downloadItem.setTitle(info.name);
                if (info.url != null && !info.url.isEmpty() && info.url.contains("media-cdn.example")) {
                    downloadItem.downUrl = info.url;
                }
                liteOrm.update(downloadItem,
                        ConflictAlgorithm.Replace);
            }
        }

    }

    /**
     * Same lookup and write as updateDownloadStatus, plus the error text saved in
     * error_Analytical_Info.
     */
    public void updateDownloadError(MovieDownloadInfo info, String errorInfo) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        if (info.videoFrom == 0) {
            ArrayList<DownloadItem> localList = liteOrm.query(
                    QueryBuilder
                            .create(DownloadItem.class)
                            .whereIn("movie_id",
                                    info.movieId));
            if (localList != null
                    && localList.size() > 0) {
                DownloadItem downloadItem = localList
                        .get(0);
                downloadItem.downStatus = info.status;
                downloadItem.error_Analytical_Info = errorInfo;
                if (info.url != null && !info.url.isEmpty() && info.url.contains("media-cdn.example")) {
                    downloadItem.downUrl = info.url;
                }
                liteOrm.update(downloadItem,
                        ConflictAlgorithm.Replace);
            }
        } else {
            ArrayList<DownloadTask> localList = liteOrm
                    .query(QueryBuilder
                            .create(DownloadTask.class)
                            .whereIn("tv_id",
                                    info.movieId));
            if (localList != null
                    && localList.size() > 0) {
                DownloadTask downloadItem = localList.get(0);
                downloadItem.downStatus = info.status;
                downloadItem.error_Analytical_Info = errorInfo;
                downloadItem.setTitle(info.name);
                if (info.url != null && !info.url.isEmpty() && info.url.contains("media-cdn.example")) {
                    downloadItem.downUrl = info.url;
                }
                liteOrm.update(downloadItem,
                        ConflictAlgorithm.Replace);
            }
        }

    }

    /**
     * Returns every download row in query order, of every type, with no filtering.
     */
    public List<DownloadItem> getAllDownloads() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        List<DownloadItem> dataList = liteOrm.query(DownloadItem.class);

        return dataList;

    }

    // ==================查詢======================

    public ArrayList<FavoriteMovie> getFavorites() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<FavoriteMovie> dataList = liteOrm
                .query(FavoriteMovie.class);
        return dataList;
    }

    public ArrayList<RecentMovieItem> getRecentMovies() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<RecentMovieItem> dataList = liteOrm
                .query(RecentMovieItem.class);
        return dataList;
    }

    public ArrayList<RecentTvItem> getRecentTvs() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<RecentTvItem> dataList = liteOrm
                .query(RecentTvItem.class);
        return dataList;
    }

    /**
     * Sums the row counts of four tables: favorite movies, downloads, watch-later and
     * DownloadInfo. Recent items, favorite TV, collections and subscriptions are not counted.
     * Example: 2 + 3 + 0 + 5 = 10.
     */
    public int countAllItems() {
        int size = 0;
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<FavoriteMovie> favorites = liteOrm
                .query(FavoriteMovie.class);
        ArrayList<DownloadItem> downloads = liteOrm
                .query(DownloadItem.class);
        ArrayList<WatchLaterItem> watchLater = liteOrm
                .query(WatchLaterItem.class);
        ArrayList<DownloadInfo> history = liteOrm
                .query(DownloadInfo.class);

        size = favorites.size() + downloads.size() + watchLater.size()
                + history.size();
        return size;

    }

    /**
     * whereIn with a single value acts as an equality test on movie_id; the first row returned
     * wins, and null means none was found.
     */
    public DownloadItem findDownloadByMovieId(String movieId) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> Datalist = liteOrm
                .query(QueryBuilder.create(DownloadItem.class).whereIn(
                        "movie_id", movieId));
        if (Datalist != null && Datalist.size() > 0) {
            return Datalist.get(0);
        }
        return null;
    }

    public RecentMovieItem findRecentMovieById(String movieId) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<RecentMovieItem> Datalist = liteOrm
                .query(QueryBuilder.create(RecentMovieItem.class).whereIn(
                        "movie_id", movieId));
        if (Datalist != null && Datalist.size() > 0) {
            return Datalist.get(0);
        }
        return null;
    }

    /**
     * Same lookup as findRecentMovieById, run against the RecentTvItem table for saveRecentTv.
     */
    private RecentTvItem findRecentTvById(String movieId) {
        ArrayList<RecentTvItem> list = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(RecentTvItem.class).whereIn(
                        "movie_id", movieId));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public ArrayList<WatchLaterItem> getWatchLaterList() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<WatchLaterItem> dataList = liteOrm
                .query(WatchLaterItem.class);
        return dataList;
    }

    public List<SearchHistory> getSearchHistory() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        List<SearchHistory> dataList = liteOrm.query(SearchHistory.class);
        return dataList;
    }

    public ArrayList<FavRecord> getFavoriteTvs() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<FavRecord> dataList = liteOrm.query(FavRecord.class);
        return dataList;
    }

    /**
     * Returns the check-in rows after pruning. Any row whose maxDayTime is more than a week before
     * now is deleted from the table and dropped from the list. Example: a row stamped eight days
     * ago is removed, and one stamped six days ago stays. Because it writes, isDailyCheckDue and
     * isDailyCheckExpired also prune.
     */
    public ArrayList<DailyCheckRecord> getDailyCheckList() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DailyCheckRecord> Datalist = liteOrm
                .query(DailyCheckRecord.class);

        ArrayList<DailyCheckRecord> removes = null;
        long currentTimeMillis = System.currentTimeMillis();
        DailyCheckRecord xpEntity;
        for (int i = 0; i < Datalist.size(); i++) {
            xpEntity = Datalist.get(i);
            if (currentTimeMillis - xpEntity.maxDayTime > DateUtils.WEEK_IN_MILLIS) {
                if (removes == null) {
                    removes = new ArrayList<DailyCheckRecord>();
                }
                removes.add(xpEntity);
                liteOrm.delete(xpEntity);
            }

        }
        // Removal happens after the loop, so the index walk over Datalist is not disturbed by a
        // shrinking list.
        if (removes != null && !removes.isEmpty()) {
            Datalist.removeAll(removes);
        }
        return Datalist;
    }

    /**
     * Returns capture group 1 of the last match, or an empty string when the pattern is null or
     * empty or nothing matches. The pattern must define group 1, or group(1) throws
     * IndexOutOfBoundsException. Example: pattern "id=(\\d+)" over "id=1 id=2" returns "2".
     */
    public String extractByRegex(String pattern, String originalHtml) {
        String result = "";
        if (pattern == null || pattern.isEmpty())
            return result;
        Pattern regex = Pattern.compile(pattern);
        Matcher m = regex.matcher(originalHtml);
        while (m.find()) {
            String ddd = m.toMatchResult().group(1);
            result = ddd;
            System.out.println();
        }

        return result;
    }

    public ArrayList<DownloadInfo> getDownloadInfos() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadInfo> dataList = liteOrm
                .query(DownloadInfo.class);
        return dataList;
    }

    public ArrayList<SubscribeItem> getSubscribes() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<SubscribeItem> dataList = liteOrm
                .query(SubscribeItem.class);
        return dataList;
    }

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the main thread.
     * Overriding dispatchMessage routes every message through this switch by its what code: 0
     * offers the first waiting row, and 2 restarts the row carried in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    /**
                     * 查询所有正在下载的条目，得到一个下载中的条目开始下载
                     */
                    LiteOrm liteOrm = LiteOrmHelper.getInstance();
                    ArrayList<DownloadItem> dataList = liteOrm
                            .query(DownloadItem.class);
                    // Scans in query order and offers only the first row of type 1;
                    // startDownloadTask may still refuse it.
                    for (int i = 0; i < dataList.size(); i++) {
                        DownloadItem info = dataList.get(i);
                        if (info.type == 1) {
                            startDownloadTask(info);
                            break;
                        }
                    }

                    break;
                case 1:
                    if (context == null) {
                        return;
                    }
                    String temp = (String) msg.obj;

                    break;
                case 2:
                    // For code 2, obj must be a DownloadItem; finishDownload is the sender.
                    DownloadItem item = (DownloadItem) msg.obj;
                    restartDownloadTask(item);

                    break;
            }
        }

    };

    /**
     * Clears this id's cached files, then points the global CacheManager at the movie folder (type
     * 1) or the TV-series folder (any other type), creating it when missing. Each call replaces
     * the previous configuration.
     */
    public void initCache(String movieId, int type) {
        CacheCleaner.clean(movieId);

        final String cacheDir;
        if (type == 1) {
            cacheDir = StoragePaths.getMyMoviesFilesPath(ResourceUtils
                    .getContext());
        } else {
            cacheDir = StoragePaths.getMyTVSeriesFilesPath(ResourceUtils.getContext());
        }
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists())
            cacheFile.mkdirs();

        // Settings: redirects off, timeouts of 30, 30 and 60 seconds, three concurrent transfers,
        // and m3u8 merging turned on.
        CacheConfig cacheConfig = new CacheManager.CacheConfigBuilder(
                ResourceUtils.getContext()).setCacheRoot(cacheFile)
                .setUrlRedirect(false)
                .setTimeOut(30 * 1000, 30 * 1000, 60 * 1000).setConcurrentCount(3)
                .setShouldM3U8Merged(true).buildConfig();
        CacheManager.getInstance().initConfig(cacheConfig);
    }

    /**
     * True as soon as any row has type 3, the type updateAllDownloadStatus assigns; an empty or
     * null table gives false.
     */
    public boolean hasUnfinishedDownload() {
        boolean flag = false;
        ArrayList<DownloadItem> dataList = LiteOrmHelper.getInstance()
                .query(DownloadItem.class);

        if (dataList == null || dataList.size() <= 0)
            return flag;
        for (int i = 0; i < dataList.size(); i++) {
            DownloadItem downloadItem = dataList.get(i);
            if (downloadItem.type == 3 && downloadItem.type != 6) {
                return true;
            }
        }

        return flag;
    }

    /**
     * Cached when the singleton is built; some methods use this field, while others call
     * LiteOrmHelper.getInstance() each time.
     */
    private LiteOrm liteOrm = LiteOrmHelper.getInstance();

    /**
     * True when any row has a type other than 6; only a table with no rows, or with nothing but
     * addPendingDownload rows, gives false.
     */
    public boolean hasNonCompletedDownload() {
        boolean flag = false;

        ArrayList<DownloadItem> dataList = liteOrm.query(DownloadItem.class);

        if (dataList == null || dataList.size() <= 0)
            return flag;
        for (int i = 0; i < dataList.size(); i++) {
            DownloadItem info = dataList.get(i);
            if (info.type != 6) {
                return true;
            }
        }
        return flag;
    }

    /**
     * Due when no check-ins remain after pruning, or when at least 24 hours have passed since the
     * last row's maxDayTime. The last row in query order is taken as the latest. Example: last
     * stamp T and time T + 23 h gives false, while T + 24 h gives true.
     */
    public boolean isDailyCheckDue(long time) {
        ArrayList<DailyCheckRecord> checkList = getDailyCheckList();
        if (checkList.isEmpty()) {
            return true;
        }
        DailyCheckRecord last = checkList.get(checkList.size() - 1);
        long maxDayTime = last.maxDayTime;
        if ((time - maxDayTime) < (1000 * 60 * 60 * 24)) {
            return false;
        }
        return true;
    }

    /**
     * Existence check on FavoriteMovie: true when any row's movie_id equals cid, false for no
     * match or a null result.
     */
    public boolean isFavorite(String cid) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<FavoriteMovie> Datalist = liteOrm
                .query(QueryBuilder.create(FavoriteMovie.class).whereIn(
                        "movie_id", cid));
        if (Datalist != null && Datalist.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same existence check, on the FavRecord table.
     */
    public boolean isFavoriteTv(String tv9) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<FavRecord> Datalist = liteOrm
                .query(QueryBuilder.create(FavRecord.class).whereIn(
                        "movie_id", tv9));
        if (Datalist != null && Datalist.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same existence check, on the CollectTvItem table.
     */
    public boolean isCollectTv(String tv10) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<CollectTvItem> Datalist = liteOrm
                .query(QueryBuilder.create(CollectTvItem.class).whereIn(
                        "movie_id", tv10));
        if (Datalist != null && Datalist.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same existence check, on the DownloadInfo table that toggleHistory fills.
     */
    public boolean isInHistory(String movieId) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadInfo> Datalist = liteOrm
                .query(QueryBuilder.create(DownloadInfo.class).whereIn(
                        "movie_id", movieId));
        if (Datalist != null && Datalist.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same existence check, on the WatchLaterItem table.
     */
    public boolean isWatchLater(String movieId) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<WatchLaterItem> Datalist = liteOrm.query(QueryBuilder
                .create(WatchLaterItem.class).whereIn("movie_id",
                        movieId));
        if (Datalist != null && Datalist.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Callback for syncAll, posted through ThreadUtils.runOnMain after the deletions, or called
     * directly if scheduling throws.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Character class shared by sanitizeFileName, addDownload and addPendingDownload; it is static
     * and not final, so assigning it changes all three.
     */
    private static String REPLACE_FILENAME_PATTERN = "[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]";

    /**
     * Resets pendingCount to 1 only when no row has type 2 and no row outside type 6 has
     * downStatus 2; a null query result also resets it. Example: a single row of type 2 leaves the
     * count as it is, so no new start can pass.
     */
    public void refreshDownloadFlags() {
        ArrayList<DownloadItem> dataList = liteOrm
                .query(DownloadItem.class);
        boolean flag1 = false;
        boolean flg2 = false;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                DownloadItem info = dataList.get(i);
                if (info.type == 2) {
                    flag1 = true;
                    break;
                }
            }
            for (int i = 0; i < dataList.size(); i++) {
                DownloadItem info = dataList.get(i);
                if (info.downStatus == 2
                        && info.type != 6) {
                    flg2 = true;
                    break;
                }
            }

            if (!flag1 && !flg2) {
                if (pendingCount != 1) {
                    pendingCount = 1;

                }
            }
        } else {
            pendingCount = 1;

        }
    }

    /**
     * Returns true when time is earlier than the last row's maxDayTime, and false when no rows
     * remain after pruning.
     */
    public boolean isDailyCheckExpired(long time) {
        ArrayList<DailyCheckRecord> checkList = getDailyCheckList();
        if (checkList.isEmpty()) {
            return false;
        }
        DailyCheckRecord last = checkList.get(checkList.size() - 1);
        long maxDayTime = last.maxDayTime;
        if (time < maxDayTime) {
            return true;
        }
        return false;
    }

    /**
     * True while time is before the end of the day HangmanDialog was last shown (same test as
     * isDailyCheckExpired).
     */
    public boolean hasHangmanToday(long time) {
        return time < PrefsUtil.getLong(App.getContext(), "HANGMAN_DAY", 0L);
    }

    /**
     * Clears in-progress state: the gate opens and every type-2 row goes back to type 1, so the
     * handler will offer it again. The whole list is written back in one update, changed or not,
     * and pendingCount is left as it is.
     */
    public void resetDownloadingStates() {
        canStartDownload = true;

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> dataList = liteOrm
                .query(DownloadItem.class);
        for (int i = 0; i < dataList.size(); i++) {
            DownloadItem info = dataList.get(i);
            if (info.type == 2) {
                info.type = 1;
            }
        }
        liteOrm.update(dataList, ConflictAlgorithm.Replace);
    }

    /**
     * Existence check on SubscribeItem by movie_id.
     */
    public boolean isSubscribed(String s) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<SubscribeItem> Datalist = liteOrm
                .query(QueryBuilder.create(SubscribeItem.class).whereIn(
                        "movie_id", s));
        if (Datalist != null && Datalist.size() > 0) {
            return true;
        }
        return false;
    }

    // ===============删除======================
    public void deleteFavorites(List<FavoriteMovie> downloadInfos) {
        LiteOrmHelper.getInstance().delete(downloadInfos);

    }

    /**
     * Deletes every DownloadItem row with this movie id, whatever its videofrom; only table rows
     * are removed.
     */
    public void removeDownload(MovieDownloadInfo downloadInfo) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> localList = liteOrm
                .query(QueryBuilder
                        .create(DownloadItem.class)
                        .whereIn("movie_id",
                                downloadInfo.movieId));
        liteOrm.delete(localList);

    }

    // //////=============状态尝试修改更新时用的方法===========================
    // ------------------------添加到我的收藏、最近播放、历史记录--------------------------
    public void toggleFavorite(FavoriteMovie info, boolean f) {
        // Adds the favorite when no row has its movieId, and otherwise deletes the stored row. On
        // add, the whole table is inserted again with the new row first, using Replace so existing
        // rows are overwritten rather than duplicated. f controls both the toast and the server
        // call, which is made only for a logged-in user.
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isFavorite(info.movieId)) {
            info.savedate = new Date();
            ArrayList<FavoriteMovie> data = liteOrm
                    .query(FavoriteMovie.class);
            // An empty query result is replaced by a fresh list before adding; a non-empty result
            // is reused.
            if (data.isEmpty()) {
                data = new ArrayList<FavoriteMovie>();
            }
            data.add(0, info);
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            if (f) {
                ToastUtils.showLong(LanguageManager
                        .getInstance().getStringById(762));
            }
            if (SessionManager2.isLoggedIn()) {
                if (f) {
                    // Ids of videofrom 2, which saveFavoriteList stores with a "TV2" suffix, are
                    // passed through removeTvSuffix before sending; the call uses "1" as its
                    // second argument and ignores the result.
                    String id = info.videofrom == 2 ? MovieDownloadManager2.getInstance().removeTvSuffix(info.getMovieId()) : info.getMovieId();
                    ApiService.getTabInfo313(id, "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        } else {
            // get(0) relies on isFavorite having just found a row; only the first matching row is
            // deleted.
            liteOrm.delete(liteOrm.query(
                    QueryBuilder.create(FavoriteMovie.class).whereIn(
                            "movie_id", info.movieId)).get(0));
            if (SessionManager2.isLoggedIn()) {//登录了，同步信息到服务器
                if (f) {
                    String id = info.videofrom == 2 ? MovieDownloadManager2.getInstance().removeTvSuffix(info.getMovieId()) : info.getMovieId();
                    ApiService.postTab314(id, "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        }

    }

    /**
     * Same add-or-remove flow as toggleFavorite, applied to the FavRecord table.
     */
    public void toggleFavoriteTv(FavRecord info, boolean f) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isFavoriteTv(info.movieId)) {
            info.savedate = new Date();
            ArrayList<FavRecord> data = liteOrm
                    .query(FavRecord.class);
            if (data.isEmpty()) {
                data = new ArrayList<FavRecord>();
            }
            data.add(0, info);
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            if (f) {
                ToastUtils.showLong(LanguageManager
                        .getInstance().getStringById(762));
            }
            if (SessionManager2.isLoggedIn()) {
                if (f) {
                    String id = info.videofrom == 2 ? MovieDownloadManager2.getInstance().removeTvSuffix(info.getMovieId()) : info.getMovieId();
                    ApiService.getTabInfo313(id, "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        } else {
            liteOrm.delete(liteOrm.query(
                    QueryBuilder.create(FavRecord.class).whereIn(
                            "movie_id", info.movieId)).get(0));
            if (SessionManager2.isLoggedIn()) {//登录了，同步信息到服务器
                if (f) {
                    String id = info.videofrom == 2 ? MovieDownloadManager2.getInstance().removeTvSuffix(info.getMovieId()) : info.getMovieId();
                    ApiService.postTab314(id, "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        }

    }

    /**
     * Moves a recent entry to the front. A stored row for the same id hands over its progress when
     * the new progress is 0, and is then deleted. The remaining rows are inserted again with the
     * new one first.
     */
    public void saveRecentMovie(RecentMovieItem info, boolean f) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        info.savedate = new Date();
        RecentMovieItem his = findRecentMovieById(info.movieId);
        if (his != null) {
            if (info.playProgress == 0) {
                info.playProgress = his.playProgress;
            }
            liteOrm.delete(his);
        }
        ArrayList<RecentMovieItem> data = getRecentMovies();
        // The table is held at 1000 rows: at 1000 or more, the last row in query order is deleted
        // before the new one goes in front. Example: 1000 rows plus one new entry stays at 1000.
        if (data.size() >= 1000) {
            liteOrm.delete(data.remove(data.size() - 1));
            data.add(0, info);
        } else {
            data.add(0, info);
        }

        liteOrm.insert(data, ConflictAlgorithm.Replace);

        // The server call is made only with f set and a logged-in user; its result is ignored.
        if (f && SessionManager2.isLoggedIn()) {
            ApiService.getIdUidInfo311(info.getMovieId(),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
        }
    }

    /**
     * Same add-or-remove flow as toggleFavorite on the CollectTvItem table, but no toast is shown
     * and b only gates the server call.
     */
    public void toggleCollectTv(CollectTvItem entity, boolean b) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isCollectTv(entity.movieId)) {
            entity.savedate = new Date();
            ArrayList<CollectTvItem> data = liteOrm
                    .query(CollectTvItem.class);
            if (data.isEmpty()) {
                data = new ArrayList<CollectTvItem>();
            }
            data.add(0, entity);
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            if (SessionManager2.isLoggedIn()) {
                if (b) {
                    String id = entity.videofrom == 2 ? MovieDownloadManager2.getInstance().removeTvSuffix(entity.getMovieId()) : entity.getMovieId();
                    ApiService.getTabInfo313(id, "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        } else {
            liteOrm.delete(liteOrm.query(
                    QueryBuilder.create(CollectTvItem.class).whereIn(
                            "movie_id", entity.movieId)).get(0));
            if (SessionManager2.isLoggedIn()) {//登录了，同步信息到服务器
                if (b) {
                    String id = entity.videofrom == 2 ? MovieDownloadManager2.getInstance().removeTvSuffix(entity.getMovieId()) : entity.getMovieId();
                    ApiService.postTab314(id, "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Imports server favorites through toggleFavorite with f false, so there is no toast and no
     * server call. Items of m_type "2" become TV entries with videofrom 2 and "TV2" appended to
     * the id. Because toggleFavorite deletes a row that already exists, an id already stored is
     * removed rather than kept.
     */
    public void saveFavoriteList(List<MovieConfigResponse.DataBean.Tab1Bean> datas) {
        if (datas != null) {
            for (MovieConfigResponse.DataBean.Tab1Bean item2 : datas) {
                FavoriteMovie f = new FavoriteMovie();
                if (TextUtils.equals("2", item2.getM_type())) {//tvshow
                    f.videofrom = 2;
                    f.movieId = item2.getId() + "TV2";
                } else {
                    f.videofrom = 0;
                    f.movieId = item2.getId();
                }
                f.postUrl = item2.getCover();
                f.title = item2.getTitle();
                toggleFavorite(f, false);
            }
        }
    }

    /**
     * Imports server recent items, all as movies with videofrom 0, through saveRecentMovie without
     * a server call. An existing entry moves to the front and keeps its stored progress when the
     * incoming progress is 0.
     */
    public void saveRecentList(List<MovieConfigResponse.DataBean.Tab1Bean> datas) {
        if (datas != null) {
            for (MovieConfigResponse.DataBean.Tab1Bean item2 : datas) {
                RecentMovieItem f = new RecentMovieItem();
                f.movieId = item2.getId();
                f.postUrl = item2.getCover();
                f.title = item2.getTitle();
                f.rate = item2.getRate();
                f.videofrom = 0;
                saveRecentMovie(f,false);
            }
        }
    }

    /**
     * Imports server history through toggleHistory with f false, and m_type "2" gets videofrom 2
     * and the "TV2" suffix. toggleHistory also adds or removes the item's NetworkUtils key, and
     * removes ids already stored.
     */
    public void saveHistoryList(List<MovieConfigResponse.DataBean.Tab1Bean> datas) {
        if (datas != null) {
            for (MovieConfigResponse.DataBean.Tab1Bean item2 : datas) {
                DownloadInfo f = new DownloadInfo();
                f.videofrom = 0;
                f.movieId = item2.getId();
                if (TextUtils.equals("2", item2.getM_type())) {//tvshow
                    f.videofrom = 2;
                    f.movieId = item2.getId() + "TV2";
                }
                f.postUrl = item2.getCover();
                f.title = item2.getTitle();
                toggleHistory(f, false);
            }
        }
    }

    /**
     * Imports server subscriptions. m_type "4" and "3" set different info_type_2 values, any other
     * type leaves it unset, and every item gets data_type "1". toggleSubscribe with f false shows
     * no toast and makes no server call.
     */
    public void saveSubscribeList(List<MovieConfigResponse.DataBean.Tab1Bean> datas) {
        if (datas != null) {
            for (MovieConfigResponse.DataBean.Tab1Bean item2 : datas) {
                SubscribeItem f = new SubscribeItem();
                f.movieId = item2.getId();
                f.title = item2.getTitle();
                if (TextUtils.equals("4", item2.getM_type())) {
                    f.info_type_2 = "tttype";
                } else if (TextUtils.equals("3", item2.getM_type())) {
                    f.info_type_2 = "mtype";
                }
                f.data_type = "1";
                f.total = item2.getTotal();
                f.postUrl = item2.getCover();
                getInstance().toggleSubscribe(f, false);
            }
        }
    }

    /**
     * Adds a batch to the download queue. An incoming item whose movie id is already stored is not
     * inserted, and a stored type-0 match moves to type 1. Every other item is inserted as type 1.
     * The toast reports new and already-present counts. Example: 3 items with 1 already stored
     * gives 2 inserts and a toast with 2 and 1.
     */
    public void addDownloadTasks(List<DownloadItem> datas, Context context) {
        if (datas == null || datas.size() < 1) {
            return;
        }
        int newCount = 0;
        List<DownloadItem> insertData = new ArrayList<>();
        List<DownloadItem> updateData = new ArrayList<>();
        boolean f;
        final LiteOrm liteOrm = LiteOrmHelper.getInstance();

        ArrayList<DownloadItem> dataList = liteOrm
                .query(DownloadItem.class);

        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                f = true;
                DownloadItem downloadInfo = datas.get(i);
                // Every stored row is checked with no early break, so all stored rows sharing the
                // id are examined.
                for (int j = 0; j < dataList.size(); j++) {
                    DownloadItem downloadItem = dataList.get(j);
                    if (downloadInfo != null && downloadInfo.getMovie_id() != null) {
                        if (downloadItem != null) {
                            if (downloadItem.getMovie_id() != null) {
                                if (downloadItem.getMovie_id().equals(downloadInfo.getMovie_id())) {
                                    f = false;
                                    if (downloadItem.type == 0) {
                                        downloadItem.type = 1;
                                        updateData.add(downloadItem);
                                    }
                                }
                            }
                        }
                    }
                }
                if (f) {
                    newCount++;
                    downloadInfo.type = 1;
                    insertData.add(downloadInfo);
                }
            }
        } else {
            for (int i = 0; i < datas.size(); i++) {
                DownloadItem downloadInfo = datas.get(i);
                downloadInfo.type = 1;
                insertData.add(downloadInfo);
            }
            newCount = insertData.size();
        }

        if (insertData.size() > 0) {
            // The insert list and the update list are written in separate scheduled tasks, each
            // ending with its own DOWN_POINT post and queue refresh.
            final List<DownloadItem> list = insertData;
            ThreadUtils.runScheduled(new Runnable() {

                @Override
                public void run() {
                    liteOrm.insert(list);
                    RxBus.getInstance().post("DOWN_POINT");
                    notifyDownloadChanged();
                }
            });

        }
        if (updateData.size() > 0) {
            final List<DownloadItem> list = updateData;
            ThreadUtils.runScheduled(new Runnable() {
                @Override
                public void run() {
                    liteOrm.update(list);
                    RxBus.getInstance().post("DOWN_POINT");
                    notifyDownloadChanged();
                }
            });
        }



        // String 323 is formatted with the new count and the count already present; the text is
        // built on the calling thread and shown through ThreadUtils.runOnMain.
        final String message = TextSpanUtils.formatString(LanguageManager
                .getInstance().getStringById(323), newCount, datas.size()
                - newCount);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(ResourceUtils.getContext(), message);
            }
        });

    }

    /**
     * Saves a recent TV entry. The earlier progress is looked up in the recent-TV table, and the
     * earlier row is replaced.
     */
    public void saveRecentTv(RecentTvItem info, boolean f) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        info.savedate = new Date();
        RecentTvItem his = findRecentTvById(info.movieId);
        if (his != null) {
            if (info.playProgress == 0) {
                info.playProgress = his.playProgress;
            }
            liteOrm.delete(his);
        }
        // Same 1000-row cap as saveRecentMovie: the last row in query order is deleted before the
        // new entry goes in front.
        ArrayList<RecentTvItem> data = getRecentTvs();
        if (data.size() >= 1000) {
            liteOrm.delete(data.remove(data.size() - 1));
            data.add(0, info);
        } else {
            data.add(0, info);
        }
        liteOrm.insert(data, ConflictAlgorithm.Replace);
        if (f && SessionManager2.isLoggedIn()) {
            ApiService.getIdUidInfo311(info.getMovieId(),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
        }


    }

    /**
     * 点击下载按钮，添加下载任务
     *
     * @return true 下载中心有数据变动
     */
    public boolean addDownload(DownloadItem info, Context context) {
        // Adds one item to the queue and returns false for a null or empty id. A stored row with
        // the same id and videofrom also gives false, unless it was type 0: then it moves to type
        // 1, toast 126 and DOWN_POINT follow, and the result is true. A new item is stored as type
        // 1, and then the queue is refreshed, the red-dot flag set and the premium prompt run.
        if (SubscriptionManager.getInstance().isRefreshing()) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The rewarded ad is preloaded only for an Activity context, and this happens
                    // even when the item is then rejected.
                    if (context instanceof Activity) {
                        RewardedAdManager.getInstance().preloadAd((Activity) context);
                    }
                }
            });
        }
        if (info == null) {
            return false;
        }
        if (info.getMovie_id() == null || info.getMovie_id().length() < 1) {
            return false;
        }
        // 处理name中存在的非法字符
        Pattern pattern = Pattern.compile(REPLACE_FILENAME_PATTERN);
        // getTitle and getFileName must be non-null here, since Pattern.matcher throws on a null
        // input.
        Matcher matcher = pattern.matcher(info.getTitle());
        info.setTitle(matcher.replaceAll(""));

        matcher = pattern.matcher(info.getFileName());
        info.setFileName(matcher.replaceAll(""));
        // spare1 holds the time the item was queued, in milliseconds.
        info.setSpare1(System.currentTimeMillis());

        AnalyticsLogger.sendFileExtEvent(info.getMovie_id(), info.title, "mp4", "1", "addMData", 0,
                11, "", "", "", "");

        ArrayList<DownloadItem> localList = liteOrm
                .query(DownloadItem.class);

        if (localList != null && localList.size() > 0) {
            for (int i = 0; i < localList.size(); i++) {
                DownloadItem db = localList.get(i);
                if (db != null) {
                    if (db.getMovie_id() != null) {
                        if (db.getMovie_id().equals(info.getMovie_id())) {
                            // The same id with a different videofrom counts as a different
                            // download, and the scan goes on.
                            if (db.videofrom == info.videofrom) {
                                if (db.type == 0) {
                                    db.type = 1;
                                    liteOrm.update(db,
                                            ConflictAlgorithm.Replace);
                                    ToastUtils.show(ResourceUtils.getContext(), LanguageManager
                                            .getInstance().getStringById(126));
                                    RxBus.getInstance().post("DOWN_POINT");
                                    // Moving a type-0 row back to type 1 returns without
                                    // notifyDownloadChanged, so the handler is not asked to start
                                    // anything from here.
                                    return true;
                                }
                                return false;
                            }
                        }
                    }

                }
            }
        }
        info.type = 1;
        // Replace resolves a conflicting row by overwriting it instead of failing the insert.
        liteOrm.insert(info, ConflictAlgorithm.Replace);
        notifyDownloadChanged();
        PrefsUtil.putBoolean(context, "TV_DOWN_SAVE_RED_DOT",
                true);
        RxBus.getInstance().post("DOWN_POINT");
        showPremiumPrompt(context);
        return true;
    }

    /**
     * Stores a check-in and fills maxDayTime with today when it is 0. With 7 or more rows, the
     * first row in query order is deleted first, which caps the table near 7 rows.
     * A row already stored (a used reward) is only replaced.
     */
    public void saveDailyCheck(DailyCheckRecord entity) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        if (entity.maxDayTime == 0) {
            entity.maxDayTime = DateFormatUtil.getCurrentDayTime();
        }

        ArrayList<DailyCheckRecord> data = liteOrm
                .query(DailyCheckRecord.class);
        if (data.size() >= 7 && entity.id == 0) {
            liteOrm.delete(data.get(0));
        }
        liteOrm.insert(entity, ConflictAlgorithm.Replace);
    }

    /**
     * Stores an item as type 6 without starting anything: no event and no queue refresh. Any
     * stored row with the same id, whatever its videofrom, makes it return false. Type-6 rows are
     * skipped by hasNonCompletedDownload and updateAllDownloadStatus.
     */
    public boolean addPendingDownload(DownloadItem info, Context context) {
        if (info == null) {
            return false;
        }
        if (info.getMovie_id() == null || info.getMovie_id().length() < 1) {
            return false;
        }
        info.setSpare1(System.currentTimeMillis());
        Pattern pattern = Pattern.compile(REPLACE_FILENAME_PATTERN);
        Matcher matcher = pattern.matcher(info.getTitle());
        info.setTitle(matcher.replaceAll(""));

        matcher = pattern.matcher(info.getFileName());
        info.setFileName(matcher.replaceAll(""));
        ArrayList<DownloadItem> localList = liteOrm
                .query(QueryBuilder.create(DownloadItem.class).whereIn(
                        "movie_id", info.getMovie_id()));
        if (localList != null && localList.size() > 0) {

            return false;
        }

        info.type = 6;
        liteOrm.insert(info, ConflictAlgorithm.Replace);
        return true;
    }

    /**
     * Adds or removes a DownloadInfo row like toggleFavorite and keeps a NetworkUtils key in step.
     * The key is "c_" plus the id for videofrom 0, "t_" plus the suffix-free id for videofrom 3,
     * and the suffix-free id alone otherwise. The server call uses "2" and sends the raw id only
     * for videofrom 0.
     */
    public void toggleHistory(DownloadInfo info, boolean f) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isInHistory(info.movieId)) {
            info.savedate = new Date();
            ArrayList<DownloadInfo> data = liteOrm
                    .query(DownloadInfo.class);
            if (data.isEmpty()) {
                data = new ArrayList<DownloadInfo>();
            }
            data.add(0, info);
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            if (f) {
                ToastUtils.showLong(LanguageManager
                        .getInstance().getStringById(762));

            }
            // Example: videofrom 0 with id "77" adds the key "c_77".
            if (info.videofrom == 0) {
                NetworkUtils.addKey("c_" + info.movieId);
            } else if (info.videofrom == 3) {
                NetworkUtils.addKey("t_" + MovieDownloadManager2.getInstance().removeTvSuffix(info.movieId));
            } else {
                NetworkUtils.addKey(MovieDownloadManager2.getInstance().removeTvSuffix(info.movieId));
            }
            if (SessionManager2.isLoggedIn()) {
                if (f) {
                    String id = (info.videofrom == 0) ? info.getMovieId() : MovieDownloadManager2.getInstance().removeTvSuffix(info.getMovieId());
                    ApiService.getTabInfo313(id, "2", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        } else {
            if (info.videofrom == 0) {
                NetworkUtils.removeKey("c_" + info.movieId);
            } else if (info.videofrom == 3) {
                NetworkUtils.removeKey("t_" + MovieDownloadManager2.getInstance().removeTvSuffix(info.movieId));
            } else {
                NetworkUtils.removeKey(MovieDownloadManager2.getInstance().removeTvSuffix(info.movieId));
            }

            // The key is removed before the row is deleted; get(0) relies on isInHistory having
            // just found a row.
            liteOrm.delete(liteOrm.query(
                    QueryBuilder.create(DownloadInfo.class).whereIn(
                            "movie_id", info.movieId)).get(0));

            if (SessionManager2.isLoggedIn()) {//登录了，同步信息到服务器
                if (f) {
                    String id = (info.videofrom == 0) ? info.getMovieId() : MovieDownloadManager2.getInstance().removeTvSuffix(info.getMovieId());
                    ApiService.postTab314(id, "2", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }
            }
        }

    }

    /**
     * 添加一条搜索记录
     */

    public boolean saveSearchText(String text) {
        // Returns true when insert reports a positive row id, and false for 0 or less.
        SearchHistory entity = new SearchHistory();
        entity.setText(text);
        long insert = LiteOrmHelper.getInstance().insert(entity,
                ConflictAlgorithm.Replace);
        if (insert > 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds or removes a subscription row like toggleFavorite, but the toast appears only for a
     * logged-in user with f set. Ids are sent unchanged, with "3" as the second argument.
     */
    public void toggleSubscribe(SubscribeItem info, boolean f) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isSubscribed(info.movieId)) {
            info.savedate = new Date();
            ArrayList<SubscribeItem> data = liteOrm.query(SubscribeItem.class);
            if (data.isEmpty()) {
                data = new ArrayList<SubscribeItem>();
            }
            data.add(0, info);
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            if (SessionManager2.isLoggedIn() && f) {
                ToastUtils.showLong(LanguageManager
                        .getInstance().getStringById(762));
                ApiService.getTabInfo313(info.movieId, "3",
                        new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String response) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });
            }


        } else {
            liteOrm.delete(liteOrm.query(
                    QueryBuilder.create(SubscribeItem.class).whereIn(
                            "movie_id", info.movieId)).get(0));
            if (SessionManager2.isLoggedIn() && f) {//登录了，同步信息到服务器
                ApiService.postTab314(info.movieId, "3",
                        new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String response) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });
            }
        }
    }

    /**
     * 清除搜索历史记录
     *
     */

    public boolean clearSearchHistory() {
        // True only when at least one row was deleted; clearing an already empty table returns
        // false.
        int delete = LiteOrmHelper.getInstance().deleteAll(
                SearchHistory.class);
        if (delete > 0) {
            return true;
        }
        return false;
    }

    /**
     * Add-or-remove on the watch-later table; adding always shows toast 762, and nothing is sent
     * to the server.
     */
    public void toggleWatchLater(WatchLaterItem info) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isWatchLater(info.movieId)) {
            info.savedate = new Date();
            ArrayList<WatchLaterItem> data = liteOrm
                    .query(WatchLaterItem.class);
            if (data.isEmpty()) {
                data = new ArrayList<WatchLaterItem>();
            }
            data.add(0, info);
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            ToastUtils.showLong(LanguageManager
                    .getInstance().getStringById(762));
        } else {
            liteOrm.delete(liteOrm.query(
                    QueryBuilder.create(WatchLaterItem.class).whereIn(
                            "movie_id", info.movieId)).get(0));
        }
    }

    /**
     * Clears the local recent, history, favorite, DownloadInfo and subscription tables in a
     * scheduled task without server calls, then calls the listener on the main thread. If
     * scheduling throws, the listener runs directly on the caller's thread. Favorite TV,
     * collection and watch-later rows are not touched.
     */
    public void syncAll(final OnFinishListener l) {
        try {
            ThreadUtils.runScheduled(new Runnable() {
                @Override
                public void run() {
                    // All five lists are read before any delete, and a null list is skipped.
                    ArrayList<RecentMovieItem> recentDatas = MovieDownloadManager3.getInstance()
                            .getRecentMovies();
                    ArrayList<HistoryBean> historyDatas = MovieDownloadManager2.getInstance()
                            .getAllHistory();
                    ArrayList<FavoriteMovie> favoriteDatas = MovieDownloadManager3.getInstance()
                            .getFavorites();

                    ArrayList<DownloadInfo> historyDatas2 = MovieDownloadManager3.getInstance()
                            .getDownloadInfos();
                    ArrayList<SubscribeItem> subscribeDatas = MovieDownloadManager3
                            .getInstance().getSubscribes();

//                    recentDatas	最近播放记录
//                    historyDatas，historyDatas2  历史记录
//                    favoriteDatas 收藏记录
//                    subscribeDatas 订阅


                    if (recentDatas != null) {
                        MovieDownloadManager3
                                .getInstance().deleteRecent(
                                        recentDatas, false);
                    }
                    if (historyDatas != null) {
                        MovieDownloadManager2
                                .getInstance().deleteHistory(
                                        historyDatas, false);
                    }
                    if (favoriteDatas != null) {
                        MovieDownloadManager3
                                .getInstance().deleteFavorites(
                                        favoriteDatas);
                    }
                    if (historyDatas2 != null) {
                        MovieDownloadManager3
                                .getInstance().deleteHistories(
                                        historyDatas2);
                    }

                    if (subscribeDatas != null) {
                        MovieDownloadManager3
                                .getInstance().deleteSubscribes(
                                        subscribeDatas);
                    }
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) {
                                l.onFinish();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            if (l != null) {
                l.onFinish();
            }
        }
    }

    /**
     * Deletes the rows locally. With f set and a logged-in user, it sends their ids as one
     * bracketed string with "0" as the second argument. Example: ids "a" and "b" become "[a, b]".
     */
    public void deleteRecent(List<RecentMovieItem> downloadInfos, boolean f) {
        LiteOrmHelper.getInstance().delete(downloadInfos);
        if (f && SessionManager2.isLoggedIn()) {
            if (downloadInfos != null) {

                List<String> list = new ArrayList<>();
                for (RecentMovieItem info : downloadInfos) {
                    list.add(info.getMovieId());
                }

                ApiService.postDelete315(
                        Arrays.toString(ListUtils.toArray(list)),
                        "0", new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String response) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });
            }
        }
    }

    /**
     * Deletes both lists locally and, for a logged-in user, always sends one combined id string
     * with "0". History ids are added only when downloadInfos is non-null; when it is null the
     * request carries "[]".
     */
    public void deleteRecentAndHistory(List<RecentMovieItem> downloadInfos, ArrayList<HistoryBean> hist) {

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.delete(downloadInfos);
        liteOrm.delete(hist);
        if (SessionManager2.isLoggedIn()
        ) {
            List<String> list = new ArrayList<>();
            if (downloadInfos != null) {
                for (RecentMovieItem info : downloadInfos) {
                    list.add(info.getMovieId());
                }
                for (HistoryBean info : hist) {
                    list.add(info.getMovieId());
                }

            }
            ApiService.postDelete315(
                    Arrays.toString(ListUtils.toArray(list)),
                    "0", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });

        }

    }

    /**
     * //通知下载列表 有变化
     */
    public void notifyDownloadChanged() {
        // Putting pendingCount back to 1 is what lets the next startDownloadTask pass. Message 0
        // then runs the type-1 scan on the main looper, so callers on any thread start downloads
        // there.
        pendingCount = 1;
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    public void deleteHistories(List<DownloadInfo> downloadInfos) {
        LiteOrmHelper.getInstance().delete(downloadInfos);
    }

    /**
     * Stores the row as type 1 and posts message 2, whose handler calls restartDownloadTask. The
     * row then becomes type 2 again and a new signed request starts, without the gate or
     * pendingCount checks.
     */
    public void finishDownload(DownloadItem info) {
        info.type = 1;
        final LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.update(info, ConflictAlgorithm.Replace);

        Message message = new Message();
        message.what = 2;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * 删除一条搜索记录
     */

    public boolean deleteSearchText(SearchHistory entity) {
        // Returns true when the delete affected a row, and false when the entity was not stored.
        int delete = LiteOrmHelper.getInstance().delete(entity);
        if (delete > 0) {
            return true;
        }
        return false;
    }

    /**
     * Applies a status to the queue. Rows with downStatus 8, type 6 or type 2 are left alone. For
     * types 1, 7 and 5, status 300 turns 1 into 7, any other status turns 7 back into 1, and 5
     * stays. Every other type becomes 3 and takes the status, except that a non-300 status keeps
     * downStatus 2. Example: type 0, downStatus 2, status 100 gives type 3 with downStatus 2.
     */
    public void updateAllDownloadStatus(int status) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> dataList = liteOrm
                .query(DownloadItem.class);
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                DownloadItem item = dataList.get(i);
                int downStatus = item.getDownStatus();
                if (downStatus == 8) {
                    continue;
                }
                if (item.type == 6 || item.type == 2) {
                    continue;
                }
                if (item.type == 1 || item.type == 7 || item.type == 5) {
                    if (item.type == 1) {
                        if (300 == status) {
                            item.type = 7;
                            liteOrm.update(item, ConflictAlgorithm.Replace);
                        }
                    } else if (item.type == 7) {
                        if (300 != status) {
                            item.type = 1;
                            liteOrm.update(item, ConflictAlgorithm.Replace);
                        }
                    }
                } else {
                    item.setType(3);
                    if (300 == status) {
                        item.setDownStatus(status);
                    } else {
                        if (item.getDownStatus() != 2) {
                            item.setDownStatus(status);
                        }
                    }
                }
            }
            // The final batch update writes every row again, including rows already written one by
            // one and rows the loop skipped.
            liteOrm.update(dataList);
        }
    }

}
