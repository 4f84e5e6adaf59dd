/*
 * Resolves a movie's stream link through a hidden WebView and reports the links it finds to the
 * backend. startResolve fetches the source page with Jsoup on a background thread and posts that
 * HTML to the API. It then configures the WebView and loads the watch link the API returns. Each
 * time a page loads or a poll fires, the JS bridge registered as local_obj hands the full page
 * HTML to SourceJsInterface. That bridge matches in two stages, using regexes from the remote Tab9
 * config or built-in fallbacks: first a player link goes to resolveStream, then stream sources and
 * tracks go to reportVideoLink and reportTrackLink. scheduleRetry polls every 5 seconds; a
 * countdown of -1 means a source was found or polling was stopped, and startResolve resets this
 * shared singleton state.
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
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.WatchLinkResponse;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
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
 * 视频真实播放链接获取类
 */
public class MovieVideoResolver {

    /**
     * Replaced on every startResolve call, which destroys the previous instance first.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private WebView               webView;
    private Context               context                   = ResourceUtils.getContext();
    private int                   loadCount                 = 0;
    private String                titlePattern              = "title=\"(.*?)\"";
    private String                watchLinkPattern          = "href=\"(/watch-movie/.*?)\"";
    private String                redirectorPattern         = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String                vidcloudPattern           = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * Group 1 runs from the first "sourcesBackup" to the last "tracks" on the same line, because
     * .* is greedy and does not cross newlines.
     */
    private String                sourcesPattern            = "(sourcesBackup.*tracks)";
    /**
     * Captures 100 to 3000 characters after "tracks =" (spaces optional), taking as many as the
     * line allows; fewer than 100 characters left on the line means no match.
     */
    private String                tracksPattern             = "tracks\\s*=\\s*(.{100,3000})";
    private HashMap<String, String> headers;
    private String                baseUrl                   = "";
    private String                sourceUrl;
    private String                sourceReferer             = "";
    private String                serverName;
    /**
     * Allows a single full reload once the poll countdown reaches 0.
     */
    private boolean                retryAllowed;
    /**
     * Remaining 5-second polls; -1 stops polling and makes showSource ignore later page dumps in
     * stage two.
     */
    private int                   countdown;
    /**
     * Permits only one reload when the refresh marker text is seen.
     */
    private boolean               reloadEnabled;
    private String                movieId;
    /**
     * Switches showSource from matching the player link (stage one) to matching stream sources
     * (stage two).
     */
    private boolean               sourceFound               = false;
    /**
     * Stops repeated onPageFinished calls from starting more than one poll chain.
     */
    private boolean               retryScheduled            = false;
    private String                refererUrl;
    /**
     * Page text that triggers a one-time reload; the Tab9 config field mflx_refresh can replace
     * it.
     */
    private String                refreshMarker             = "Follow us on Twitter or join our Facebook Group and stay updated with latest news";

    public MovieVideoResolver() {
        // Same defaults that startResolve restores before each run.
        serverName = "Vidcloud";
        retryAllowed = true;
        countdown = 30;
        reloadEnabled = true;
    }

    /**
     * 回调通知接口
     */
    public interface ResolveCallback {
        void onResult(String url, int type);

        void onProgress(int progress);

        void onFailed(String failMessage);
    }

    @SuppressLint("StaticFieldLeak")
    private static MovieVideoResolver instance;

