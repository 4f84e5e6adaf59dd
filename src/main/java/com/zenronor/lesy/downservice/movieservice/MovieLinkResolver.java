/*
 * Resolves a playable video link for one episode by combining server calls, direct page fetches
 * and a hidden WebView. start fetches the page HTML in the background, posts it to the API, and
 * loads the returned watch link in a WebView set up by setupWebView. Each time a load completes,
 * and on every 3-second timeout tick, injected script passes the DOM to JsBridge.showSource.
 * showSource matches regexes from the subscription config, either sending a link straight to
 * requestWatchLink or following a second link through fetchVideoSource. The singleton shares
 * per-run fields, so start must be called before the WebView work begins. timeoutCountdown set to
 * -1, guarded by claimResult, marks a run as finished so only one result is reported.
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
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.ConfigResponse2.DataBean.Tab9Bean;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.data.bean.WatchLinkResponse;
import com.zenronor.lesy.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Process-wide singleton, so only one resolution runs at a time; a new start overwrites the fields
 * of any run still in progress.
 */
public class MovieLinkResolver {

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private static MovieLinkResolver instance;

    private String baseUrl;
    private String episodeKey;
    private HashMap<String, String> headers;
    private String method;
    private String pageUrl;
    private String sourceType;
    private ResolveCallback callback;
    private WebView webView;

    /**
     * Captured once when the singleton is built.
     */
    private Context context = ResourceUtils.getContext();


    private int retryCount = 0;

    private String titlePattern = "title=\"(.*?)\"";
    private String hrefPattern = "href=\"(/watch-movie/.*?)\"";
    private String redirectorPattern = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String vidcloudPattern = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * Fallback for the second-phase match when the config pattern is empty; the greedy .* captures
     * from "sourcesBackup" to the last "tracks" on the same line, since dot does not cross
     * newlines.
     */
    private String sourcesBackupPattern = "(sourcesBackup.*tracks)";
    private String serverName = "Vidcloud";

    //默认重试2次
    private int retriesLeft = 2;
    /**
     * When true and the countdown runs out, the timeout loop does one full WebView reload and
     * grants 15 more ticks instead of failing.
     */
    private boolean reloadAllowed = false;

    /**
     * 是否找到链接的第一步
     */
    private boolean vidLinkFound = false;

    /**
     * Keeps onPageFinished, which fires again after redirects and reloads, from starting a second
     * overlapping 3-second loop.
     */
    private boolean timeoutCheckScheduled = false;


