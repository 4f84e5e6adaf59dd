/*
 * Finds a playable video link for a page and hands it to a LoadListener. start prepares a WebView,
 * either its own or one from the caller, and scheduleRetryCheck fetches the page with Jsoup and
 * posts it to the API to get the watch link that the WebView then loads. Once the page finishes, a
 * 5-second poll pushes the rendered HTML through the JavaScript bridge into
 * SourceBridge.showSource. There, regex patterns from the subscription config pick out links,
 * which resolveVideoUrl submits to the API. All paths share timeoutCountdown, and finishLookup
 * sets it to -1 under a lock, so only the first path to find a link or give up claims the result.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.data.bean.WatchLinkResponse;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MovieWebLoader {
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private Context context = ResourceUtils.getContext();
    private WebView webView;
    private String method;
    private String pageUrl;
    private int pendingCount = 0;
    private String titlePattern = "title=\"(.*?)\"";
    private String linkPattern = "href=\"(/watch-movie/.*?)\"";
    private String redirectPattern = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String vidcloudPattern = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * Fallback pattern used when the config's m3u8 pattern is empty. Group 1 greedily spans from
     * "sourcesBackup" to the last "tracks" on the same line, because there is no DOTALL flag.
     */
    private String backupSourcePattern = "(sourcesBackup.*tracks)";
    private LoadListener listener;
    private String pageKey;
    /**
     * Retries left for resolveVideoUrl. The counter is shared by every resolve within one start,
     * and start resets it to 5.
     */
    private int errorRetries = 5;
    // -1 marks the lookup as finished or cancelled
    private int timeoutCountdown = 50;
    /**
     * Passed back unchanged with every onError call so the listener can measure elapsed time.
     */
    private long startTime;
    /**
     * Allows one WebView reload after the first countdown runs out. start sets it to true.
     */
    private boolean reloadAllowed = false;
    private HashMap<String, String> headers;
    private String videoId;
    /**
     * Switches showSource from its first phase (direct link or vid link) to its second phase (m3u8
     * and track search).
     */
    private boolean tracksFound = false;
    private String movieId;
    /**
     * True only when start created the WebView itself. Only such a WebView is destroyed by start
     * or cancel; a caller's WebView is left alive.
     */
    private boolean ownsWebView;
    /**
     * Stops onPageFinished from starting a second polling chain for the same load.
     */
    private boolean timeoutScheduled;

    /**
     * Posts the vid link to the API, which returns a page URL and headers. That page is fetched on
     * a scheduled task and searched like showSource's second phase, so this search races the
     * WebView polling for the result. A failed post only prints and reports nothing, which leaves
     * the polling loop to time out.
     */
    private void fetchMovieSources(String link, int type) {
        ApiService.postContent258(link, type, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int responseCode, String response) {
                VideoLinkResponse videoLinkResponse = GsonUtils.fromJson2(response, VideoLinkResponse.class);
                try {
                    ThreadUtils.runScheduled(new Runnable() {
                        @Override
                        public void run() {
                            // fetchHtml returns "" on any failure, so nothing matches and the
                            // timeout branch below is taken.
                            String page = fetchHtml("GET", videoLinkResponse.data.link, videoLinkResponse.data.mheader);
                            ConfigResponse2.DataBean.Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();
                            List<String> matches;

                            List<String> trackMatches;

                            if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)) {
                                matches = extractMatches(backupSourcePattern, page);
                            } else {
                                matches = extractMatches(tab9Config.mflx_vid_m3u8_link, page);
                            }

                            if (TextUtils.isEmpty(tab9Config.mflx_track)) {
                                // The default track pattern captures 100 to 3000 characters after
                                // "tracks =" on a single line. extractMatches reads group 1, so
                                // config patterns also need a capturing group.
                                trackMatches = extractMatches("tracks\\s*=\\s*(.{100,3000})", page);
                            } else {
                                trackMatches = extractMatches(tab9Config.mflx_track, page);
                            }

                            // finishLookup runs only when a match exists, because &&
                            // short-circuits. If another path already finished, it returns false
                            // and this result is dropped.
                            if (matches != null && matches.size() > 0 && finishLookup()) {
                                resolveVideoUrl(matches.get(0), 2);
                                if (!TextUtils.isEmpty(movieId) && trackMatches != null && trackMatches.size() > 0) {
                                    reportTrack(movieId, trackMatches.get(0), "2");
                                }
                            } else if (finishLookup()) {
                                listener.onError("get_uri_error_time_out", startTime);
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println();
                }
            }
        });
    }

    /**
     * Fetches url and returns the HTML as re-serialised by Jsoup. Any exception yields "",
     * including a null method, a bad URL, the 10-second timeout, or a non-2xx status, which Jsoup
     * throws on by default. Only the exact string "POST" posts; any other method does a GET.
     */
    public String fetchHtml(String method, String url, HashMap<String, String> headers) {
        try {
            Connection connection = Jsoup.connect(url);
            Document doc;

            if (method.equals("POST")) {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headers != null) {
                    // The lookup is case-sensitive on "user-agent". The key is removed from the
                    // caller's map, so a later call with the same map, such as this.headers, falls
                    // back to the built-in agent.
                    String ua = headers.get("user-agent");
                    if (!TextUtils.isEmpty(ua)) {
                        connection.userAgent(ua);
                        headers.remove("user-agent");
                    } else {
                        connection.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                    }

                } else {
                    connection.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");

                }
                if (headers != null && headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        connection.header(key, headers.get(key));
                    }
                }
                // 0 removes Jsoup's body-size limit so large player pages aren't cut short.
                // ignoreContentType lets JSON or other non-HTML bodies parse without throwing.
                connection.maxBodySize(0);
                connection.timeout(10000);
                doc = connection.post();

            } else {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headers != null) {
                    String ua = headers.get("user-agent");
                    if (!TextUtils.isEmpty(ua)) {
                        connection.userAgent(ua);
                        headers.remove("user-agent");
                    } else {
                        connection.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                    }

                } else {
                    connection.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");

                }
                if (headers != null && headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        connection.header(key, headers.get(key));
                    }
                }
                connection.maxBodySize(0);
                connection.timeout(10000);
                doc = connection.get();
            }
            return doc.html();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Kicks off the load the WebView actually shows. It fetches pageUrl with Jsoup, posts the HTML
     * with pageKey, and loads the returned watch_link with its extra headers.
     */
    private void scheduleRetryCheck() {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                String response = fetchHtml("GET", pageUrl, headers);
                // This branch and the onFailed one report progress 2 and an error without calling
                // finishLookup. The countdown is untouched, so polling can still report a timeout
                // later.
                if (TextUtils.isEmpty(response)) {
                    listener.onProgress(2);
                    listener.onError("timeout", startTime);
                } else {
                    ApiService.postContent201(response, 2, pageKey, new ResultCallback() {
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            listener.onProgress(2);
                            listener.onError(errorMsg, startTime);
                            System.out.println();
                        }

                        @Override
                        public void onSuccess(int responseCode, String response) {
                            WatchLinkResponse watchLinkResponse = GsonUtils.fromJson2(response, WatchLinkResponse.class);
                            try {
                                webView.loadUrl(watchLinkResponse.data.watch_link, watchLinkResponse.data.mheader);
                            } catch (Exception e) {
                                if (finishLookup()) {
                                    listener.onProgress(2);
                                    listener.onError("timeout", startTime);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Configures the WebView before any load is started. The bridge, chrome client and page client
     * must all be in place before scheduleRetryCheck's loadUrl, or the first page's HTML and
     * finish event would be missed.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        if (webView == null) {
            return;
        }
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.supportMultipleWindows();
            webSettings.setAllowContentAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);

            // The name must match window.local_obj in the injected scripts here and in
            // requestPageSource.
            webView.addJavascriptInterface(new SourceBridge(), "local_obj");


            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Pushes the HTML once the page reports full progress, without waiting for the
                    // first 5-second poll. Polling continues afterwards regardless.
                    if (newProgress == 100) {
                        // Hands the loaded page's HTML to SourceBridge.showSource
                        String call = "javascript:window.local_obj." + "showSource" +
                                "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
                        webView.loadUrl(call);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                }
            });

            webView.setWebViewClient(new PageClient());
            scheduleRetryCheck();
        } catch (Exception e) {
            System.out.println();
        }
    }


    // Polls the page source every 5 seconds until a link is found or the countdown runs out
    private void scheduleTimeoutCheck() {
        // new Handler() binds to the calling thread's looper. onPageFinished runs on the UI
        // thread, so each tick and its reschedule stay there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as finishLookup so a tick can't interleave with a path
                // claiming the result.
                synchronized (MovieWebLoader.this) {
                    // With start's value of 10, this polls about 10 times over 50 seconds. If a
                    // reload is still allowed, the chain then stops; the reload's onPageFinished
                    // starts a new chain that polls 15 times over 75 more seconds before the
                    // timeout error.
                    if (timeoutCountdown > 0) {
                        timeoutCountdown--;
                        requestPageSource();
                        scheduleTimeoutCheck();
                    } else if (timeoutCountdown != -1) {
                        if (reloadAllowed) {
                            reloadAllowed = false;
                            timeoutScheduled = false;
                            webView.reload();
                            timeoutCountdown = 15;
                        } else {
                            // Marks the lookup finished so later finds in showSource or
                            // fetchMovieSources are ignored.
                            timeoutCountdown = -1;
                            listener.onProgress(3);
                            listener.onError("time out", startTime);
                        }
                    }
                }
            }
        }, 5000);
    }

    /**
     * Sends the captured track text with the movie id. Both outcomes are only printed, and the
     * listener isn't told.
     */
    private void reportTrack(String movieId,String tracks,String type){
        ApiService.getTrackInfo209(movieId, tracks, type, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int responseCode, String response) {
                System.out.println();
            }
        });
    }
    /**
     * Submits the found url to the API, where type 1 is a direct page link and type 2 an
     * m3u8/backup source. Success passes data.v_link to the listener. Because errorRetries is
     * decremented after the retry is issued, a starting value of 5 gives 6 attempts: failures 1 to
     * 5 retry, and the sixth reports progress 3 and the error.
     */
    private void resolveVideoUrl(String url, int type) {
        ApiService.submitVideoLink164(videoId, url, type, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (errorRetries > 0) {
                    resolveVideoUrl(url, type);
                } else {
                    listener.onProgress(3);
                    listener.onError(errorMsg, startTime);
                }
                errorRetries--;
            }

            @Override
            public void onSuccess(int responseCode, String response) {
                VideoLinkResponse videoLinkResponse = GsonUtils.fromJson2(response, VideoLinkResponse.class);
                listener.onSuccess(videoLinkResponse.data.v_link);
            }
        });
    }

    /**
     * Returns null for a null or empty pattern. Otherwise it returns group 1 of every match in
     * order, or an empty list. A pattern without a group throws IndexOutOfBoundsException, and an
     * invalid one throws PatternSyntaxException. For example, title="(.*?)" on title="A" title="B"
     * gives [A, B].
     */
    private List<String> extractMatches(String pattern, String source) {
        if (pattern == null || pattern.isEmpty()) return null;
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(source);
        while (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            results.add(matchResult.group(1));
            System.out.println();
        }
        return results;
    }

    /**
     * Resets per-lookup state and then starts the load. The previous owned WebView is destroyed
     * before being replaced.
     */
    public void start(long startTime, String videoId, String method, String pageUrl, String pageKey, LoadListener listener, WebView webView, String movieId, HashMap<String, String> headers) {
        // Sets the first polling budget to 10 ticks, overriding the field's initial 50.
        timeoutCountdown = 10;
        errorRetries = 5;
        this.videoId = videoId;
        reloadAllowed = true;
        this.headers = headers;
        this.startTime = startTime;
        this.method = method;
        this.pageUrl = pageUrl;
        this.movieId = movieId;
        timeoutScheduled = false;
        if (ownsWebView && this.webView != null) {
            this.webView.destroy();
        }
        ownsWebView = webView == null;
        if (webView != null) {
            this.webView = webView;
        } else {
            this.webView = new WebView(context);
        }
        this.listener = listener;
        this.pageKey = pageKey;
        // A null method or pageUrl throws here. An empty one reports "no url" without loading
        // anything.
        if (method.isEmpty() || pageUrl.isEmpty()) {
            listener.onError("no url", this.startTime);
        } else {
            initWebView();
        }
    }

    /**
     * Makes finishLookup return false and ends the polling chain at its next tick. A request
     * already in flight can still call the listener, for example scheduleRetryCheck's error
     * branches, which don't check the countdown.
     */
    public void cancel() {
        timeoutCountdown = -1;
        if (ownsWebView && webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Claims the lookup exactly once. If showSource and fetchMovieSources both find a link, only
     * the first caller gets true, and every later caller gets false.
     */
    private synchronized boolean finishLookup() {
        if (timeoutCountdown == -1) return false;
        timeoutCountdown = -1;
        return true;
    }

    public void requestPageSource() {
        String call = "javascript:window.local_obj." + "showSource" +
                "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
        // After cancel on an owned WebView, webView is null and polling does nothing.
        if (webView == null) return;
        webView.loadUrl(call);
    }

    /**
     * The object registered as local_obj. Its showSource is called by the injected script, and
     * Android runs JavascriptInterface methods on a WebView background thread, not the UI thread.
     */
    final class SourceBridge {
        @JavascriptInterface
        public void showSource(String html) {
            ConfigResponse2.DataBean.Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();
            if (!tracksFound) {
                // Patterns come from the config. An empty or null pattern yields null, which the
                // checks below treat as no match.
                List<String> vlinkMatches = extractMatches(tab9Config.mflx_v_link, html);
                List<String> vidLinkMatches = extractMatches(tab9Config.mflx_vid_link, html);
                // A direct video link ends the lookup at once and resolves with type 1.
                if (vlinkMatches != null && vlinkMatches.size() > 0 && finishLookup()) {
                    resolveVideoUrl(vlinkMatches.get(0), 1);
                }

                if (vidLinkMatches != null && vidLinkMatches.size() > 0) {
                    // Set even when the lookup is already finished, so later polls go to the
                    // second phase. If the check above just claimed the result in this same call,
                    // the countdown is -1 and fetchMovieSources is skipped.
                    tracksFound = true;
                    if (timeoutCountdown != -1) {
                        fetchMovieSources(vidLinkMatches.get(0), 2);
                    }
                }
            } else if (timeoutCountdown != -1) {
                List<String> matches;
                List<String> trackMatches;
                if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)) {
                    matches = extractMatches(backupSourcePattern, html);
                } else {
                    matches = extractMatches(tab9Config.mflx_vid_m3u8_link, html);
                }

                if (TextUtils.isEmpty(tab9Config.mflx_track)) {
                    trackMatches = extractMatches("tracks\\s*=\\s*(.{100,3000})", html);
                } else {
                    trackMatches = extractMatches(tab9Config.mflx_track, html);
                }

                if (matches != null && matches.size() > 0 && finishLookup()) {
                    resolveVideoUrl(matches.get(0), 2);
                    if (!TextUtils.isEmpty(movieId) && trackMatches != null && trackMatches.size() > 0) {
                        reportTrack(movieId, trackMatches.get(0), "2");
                    }
                }
            }
        }
    }

    /**
     * onProgress codes used here are 1 for page finished, 2 for a failed watch-link fetch and 3
     * for a timeout or failed resolve. onError's time argument is always the startTime given to
     * start.
     */
    public interface LoadListener {
        void onSuccess(String url);

        void onProgress(int type);

        void onError(String errorMsg, long time);
    }

    final class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                // Fires for each finished page, including the reload.
                listener.onProgress(1);
            }
            // Only the first finish after start or a reload starts a polling chain. The timeout
            // tick clears the flag just before reloading.
            if (!timeoutScheduled) {
                timeoutScheduled = true;
                scheduleTimeoutCheck();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView follow redirects and links itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The WebResourceRequest/WebResourceError overload exists only from API 23.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String string = error.getDescription().toString();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels a load that has an SSL error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