    /**
     * Lazily created singleton shared by all callers, so only one resolve runs at a time.
     */
    public static MovieVideoResolver getInstance() {
        if (instance == null) {
            synchronized (MovieVideoResolver.class) {
                if (instance == null) {
                    instance = new MovieVideoResolver();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null for a null or empty pattern, otherwise group 1 of every match in order (empty
     * if none); for example, "a(\\d)" on "a1 a2" gives ["1","2"].
     */
    private List<String> matchAll(String pattern, String text) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        Pattern content = Pattern.compile(pattern);
        Matcher matcher = content.matcher(text);
        while (matcher.find()) {
            list.add(matcher.toMatchResult().group(1));
            System.out.println();
        }
        return list;
    }

    /**
     * Any type other than the exact string "POST", including "get", performs a GET; the result is
     * Jsoup's re-serialized doc.html(), not the raw response bytes.
     */
    public String fetchHtml(String type,String targetUrl, HashMap<String, String> headerMap) {
        String htmlContent;
        Document doc;
        try {
            Connection con = Jsoup.connect(targetUrl); // 获取链接
            if (type.equals("POST")){
                con.header("Accept-Encoding","gzip, deflate");
                con.ignoreContentType(true);
                if (headerMap != null) {
                    // Only the lowercase key "user-agent" is used as the agent; removing it stops
                    // it being sent again as a plain header, and this also changes the caller's
                    // map.
                    String userAgent = headerMap.get("user-agent");
                    if (!TextUtils.isEmpty(userAgent)) {
                        con.userAgent(userAgent);
                        headerMap.remove("user-agent");
                    } else {
                        con.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                    }
                } else {
                    con.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                }
                if (headerMap != null) {
                    if (headerMap.size() > 0) {
                        for (String key : headerMap.keySet()) {
                            con.header(key, headerMap.get(key));
                        }
                    }
                }
                // maxBodySize(0) lifts Jsoup's body size limit; the timeout is 10000 ms.
                con.maxBodySize(0);
                con.timeout(10000);
                doc = con.post();
                htmlContent = doc.html();
            }else{
                con.header("Accept-Encoding","gzip, deflate");
                con.ignoreContentType(true);
                if (headerMap != null) {
                    String userAgent = headerMap.get("user-agent");
                    if (!TextUtils.isEmpty(userAgent)) {
                        con.userAgent(userAgent);
                        headerMap.remove("user-agent");
                    } else {
                        con.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                    }
                } else {
                    con.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
                }
                if (headerMap != null) {
                    if (headerMap.size() > 0) {
                        for (String key : headerMap.keySet()) {
                            con.header(key, headerMap.get(key));
                        }
                    }
                }
                con.maxBodySize(0);
                con.timeout(10000);
                doc = con.get();
                htmlContent = doc.html();
            }
        } catch (Exception e) {
            // Any failure, such as a timeout, an HTTP error status or a bad URL, becomes "", which
            // callers treat as "no page".
            htmlContent = "";
        }
        return htmlContent;
    }

    public void startResolve(final String movieId, final String sourceUrl, final String referer, String sourceReferer, HashMap<String, String> headers) {
        // An empty source returns before any state is reset, so the previous run's fields stay in
        // place.
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        countdown = 30;
        sourceFound = false;
        serverName = "Vidcloud";
        retryAllowed = true;
        reloadEnabled = true;
        this.movieId = movieId;
        this.headers = headers;
        this.sourceUrl = sourceUrl;
        this.sourceReferer = sourceReferer;
        this.refererUrl=referer;
        if (this.webView != null) {
            this.webView.destroy();
        }
        // Android requires a WebView to be created and used on the UI thread, so this method must
        // be called there.
        this.webView = new WebView(this.context);
        baseUrl = Uri.parse(sourceUrl).getScheme() + "://" + Uri.parse(sourceUrl).getHost();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String html = fetchHtml("get",sourceUrl,MovieVideoResolver.this.headers);
                ConfigResponse2.DataBean.Tab9Bean tab9Bean=SubscriptionManager.getInstance().getTab9Config();
                // A page carrying both maintenance phrases ends the resolve quietly, with no
                // callback and no API post.
                if (!TextUtils.isEmpty(html) && (html.contains("We are updating this") && html.contains("Sorry for this inconvenience"))){
                    return;
                }
                if (TextUtils.isEmpty(html)){
                    System.out.println();
                    return;
                }
                // The fetched HTML goes to the backend with type 1 and the referer; the reply
                // supplies watch_link and the mheader headers used to load it.
                ApiService.postContent201(html, 1,referer,new ResultCallback() {
                    @Override
                    public void onFailed(int errorCode, String reason) {
                        System.out.println();
                    }
                    @Override
                    public void onSuccess(int resultCode, String contentJson) {
                        WatchLinkResponse watchLinkResponse = GsonUtils.fromJson2(contentJson, WatchLinkResponse.class);
                        // Must come before loadUrl so that the JS bridge and the clients are in
                        // place when the watch page loads.
                        configureWebView();
                        webView.loadUrl(watchLinkResponse.data.watch_link,watchLinkResponse.data.mheader);
                    }
                });
            }
        });

    }

    public void stopRetry() {
        // Ends the poll chain at its next tick and makes showSource skip later stage-one resolves
        // and stage-two reports.
        countdown = -1;
    }