    /**
     * WebView settings and clients must be set on the main thread, so the work is posted through
     * ThreadUtils.runOnMain; it runs only after start has stored the WebView.
     */
    private void setupWebView() {
        Tab9Bean rule = SubscriptionManager.getInstance().getTab9Config();
        if (webView == null) {
            return;
        }

        try {
            ThreadUtils.runOnMain(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    WebSettings setting = webView.getSettings();
                    setting.setJavaScriptEnabled(true);  //设置Js
                    setting.setUseWideViewPort(true);
                    setting.setAllowFileAccess(true);

                    setting.setDomStorageEnabled(true);
                    setting.setAllowContentAccess(true);
                    // Images are skipped because only the page markup is read.
                    setting.setLoadsImagesAutomatically(false);


                    setting.setCacheMode(WebSettings.LOAD_DEFAULT);

                    setting.setAppCacheEnabled(true);
                    String appCacheDir = App.getContext().getCacheDir().getAbsolutePath() + File.separator + "ExoCache";
                    setting.setAppCachePath(appCacheDir);

                    setting.setDatabaseEnabled(true);
                    // The name "local_obj" must match the object the injected scripts call, both
                    // here and in reloadPage.
                    webView.addJavascriptInterface(new JsBridge(), "local_obj");
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(final WebView view, int newProgress) {
                            // At 100% progress the page's html innerHTML is wrapped in head tags
                            // and handed to JsBridge.showSource.
                            if (newProgress == 100) {
                                String call = "javascript:window.local_obj.showSource('<head>'+" +
                                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');";
                                webView.loadUrl(call);
                            }
                            super.onProgressChanged(view, newProgress);

                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);

                        }
                    });
                    webView.setWebViewClient(new PageLoadClient());
                }
            });
        } catch (Exception e) {
            System.out.println();
        }

    }


    /**
     * Each unit is one 3-second tick, so 35 gives about 105 seconds before "time out"; -1 means
     * the run is over (result claimed, failed or cancelled).
     */
    private int timeoutCountdown = 35; // 剩余检测次数，-1 表示停止检测

    /**
     * new Handler() binds to the calling thread's Looper; it is first called from onPageFinished
     * on the main thread, and later re-posts itself from its own runnable.
     */
    private void scheduleTimeoutCheck() {

        //超时处理，每3秒检测一次
        timeoutCheckScheduled = true;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeoutCheckScheduled = false;
                // Locked on the same monitor as claimResult, so a tick cannot decrement or fail a
                // run that another thread is claiming at that moment.
                synchronized (MovieLinkResolver.this) {
                    // Each tick while the countdown is positive dumps the current DOM again and
                    // schedules the next tick, which lets pages that build their player late still
                    // be matched.
                    if (timeoutCountdown > 0) {
                        timeoutCountdown--;
                        reloadPage();
                        scheduleTimeoutCheck(); // 继续循环
                    } else if (timeoutCountdown != -1) {
                        if (reloadAllowed) {
                            reloadAllowed = false;
                            webView.reload();
                            timeoutCountdown = 15; // 重新计数15次
                        } else {
                            //这个没有的话超时就直接解析结束了
                            timeoutCountdown = -1;
                            callback.onFailed("time out");
                        }


                    }
                }
            }
        }, 3000); //每3秒执行一次
    }

    /**
     * Atomic test-and-set: the first caller in a run gets true and ends the run, and later callers
     * (the JS bridge, the background fetch or the timeout) get false, so the callback fires once.
     */
    private synchronized boolean claimResult() {
        if (timeoutCountdown == -1) {
            return false;
        }
        timeoutCountdown = -1;
        return true;
    }

    /**
     * Double-checked lazy creation; every caller gets the same resolver and shares its state.
     */
    public static MovieLinkResolver getInstance() {
        if (instance == null) {
            synchronized (MovieLinkResolver.class) {
                if (instance == null) {
                    instance = new MovieLinkResolver();
                }
            }
        }
        return instance;
    }


    /**
     * type 1 marks a link matched directly on the loaded page, and type 2 one found after
     * following the second link. On success the server's v_link goes to the callback.
     */
    private void requestWatchLink(final String url, int type) {

        ApiService.submitVideoLink164(episodeKey, url, type, new ResultCallback() {
            @Override
            public void onSuccess(int status, String json) {
                VideoLinkResponse videoLinkResponse = GsonUtils.fromJson2(json, VideoLinkResponse.class);
                callback.onLinkFound(videoLinkResponse.data.v_link, type);
            }

            @Override
            public void onFailed(int errCode, String msg) {

                // Retries recursively while attempts remain. The counter drops after the retry is
                // issued, so with 5 from start the failures at 5, 4, 3, 2 and 1 retry and the one
                // at 0 reports failure: six attempts in total.
                if (retriesLeft > 0) {
                    //失败的时候，会再去重新试试
                    requestWatchLink(url, type);
                } else {
                    callback.onFailed(msg);
                }
                retriesLeft--;

            }
        });

    }


    /**
     * Returns null for a null or empty pattern (for example a config field left unset) and
     * otherwise group 1 of every match in order; the pattern must have a capturing group or
     * group(1) throws.
     */
    private List<String> extractMatches(String pattern, String input) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        List<String> matches = new ArrayList<>();
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(input);
        while (matcher.find()) {
            matches.add(matcher.toMatchResult().group(1));
            System.out.println();
        }

        return matches;
    }


    /**
     * Asks the API to resolve a followed link, then fetches that page off the main thread with the
     * same method used in start. An API failure reports nothing, which leaves the timeout loop to
     * end the run.
     */
    private void fetchVideoSource(final String url, final int step) {


        ApiService.postContent258(url, step, new ResultCallback() {
            @Override
            public void onSuccess(int status, final String json) {


                final VideoLinkResponse videoLinkResponse = GsonUtils.fromJson2(json, VideoLinkResponse.class);
                try {
                    ThreadUtils.runScheduled(new Runnable() {
                        @Override
                        public void run() {
                            //获取网页内容
                            String html = fetchHtml(method, videoLinkResponse.data.link, videoLinkResponse.data.mheader);
                            //获取规则
                            Tab9Bean rule = SubscriptionManager.getInstance().getTab9Config();
                            List<String> sourcesList;
                            //如果是空，获取备用避免出错吧
                            if (TextUtils.isEmpty(rule.mflx_vid_m3u8_link)) {
                                // An empty config pattern falls back to sourcesBackupPattern.
                                sourcesList = extractMatches(sourcesBackupPattern, html);
                            } else {
                                sourcesList = extractMatches(rule.mflx_vid_m3u8_link, html);
                            }


                            // Only the first match is used; claimResult stops the timeout count
                            // before the link is submitted.
                            if (sourcesList != null && sourcesList.size() > 0) {
                                //返回不是空
                                if (claimResult()) { // 停止超时计数
                                    requestWatchLink(sourcesList.get(0), 2);
                                }

                            } else if (claimResult()) {
                                //这里可能是没搜索到需要他超时
                                callback.onFailed("time out");
                            }
                        }
                    });

                } catch (Exception e) {
                    System.out.println();
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                System.out.println();
            }
        });

    }

    /**
     * Resets every per-run field before checking the input, so an earlier run's countdown and
     * retries never carry over. method and pageUrl must not be null.
     */
    public void start(WebView webView, String episodeKey, String method, String pageUrl, String sourceType, HashMap<String, String> headers, ResolveCallback callback) {
        timeoutCountdown = 35;
        retriesLeft = 5;
        serverName = "Vidcloud";
        reloadAllowed = false;
        vidLinkFound = false;

        this.episodeKey = episodeKey;
        this.headers = headers;
        this.method = method;
        this.pageUrl = pageUrl;
        this.webView = webView;
        this.callback = callback;
        this.sourceType = sourceType;
        // Empty method or URL fails at once with "no url", before any network or WebView work.
        if (method.isEmpty() || pageUrl.isEmpty()) {
            callback.onFailed("no url");
            return;
        }

        Uri uri = Uri.parse(pageUrl);
        baseUrl = uri.getScheme() + "://" + uri.getHost();


        // Jsoup does blocking network I/O, so the fetch and the API post run on a background
        // thread.
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                //获取html
                String html = fetchHtml(method, pageUrl, MovieLinkResolver.this.headers);

                Tab9Bean rule = SubscriptionManager.getInstance().getTab9Config();
                if (!TextUtils.isEmpty(html)) {
                    // A page carrying both maintenance phrases is reported as "f_del" and never
                    // posted to the API.
                    if (html.contains("We are updating this") && html.contains("Sorry for this inconvenience")) {
                        callback.onFailed("f_del");
                        return;
                    }
                }
                // An empty string from a failed fetch is still posted; the server reply supplies
                // the watch link and headers for the WebView load.
                ApiService.postContent201(html, 1, sourceType, new ResultCallback() {
                    @Override
                    public void onSuccess(int status, String json) {
                        //json字符串转 mflx_ssBean1
                        WatchLinkResponse watchLinkResponse = GsonUtils.fromJson2(json, WatchLinkResponse.class);
                        // The WebView must be configured with the bridge and clients before
                        // loadUrl, or the load would finish without any HTML dump or timeout loop.
                        setupWebView();
                        //加载一个页面，设置javascript
                        webView.loadUrl(watchLinkResponse.data.watch_link, watchLinkResponse.data.mheader);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        callback.onFailed(msg);
                        System.out.println();
                    }
                });

            }
        });
    }


    /**
     * Makes the next timeout tick stop without a callback and makes claimResult return false, so
     * pending matches are dropped.
     */
    public void cancel() {
        timeoutCountdown = -1;
    }


    /**
     * Does not reload the page; after a pause/resume cycle it re-injects the dump script so
     * showSource sees the current DOM again.
     */
    public void reloadPage() {
        if (webView == null) {
            return;
        }
        webView.onPause();
        webView.onResume();
        String call = "javascript:window.local_obj.showSource('<head>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</head>');";
        webView.loadUrl(call);
    }

    final class JsBridge {
        @JavascriptInterface
        public void showSource(String html) {

            Tab9Bean rule = SubscriptionManager.getInstance().getTab9Config();
            if (!vidLinkFound) {
                //第一步，先用mflx_v_link 匹配，获取 m3u8
                List<String> m3u8LinkMatches = extractMatches(rule.mflx_v_link, html);
                //第二步，用mflx_vid_link 匹配获取vid链接，再加载一边
                List<String> m3u8LinkMatchesVid = extractMatches(rule.mflx_vid_link, html);

                if (m3u8LinkMatches != null && m3u8LinkMatches.size() > 0) {
                    if (claimResult()) {
                        requestWatchLink(m3u8LinkMatches.get(0), 1);
                    }
                }
                // A second-phase link moves later dumps to the else branch; the follow-up fetch is
                // skipped if the run has already ended.
                if (m3u8LinkMatchesVid != null && m3u8LinkMatchesVid.size() > 0) {
                    vidLinkFound = true;
                    //解析网页
                    if (timeoutCountdown != -1) {
                        fetchVideoSource(m3u8LinkMatchesVid.get(0), 1);
                    }
                }
            } else {
                //匹配导sourcesBackupPattern和 vid_m3u8_link，符合任意一个后，直接上m3u8链接
                if (timeoutCountdown != -1) {

                    List<String> sourcesList;
                    if (TextUtils.isEmpty(rule.mflx_vid_m3u8_link)) {
                        //作为备用的匹配模式
                        sourcesList = extractMatches(sourcesBackupPattern, html);
                    } else {
                        //优先匹配
                        sourcesList = extractMatches(rule.mflx_vid_m3u8_link, html);
                    }
                    // The order matters: claimResult is only reached when a match exists, so an
                    // empty dump does not end the run.
                    if (sourcesList != null && sourcesList.size() > 0 && claimResult()) { // 停止超时计数
                        requestWatchLink(sourcesList.get(0), 2);
                    }
                }

            }


        }
    }

    /**
     * Returning false lets the WebView follow redirects itself, and each finished load can start
     * the timeout loop.
     */
    final class PageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成后开始超时检测
            if (!timeoutCheckScheduled) {
                scheduleTimeoutCheck();
            }
            super.onPageFinished(view, url);
        }


        // 网络不可用或者无法访问

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            error.getDescription().toString();


        }

        /**
         * 当访问的服务器，发生错误之后就会回调此方法，包含主场景的错误
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    /**
     * 使用jsoup来获取 网页
     *
     * @param method  请求方式，"POST" 或其他
     * @param url     网页地址
     * @param headers 请求头，可为空
     * @return 网页内容，失败时返回空字符串
     */
    public String fetchHtml(String method, String url, HashMap<String, String> headers) {
        try {
            Connection connection = Jsoup.connect(url);
            Document document = null;
            if (method.equals("POST")) {
                connection.header("Accept-Encoding", "gzip, deflate");

                connection.ignoreContentType(true);


                if (headers != null) {
                    // Only the lowercase "user-agent" key is read, and it is removed from the
                    // caller's map, so a later call with the same map falls back to the default
                    // agent.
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
                    // 使用 keySet() 获取所有键
                    for (String key : headers.keySet()) {
                        connection.header(key, headers.get(key));
                    }
                }

                connection.maxBodySize(0);
                connection.timeout(10000);
                document = connection.post();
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
                    // 使用 keySet() 获取所有键
                    for (String key : headers.keySet()) {
                        connection.header(key, headers.get(key));
                    }
                }

                connection.maxBodySize(0);
                connection.timeout(10000);
                document = connection.get();

            }
            // Returns Jsoup's re-serialized parse of the response, which may differ in form from
            // the raw bytes the server sent.
            return document.html();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * onLinkFound gets type 1 or 2 as passed to requestWatchLink; onFailed gets "no url", "f_del",
     * "time out" or a server error message.
     */
    public interface ResolveCallback {
        void onLinkFound(String url, int type);

        void onFailed(String msg);
    }
}
