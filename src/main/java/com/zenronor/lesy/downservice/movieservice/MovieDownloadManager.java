/*
 * Runs queued DownloadItems one at a time and hands each one to DownloadService once it has a
 * working URL. A Handler message takes the head of the queue when the manager is idle and passes
 * it to processItem, which first probes the item's current download URL. If that probe fails, the
 * partial file is deleted and a new link is sought: a JavaScript-signed request, a movie detail
 * fetch, then candidate links tried in a fixed order, with verifyUrl checking each one. Every
 * outcome, success or failure, ends in markIdleAndNotify. That method clears the busy flag, starts
 * the service with status 300 and posts the message that pulls the next item.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloadManager {
    /**
     * Lazily created in getInstance; every caller shares this queue and busy flag.
     */
    private static MovieDownloadManager self;
    /**
     * Latest detail response, overwritten by each fetchMovieDetail and read by dispatchPlaying and
     * resolveWebSource for the item currently in flight.
     */
    private MovieDetailResponse movieDetail;
    private String[]         tokens;
    private Context            context = ResourceUtils.getContext();
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the manager; message what 0 means "try to start the next item".
     */
    private Handler            handler;
    private List<DownloadItem> downloadQueue;
    /**
     * True when no item is being processed; processItem sets it false and markIdleAndNotify sets
     * it back to true.
     */
    private boolean            idle;

    public MovieDownloadManager() {
        this.handler = new Handler() {
            public void dispatchMessage(Message message) {
                // A message that arrives while busy is simply dropped, which is harmless because
                // markIdleAndNotify posts a fresh one when the current item ends.
                if (message.what == 0 && MovieDownloadManager.this.idle && MovieDownloadManager.this.downloadQueue != null && MovieDownloadManager.this.downloadQueue.size() > 0) {
                    DownloadItem next = MovieDownloadManager.this.downloadQueue.get(0);
                    // Removed before processing so that a later message cannot pick the same item
                    // again.
                    MovieDownloadManager.this.downloadQueue.remove(0);
                    MovieDownloadManager.this.processItem(next);
                }
            }
        };
        this.downloadQueue = new ArrayList<>();
        this.idle = true;
    }

    public static MovieDownloadManager getInstance() {
        if (self == null) {
            synchronized (MovieDownloadManager.class) {
                if (self == null) {
                    self = new MovieDownloadManager();
                }
            }
        }
        return self;
    }

    public void addToQueue(DownloadItem downItem) {
        // Duplicates are found with List.contains, so they depend on DownloadItem.equals; an empty
        // queue needs no check.
        if (this.downloadQueue != null && this.downloadQueue.size() > 0) {
            if (!this.downloadQueue.contains(downItem)) {
                this.downloadQueue.add(downItem);
            }
        } else {
            this.downloadQueue.add(downItem);
        }
        // Always posts a message, which is ignored if an item is already running.
        triggerNext();
    }

    /**
     * Returns group 1 of the last match, or "" for a null or empty pattern or no match; for
     * example, "a(\\d)" on "a1 a2" gives "2", so the pattern needs at least one group.
     */
    public String matchLast(String pattern, String text) {
        String last = "";
        if (pattern != null && !pattern.isEmpty()) {
            Matcher m = Pattern.compile(pattern).matcher(text);
            while (m.find()) {
                last = m.toMatchResult().group(1);
                System.out.println();
            }
        }
        return last;
    }

    /**
     * The single JS argument is the device id followed by Unix seconds, for example "abc" at 1000
     * s gives "abc1000"; the same seconds and the JS result go on to fetchMovieDetail.
     */
    private void signRequest(DownloadItem downItem) {
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        long dateTime = System.currentTimeMillis() / 1000;
        Object[] params = {deviceId + dateTime};
        MediaFileUtils.invokeJsFunction(ResourceUtils.getContext(), PrefsUtil.get(this.context, "JS_FunctionName", ""), params, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String result) {
                fetchMovieDetail(downItem, "" + dateTime, result);
            }
        });
        return;
    }

    public void processItem(DownloadItem item) {
        if (!this.idle) {
            return;
        }
        // Set before the network call so that a second queue message cannot start another item
        // meanwhile.
        this.idle = false;
        ApiService.fetchStringCallback(item.downUrl, new ResultCallback() {

            @Override
            public void onSuccess(int resultCode, String response) {
                // The stored URL still answers, so the item goes to the service unchanged.
                markIdleAndNotify(item);
                return;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed probe means the old link is dead; the partial file is removed off the
                // calling thread before a new link is sought.
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (MediaFileUtils.fileExists(item.path)) {
                            MediaFileUtils.deletePath(item.path);
                        }
                    }
                });
                signRequest(item);
            }
        });
    }

    private void fetchMovieDetail(final DownloadItem item, String time, String sign) {
        // Type 0 marks "no candidate tried yet"; dispatchPlaying refuses any other value.
        item.playingType = 0;
        ApiService.getMainInfoFrom144(item.getMovie_id(),"AnalysisUtils_release", new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, String response) {
                movieDetail = GsonUtils.fromJson2(response, MovieDetailResponse.class);
                // Runs before the null check below because it handles a null detail itself by
                // ending the item; the logout step needs data to exist.
                dispatchPlaying(item);
                if (movieDetail==null ||movieDetail.data ==null){
                    return;
                }
                SessionManager2.logoutIfRequested(movieDetail.data.logout);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                handleFailure(item, errorMsg);
                return;
            }
        });
    }

    private void dispatchPlaying(final DownloadItem item) {
        if (this.movieDetail == null) {
            handleFailure(item, "movieHomeBean=null");
            return;
        }
        if (this.movieDetail.data == null) {
            handleFailure(item, "movieHomeBean=null");
            return;
        }
        String fileUrl = movieDetail.data.mflx_vid;
        // Candidate order is cflink (type 5, no fallback), then mflx_vid (type 1, with cflink,
        // which is empty on this branch, as fallback), then web resolution.
        if (item.playingType == 0) {
            if (!TextUtils.isEmpty(movieDetail.data.cflink)) {
                item.playingType = 5;
                verifyUrl(movieDetail.data.cflink, item, "");
                return;
            }
            if (!TextUtils.isEmpty(fileUrl)) {
                item.playingType = 1;
                item.isPlayv_myflxt = fileUrl;
                item.isPlayNowUrlType = 1;
                verifyUrl(fileUrl, item, movieDetail.data.cflink);
                return;
            }
            resolveWebSource(item, movieDetail.data.cflink);
            return;
        } else {
            handleFailure(item, "playingType=null");
            return;
        }
    }

    private void resolveWebSource(final DownloadItem item, final String fallbackUrl) {
        // Type 4 marks a web-resolved candidate; verifyUrl treats a failure at type 4 as final.
        item.playingType = 4;
        if (TextUtils.isEmpty(movieDetail.data.mflx_url)) {
            if (!TextUtils.isEmpty(fallbackUrl)) {
                item.playingType = 5;
                verifyUrl(fallbackUrl, item, "");
                return;
            } else {
                handleFailure(item, "mUtils_no_url");
                return;
            }
        } else {
            // MovieLinkResolver drives this WebView with the detail's request, URL, source and
            // headers, and reports the found link or a failure.
            WebView webView = new WebView(context);
            MovieLinkResolver.getInstance().start(webView, item.getMovie_id(), movieDetail.data.mflx_rq, movieDetail.data.mflx_url, movieDetail.data.source, movieDetail.data.mheader, new MovieLinkResolver.ResolveCallback() {
                @Override
                public void onLinkFound(String result, int type) {
                    verifyUrl(result, item, fallbackUrl);
                    return;
                }

                @Override
                public void onFailed(String errorMsg) {
                    handleFailure(item, errorMsg);
                    return;
                }
            });
            return;
        }
    }

    private void verifyUrl(final String url, final DownloadItem item, final String fallbackUrl) {
        // Trace: cflink fails at type 5 with fallback "" and goes to resolveWebSource; if mflx_url
        // is empty there too, the item ends through handleFailure.
        ApiService.fetchStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, String response) {
                // The verified URL replaces item.downUrl, so the service receives the working
                // link.
                item.playingType = 4;
                item.downUrl = url;
                markIdleAndNotify(item);
                return;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (item.playingType == 5 && !TextUtils.isEmpty(fallbackUrl)) {
                    item.playingType = 1;
                    verifyUrl(fallbackUrl, item, "");
                } else if (item.playingType == 1 || item.playingType == 5) {
                    resolveWebSource(item, "");
                } else {
                    handleFailure(item, errorMsg);
                }
            }
        });
    }


    private void markIdleAndNotify(DownloadItem item) {
        this.idle = true;
        MovieDownloadInfo movieDownloadInfo = toDownloadInfo(item);
        // Overrides the status copied from the item with 300 for every outcome.
        movieDownloadInfo.status = 300;
        startDownloadService("STOP_OR_START",movieDownloadInfo);
        Message message = new Message();
        message.what = 0;
        this.handler.sendMessage(message);
    }

    private void startDownloadService(String action,MovieDownloadInfo movieDownloadInfo) {
        Intent intent = new Intent(this.context, DownloadService.class);
        intent.putExtra("FileMovieInfo", movieDownloadInfo);
        intent.setAction(action);
        // From Android O, starting a service from the background must use startForegroundService,
        // and the service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    private MovieDownloadInfo toDownloadInfo(DownloadItem item) {
        MovieDownloadInfo movieDownloadInfo = new MovieDownloadInfo();
        movieDownloadInfo.status = item.downStatus;
        movieDownloadInfo.name = item.fileName;
        movieDownloadInfo.url = item.downUrl;
        movieDownloadInfo.movieId = item.getMovie_id();
        movieDownloadInfo.path = item.path;
        // The item's spare3 value travels to the service as rights.
        movieDownloadInfo.rights = item.getSpare3();
        return movieDownloadInfo;
    }

    private void handleFailure(DownloadItem item, String errorMessage) {
        // Ends the item the same way as success so the queue keeps moving after a failed lookup.
        markIdleAndNotify(item);
    }

    /**
     * Posts the same what 0 message that dispatchMessage acts on.
     */
    public void triggerNext() {
        Message message = new Message();
        message.what = 0;
        this.handler.sendMessage(message);
    }
}
