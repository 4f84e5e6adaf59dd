/*
 * Obtains a playable video URL by scraping pages and sending what it finds to a server API.
 * startScraping resets the per-run state and picks a WebView, either the caller's or a new one.
 * setupWebView configures it and calls fetchWatchPage, which downloads requestUrl with Jsoup on a
 * background thread, posts the HTML to the API and loads the watch link it returns. Each finished
 * page load starts a 5-second poll that injects a script passing the page HTML to
 * SourceBridge.showSource, which matches configured regexes and either submits a direct link or
 * goes through resolveStream to find an m3u8 source. pollCount is shared by the poll, the
 * JavaScript bridge and the background fetch, and the poll and bridge lock on this instance to
 * serialise their checks; results reach the ScrapeListener as onProgress stages, onFailed or
 * onSuccess.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build.VERSION_CODES;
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

import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.WatchLinkResponse;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.data.bean.ConfigResponse2;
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

public class VideoScraper {

    /**
     * Used only by startScraping to create a WebView when the caller passes none.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private Context context = ResourceUtils.getAppContext();
    /**
     * Holds either the caller's WebView or one created here; ownsWebView records which, so that
     * only a self-created one is destroyed.
     */
    private WebView webView;
    private int attempts = 0;
    private String pageUrl;
    private String requestUrl;
    private String serverUrl;
    private String titlePattern = "title=\"(.*?)\"";
    private String referer;
    private String watchLinkPattern = "href=\"(/watch-movie/.*?)\"";
    private String redirectPattern = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String trackUrl;
    private String vidcloudPattern = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * Fallback when the config gives no m3u8 regex; the greedy group 1 captures everything from
     * the first "sourcesBackup" to the last "tracks" on the same line.
     */
    private String m3u8Pattern = "(sourcesBackup.*tracks)";
    private ScrapeListener listener;
    /**
     * Retries left for fetchVideoLink; startScraping resets it to 5 for each run, and all
     * submissions in a run share it.
     */
    private int retryLeft = 5;
    /**
     * A positive value counts the poll ticks left, and -1 marks the run as finished or cancelled;
     * it is volatile because the bridge thread, the background fetch and the main-thread poll all
     * write it.
     */
    private volatile int pollCount = 50;
    /**
     * Allows one page reload and a fresh batch of 15 polls after the first batch runs out;
     * startScraping sets it to true.
     */
    private boolean reloadPending = false;
    /**
     * Once set, showSource stops looking for the first-stage links and searches the page for an
     * m3u8 source instead.
     */
    private volatile boolean secondStageStarted = false;
    /**
     * Keeps onPageFinished from starting a second poll chain while one is already scheduled;
     * schedulePoll clears it when the chain ends.
     */
    private boolean pollRunning = false;
    private boolean ownsWebView = false;
    /**
     * Sent when requestUrl is fetched; fetchHtml removes any "user-agent" entry from this map.
     */
    private HashMap<String, String> headers;

    /**
     * The shown code reports stage 1 when a page finishes loading, stage 2 just before a
     * watch-page failure, and stage 3 just before a timeout or final submission failure.
     */
    public interface ScrapeListener {
        void onProgress(int stage);

        void onFailed(String message);

        void onSuccess(String url);
    }

    /**
     * Second stage: the API turns the matched link into a fetchable URL and headers, that page is
     * downloaded, and its m3u8 source is submitted with index 2; a failed API call only prints and
     * leaves the poll running.
     */
    private void resolveStream(String url, int index) {

        ApiService.postContent258(url, index, new ResultCallback() {
            @Override
            public void onFailed(int code, String err) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String content) {
                VideoLinkResponse response = GsonUtils.fromJson2(content, VideoLinkResponse.class);
                try {


                    ThreadUtils.runScheduled(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a ThreadUtils background thread because fetchHtml blocks on
                            // the network; a failed fetch yields "", so nothing matches and the
                            // run fails with "time out".
                            String body = fetchHtml("GET", response.data.link, response.data.mheader);
                            ConfigResponse2.DataBean.Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();
                            List<String> matchM3u8 = null;
                            if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)) {
                                matchM3u8 = extractMatches(m3u8Pattern, body);

                            } else {
                                matchM3u8 = extractMatches(tab9Config.mflx_vid_m3u8_link, body);
                            }
                            List<String> matchTrack = null;
                            if (TextUtils.isEmpty(tab9Config.mflx_track)) {
                                // The default track regex needs at least 100 characters after
                                // "tracks =" on the same line, and captures up to 3000 of them.
                                matchTrack = extractMatches("tracks\\s*=\\s*(.{100,3000})", body);
                            } else {
                                matchTrack = extractMatches(tab9Config.mflx_track, body);
                            }
                            if (matchM3u8 != null && matchM3u8.size() > 0) {
                                // Setting -1 before submitting ends the poll chain at its next
                                // tick and makes later showSource calls skip submission.
                                pollCount = -1;
                                fetchVideoLink(matchM3u8.get(0), 2);
                                // A track is sent only when the caller gave a trackUrl and a track
                                // was matched; the language argument is always "2".
                                if (!TextUtils.isEmpty(trackUrl) && matchTrack != null && matchTrack.size() > 0) {
                                    submitTrack(trackUrl, matchTrack.get(0), "2");
                                }
                            } else {
                                pollCount = -1;
                                listener.onFailed("time out");
                            }
                        }
                    });


                } catch (Exception ex) {
                    System.out.println();
                }
            }
        });
    }

    // Downloads the request page and asks the server for the watch link to load in the WebView
    private void fetchWatchPage() {
        // Jsoup blocks, so the download runs off the calling thread; the returned HTML goes to the
        // API with the referer, and the API replies with the watch link.
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                String body = fetchHtml("GET", requestUrl, headers);
                ApiService.postContent201(body, 2, referer, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String err) {
                        listener.onProgress(2);
                        listener.onFailed(err);
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        WatchLinkResponse watchLinkResponse = GsonUtils.fromJson2(content, WatchLinkResponse.class);
                        try {
                            // Loading the watch link leads to PageClient.onPageFinished, which
                            // starts the polling that feeds showSource.
                            webView.loadUrl(watchLinkResponse.data.watch_link, watchLinkResponse.data.mheader);
                        } catch (Exception ex) {
                            // A missing field in the response throws here, and that is reported to
                            // the listener as a stage 2 failure.
                            listener.onProgress(2);
                            listener.onFailed(String.valueOf(ex.getMessage()));
                            System.out.println();
                        }
                    }
                });
            }
        });
    }

    /**
     * Enables JavaScript and DOM storage, turns off caching, and registers the bridge before
     * fetchWatchPage starts the load; any exception here is only printed, so the listener gets no
     * callback.
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView() {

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
            // The name "local_obj" must match window.local_obj in the scripts injected below and
            // in injectSourceScript.
            webView.addJavascriptInterface(new SourceBridge(), "local_obj");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Pushes the HTML once as soon as a load reaches 100 percent, without waiting
                    // for the first 5-second poll tick; progress can reach 100 more than once per
                    // load.
                    if (newProgress == 100) {
                        // Wraps the document's innerHTML in head tags and passes the string to
                        // SourceBridge.showSource.
                        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            webView.setWebViewClient(new PageClient());
            fetchWatchPage();


        } catch (Exception ex) {
            System.out.println();
        }
    }

    /**
     * Each tick runs 5000 ms after the last. For example, startScraping sets 10, so ticks 1 to 10
     * inject the script and the 11th tick sees 0; with reloadPending it reloads and sets 15, and
     * the reload's onPageFinished starts a new chain; when that chain also runs out, the run fails
     * with stage 3 "time out".
     */
    private void schedulePoll() {

        // new Handler() binds to the calling thread's Looper; both onPageFinished and the
        // recursive call run on the main thread, so every tick does too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoScraper.this) {
                    if (pollCount > 0) {
                        pollCount--;
                        injectSourceScript();
                        schedulePoll();
                    } else {
                        pollRunning = false;
                        // -1 means success or cancel has already been handled, so the chain just
                        // stops without a callback.
                        if (pollCount == -1) {

                        } else {
                            if (reloadPending) {

                                reloadPending = false;
                                webView.reload();
                                pollCount = 15;
                            } else {
                                pollCount = -1;
                                listener.onProgress(3);
                                listener.onFailed("time out");
                            }
                        }
                    }
                }
            }
        }, 5000);
    }

    /**
     * Fire and forget: the API's answer is ignored either way.
     */
    private void submitTrack(String url, String track, String lang) {

        ApiService.getTrackInfo209(url, track, lang, new ResultCallback() {
            @Override
            public void onFailed(int code, String err) {

                System.out.println();
            }

            @Override
            public void onSuccess(int code, String content) {

                System.out.println();
            }
        });
    }

    /**
     * Index 1 marks a direct link from the first stage and 2 an m3u8 source; on success the
     * server's v_link goes to the listener. With retryLeft at 5, failures at 5, 4, 3, 2 and 1 each
     * resubmit, and the failure at 0 is reported, for up to six submissions.
     */
    private void fetchVideoLink(String url, int index) {

        ApiService.submitVideoLink164(serverUrl, url, index, new ResultCallback() {
            @Override
            public void onFailed(int code, String err) {

                if (retryLeft > 0) {
                    fetchVideoLink(url, index);
                } else {
                    listener.onProgress(3);
                    listener.onFailed(err);
                }
                // The decrement follows the resubmit call, so the count checked on the next
                // failure is already one lower.
                retryLeft--;
            }

            @Override
            public void onSuccess(int code, String content) {
                VideoLinkResponse response = GsonUtils.fromJson2(content, VideoLinkResponse.class);
                listener.onSuccess(response.data.v_link);
            }
        });
    }

    /**
     * Returns null when there is no pattern, and otherwise group 1 of every match in order,
     * possibly empty; the pattern must have a capturing group, or group(1) throws.
     */
    private List<String> extractMatches(String pattern, String input) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        List<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(input);
        while (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            matches.add(matchResult.group(1));
            System.out.println();
        }
        return matches;
    }

    /**
     * Prepares a fresh run: it resets the counters and flags, swaps the WebView, and stores the
     * callbacks before validating the URLs, so an empty URL fails with "no url" after the WebView
     * is already set.
     */
    public void startScraping(String serverUrl, String pageUrl, String requestUrl, String referer, ScrapeListener listener, WebView cinemaWebView, String trackUrl, HashMap<String, String> headers) {
        pollCount = 10;
        retryLeft = 5;
        this.serverUrl = serverUrl;
        reloadPending = true;
        secondStageStarted = false;
        this.headers = headers;
        this.pageUrl = pageUrl;
        this.requestUrl = requestUrl;
        this.trackUrl = trackUrl;
        // The previous run's WebView is destroyed only if it was created here; a caller's WebView
        // is left to the caller.
        if (ownsWebView && this.webView != null) {
            this.webView.destroy();
        }
        ownsWebView = cinemaWebView == null;
        if (cinemaWebView != null) {
            this.webView = cinemaWebView;
        } else {
            this.webView = new WebView(context);
        }
        this.listener = listener;
        this.referer = referer;
        if (pageUrl.isEmpty() || requestUrl.isEmpty()) {
            listener.onFailed("no url");
            return;
        }
        setupWebView();


    }

    /**
     * Makes the next poll tick end silently and makes showSource skip submitting, without calling
     * the listener.
     */
    public void cancel() {
        pollCount = -1;
    }

    public void injectSourceScript() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * Fetches with Jsoup and returns the re-serialised document, or "" on any exception; any
     * method other than "POST" is sent as GET, and the two branches set the same options.
     */
    public String fetchHtml(String method, String url, HashMap<String, String> headSet) {
        try {
            String ua = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0";
            Connection connection = Jsoup.connect(url);
            Document doc = null;
            if (method.equals("POST")) {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headSet != null) {

                    // The key must be exactly "user-agent" in lowercase; without it, the fixed
                    // desktop user agent above is used.
                    String userUas = headSet.get("user-agent");
                    if (!TextUtils.isEmpty(userUas)) {
                        connection.userAgent(userUas);
                        // Removed so that the header loop below does not send it again; this
                        // changes the caller's map, so a later call with the same map uses the
                        // default agent.
                        headSet.remove("user-agent");
                    } else {
                        connection.userAgent(ua);
                    }

                } else {
                    connection.userAgent(ua);
                }
                if (headSet != null && headSet.size() > 0) {
                    for (String key : headSet.keySet()) {
                        connection.header(key, headSet.get(key));
                    }
                }
                // 0 removes Jsoup's body size limit so that long pages are not cut off before the
                // regexes run.
                connection.maxBodySize(0);
                connection.timeout(10 * 1000);
                doc = connection.post();
            } else {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headSet != null) {

                    String userUas = headSet.get("user-agent");
                    if (!TextUtils.isEmpty(userUas)) {
                        connection.userAgent(userUas);
                        headSet.remove("user-agent");
                    } else {
                        connection.userAgent(ua);
                    }

                } else {
                    connection.userAgent(ua);
                }
                if (headSet != null && headSet.size() > 0) {
                    for (String key : headSet.keySet()) {
                        connection.header(key, headSet.get(key));
                    }
                }
                connection.maxBodySize(0);
                connection.timeout(10 * 1000);
                doc = connection.get();
            }
            return doc.html();
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, hence the lock shared with
     * schedulePoll and the volatile flags.
     */
    final class SourceBridge {
        SourceBridge() {
        }

        @JavascriptInterface
        public void showSource(String html) {

            ConfigResponse2.DataBean.Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();
            synchronized (VideoScraper.this) {
                // First stage: the config's direct-link regex submits with index 1 and ends
                // polling, while its vid-link regex starts resolveStream. If both match in one
                // call, the direct link sets -1 first, so resolveStream is skipped.
                if (!secondStageStarted) {
                    // A null config regex makes extractMatches return null, and the branch is
                    // skipped.
                    List<String> matchVlink = extractMatches(tab9Config.mflx_v_link, html);
                    List<String> matchLink = extractMatches(tab9Config.mflx_vid_link, html);

                    if (matchVlink != null && matchVlink.size() > 0) {
                        if (pollCount == -1) {

                        } else {
                            pollCount = -1;
                            fetchVideoLink(matchVlink.get(0), 1);
                        }
                    }

                    if (matchLink != null && matchLink.size() > 0) {
                        // The flag is set even when the run is already over, so later calls take
                        // the else branch and do nothing.
                        secondStageStarted = true;
                        if (pollCount == -1) {

                        } else {
                            // Polling is not stopped here, so later calls search the live page for
                            // an m3u8 source alongside resolveStream's own fetch.
                            resolveStream(matchLink.get(0), 2);
                        }
                    }
                } else {
                    // Uses the same m3u8 and track matching as resolveStream, but on the HTML that
                    // the WebView renders.
                    if (pollCount == -1) {

                    } else {
                        List<String> matchM3u8 = null;
                        if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)) {
                            matchM3u8 = extractMatches(m3u8Pattern, html);

                        } else {
                            matchM3u8 = extractMatches(tab9Config.mflx_vid_m3u8_link, html);
                        }
                        List<String> matchTrack = null;
                        if (TextUtils.isEmpty(tab9Config.mflx_track)) {
                            matchTrack = extractMatches("tracks\\s*=\\s*(.{100,3000})", html);
                        } else {
                            matchTrack = extractMatches(tab9Config.mflx_track, html);
                        }
                        if (matchM3u8 != null && matchM3u8.size() > 0) {
                            pollCount = -1;
                            fetchVideoLink(matchM3u8.get(0), 2);
                            if (!TextUtils.isEmpty(trackUrl) && matchTrack != null && matchTrack.size() > 0) {
                                submitTrack(trackUrl, matchTrack.get(0), "2");
                            }
                        }
                    }
                }
            }
        }
    }

    final class PageClient extends WebViewClient {
        PageClient() {
        }

        /**
         * Returning false lets the WebView follow navigations and redirects itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Each finished load reports stage 1; a new poll chain starts only when none is running,
         * which the reload in schedulePoll relies on.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onProgress(1);
            }
            if (!pollRunning) {
                pollRunning = true;
                schedulePoll();
            }
            super.onPageFinished(view, url);
        }

        @Override
        @RequiresApi(api = VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String rs = error.getDescription().toString();
        }

        @Override // android.webkit.WebViewClient
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override // android.webkit.WebViewClient
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handler cancels the load, so a page with a certificate
            // error does not load.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
