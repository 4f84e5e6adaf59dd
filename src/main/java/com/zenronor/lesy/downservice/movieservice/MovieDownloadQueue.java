/*
 * Runs movie download tasks one at a time. enqueue adds a task and posts message 0. The handler
 * takes the head of the list only while idle is true, and processTask clears idle. processTask
 * first probes the task's own URL. If that probe fails, it goes through a chain of fallbacks: a
 * signed API lookup, candidate link probes, then a detail lookup and a web loader. Every branch
 * ends in notifyDownloadStarted, which hands the task to DownloadService, sets idle back to true
 * and pumps the queue again, so tasks are processed strictly in sequence.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloadQueue {

    private static MovieDownloadQueue instance;
    private Context context = ResourceUtils.getAppContext();
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that first calls
     * getInstance, and all queue dispatching runs there. Message 0 is the only code handled. It
     * does nothing when the service is busy or the list is empty, so extra pump messages are
     * harmless.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    if (idle && pendingQueue != null && pendingQueue.size() > 0) {
                        DownloadTask bean = pendingQueue.get(0);
                        pendingQueue.remove(0);
                        processTask(bean);
                    }

                    break;
            }
        }
    };
    /**
     * Holds tasks waiting for their turn. Index 0 is the next to run, so the list works first in,
     * first out.
     */
    private List<DownloadTask> pendingQueue = new ArrayList<>();

    /**
     * True when no task is in flight. processTask sets it false and notifyDownloadStarted sets it
     * back to true, which is the only gate keeping processing to one task at a time.
     */
    private boolean idle = true;
    /**
     * These three fields are per-task resolution state. processTask resets them, fetchStreamUrl or
     * the detail lookup fills them, and resolveSource reuses them so that a retry skips lookups
     * already done.
     */
    String mflixUrl = "";
    private String sourceUrl;
    private HashMap<String, String> requestHeaders;

    private MovieDownloadInfo toTaskBean(DownloadTask bean) {
        MovieDownloadInfo taskBean = new MovieDownloadInfo();
        taskBean.status = bean.downStatus;
        taskBean.name = bean.getList_id() + "&&" + bean.getTvId() + "&&" + bean.listTitle + "&&" + bean.fileName
                + ".m3u8";
        taskBean.url = bean.downUrl;
        taskBean.movieId = bean.getTvId();
        taskBean.path = bean.path;
        taskBean.rights = bean.getSpare3();
        return taskBean;
    }

    /**
     * Lazy singleton with a double check under the class lock.
     */
    public static MovieDownloadQueue getInstance() {
        if (instance == null) {
            synchronized (MovieDownloadQueue.class) {
                if (instance == null) {
                    instance = new MovieDownloadQueue();
                }
            }
        }
        return instance;
    }

    // List ids may carry a "@@TV" suffix followed by the season id.
    public String getListIdBase(String list_id) {
        // Example: "77@@TV3" splits into "77" and "3" and gives "77". A plain "77" has one part
        // and is returned unchanged.
        String[] parts = list_id.split("@@TV");
        return parts.length > 1 ? parts[0] : list_id;
    }

    public String getTvIdBase(String tvId) {
        // Example: "123@@5" gives "123". An input of just "@@" splits to an empty array and is
        // returned as it is.
        String[] parts = tvId.split("@@");
        return parts.length > 0 ? parts[0] : tvId;
    }

    public String getSeasonId(String list_id) {
        // Without the suffix the whole id is returned, so this is non-empty whenever list_id is
        // non-empty. Callers treat that as permission to go on.
        String[] strings = list_id.split("@@TV");
        return strings.length > 1 ? strings[1] : list_id;
    }
    /**
     * Returns group 1 of the last match, not the first, or "" when the pattern is empty or nothing
     * matches. The pattern must have at least one capture group.
     */
    public String firstMatch(String pattern, String string) {
        if (pattern == null || pattern.isEmpty()) {
            return "";
        }
        String links = "";

        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(string);
        while (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            links = (matchResult.group(1));
            System.out.println();
        }
        return links;
    }

    /**
     * The message is not used. A task that runs out of options still goes through
     * notifyDownloadStarted, so the queue keeps moving.
     */
    private void fallbackPlay(DownloadTask movieDetailBean, String msg) {
        notifyDownloadStarted(movieDetailBean);
    }

    /**
     * Three ways forward. A known URL saved by fetchStreamUrl goes straight to downloadM3u8.
     * Otherwise a non-empty season id triggers a detail lookup by the base list id. A task with
     * neither is handed off by fallbackPlay.
     */
    private void resolveSource(DownloadTask movieDetailBean, String cfLink) {
        if (!TextUtils.isEmpty(mflixUrl)) {
            downloadM3u8(movieDetailBean, mflixUrl, sourceUrl, cfLink, requestHeaders);
        } else if (!TextUtils.isEmpty(getSeasonId(movieDetailBean.getList_id()))) {
            ApiService.getTtInfo202(getListIdBase(movieDetailBean.getList_id()), new ResultCallback() {
                @Override
                public void onFailed(int code, String message) {
                    System.out.println();
                    // On failure it still tries the web loader with empty URLs, passing any
                    // headers already stored.
                    downloadM3u8(movieDetailBean, "", "", cfLink, requestHeaders);
                }

                @Override
                public void onSuccess(int code, String body) {
                    MovieDetailResponse response = GsonUtils.fromJson2(body, MovieDetailResponse.class);

                    if (response != null && response.data != null && !TextUtils.isEmpty(response.data.source)) {
                        // Stores source and headers on the instance so that a later resolveSource
                        // for the same task can reuse them.
                        SessionManager2.logoutIfRequested(response.data.logout);
                        sourceUrl = response.data.source;
                        requestHeaders = response.data.mheader;
                        downloadM3u8(movieDetailBean, mflixUrl, response.data.source, cfLink, requestHeaders);
                    } else {
                        downloadM3u8(movieDetailBean, "", "", cfLink, requestHeaders);
                    }
                }
            });
        } else {
            fallbackPlay(movieDetailBean, "no_List_id");
        }
    }

    /**
     * ts and sign come from requestSignedUrl. The response can carry two candidates, a primary
     * link and a secondary id. The secondary id is passed on as the backup for the primary link,
     * so the retry logic in fetchDownloadUrl can fall back to it.
     */
    private void fetchStreamUrl(DownloadTask deciUdb, String ts, String sign) {
        ApiService.getTtInfoSigned151(
                getTvIdBase(deciUdb.getTvId()),
                ts + "", sign,
                new ResultCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        resolveSource(deciUdb, "");
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(int code, String body) {
                        MovieShareBean response = GsonUtils.fromJson2(body, MovieShareBean.class);
                        if (response == null || response.data == null) {
                            resolveSource(deciUdb, "");
                            return;
                        }
                        String cfLink = response.data.mflx_vid;
                        // Saved even when empty. resolveSource checks this field to choose its
                        // branch.
                        mflixUrl = response.data.mflx_url;

                        if (!TextUtils.isEmpty(response.data.cflink)) {
                            // playingType 6 marks the primary-link attempt. fetchDownloadUrl's
                            // failure path uses it to decide whether the backup id should be tried
                            // next.
                            deciUdb.playingType = 6;
                            deciUdb.isPlayNowUrlType = 5;
                            fetchDownloadUrl(response.data.cflink, deciUdb, cfLink);

                        } else {
                            if (!TextUtils.isEmpty(response.data.mflx_vid)) {
                                deciUdb.playingType = 4;
                                deciUdb.isPlayv_myfilxer_vid = response.data.mflx_vid;
                                deciUdb.isPlayNowUrlType = 5;
                                fetchDownloadUrl(deciUdb.isPlayv_myfilxer_vid, deciUdb, "");
                            } else {
                                // Neither candidate is present, so this passes the empty primary
                                // link and the detail lookup takes over.
                                resolveSource(deciUdb, response.data.cflink);
                            }
                        }

                        System.out.println();
                    }
                });
    }

    /**
     * Probes url, and on success makes it the task's download URL. On failure, retries apply only
     * when videofrom is 2: type 6 with a backup tries the backup once, passing an empty backup so
     * it cannot loop. Otherwise types 4 and 6 go through resolveSource, and anything else falls
     * back. downloadM3u8 sets type 5 first, so a failed probe of its result ends in fallbackPlay.
     */
    private void fetchDownloadUrl(String url, DownloadTask movieDetailBean, String cfLink) {
        ApiService.fetchStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                movieDetailBean.playingType = 4;
                movieDetailBean.downUrl = url;
                notifyDownloadStarted(movieDetailBean);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (movieDetailBean.videofrom == 2) {
                    if (movieDetailBean.playingType == 6 && !TextUtils.isEmpty(cfLink)) {
                        fetchDownloadUrl(cfLink, movieDetailBean, "");
                    } else {
                        if (movieDetailBean.playingType == 4 ||
                                movieDetailBean.playingType == 6) {
                            resolveSource(movieDetailBean, cfLink);
                        } else {
                            fallbackPlay(movieDetailBean, msg);
                        }
                    }

                }else {
                    fallbackPlay(movieDetailBean, msg);
                }
            }
        });
    }

    private void onSignedUrl(DownloadTask movieDetailBean, String ts, String signature) {
        fetchStreamUrl(movieDetailBean, ts, signature);
    }
    /**
     * The mflixUrl, sourceUrl and requestHeaders parameters shadow the fields of the same name.
     * MovieWebLoader receives the season id, both URLs, the base tv id and the headers. The URL it
     * returns is probed again through fetchDownloadUrl.
     */
    private void downloadM3u8(DownloadTask movieDetailBean, String mflixUrl, String sourceUrl, String cfLink, HashMap<String, String> requestHeaders) {
        movieDetailBean.playingType = 5;
        movieDetailBean.isPlayNowUrlType = 4;

        if (!TextUtils.isEmpty(getSeasonId(movieDetailBean.getList_id()))) {
            new MovieWebLoader().start(0L, getSeasonId(movieDetailBean.getList_id()), "GET", mflixUrl, sourceUrl, new MovieWebLoader.LoadListener() {
                @Override
                public void onError(String message, long time) {
                    fallbackPlay(movieDetailBean, message);
                }

                @Override
                public void onSuccess(String url) {
                    // Example: ".../index.m3u8" sets URL type 4, and ".../video.mp4" sets type 5.
                    if (!url.contains(".m3u8")) {
                        movieDetailBean.isPlayNowUrlType = 5;
                    } else {
                        movieDetailBean.isPlayNowUrlType = 4;
                    }
                    fetchDownloadUrl(url,movieDetailBean,cfLink);
                }

                @Override
                public void onProgress(int progress) {

                }

            }, null, getTvIdBase(movieDetailBean.getTvId()), requestHeaders);
        } else {
            fallbackPlay(movieDetailBean, "no_season_Id");
        }
    }
    /**
     * The common exit for both success and fallback. It marks the service idle before pumping, so
     * the handler can start the next task. The status is set to 300 whatever the task held.
     */
    private void notifyDownloadStarted(DownloadTask taskBean) {
        idle = true;
        MovieDownloadInfo info = toTaskBean(taskBean);
        info.status = 300;
        sendServiceIntent("STOP_OR_START", info);
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    private void sendServiceIntent(String action, MovieDownloadInfo info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("FileMovieInfo", info);
        intent.setAction(action);
        // From Android 8.0 a background app must use startForegroundService, and the service must
        // then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void pumpQueue() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    public void enqueue(DownloadTask bean) {
        // Duplicates are detected with DownloadTask.equals. Either way the task is appended, and
        // the pump runs even if nothing was added.
        if (pendingQueue != null && pendingQueue.size() > 0) {
            if (!pendingQueue.contains(bean)) {
                pendingQueue.add(bean);
            }
        } else {
            pendingQueue.add(bean);
        }
        pumpQueue();
    }

    /**
     * Public, but a call while another task is in flight returns without storing the task, so it
     * is lost. Callers outside the handler should use enqueue.
     */
    public void processTask(DownloadTask taskBean) {
        if (idle) {
            idle = false;
            mflixUrl = "";
            sourceUrl = null;
            requestHeaders = null;
        } else {
            return;
        }

        // Success means the task's existing URL still responds, so it is used as is.
        ApiService.fetchStringCallback(taskBean.downUrl, new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                notifyDownloadStarted(taskBean);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The partial file is deleted on a scheduled worker so that the callback thread is
                // not blocked, while signing goes on in parallel.
                ThreadUtils.runScheduled(new Runnable() {
                    @Override
                    public void run() {
                        if (MediaFileUtils.fileExists(taskBean.path)) {
                            MediaFileUtils.deletePath(taskBean.path);
                        }
                    }
                });

                requestSignedUrl(taskBean);
            }
        });
    }

    private void requestSignedUrl(DownloadTask taskBean) {
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        // Unix seconds, not milliseconds. Example: device id "abc" and ts 1234 give the payload
        // "abc1234". The same ts is sent with the signature so both sides sign the same text.
        long ts = System.currentTimeMillis() / 1000;
        String payload = deviceId + ts;
        Object[] arguments = { payload };
        // The name of the JS signing function comes from stored preferences. With no entry, the
        // default is "".
        String functionName = PrefsUtil.get(context, "JS_FunctionName", "");
        MediaFileUtils.invokeJsFunction(ResourceUtils.getAppContext(), functionName, arguments, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String value) {
                MovieDownloadQueue.this.onSignedUrl(taskBean, ts + "", value);
            }

        });
    }

}
