/*
 * Drives a process-wide scraper that turns a movie page into a playable video URL for a
 * ResultListener. start resets the per-run state and schedules LoadPageTask; the backend's reply
 * to that task makes configureWebView prepare the WebView and load a watch page. Each fully loaded
 * page, and each 5-second poll, pushes the page HTML into JsBridge.showSource through an injected
 * script. showSource matches regex patterns from the Tab9 config and either submits a link
 * directly through loadVideoLink or first resolves a sources page, sending any subtitle track it
 * finds. timeoutCountdown is the shared gate: claimTimeout lets at most one step in the WebView
 * stage finish a run, either with a video link or with an error.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A single shared instance, so each start call overwrites the state of any run still in progress.
 * The fields below are read by WebView callbacks, the JS bridge and worker-thread tasks alike.
 */
public class MovieScraper {

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})

    private static MovieScraper instance;
    private Context context = ResourceUtils.getAppContext();
    private String movieId;
    private int errorCount = 0;
    private String titlePattern = "title=\"(.*?)\"";
    private String watchLinkPattern = "href=\"(/watch-movie/.*?)\"";
    private String redirectorPattern = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String vidcloudPattern = "src=\"(https://vidcloud.pro/.*?)\"";
    private String backupSourcesPattern = "(sourcesBackup.*tracks)";
    private String tracksPattern = "tracks\\s*=\\s*(.{100,3000})";
    private WebView webView;
    private ResultListener listener;
    private String method;
    private String origin = "";
    private String baseUrl;
    private String serverName = "Vidcloud";
    HashMap<String, String> headers;
    long requestId;
    /**
     * Counts failed video-link submissions that may still be retried; start sets it to 5 for each
     * run.
     */
    private int retriesLeft = 2;
    /**
     * Allows one page reload when the poll countdown runs out before a link is found.
     */
    private boolean reloadAllowed = true;
    // Remaining 5-second polls; -1 means a link was already found
    private volatile int timeoutCountdown = 35;
    /**
     * Set once a sources-page link has been claimed; after that, showSource searches the page for
     * stream and subtitle links instead.
     */
    private volatile boolean sourceFound = false;
    /**
     * True while a poll chain from scheduleTimeoutCheck is pending, so onPageFinished doesn't
     * start a second chain.
     */
    private boolean pollingActive = false;
    /**
     * Lets the reload triggered by the refresh marker happen only once per run.
     */
    private boolean refreshPending = true;
    /**
     * Text that triggers one reload when it appears in the page; the Tab9 config's mflx_refresh
     * replaces it when set.
     */
    private String refreshMarker = "Follow us on Twitter or join our Facebook Group and stay updated with latest news";
    private String extraParam;

    /**
     * Creates the instance lazily under the class lock and checks again inside the lock, so two
     * threads that both pass the first check still create only one instance.
     */
    public static MovieScraper getInstance() {
        if (instance == null) {
            synchronized (MovieScraper.class) {
                if (instance == null) {
                    instance = new MovieScraper();
                }
            }
        }
        return instance;
    }


    /**
     * Submits a found link with the movie id, then passes the returned v_link and the caller's
     * source type to onVideoUrl. The source type is 1 for a link taken straight from the page and
     * 2 for a stream link.
     */
    private void loadVideoLink(String iframeLink, int sourceType) {
        ApiService.submitVideoLink164(movieId, iframeLink, sourceType, new ResultCallback() {
            @Override
            public void onFailed(int code, String body) {
                // Each failure retries while retriesLeft is above zero and then decrements it;
                // once it is not above zero, status 3 and the failure body go to the listener.
                if (retriesLeft > 0) {
                    loadVideoLink(iframeLink, sourceType);
                } else {
                    listener.onStatus(3);
                    listener.onError(body, requestId);
                }
                retriesLeft--;
            }

            @Override
            public void onSuccess(int code, String body) {

                VideoLinkResponse videoLinkResponse = GsonUtils.fromJson2(body, VideoLinkResponse.class);
                listener.onVideoUrl(videoLinkResponse.data.v_link, sourceType);
            }
        });
    }


    /**
     * Collects group 1 of every match in order, so each pattern needs at least one capturing
     * group; for example, titlePattern over two tags with title A and title B yields [A, B].
     * Returns null rather than an empty list when the pattern is null or empty, which is why
     * callers check for null before size.
     */
    private List<String> findMatches(String pattern, String content) {
        List<String> matchesList = null;
        if (pattern != null && !pattern.isEmpty()) {
            matchesList = new ArrayList<>();
            Matcher matcher = Pattern.compile(pattern).matcher(content);
            while (matcher.find()) {
                matchesList.add(matcher.toMatchResult().group(1));
                System.out.println();
            }
        }

        return matchesList;
    }

    /**
     * Second stage: the backend turns the found link into a page URL plus headers. That page is
     * then fetched and searched for a stream link and a subtitle track, using the Tab9 config
     * patterns when they are set and the built-in patterns otherwise.
     */
    private void parseSourcesPage(String url, int sourceType) {

        ApiService.postContent258(url, sourceType, new ResultCallback() {
            @Override
            public void onFailed(int code, String body) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String body) {
                VideoLinkResponse videoLinkResponse = GsonUtils.fromJson2(body, VideoLinkResponse.class);

                try {
                    // fetchDocument blocks on the network for up to 10 seconds, so the fetch and
                    // matching are handed to ThreadUtils.runScheduled.
                    ThreadUtils.runScheduled(new Runnable() {
                        @Override
                        public void run() {
                            String websiteResponseStr =
                                    fetchDocument(method, videoLinkResponse.data.link, videoLinkResponse.data.mheader);

                            ConfigResponse2.DataBean.Tab9Bean movieConfiguration =
                                    SubscriptionManager.getInstance().getTab9Config();

                            List<String> linksFound;
                            if (TextUtils.isEmpty(movieConfiguration.mflx_vid_m3u8_link)) {
                                linksFound = findMatches(backupSourcesPattern, websiteResponseStr);
                            } else {
                                linksFound = findMatches(movieConfiguration.mflx_vid_m3u8_link, websiteResponseStr);
                            }

                            List<String> subtitlesFound;
                            if (TextUtils.isEmpty(movieConfiguration.mflx_track)) {
                                subtitlesFound = findMatches(tracksPattern, websiteResponseStr);
                            } else {
                                subtitlesFound = findMatches(movieConfiguration.mflx_track, websiteResponseStr);
                            }

                            // claimTimeout is checked last, so the gate is only consumed when a
                            // link exists. If no link is found, the else branch claims the gate to
                            // report get_uri_error_time_out. Either way, the next poll then finds
                            // -1 and ends the chain without reporting anything more.
                            if (linksFound != null && linksFound.size() > 0 && claimTimeout()) {
                                loadVideoLink(linksFound.get(0), 2);
                                if (!TextUtils.isEmpty(movieId) && subtitlesFound != null && subtitlesFound.size() > 0) {
                                    sendTrack(movieId, subtitlesFound.get(0), "1");
                                }
                            } else if (claimTimeout()) {
                                listener.onError("get_uri_error_time_out", requestId);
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
     * Receives page HTML from the injected script under the name local_obj. WebView calls
     * JavascriptInterface methods off the main thread, so the reload below is posted with
     * runOnMain.
     */
    final class JsBridge {
        @JavascriptInterface
        public void showSource(String webpageHtml) {

            ConfigResponse2.DataBean.Tab9Bean movieConfiguration = SubscriptionManager.getInstance().getTab9Config();
            if (movieConfiguration != null && !TextUtils.isEmpty(movieConfiguration.mflx_refresh)) {
                refreshMarker = movieConfiguration.mflx_refresh;
            }
            // On the first sighting of the marker, the page reloads and the countdown is cut to 10
            // polls, about 50 seconds. If a result was already claimed, resetTimeout keeps -1.
            if (webpageHtml.contains(refreshMarker) && refreshPending) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        refreshPending = false;
                        resetTimeout(10);
                        webView.reload();
                    }
                });
            }


            ConfigResponse2.DataBean.Tab9Bean configuration = SubscriptionManager.getInstance().getTab9Config();
            // Until a sources page is claimed, two patterns are tried: an mflx_v_link match is
            // submitted directly as type 1, and an mflx_vid_link match is resolved through
            // parseSourcesPage.
            if (!sourceFound) {

                List<String> firstStageLink = findMatches(configuration.mflx_v_link, webpageHtml);
                List<String> linkFound = findMatches(configuration.mflx_vid_link, webpageHtml);
                if (firstStageLink != null && firstStageLink.size() > 0 && claimTimeout()) {
                    loadVideoLink(firstStageLink.get(0), 1);
                }

                if (linkFound != null && linkFound.size() > 0) {
                    // claimSource sets sourceFound for the rest of the run, so later showSource
                    // calls take the stream-search branch. The countdown check skips the second
                    // stage when the direct link above already claimed the run.
                    if (claimSource() && timeoutCountdown != -1) {
                        parseSourcesPage(linkFound.get(0), 1);
                    }
                }
            } else {
                // Runs the same stream and subtitle search as parseSourcesPage on the current
                // page. Here a search with no result just waits for the next poll instead of
                // reporting an error.
                if (timeoutCountdown != -1) {
                    List<String> linksFound;
                    if (TextUtils.isEmpty(configuration.mflx_vid_m3u8_link)) {
                        linksFound = findMatches(backupSourcesPattern, webpageHtml);
                    } else {
                        linksFound = findMatches(configuration.mflx_vid_m3u8_link, webpageHtml);
                    }
                    List<String> subtitlesFound;
                    if (TextUtils.isEmpty(configuration.mflx_track)) {
                        subtitlesFound = findMatches(tracksPattern, webpageHtml);
                    } else {
                        subtitlesFound = findMatches(configuration.mflx_track, webpageHtml);
                    }

                    if (linksFound != null && linksFound.size() > 0 && claimTimeout()) {
                        loadVideoLink(linksFound.get(0), 2);
                        if (!TextUtils.isEmpty(movieId) && subtitlesFound != null && subtitlesFound.size() > 0) {
                            sendTrack(movieId, subtitlesFound.get(0), "1");
                        }
                    }
                }
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    final void configureWebView() {

        SubscriptionManager.getInstance().getTab9Config();
        if (webView == null) {
            return;
        }
        try {
            ThreadUtils.runOnMain(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setAllowFileAccess(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setAllowContentAccess(true);
                    webSettings.setLoadsImagesAutomatically(false);
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    webSettings.setAppCacheEnabled(true);
                    webSettings.setAppCachePath(App.getContext().getCacheDir().getAbsolutePath() + File.separator + "ExoCache");
                    webSettings.setDatabaseEnabled(true);


                    // Registers the bridge as local_obj, the name the injected scripts in
                    // onProgressChanged and refreshPageSource call.
                    webView.addJavascriptInterface(new JsBridge(), "local_obj");

                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(final WebView view, int progress) {
                            // At 100% progress, the inner HTML of the html element, wrapped in
                            // head tags, is passed to showSource.
                            if (progress == 100) {
                                webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                            }
                            super.onProgressChanged(view, progress);
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                        }
                    });

                    webView.setWebViewClient(new ScraperWebViewClient());
                }
            });
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Polls every 5 seconds on the calling thread's looper, which is the main thread when called
     * from onPageFinished. While tickTimeout can decrement the countdown, each poll re-reads the
     * page source and schedules the next one; from 35 that gives about 175 seconds.
     */
    private void scheduleTimeoutCheck() {
        pollingActive = true;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (tickTimeout()) {
                    refreshPageSource();
                    scheduleTimeoutCheck();
                } else {
                    // pollingActive is cleared first, so that the onPageFinished fired by the
                    // reload can start a new chain.
                    pollingActive = false;
                    if (timeoutCountdown != -1) {
                        // The first time the countdown runs out with no result, the page reloads
                        // with 15 more polls, about 75 seconds. The second time, the run ends with
                        // status 3 and the message time out.
                        if (reloadAllowed) {
                            reloadAllowed = false;
                            webView.reload();
                            resetTimeout(15);
                        } else if (claimTimeout()) {
                            listener.onStatus(3);
                            listener.onError("time out", requestId);
                        }
                    }
                }
            }
        }, 5000);
    }

    private void sendTrack(String movieId, String trackUrl, String defaultLang) {
        ApiService.getTrackInfo209(movieId, trackUrl, defaultLang, new ResultCallback() {
            @Override
            public void onFailed(int code, String body) {

                System.out.println();
            }

            @Override
            public void onSuccess(int code, String body) {
                System.out.println();
            }
        });
    }

    /**
     * Sets the gate to -1, so every later claimTimeout fails and the poll chain stops without
     * reporting.
     */
    public synchronized void cancelTimeout() {
        timeoutCountdown = -1;
    }

    /**
     * Synchronized test-and-set: the first caller after start gets true and sets -1, and every
     * later caller gets false.
     */
    private synchronized boolean claimTimeout() {
        if (timeoutCountdown == -1) {
            return false;
        }
        timeoutCountdown = -1;
        return true;
    }

    /**
     * The same test-and-set on sourceFound, so only one sources page is resolved per run.
     */
    private synchronized boolean claimSource() {
        if (sourceFound) {
            return false;
        }
        sourceFound = true;
        return true;
    }

    /**
     * Returns false both at 0 and at -1, which is how the poll chain stops on exhaustion and on a
     * claimed run alike.
     */
    private synchronized boolean tickTimeout() {
        if (timeoutCountdown > 0) {
            timeoutCountdown--;
            return true;
        }
        return false;
    }

    /**
     * Keeps -1, so a reload can't reopen a run that is already claimed.
     */
    private synchronized void resetTimeout(int value) {
        if (timeoutCountdown != -1) {
            timeoutCountdown = value;
        }
    }

    /**
     * Runs the same source-dumping script as onProgressChanged, so each poll sees the current DOM,
     * including content that scripts added after the page loaded.
     */
    public void refreshPageSource() {
        if (webView == null) {
            return;
        }
        webView.onPause();
        webView.onResume();
        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }


    final class ScraperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // Status 1 reports a finished page load. A poll chain starts only if none is pending,
            // so reloads and redirects don't stack extra chains.
            if (listener != null) {
                listener.onStatus(1);
            }
            if (!pollingActive) {
                scheduleTimeoutCheck();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps redirects and link navigation inside this WebView.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            error.getDescription().toString();
        }
    }

    /**
     * Fetches the url with Jsoup, using POST when method is exactly POST and GET for anything
     * else, and returns the parsed HTML. Any exception, including the 10-second timeout or an HTTP
     * error status, yields an empty string.
     */
    public String fetchDocument(String method, String url, HashMap<String, String> headers) {
        try {
            Document doc;
            Connection connection = Jsoup.connect(url);
            if (method.equals("POST")) {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headers != null) {
                    // A user-agent entry is applied as the user agent and then removed from the
                    // passed map. Because that map is the shared headers field, later fetches with
                    // the same map fall back to the fixed desktop browser string.
                    String userAgent = headers.get("user-agent");
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.userAgent(userAgent);
                        headers.remove("user-agent");
                    } else {
                        connection.userAgent
                                ("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                    }

                } else {
                    connection.userAgent
                            ("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                }
                if (headers != null && headers.size() > 0) {
                    Set<String> keysSet = headers.keySet();

                    for (String key : keysSet) {
                        connection.header(key, headers.get(key));
                    }
                }
                // maxBodySize(0) lifts Jsoup's body size limit, so large pages are read in full.
                connection.maxBodySize(0);
                connection.timeout(10000);
                doc = connection.post();
            } else {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headers != null) {
                    String userAgent = headers.get("user-agent");
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.userAgent(userAgent);
                        headers.remove("user-agent");
                    } else {
                        connection.userAgent
                                ("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                    }

                } else {
                    connection.userAgent
                            ("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                }
                if (headers != null && headers.size() > 0) {
                    Set<String> keysSet = headers.keySet();

                    for (String key : keysSet) {
                        connection.header(key, headers.get(key));
                    }
                }
                connection.maxBodySize(0);
                connection.timeout(10000);
                doc = connection.get();
            }

            return doc.html();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Resets the per-run fields, stores the inputs, then schedules LoadPageTask. These fields are
     * assigned before the empty-input check, so the singleton holds the new listener and WebView
     * even when the run ends at once with status 2 and no_url.
     */
    public void start(long requestId, WebView webView, String movieId,
                      String method, String baseUrl, String extraParam,
                      HashMap<String, String> headers, ResultListener listener) {

        timeoutCountdown = 35;
        sourceFound = false;
        retriesLeft = 5;
        serverName = "Vidcloud";
        reloadAllowed = true;
        refreshPending = true;
        this.movieId = movieId;
        this.headers = headers;
        this.requestId = requestId;
        this.method = method;
        this.baseUrl = baseUrl;
        this.webView = webView;
        this.listener = listener;
        this.extraParam = extraParam;
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(baseUrl)) {
            listener.onStatus(2);
            listener.onError("no_url", requestId);
            return;
        }
        // Joins the scheme and host with ://, dropping the path, the query and any port.
        origin = Uri.parse(baseUrl).getScheme() +
                "://" + Uri.parse(baseUrl).getHost();

        ThreadUtils.runScheduled(new LoadPageTask(this, method, baseUrl, listener, extraParam, webView));

    }

    /**
     * Status 1 follows a finished page load. Status 2 comes with errors raised before the WebView
     * stage, and 3 with errors from video-link submission or the poll timeout.
     */
    public interface ResultListener {
        void onStatus(int status);

        void onVideoUrl(String videoUrl, int type);

        void onError(String msg, long requestId);
    }
}
