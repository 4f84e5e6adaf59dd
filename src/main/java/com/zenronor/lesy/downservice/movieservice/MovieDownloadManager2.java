/*
 * Queues episode downloads as DownloadTask rows in the LiteOrm database and starts them through a
 * main-thread handler. Rows are saved as type 1 (waiting), the handler picks the first waiting
 * row, and startDownload admits it only while activeCount has not passed maxConcurrent. A started
 * task resolves a media URL through a chain: a JavaScript-computed signature, the signed
 * share-detail API, the list-detail API, and then MovieWebLoader. The first URL whose request
 * succeeds goes to DownloadHelper as m3u8 or mp4, while a final failure marks the row type 5,
 * lowers activeCount and asks the handler for the next waiting row. The busy flag, activeCount and
 * the cached mflxUrl, videoSource and headers are instance fields, so every task started through
 * the getInstance() object shares them. The class also keeps watch history capped near 1000 rows,
 * toggles favorites, and shows a premium popup after a new task is saved.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieConfigResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.DownloadHelper;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ListUtils;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloadManager2 {

    /**
     * Created lazily by getInstance. The constructor is public, so other instances can exist, and
     * each would carry its own counter, gate and cached URLs.
     */
    private static MovieDownloadManager2 instance;

    /**
     * Each pattern matches a quoted Picasaweb quality label followed by ,"u":" and captures,
     * lazily, 30 to 1000 characters up to the next quote. Group 1 holds that value, which is the
     * shape findFirstMatch and findAllMatches read.
     */
    private String picasa720pRegex = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    private String picasa360pRegex = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    private String picasa1080pRegex = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";

    /**
     * Admission counter that rests at 1. startDownload and startDownloadNow raise it,
     * markDownloadError lowers it, and scheduleDownloads and resetCounterIfIdle put it back to 1.
     * Example: idle 1, a start makes it 2, and a second startDownload sees 2 > 1 and returns; a
     * failure brings it back to 1.
     */
    public int activeCount = 1;
    /**
     * Gate for startDownload: it is cleared when a task is admitted. It is set again when
     * fetchDownloadUrl succeeds, when markDownloadError runs, and by resumeTask and
     * resetInterruptedTasks. While it is false, every startDownload call is ignored.
     */
    private boolean busy = true;

    /**
     * Message codes read by the handler's switch; START_DOWNLOAD carries the DownloadTask in obj.
     */
    private static final int HANDLE_START_DOWNLOAD = 0;
    private static final int addtolocalurl = 1;
    private final static int START_DOWNLOAD = 2;

    /**
     * Source and request headers from the last list-detail response that had a source.
     * fallbackToListDetail reuses them, together with mflxUrl, without making a new request.
     */
    private String videoSource;
    private HashMap<String, String> headers;

    private Context appContext = ResourceUtils.getContext();

    /**
     * Set from mflx_url on each successful share-detail response, possibly to null or empty. When
     * it is non-empty, fallbackToListDetail skips the list-detail request. Because it is shared, a
     * later task can see a value left by an earlier one.
     */
    String mflxUrl = "";

    private String lastUrl = "";

    /**
     * Limit checked in startDownload: a task is admitted only while activeCount is at most 1.
     */
    private final int maxConcurrent = 1;

    /**
     * Bound to the main looper, so each case below, including its database queries and
     * startDownloadNow, runs on the main thread. Messages are routed only by their what code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Starts the first stored row with type 1, in query order. If startDownload
                // refuses it, no other row is tried until another message arrives.
                case HANDLE_START_DOWNLOAD:
                    //针对加入队列重新开始下载
                    LiteOrm liteOrm = LiteOrmHelper.getInstance();
                    ArrayList<DownloadTask> helpers = liteOrm.query(DownloadTask.class);
                    // 找到想要的一个数据
                    for (int i = 0; i < helpers.size(); i++) {
                        DownloadTask storedTask = helpers.get(i);
                        if (storedTask.type == 1) {
                            // 开始下载
                            startDownload(storedTask);
                            break;
                        }
                    }
                    break;
                case addtolocalurl:
                    if (appContext == null) {
                        return;
                    }
                    String content = (String) msg.obj;
                    break;
                case START_DOWNLOAD:
                    DownloadTask task = (DownloadTask) msg.obj;
                    startDownloadNow(task);
                    break;
                default:
                    break;
            }
        }

    };

    public MovieDownloadManager2() {
    }

    /**
     * Double-checked creation under the class lock; once the instance exists, calls return it
     * without locking.
     */
    public static MovieDownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (MovieDownloadManager2.class) {
                if (instance == null) {
                    instance = new MovieDownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Taken once when the object is built. hasActiveTasks, resetCounterIfIdle and saveTask use
     * this field, while the other methods call LiteOrmHelper.getInstance() each time.
     */
    private LiteOrm liteOrm = LiteOrmHelper.getInstance();

    /**
     * Entry to the share-detail stage, called from decodeUrlWithJs with the Unix-second timestamp
     * and the signature the JavaScript function returned.
     */
    private void fetchShareDetail(final DownloadTask task, String timestamp, String sign) {
        requestShareDetail(task, timestamp, sign);
    }

    /**
     * Asks the signed share-detail endpoint about the movie id taken from the tvId, then picks the
     * first URL to try. The order is cflink (playingType 6, with mflx_vid kept as the retry URL),
     * then mflx_vid (playingType 4, no retry URL), then the list-detail fallback. A parse failure,
     * a missing data block or a failed request also go to the fallback.
     */
    private void requestShareDetail(final DownloadTask task, String timestamp, String sign) {
        ApiService.getTtInfoSigned151(getMovieId(task.getTvId()), timestamp + "", sign,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                        final MovieShareBean shareBean = GsonUtils.fromJson2(data, MovieShareBean.class);
                        if (shareBean == null || shareBean.data == null) {
                            fallbackToListDetail(task, "");
                            return;
                        }
                        MovieShareBean.MovieTVSeriesMyflixerDetailShareBean2 result = shareBean.data;
                        String mflx_vid = result.mflx_vid;
                        // Stored before the branch so that any later fallbackToListDetail, for
                        // this task or another, can use it.
                        mflxUrl = result.mflx_url;
                        if (!TextUtils.isEmpty(result.cflink)) {
                            // Passing mflx_vid as flinkUrl lets fetchDownloadUrl try it if cflink
                            // fails; playingType 6 is what enables that retry.
                            task.playingType = 6;
                            task.isPlayNowUrlType = 5;
                            fetchDownloadUrl(shareBean.data.cflink, task, mflx_vid);
                        } else if (!TextUtils.isEmpty(shareBean.data.mflx_vid)) {
                            // Here mflx_vid itself is fetched as the URL, and isPlayv_myfilxer_vid
                            // keeps a copy on the task.
                            task.playingType = 4;
                            task.isPlayv_myfilxer_vid = shareBean.data.mflx_vid;
                            task.isPlayNowUrlType = 5;
                            fetchDownloadUrl(task.isPlayv_myfilxer_vid, task, "");
                        } else {
                            // cflink is empty in this branch, so the fallback gets no retry URL.
                            fallbackToListDetail(task, shareBean.data.cflink);
                        }
                        System.out.println();
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        fallbackToListDetail(task, "");
                        System.out.println();
                    }
                });
    }

    private void fallbackToListDetail(final DownloadTask task, final String flinkUrl) {
        if (!TextUtils.isEmpty(mflxUrl)) {
            requestStream(task, mflxUrl, videoSource, flinkUrl, headers);
            return;
        }
        if (!TextUtils.isEmpty(getSeasonId(task.getList_id()))) {
            ApiService.getTtInfo202(getListId(task.getList_id()), new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    MovieDetailResponse detailResponse = GsonUtils.fromJson2(data, MovieDetailResponse.class);
                    if (detailResponse != null && detailResponse.data != null && !TextUtils.isEmpty(detailResponse.data.source)) {
                        // Lets the server response end the session before the stream request is
                        // made.
                        SessionManager2.logoutIfRequested(detailResponse.data.logout);
                        videoSource = detailResponse.data.source;
                        headers = detailResponse.data.mheader;
                        requestStream(task, mflxUrl, detailResponse.data.source, flinkUrl, detailResponse.data.mheader);
                        return;
                    }
                    // Without a source, the web loader still runs with empty URLs. The headers are
                    // passed on when the response had a data block.
                    requestStream(task, "", "", flinkUrl,
                            detailResponse != null && detailResponse.data != null ? detailResponse.data.mheader : null);
                }

                @Override
                public void onFailed(int code, String error) {
                    System.out.println();
                    // A failed request still goes on to requestStream, with empty URLs and no
                    // headers.
                    requestStream(task, "", "", flinkUrl, null);
                }
            });
            return;
        }
        markDownloadError(task, "no_List_id");
    }

    /**
     * Last stage: MovieWebLoader is started with the season id, the movie id from tvId, the given
     * URLs and the headers, and its result is fetched through fetchDownloadUrl. playingType is set
     * to 5 first, and fetchDownloadUrl only falls back for types 4 and 6. So a failure from here
     * marks the task failed.
     */
    private void requestStream(final DownloadTask task, String gotoUrl, String sourceUrl, final String flinkUrl, HashMap<String, String> systemData) {
        task.playingType = 5;
        task.isPlayNowUrlType = 4;
        if (!TextUtils.isEmpty(getSeasonId(task.getList_id()))) {
            MovieWebLoader movieWebLoader = new MovieWebLoader();
            movieWebLoader.start(0L, getSeasonId(task.getList_id()), "GET", gotoUrl,
                    sourceUrl, new MovieWebLoader.LoadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String m3uUrl) {
                    // The URL type follows the returned string: ".m3u8" anywhere in it gives 4,
                    // otherwise 5. flinkUrl is passed on, but fetchDownloadUrl reads it on failure
                    // only when playingType is 6.
                    if (m3uUrl.contains(".m3u8")) {
                        task.isPlayNowUrlType = 4;
                    } else {
                        task.isPlayNowUrlType = 5;
                    }
                    fetchDownloadUrl(m3uUrl, task, flinkUrl);
                }

                @Override
                public void onError(String error, long errorType) {
                    markDownloadError(task, error);
                }

            }, null, getMovieId(task.getTvId()), systemData);
            return;
        }
        markDownloadError(task, "no_season_Id");
    }

    /**
     * Posts the tvId as a plain String event on the default EventBus.
     */
    private void postEvent(final String string) {
        EventBus.getDefault().post(string);
    }

    /**
     * Only the success of the request matters here; the response body is not read, and the same
     * URL goes to downloadTv as "m3u8" when it contains ".m3u8", else as "mp4". When a videofrom 2
     * task fails, playingType picks the next step. Type 6 with a retry URL fetches that URL with
     * an empty retry. Type 6 without one, or type 4, goes to fallbackToListDetail. Anything else
     * fails. Trace: cflink fails, then mflx_vid fails, then list detail runs, and requestStream
     * sets type 5, so a further failure is final.
     */
    private void fetchDownloadUrl(final String url, final DownloadTask task, String flinkUrl) {
        ApiService.fetchStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                //开启队列处理下一个逻辑
                busy = true;
                // activeCount stays raised on success. The next startDownload is refused until
                // scheduleDownloads or resetCounterIfIdle brings the counter back to 1.
                LiteOrm liteOrm = LiteOrmHelper.getInstance();
                String typeName = getInstance().getSeasonId(task.getList_id());
                String ttEpisodeName = task.title;
                if (url.contains(".m3u8")) {
                    // The analytics call reports playingType 1 as 1 and every other type as 2.
                    AnalyticsLogger.sendFileExtEvent(task.getList_id(),
                            task.listTitle, "m3u8", "1",
                            "success", task.playingType == 1 ? 1 : 2, 12,
                            task.getTvId(), task.title,
                            typeName, ttEpisodeName);
                    // The row is saved with the playingType and isPlayNowUrlType set by the chain
                    // before the URL is handed to DownloadHelper.
                    liteOrm.update(task, ConflictAlgorithm.Replace);
                    DownloadHelper.getInstance(ResourceUtils.getContext()).downloadTv(ResourceUtils.getContext(),
                            task.title, task.getTvId(), "m3u8", url);
                } else {
                    AnalyticsLogger.sendFileExtEvent(task.getList_id(),
                            task.listTitle, "mp4", "1",
                            "success", task.playingType == 1 ? 1 : 2, 12,
                            task.getTvId(), task.title,
                            typeName, ttEpisodeName);
                    liteOrm.update(task, ConflictAlgorithm.Replace);
                    DownloadHelper.getInstance(ResourceUtils.getContext()).downloadTv(ResourceUtils.getContext(),
                            task.title, task.getTvId(), "mp4", url);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (task.videofrom == 2) {
                    if (task.playingType == 6 && !TextUtils.isEmpty(flinkUrl)) {
                        fetchDownloadUrl(flinkUrl, task, "");
                        return;
                    }
                    if (task.playingType == 4 || task.playingType == 6) {
                        fallbackToListDetail(task, flinkUrl);
                    } else {
                        markDownloadError(task, error);
                    }
                } else {
                    markDownloadError(task, error);
                }
            }
        });
    }

    /**
     * Sets playingType 3 and runs fetchHtml through ThreadUtils.runScheduled, with the bean's rq
     * as method, api_url as URL and tt_123_params as form data. Any exception it throws marks the
     * task failed with the exception's message.
     */
    private void startDetailDownload(final MovieDetailResponse.MovieTVSeriesMyflixerDetailBean2 bean, final DownloadTask task) {
        task.playingType = 3;
        // 放入 runnable 下解析网页
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    fetchHtml(bean.rq, bean.api_url, bean.tt_123_params);
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    markDownloadError(task, e.getMessage());
                }
            }
        };
        ThreadUtils.runScheduled(runnable);
    }

    /**
     * Builds the request signature. The JavaScript function named under "JS_FunctionName" in
     * preferences receives one string: the device id followed by the current Unix time in seconds.
     * Its result goes to fetchShareDetail with that same timestamp. Example: id "abc" at 12345678
     * ms gives the argument "abc12345" and the timestamp "12345".
     */
    private void decodeUrlWithJs(DownloadTask task) {
        final String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        final long timestamp = System.currentTimeMillis() / 1000;
        final Object[] values = {deviceId + timestamp};
        final String functionName = PrefsUtil.get(appContext, "JS_FunctionName", "");
        MediaFileUtils.callJsFunction(ResourceUtils.getContext(), functionName, values, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String value) {
                fetchShareDetail(task, timestamp + "", value);
            }
        });
    }

    /**
     * Reports the failure to analytics with info as its status, always as mp4. It then marks the
     * first stored row with the same tvId as type 5 with info saved, so the handler's scan for
     * type 1 skips it. The stored row, not the passed task, is what gets written. The counter is
     * lowered and HANDLE_START_DOWNLOAD is sent so the next waiting row can start, and the tvId is
     * posted last.
     */
    private void markDownloadError(DownloadTask task, String info) {
        busy = true;
        String typeName = getInstance().getSeasonId(task.getList_id());
        String ttEpisodeName = task.title;
        AnalyticsLogger.sendFileExtEvent(task.getList_id(), task.listTitle,
                "mp4", "1", info,
                task.playingType == 1 ? 1 : 2, 12,
                task.getTvId(), task.title,
                typeName, ttEpisodeName);

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadTask> helpers = liteOrm.query(DownloadTask.class);
        // 找到想要的一个数据
        for (int i = 0; i < helpers.size(); i++) {
            DownloadTask storedTask = helpers.get(i);
            if (storedTask != null) {
                // Rows without a tvId can't match and are passed over instead of being compared.
                if (storedTask.getTvId() == null) {
                    continue;
                }
                if (storedTask.getTvId().equals(task.getTvId())) {
                    // 失败下载
                    storedTask.type = 5;
                    storedTask.error_Analytical_Info = info;
                    liteOrm.update(storedTask, ConflictAlgorithm.Replace);
                    break;
                }
            }
        }
        // 开始下载下一个
        activeCount--;
        // Sent through the handler, so the next start happens later on the main thread, not inside
        // this call.
        Message msg = new Message();
        msg.what = HANDLE_START_DOWNLOAD;
        handler.sendMessage(msg);
        postEvent(task.getTvId());
    }


    /**
     * Admits a task only if it has a tvId, the gate is open and activeCount is at most
     * maxConcurrent. On admission the gate closes, the counter rises, URL resolution starts, the
     * row is saved as type 2 and its tvId is posted. A refusal by the counter reopens the gate; a
     * refusal by the gate, or a null task, changes nothing.
     */
    private void startDownload(DownloadTask task) {
        if (task != null
                && task.getTvId() != null && busy) {
            // 加锁，以同步方式开始下载任务
            busy = false;
            if (activeCount > maxConcurrent) {
                busy = true;
                return;
            }
            activeCount++;
            decodeUrlWithJs(task);

            task.type = 2;
            LiteOrm liteOrm = LiteOrmHelper.getInstance();
            liteOrm.update(task, ConflictAlgorithm.Replace);

            postEvent(task.getTvId());
        }
    }

    // Starts the task without checking the busy flag or the running counter, and raises the
    // counter as startDownload does
    private void startDownloadNow(DownloadTask task) {
        if (task != null && task.getTvId() != null) {
            activeCount++;
            decodeUrlWithJs(task);
            task.type = 2;
            LiteOrmHelper.getInstance().update(task, ConflictAlgorithm.Replace);
            postEvent(task.getTvId());
        }
    }

    public String getListId(String list_id) {
        String seasonId = list_id;
        String[] array = seasonId.split("@@TV");
        if (array.length > 1) {
            seasonId = array[0];
        }
        return seasonId;
    }

    public String getMovieId(String tvId) {
        String movieId = tvId;
        String[] array = movieId.split("@@");
        if (array.length > 0) {
            movieId = array[0];
        }
        return movieId;
    }


    public String getSeasonId(String list_id) {
        String seasonId = list_id;
        String[] array = seasonId.split("@@TV");
        if (array.length > 1) {
            seasonId = array[1];
        }
        return seasonId;
    }

    public ArrayList<HistoryBean> getAllHistory() {

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<HistoryBean> list = liteOrm.query(HistoryBean.class);
        return list;
    }

    /**
     * whereIn with one value acts as an equality filter. The first row in query order is returned,
     * or null when none match.
     */
    public HistoryBean getHistoryByMovieId(String id) {

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<HistoryBean> list = liteOrm.query(QueryBuilder.create(HistoryBean.class)
                .whereIn("movie_id", id));
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns group 1 of the last match, not the first, because each find overwrites the result.
     * An empty string comes back when the regex is null, empty or never matches. The regex needs a
     * capturing group 1, or group(1) throws.
     */
    public String findFirstMatch(String regex, String input) {
        if (regex == null || regex.isEmpty()) {
            return "";
        }
        String returnStr = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            returnStr = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return returnStr;
    }

    /**
     * Drops the last three characters whenever "TV" occurs anywhere, e.g. "42@TV" gives "42"; null
     * or empty gives "". The position of "TV" isn't checked, so "TV12345" becomes "TV12".
     */
    public String removeTvSuffix(String movieId) {
        if (TextUtils.isEmpty(movieId)) return "";
        if (movieId.contains("TV")) {
            return movieId.substring(0, movieId.length() - 3);
        } else {
            return movieId;
        }
    }

    /**
     * Collects group 1 of every match in order. A null or empty regex returns null rather than an
     * empty list.
     */
    private List<String> findAllMatches(String regex, String input) {
        if (regex == null || regex.isEmpty()) {
            return null;
        }
        List<String> matchedStrings = new ArrayList<String>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            matchedStrings.add(matcher.toMatchResult().group(1));
            System.out.println();
        }
        return matchedStrings;
    }

    /**
     * Fetches a page with Jsoup. Only an exact, case-sensitive "POST" posts the map as form data;
     * any other method does a GET that ignores the map. maxBodySize(0) lifts the body size limit,
     * the timeout is 10 seconds, and the parsed document comes back as HTML. The call blocks on
     * network I/O.
     */
    public String fetchHtml(String method, String url, HashMap<String, String> headers) throws IOException {
        return (method.equals("POST")
                ? Jsoup.connect(url).data(headers).maxBodySize(0).timeout(10000).post()
                : Jsoup.connect(url).maxBodySize(0).timeout(10000).get())
                .html();
    }

    /**
     * True as soon as any row has type 3, the type updateAllStatus assigns to rows it neither
     * skips nor toggles. A null or empty table gives false.
     */
    public boolean hasWaitingTasks() {
        ArrayList<DownloadTask> helpers = LiteOrmHelper.getInstance().query(DownloadTask.class);
        if (null != helpers && helpers.size() > 0) {
            for (int i = 0; i < helpers.size(); i++) {
                int type = helpers.get(i).type;
                if (type == 3 && type != 6) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True if any stored row has a type other than 6, so rows of type 1, 2, 5 and the rest all
     * count.
     */
    public boolean hasActiveTasks() {
        ArrayList<DownloadTask> helpers = liteOrm.query(DownloadTask.class);
        if (null != helpers && helpers.size() > 0) {
            // 找到想要的一个数据
            for (int i = 0; i < helpers.size(); i++) {
                int type = helpers.get(i).type;
                if (type != 6) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean isInCollection(String movieId) {
        ArrayList<FavoriteMovie> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(FavoriteMovie.class)
                .whereIn("movie_id", movieId));
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds the movie if it isn't a favorite; otherwise it deletes its first matching row. Adding
     * reads every favorite, puts the new one at index 0 with a fresh savedate, and inserts the
     * whole list with Replace, so existing rows are rewritten too. A toast confirms the add.
     */
    public void toggleCollection(FavoriteMovie entity) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isInCollection(entity.movieId)) {
            entity.savedate = new Date();
            ArrayList<FavoriteMovie> list = liteOrm.query(FavoriteMovie.class);
            if (list.isEmpty()) {
                list = new ArrayList<>();
            }
            list.add(0, entity);
            liteOrm.insert(list, ConflictAlgorithm.Replace);
            ToastUtils.showLong(LanguageManager.getInstance().getStringById(68));
        } else {
            ArrayList<FavoriteMovie> list = liteOrm.query(QueryBuilder.create(FavoriteMovie.class)
                    .whereIn("movie_id", entity.movieId));
            liteOrm.delete((Object) list.get(0));
        }
    }

    /**
     * Keeps one history row per movieId. An existing row is deleted first, and its playProgress
     * carries over when the listId matches and the new progress is 0. The whole table is then
     * reinserted with the new entry at index 0. At 1000 or more rows, the last row in query order
     * is deleted first. Example: 1000 rows and no match gives one removed, one added, 1000 kept;
     * 1005 rows stay at 1005.
     */
    public void saveHistory(HistoryBean entity, boolean isUpdate) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();

        entity.savedate = new Date();
        HistoryBean historyBean = getHistoryByMovieId(entity.movieId);
        if (historyBean != null) {
            // entity.listId must be non-null here, since equals is called on it.
            if (entity.listId.equals(historyBean.listId)) {
                if (entity.playProgress == 0) {
                    entity.playProgress = historyBean.playProgress;
                }
            }
            liteOrm.delete(historyBean);
        }

        ArrayList<HistoryBean> list = getAllHistory();
        if (list.size() >= 1000) {
            liteOrm.delete(list.remove(list.size() - 1));
            list.add(0, entity);
        } else {
            list.add(0, entity);
        }
        liteOrm.insert(list, ConflictAlgorithm.Replace);
        // The server is told only when isUpdate is set and a session exists; its reply is ignored
        // either way.
        if (isUpdate && SessionManager2.isLoggedIn()) {
            ApiService.getIdUidInfo311(entity.getMovieId(), new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {

                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }
        System.out.println();
    }

    /**
     * Each config item becomes a history entry with videofrom 2 and is saved without notifying the
     * server. Each save rereads and rewrites the whole history table.
     */
    public void saveHistoryList(List<MovieConfigResponse.DataBean.Tab1Bean> tab1List) {
        if (tab1List != null) {
            for (MovieConfigResponse.DataBean.Tab1Bean bean : tab1List) {
                HistoryBean entity = new HistoryBean();
                entity.movieId = bean.getId();
                entity.postUrl = bean.getCover();
                entity.title = bean.getTitle();
                entity.rate = bean.getRate();
                entity.videofrom = 2;
                saveHistory(entity, false);
            }
        }
    }

    public String buildListId(String id, String seasonId) {
        return id + "@@TV" + seasonId;
    }

    /**
     * Resets the counter to 1 and asks the handler to start the first waiting row. Only if the
     * handler refuses the message does the same scan run directly in the calling thread. Because
     * of the reset, a call made after a success lets startDownload admit the next row, as long as
     * the gate is open.
     */
    public void scheduleDownloads() {
        activeCount = 1;
        Message msg = new Message();
        msg.what = HANDLE_START_DOWNLOAD;
        if (!handler.sendMessage(msg)) {
            ArrayList<DownloadTask> helpers = LiteOrmHelper.getInstance().query(DownloadTask.class);
            for (int i = 0; i < helpers.size(); i++) {
                DownloadTask storedTask = helpers.get(i);
                if (storedTask.type == 1) {
                    // 开始下载
                    startDownload(storedTask);
                    break;
                }
            }
        }
    }

    /**
     * Sets the task back to waiting and opens the gate. START_DOWNLOAD then starts it through
     * startDownloadNow, which skips the counter check but raises the counter.
     */
    public void resumeTask(Context mContext, DownloadTask task) {
        // 状态修改
        task.type = 1;
        busy = true;
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        // 需要更新的数据
        liteOrm.update(task, ConflictAlgorithm.Replace);

        Message msg = new Message();
        msg.what = START_DOWNLOAD;
        msg.obj = task;
        // Delivered on the main looper, so startDownloadNow runs after this method returns.
        handler.sendMessage(msg);
    }

    /**
     * Applies a global status to stored rows. Rows with downStatus 8, type 6 or type 2 are left
     * alone. Type 1 becomes 7 when status is 300, type 7 becomes 1 for any other status, and type
     * 5 stays. Every other row becomes type 3 and takes status as its downStatus, except that a
     * downStatus of 2 survives any status other than 300. Example: 300 gives a type 0 row type 3
     * and downStatus 300. All rows are then written back in one batch.
     */
    public void updateAllStatus(int status) {

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadTask> helpers = liteOrm.query(DownloadTask.class);
        if (null != helpers && helpers.size() > 0) {
            // 找到想要的一个数据
            for (int i = 0; i < helpers.size(); i++) {
                DownloadTask storedTask = helpers.get(i);
                if (storedTask.getDownStatus() == 8) {
                    continue;
                }
                if (storedTask.type == 6) {
                    continue;
                }
                if (storedTask.type == 2) {
                    //下载中的不修改
                    continue;
                }

                if (storedTask.type == 1 || storedTask.type == 7
                        || storedTask.type == 5) {
                    if (storedTask.type == 1) {
                        if (300 == status) {
                            storedTask.type = 7;

                            liteOrm.update(storedTask, ConflictAlgorithm.Replace);
                        }
                    } else if (storedTask.type == 7) {
                        if (300 != status) {
                            storedTask.type = 1;

                            liteOrm.update(storedTask, ConflictAlgorithm.Replace);
                        }
                    }
                } else {
                    storedTask.setType(3);
                    if (300 == status) {
                        storedTask.setDownStatus(status);
                    } else {
                        if (storedTask.getDownStatus() != 2) {
                            storedTask.setDownStatus(status);
                        }
                    }
                }
            }
            liteOrm.update(helpers);
        }
    }

    /**
     * Puts activeCount back to 1 when no row is type 2 and no row outside type 6 has downStatus 2,
     * or when the query returns null. Otherwise the counter is left alone.
     */
    public void resetCounterIfIdle() {
        ArrayList<DownloadTask> downloadingTasks = liteOrm.query(DownloadTask.class);

        boolean hasDownloading = false;
        boolean hasWaitingTasks = false;

        if (downloadingTasks != null) {
            // 遍历任务列表
            for (int i = 0; i < downloadingTasks.size(); i++) {
                DownloadTask task = downloadingTasks.get(i);
                if (task.type == 2) {
                    hasWaitingTasks = true;
                    hasDownloading = true;
                    break;
                }
            }

            for (int i = 0; i < downloadingTasks.size(); i++) {
                DownloadTask task = downloadingTasks.get(i);
                if (task.downStatus == 2 && task.type != 6) {
                    hasWaitingTasks = true;
                    break;
                }
            }

            // 如果没有正在下载的和等待中的，重置计数器
            if (!hasDownloading && !hasWaitingTasks) {
                if (activeCount != 1) {
                    activeCount = 1;
                }
            }
        } else {
            // 重置计数器
            activeCount = 1;
        }
    }

    //将下载中的状态改成等待中
    public void resetInterruptedTasks() {
        // Also reopens the gate but leaves activeCount as is. startDownload admits one of these
        // rows only once scheduleDownloads or resetCounterIfIdle brings the counter back to 1.
        // Every row is written, changed or not.
        busy = true;
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadTask> helpers = liteOrm.query(DownloadTask.class);
        for (int i = 0; i < helpers.size(); i++) {
            DownloadTask storedTask = helpers.get(i);
            //把下载中的状态改成等待中
            if (storedTask.type == 2) {
                storedTask.type = 1;
            }
        }
        liteOrm.update(helpers, ConflictAlgorithm.Replace);
    }

    public void queueEpisodes(Context appContext, String id, String seasonId, final List<String> seasonLinkList, String downPosterUrl, String seasonName, String seasonTitle, List<String> seasonEpisodeList) {
        // While the subscription state is refreshing, a rewarded ad is preloaded on the main
        // thread, but only when the caller passed an Activity. This runs even when the link list
        // turns out to be empty.
        if (SubscriptionManager.getInstance().isRefreshing()) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (appContext instanceof Activity) {
                        RewardedAdManager.getInstance().preloadAd((Activity) appContext);
                    }
                }
            });
        }
        if (seasonLinkList == null || seasonLinkList.size() <= 0) return;
        ArrayList<DownloadTask> beanList = new ArrayList<>();
        String listTitle = seasonName;
        for (int i = 0; i < seasonLinkList.size(); i++) {
            String url = seasonLinkList.get(i);
            String ttEpisodeName = seasonEpisodeList.get(i);

            // 替换掉/\:*?"<>|$#%
            String select_name = listTitle;
            // Example: "A/B: C?" becomes "AB C". The cleaned name is both the folder under the
            // series path and the listTitle.
            select_name = Pattern
                    .compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]")
                    .matcher(select_name)
                    .replaceAll("");//可以将指定标签换成空
            String rootPath = StoragePaths.getMyTVSeriesFilesPath(appContext);
            String selfaddress = rootPath + "/" + select_name;

            // A series entry of type 6 and downStatus 8 is handed to MovieDownloadManager3 on
            // every pass, with the same values each time.
            DownloadItem subscribeEntity = new DownloadItem();
            subscribeEntity.setMovie_id(id + "@@TV" + seasonId);
            subscribeEntity.videofrom = 2;
            subscribeEntity.downPosterUrl = downPosterUrl;
            subscribeEntity.setFileName(select_name);
            subscribeEntity.setTitle(select_name);
            subscribeEntity.type = 6;
            subscribeEntity.setDownStatus(8);
            subscribeEntity.setAddress(selfaddress);

            MovieDownloadManager3.getInstance().addPendingDownload(subscribeEntity, appContext);

            DownloadTask entity = new DownloadTask();
            // 组装成请求的数据  //截取格式
            String tvId = url;
            tvId += "@@" + id + "@@TV@@mp4";
            String list_id = id + "@@TV" + seasonId;
            entity.setTvId(tvId);
            entity.setList_id(list_id);
            entity.videofrom = 2;
            entity.downPosterUrl = downPosterUrl;
            entity.setVideoType("mp4");
            entity.setFileName(seasonTitle + " - " + ttEpisodeName);
            entity.setTitle(seasonTitle + " - " + ttEpisodeName);
            entity.listTitle = select_name;
            // spare1 holds the time the task was built, in milliseconds.
            entity.setSpare1(System.currentTimeMillis());
            beanList.add(entity);
        }
        enqueueTasks(beanList, appContext);
    }

    /**
     * Compares the tasks with stored rows by tvId. A stored match of type 0 is set to 1 and
     * updated, any other stored match is left alone, and unmatched tasks are inserted as type 1.
     * Inserts and updates each run through ThreadUtils.runScheduled, then post "DOWN_POINT" on
     * RxBus and call scheduleDownloads. Incoming tasks aren't compared with each other, so two
     * with the same tvId are both inserted when neither is stored yet.
     */
    public void enqueueTasks(List<DownloadTask> tasks, Context appContext) {
        if (tasks == null || tasks.size() < 1) return;

        final List<DownloadTask> insertTasks = new ArrayList<>();
        final List<DownloadTask> updateTasks = new ArrayList<>();

        final LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadTask> downTaskList = liteOrm.query(DownloadTask.class);
        int insertcount = 0;
        if (null != downTaskList && downTaskList.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                // Starts true and is cleared by any stored row with the same tvId, whatever its
                // type.
                boolean inQueue = true;
                // 获取下载实体和要下载的实体的数据
                DownloadTask beanSrc = tasks.get(i);
                for (int k = 0; k < downTaskList.size(); k++) {
                    DownloadTask beanDest = downTaskList.get(k);
                    if (beanSrc != null && beanSrc.getTvId() != null && beanDest != null && beanDest.getTvId() != null) {
                        if (beanDest.getTvId().equals(beanSrc.getTvId())) {
                            if (beanDest.type == 0) {
                                // 选中剧集加入队列
                                beanDest.type = 1;
                                updateTasks.add(beanDest);
                            }
                            // 已经加入不需要再加入
                            inQueue = false;
                        }
                    }
                }
                if (inQueue) {
                    insertcount++;
                    // 设为默认方式等待下载
                    beanSrc.type = 1;
                    insertTasks.add(beanSrc);
                }
            }
        } else {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTask beanSrc = tasks.get(i);
                // 设为默认方式等待下载
                beanSrc.type = 1;
                insertTasks.add(beanSrc);
            }
            insertcount = insertTasks.size();
        }
        if (insertTasks != null && insertTasks.size() > 0) {
            ThreadUtils.runScheduled(new Runnable() {
                @Override
                public void run() {
                    liteOrm.insert(insertTasks);
                    RxBus.getInstance().post("DOWN_POINT");
                    scheduleDownloads();
                }
            });
        }
        if (updateTasks != null && updateTasks.size() > 0) {
            ThreadUtils.runScheduled(new Runnable() {
                @Override
                public void run() {
                    liteOrm.update(updateTasks);
                    RxBus.getInstance().post("DOWN_POINT");
                    scheduleDownloads();
                }
            });
        }
        // Everything not inserted counts as failed, including tasks that were only moved from type
        // 0 to 1. Example: 5 tasks with 2 already stored gives a toast showing 3 and 2.
        int failedcount = tasks.size() - insertcount;
        final String message = TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(323), insertcount, failedcount);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(ResourceUtils.getContext(), message);
            }
        });
    }

    public boolean queueSingleDownload(Context appContext, String id, String seasonId, String seasonEpisodeId, String downPosterUrl, String seasonTitle, String episodeTitle, String playingType) {
        if (SubscriptionManager.getInstance().isRefreshing()) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (appContext instanceof Activity) {
                        RewardedAdManager.getInstance().preloadAd((Activity) appContext);
                    }
                }
            });
        }
        String select_name = seasonTitle;
        // 替换掉/\:*?"<>|$#%
        select_name = Pattern
                .compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]")
                .matcher(select_name)
                .replaceAll("");//可以将指定标签换成空
        String rootPath = StoragePaths.getMyTVSeriesFilesPath(appContext);
        String selfaddress = rootPath + "/" + select_name;

        DownloadItem subscribeEntity = new DownloadItem();
        subscribeEntity.setMovie_id(id + "@@TV" + seasonId);
        subscribeEntity.videofrom = 2;
        subscribeEntity.downPosterUrl = downPosterUrl;
        subscribeEntity.setFileName(select_name + " " + episodeTitle);
        subscribeEntity.setTitle(select_name + " " + episodeTitle);
        subscribeEntity.type = 6;
        subscribeEntity.setDownStatus(8);
        subscribeEntity.setAddress(selfaddress);

        MovieDownloadManager3.getInstance().addPendingDownload(subscribeEntity, appContext);

        DownloadTask entity = new DownloadTask();
        entity.setTvId(seasonEpisodeId + "@@" + id + "@@TV@@mp4");
        entity.setList_id(id + "@@TV" + seasonId);
        entity.videofrom = 2;
        entity.downPosterUrl = downPosterUrl;
        entity.setVideoType("mp4");
        entity.setFileName(episodeTitle + " - " + playingType);
        entity.setTitle(episodeTitle + " - " + playingType);
        entity.listTitle = select_name;
        return MovieDownloadManager2.getInstance().saveTask(entity, appContext);
    }

    /**
     * Returns false for a missing tvId or a row already queued, and true for a new row or one
     * moved from type 0 to 1. Title, listTitle and fileName are stripped of the same characters as
     * in queueEpisodes, so all three must be non-null. A match needs both the same tvId and the
     * same videofrom, unlike enqueueTasks, which compares tvId only.
     */
    public boolean saveTask(DownloadTask entity, Context appContext) {
        if (entity == null || entity.getTvId() == null || entity.getTvId().length() < 1) {
            return false;
        }
        entity.setSpare1(System.currentTimeMillis());


        // 替换掉/\:*?"<>|$#%
        String ms = entity.getTitle();
        entity.setTitle(Pattern
                .compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]")
                .matcher(ms)
                .replaceAll(""));//可以将指定标签换成空

        String msl = entity.listTitle;
        entity.listTitle = Pattern
                .compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]")
                .matcher(msl)
                .replaceAll(""); //可以将指定标签换成空

        String filename = entity.getFileName();
        entity.setFileName(Pattern
                .compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]")
                .matcher(filename)
                .replaceAll(""));//可以将指定标签换成空
        String typeName = MovieDownloadManager2.getInstance().getSeasonId(entity.getList_id());
        String ttEpisodeName = entity.title;
        AnalyticsLogger.sendFileExtEvent(entity.getList_id(), entity.listTitle,
                "mp4", "1", "", 1, 12,
                entity.getTvId(), entity.title,
                typeName, ttEpisodeName);

        ArrayList<DownloadTask> downTaskList = liteOrm.query(DownloadTask.class);
        if (null != downTaskList && downTaskList.size() > 0) {
            for (int i = 0; i < downTaskList.size(); i++) {
                // 获取下载实体和要下载的实体的数据
                DownloadTask beanDest = downTaskList.get(i);
                if (beanDest != null && beanDest.getTvId() != null) {
                    if (beanDest.getTvId().equals(entity.getTvId()) && beanDest.videofrom == entity.videofrom) {
                        // Only a type 0 row is requeued. It gets a toast and DOWN_POINT, but no
                        // scheduleDownloads call and no premium popup.
                        if (beanDest.type == 0) {
                            // 选中剧集加入队列
                            beanDest.type = 1;
                            liteOrm.update(beanDest, ConflictAlgorithm.Replace);


                            ToastUtils.show(ResourceUtils.getContext(), LanguageManager.getInstance().getStringById(126));
                            RxBus.getInstance().post("DOWN_POINT");
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        // 存到数据库中去 状态为等待状态
        entity.type = 1;
        // A new row is inserted as type 1, and scheduleDownloads starts it if the gate and counter
        // allow. The red-dot preference, DOWN_POINT and the popup check follow.
        liteOrm.insert(entity, ConflictAlgorithm.Replace);
        // 自动下载
        scheduleDownloads();

        // 显示小红点
        PrefsUtil.putBoolean(appContext, "TV_DOWN_SAVE_RED_DOT", true);

        RxBus.getInstance().post("DOWN_POINT");

        showPremiumPopup(appContext);


        return true;
    }

    /**
     * Does nothing for users subscribed on any channel. Other users who aren't paid only get a use
     * recorded through addDowExperience. Paid users with 2 or fewer remaining get the popup's
     * views set up, a use recorded and an event sent. Paid users with more than 2 remaining get
     * nothing.
     */
    private void showPremiumPopup(Context appContext) {
        int dayDow = SubscriptionManager.getInstance().getRemainingDow();
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            SubscriptionManager.getInstance().addDowExperience();
            return;
        } else if (dayDow <= 2) {
            View inflate = LayoutInflater.from(appContext).inflate(R.layout.d0memory_forecasts, null);
            PopupHolder PopupHolder = new PopupHolder(inflate, null);
            PopupWindow popupWindow = PopupHolder.getPopupWindow();
            TextView tv_Defaultar = inflate.findViewById(R.id.dgbV);
            TextView tv_high_speed_more = inflate.findViewById(R.id.dMdX);
            LinearLayout tv_pay = inflate.findViewById(R.id.dnGu);
            TextView tv_pay_text = inflate.findViewById(R.id.dAlm);
            TextView tv_GoHome = inflate.findViewById(R.id.dECB);
            // ORs the underline flag into the existing paint flags, so the other flags are kept.
            tv_GoHome.getPaint().setFlags(tv_GoHome.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // The count in the text is 2 minus the remaining value. Remaining 1 gives "1 time",
            // remaining 0 gives "2 times", and a negative value gives more, such as "3 times" for
            // -1.
            int isF = 2 - dayDow;
            String fValue;
            if (isF == 1) {
                fValue = isF + " time";
            } else {
                fValue = isF + " times";
            }
            // 设置提示文本
            String tv_Defaultar_text = String.format(LanguageManager.getInstance().getStringById(791), fValue);
            tv_Defaultar.setText(tv_Defaultar_text);
            tv_high_speed_more.setText(LanguageManager.getInstance().getStringById(792));
            tv_pay_text.setText(ResourceUtils.getString(R.string.Get_Premium));

            // Each of the three click targets dismisses the popup and sends its own source event;
            // only the pay button opens PurchaseActivity.
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.sendIdSourceEvent(5, 5);
                    PurchaseActivity.startActivity(appContext, 15);
                    popupWindow.dismiss();
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.sendIdSourceEvent(6, 5);
                    popupWindow.dismiss();
                }
            });
            tv_GoHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    AnalyticsLogger.sendIdSourceEvent(2, 5);
                }
            });
            SubscriptionManager.getInstance().addDowExperience();
            AnalyticsLogger.sendSourceOnlyIntEvent(5);
        }
    }

    /**
     * Deletes the rows locally. When isUpdate is set and a session exists, it then sends their
     * movie ids to the server as one bracketed string; e.g. ids a and b become "[a, b]". The reply
     * is ignored.
     */
    public void deleteHistory(List<HistoryBean> list, boolean isUpdate) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.delete(list);
        if (isUpdate && SessionManager2.isLoggedIn()) {
            if (list != null) {
                List<String> stringList = new ArrayList<>();
                for (HistoryBean bean : list) {
                    stringList.add(bean.getMovieId());
                }
                ApiService.postDelete315(Arrays.toString(ListUtils.toArray(stringList)), "0",
                        new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String data) {

                            }

                            @Override
                            public void onFailed(int code, String message) {

                            }
                        });
            }
        }
    }

    public List<DownloadTask> getTasksByListId(String list_id) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        return liteOrm.query(QueryBuilder.create(DownloadTask.class)
                .whereIn("list_id", list_id));
    }

    /**
     * Same single-value equality filter, on tv_id.
     */
    public List<DownloadTask> getTasksByTvId(String tv_id) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        return liteOrm.query(QueryBuilder.create(DownloadTask.class)
                .whereIn("tv_id", tv_id));
    }

    public ArrayList<FavoriteMovie> getAllCollections() {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<FavoriteMovie> list = liteOrm.query(FavoriteMovie.class);
        return list;
    }

    /**
     * Splits a "&&"-joined string into links. Null or empty gives an empty list, and a string
     * without "&&" gives a one-item list. split drops trailing empty pieces but keeps leading
     * ones: "a&&b&&" gives [a, b], and "&&a" gives ["", a].
     */
    public List<String> splitUrls(String urls) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(urls)) {
            return list;
        }
        if (!urls.contains("&&")) {
            list.add(urls);
            return list;
        }
        String[] linkArray = urls.split("&&");
        if (linkArray.length > 0) {
            list.addAll(Arrays.asList(linkArray));
        }
        return list;
    }
}
