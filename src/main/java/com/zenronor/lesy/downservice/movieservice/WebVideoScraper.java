/*
 * Finds a video stream link for one movie by loading a page in a WebView that is never attached to
 * a window. start resets the state and configures the WebView. loadWatchLink fetches pageUrl with
 * Jsoup on a worker, posts the HTML to the API, and loads the watch link it returns. Each finished
 * load and each 5-second poll injects JavaScript that passes the page HTML to JsBridge.showSource.
 * That method first looks for a video-page link, which fetchWatchPage resolves and scans off the
 * WebView, and then looks for the stream in the WebView itself. Whichever path matches first sets
 * retryCount to -1 under the instance lock and reports the source and tracks.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.ConfigResponse2;
import com.zenronor.lesy.data.bean.WatchLinkResponse;
import com.zenronor.lesy.data.bean.VideoLinkResponse;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebVideoScraper {
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
	private static WebVideoScraper instance;

	private Context context = ResourceUtils.getAppContext();
	private WebView webView;
	private String pageUrl;
	private String movieId;
	private HashMap<String, String> headers;
	private String authToken, referer;
	private String titleRegex = "title=\"(.*?)\"";
	private String linkRegex = "href=\"(/watch-movie/.*?)\"";
	private String redirectRegex = "src=\"(https://redirector.googlevideo.com/.*?)\"";
	private String vidcloudRegex = "src=\"(https://vidcloud.pro/.*?)\"";
	private String sourcesRegex = "(sourcesBackup.*tracks)";
	/**
	 * Polls left. 30 polls every 5 seconds is about 150 seconds. The value -1 is a sentinel
	 * meaning stopped or found, and every path checks it before reporting.
	 */
	private volatile int retryCount = 30;
	private boolean reloadPending = false;
	/**
	 * Switches showSource from looking for the video-page link to looking for the stream itself.
	 * start resets it.
	 */
	private volatile boolean sourceFound = false;
	/**
	 * Stops onPageFinished from starting a second polling chain while one is already waiting.
	 */
	private boolean retryScheduled = false;

	// Polls the page source every 5 seconds while retries remain; -1 means stopped or done.
	private void scheduleRetry() {
		// new Handler() binds to the calling thread's looper, so this must run on a looper thread.
		// onPageFinished calls it from the WebView's thread.
		retryScheduled = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				retryScheduled = false;
				synchronized (WebVideoScraper.this) {
				if (retryCount > 0) {
					retryCount--;
					requestSource();
					// Each poll schedules the next, forming one chain until the count reaches 0 or
					// -1.
					scheduleRetry();
				} else if (retryCount!=-1) {
					// After the count runs out, one reload is allowed if reloadPending is set, and
					// it grants 15 more polls. With reloadPending false the chain simply ends.
					if (reloadPending) {
						reloadPending = false;
						webView.reload();
						retryCount = 15;
					}
				}
				}
			}
		}, 5000L);
	}

	/**
	 * Exposed to page JavaScript as "local_obj". WebView calls its methods on a background thread,
	 * so shared state is read under the instance lock.
	 */
	final class JsBridge {
		// First pass finds the video page link; later passes look for the stream and its tracks.
		@JavascriptInterface
		public void showSource(String html) {
			synchronized (WebVideoScraper.this) {
			ConfigResponse2.DataBean.Tab9Bean tab9Config= SubscriptionManager
					.getInstance()
					.getTab9Config();
			if (sourceFound==false){

				List<String> titleLink = extractMatches(tab9Config.mflx_v_link, html);

				List<String> matchLinks = extractMatches(tab9Config.mflx_vid_link, html);
				// Only the first link found is followed. sourceFound stays true, so later HTML
				// dumps go to the stream branch even if fetchWatchPage fails.
				if (matchLinks!=null&&matchLinks.size()>0) {
					sourceFound = true;
					if (retryCount!=-1) {
						fetchWatchPage(matchLinks.get(0), 2);
					}
				}
			}else {
				if (retryCount==-1){
					return;
				}

				List<String> sources=null;
				if (TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)){
					 // A non-empty pattern from the config overrides the built-in ones. The track
					 // fallback captures 100 to 3000 characters after "tracks =".
					 sources = extractMatches(sourcesRegex, html);
				}else {
					sources = extractMatches(tab9Config.mflx_vid_m3u8_link, html);
				}

				List<String> subtitles=null;
				if (TextUtils.isEmpty(tab9Config.mflx_track)){
					subtitles = extractMatches("tracks\\s*=\\s*(.{100,3000})", html);
				}else {
					subtitles = extractMatches(tab9Config.mflx_track, html);
				}
				if (sources != null&&sources.size()>0) {
					// Setting -1 before reporting stops the poll chain and makes any later dump,
					// or a fetchWatchPage result, skip reporting, so a source is reported at most
					// once per start.
					retryCount=-1;
					reportSource(movieId,sources.get(0));
					if (!TextUtils.isEmpty(movieId)&&subtitles!=null&&subtitles.size()>0){
						reportTracks(movieId,subtitles.get(0),"2");
					}
				}
			}
			}
		}
	}


	/**
	 * Fire and forget. The outcome is ignored and nothing is retried.
	 */
	private void reportSource(String movieId, String source) {
		ApiService.getLinkInfo209(movieId, source, 2, new ResultCallback() {
			@Override
			public void onFailed(int code, String message) {
				System.out.println();
			}

			@Override
			public void onSuccess(int code, String body) {
				System.out.println();
			}
		});
	}

	private void reportTracks(String movieId, String tracks, String shareType) {
		ApiService.getTrackInfo209(movieId, tracks, shareType, new ResultCallback() {
			@Override
			public void onFailed(int code, String message) {
				System.out.println();
			}

			@Override
			public void onSuccess(int code, String body) {
				System.out.println();
			}
		});
	}

	final class ScraperWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps redirects and link loads inside this WebView, so the scrape
			// follows them.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Fires for every finished load, including reloads, but starts a poll chain only when
			// none is waiting.
			if (!retryScheduled) {
				scheduleRetry();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@RequiresApi(api = 23)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
			super.onReceivedError(view, req, rerr);
			String message = rerr.getDescription().toString();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public static WebVideoScraper getInstance() {
		if (instance == null) {
			synchronized (WebVideoScraper.class) {
				if (instance == null) {
					instance = new WebVideoScraper();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null for an empty regex, otherwise a list (maybe empty) of group 1 from each match
	 * in order. A regex without a capture group throws on group(1).
	 */
	private List<String> extractMatches(String regex, String text) {
		if (regex == null || regex.isEmpty()) {
			return null;
		}
		List<String> links = new ArrayList<>();
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			MatchResult matchResult = matcher.toMatchResult();
			links.add(matchResult.group(1));
			System.out.println();
		}
		return links;
	}

	/**
	 * The network fetch runs on a scheduled worker. An empty fetch result stops the flow, and no
	 * WebView load or polling follows.
	 */
	private void loadWatchLink() {
		ThreadUtils.runScheduled(new Runnable() {
			@Override
			public void run() {
				final String response=fetchPage("GET",pageUrl,headers);

				if (TextUtils.isEmpty(response)){
					System.out.println();
					return;
				}
				ApiService.postContent201(response,2, authToken, new ResultCallback() {
					@Override
					public void onFailed(int code, String message) {
						System.out.println();
					}

					@Override
					public void onSuccess(int code, String body) {
						WatchLinkResponse bean=GsonUtils.fromJson2(body,WatchLinkResponse.class);
						try {
							// loadUrl with a header map sends those headers only on this first
							// request. If the body or data is missing, the exception is caught and
							// nothing loads.
							webView.loadUrl(bean.data.watch_link, bean.data.mheader);
						} catch (Exception e) {
							System.out.println();
						}
					}
				});
			}
		});
	}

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
			webView.addJavascriptInterface(new JsBridge(), "local_obj");
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (newProgress == 100) {
						// When progress reaches 100, the page's full html innerHTML is sent to the
						// bridge, wrapped in head tags.
						webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			});
			webView.setWebViewClient(new ScraperWebViewClient());
			loadWatchLink();
		} catch (Exception e) {
			System.out.println();
		}
	}

	/**
	 * An empty pageUrl leaves all state unchanged. The WebView is created once from the app
	 * context on the calling thread and reused by later starts.
	 */
	public void start(String pageUrl, String authToken, String movieId, String referer, HashMap<String, String> header) {
		if (TextUtils.isEmpty(pageUrl)) {
			return;
		}
		retryCount = 30;
		reloadPending = false;
		sourceFound = false;
		headers = header;
		this.referer = referer;
		this.pageUrl = pageUrl;
		this.movieId = movieId;

		if (webView != null) {
			webView = webView;
		} else {
			webView = new WebView(context);
		}

		this.authToken = authToken;
		setupWebView();
	}

	/**
	 * Setting -1 ends polling and makes later results from either path skip reporting. It is
	 * synchronized to match the other readers.
	 */
	public synchronized void stop() {
		retryCount = -1;
	}

	public void requestSource() {
		if (webView == null) {
			return;
		}

		webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	}

	/**
	 * Resolves the video-page link through the API, then fetches the returned page with Jsoup on a
	 * worker and applies the same patterns as showSource. This lets the stream be found without
	 * waiting for the WebView.
	 */
	private void fetchWatchPage(final String urlFrom, int shareType) {
		ApiService.postContent258(urlFrom, shareType, new ResultCallback() {
			@Override
			public void onFailed(int code, String message) {
				System.out.println();
			}

			@Override
			public void onSuccess(int code, String body) {
				final VideoLinkResponse responseWebContent=GsonUtils.fromJson2(body,VideoLinkResponse.class);
				if (responseWebContent == null || responseWebContent.data == null) {
					return;
				}
				try {
					ThreadUtils.runScheduled(new Runnable() {
						@Override
						public void run() {

							// A failed fetch returns "", which simply yields no matches.
							String response=fetchPage("GET",responseWebContent.data.link,responseWebContent.data.mheader);

							List<String> sources=null;
							ConfigResponse2.DataBean.Tab9Bean tab9Config=SubscriptionManager
									.getInstance()
									.getTab9Config();
							if ( TextUtils.isEmpty(tab9Config.mflx_vid_m3u8_link)){
								 sources=extractMatches(sourcesRegex,response);
							}else {
								 sources=extractMatches(tab9Config.mflx_vid_m3u8_link,response);
							}

							List<String> subtitles=null;
							if (TextUtils.isEmpty(tab9Config.mflx_track)){
								subtitles=extractMatches("tracks\\s*=\\s*(.{100,3000})",response);

							}else {
								subtitles=extractMatches(tab9Config.mflx_track,response);
							}
							// The -1 check and the set run under the instance lock, so this path
							// and showSource can't both report.
							synchronized (WebVideoScraper.this) {
							if (sources!=null&&sources.size()>0&&retryCount!=-1){
								retryCount=-1;
								reportSource(movieId,sources.get(0));
								if (!TextUtils.isEmpty(movieId)&&subtitles!=null&&subtitles.size()>0){
									reportTracks(movieId,subtitles.get(0),"2");
								}
							}
							}
						}
					});
				} catch (Exception e) {
					System.out.println();
				}
			}
		});
	}

	public interface ScrapeCallback {
		void onProgress(int percent);

		void onFailed(String error);

		void onSuccess(String videoLink);
	}

	/**
	 * Only "POST" posts, and any other method is a GET. A "user-agent" entry in the header map
	 * becomes the agent and is removed from the caller's map, so it is not sent twice. Without
	 * one, a fixed desktop agent is used. maxBodySize(0) removes Jsoup's size limit, the timeout
	 * is 10 seconds, and any failure returns "".
	 */
	public String fetchPage(String method, String url, HashMap<String, String> header) {
		try {
			Document doc;
			Connection conn = Jsoup.connect(url);
			if (method.equals("POST")) {
				conn.header("Accept-Encoding", "gzip, deflate");
				conn.ignoreContentType(true);

				if (header != null) {
					String userAgent=header.get("user-agent");
					if (!TextUtils.isEmpty(userAgent)){
						conn.userAgent(userAgent);
						header.remove("user-agent");
					}else{
						conn.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
					}
				}else{
					conn.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
				}

				if (header != null && header.size() > 0) {
					Set<String> allKeys = header.keySet();
					for (String key : allKeys) {
						conn.header(key, header.get(key));
					}
				}
				conn.maxBodySize(0);
				conn.timeout(10000);
				doc = conn.post();
			} else {
				conn.header("Accept-Encoding", "gzip, deflate");
				conn.ignoreContentType(true);
				if (header != null) {
					String userAgent=header.get("user-agent");
					if (!TextUtils.isEmpty(userAgent)){
						conn.userAgent(userAgent);
						header.remove("user-agent");
					}else {
						conn.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
					}
				}else {
					conn.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0");
				}

				if (header != null && header.size() > 0) {
					Set<String> allKeys = header.keySet();
					for (String key : allKeys) {
						conn.header(key, header.get(key));
					}
				}

				conn.maxBodySize(0);
				conn.timeout(10000);
				doc = conn.get();
			}
			return doc.html();
		} catch (Exception ex) {
			return "";
		}
	}

}