    /**
     * Pausing and resuming before the injected script makes the page dump its current DOM into
     * showSource; this relies on configureWebView having added local_obj.
     */
    public void refreshPage() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.onPause();
        this.webView.onResume();
        this.webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    private void reportVideoLink(final String id, final String link) {
        // Results are ignored in both branches; the report is fire-and-forget.
        ApiService.getLinkInfo209(id,link,1,new ResultCallback() {

            @Override
            public void onFailed(int errorCode, String reason) {
                System.out.println();
            }

            @Override
            public void onSuccess(int resultCode, String contentJson) {
                System.out.println();
            }
        });
    }

    private void reportTrackLink(final String id, String track, String type) {
        // Also fire-and-forget; callers always pass type "1".
        ApiService.getTrackInfo209(id,track,type,new ResultCallback() {

            @Override
            public void onFailed(int errorCode, String reason) {
                System.out.println();
            }

            @Override
            public void onSuccess(int resultCode, String contentJson) {
                System.out.println();
            }
        });
    }

    final class ResolverWebViewClient extends WebViewClient {
        ResolverWebViewClient() {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView webView, String webUrl) {
            // onPageFinished can fire several times through redirects and reloads; the flag keeps
            // a single poll chain running.
            if (!MovieVideoResolver.this.retryScheduled) {
                MovieVideoResolver.this.scheduleRetry();
            }
            super.onPageFinished(webView, webUrl);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            error.getDescription().toString();
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself.
            return false;
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, which is why the reload
     * below is posted to the main thread.
     */
    final class SourceJsInterface {
        SourceJsInterface() {
        }

        @JavascriptInterface
        public void showSource(String html) {
            ConfigResponse2.DataBean.Tab9Bean tab9Bean=SubscriptionManager.getInstance().getTab9Config();
            // A non-empty remote marker replaces the default and stays in the field for later
            // pages.
            if (tab9Bean!=null && !TextUtils.isEmpty(tab9Bean.mflx_refresh)){
                refreshMarker =tab9Bean.mflx_refresh;
            }
            // The one-time reload also sets countdown to 10, so about 50 more seconds of polling
            // follow it.
            if (html.contains(refreshMarker) && reloadEnabled) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        reloadEnabled = false;
                        countdown = 10;
                        webView.reload();
                    }
                });
            }
            ConfigResponse2.DataBean.Tab9Bean tab9Bean_Analysis=SubscriptionManager.getInstance().getTab9Config();
            // Without config, no link matching happens; only the refresh check above applies.
            if (tab9Bean_Analysis == null) {
                return;
            }
            if (!sourceFound){
                matchAll(tab9Bean_Analysis.mflx_v_link, html);
                List<String> videoUrl = matchAll(tab9Bean_Analysis.mflx_vid_link, html);
                if (videoUrl != null && videoUrl.size() > 0) {
                    // Set before the stop check, so stage two is entered even when polling was
                    // already stopped.
                    sourceFound = true;
                    if (countdown == -1) {
                        return;
                    }
                    // Only the first player link is resolved, with type 1.
                    resolveStream(videoUrl.get(0), 1);
                }
            }else{
                if (countdown == -1) {
                    return;
                }
                String videoUrl;
                List<String> videoUrls = null;
                // The config pattern is preferred and the built-in pattern is the fallback; the
                // same rule applies to tracks below.
                if (TextUtils.isEmpty(tab9Bean_Analysis.mflx_vid_m3u8_link)) {
                    videoUrls = matchAll(sourcesPattern, html);
                } else {
                    videoUrls = matchAll(tab9Bean_Analysis.mflx_vid_m3u8_link, html);
                }
                List<String> tracks;
                if (TextUtils.isEmpty(tab9Bean_Analysis.mflx_track)) {
                    tracks = matchAll(tracksPattern, html);
                } else {
                    tracks = matchAll(tab9Bean_Analysis.mflx_track, html);
                }
                if (videoUrls != null && videoUrls.size() > 0) {
                    // Stops polling once a source is found; only the first source and the first
                    // track are reported, and tracks only when movieId is non-empty.
                    countdown = -1;
                    videoUrl = videoUrls.get(0);
                    reportVideoLink(movieId, videoUrl);
                    if (TextUtils.isEmpty(movieId) || tracks == null || tracks.size() <= 0){
                        return;
                    }
                    reportTrackLink(movieId, tracks.get(0), "1");
                }
            }
        }
    }

    /**
     * Settings are applied on the main thread; images are not loaded, and the bridge name
     * local_obj matches the script injected in refreshPage and onProgressChanged.
     */
    private void configureWebView() {
        ConfigResponse2.DataBean.Tab9Bean tab9Bean= SubscriptionManager.getInstance().getTab9Config();
        if (webView == null){
            return;
        }
        try {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
                public void run() {
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setAllowFileAccess(true);
                    settings.setDomStorageEnabled(true);
                    settings.setAllowContentAccess(true);
                    settings.setLoadsImagesAutomatically(false);
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    settings.setAppCacheEnabled(true);
                    settings.setAppCachePath(App.getContext().getCacheDir().getAbsolutePath() + File.separator + "ExoCache");
                    settings.setDatabaseEnabled(true);
                    webView.addJavascriptInterface(new SourceJsInterface(), "local_obj");
                    webView.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // At 100 % progress the page is dumped into showSource at once,
                            // without waiting for the next poll tick.
                            if (newProgress == 100){
                                webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                            }
                        }
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                        }
                    });
                    webView.setWebViewClient(new ResolverWebViewClient());
                }
            });

        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Stage two on a separate page: the player link is posted with type i, and the reply's link is
     * fetched with its headers and matched like showSource's second stage, but it also works when
     * the config is null.
     */
    private void resolveStream(String videoUrl, int i) {
        ApiService.postContent258(videoUrl, i, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String reason) {
                System.out.println();
            }
            @Override
            public void onSuccess(int resultCode, String contentJson) {
                VideoLinkResponse responseInfo = GsonUtils.fromJson2(contentJson, VideoLinkResponse.class);
                try {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that fails to parse or has no data ends here without any
                            // report.
                            if (responseInfo == null || responseInfo.data == null) {
                                return;
                            }
                            String htmlContent = fetchHtml("get",responseInfo.data.link,responseInfo.data.mheader);
                            ConfigResponse2.DataBean.Tab9Bean tab9Bean= SubscriptionManager.getInstance().getTab9Config();
                            List<String> sources = null;
                            String videoUrl;
                            if (tab9Bean == null || TextUtils.isEmpty(tab9Bean.mflx_vid_m3u8_link)) {
                                sources = matchAll(sourcesPattern, htmlContent);
                            } else {
                                sources = matchAll(tab9Bean.mflx_vid_m3u8_link, htmlContent);
                            }
                            List<String> tracks = null;
                            if (tab9Bean == null || TextUtils.isEmpty(tab9Bean.mflx_track)) {
                                tracks = matchAll(tracksPattern, htmlContent);
                            } else {
                                tracks = matchAll(tab9Bean.mflx_track, htmlContent);
                            }
                            if (sources != null && sources.size() > 0) {
                                // Same stop rule as in showSource; a report from either path ends
                                // polling.
                                countdown = -1;
                                videoUrl = sources.get(0);
                                reportVideoLink(movieId, videoUrl);
                                if (TextUtils.isEmpty(movieId) || tracks == null || tracks.size() <= 0){
                                    return;
                                }
                                reportTrackLink(movieId, tracks.get(0), "1");
                            }
                        }
                    });
                } catch (Exception e2) {
                    System.out.println();
                }
            }
        });
    }

    /**
     * new Handler() binds to the current Looper; the chain starts in onPageFinished on the UI
     * thread and stays there. Trace: countdown 30 gives 30 polls 5 s apart, and at 0 (not -1) one
     * reload follows with countdown 15; that reload's onPageFinished starts a new chain of 15
     * polls, after which retryAllowed is false and the chain ends.
     */
    private void scheduleRetry() {
        retryScheduled = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Cleared first so that the reload below lets onPageFinished start a new chain.
                MovieVideoResolver.this.retryScheduled = false;
                if (MovieVideoResolver.this.countdown > 0) {
                    MovieVideoResolver.this.countdown = MovieVideoResolver.this.countdown - 1;
                    MovieVideoResolver.this.refreshPage();
                    MovieVideoResolver.this.scheduleRetry();
                    return;
                }
                if (MovieVideoResolver.this.countdown != -1 && MovieVideoResolver.this.retryAllowed) {
                    MovieVideoResolver.this.retryAllowed = false;
                    MovieVideoResolver.this.webView.reload();
                    MovieVideoResolver.this.countdown = 15;
                }
            }
        }, 5000);
    }

}
