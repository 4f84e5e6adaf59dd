/*
 * Runs on a worker thread: it fetches the starting page with the scraper's shared headers and
 * hands the HTML to the backend. A page containing both maintenance phrases ends the run with
 * error f_del, and an empty page ends it with timeout, both with status 2. Any other page is
 * posted with type 1 and extraParam, and LoadCallback takes over from there.
 */
package com.zenronor.lesy.downservice.movieservice;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;

class LoadPageTask implements Runnable {
    final MovieScraper scraper;
    final String extraParam;
    final MovieScraper.ResultListener listener;
    final String method;
    final String url;
    final WebView webView;


    LoadPageTask(MovieScraper scraper, String method, String url,
                 MovieScraper.ResultListener listener, String extraParam, WebView webView) {

        this.method = method;
        this.url = url;
        this.listener = listener;
        this.scraper = scraper;
        this.extraParam = extraParam;
        this.webView = webView;
    }


    @Override
    public void run() {
        String pageHtml = scraper.fetchDocument(method, url, scraper.headers);
        SubscriptionManager.getInstance().getTab9Config();
        if (!TextUtils.isEmpty(pageHtml) && pageHtml.contains("We are updating this") &&
                pageHtml.contains("Sorry for this inconvenience")) {
            listener.onStatus(2);
            listener.onError("f_del", scraper.requestId);
            return;
        }
        // fetchDocument returns an empty string on any exception, so this branch also covers
        // network failures and fetch timeouts.
        if (TextUtils.isEmpty(pageHtml)) {
            listener.onStatus(2);
            listener.onError("timeout", scraper.requestId);
            System.out.println();
            return;
        }
        ApiService.postContent201(pageHtml, 1, extraParam, new LoadCallback(this));
    }
}
