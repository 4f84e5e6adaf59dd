/*
 * Finds a playable stream link for a movie in two stages and reports it through ParseCallback.
 * parseMovie fetches the movie page with Jsoup and posts its HTML to ApiService, which returns a
 * watch page URL and headers. That page is loaded into the caller's WebView, where injected
 * JavaScript sends the live HTML back to JsBridge.showSource on every progress-complete and every
 * 3-second poll. Patterns from the subscription config then find a link, which goes through
 * fetchSourceLinks and fetchStreamLink to callback.onLinkFound. All paths share timeoutCountdown,
 * and finishCountdown lets only the first path that claims it deliver a result or a timeout.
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

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.WatchLinkResponse;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.data.bean.ConfigResponse2.DataBean.Tab9Bean;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Kept as a lazily created singleton, so each new parseMovie call overwrites the state left by the
 * previous one.
 */
public class MovieParser {
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private static MovieParser instance;
    private Context appContext;
    private int retries;
    private String movieUrl;
    private String movieId;
    private String apiKey;
    private String baseUrl;
    private WebView webView;
    private String titlePattern;
    private String watchLinkPattern;
    private String redirectorSrcPattern;
    private String vidcloudSrcPattern;
    private String sourcesBackupPattern;
    private String serverName;
    private ParseCallback callback;
    /**
     * Shared by every fetchStreamLink retry in one parse, not kept per link.
     */
    private int retryLimit;
    /**
     * When set and the countdown reaches 0, the timer reloads the page once and grants 15 more
     * polls instead of failing.
     */
    private boolean reloadPending;
    private HashMap<String, String> headers;
    // polls left before timing out; -1 means the parse is finished or cancelled
    private volatile int timeoutCountdown;
    private boolean timerRunning;
    /**
     * Switches showSource from looking for the first-stage links to matching stream sources in the
     * page.
     */
    private boolean vidLinkFound;
    /**
     * Reused for the second-stage page fetch in fetchSourceLinks, so both fetches use the method
     * given to parseMovie.
     */
    private String requestMethod;
    /**
     * Returns at once if parseMovie has not yet supplied a WebView; the settings and clients are
     * applied on the main thread because WebView must be touched there.
     */
    private void setupWebView() {
        final Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();
        if (webView == null) {
            return;
        }
        try {
            ThreadUtils.runOnMain(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setAllowFileAccess(true);
                    settings.setDomStorageEnabled(true);
                    settings.setAllowContentAccess(true);

                    // Images are not needed, because only the page markup is read.
                    settings.setLoadsImagesAutomatically(false);
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    //add cache and database support
                    settings.setAppCacheEnabled(true);
                    settings.setAppCachePath(App.getContext().getCacheDir().getAbsolutePath() + File.separator + "ExoCache");
                    settings.setDatabaseEnabled(true);
                    // The name "local_obj" must match the window.local_obj calls in the injected
                    // JavaScript here and in refreshPageSource.
                    webView.addJavascriptInterface(new JsBridge(), "local_obj");
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // At 100 the page has loaded, so its whole html element is sent to
                            // JsBridge.showSource wrapped in a head tag.
                            if (newProgress == 100) {
                                // hand the loaded page's HTML to JsBridge.showSource
                                webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                            }

                            super.onProgressChanged(view, newProgress);
                        }


                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                        }
                    });
                    webView.setWebViewClient(new MovieWebViewClient());
                }
            });
        } catch (Exception e) {
            System.out.println();
        }
    }

    final class MovieWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire again after redirects or a reload; this guard keeps a single
            // poll chain running instead of stacking timers.
            if (!timerRunning) {
                startTimeoutTimer();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            error.getDescription().toString();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView follow redirects itself, so the watch page can
            // reach the page that holds the links.
            return false;
        }
    }


    /**
     * Polls every 3000 ms on the Handler of the calling thread, here the main thread from
     * onPageFinished. With the countdown at 35, ticks 1 to 35 each decrement it and re-read the
     * page, and tick 36, about 108 seconds in, finds 0 and reports the timeout. A value of -1
     * stops the chain silently.
     */
    private void startTimeoutTimer() {
        timerRunning = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before the checks so the startTimeoutTimer call below can re-arm the
                // chain.
                timerRunning = false;
                if (timeoutCountdown > 0) {
                    decrementCountdown();
                    refreshPageSource();
                    startTimeoutTimer();
                } else if (timeoutCountdown != -1) {
                    if (reloadPending) {
                        reloadPending = false;
                        webView.reload();
                        // The countdown is set back to 15 before the reload, so after this one
                        // extra round of about 45 seconds the same zero branch reports the
                        // timeout, since reloadPending is now false.
                        timeoutCountdown = 15;
                    } else if (finishCountdown()) {
                        callback.onFailed("time out");
                    }
                }
            }
        }, 3000);
    }

    /**
     * Synchronized with finishCountdown so a decrement cannot undo the -1 written when a result is
     * claimed.
     */
    private synchronized void decrementCountdown() {
        if (timeoutCountdown > 0) {
            --timeoutCountdown;
        }
    }

    /**
     * Works as a one-shot claim: the first caller moves the countdown to -1 and gets true, and
     * every later caller, or any call after cancel, gets false. Each success or timeout path
     * checks it first, so a parse yields a single terminal result from these paths.
     */
    private synchronized boolean finishCountdown() {
        if (timeoutCountdown == -1) {
            return false;
        }
        timeoutCountdown = -1;
        return true;
    }

    /**
     * Its method is called from the page's JavaScript on a WebView background thread, not the main
     * thread, so the shared fields it reads may change while it runs.
     */
    final class JsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            final Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();
            if (!vidLinkFound) {
                // Both patterns come from the server config; extractMatches gives null when a
                // pattern is null or empty, which the size checks below treat as no match.
                List<String> v_links = extractMatches(tab9Config.mflx_v_link, html);
                List<String> vid_links = extractMatches(tab9Config.mflx_vid_link, html);
                // A direct link ends the parse at once as type 1, provided nothing has claimed the
                // countdown yet.
                if (v_links != null && v_links.size() > 0) {
                    if (finishCountdown()) {
                        fetchStreamLink(v_links.get(0), 1);
                    }
                }
                // The flag is set even if a direct link already claimed the result, so later polls
                // go to the else branch, where the -1 countdown makes them do nothing.
                if (vid_links != null && vid_links.size() > 0) {
                    vidLinkFound = true;
                    if (timeoutCountdown != -1) {
                        fetchSourceLinks(vid_links.get(0), 1);
                    }
                }
            } else {
                if (timeoutCountdown != -1) {
                    List<String> sourcesBackup = null;
                    // With no m3u8 pattern in the config, the built-in sourcesBackupPattern is
                    // used, which captures from the first "sourcesBackup" to the last "tracks" in
                    // the HTML.
                    if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)) {
                        sourcesBackup = extractMatches(sourcesBackupPattern, html);
                    } else {
                        sourcesBackup = extractMatches(tab9Config.mflx_vid_m3u8_link, html);
                    }
                    if (sourcesBackup != null && sourcesBackup.size() > 0 && finishCountdown()) {
                        fetchStreamLink(sourcesBackup.get(0), 2);
                    }
                }
            }
        }
    }

    /**
     * Double-checked locking builds one shared instance on first use.
     */
    public static MovieParser getInstance() {
        if (instance == null) {
            synchronized (MovieParser.class) {
                if (instance == null) {
                    instance = new MovieParser();
                }
            }
        }
        return instance;
    }

    public MovieParser() {
        appContext = ResourceUtils.getAppContext();
        retries = 0;

        titlePattern = "title=\"(.*?)\"";
        watchLinkPattern = "href=\"(/watch-movie/.*?)\"";
        redirectorSrcPattern = "src=\"(https://redirector.googlevideo.com/.*?)\"";
        vidcloudSrcPattern = "src=\"(https://vidcloud.pro/.*?)\"";
        sourcesBackupPattern = "(sourcesBackup.*tracks)";

        serverName = "Vidcloud";
        // parseMovie replaces this with 5, so this value only applies when fetchStreamLink runs
        // without parseMovie.
        retryLimit = 2;
        reloadPending = false;
        // The start value of 35 polls at 3 seconds each is also set again by parseMovie.
        timeoutCountdown = 35;
        vidLinkFound = false;
    }

    /**
     * Sends the found link to ApiService and passes back the data.v_link from the reply, keeping
     * the type: 1 for a direct link and 2 for a matched source.
     */
    private void fetchStreamLink(String videoLink, final int type) {
        ApiService.submitVideoLink164(movieId, videoLink, type, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                VideoLinkResponse responseBean = GsonUtils.fromJson2(data, VideoLinkResponse.class);
                callback.onLinkFound(responseBean.data.v_link, type);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Retries the same link while the shared limit is above 0. Starting from 5,
                // failures seen at 5, 4, 3, 2 and 1 retry and the one seen at 0 reports msg, as
                // long as each decrement runs before the next failure arrives.
                if (retryLimit > 0) {
                    fetchStreamLink(videoLink, type);
                } else {
                    callback.onFailed(msg);
                }
                --retryLimit;
            }
        });
    }

    /**
     * Returns the first capture group of each match, so a pattern without a group makes group(1)
     * throw. For example, titlePattern on the text title="A" x title="B" returns ["A", "B"]. An
     * input with no match returns an empty list, not null.
     */
    private List<String> extractMatches(String pattern, String target) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        List<String> values = new ArrayList<>();
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(target);
        while (m.find()) {
            MatchResult result = m.toMatchResult();
            values.add(result.group(1));
            System.out.println();
        }
        return values;
    }

    /**
     * Asks ApiService to turn the matched link into a page URL and headers, then fetches that page
     * with Jsoup and matches the stream source in it as showSource does.
     */
    private void fetchSourceLinks(String vidlink, final int type) {
        ApiService.postContent258(vidlink, type, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                final VideoLinkResponse responseBean = GsonUtils.fromJson2(data, VideoLinkResponse.class);
                try {
                    ThreadUtils.runScheduled(new Runnable() {
                        @Override
                        public void run() {
                            // requestHtml does network I/O, so it runs through
                            // ThreadUtils.runScheduled rather than in the reply callback.
                            String html = requestHtml(requestMethod, responseBean.data.link, responseBean.data.mheader);
                            final Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();

                            List<String> sourcesBackup = null;
                            if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)) {
                                sourcesBackup = extractMatches(sourcesBackupPattern, html);
                            } else {
                                sourcesBackup = extractMatches(tab9Config.mflx_vid_m3u8_link, html);
                            }

                            if (sourcesBackup != null && sourcesBackup.size() > 0 && finishCountdown()) {
                                fetchStreamLink(sourcesBackup.get(0), 2);
                            } else if (finishCountdown()) {
                                callback.onFailed("time out");
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure here ends nothing; the parse goes on until a later poll finds a link
                // or the timer reports "time out".
                System.out.println();
            }
        });
    }


    /**
     * Resets the per-parse state first, because the singleton keeps values from any earlier parse.
     * Both an empty method and an empty url are reported as "no url" before any network work. The
     * headers map is kept and given to requestHtml, which may remove its user-agent entry.
     */
    public void parseMovie(final WebView client, String id, final String method, final String url, String key, final HashMap<String, String> headers, ParseCallback parseCallback) {
        timeoutCountdown = 35;
        retryLimit = 5;
        serverName = "Vidcloud";
        reloadPending = false;
        vidLinkFound = false;

        movieId = id;

        this.headers = headers;

        requestMethod = method;

        movieUrl = url;
        webView = client;
        callback = parseCallback;
        apiKey = key;
        if (method.isEmpty()) {
            callback.onFailed("no url");
            return;
        }
        if (url.isEmpty()) {
            callback.onFailed("no url");
            return;
        }
        Uri uri = Uri.parse(url);
        baseUrl = uri.getScheme() + "://" + uri.getHost();
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                String htmlData = requestHtml(method, url, MovieParser.this.headers);
                final Tab9Bean tab9Config = SubscriptionManager.getInstance().getTab9Config();

                // A page that holds both maintenance phrases is reported as "f_del", and nothing
                // is posted to ApiService.
                if (!TextUtils.isEmpty(htmlData) && htmlData.contains("We are updating this") && htmlData.contains("Sorry for this inconvenience")) {
                    parseCallback.onFailed("f_del");
                    return;
                }
                // requestHtml gives "" on any failure, so an empty string can still be posted
                // here.
                ApiService.postContent201(htmlData, 1, key, new ResultCallback() {

                    @Override
                    public void onFailed(int code, String msg) {
                        parseCallback.onFailed(msg);
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(int code, String data) {
                        WatchLinkResponse responseBean = GsonUtils.fromJson2(data, WatchLinkResponse.class);
                        // The WebView is set up only once ApiService has answered, so the clients
                        // and the bridge are in place before the watch page loads with its extra
                        // headers.
                        setupWebView();
                        client.loadUrl(responseBean.data.watch_link, responseBean.data.mheader);
                    }
                });
            }
        });
    }

    /**
     * Parks the countdown at -1 so the timer stops, showSource skips its work and later claims
     * fail; requests already sent to ApiService can still call the callback.
     */
    public void cancel() {
        timeoutCountdown = -1;
    }

    /**
     * Pausing and resuming the WebView before injecting the script asks it to send the current
     * page markup to showSource again, even after the page has finished loading.
     */
    public void refreshPageSource() {
        if (webView == null) {
            return;
        }
        webView.onPause();
        webView.onResume();
        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * Any method other than "POST" is sent as a GET, and any exception, including a timeout after
     * 10 seconds, comes back as an empty string rather than null.
     */
    public String requestHtml(String method, String url, HashMap<String, String> headers) {
        try {
            Connection connection = Jsoup.connect(url);
            if (method.equals("POST")) {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                // Only the exact lowercase "user-agent" key is used. It is taken from the caller's
                // map and removed, so it is not sent again as a plain header, and a later call
                // with the same map falls back to the fixed default agent.
                if (headers != null) {
                    String userAgent = headers.get("user-agent");
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.userAgent(userAgent);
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
                // A size of 0 removes Jsoup's body size limit, so long pages are read in full for
                // the patterns to search.
                connection.maxBodySize(0);
                connection.timeout(10 * 1000);
                Document doc = connection.post();
                return doc.html();

            } else {
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.ignoreContentType(true);
                if (headers != null) {
                    String userAgent = headers.get("user-agent");
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.userAgent(userAgent);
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
                connection.timeout(10 * 1000);
                Document doc = connection.get();
                return doc.html();
            }
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * linkType is 1 when the link was matched directly and 2 when it came from a matched stream
     * source; onFailed receives "no url", "f_del", "time out" or a message from ApiService.
     */
    public interface ParseCallback {
        void onLinkFound(String googleLink, int linkType);

        void onFailed(String error);
    }

}
